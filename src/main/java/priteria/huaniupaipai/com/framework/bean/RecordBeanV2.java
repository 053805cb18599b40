/*
 * Holds a code, a message and a list of money record entries, each with a BigDecimal amount, a
 * description, a goods name, in/out and income type values and two timestamps.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class RecordBeanV2 {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private BigDecimal amount;
        /**
         * createTime and time are java.util.Date objects returned as stored. Date is mutable, so a
         * caller calling setTime on one changes this entry too.
         */
        private java.util.Date createTime;
        private String description;
        private String goodsName;
        private int inOutType;
        private int incomeOrderId;
        private String incomeType;
        private int outType;
        private java.util.Date time;

        public BigDecimal getAmount() { return amount; }
        public java.util.Date getCreateTime() { return createTime; }
        public String getDescription() { return description; }
        public String getGoodsName() { return goodsName; }
        public int getInOutType() { return inOutType; }
        public int getIncomeOrderId() { return incomeOrderId; }
        public String getIncomeType() { return incomeType; }
        public int getOutType() { return outType; }
        public java.util.Date getTime() { return time; }
    }
}
