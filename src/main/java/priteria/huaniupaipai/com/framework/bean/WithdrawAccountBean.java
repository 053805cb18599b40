/*
 * Holds a code and a Data with an integer type plus two parallel pairs of strings, wxIcon with
 * wxNickname and zfbIcon with zfbNickname. All members are read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class WithdrawAccountBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * type defaults to 0 when unset.
         */
        private int type;
        private String wxIcon;
        private String wxNickname;
        private String zfbIcon;
        private String zfbNickname;

        public int getType() { return type; }
        public String getWxIcon() { return wxIcon; }
        public String getWxNickname() { return wxNickname; }
        public String getZfbIcon() { return zfbIcon; }
        public String getZfbNickname() { return zfbNickname; }
    }
}
