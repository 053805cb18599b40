/*
 * Result code and a list of Data entries, each with a double amount, an id and a name.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MerchantWindowListBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        /**
         * Amount is a double, so values carry floating-point rounding.
         */
        private double amount;
        private int id;
        private String name;

        public double getAmount() { return amount; }
        public int getId() { return id; }
        public String getName() { return name; }
    }
}
