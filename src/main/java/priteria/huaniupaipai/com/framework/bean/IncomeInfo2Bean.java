/*
 * Holds a code and message around one Data record with two BigDecimal money values. Both can be
 * null, so sum them with a null check, for example by defaulting null to BigDecimal.ZERO before
 * calling add.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;

public class IncomeInfo2Bean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private BigDecimal todayFlashMoney;
        private BigDecimal todayPushMoney;

        public BigDecimal getTodayFlashMoney() { return todayFlashMoney; }
        public BigDecimal getTodayPushMoney() { return todayPushMoney; }
    }
}
