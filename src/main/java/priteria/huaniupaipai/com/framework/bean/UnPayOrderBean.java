/*
 * Holds a code and a Data carrying one integer status; there are no setters, and status defaults
 * to 0 when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UnPayOrderBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int status;

        public int getStatus() { return status; }
    }
}
