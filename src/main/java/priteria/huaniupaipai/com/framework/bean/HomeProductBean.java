/*
 * Holds a code, total and a list of product entries carrying auction and product ids, content
 * type, stock, a start time and six price-like strings. All fields are read-only through getters,
 * and total is stored apart from the list, so it can differ from data.size().
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class HomeProductBean {
    private int code;
    private List<Data> data;
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public int getTotal() { return total; }

    public static class Data {
        private int auctionId;
        /**
         * cappingPrice, currentPrice, guaranteedPrice, marketPrice, startPrice and gain are all
         * Strings here, so a numeric check such as current against capping price needs both parsed
         * first.
         */
        private String cappingPrice;
        private int contentType;
        private String currentPrice;
        private String gain;
        private String guaranteedPrice;
        private int id;
        private String marketPrice;
        private String name;
        private String pic;
        private int productIsRoom;
        private String startPrice;
        /**
         * startTime is a raw String, so any countdown or ordering by it needs it parsed.
         */
        private String startTime;
        private int stock;

        public int getAuctionId() { return auctionId; }
        public String getCappingPrice() { return cappingPrice; }
        public int getContentType() { return contentType; }
        public String getCurrentPrice() { return currentPrice; }
        public String getGain() { return gain; }
        public String getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public String getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public int getProductIsRoom() { return productIsRoom; }
        public String getStartPrice() { return startPrice; }
        public String getStartTime() { return startTime; }
        public int getStock() { return stock; }
    }
}
