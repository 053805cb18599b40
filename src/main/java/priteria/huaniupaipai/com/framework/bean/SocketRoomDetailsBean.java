/*
 * Holds the state of one room as a Serializable object: timing through auctionSecond and
 * startDate, room and result statuses, prices, buyer and user names and icons, and two lists of
 * Records entries. Records, also Serializable, describes one entry with amount, current price,
 * offer time, user and room ids and a bestLuck flag. On the outer class only guaranteedPrice,
 * orderId and price have setters, and most Records fields have them too, so those values can be
 * updated in place after the object is built.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing members makes earlier serialized instances fail to load.
 */
public class SocketRoomDetailsBean implements Serializable {
    private long auctionSecond;
    private String buyersIcon;
    private String buyersUserName;
    private int count;
    private BigDecimal guaranteedPrice;
    private String icon;
    private String id;
    private int maxNumber;
    private int orderId;
    /**
     * Prices use BigDecimal to stay exact; compare them with compareTo, since equals treats 5.0
     * and 5.00 as different.
     */
    private BigDecimal price;
    private List<Records> records;
    private int resultStatus;
    private int roomStatus;
    private int skuId;
    private String startDate;
    /**
     * startPrice is a boxed Double that is null when absent, and unboxing that null into a double
     * throws NullPointerException.
     */
    private Double startPrice;
    private String thankPrice;
    private List<Records> userList;
    private String userName;

    public long getAuctionSecond() { return auctionSecond; }
    public String getBuyersIcon() { return buyersIcon; }
    public String getBuyersUserName() { return buyersUserName; }
    public int getCount() { return count; }
    public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    public int getMaxNumber() { return maxNumber; }
    public int getOrderId() { return orderId; }
    public BigDecimal getPrice() { return price; }
    public List<Records> getRecords() { return records; }
    public int getResultStatus() { return resultStatus; }
    public int getRoomStatus() { return roomStatus; }
    public int getSkuId() { return skuId; }
    public String getStartDate() { return startDate; }
    public Double getStartPrice() { return startPrice; }
    public String getThankPrice() { return thankPrice; }
    public List<Records> getUserList() { return userList; }
    public String getUserName() { return userName; }
    public void setGuaranteedPrice(BigDecimal guaranteedPrice) { this.guaranteedPrice = guaranteedPrice; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
    public void setPrice(BigDecimal price) { this.price = price; }

    /**
     * Records must stay Serializable because the outer class holds lists of them; a
     * non-serializable element would make writing the outer object throw NotSerializableException.
     */
    public static class Records implements Serializable {
        private BigDecimal amount;
        private BigDecimal currentPrice;
        private String icon;
        private long offerTime;
        private String userName;
        private boolean bestLuck;
        private BigDecimal price;
        private int roomId;
        private int userId;

        public BigDecimal getAmount() { return amount; }
        public BigDecimal getCurrentPrice() { return currentPrice; }
        public String getIcon() { return icon; }
        public long getOfferTime() { return offerTime; }
        public String getUserName() { return userName; }
        public boolean isBestLuck() { return bestLuck; }
        public void setBestLuck(boolean bestLuck) { this.bestLuck = bestLuck; }
        public void setCurrentPrice(BigDecimal currentPrice) { this.currentPrice = currentPrice; }
        public void setIcon(String icon) { this.icon = icon; }
        public void setOfferTime(long offerTime) { this.offerTime = offerTime; }
        public void setPrice(BigDecimal price) { this.price = price; }
        public void setRoomId(int roomId) { this.roomId = roomId; }
        public void setUserId(int userId) { this.userId = userId; }
        public void setUserName(String userName) { this.userName = userName; }
    }
}
