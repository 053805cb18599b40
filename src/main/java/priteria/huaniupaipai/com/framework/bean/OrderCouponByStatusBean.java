/*
 * Result code and a list of order Data entries, each with product, coupon code, several int status
 * codes and money amounts, most of them Strings.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderCouponByStatusBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String amount;
        /**
         * contentType, evaluateStatus, loot, orderType and status are plain ints with no values
         * defined here, and each reads 0 when never assigned.
         */
        private int contentType;
        private String couponCode;
        private String createTime;
        private String depositAmount;
        private String discountsPrice;
        private int evaluateStatus;
        private String groupPrice;
        private int id;
        private int loot;
        private String masterPlot;
        private int orderType;
        /**
         * payAmount is the only BigDecimal; amount, depositAmount, discountsPrice, groupPrice,
         * payDepositAmount and totalAmount are Strings. Relating them needs parsing, for example
         * new BigDecimal(getTotalAmount()).subtract(getPayAmount()). Note that new BigDecimal
         * throws NumberFormatException on text that is not a number and NullPointerException on
         * null.
         */
        private BigDecimal payAmount;
        private String payDepositAmount;
        private int productId;
        private String productName;
        private int status;
        private String totalAmount;

        public String getAmount() { return amount; }
        public int getContentType() { return contentType; }
        public String getCouponCode() { return couponCode; }
        public String getCreateTime() { return createTime; }
        public String getDepositAmount() { return depositAmount; }
        public String getDiscountsPrice() { return discountsPrice; }
        public int getEvaluateStatus() { return evaluateStatus; }
        public String getGroupPrice() { return groupPrice; }
        public int getId() { return id; }
        public int getLoot() { return loot; }
        public String getMasterPlot() { return masterPlot; }
        public int getOrderType() { return orderType; }
        public BigDecimal getPayAmount() { return payAmount; }
        public String getPayDepositAmount() { return payDepositAmount; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public int getStatus() { return status; }
        public String getTotalAmount() { return totalAmount; }
    }
}
