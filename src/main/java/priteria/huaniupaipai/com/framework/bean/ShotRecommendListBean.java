/*
 * Models a recommendation list response: a code, and a Data with a count and rows. Each row gives
 * auction start and end times, ids, picture, product name, start price, stock and type, through
 * getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ShotRecommendListBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int count;
        /**
         * Uses java.util.List in full because the nested Data.List class shadows the short name.
         */
        private java.util.List<Data.List> list;

        public int getCount() { return count; }
        public java.util.List<Data.List> getList() { return list; }

        public static class List {
            private String auctionEndTime;
            private String auctionStartTime;
            private int id;
            private String pic;
            private int productId;
            private String productName;
            /**
             * startPrice is a String here, unlike the double in ShotCutTimeGoodsListBean, so it
             * must be parsed before any arithmetic.
             */
            private String startPrice;
            private int stock;
            private int type;

            public String getAuctionEndTime() { return auctionEndTime; }
            public String getAuctionStartTime() { return auctionStartTime; }
            public int getId() { return id; }
            public String getPic() { return pic; }
            public int getProductId() { return productId; }
            public String getProductName() { return productName; }
            public String getStartPrice() { return startPrice; }
            public int getStock() { return stock; }
            public int getType() { return type; }
        }
    }
}
