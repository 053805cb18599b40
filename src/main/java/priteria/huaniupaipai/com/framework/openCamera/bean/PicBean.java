/*
 * Holds one date label together with the PictureBean entries that share it; Mode fills it with one
 * group per year-and-month label.
 */
package priteria.huaniupaipai.com.framework.openCamera.bean;

import java.util.ArrayList;

public class PicBean {

    private ArrayList<PictureBean> picbean;
    private String date;

    public ArrayList<PictureBean> getPicbean() {
        return picbean;
    }

    public void setPicbean(ArrayList<PictureBean> picbean) {
        this.picbean = picbean;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
