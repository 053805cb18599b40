/*
 * Holds a code and a Data of integer counters named unpaid, paid, delivered and evaluate, plus an
 * evaluateType value. They are read through getters only, and all default to 0 when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UserCenterOrderInfoBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int delivered;
        private int evaluate;
        private int evaluateType;
        private int paid;
        private int unpaid;

        public int getDelivered() { return delivered; }
        public int getEvaluate() { return evaluate; }
        public int getEvaluateType() { return evaluateType; }
        public int getPaid() { return paid; }
        public int getUnpaid() { return unpaid; }
    }
}
