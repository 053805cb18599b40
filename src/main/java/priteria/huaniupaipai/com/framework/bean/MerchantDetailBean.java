/*
 * Result code and message with a Data giving a merchant's name, picture, auction count and three
 * sales-volume figures.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MerchantDetailBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * auctionCount is an int while the three volume fields are Strings, so any arithmetic on
         * the volumes needs parsing by the caller; nothing here converts them.
         */
        private int auctionCount;
        private String auctionSaleVolume;
        private String couponSaleVolume;
        private String name;
        private String pic;
        private String saleVolume;

        public int getAuctionCount() { return auctionCount; }
        public String getAuctionSaleVolume() { return auctionSaleVolume; }
        public String getCouponSaleVolume() { return couponSaleVolume; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getSaleVolume() { return saleVolume; }
    }
}
