/*
 * Holds a code and a Data with one BigDecimal makeupRange, which is null when absent rather than
 * zero.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;

public class UserBargainBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private BigDecimal makeupRange;

        public BigDecimal getMakeupRange() { return makeupRange; }
    }
}
