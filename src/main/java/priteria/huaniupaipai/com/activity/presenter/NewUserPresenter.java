/*
 * Presenter with one request that fetches a column-show panel from the auction base URL for a
 * given pid and forwards the bean to the view. It differs from the team presenter on failure: a
 * code other than 10000 only calls onOver, with no toast, and a stream error is both reported to
 * the view and printed.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class NewUserPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;
    public NewUserPresenter(CallBackListener<Object> mView) {
        super(mView);
    }
    public void initData(Activity activity){
        this.activity=activity;
    }
    /**
     * pid is the only varying parameter; platformType and typePalce are fixed in the query string.
     */
    public void getColumnShow(int pid){
        String url= RequestUrlMap.BaseUrlAuction+"open/panel/columnShow?platformType=3&typePalce=0&pid="+pid;
        addSubscription(mApiService.getColumnShow(url), new Observer<ColumnShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ColumnShowBean baseBean) {
                LogUtils.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    // A rejected code ends the request silently; the view never sees the bean or
                    // its message.
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }

}
