/*
 * Issues one request from a splash screen and forwards a successful BaseBean to the view. Unlike
 * the other presenters, it treats code 200 as success and never shows a toast, so the stored
 * Activity is not read here.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public  class SplashPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;

    public SplashPresenter(CallBackListener<Object> mView) {
        super(mView);

    }
    public void initData(Activity activity) {
        this.activity=activity;
    }

    /**
     * userId is passed unchanged to getQueryPlaceOrder. A reply with any code other than 200 is
     * dropped silently, and the view learns that the call ended only through onOver from
     * onComplete.
     */
    public void test(String userId) {
        Observable<BaseBean> friendsCircleBeans = mApiService.getQueryPlaceOrder(userId);
        Observer<BaseBean> observer = new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean headMesBean) {

                Log.e( "-------", "---------" + headMesBean.getCode());
                if (headMesBean.getCode() == 200) {

                    mView.onRequestSucess(headMesBean);
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

        };
        addSubscription(friendsCircleBeans, observer);
    }

}
