/*
 * Holds only an int code read through getCode, 0 when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ListByWeekTypeBean {
    private int code;

    public int getCode() { return code; }
}
