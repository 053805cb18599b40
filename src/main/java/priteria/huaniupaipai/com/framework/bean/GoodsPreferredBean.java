/*
 * Holds a code and a list of read-only product entries with contentType, guaranteedPrice, id,
 * name, pic and productIsRoom.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class GoodsPreferredBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int contentType;
        /**
         * guaranteedPrice is a String in this bean, whereas FlashShotCategoryListBean holds it as
         * a BigDecimal, so shared code must convert one of them.
         */
        private String guaranteedPrice;
        private int id;
        private String name;
        private String pic;
        private int productIsRoom;

        public int getContentType() { return contentType; }
        public String getGuaranteedPrice() { return guaranteedPrice; }
        public int getId() { return id; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public int getProductIsRoom() { return productIsRoom; }
    }
}
