/*
 * Holds an envelope of code, message and total around entries with only createTime, icon and
 * username, all Strings that stay null when absent; total is independent of the list length.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class FansListBeanV3 {
    private int code;
    private List<Data> data;
    private String message;
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }

    public static class Data {
        private String createTime;
        private String icon;
        private String username;

        public String getCreateTime() { return createTime; }
        public String getIcon() { return icon; }
        public String getUsername() { return username; }
    }
}
