/*
 * Holds only a result code, read through getCode().
 */
package priteria.huaniupaipai.com.framework.bean;

public class MessageAllBean {
    private int code;

    public int getCode() { return code; }

    public static class Data {
    }
}
