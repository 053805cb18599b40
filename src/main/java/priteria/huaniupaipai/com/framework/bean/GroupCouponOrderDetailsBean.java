/*
 * Holds a code and one Data record for an order: order and coupon identifiers, product and sku
 * ids, status and type codes, money amounts as Strings, contact phones, timing strings and a
 * nested Store. Data and its Store are read-only, with getters and no setters or constructors, so
 * unfilled strings and the Store object stay null and ints stay 0. Data keeps a storeName of its
 * own next to Store.storeName, so the two are read independently.
 */
package priteria.huaniupaipai.com.framework.bean;

public class GroupCouponOrderDetailsBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * amount is an int while depositAmount, payAmount, totalAmount, groupPrice and the other
         * money values are Strings, so sums across them need parsing first.
         */
        private int amount;
        private int contentType;
        private String couponCode;
        private String createTime;
        private String depositAmount;
        private String distatce;
        private String groupPrice;
        private int loot;
        private String masterPlot;
        private String orderSn;
        private int orderType;
        /**
         * pastTime, payCloseTime and createTime are Strings, so the caller parses them before
         * comparing times.
         */
        private String pastTime;
        private String payAmount;
        private String payCloseTime;
        private String payDepositAmount;
        private String paymentTypes;
        private int productId;
        private String productName;
        /**
         * remainingUsage is a primitive int, so a missing value reads as 0, the same as an
         * explicit 0.
         */
        private int remainingUsage;
        private String secondName;
        private String secondPhone;
        private int skuId;
        private int status;
        /**
         * store can be null when not filled, so check it before reading the nested city, region or
         * location.
         */
        private Data.Store store;
        private String storeName;
        private String thankMoney;
        private String totalAmount;
        private String userPhone;

        public int getAmount() { return amount; }
        public int getContentType() { return contentType; }
        public String getCouponCode() { return couponCode; }
        public String getCreateTime() { return createTime; }
        public String getDepositAmount() { return depositAmount; }
        public String getDistatce() { return distatce; }
        public String getGroupPrice() { return groupPrice; }
        public int getLoot() { return loot; }
        public String getMasterPlot() { return masterPlot; }
        public String getOrderSn() { return orderSn; }
        public int getOrderType() { return orderType; }
        public String getPastTime() { return pastTime; }
        public String getPayAmount() { return payAmount; }
        public String getPayCloseTime() { return payCloseTime; }
        public String getPayDepositAmount() { return payDepositAmount; }
        public String getPaymentTypes() { return paymentTypes; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public int getRemainingUsage() { return remainingUsage; }
        public String getSecondName() { return secondName; }
        public String getSecondPhone() { return secondPhone; }
        public int getSkuId() { return skuId; }
        public int getStatus() { return status; }
        public Data.Store getStore() { return store; }
        public String getStoreName() { return storeName; }
        public String getThankMoney() { return thankMoney; }
        public String getTotalAmount() { return totalAmount; }
        public String getUserPhone() { return userPhone; }

        /**
         * This Store adds city and region compared with GroupCouponBean.Data.Store but has no
         * distance, so the two Store classes are separate types.
         */
        public static class Store {
            private String businessTime;
            private String city;
            private String contactsPhone;
            private int id;
            private String location;
            private String region;
            private String storeAddress;
            private String storeLogo;
            private String storeName;

            public String getBusinessTime() { return businessTime; }
            public String getCity() { return city; }
            public String getContactsPhone() { return contactsPhone; }
            public int getId() { return id; }
            public String getLocation() { return location; }
            public String getRegion() { return region; }
            public String getStoreAddress() { return storeAddress; }
            public String getStoreLogo() { return storeLogo; }
            public String getStoreName() { return storeName; }
        }
    }
}
