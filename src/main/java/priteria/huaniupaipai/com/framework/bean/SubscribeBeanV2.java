/*
 * Holds a code and a list of entries, each with product id, name, picture, content type, flash
 * flag and price strings, plus one nested Store. A Store carries id, name, address, location,
 * logo, business hours and an integer distance. All members are read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SubscribeBeanV2 {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String cappingPrice;
        private int contentType;
        /**
         * currentPrice, marketPrice and cappingPrice are Strings, so they must be parsed before
         * comparing them numerically.
         */
        private String currentPrice;
        /**
         * isFlash is an int, not a boolean, and defaults to 0 when absent.
         */
        private int isFlash;
        private String marketPrice;
        private String pic;
        private int productId;
        private String productName;
        /**
         * Each entry holds a single Store object, unlike StoreHomeListBean which nests a list, and
         * it is null when absent.
         */
        private Data.Store store;

        public String getCappingPrice() { return cappingPrice; }
        public int getContentType() { return contentType; }
        public String getCurrentPrice() { return currentPrice; }
        public int getIsFlash() { return isFlash; }
        public String getMarketPrice() { return marketPrice; }
        public String getPic() { return pic; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public Data.Store getStore() { return store; }

        public static class Store {
            private String businessTime;
            private int distance;
            private int id;
            private String location;
            private String storeAddress;
            private String storeLogo;
            private String storeName;

            public String getBusinessTime() { return businessTime; }
            public int getDistance() { return distance; }
            public int getId() { return id; }
            public String getLocation() { return location; }
            public String getStoreAddress() { return storeAddress; }
            public String getStoreLogo() { return storeLogo; }
            public String getStoreName() { return storeName; }
        }
    }
}
