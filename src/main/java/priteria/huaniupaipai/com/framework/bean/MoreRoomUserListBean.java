/*
 * Holds a response made of an int code, a message and a list of AuctionRoomUserVoList entries,
 * with plain getters and setters and no checks. The nested Data class is a separate flat record of
 * primitive ids, counts and prices, alongside String room, time and freight fields. The outer
 * getData returns the list, not a Data instance, so the list and Data are reached independently.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MoreRoomUserListBean {

    private int code;
    private String message;
    /**
     * Null until setData is called. The getter returns the stored list reference itself, so
     * callers should check for null and be aware that changes they make to the list are seen by
     * every holder.
     */
    private List<AuctionRoomUserVoList> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AuctionRoomUserVoList> getData() {
        return data;
    }

    public void setData(List<AuctionRoomUserVoList> data) {
        this.data = data;
    }

    /**
     * Its numeric fields are primitives, so none can be null, and each reads 0 or 0.0 until set;
     * an absent price and a zero price cannot be told apart.
     */
    public static class Data {

        private int id;
        /**
         * A String here, while JoinPriceBean.Data holds its roomId as an Object.
         */
        private String roomId;
        private int auctionProductId;
        private int userId;
        private String nickName;
        private Object userPicUrl;
        private int vipType;
        /**
         * These prices are doubles, so binary rounding applies: 0.1 + 0.2 gives
         * 0.30000000000000004. Amounts shown as money need rounding first, for example
         * String.format("%.2f", value).
         */
        private double currentPrice;
        /**
         * Unlike the double prices beside it, this is text and must be parsed before any
         * arithmetic; null stays null.
         */
        private String freightPrice;
        /**
         * Kept as unparsed text, and no format is enforced.
         */
        private String offerTime;
        private int offerCount;
        private double offerPrice;
        private double auctionIncome;
        private int dealResult;
        private int incomedeal;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getAuctionProductId() {
            return auctionProductId;
        }

        public void setAuctionProductId(int auctionProductId) {
            this.auctionProductId = auctionProductId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getUserPicUrl() {
            return userPicUrl;
        }

        public void setUserPicUrl(Object userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getFreightPrice() {
            return freightPrice;
        }

        public void setFreightPrice(String freightPrice) {
            this.freightPrice = freightPrice;
        }

        public String getOfferTime() {
            return offerTime;
        }

        public void setOfferTime(String offerTime) {
            this.offerTime = offerTime;
        }

        public int getOfferCount() {
            return offerCount;
        }

        public void setOfferCount(int offerCount) {
            this.offerCount = offerCount;
        }

        public double getOfferPrice() {
            return offerPrice;
        }

        public void setOfferPrice(double offerPrice) {
            this.offerPrice = offerPrice;
        }

        public double getAuctionIncome() {
            return auctionIncome;
        }

        public void setAuctionIncome(double auctionIncome) {
            this.auctionIncome = auctionIncome;
        }

        public int getDealResult() {
            return dealResult;
        }

        public void setDealResult(int dealResult) {
            this.dealResult = dealResult;
        }

        public int getIncomedeal() {
            return incomedeal;
        }

        public void setIncomedeal(int incomedeal) {
            this.incomedeal = incomedeal;
        }
    }
}
