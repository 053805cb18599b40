/*
 * Holds a personal profile reply: a code, a message and a data part with name, icon, phone,
 * autograph, gender, identity, invite code, referrer and a boundWx flag.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    /**
     * Data must itself be Serializable, because serializing the outer object also writes its data
     * field; without it Java serialization would fail with NotSerializableException.
     */
    public static class Data implements Serializable {
        private String autograph;
        private int gender;
        private String icon;
        private int identity;
        private String inviteCode;
        private String phone;
        private String referrer;
        private String username;
        /**
         * boundWx reads false, and gender and identity read 0, when unset.
         */
        private boolean boundWx;

        public String getAutograph() { return autograph; }
        public int getGender() { return gender; }
        public String getIcon() { return icon; }
        public int getIdentity() { return identity; }
        public String getInviteCode() { return inviteCode; }
        public String getPhone() { return phone; }
        public String getReferrer() { return referrer; }
        public String getUsername() { return username; }
        public boolean isBoundWx() { return boundWx; }
    }
}
