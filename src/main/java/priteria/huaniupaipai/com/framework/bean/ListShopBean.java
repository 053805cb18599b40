/*
 * Holds a code and message around a list of read-only shop entries with name, image, address
 * parts, approval time, a location string and an int storeCondition.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ListShopBean {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String approveTime;
        private String city;
        private String detailAddress;
        private String imagePhoto;
        /**
         * locationLatLng is a single String, so callers must split and parse it themselves.
         */
        private String locationLatLng;
        private String name;
        private String province;
        private String region;
        /**
         * storeCondition is a primitive int, so a missing value reads as 0.
         */
        private int storeCondition;

        public String getApproveTime() { return approveTime; }
        public String getCity() { return city; }
        public String getDetailAddress() { return detailAddress; }
        public String getImagePhoto() { return imagePhoto; }
        public String getLocationLatLng() { return locationLatLng; }
        public String getName() { return name; }
        public String getProvince() { return province; }
        public String getRegion() { return region; }
        public int getStoreCondition() { return storeCondition; }
    }
}
