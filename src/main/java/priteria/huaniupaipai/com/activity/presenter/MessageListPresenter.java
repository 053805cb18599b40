/*
 * Sends a request keyed by a flash shot id through the shared API service and relays the result to
 * the view callback. Only a response whose code is 200 reaches onRequestSucess; any other code is
 * logged and goes no further, while stream errors go to onError and normal completion goes to
 * onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class MessageListPresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public MessageListPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void test(String flashShotId) {
        Observer observer = new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean fundInfoBean) {
                Log.e("-------", "---------" + fundInfoBean.getCode());
                if (fundInfoBean.getCode() == 200) {
                    mView.onRequestSucess(fundInfoBean);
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
        // The observer is built first and then paired with the request observable through
        // addSubscription from BasePresenter.
        addSubscription(mApiService.getQueryPlaceOrder(flashShotId), observer);
    }

}
