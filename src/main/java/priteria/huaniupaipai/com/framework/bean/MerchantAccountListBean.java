/*
 * Result code plus a Data with two lists, eshopList and storeList, which share one element type
 * holding an id, name and type.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MerchantAccountListBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private List<Data.EshopList> eshopList;
        /**
         * storeList reuses the EshopList class, so entries in both lists have identical fields and
         * differ only in which getter returns them.
         */
        private List<Data.EshopList> storeList;

        public List<Data.EshopList> getEshopList() { return eshopList; }
        public List<Data.EshopList> getStoreList() { return storeList; }

        public static class EshopList {
            private int id;
            private String name;
            private int type;

            public int getId() { return id; }
            public String getName() { return name; }
            public int getType() { return type; }
        }
    }
}
