/*
 * Payload holding a code, a String data value and a message.
 */
package priteria.huaniupaipai.com.framework;

public class NoviceTutorialDataBean {
    private int code;
    private String data;
    private String message;

    public int getCode() { return code; }
    public String getData() { return data; }
    public String getMessage() { return message; }
}
