/*
 * Holds an envelope of code, message and total around member entries carrying memberId, username,
 * icon, identity and childrenNumber.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class FansListBeanV2 {
    private int code;
    private List<Data> data;
    private String message;
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }

    public static class Data {
        /**
         * childrenNumber, identity and memberId are primitive ints defaulting to 0, so a 0 cannot
         * be told apart from a missing value.
         */
        private int childrenNumber;
        private String icon;
        private int identity;
        private int memberId;
        private String username;

        public int getChildrenNumber() { return childrenNumber; }
        public String getIcon() { return icon; }
        public int getIdentity() { return identity; }
        public int getMemberId() { return memberId; }
        public String getUsername() { return username; }
    }
}
