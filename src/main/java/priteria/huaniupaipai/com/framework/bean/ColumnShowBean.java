/*
 * Serializable tree for four panels that all use the same PanelOne element type. Each PanelOne
 * holds scalar fields plus nested lists of CouponList, Pics and StoreCategoryVO entries. Every
 * class in the tree is Serializable, so the whole object can be written with Java serialization,
 * provided the list implementations are serializable as well. Only the top-level code has a
 * setter.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ColumnShowBean implements Serializable {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class Data implements Serializable {
        /**
         * All four panels share the PanelOne type, so a change to PanelOne affects every panel.
         */
        private List<Data.PanelOne> panelFour;
        /**
         * Any of the four lists may be null, and each must be checked on its own.
         */
        private List<Data.PanelOne> panelOne;
        private List<Data.PanelOne> panelThree;
        private List<Data.PanelOne> panelTwo;

        public List<Data.PanelOne> getPanelFour() { return panelFour; }
        public List<Data.PanelOne> getPanelOne() { return panelOne; }
        public List<Data.PanelOne> getPanelThree() { return panelThree; }
        public List<Data.PanelOne> getPanelTwo() { return panelTwo; }

        /**
         * Shared element type for all four panels, despite its name.
         */
        public static class PanelOne implements Serializable {
            /**
             * The int fields here read 0 when unset, which cannot be told apart from a real value
             * of 0.
             */
            private int childrenType;
            private int contentType;
            /**
             * Null when absent; empty and missing are distinct cases for callers.
             */
            private List<Data.PanelOne.CouponList> couponList;
            private String fullUrl;
            private int id;
            /**
             * Same element type as storeCategoryVO; the two are separate lists that are never
             * merged here.
             */
            private List<Data.PanelOne.StoreCategoryVO> minStoreCategoryVO;
            private String name;
            private String pic;
            /**
             * A list of Pics entries, while pic above is a single string.
             */
            private List<Data.PanelOne.Pics> pics;
            private int status;
            private List<Data.PanelOne.StoreCategoryVO> storeCategoryVO;
            private int urlType;

            public int getChildrenType() { return childrenType; }
            public int getContentType() { return contentType; }
            public List<Data.PanelOne.CouponList> getCouponList() { return couponList; }
            public String getFullUrl() { return fullUrl; }
            public int getId() { return id; }
            public List<Data.PanelOne.StoreCategoryVO> getMinStoreCategoryVO() { return minStoreCategoryVO; }
            public String getName() { return name; }
            public String getPic() { return pic; }
            public List<Data.PanelOne.Pics> getPics() { return pics; }
            public int getStatus() { return status; }
            public List<Data.PanelOne.StoreCategoryVO> getStoreCategoryVO() { return storeCategoryVO; }
            public int getUrlType() { return urlType; }

            public static class CouponList implements Serializable {
                private int contentType;
                private int distance;
                /**
                 * BigDecimal keeps the exact value; use compareTo rather than equals, because
                 * equals also compares scale.
                 */
                private BigDecimal guaranteedPrice;
                private int id;
                private String name;
                private String pic;

                public int getContentType() { return contentType; }
                public int getDistance() { return distance; }
                public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
                public int getId() { return id; }
                public String getName() { return name; }
                public String getPic() { return pic; }
            }

            public static class Pics implements Serializable {
                private String pic;
                /**
                 * The product is referred to by id and type only, with no name or price.
                 */
                private int productId;
                private int productType;

                public String getPic() { return pic; }
                public int getProductId() { return productId; }
                public int getProductType() { return productType; }
            }

            /**
             * Only an id and a name, shared by both category lists in PanelOne.
             */
            public static class StoreCategoryVO implements Serializable {
                private int id;
                private String name;

                public int getId() { return id; }
                public String getName() { return name; }
            }
        }
    }
}
