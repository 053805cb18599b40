/*
 * Holds a code and message around a list of entries, each with a BigDecimal amount, an amountType
 * string, content, description, an int status and a time string.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class ListTransactionRecord {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * amount is a BigDecimal that can be null; adding entries with BigDecimal.add keeps 1.10
         * plus 2.20 exactly 3.30, which double arithmetic would not.
         */
        private BigDecimal amount;
        private String amountType;
        private String content;
        private String description;
        private int status;
        private String time;

        public BigDecimal getAmount() { return amount; }
        public String getAmountType() { return amountType; }
        public String getContent() { return content; }
        public String getDescription() { return description; }
        public int getStatus() { return status; }
        public String getTime() { return time; }
    }
}
