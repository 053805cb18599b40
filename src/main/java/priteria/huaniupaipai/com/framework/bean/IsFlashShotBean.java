/*
 * Holds a code and a list of entries with product id, name and picture, content type, three price
 * strings and two long timing values.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class IsFlashShotBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * auctionSecond and startDate are longs rather than the String times used in other beans,
         * so arithmetic can use them directly; both read 0 when absent.
         */
        private long auctionSecond;
        /**
         * cappingPrice, nowPrice and startPrice are Strings and must be parsed before comparing
         * them.
         */
        private String cappingPrice;
        private int contentType;
        private String nowPrice;
        private int productId;
        private String productName;
        private String productPic;
        private long startDate;
        private String startPrice;

        public long getAuctionSecond() { return auctionSecond; }
        public String getCappingPrice() { return cappingPrice; }
        public int getContentType() { return contentType; }
        public String getNowPrice() { return nowPrice; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }
        public long getStartDate() { return startDate; }
        public String getStartPrice() { return startPrice; }
    }
}
