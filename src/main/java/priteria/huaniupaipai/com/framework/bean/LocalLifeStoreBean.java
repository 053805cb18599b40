/*
 * Holds a code and a list of store entries, each with name, address, logo, location, distance, a
 * branchStore string and two coupon views: a single Coupon and a Coupons pair. Coupons nests its
 * own AuctionCoupon and Coupon classes, so Data.Coupon and Data.Coupons.Coupon are distinct types
 * with different fields. Every field is read-only through getters.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class LocalLifeStoreBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String branchStore;
        /**
         * coupon and coupons can each be null independently, so check whichever one is read.
         */
        private Data.Coupon coupon;
        private Data.Coupons coupons;
        private int distance;
        private int id;
        private String location;
        private String storeAddress;
        private String storeLogo;
        private String storeName;

        public String getBranchStore() { return branchStore; }
        public Data.Coupon getCoupon() { return coupon; }
        public Data.Coupons getCoupons() { return coupons; }
        public int getDistance() { return distance; }
        public int getId() { return id; }
        public String getLocation() { return location; }
        public String getStoreAddress() { return storeAddress; }
        public String getStoreLogo() { return storeLogo; }
        public String getStoreName() { return storeName; }

        public static class Coupon {
            /**
             * This Coupon has guaranteedPrice and name, while Data.Coupons.Coupon has
             * direct_price, market_price and name, so referring to the wrong type leaves the
             * expected getters missing at compile time.
             */
            private BigDecimal guaranteedPrice;
            private String name;

            public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
            public String getName() { return name; }
        }

        public static class Coupons {
            private Data.Coupons.AuctionCoupon auctionCoupon;
            private Data.Coupons.Coupon coupon;

            public Data.Coupons.AuctionCoupon getAuctionCoupon() { return auctionCoupon; }
            public Data.Coupons.Coupon getCoupon() { return coupon; }

            public static class AuctionCoupon {
                private String name;
                /**
                 * start_price keeps its underscore form in both field and getter, so its bean
                 * property name is start_price rather than camel case.
                 */
                private BigDecimal start_price;

                public String getName() { return name; }
                public BigDecimal getStart_price() { return start_price; }
            }

            public static class Coupon {
                /**
                 * direct_price and market_price are BigDecimals that can be null; compare them
                 * with compareTo rather than equals, because equals also checks scale.
                 */
                private BigDecimal direct_price;
                private BigDecimal market_price;
                private String name;

                public BigDecimal getDirect_price() { return direct_price; }
                public BigDecimal getMarket_price() { return market_price; }
                public String getName() { return name; }
            }
        }
    }
}
