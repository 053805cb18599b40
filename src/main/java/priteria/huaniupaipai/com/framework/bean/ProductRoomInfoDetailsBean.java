/*
 * Holds one room's detail reply: a code, a total count, and a data part with auction timing, price
 * rules, room and result status, buyer and owner names and icons, and a list of records. The
 * records type reuses SocketRoomDetailsBean.Records through an empty subclass, so code written for
 * that type also accepts these entries.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductRoomInfoDetailsBean {
    private int code;
    private Data data;
    /**
     * total sits beside data, not inside it, and reads 0 when unset.
     */
    private int total;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public int getTotal() { return total; }

    public static class Data {
        private int auctionSecond;
        /**
         * bargainStatus is a double while the other statuses are ints. Money fields are BigDecimal
         * except thankPrice, which is a String.
         */
        private double bargainStatus;
        private String buyersIcon;
        private String buyersUserName;
        private BigDecimal guaranteedPrice;
        private String icon;
        private BigDecimal makeupRange;
        private BigDecimal price;
        private List<Data.Records> records;
        private int resultStatus;
        private String roomSn;
        private int roomStatus;
        private int skuId;
        private String startDate;
        private BigDecimal startPrice;
        private String thankPrice;
        private String userName;

        public int getAuctionSecond() { return auctionSecond; }
        public double getBargainStatus() { return bargainStatus; }
        public String getBuyersIcon() { return buyersIcon; }
        public String getBuyersUserName() { return buyersUserName; }
        public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        public String getIcon() { return icon; }
        public BigDecimal getMakeupRange() { return makeupRange; }
        public BigDecimal getPrice() { return price; }
        public List<Data.Records> getRecords() { return records; }
        public int getResultStatus() { return resultStatus; }
        public String getRoomSn() { return roomSn; }
        public int getRoomStatus() { return roomStatus; }
        public int getSkuId() { return skuId; }
        public String getStartDate() { return startDate; }
        public BigDecimal getStartPrice() { return startPrice; }
        public String getThankPrice() { return thankPrice; }
        public String getUserName() { return userName; }

        /**
         * Adds no members, so it carries exactly what SocketRoomDetailsBean.Records declares.
         */
        public static class Records extends SocketRoomDetailsBean.Records {
        }
    }
}
