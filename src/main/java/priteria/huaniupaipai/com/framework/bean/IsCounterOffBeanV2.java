/*
 * Works like IsCounterOffBean, but Data carries only roomId and code has a setter, so a caller can
 * overwrite it.
 */
package priteria.huaniupaipai.com.framework.bean;

public class IsCounterOffBeanV2 {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class Data {
        private int roomId;

        public int getRoomId() { return roomId; }
    }
}
