/*
 * Holds a code, a message and a list of products, each with an id, name, album picture and
 * BigDecimal price, read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class VipProductBean {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String albumPic;
        private int id;
        private String name;
        /**
         * price is null when absent, and BigDecimal keeps decimal amounts exact.
         */
        private BigDecimal price;

        public String getAlbumPic() { return albumPic; }
        public int getId() { return id; }
        public String getName() { return name; }
        public BigDecimal getPrice() { return price; }
    }
}
