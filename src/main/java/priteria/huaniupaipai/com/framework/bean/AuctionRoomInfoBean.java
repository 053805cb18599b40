/*
 * Models a response envelope: an int code, a message string and a nested Data object describing
 * one auction room and its product, plus the room's user entries. Every member is a field with a
 * getter and setter, and nothing is computed or validated, so whatever is set is returned
 * unchanged. Callers reach the room details through getData(), which is null unless set. They
 * reach the user entries through getData().getAuctionRoomUserVoList().
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class AuctionRoomInfoBean {

    /**
     * Defaults to 0 when never set, so a missing value can't be told apart from a real 0.
     */
    private int code;
    private String message;
    /**
     * Null unless set, so callers reading nested fields through it must check for null first.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance; it groups many loosely typed
     * fields, and only its list of user entries has a concrete element type.
     */
    public static class Data {

        /**
         * Fields declared as Object carry no fixed type, so a caller must test with instanceof and
         * cast before using one as a number or string; a wrong cast throws ClassCastException.
         */
        private Object auctionProductId;
        private Object productId;
        private Object name;
        private Object pic;
        private Object couponName;
        private Object couponPic;
        private Object couponPicList;
        /**
         * Prices here are held as strings, so arithmetic needs parsing first:
         * Double.parseDouble("12.50") gives 12.5, while a null or non-numeric string makes that
         * call throw.
         */
        private String startPrice;
        private String cappingPrice;
        /**
         * Unlike the string prices around it, directPrice is a primitive double, so it reads 0.0
         * when never set instead of null.
         */
        private double directPrice;
        /**
         * Start and end times are Object too; no parsing or ordering check is done here, so
         * nothing makes the end come after the start.
         */
        private Object auctionStartTime;
        private Object auctionEndTime;
        private Object status;
        private Object rewardMoney;
        private Object bookNum;
        private Object type;
        private Object shopName;
        private String price;
        private String originalPrice;
        private String makeupRange;
        private String groupPrice;
        private Object intervalTime;
        private Object intervalFlag;
        private Object newRoomNum;
        /**
         * Held as a String here, while AuctionRoomUserVoList.currentPrice is a double, so
         * comparing the room's price with an entry's price needs a conversion on one side.
         */
        private String currentPrice;
        /**
         * roomId is an Object here but a String in AuctionRoomUserVoList and
         * AuctionDialogLocalRecord.ListDataBean, so matching rooms across these classes needs a
         * conversion such as String.valueOf before equals; note that String.valueOf(null) yields
         * the text "null".
         */
        private Object roomId;
        private Object productNumLimit;
        private Object roomStatus;
        /**
         * peopleNum and micronumber are primitive ints, so both read 0 when never set.
         */
        private int peopleNum;
        private Object joinPriceNum;
        private Object detailPics;
        /**
         * detailPicsList, albumPicsList and couponPicList are Object rather than List, so
         * iterating one needs an instanceof check and a cast.
         */
        private Object detailPicsList;
        private Object serviceContent;
        private Object detailRules;
        private Object sortOrder;
        private Object albumPics;
        private Object albumPicsList;
        private Object description;
        private Object stock;
        private int micronumber;
        /**
         * The only concretely typed collection in Data; it stays null unless set.
         */
        private List<AuctionRoomUserVoList> auctionRoomUserVoList;

        public Object getAuctionProductId() {
            return auctionProductId;
        }

        public void setAuctionProductId(Object auctionProductId) {
            this.auctionProductId = auctionProductId;
        }

        public Object getProductId() {
            return productId;
        }

        public void setProductId(Object productId) {
            this.productId = productId;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getPic() {
            return pic;
        }

        public void setPic(Object pic) {
            this.pic = pic;
        }

        public Object getCouponName() {
            return couponName;
        }

        public void setCouponName(Object couponName) {
            this.couponName = couponName;
        }

        public Object getCouponPic() {
            return couponPic;
        }

        public void setCouponPic(Object couponPic) {
            this.couponPic = couponPic;
        }

        public Object getCouponPicList() {
            return couponPicList;
        }

        public void setCouponPicList(Object couponPicList) {
            this.couponPicList = couponPicList;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getCappingPrice() {
            return cappingPrice;
        }

        public void setCappingPrice(String cappingPrice) {
            this.cappingPrice = cappingPrice;
        }

        public double getDirectPrice() {
            return directPrice;
        }

        public void setDirectPrice(double directPrice) {
            this.directPrice = directPrice;
        }

        public Object getAuctionStartTime() {
            return auctionStartTime;
        }

        public void setAuctionStartTime(Object auctionStartTime) {
            this.auctionStartTime = auctionStartTime;
        }

        public Object getAuctionEndTime() {
            return auctionEndTime;
        }

        public void setAuctionEndTime(Object auctionEndTime) {
            this.auctionEndTime = auctionEndTime;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(Object rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public Object getBookNum() {
            return bookNum;
        }

        public void setBookNum(Object bookNum) {
            this.bookNum = bookNum;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getShopName() {
            return shopName;
        }

        public void setShopName(Object shopName) {
            this.shopName = shopName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getMakeupRange() {
            return makeupRange;
        }

        public void setMakeupRange(String makeupRange) {
            this.makeupRange = makeupRange;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public Object getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(Object intervalTime) {
            this.intervalTime = intervalTime;
        }

        public Object getIntervalFlag() {
            return intervalFlag;
        }

        public void setIntervalFlag(Object intervalFlag) {
            this.intervalFlag = intervalFlag;
        }

        public Object getNewRoomNum() {
            return newRoomNum;
        }

        public void setNewRoomNum(Object newRoomNum) {
            this.newRoomNum = newRoomNum;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        /**
         * Returns the stored reference itself, so changes a caller makes to the list show up in
         * this object too.
         */
        public List<AuctionRoomUserVoList> getAuctionRoomUserVoList() {
            return auctionRoomUserVoList;
        }

        /**
         * Keeps the given list without copying, so later changes to that list by the caller are
         * visible here.
         */
        public void setAuctionRoomUserVoList(List<AuctionRoomUserVoList> auctionRoomUserVoList) {
            this.auctionRoomUserVoList = auctionRoomUserVoList;
        }

        public Object getRoomId() {
            return roomId;
        }

        public void setRoomId(Object roomId) {
            this.roomId = roomId;
        }

        public Object getProductNumLimit() {
            return productNumLimit;
        }

        public void setProductNumLimit(Object productNumLimit) {
            this.productNumLimit = productNumLimit;
        }

        public Object getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(Object roomStatus) {
            this.roomStatus = roomStatus;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public Object getJoinPriceNum() {
            return joinPriceNum;
        }

        public void setJoinPriceNum(Object joinPriceNum) {
            this.joinPriceNum = joinPriceNum;
        }

        public Object getDetailPics() {
            return detailPics;
        }

        public void setDetailPics(Object detailPics) {
            this.detailPics = detailPics;
        }

        public Object getDetailPicsList() {
            return detailPicsList;
        }

        public void setDetailPicsList(Object detailPicsList) {
            this.detailPicsList = detailPicsList;
        }

        public Object getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(Object serviceContent) {
            this.serviceContent = serviceContent;
        }

        public Object getDetailRules() {
            return detailRules;
        }

        public void setDetailRules(Object detailRules) {
            this.detailRules = detailRules;
        }

        public Object getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Object sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Object getAlbumPics() {
            return albumPics;
        }

        public void setAlbumPics(Object albumPics) {
            this.albumPics = albumPics;
        }

        public Object getAlbumPicsList() {
            return albumPicsList;
        }

        public void setAlbumPicsList(Object albumPicsList) {
            this.albumPicsList = albumPicsList;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        /**
         * stock is an Object, so a count must be converted before it can be compared with a
         * number.
         */
        public Object getStock() {
            return stock;
        }

        public void setStock(Object stock) {
            this.stock = stock;
        }

        public int getMicronumber() {
            return micronumber;
        }

        public void setMicronumber(int micronumber) {
            this.micronumber = micronumber;
        }

    }
}
