/*
 * Holds a list of nested records that each carry only a room identifier string, exposed through
 * plain getter and setter pairs with no logic of their own.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class AuctionDialogLocalRecord {

    List<ListDataBean> listDataBean;

    public List<ListDataBean> getListDataBean() {
        return listDataBean;
    }

    public void setListDataBean(List<ListDataBean> listDataBean) {
        this.listDataBean = listDataBean;
    }

    public static class ListDataBean {
        String roomId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }



}
