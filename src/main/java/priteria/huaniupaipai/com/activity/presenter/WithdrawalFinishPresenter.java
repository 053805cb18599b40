/*
 * Sends one order-query request and forwards the response to the view only when its code is 200.
 * test passes its string to mApiService.getQueryPlaceOrder through addSubscription; errors reach
 * mView.onError and completion reaches mView.onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class WithdrawalFinishPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;
    public WithdrawalFinishPresenter(CallBackListener<Object> exampleCallBackListener) {
        super(exampleCallBackListener);
    }

    public void initData(Activity activity) {
        this.activity = activity;

    }
    public void test(String xx) {
        addSubscription(mApiService.getQueryPlaceOrder(xx), new Observer<BaseBean>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean orderBean) {
                Log.e("-------", "---------" + orderBean.getCode());
                // Only code 200 reaches onRequestSucess. For any other code onNext makes no
                // callback, so onOver from onComplete is the only signal the view gets.
                if (orderBean.getCode() == 200) {
                    mView.onRequestSucess(orderBean);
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
        });
    }
}
