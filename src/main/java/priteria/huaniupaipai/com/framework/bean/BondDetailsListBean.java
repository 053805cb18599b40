/*
 * Payload whose data holds a page of records plus a total count.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class BondDetailsListBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private List<Data.Records> records;
        private int total;

        public List<Data.Records> getRecords() { return records; }
        public int getTotal() { return total; }

        public static class Records {
            /**
             * Primitive double, so binary rounding applies to any sums made from it.
             */
            private double incomeamount;
            private String relationno;
            /**
             * The only mutable field, defaulting to false; its value is set through setChecked
             * rather than filled in with the other fields.
             */
            private boolean checked;

            public double getIncomeamount() { return incomeamount; }
            public String getRelationno() { return relationno; }
            public boolean isChecked() { return checked; }
            public void setChecked(boolean checked) { this.checked = checked; }
        }
    }
}
