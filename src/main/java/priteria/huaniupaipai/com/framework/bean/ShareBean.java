/*
 * Holds a response with an integer code and a nested Data carrying two URL strings, codeUrl and
 * url, read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ShareBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private String codeUrl;
        private String url;

        public String getCodeUrl() { return codeUrl; }
        public String getUrl() { return url; }
    }
}
