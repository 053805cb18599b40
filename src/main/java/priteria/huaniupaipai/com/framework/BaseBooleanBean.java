/*
 * Payload with an int code, a Boolean data value and a message, all readable.
 */
package priteria.huaniupaipai.com.framework;

public class BaseBooleanBean {
    private int code;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing it without a null check
     * can throw.
     */
    private Boolean data;
    private String message;

    public int getCode() { return code; }
    public Boolean getData() { return data; }
    public String getMessage() { return message; }
    public void setCode(int code) { this.code = code; }
}
