/*
 * Holds a response made of an int code, a message and a nested Data record of product, price, room
 * and list fields. Each accessor only stores or returns its field, with no checks, parsing or
 * conversion, so a getter returns exactly what its setter was given. Fields never set stay at
 * language defaults: 0 for int, 0.0 for double and null for every object field.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class JoinPriceBean {

    /**
     * Zero until setCode is called, because int fields default to 0, so a caller cannot tell an
     * unset code from an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, so every read through getData() needs a null check before any
     * nested field is touched.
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
     * Most payload fields are typed Object, so they keep whatever value a setter receives, whether
     * a String, a number, a list or null. A caller must test the runtime type with instanceof
     * before casting, or the cast throws ClassCastException.
     */
    public static class Data {

        private Object auctionProductId;
        private Object productId;
        private Object name;
        private Object pic;
        private Object couponName;
        private Object couponPic;
        /**
         * couponPicList, detailPicsList and albumPicsList are plain Objects, not typed lists, so a
         * caller must check instanceof List before iterating them. The matching couponPic,
         * detailPics and albumPics fields are stored separately and are not derived from those
         * lists here.
         */
        private Object couponPicList;
        /**
         * These prices are Strings, not numbers, and stay null when unset. A caller doing
         * arithmetic parses them first: Double.parseDouble turns "12.50" into 12.5, while null or
         * non-numeric text throws.
         */
        private String startPrice;
        private String cappingPrice;
        /**
         * Unlike the String prices around it, this is a primitive double, so it is never null and
         * reads 0.0 when no value was set; a missing price and a zero price look the same.
         */
        private double directPrice;
        private Object auctionStartTime;
        private Object auctionEndTime;
        private Object status;
        private Object rewardMoney;
        private Object bookNum;
        private Object type;
        private Object shopName;
        /**
         * The same String rule applies to price, originalPrice, makeupRange and groupPrice: none
         * is parsed or range-checked in this class.
         */
        private String price;
        private String originalPrice;
        private String makeupRange;
        private String groupPrice;
        private Object intervalTime;
        private Object intervalFlag;
        private Object newRoomNum;
        /**
         * Kept as a String, and no code here keeps it in step with the entries held in
         * auctionRoomUserVoList.
         */
        private String currentPrice;
        private Object roomId;
        private Object productNumLimit;
        private Object roomStatus;
        /**
         * Primitive int, so it defaults to 0 rather than null, and nothing here ties it to the
         * size of auctionRoomUserVoList, so the two can differ.
         */
        private int peopleNum;
        private Object joinPriceNum;
        private Object detailPics;
        private Object detailPicsList;
        private Object serviceContent;
        private Object detailRules;
        private Object sortOrder;
        private Object albumPics;
        private Object albumPicsList;
        private Object description;
        private Object stock;
        private Object micronumber;
        /**
         * The element type is AuctionRoomUserVoList, the same type used for the data list in
         * MoreRoomUserListBean.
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

        public List<AuctionRoomUserVoList> getAuctionRoomUserVoList() {
            return auctionRoomUserVoList;
        }

        /**
         * Stores the caller's list reference without copying, so later changes made to that list
         * through any holder show up here. Passing null clears the field.
         */
        public void setAuctionRoomUserVoList(List<AuctionRoomUserVoList> auctionRoomUserVoList) {
            this.auctionRoomUserVoList = auctionRoomUserVoList;
        }

        /**
         * Returned as a raw Object. String.valueOf(getRoomId()) gives text for both a String and a
         * number, but it turns null into the four-letter text "null", so test for null first.
         */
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

        /**
         * Typed Object, not int like peopleNum, so it can be null where peopleNum cannot.
         */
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
         * Stock is an Object rather than a number, so comparing it with a quantity needs an
         * instanceof Number check and a conversion such as intValue first.
         */
        public Object getStock() {
            return stock;
        }

        public void setStock(Object stock) {
            this.stock = stock;
        }

        public Object getMicronumber() {
            return micronumber;
        }

        public void setMicronumber(Object micronumber) {
            this.micronumber = micronumber;
        }

    }
}
