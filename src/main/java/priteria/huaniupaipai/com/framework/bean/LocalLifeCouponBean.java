/*
 * Holds a code with a setter and a list of coupon entries with prices, distance, location, stock,
 * sale, and store name and address. The entries are read-only, so only the top-level code can
 * change on a parsed instance.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class LocalLifeCouponBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class Data {
        private int bookStatus;
        /**
         * directPrice, gain, guaranteedPrice and marketPrice are BigDecimals that stay null when
         * absent; compare them with compareTo, since equals also checks scale, so 1.0 and 1.00 are
         * not equal but compare as 0.
         */
        private BigDecimal directPrice;
        /**
         * distance is an int, so a missing value reads as 0, the same as zero distance.
         */
        private int distance;
        private BigDecimal gain;
        private BigDecimal guaranteedPrice;
        private int id;
        private String location;
        private BigDecimal marketPrice;
        private String name;
        private String pic;
        private int productIsRoom;
        /**
         * sale is a String, unlike the int stock, so it needs parsing before any arithmetic with
         * stock.
         */
        private String sale;
        private int stock;
        private String storeAddress;
        private String storeName;

        public int getBookStatus() { return bookStatus; }
        public BigDecimal getDirectPrice() { return directPrice; }
        public int getDistance() { return distance; }
        public BigDecimal getGain() { return gain; }
        public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public String getLocation() { return location; }
        public BigDecimal getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public int getProductIsRoom() { return productIsRoom; }
        public String getSale() { return sale; }
        public int getStock() { return stock; }
        public String getStoreAddress() { return storeAddress; }
        public String getStoreName() { return storeName; }
    }
}
