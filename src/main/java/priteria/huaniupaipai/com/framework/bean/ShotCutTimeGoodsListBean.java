/*
 * Models a paged list response: a code, and a Data holding item rows plus total and hasNextPage
 * for paging. Each row has auction start and end times as strings, double prices, and integer ids,
 * stock and type. There are no setters, so fields stay at 0, false or null unless written
 * reflectively.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ShotCutTimeGoodsListBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * Spelled java.util.List because the nested class Data.List shadows the simple name List
         * inside Data.
         */
        private java.util.List<Data.List> list;
        private int total;
        private boolean hasNextPage;

        public java.util.List<Data.List> getList() { return list; }
        public int getTotal() { return total; }
        public boolean isHasNextPage() { return hasNextPage; }

        public static class List {
            private String auctionEndTime;
            private String auctionStartTime;
            /**
             * Prices are primitive doubles, so they read as 0.0 when absent rather than null.
             */
            private double cappingPrice;
            private int id;
            private double marketPrice;
            private String pic;
            private int productId;
            private String productName;
            private double startPrice;
            private int stock;
            private int type;

            public String getAuctionEndTime() { return auctionEndTime; }
            public String getAuctionStartTime() { return auctionStartTime; }
            public double getCappingPrice() { return cappingPrice; }
            public int getId() { return id; }
            public double getMarketPrice() { return marketPrice; }
            public String getPic() { return pic; }
            public int getProductId() { return productId; }
            public String getProductName() { return productName; }
            public double getStartPrice() { return startPrice; }
            public int getStock() { return stock; }
            public int getType() { return type; }
        }
    }
}
