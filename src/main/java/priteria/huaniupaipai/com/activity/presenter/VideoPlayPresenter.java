/*
 * Holds the view callback given to BasePresenter and, once initData runs, the hosting activity; it
 * defines no requests of its own.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class VideoPlayPresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public VideoPlayPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


}
