/*
 * Holds a code, a message and a Data pairing a BigDecimal amount with a room id. The amount is
 * null when absent, while roomId defaults to 0.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;

public class UserBargainV2Bean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private BigDecimal amount;
        private int roomId;

        public BigDecimal getAmount() { return amount; }
        public int getRoomId() { return roomId; }
    }
}
