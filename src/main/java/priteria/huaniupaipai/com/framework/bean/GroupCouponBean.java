/*
 * Holds a code and message around one Data record describing a coupon product: prices, sale and
 * stock figures, pictures and video, a validity window, a single store, a list of stores, meal
 * items and time slots. Data nests four static classes, CouponMeals, CouponTimes, Store and
 * Stores, each read only through getters. Store and Stores share most fields, but only Store has
 * distance. No field has a setter or constructor, so absent objects, lists and strings stay null
 * while primitive numbers read as 0.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class GroupCouponBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String albumPics;
        /**
         * auctionSecond is a long, so values beyond the int range stay exact; it reads 0 when
         * absent.
         */
        private long auctionSecond;
        private int backStatus;
        /**
         * couponMeals and couponTimes stay null, not empty, when nothing filled them, so loops
         * over them need a null guard first.
         */
        private List<Data.CouponMeals> couponMeals;
        private List<Data.CouponTimes> couponTimes;
        private String detailPics;
        /**
         * directPrice and guaranteedPrice are boxed Doubles that can be null, while marketPrice is
         * a BigDecimal, so arithmetic mixing them needs a null check before unboxing and a
         * conversion between the two types.
         */
        private Double directPrice;
        private String gain;
        private Double guaranteedPrice;
        private int id;
        private int isSubscription;
        private BigDecimal marketPrice;
        private String name;
        private String orderToken;
        private String pic;
        private String purchaseInstructions;
        private int refundStatus;
        private String sale;
        private String shareTitle;
        private int skuId;
        private int stock;
        /**
         * store holds one Store with a distance field, while stores holds a list of the
         * distance-free Stores type, so distance cannot be read from list entries.
         */
        private Data.Store store;
        private List<Data.Stores> stores;
        private String subscriptionSum;
        private String useTimeValues;
        /**
         * validStart and validEnd are kept as raw Strings, so any date comparison needs the caller
         * to parse them.
         */
        private String validEnd;
        private String validStart;
        private String video;

        public String getAlbumPics() { return albumPics; }
        public long getAuctionSecond() { return auctionSecond; }
        public int getBackStatus() { return backStatus; }
        public List<Data.CouponMeals> getCouponMeals() { return couponMeals; }
        public List<Data.CouponTimes> getCouponTimes() { return couponTimes; }
        public String getDetailPics() { return detailPics; }
        public Double getDirectPrice() { return directPrice; }
        public String getGain() { return gain; }
        public Double getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public int getIsSubscription() { return isSubscription; }
        public BigDecimal getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getOrderToken() { return orderToken; }
        public String getPic() { return pic; }
        public String getPurchaseInstructions() { return purchaseInstructions; }
        public int getRefundStatus() { return refundStatus; }
        public String getSale() { return sale; }
        public String getShareTitle() { return shareTitle; }
        public int getSkuId() { return skuId; }
        public int getStock() { return stock; }
        public Data.Store getStore() { return store; }
        public List<Data.Stores> getStores() { return stores; }
        public String getSubscriptionSum() { return subscriptionSum; }
        public String getUseTimeValues() { return useTimeValues; }
        public String getValidEnd() { return validEnd; }
        public String getValidStart() { return validStart; }
        public String getVideo() { return video; }

        public static class CouponMeals {
            private String name;
            /**
             * num is an int while price is a String, so a line total needs the price parsed first:
             * num 2 with price "9.90" gives 19.8.
             */
            private int num;
            private String price;

            public String getName() { return name; }
            public int getNum() { return num; }
            public String getPrice() { return price; }
        }

        public static class CouponTimes {
            private String endTime;
            private String startTime;

            public String getEndTime() { return endTime; }
            public String getStartTime() { return startTime; }
        }

        public static class Store {
            private String businessTime;
            private String contactsPhone;
            /**
             * distance is an int, so it holds no fractional part, and a missing value reads 0, the
             * same as a store at zero distance.
             */
            private int distance;
            private int id;
            private String location;
            private String storeAddress;
            private String storeLogo;
            private String storeName;

            public String getBusinessTime() { return businessTime; }
            public String getContactsPhone() { return contactsPhone; }
            public int getDistance() { return distance; }
            public int getId() { return id; }
            public String getLocation() { return location; }
            public String getStoreAddress() { return storeAddress; }
            public String getStoreLogo() { return storeLogo; }
            public String getStoreName() { return storeName; }
        }

        /**
         * Stores has the same fields as Store except distance, so a helper written for Store
         * cannot take a Stores without adapting it.
         */
        public static class Stores {
            private String businessTime;
            private String contactsPhone;
            private int id;
            private String location;
            private String storeAddress;
            private String storeLogo;
            private String storeName;

            public String getBusinessTime() { return businessTime; }
            public String getContactsPhone() { return contactsPhone; }
            public int getId() { return id; }
            public String getLocation() { return location; }
            public String getStoreAddress() { return storeAddress; }
            public String getStoreLogo() { return storeLogo; }
            public String getStoreName() { return storeName; }
        }
    }
}
