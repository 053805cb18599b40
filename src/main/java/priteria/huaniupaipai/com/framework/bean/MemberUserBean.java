/*
 * Carries a result code, a message and a DataBean of member profile values, all read-only through
 * getters.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MemberUserBean {
    private int code;
    private DataBean data;
    private String message;

    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMessage() { return message; }

    public static class DataBean {
        /**
         * Blance is stored as a double, so fractional amounts carry binary floating-point
         * rounding, and it reads 0.0 when never assigned.
         */
        private double blance;
        private int gender;
        private String icon;
        private int id;
        private String nickname;
        private String personalizedSignature;

        public double getBlance() { return blance; }
        public int getGender() { return gender; }
        public String getIcon() { return icon; }
        public int getId() { return id; }
        public String getNickname() { return nickname; }
        public String getPersonalizedSignature() { return personalizedSignature; }
    }
}
