/*
 * Payload of a code, a message and a list of entries, each with type, id, name, picture and a
 * BigDecimal price.
 */
package priteria.huaniupaipai.com.framework;

import java.math.BigDecimal;
import java.util.List;

public class HomeCouponBean {
    private int code;
    /**
     * May be null when no list was filled in; callers should check before iterating.
     */
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private int contentType;
        /**
         * BigDecimal keeps the exact decimal value; compare with compareTo, because equals also
         * compares scale.
         */
        private BigDecimal guaranteedPrice;
        private int id;
        private String name;
        private String pic;

        public int getContentType() { return contentType; }
        public BigDecimal getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public String getName() { return name; }
        public String getPic() { return pic; }
    }
}
