/*
 * Result code and message. The nested Data.Records describes a place by city, region,
 * detailAddress, label, imagePhoto and a single locationLatLng string.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MyTeamMerchantBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }

    public static class Data {

        public static class Records {
            private String city;
            private String detailAddress;
            private String imagePhoto;
            private String label;
            /**
             * Coordinates come as one String rather than two doubles, so splitting and parsing it
             * is left to callers; no format is fixed here.
             */
            private String locationLatLng;
            private String region;

            public String getCity() { return city; }
            public String getDetailAddress() { return detailAddress; }
            public String getImagePhoto() { return imagePhoto; }
            public String getLabel() { return label; }
            public String getLocationLatLng() { return locationLatLng; }
            public String getRegion() { return region; }
        }
    }
}
