/*
 * Holds a code and a Data with an app URL, content text, an integer updateState and a version
 * string, read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class VersionInfoBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private String appUrl;
        private String content;
        private int updateState;
        /**
         * versionsNumber is held as a String, so compareTo orders "1.10" before "1.9".
         */
        private String versionsNumber;

        public String getAppUrl() { return appUrl; }
        public String getContent() { return content; }
        public int getUpdateState() { return updateState; }
        public String getVersionsNumber() { return versionsNumber; }
    }
}
