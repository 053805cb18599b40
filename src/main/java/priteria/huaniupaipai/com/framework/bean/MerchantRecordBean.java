/*
 * Result code with a Data carrying only an int id, which reads 0 if never assigned.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MerchantRecordBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int id;

        public int getId() { return id; }
    }
}
