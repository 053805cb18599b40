/*
 * Holds a code, a total count and a list typed directly as SocketRoomDetailsBean.Records, with no
 * subclass in between.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class RoomInfoDetailsRecordBean {
    private int code;
    private List<SocketRoomDetailsBean.Records> data;
    private int total;

    public int getCode() { return code; }
    public List<SocketRoomDetailsBean.Records> getData() { return data; }
    public int getTotal() { return total; }
}
