/*
 * Holds only an int code; BaseStringBean extends it to add data and message.
 */
package priteria.huaniupaipai.com.framework;

public class BaseBean {
    private int code;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}
