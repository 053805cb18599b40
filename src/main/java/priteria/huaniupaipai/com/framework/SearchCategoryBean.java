/*
 * Payload of a code and a list of id and name pairs.
 */
package priteria.huaniupaipai.com.framework;

import java.util.List;

public class SearchCategoryBean {
    private int code;
    /**
     * May be null; an empty result and a missing list are different cases for callers.
     */
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int id;
        private String name;

        public int getId() { return id; }
        public String getName() { return name; }
    }
}
