/*
 * Result code, a list of Data records and an int total, each record carrying names, price, gain, a
 * status and long timing values.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MyCounterOffRecordListBean {
    private int code;
    private List<Data> data;
    /**
     * Total is kept apart from the list, so it need not equal getData().size(), and it reads 0
     * when never assigned.
     */
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public int getTotal() { return total; }

    public static class Data {
        private long auctionSecond;
        private String gain;
        private String name;
        private String price;
        private String productName;
        private long startDate;
        private int status;

        public long getAuctionSecond() { return auctionSecond; }
        public String getGain() { return gain; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getProductName() { return productName; }
        public long getStartDate() { return startDate; }
        public int getStatus() { return status; }
    }
}
