/*
 * Holds an envelope of code, message and total around a list of evaluation entries, each with
 * amounts, grade, text, picture and video strings and member display data. Only giveAmount and
 * isGive in an entry have setters, so a caller can update those two on an existing entry in place
 * without rebuilding the list.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class EvaluateProductListBean {
    private int code;
    private List<Data> data;
    private String message;
    /**
     * total is stored apart from data, so it can differ from data.size(); as a primitive int it
     * reads 0 when absent.
     */
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }

    public static class Data {
        private String createTime;
        /**
         * evaluateAmount is a primitive double, so a missing value reads as 0.0 rather than null.
         */
        private double evaluateAmount;
        private int evaluateGrade;
        private String evaluateMessage;
        private String evaluatePic;
        private String evaluateVideo;
        private int giveAmount;
        private int id;
        private int isGive;
        private String memberPic;
        private String memberUsername;

        public String getCreateTime() { return createTime; }
        public double getEvaluateAmount() { return evaluateAmount; }
        public int getEvaluateGrade() { return evaluateGrade; }
        public String getEvaluateMessage() { return evaluateMessage; }
        public String getEvaluatePic() { return evaluatePic; }
        public String getEvaluateVideo() { return evaluateVideo; }
        public int getGiveAmount() { return giveAmount; }
        public int getId() { return id; }
        public int getIsGive() { return isGive; }
        public String getMemberPic() { return memberPic; }
        public String getMemberUsername() { return memberUsername; }
        public void setGiveAmount(int giveAmount) { this.giveAmount = giveAmount; }
        public void setIsGive(int isGive) { this.isGive = isGive; }
    }
}
