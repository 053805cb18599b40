/*
 * Holds a code and message around one Data record that pairs an int total with a list of entries,
 * each holding auction times, prices, ids, a picture, a name and a type.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ListProjectsByCategoryBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * Data declares a nested class named List, so plain List here would resolve to that class;
         * the full name java.util.List selects the collection interface.
         */
        private java.util.List<Data.List> list;
        private int total;

        public java.util.List<Data.List> getList() { return list; }
        public int getTotal() { return total; }

        public static class List {
            /**
             * auctionStartTime and auctionEndTime are Strings, as are the prices, so any window or
             * price check needs them parsed.
             */
            private String auctionEndTime;
            private String auctionStartTime;
            private String cappingPrice;
            /**
             * id and productId are separate int fields, both 0 when absent.
             */
            private int id;
            private String marketPrice;
            private String pic;
            private int productId;
            private String productName;
            private String startPrice;
            private int type;

            public String getAuctionEndTime() { return auctionEndTime; }
            public String getAuctionStartTime() { return auctionStartTime; }
            public String getCappingPrice() { return cappingPrice; }
            public int getId() { return id; }
            public String getMarketPrice() { return marketPrice; }
            public String getPic() { return pic; }
            public int getProductId() { return productId; }
            public String getProductName() { return productName; }
            public String getStartPrice() { return startPrice; }
            public int getType() { return type; }
        }
    }
}
