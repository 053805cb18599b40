/*
 * Holds a payment reply: a code, a message and a data object of payment parameters such as
 * prepayid, partnerid, nonceStr, timeStamp and signType.
 */
package priteria.huaniupaipai.com.framework.bean;

public class PayInfoWx {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }
    /**
     * setCode and setData let callers build or patch a reply themselves, for example by filling in
     * a Data before handing the object on.
     */
    public void setCode(int code) { this.code = code; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private String nonceStr;
        private String orderNO;
        private String partnerid;
        private String payType;
        private String payinfo;
        private String prepayid;
        private String price;
        private String signType;
        /**
         * All parameters, including price and timeStamp, are Strings returned exactly as stored.
         */
        private String timeStamp;

        public String getNonceStr() { return nonceStr; }
        public String getOrderNO() { return orderNO; }
        public String getPartnerid() { return partnerid; }
        public String getPayType() { return payType; }
        public String getPayinfo() { return payinfo; }
        public String getPrepayid() { return prepayid; }
        public String getPrice() { return price; }
        public String getSignType() { return signType; }
        public String getTimeStamp() { return timeStamp; }
        /**
         * Only orderNO, payType and price have setters; the other parameters can be read but not
         * changed through this class.
         */
        public void setOrderNO(String orderNO) { this.orderNO = orderNO; }
        public void setPayType(String payType) { this.payType = payType; }
        public void setPrice(String price) { this.price = price; }
    }
}
