/*
 * Payload whose data holds a page of records plus a separate total count.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class AddPriceRecordBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private List<Data.Records> records;
        /**
         * Held separately from records and not derived from its size.
         */
        private int total;

        public List<Data.Records> getRecords() { return records; }
        public int getTotal() { return total; }

        public static class Records {
            /**
             * Primitive double, so it reads 0.0 when unset, while price below is a boxed Double.
             */
            private double currentPrice;
            private long offerTime;
            /**
             * Boxed, so it can be null; unboxing it into a double without a check throws
             * NullPointerException.
             */
            private Double price;
            private String roomId;
            private int userId;
            private String userName;
            private String userPicUrl;

            public double getCurrentPrice() { return currentPrice; }
            public long getOfferTime() { return offerTime; }
            public Double getPrice() { return price; }
            public String getRoomId() { return roomId; }
            public int getUserId() { return userId; }
            public String getUserName() { return userName; }
            public String getUserPicUrl() { return userPicUrl; }
        }
    }
}
