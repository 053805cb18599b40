/*
 * Callback through which Mode hands the grouped PicBean list to its caller.
 */
package priteria.huaniupaipai.com.framework.openCamera.getdata;

import java.util.List;

import priteria.huaniupaipai.com.framework.openCamera.bean.PicBean;

public interface GetDataSuccess {
    void getDataSuccess(List<PicBean> piclist);
}
