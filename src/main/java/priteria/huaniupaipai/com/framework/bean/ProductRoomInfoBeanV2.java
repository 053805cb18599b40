/*
 * A reduced room reply holding just a code and a data part with one myRoomId int, which reads 0
 * when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ProductRoomInfoBeanV2 {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int myRoomId;

        public int getMyRoomId() { return myRoomId; }
    }
}
