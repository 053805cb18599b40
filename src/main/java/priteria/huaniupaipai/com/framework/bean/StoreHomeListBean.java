/*
 * Holds a list response of goods entries, each with prices, stock, distance, validity start and
 * end, sale text, booking status, shop name and address. Each entry also carries a nested list of
 * store locations. Only code has a setter, so it can be overwritten after the response is built.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class StoreHomeListBean {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    /**
     * This is the only mutator in the file; every other field keeps the value it was created with.
     */
    public void setCode(int code) { this.code = code; }

    public static class Data {
        private int bookStatus;
        /**
         * directPrice and marketPrice are boxed Doubles, so they can be null, while
         * guaranteedPrice uses BigDecimal for exact decimals.
         */
        private Double directPrice;
        /**
         * distance is an int that defaults to 0 when not set, which looks the same as a real zero.
         */
        private int distance;
        private BigDecimal guaranteedPrice;
        private int id;
        private Double marketPrice;
        private String name;
        private String pic;
        private String sale;
        private String shopName;
        private int stock;
        private String storeAddress;
        /**
         * Each Stores entry nests a store name, address and location, and the list may be null.
         */
        private List<Data.Stores> stores;
        private String validEnd;
        private String validStart;

        public int getBookStatus() { return bookStatus; }
        public Double getDirectPrice() { return directPrice; }
        public int getDistance() { return distance; }
        public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public Double getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getSale() { return sale; }
        public String getShopName() { return shopName; }
        public int getStock() { return stock; }
        public String getStoreAddress() { return storeAddress; }
        public List<Data.Stores> getStores() { return stores; }
        public String getValidEnd() { return validEnd; }
        public String getValidStart() { return validStart; }

        public static class Stores {
            private String location;
            private String storeAddress;
            private String storeName;

            public String getLocation() { return location; }
            public String getStoreAddress() { return storeAddress; }
            public String getStoreName() { return storeName; }
        }
    }
}
