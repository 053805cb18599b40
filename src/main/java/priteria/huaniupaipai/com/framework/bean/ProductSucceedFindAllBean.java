/*
 * Holds a code and a list of entries, each with a name, icon, product name and grade award string,
 * all read-only through getters.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ProductSucceedFindAllBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String gradeAward;
        private String icon;
        private String name;
        private String productName;

        public String getGradeAward() { return gradeAward; }
        public String getIcon() { return icon; }
        public String getName() { return name; }
        public String getProductName() { return productName; }
    }
}
