/*
 * Serializable payload of a code and a list of address entries, so it can be passed in an Intent
 * or Bundle. The nested Data type is Serializable too, because every object in the graph must be
 * serializable for that to work.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBeanV2 implements Serializable {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data implements Serializable {
        private String city;
        /**
         * An int rather than a boolean; which values mark a default entry is not decided here.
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
