/*
 * Carries another user's profile reply: a code and message plus a data part split into basic
 * details (a wechatCode string) and member details (icon, phone, username).
 */
package priteria.huaniupaipai.com.framework.bean;

public class OtherPeopleBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * Either part is null if not set, so read getBasic() and getMember() with null checks.
         */
        private Data.Basic basic;
        private Data.Member member;

        public Data.Basic getBasic() { return basic; }
        public Data.Member getMember() { return member; }

        public static class Basic {
            private String wechatCode;

            public String getWechatCode() { return wechatCode; }
        }

        public static class Member {
            private String icon;
            private String phone;
            private String username;

            public String getIcon() { return icon; }
            public String getPhone() { return phone; }
            public String getUsername() { return username; }
        }
    }
}
