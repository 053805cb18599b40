/*
 * Holds a code and a list of entries, each with amount, content, description, income type, out
 * type, status and time, read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class TeamEarningsBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String amount;
        private String content;
        private String description;
        /**
         * incomeType is a double while outType is an int, so the two are compared using different
         * numeric types.
         */
        private double incomeType;
        private int outType;
        private int status;
        private String time;

        public String getAmount() { return amount; }
        public String getContent() { return content; }
        public String getDescription() { return description; }
        public double getIncomeType() { return incomeType; }
        public int getOutType() { return outType; }
        public int getStatus() { return status; }
        public String getTime() { return time; }
    }
}
