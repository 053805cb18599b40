/*
 * Serializable payload of a code, a message and a list of entries with icon, name, offer time,
 * BigDecimal profit and a bestLuck flag.
 */
package priteria.huaniupaipai.com.framework;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NoviceTutorialBargainBean implements Serializable {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data implements Serializable {
        private String icon;
        private String name;
        private long offerTime;
        private BigDecimal profit;
        /**
         * Primitive boolean, so an entry that never had it set reads as false.
         */
        private boolean bestLuck;

        public String getIcon() { return icon; }
        public String getName() { return name; }
        public long getOfferTime() { return offerTime; }
        public BigDecimal getProfit() { return profit; }
        public boolean isBestLuck() { return bestLuck; }
    }
}
