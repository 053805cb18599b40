/*
 * Holds a payment reply whose data is a single string, with a code and message; setCode lets
 * callers overwrite the code.
 */
package priteria.huaniupaipai.com.framework.bean;

public class PayInfoAli {
    private int code;
    private String data;
    private String message;

    public int getCode() { return code; }
    public String getData() { return data; }
    public String getMessage() { return message; }
    public void setCode(int code) { this.code = code; }
}
