/*
 * Carries a result code and message, plus a Data with a function string and an int status.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MemberStatusBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String function;
        /**
         * Status defaults to 0 when never assigned, so a missing status reads the same as an
         * explicit 0.
         */
        private int status;

        public String getFunction() { return function; }
        public int getStatus() { return status; }
    }
}
