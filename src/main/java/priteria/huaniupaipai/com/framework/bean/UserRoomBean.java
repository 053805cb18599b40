/*
 * Holds a code and a Data with one integer orderId, which defaults to 0 when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UserRoomBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int orderId;

        public int getOrderId() { return orderId; }
    }
}
