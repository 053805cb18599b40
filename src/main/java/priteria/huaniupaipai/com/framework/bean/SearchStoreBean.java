/*
 * Holds a code and a list of store search results, each with id, name, logo, address, distance and
 * two coupon parts. One is a flat Data.Coupon with a BigDecimal guaranteed price. The other,
 * Data.Coupons, groups an auction coupon and a plain coupon whose prices are Strings.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class SearchStoreBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * coupon and coupons are distinct types, and either may be null when unset, so check each
         * before reading.
         */
        private Data.Coupon coupon;
        private Data.Coupons coupons;
        private int distance;
        private int id;
        private String storeAddress;
        private String storeLogo;
        private String storeName;

        public Data.Coupon getCoupon() { return coupon; }
        public Data.Coupons getCoupons() { return coupons; }
        public int getDistance() { return distance; }
        public int getId() { return id; }
        public String getStoreAddress() { return storeAddress; }
        public String getStoreLogo() { return storeLogo; }
        public String getStoreName() { return storeName; }

        public static class Coupon {
            private BigDecimal guaranteedPrice;
            private String name;

            public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
            public String getName() { return name; }
        }

        public static class Coupons {
            /**
             * Inside Coupons the name Coupon means Data.Coupons.Coupon, not Data.Coupon; the
             * fields spell out the full names, so moving or renaming either class must keep these
             * references apart.
             */
            private Data.Coupons.AuctionCoupon auctionCoupon;
            private Data.Coupons.Coupon coupon;

            public Data.Coupons.AuctionCoupon getAuctionCoupon() { return auctionCoupon; }
            public Data.Coupons.Coupon getCoupon() { return coupon; }

            public static class AuctionCoupon {
                private String name;
                /**
                 * Snake_case fields such as start_price, direct_price and market_price keep
                 * underscores in their getter names too, and their values are Strings that need
                 * parsing for arithmetic.
                 */
                private String start_price;

                public String getName() { return name; }
                public String getStart_price() { return start_price; }
            }

            public static class Coupon {
                private String direct_price;
                private String market_price;
                private String name;

                public String getDirect_price() { return direct_price; }
                public String getMarket_price() { return market_price; }
                public String getName() { return name; }
            }
        }
    }
}
