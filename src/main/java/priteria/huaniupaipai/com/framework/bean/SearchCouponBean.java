/*
 * Holds a code and a list of coupon search results, each with store and item names, picture,
 * location, sale text, distance, book status and two prices.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SearchCouponBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int bookStatus;
        /**
         * directPrice and marketPrice are primitive doubles, so a missing price reads 0.0 and
         * cannot be told apart from a real zero; distance is an int that likewise reads 0.
         */
        private double directPrice;
        private int distance;
        private int id;
        private String location;
        private double marketPrice;
        private String name;
        private String pic;
        private String sale;
        private String storeName;

        public int getBookStatus() { return bookStatus; }
        public double getDirectPrice() { return directPrice; }
        public int getDistance() { return distance; }
        public int getId() { return id; }
        public String getLocation() { return location; }
        public double getMarketPrice() { return marketPrice; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getSale() { return sale; }
        public String getStoreName() { return storeName; }
    }
}
