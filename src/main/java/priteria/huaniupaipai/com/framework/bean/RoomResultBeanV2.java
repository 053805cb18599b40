/*
 * Holds a flat list of price entries with a code, message and total, rather than a nested page as
 * in RoomResultBean. Each entry has an icon, identity, BigDecimal price, price time string and
 * user name.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class RoomResultBeanV2 {
    private int code;
    private List<Data> data;
    private String message;
    /**
     * total reads 0 when unset and is kept apart from the list's own size.
     */
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }

    public static class Data {
        private String icon;
        private int identity;
        private BigDecimal price;
        private String priceTime;
        private String userName;

        public String getIcon() { return icon; }
        public int getIdentity() { return identity; }
        public BigDecimal getPrice() { return price; }
        public String getPriceTime() { return priceTime; }
        public String getUserName() { return userName; }
    }
}
