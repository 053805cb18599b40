/*
 * Holds a code and one Data object with an integer count and a time string, read through getters
 * only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UnPayFlashOrderInfoBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int count;
        private String time;

        public int getCount() { return count; }
        public String getTime() { return time; }
    }
}
