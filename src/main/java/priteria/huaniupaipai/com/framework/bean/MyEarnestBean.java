/*
 * Result code and message with a Data of deposit, availableDeposit, freezeDeposit and
 * nowFlashShot, all kept as Strings.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MyEarnestBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * Because these are Strings, no relation among the three deposit values is computed or
         * checked here, and any sum must be parsed by the caller.
         */
        private String availableDeposit;
        private String deposit;
        private String freezeDeposit;
        private String nowFlashShot;

        public String getAvailableDeposit() { return availableDeposit; }
        public String getDeposit() { return deposit; }
        public String getFreezeDeposit() { return freezeDeposit; }
        public String getNowFlashShot() { return nowFlashShot; }
    }
}
