/*
 * Serializable payload of a code and a list of entries. The entries have the same fields as
 * NoviceTutorialBargainBean.Data plus a BigDecimal price.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CourseUserBargainBean implements Serializable {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data implements Serializable {
        private String icon;
        private String name;
        private long offerTime;
        private BigDecimal price;
        private BigDecimal profit;
        /**
         * Primitive boolean, so it reads false when unset.
         */
        private boolean bestLuck;

        public String getIcon() { return icon; }
        public String getName() { return name; }
        public long getOfferTime() { return offerTime; }
        public BigDecimal getPrice() { return price; }
        public BigDecimal getProfit() { return profit; }
        public boolean isBestLuck() { return bestLuck; }
    }
}
