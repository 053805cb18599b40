/*
 * Result code, message, an int total and a list of Data entries, each with id, name, logo and
 * detailAddress.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MyShopListBean {
    private int code;
    private List<Data> data;
    private String message;
    /**
     * Total is separate from the list, so it need not match getData().size().
     */
    private int total;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }

    public static class Data {
        private String detailAddress;
        private int id;
        private String logo;
        private String name;

        public String getDetailAddress() { return detailAddress; }
        public int getId() { return id; }
        public String getLogo() { return logo; }
        public String getName() { return name; }
    }
}
