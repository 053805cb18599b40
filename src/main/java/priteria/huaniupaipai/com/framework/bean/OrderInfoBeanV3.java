/*
 * Result code and message with a flat Data describing one order: ids, type and status codes,
 * product and sku details, delivery, receiver and timing fields, and money amounts kept as
 * Strings. A nested RoomVO adds BigDecimal currentPrice and guaranteedPrice. All order fields sit
 * directly on Data rather than in a nested Order.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;

public class OrderInfoBeanV3 {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * addressId is a String while id, productId, skuId and roomId are ints, so these
         * identifiers have different types and cannot be compared directly.
         */
        private String addressId;
        private int contentType;
        private String createTime;
        private String deliveryCompany;
        private String deliverySn;
        private String deliveryTime;
        /**
         * All amounts here (depositAmount, discountsPrice, freightAmount, payAmount,
         * payDepositAmount, totalAmount, unitPrice) are Strings, so no arithmetic or consistency
         * check happens in this class, and totalAmount is not derived here from unitPrice and qty.
         */
        private String depositAmount;
        private String discountsPrice;
        private String expirationTime;
        private String freightAmount;
        private int id;
        private String orderSn;
        private int orderType;
        private String payAmount;
        private String payDepositAmount;
        private String paymentTime;
        /**
         * paymentTypes is a single String, and nothing here splits it into separate types.
         */
        private String paymentTypes;
        private int productId;
        private String productName;
        private String productPic;
        /**
         * qty is an int while unitPrice is a String, so a line total needs parsing first; for
         * example, new BigDecimal("12.50").multiply(BigDecimal.valueOf(3)) gives 37.50.
         */
        private int qty;
        private String receiveTime;
        private String receiverCity;
        private String receiverDetailAddress;
        private String receiverName;
        private String receiverPhone;
        private String receiverProvince;
        private String receiverRegion;
        private int roomId;
        /**
         * roomVO is null when never assigned, so check it before reading its prices. Compare its
         * BigDecimal values with compareTo, since equals also compares scale.
         */
        private Data.RoomVO roomVO;
        private int skuId;
        private String skuInfo;
        private int status;
        private String totalAmount;
        private String unitPrice;

        public String getAddressId() { return addressId; }
        public int getContentType() { return contentType; }
        public String getCreateTime() { return createTime; }
        public String getDeliveryCompany() { return deliveryCompany; }
        public String getDeliverySn() { return deliverySn; }
        public String getDeliveryTime() { return deliveryTime; }
        public String getDepositAmount() { return depositAmount; }
        public String getDiscountsPrice() { return discountsPrice; }
        public String getExpirationTime() { return expirationTime; }
        public String getFreightAmount() { return freightAmount; }
        public int getId() { return id; }
        public String getOrderSn() { return orderSn; }
        public int getOrderType() { return orderType; }
        public String getPayAmount() { return payAmount; }
        public String getPayDepositAmount() { return payDepositAmount; }
        public String getPaymentTime() { return paymentTime; }
        public String getPaymentTypes() { return paymentTypes; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }
        public int getQty() { return qty; }
        public String getReceiveTime() { return receiveTime; }
        public String getReceiverCity() { return receiverCity; }
        public String getReceiverDetailAddress() { return receiverDetailAddress; }
        public String getReceiverName() { return receiverName; }
        public String getReceiverPhone() { return receiverPhone; }
        public String getReceiverProvince() { return receiverProvince; }
        public String getReceiverRegion() { return receiverRegion; }
        public int getRoomId() { return roomId; }
        public Data.RoomVO getRoomVO() { return roomVO; }
        public int getSkuId() { return skuId; }
        public String getSkuInfo() { return skuInfo; }
        public int getStatus() { return status; }
        public String getTotalAmount() { return totalAmount; }
        public String getUnitPrice() { return unitPrice; }

        public static class RoomVO {
            private BigDecimal currentPrice;
            private BigDecimal guaranteedPrice;

            public BigDecimal getCurrentPrice() { return currentPrice; }
            public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        }
    }
}
