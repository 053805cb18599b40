/*
 * Holds a response with a code, a message and a list of stores. Each store has an id, name,
 * address, location, region, logo, phone and business hours, read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class StoreHomeDialogList {
    private int code;
    /**
     * data is a list rather than one object, and it stays null if never set, which differs from an
     * empty list.
     */
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String businessTime;
        private String contactsPhone;
        private int id;
        private String location;
        private String region;
        private String storeAddress;
        private String storeLogo;
        private String storeName;

        public String getBusinessTime() { return businessTime; }
        public String getContactsPhone() { return contactsPhone; }
        public int getId() { return id; }
        public String getLocation() { return location; }
        public String getRegion() { return region; }
        public String getStoreAddress() { return storeAddress; }
        public String getStoreLogo() { return storeLogo; }
        public String getStoreName() { return storeName; }
    }
}
