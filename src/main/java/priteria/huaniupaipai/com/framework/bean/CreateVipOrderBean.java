/*
 * Carries only an int code, with a getter.
 */
package priteria.huaniupaipai.com.framework.bean;

public class CreateVipOrderBean {
    private int code;

    public int getCode() { return code; }
}
