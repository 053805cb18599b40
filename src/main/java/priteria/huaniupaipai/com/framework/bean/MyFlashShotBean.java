/*
 * Result code and a list of Data entries, each tying order fields (orderId, orderSn, orderStatus,
 * payAmount) to a product name and picture, with gain, makeupLimit, startPrice and time strings.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MyFlashShotBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String gain;
        private String makeupLimit;
        /**
         * orderId is an int while orderSn is a String, so the two are separate identifiers and
         * neither is derived from the other here.
         */
        private int orderId;
        private String orderSn;
        private int orderStatus;
        private String payAmount;
        private String productName;
        private String productPic;
        private String startPrice;
        private String time;

        public String getGain() { return gain; }
        public String getMakeupLimit() { return makeupLimit; }
        public int getOrderId() { return orderId; }
        public String getOrderSn() { return orderSn; }
        public int getOrderStatus() { return orderStatus; }
        public String getPayAmount() { return payAmount; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }
        public String getStartPrice() { return startPrice; }
        public String getTime() { return time; }
    }
}
