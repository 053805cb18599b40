/*
 * Holds a code and a list of period groups, each with year and month strings, earnings and
 * expenditure totals, and a list of EarningsRecord entries. An EarningsRecord has amount, total
 * amount, content, description, income and out types, room id, status and time. The group's record
 * list is the only settable field, so it can be replaced after creation.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class TransRecordsBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String earnings;
        private List<Data.EarningsRecord> earningsRecord;
        private String expenditure;
        private String month;
        private String year;

        public String getEarnings() { return earnings; }
        public List<Data.EarningsRecord> getEarningsRecord() { return earningsRecord; }
        public String getExpenditure() { return expenditure; }
        public String getMonth() { return month; }
        public String getYear() { return year; }
        /**
         * Replaces the list reference; the previous list is neither merged nor copied by this
         * method.
         */
        public void setEarningsRecord(List<Data.EarningsRecord> earningsRecord) { this.earningsRecord = earningsRecord; }

        public static class EarningsRecord {
            private String amount;
            private String amountAll;
            private String content;
            private String description;
            /**
             * incomeType is a double here, as in TeamEarningsBean, while outType is an int.
             */
            private double incomeType;
            private int outType;
            private int roomId;
            private int status;
            private String time;

            public String getAmount() { return amount; }
            public String getAmountAll() { return amountAll; }
            public String getContent() { return content; }
            public String getDescription() { return description; }
            public double getIncomeType() { return incomeType; }
            public int getOutType() { return outType; }
            public int getRoomId() { return roomId; }
            public int getStatus() { return status; }
            public String getTime() { return time; }
        }
    }
}
