/*
 * Describes one user's entry in an auction room: identifiers, display name and picture link,
 * prices, offer time and count, income and result flags. It is a plain holder with getter and
 * setter pairs and no logic. AuctionRoomInfoBean.Data keeps a list of these objects.
 */
package priteria.huaniupaipai.com.framework.bean;

public class AuctionRoomUserVoList {

    /**
     * id is an Object, unlike the int user and product ids below, so it must be cast before
     * numeric use.
     */
    private Object id;
    private String roomId;
    private int auctionProductId;
    private int userId;
    private String nickName;
    private String userPicUrl;
    /**
     * Prices and income are doubles, so unset values read 0.0 and sums follow binary floating
     * point; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double currentPrice;
    private Object freightPrice;
    /**
     * offerTime is kept as a plain String that nothing here parses, so ordering entries by time
     * needs the caller to parse it.
     */
    private String offerTime;
    private int offerCount;
    private double offerPrice;
    private double auctionIncome;
    /**
     * dealResult, incomedeal and vipType are ints that read 0 when unset; this class gives no
     * meaning to particular values.
     */
    private int dealResult;
    private int incomedeal;
    private int vipType;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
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

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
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

    public Object getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(Object freightPrice) {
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
