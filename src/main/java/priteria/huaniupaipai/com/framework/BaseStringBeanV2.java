/*
 * Carries only an int code, with a getter and no setter.
 */
package priteria.huaniupaipai.com.framework;

public class BaseStringBeanV2 {
    private int code;

    public int getCode() { return code; }
}
