/*
 * Connects a GetView to a Mode; the Mode, and its initial media query, are created in the
 * constructor. getData passes the grouped PicBean list from Mode's callback straight to the view.
 */
package priteria.huaniupaipai.com.framework.openCamera.getdata;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import priteria.huaniupaipai.com.framework.openCamera.bean.PicBean;

public class Presenter {
    private  GetView getView;
    private Mode mode;

    public Presenter(GetView getView) {
        this.getView = getView;
        mode = new Mode();
    }
    public void getData(FragmentActivity activity){
        mode.dataSuccess(new GetDataSuccess() {
            @Override
            public void getDataSuccess(List<PicBean> piclist) {
                getView.getsuccess(piclist);
            }
        },activity);
    }
}
