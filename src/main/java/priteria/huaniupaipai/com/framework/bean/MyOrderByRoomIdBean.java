/*
 * Result code and message with a single Data holding a creation time string plus a goods id and
 * name.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MyOrderByRoomIdBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String createTime;
        /**
         * goodsId reads 0 and the strings read null when never assigned.
         */
        private int goodsId;
        private String goodsName;

        public String getCreateTime() { return createTime; }
        public int getGoodsId() { return goodsId; }
        public String getGoodsName() { return goodsName; }
    }
}
