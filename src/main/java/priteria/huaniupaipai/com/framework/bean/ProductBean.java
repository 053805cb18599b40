/*
 * Describes one product detail reply: a code, a message and a data part that bundles three views
 * of the product. The auction view holds timing and price rules. The basic view holds name,
 * pictures, stock and presale values. The sku list groups option names under headings. All three
 * are read through getters only, so callers walk data down to the part they need and null-check
 * each step.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ProductBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * Each of the three parts is null when not set, so check it before use.
         */
        private Data.AuctionProductBasicVo auctionProductBasicVo;
        private Data.ProductBasicVo productBasicVo;
        private List<Data.ProductSkuBasicVos> productSkuBasicVos;

        public Data.AuctionProductBasicVo getAuctionProductBasicVo() { return auctionProductBasicVo; }
        public Data.ProductBasicVo getProductBasicVo() { return productBasicVo; }
        public List<Data.ProductSkuBasicVos> getProductSkuBasicVos() { return productSkuBasicVos; }

        /**
         * The price fields are Double wrappers, not double, so an absent price reads null rather
         * than 0.0; unboxing a null one, as in a direct double assignment, throws
         * NullPointerException.
         */
        public static class AuctionProductBasicVo {
            /**
             * auctionSecond is a long and reads 0 when unset; gain, marketPrice and startTime stay
             * Strings.
             */
            private long auctionSecond;
            private Double cappingPrice;
            private String gain;
            private Double guaranteedPrice;
            private Double makeupRange;
            private String marketPrice;
            private Double startPrice;
            private String startTime;

            public long getAuctionSecond() { return auctionSecond; }
            public Double getCappingPrice() { return cappingPrice; }
            public String getGain() { return gain; }
            public Double getGuaranteedPrice() { return guaranteedPrice; }
            public Double getMakeupRange() { return makeupRange; }
            public String getMarketPrice() { return marketPrice; }
            public Double getStartPrice() { return startPrice; }
            public String getStartTime() { return startTime; }
        }

        public static class ProductBasicVo {
            /**
             * albumPics and detailPics are single Strings, not lists. isSubscription,
             * presellStatus and stock are ints that read 0 when unset.
             */
            private String albumPics;
            private String detailPics;
            private int id;
            private int isSubscription;
            private String name;
            private String pic;
            private int presellStatus;
            private String presellTime;
            private int stock;
            private String video;

            public String getAlbumPics() { return albumPics; }
            public String getDetailPics() { return detailPics; }
            public int getId() { return id; }
            public int getIsSubscription() { return isSubscription; }
            public String getName() { return name; }
            public String getPic() { return pic; }
            public int getPresellStatus() { return presellStatus; }
            public String getPresellTime() { return presellTime; }
            public int getStock() { return stock; }
            public String getVideo() { return video; }
        }

        /**
         * One sku group: a heading name plus its options. Each ProductSkuBasicList element is one
         * option with a String id and a name, and the option list is returned as stored, possibly
         * null.
         */
        public static class ProductSkuBasicVos {
            private String name;
            private List<Data.ProductSkuBasicVos.ProductSkuBasicList> productSkuBasicList;

            public String getName() { return name; }
            public List<Data.ProductSkuBasicVos.ProductSkuBasicList> getProductSkuBasicList() { return productSkuBasicList; }

            public static class ProductSkuBasicList {
                private String id;
                private String name;

                public String getId() { return id; }
                public String getName() { return name; }
            }
        }
    }
}
