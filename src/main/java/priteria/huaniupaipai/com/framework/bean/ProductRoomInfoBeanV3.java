/*
 * Holds a code and a list of room entries, each giving only a room id, a user id and an icon
 * string; the list is returned as stored and is null when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ProductRoomInfoBeanV3 {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String icon;
        private int roomId;
        private int userId;

        public String getIcon() { return icon; }
        public int getRoomId() { return roomId; }
        public int getUserId() { return userId; }
    }
}
