/*
 * Holds a code and one read-only Data record of int roomId and status, both 0 when absent.
 */
package priteria.huaniupaipai.com.framework.bean;

public class IsCounterOffBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int roomId;
        private int status;

        public int getRoomId() { return roomId; }
        public int getStatus() { return status; }
    }
}
