/*
 * Result code and message. The nested Data.ListBean describes an item with id, name, picture,
 * price strings and an int type, and it nests a CouponDetail with auction and coupon names and
 * prices.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MyCollectionBeanV2 {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }

    public static class Data {

        public static class ListBean {
            /**
             * couponDetail is null when never assigned, so check it before reading its prices.
             */
            private Data.ListBean.CouponDetail couponDetail;
            /**
             * All prices and the discount are Strings and are never parsed here.
             * ListBean.couponPrice and CouponDetail.couponPrice are separate fields that can hold
             * different values.
             */
            private String couponPrice;
            private String discount;
            private int id;
            private String name;
            private String pic;
            private String price;
            private int type;

            public Data.ListBean.CouponDetail getCouponDetail() { return couponDetail; }
            public String getCouponPrice() { return couponPrice; }
            public String getDiscount() { return discount; }
            public int getId() { return id; }
            public String getName() { return name; }
            public String getPic() { return pic; }
            public String getPrice() { return price; }
            public int getType() { return type; }

            public static class CouponDetail {
                private String auctionName;
                private String couponName;
                private String couponPrice;
                private String price;
                private String startPrice;

                public String getAuctionName() { return auctionName; }
                public String getCouponName() { return couponName; }
                public String getCouponPrice() { return couponPrice; }
                public String getPrice() { return price; }
                public String getStartPrice() { return startPrice; }
            }
        }
    }
}
