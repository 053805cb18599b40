/*
 * Holds a code, a message and a list of entries, each with a BigDecimal amount, a goods name, and
 * string values for isPersonal, reduceType and transactionType. All members are read through
 * getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class WaitArriveBean {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private BigDecimal amount;
        private String goodsName;
        /**
         * isPersonal is a String, not a boolean, so tests on it compare text rather than true or
         * false.
         */
        private String isPersonal;
        private String reduceType;
        private String transactionType;

        public BigDecimal getAmount() { return amount; }
        public String getGoodsName() { return goodsName; }
        public String getIsPersonal() { return isPersonal; }
        public String getReduceType() { return reduceType; }
        public String getTransactionType() { return transactionType; }
    }
}
