/*
 * Holds a code and a list of product entries with auction and product ids, content type, prices,
 * gain, name, picture, productIsRoom and stock. code is the only field with a setter, so a caller
 * can overwrite the status of a parsed instance while the entries stay read-only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class FlashShotCategoryListBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class Data {
        private int auctionId;
        private int contentType;
        private String directPrice;
        private String gain;
        /**
         * guaranteedPrice is a BigDecimal, unlike directPrice, marketPrice and startPrice, which
         * are Strings, so comparing it with them needs a conversion first.
         */
        private BigDecimal guaranteedPrice;
        private int id;
        private String marketPrice;
        private String name;
        private String pic;
        private int productIsRoom;
        private String startPrice;
        private int stock;

        public int getAuctionId() { return auctionId; }
        public int getContentType() { return contentType; }
        public String getDirectPrice() { return directPrice; }
        public String getGain() { return gain; }
        public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public String getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public int getProductIsRoom() { return productIsRoom; }
        public String getStartPrice() { return startPrice; }
        public int getStock() { return stock; }
    }
}
