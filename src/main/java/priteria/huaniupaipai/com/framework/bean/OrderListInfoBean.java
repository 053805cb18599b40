/*
 * Holds one order-list reply: a numeric code and a list of order entries. Each entry carries
 * product, amount, delivery and status values, plus an optional nested room object. Only getters
 * are exposed, so no method of this class can change an instance once its fields hold values.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderListInfoBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    /**
     * Returns the stored list itself, not a copy, and null when no list was set, so callers should
     * check before iterating.
     */
    public List<Data> getData() { return data; }

    public static class Data {
        private int addressId;
        private int contentType;
        private String createTime;
        private String deliveryCompany;
        private String deliverySn;
        /**
         * The amount fields (deposit, discount, freight, pay, total, unit price) and qty are
         * Strings, so arithmetic needs parsing first. Status, orderType and the other codes are
         * ints that read 0 when unset.
         */
        private String depositAmount;
        private String discountsPrice;
        private int evaluateStatus;
        private String freightAmount;
        private int id;
        private int orderType;
        private String payAmount;
        private String payDepositAmount;
        private int productId;
        private String productName;
        private String productPic;
        private String qty;
        private Data.RoomVO roomVO;
        private int status;
        private String totalAmount;
        private String unitPrice;

        public int getAddressId() { return addressId; }
        public int getContentType() { return contentType; }
        public String getCreateTime() { return createTime; }
        public String getDeliveryCompany() { return deliveryCompany; }
        public String getDeliverySn() { return deliverySn; }
        public String getDepositAmount() { return depositAmount; }
        public String getDiscountsPrice() { return discountsPrice; }
        public int getEvaluateStatus() { return evaluateStatus; }
        public String getFreightAmount() { return freightAmount; }
        public int getId() { return id; }
        public int getOrderType() { return orderType; }
        public String getPayAmount() { return payAmount; }
        public String getPayDepositAmount() { return payDepositAmount; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }
        public String getQty() { return qty; }
        public Data.RoomVO getRoomVO() { return roomVO; }
        public int getStatus() { return status; }
        public String getTotalAmount() { return totalAmount; }
        public String getUnitPrice() { return unitPrice; }

        /**
         * Nested room values. roomVO is null when absent, so guard getRoomVO() before calling
         * getGuaranteedPrice(), whose BigDecimal may itself be null.
         */
        public static class RoomVO {
            private BigDecimal guaranteedPrice;

            public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        }
    }
}
