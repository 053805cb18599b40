/*
 * Adds String data and message to the code inherited from BaseBean; only the code has a setter.
 */
package priteria.huaniupaipai.com.framework;

public class BaseStringBean extends BaseBean {
    private String data;
    private String message;

    public String getData() { return data; }
    public String getMessage() { return message; }
}
