/*
 * Holds a code and a list of product search results, each with an id, name, picture, contentType
 * and two prices.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SearchProductBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int contentType;
        /**
         * directPrice and guaranteedPrice are Strings, so numeric use needs parsing first.
         */
        private String directPrice;
        private String guaranteedPrice;
        private int id;
        private String name;
        private String pic;

        public int getContentType() { return contentType; }
        public String getDirectPrice() { return directPrice; }
        public String getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public String getName() { return name; }
        public String getPic() { return pic; }
    }
}
