/*
 * Payload of a code, a message and one address entry with the same fields as
 * AddressListBeanV2.Data. This Data is not Serializable, so it cannot be passed through Java
 * serialization the way the list version can.
 */
package priteria.huaniupaipai.com.framework.bean;

public class AddressSingleBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String city;
        /**
         * Int flag with the same form as in the list bean.
         */
        private int defaultAddress;
        private String detailedAddress;
        private int id;
        private String phone;
        private String province;
        private String receiverName;
        private String region;

        public String getCity() { return city; }
        public int getDefaultAddress() { return defaultAddress; }
        public String getDetailedAddress() { return detailedAddress; }
        public int getId() { return id; }
        public String getPhone() { return phone; }
        public String getProvince() { return province; }
        public String getReceiverName() { return receiverName; }
        public String getRegion() { return region; }
    }
}
