/*
 * Holds a response code and message; only the code has a setter, the message is read-only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class SearchResultBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public void setCode(int code) { this.code = code; }
}
