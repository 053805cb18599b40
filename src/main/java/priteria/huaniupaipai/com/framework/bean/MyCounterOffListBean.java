/*
 * Result code and a list of Data entries. Each one describes a product with ids, name, picture and
 * type, several price strings, room and result statuses, and two long timing values.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MyCounterOffListBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * auctionSecond and startDate are longs, not ints, so they can hold values above
         * 2,147,483,647; no unit is fixed here.
         */
        private long auctionSecond;
        /**
         * The four price fields are Strings and are never parsed here, so comparing them
         * numerically needs conversion by the caller; compared as text, "10" sorts before "9".
         */
        private String guaranteedPrice;
        private String icons;
        private int id;
        private int number;
        private String price;
        private int productId;
        private String productName;
        private String productPic;
        private int productType;
        private int resultStatus;
        private int roomStatus;
        private int skuId;
        private long startDate;
        private String startPrice;
        private String thankPrice;

        public long getAuctionSecond() { return auctionSecond; }
        public String getGuaranteedPrice() { return guaranteedPrice; }
        public String getIcons() { return icons; }
        public int getId() { return id; }
        public int getNumber() { return number; }
        public String getPrice() { return price; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }
        public int getProductType() { return productType; }
        public int getResultStatus() { return resultStatus; }
        public int getRoomStatus() { return roomStatus; }
        public int getSkuId() { return skuId; }
        public long getStartDate() { return startDate; }
        public String getStartPrice() { return startPrice; }
        public String getThankPrice() { return thankPrice; }
    }
}
