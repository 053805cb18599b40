/*
 * Result code and message with a Data that combines three parts: an AuctionOrder with capping and
 * start prices, an Order with goods, delivery, receiver, time and amount fields, and a list of
 * Payment entries. Callers reach each part through getData() and then the matching getter, and any
 * part is null when never assigned. Money values use both BigDecimal and double, so combining them
 * needs explicit conversion.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderInfoBeanV2 {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * auctionOrder, order and payment are independent; nothing here links the auction prices
         * to the order amounts or checks that payments add up to the order total.
         */
        private Data.AuctionOrder auctionOrder;
        private Data.Order order;
        private List<Data.Payment> payment;

        public Data.AuctionOrder getAuctionOrder() { return auctionOrder; }
        public Data.Order getOrder() { return order; }
        public List<Data.Payment> getPayment() { return payment; }

        public static class AuctionOrder {
            /**
             * Both prices are BigDecimal, so compare them with compareTo, not equals: new
             * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while compareTo returns
             * 0.
             */
            private BigDecimal cappingPrice;
            private BigDecimal startPrice;

            public BigDecimal getCappingPrice() { return cappingPrice; }
            public BigDecimal getStartPrice() { return startPrice; }
        }

        public static class Order {
            private String autoclosetime;
            private String createTime;
            private String deliveryCompany;
            private String deliverySn;
            private String deliveryTime;
            /**
             * freightAmount is a double while payAmount and totalAmount are BigDecimal. Adding
             * them needs BigDecimal.valueOf(getFreightAmount()), which turns 0.1 into 0.1 rather
             * than the long binary expansion that new BigDecimal(0.1) gives.
             */
            private double freightAmount;
            private int goodsId;
            private String goodsName;
            private String goodspic;
            private String memberUsername;
            private String orderSn;
            private int orderType;
            private BigDecimal payAmount;
            private String paymentTime;
            /**
             * qty is a String, so a quantity must be parsed, for example with Integer.parseInt,
             * which throws NumberFormatException on null or non-digit text.
             */
            private String qty;
            private String receiveTime;
            private String receiverCity;
            private String receiverDetailAddress;
            private String receiverName;
            private String receiverPhone;
            private String receiverProvince;
            private String receiverRegion;
            /**
             * roomid, goodsId and orderType read 0 when never assigned, the same as a sent 0.
             */
            private int roomid;
            private String skuInfo;
            private BigDecimal totalAmount;

            public String getAutoclosetime() { return autoclosetime; }
            public String getCreateTime() { return createTime; }
            public String getDeliveryCompany() { return deliveryCompany; }
            public String getDeliverySn() { return deliverySn; }
            public String getDeliveryTime() { return deliveryTime; }
            public double getFreightAmount() { return freightAmount; }
            public int getGoodsId() { return goodsId; }
            public String getGoodsName() { return goodsName; }
            public String getGoodspic() { return goodspic; }
            public String getMemberUsername() { return memberUsername; }
            public String getOrderSn() { return orderSn; }
            public int getOrderType() { return orderType; }
            public BigDecimal getPayAmount() { return payAmount; }
            public String getPaymentTime() { return paymentTime; }
            public String getQty() { return qty; }
            public String getReceiveTime() { return receiveTime; }
            public String getReceiverCity() { return receiverCity; }
            public String getReceiverDetailAddress() { return receiverDetailAddress; }
            public String getReceiverName() { return receiverName; }
            public String getReceiverPhone() { return receiverPhone; }
            public String getReceiverProvince() { return receiverProvince; }
            public String getReceiverRegion() { return receiverRegion; }
            public int getRoomid() { return roomid; }
            public String getSkuInfo() { return skuInfo; }
            public BigDecimal getTotalAmount() { return totalAmount; }
        }

        public static class Payment {
            /**
             * payamount is a double, so summing several of them can differ from an exact
             * BigDecimal sum; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double payamount;
            private String payment;
            private int paystatus;

            public double getPayamount() { return payamount; }
            public String getPayment() { return payment; }
            public int getPaystatus() { return paystatus; }
        }
    }
}
