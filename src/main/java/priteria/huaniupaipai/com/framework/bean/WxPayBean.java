/*
 * Holds a code, a message and a Data of string fields: nonceStr, partnerid, prepayid, signType and
 * timeStamp. These are read through getters only, so the values are returned exactly as stored.
 */
package priteria.huaniupaipai.com.framework.bean;

public class WxPayBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String nonceStr;
        private String partnerid;
        private String prepayid;
        private String signType;
        /**
         * timeStamp is kept as a String, so no numeric parsing happens here.
         */
        private String timeStamp;

        public String getNonceStr() { return nonceStr; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getSignType() { return signType; }
        public String getTimeStamp() { return timeStamp; }
    }
}
