/*
 * Holds only an int code read through getCode; it is 0 when never set.
 */
package priteria.huaniupaipai.com.framework.bean;

public class HomeBannerBeanV1 {
    private int code;

    public int getCode() { return code; }
}
