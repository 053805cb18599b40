/*
 * Pairs a list of room entries, typed as ProductRoomInfoBean.Data.RoomList, with a list of
 * SocketRoomDetailsBean.Records user entries, both read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SocketRoomListBean {
    private List<ProductRoomInfoBean.Data.RoomList> roomList;
    private List<SocketRoomDetailsBean.Records> userList;

    public List<ProductRoomInfoBean.Data.RoomList> getRoomList() { return roomList; }
    public List<SocketRoomDetailsBean.Records> getUserList() { return userList; }
}
