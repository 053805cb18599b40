/*
 * Holds a code and a list of products, each with an id, skuId, name and picture, read through
 * getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class VipProductBeanV2 {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int id;
        private String name;
        private String pic;
        /**
         * price is a String here, unlike the BigDecimal in VipProductBean, so it must be parsed
         * before any arithmetic.
         */
        private String price;
        private int skuId;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getPrice() { return price; }
        public int getSkuId() { return skuId; }
    }
}
