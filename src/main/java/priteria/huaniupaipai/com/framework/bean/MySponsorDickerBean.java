/*
 * Result code and a list of Data entries. Each has an entry id, a product id, name, picture and
 * type, two int counters and two price strings.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MySponsorDickerBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * count and number are distinct int fields with no relation enforced here, and both read 0
         * when never assigned.
         */
        private int count;
        private String guaranteedPrice;
        private int id;
        private int number;
        private String price;
        private int productId;
        private String productName;
        private String productPic;
        private int productType;

        public int getCount() { return count; }
        public String getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public int getNumber() { return number; }
        public String getPrice() { return price; }
        public int getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPic() { return productPic; }
        public int getProductType() { return productType; }
    }
}
