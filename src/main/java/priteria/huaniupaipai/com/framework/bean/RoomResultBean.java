/*
 * Holds a code, a message and a data part wrapping one page of price records.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class RoomResultBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private Data.PriceRecordPage priceRecordPage;

        public Data.PriceRecordPage getPriceRecordPage() { return priceRecordPage; }

        /**
         * The page reuses RoomIdBean.PriceList for its records and adds size and total, both ints
         * that read 0 when unset; records itself may be null.
         */
        public static class PriceRecordPage {
            private List<RoomIdBean.PriceList> records;
            private int size;
            private int total;

            public List<RoomIdBean.PriceList> getRecords() { return records; }
            public int getSize() { return size; }
            public int getTotal() { return total; }
        }
    }
}
