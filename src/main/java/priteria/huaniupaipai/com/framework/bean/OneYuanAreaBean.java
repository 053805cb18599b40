/*
 * Result code and a list of Data entries. Each pairs an entry id and int type with a product id,
 * name, picture, startPrice and auction start and end times.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class OneYuanAreaBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * Start and end times are Strings, so ordering or duration checks need parsing by the
         * caller, and nothing here ensures that the end follows the start.
         */
        private String auctionEndTime;
        private String auctionStartTime;
        private int id;
        private String pic;
        private int productId;
        private String productName;
        private String startPrice;
        private int type;

        public String getAuctionEndTime() { return auctionEndTime; }
        public String getAuctionStartTime() { return auctionStartTime; }
        public int getId() { return id; }
        public String getPic() { return pic; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getStartPrice() { return startPrice; }
        public int getType() { return type; }
    }
}
