/*
 * Holds a room list for a product: a myRoomId value and a list of rooms, each with owner, icons,
 * counts, status, prices and end date. Unlike most replies here it has no code field. Room entries
 * have setters for every field except userIcons, so callers can create or edit them, while the
 * outer objects stay read-only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductRoomInfoBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * myRoomId reads 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private int myRoomId;
        private List<Data.RoomList> roomList;

        public int getMyRoomId() { return myRoomId; }
        public List<Data.RoomList> getRoomList() { return roomList; }

        public static class RoomList {
            private String endDate;
            private String icon;
            private int maxNumber;
            /**
             * price and startPrice are BigDecimal, so compare them with compareTo; equals also
             * checks scale, so 2.0 and 2.00 are not equal.
             */
            private BigDecimal price;
            private int roomId;
            private int roomStatus;
            private BigDecimal startPrice;
            private int useNumber;
            private int userCount;
            /**
             * userIcons is one String and has no setter, so unlike the other fields it cannot be
             * changed through this class.
             */
            private String userIcons;
            private int userId;
            private String userName;

            public String getEndDate() { return endDate; }
            public String getIcon() { return icon; }
            public int getMaxNumber() { return maxNumber; }
            public BigDecimal getPrice() { return price; }
            public int getRoomId() { return roomId; }
            public int getRoomStatus() { return roomStatus; }
            public BigDecimal getStartPrice() { return startPrice; }
            public int getUseNumber() { return useNumber; }
            public int getUserCount() { return userCount; }
            public String getUserIcons() { return userIcons; }
            public int getUserId() { return userId; }
            public String getUserName() { return userName; }
            public void setEndDate(String endDate) { this.endDate = endDate; }
            public void setIcon(String icon) { this.icon = icon; }
            public void setMaxNumber(int maxNumber) { this.maxNumber = maxNumber; }
            public void setPrice(BigDecimal price) { this.price = price; }
            public void setRoomId(int roomId) { this.roomId = roomId; }
            public void setRoomStatus(int roomStatus) { this.roomStatus = roomStatus; }
            public void setStartPrice(BigDecimal startPrice) { this.startPrice = startPrice; }
            public void setUseNumber(int useNumber) { this.useNumber = useNumber; }
            public void setUserCount(int userCount) { this.userCount = userCount; }
            public void setUserId(int userId) { this.userId = userId; }
            public void setUserName(String userName) { this.userName = userName; }
        }
    }
}
