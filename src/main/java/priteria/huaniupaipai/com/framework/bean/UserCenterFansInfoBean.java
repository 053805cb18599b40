/*
 * Holds a code, a message and a Data of integer counts, namely total, direct, plain and vip
 * numbers, plus an identity value. All members are read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UserCenterFansInfoBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private int directlyNumber;
        /**
         * identity is an int placed among the counts, and it defaults to 0 when unset.
         */
        private int identity;
        private int plainNumber;
        private int totalNumber;
        private int vipNumber;

        public int getDirectlyNumber() { return directlyNumber; }
        public int getIdentity() { return identity; }
        public int getPlainNumber() { return plainNumber; }
        public int getTotalNumber() { return totalNumber; }
        public int getVipNumber() { return vipNumber; }
    }
}
