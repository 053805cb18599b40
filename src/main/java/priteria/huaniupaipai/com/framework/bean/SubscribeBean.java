/*
 * Holds a code and a list of entries, each with product id and name, picture, content type and
 * start time. Each entry also has start price, capping price and gain as strings, all read through
 * getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SubscribeBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * Prices and gain are Strings, so they must be parsed before any arithmetic or numeric
         * comparison.
         */
        private String cappingPrice;
        private int contentType;
        private String gain;
        private String pic;
        private int productId;
        private String productName;
        private String startPrice;
        private String startTime;

        public String getCappingPrice() { return cappingPrice; }
        public int getContentType() { return contentType; }
        public String getGain() { return gain; }
        public String getPic() { return pic; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getStartPrice() { return startPrice; }
        public String getStartTime() { return startTime; }
    }
}
