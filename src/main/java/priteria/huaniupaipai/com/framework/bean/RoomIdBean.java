/*
 * Holds a room reply: a code, a message, and a data part with the room id, add time, minimum
 * number, pay status, room status and three lists. PriceList, RoomList and UserList are declared
 * directly in RoomIdBean rather than in Data, and RoomResultBean reuses PriceList for its paged
 * records.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class RoomIdBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private String addTime;
        private int minNumber;
        private int payStatus;
        /**
         * The price, room and user lists are each null when unset, and the getters return them
         * without copying.
         */
        private List<PriceList> priceList;
        private String roomId;
        private List<RoomList> roomList;
        /**
         * roomStatus here is an Integer and can be null, while RoomList.roomStatus is a plain int
         * that reads 0; unboxing a null one throws NullPointerException.
         */
        private Integer roomStatus;
        private List<UserList> userList;

        public String getAddTime() { return addTime; }
        public int getMinNumber() { return minNumber; }
        public int getPayStatus() { return payStatus; }
        public List<PriceList> getPriceList() { return priceList; }
        public String getRoomId() { return roomId; }
        public List<RoomList> getRoomList() { return roomList; }
        public Integer getRoomStatus() { return roomStatus; }
        public List<UserList> getUserList() { return userList; }
    }

    public static class PriceList {
        private String icon;
        private int identity;
        /**
         * price is a Double and time an Integer, both nullable, whereas identity and userId are
         * ints.
         */
        private Double price;
        private Integer time;
        private int userId;
        private String userName;
        private String userPicUrl;

        public String getIcon() { return icon; }
        public int getIdentity() { return identity; }
        public Double getPrice() { return price; }
        public Integer getTime() { return time; }
        public int getUserId() { return userId; }
        public String getUserName() { return userName; }
        public String getUserPicUrl() { return userPicUrl; }
    }

    public static class RoomList {
        private String roomId;
        private int roomStatus;
        /**
         * Each room entry nests its own user list of the same UserList type that Data uses, which
         * holds only an icon string.
         */
        private List<UserList> userList;

        public String getRoomId() { return roomId; }
        public int getRoomStatus() { return roomStatus; }
        public List<UserList> getUserList() { return userList; }
    }

    public static class UserList {
        private String icon;

        public String getIcon() { return icon; }
    }
}
