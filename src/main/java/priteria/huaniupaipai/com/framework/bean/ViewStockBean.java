/*
 * Holds a code, a message and a list of entries, each pairing attribute value id and name strings
 * with an id and a stock count. Only stock can be changed after creation.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ViewStockBean {
    private int code;
    private List<Data> data;
    private String message;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String attributeValueIds;
        private String attributeValueNames;
        private int id;
        private int stock;

        public String getAttributeValueIds() { return attributeValueIds; }
        public String getAttributeValueNames() { return attributeValueNames; }
        public int getId() { return id; }
        public int getStock() { return stock; }
        /**
         * Stores any int exactly as given, with no bounds applied.
         */
        public void setStock(int stock) { this.stock = stock; }
    }
}
