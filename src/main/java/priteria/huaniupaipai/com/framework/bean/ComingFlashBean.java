/*
 * Payload of a code and a list of entries that each carry ids, price texts, a start time, a stock
 * count and a subscription flag.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ComingFlashBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * Held separately from id; the two ids are not tied to each other here.
         */
        private int auctionId;
        /**
         * The price-like fields in this class are Strings and must be parsed before any comparison
         * or arithmetic.
         */
        private String cappingPrice;
        private int contentType;
        private String gain;
        private String guaranteedPrice;
        private int id;
        /**
         * An int flag rather than a boolean, so callers compare it with a number.
         */
        private int isSubscription;
        private String marketPrice;
        private String name;
        private String pic;
        /**
         * Text, so any time ordering needs parsing.
         */
        private String startTime;
        /**
         * Reads 0 when unset, the same as an empty stock.
         */
        private int stock;

        public int getAuctionId() { return auctionId; }
        public String getCappingPrice() { return cappingPrice; }
        public int getContentType() { return contentType; }
        public String getGain() { return gain; }
        public String getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public int getIsSubscription() { return isSubscription; }
        public String getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getStartTime() { return startTime; }
        public int getStock() { return stock; }
    }
}
