/*
 * Holds one nested profile record in data, and its Data class keeps seven strings for avatar,
 * location, gender, nickname and open_id. Nothing here has a setter or constructor, so getData
 * stays null unless something fills it by reflection, and callers should check it before reading
 * the profile strings.
 */
package priteria.huaniupaipai.com.framework.bean;

public class DyDataBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String avatar;
        private String city;
        private String country;
        private String gender;
        private String nickname;
        private String open_id;
        private String province;

        public String getAvatar() { return avatar; }
        public String getCity() { return city; }
        public String getCountry() { return country; }
        public String getGender() { return gender; }
        public String getNickname() { return nickname; }
        public String getOpen_id() { return open_id; }
        public String getProvince() { return province; }
    }
}
