/*
 * Holds a store detail response: a code, a message and a Data with the store's name, address,
 * location, logo, album, image map, phone, hours, description, id and subscription value. All
 * members are read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class StoreDetailsBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String businessTime;
        private String contactsPhone;
        private String description;
        private int id;
        /**
         * imageMap and storeAlbum are plain strings, so any structure inside them has to be parsed
         * by the caller.
         */
        private String imageMap;
        /**
         * isSubscription is an int rather than a boolean, so it can hold more than two values, and
         * it defaults to 0 when absent.
         */
        private int isSubscription;
        private String location;
        private String storeAddress;
        private String storeAlbum;
        private String storeLogo;
        private String storeName;

        public String getBusinessTime() { return businessTime; }
        public String getContactsPhone() { return contactsPhone; }
        public String getDescription() { return description; }
        public int getId() { return id; }
        public String getImageMap() { return imageMap; }
        public int getIsSubscription() { return isSubscription; }
        public String getLocation() { return location; }
        public String getStoreAddress() { return storeAddress; }
        public String getStoreAlbum() { return storeAlbum; }
        public String getStoreLogo() { return storeLogo; }
        public String getStoreName() { return storeName; }
    }
}
