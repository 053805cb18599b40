/*
 * Payload of a code and one nested record that has a String amount and an icon string.
 */
package priteria.huaniupaipai.com.framework;

public class MyCounterRecord {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        private String amount;
        private String icon;

        public String getAmount() { return amount; }
        public String getIcon() { return icon; }
    }
}
