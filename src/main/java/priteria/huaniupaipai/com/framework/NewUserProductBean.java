/*
 * Serializable payload of a code, a message and a list of products, where each product carries its
 * own list of entries. Every nested type is also Serializable, so the whole tree can be written
 * with Java serialization as long as the list implementations are serializable too. Product prices
 * are Strings, while the nested entries use BigDecimal price and profit.
 */
package priteria.huaniupaipai.com.framework;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewUserProductBean implements Serializable {
    private int code;
    /**
     * Written as java.util.List because the nested class Data.List would otherwise shadow the
     * interface inside this file.
     */
    private java.util.List<Data> data;
    private String message;

    public int getCode() { return code; }
    public java.util.List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data implements Serializable {
        /**
         * Stored as text, unlike the BigDecimal price in Data.List, so the two must be converted
         * before they are compared.
         */
        private String guaranteedPrice;
        private String icon;
        /**
         * A list of the nested Data.List class, not a list of lists.
         */
        private java.util.List<Data.List> list;
        private String price;
        private int productId;
        private String productName;
        private String productPic;

        public String getGuaranteedPrice() { return guaranteedPrice; }
        public String getIcon() { return icon; }
        public java.util.List<Data.List> getList() { return list; }
        public String getPrice() { return price; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }

        /**
         * This class name hides java.util.List wherever it is in scope, which is why the
         * collection fields use the full name.
         */
        public static class List implements Serializable {
            private String icon;
            private String name;
            /**
             * A long number; its unit is not set here.
             */
            private long offerTime;
            private BigDecimal price;
            private BigDecimal profit;

            public String getIcon() { return icon; }
            public String getName() { return name; }
            public long getOfferTime() { return offerTime; }
            public BigDecimal getPrice() { return price; }
            public BigDecimal getProfit() { return profit; }
        }
    }
}
