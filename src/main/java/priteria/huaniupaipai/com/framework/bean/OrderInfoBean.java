/*
 * Holds a response code and message, readable through two getters.
 */
package priteria.huaniupaipai.com.framework.bean;

public class OrderInfoBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
