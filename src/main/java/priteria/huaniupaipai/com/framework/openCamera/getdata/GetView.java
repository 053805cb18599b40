/*
 * Receives the grouped PicBean list that Presenter passes on.
 */
package priteria.huaniupaipai.com.framework.openCamera.getdata;

import java.util.List;

import priteria.huaniupaipai.com.framework.openCamera.bean.PicBean;

public interface GetView {
    void getsuccess(List<PicBean>  lists);

}
