/*
 * Holds a code and message around one Data record of per-type evaluation amounts, all read through
 * getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class EvaluateTypeAmount {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * allEvaluateAmount is a primitive double that defaults to 0.0, while the other five
         * amounts are Strings that stay null when absent, so they must be parsed before any
         * arithmetic with it.
         */
        private double allEvaluateAmount;
        private String differenceEvaluateAmount;
        private String goodEvaluateAmount;
        private String mediumEvaluateAmount;
        private String picEvaluateAmount;
        private String videoEvaluateAmount;

        public double getAllEvaluateAmount() { return allEvaluateAmount; }
        public String getDifferenceEvaluateAmount() { return differenceEvaluateAmount; }
        public String getGoodEvaluateAmount() { return goodEvaluateAmount; }
        public String getMediumEvaluateAmount() { return mediumEvaluateAmount; }
        public String getPicEvaluateAmount() { return picEvaluateAmount; }
        public String getVideoEvaluateAmount() { return videoEvaluateAmount; }
    }
}
