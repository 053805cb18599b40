/*
 * Result code and a list of message entries. Each Data carries a caption, createTime, an int
 * isRead and message text. It can also nest a FlashVo with a product id, name and picture, and an
 * Order with deliveryCompany, id and orderSn.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MessageByTypeIdBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String caption;
        private String createTime;
        /**
         * flashVo and order are separate nested objects, and either one is null when never
         * assigned, so callers must check each before reading its fields.
         */
        private Data.FlashVo flashVo;
        /**
         * isRead is an int rather than a boolean, so any int value can be held, and it reads 0
         * when never assigned.
         */
        private int isRead;
        private String message;
        private Data.Order order;

        public String getCaption() { return caption; }
        public String getCreateTime() { return createTime; }
        public Data.FlashVo getFlashVo() { return flashVo; }
        public int getIsRead() { return isRead; }
        public String getMessage() { return message; }
        public Data.Order getOrder() { return order; }

        public static class FlashVo {
            private int productId;
            private String productName;
            private String productPic;

            public int getProductId() { return productId; }
            public String getProductName() { return productName; }
            public String getProductPic() { return productPic; }
        }

        public static class Order {
            private String deliveryCompany;
            private int id;
            private String orderSn;

            public String getDeliveryCompany() { return deliveryCompany; }
            public int getId() { return id; }
            public String getOrderSn() { return orderSn; }
        }
    }
}
