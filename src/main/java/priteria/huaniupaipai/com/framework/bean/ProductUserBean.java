/*
 * Holds a code and a list whose Data entries add nothing to SocketRoomDetailsBean.Records and so
 * carry exactly its members.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ProductUserBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data extends SocketRoomDetailsBean.Records {
    }
}
