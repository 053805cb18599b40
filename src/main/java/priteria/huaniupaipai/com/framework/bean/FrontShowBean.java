/*
 * Holds a code with a setter and a list of entries, each giving a picOrVideo string, a productId
 * and an int productType.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class FrontShowBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class Data {
        private String picOrVideo;
        /**
         * productId is a String here, so matching it against int ids elsewhere needs a conversion.
         */
        private String productId;
        private int productType;

        public String getPicOrVideo() { return picOrVideo; }
        public String getProductId() { return productId; }
        public int getProductType() { return productType; }
    }
}
