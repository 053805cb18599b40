/*
 * Holds an envelope of code, message and total around light entries that keep only createTime,
 * evaluateMessage, memberPic and memberUsername, all read through getters.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class EvaluateProductListMemberBean {
    private int code;
    private List<Data> data;
    private String message;
    /**
     * total is kept separately from data and, being a primitive int, reads 0 when nothing set it.
     */
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }

    public static class Data {
        private String createTime;
        private String evaluateMessage;
        private String memberPic;
        private String memberUsername;

        public String getCreateTime() { return createTime; }
        public String getEvaluateMessage() { return evaluateMessage; }
        public String getMemberPic() { return memberPic; }
        public String getMemberUsername() { return memberUsername; }
    }
}
