/*
 * Payload of a code, a message and a data pair of userName and password strings.
 */
package priteria.huaniupaipai.com.framework.bean;

public class CheckInitAccountCodeBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String password;
        private String userName;

        public String getPassword() { return password; }
        public String getUserName() { return userName; }
    }
}
