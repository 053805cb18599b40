/*
 * Sends one query-place-order request through the base presenter's API service and reports the
 * outcome to a generic callback view. initData only stores the activity. test passes a response to
 * onRequestSucess only when its code is 200, sends stream errors to onError, and signals
 * completion with onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class FacilityServicesPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;
    public FacilityServicesPresenter(CallBackListener<Object> mView) {
        super(mView);
    }
    public void initData(Activity activity){
        this.activity = activity;
    }

    public void test(String str) {
        addSubscription(mApiService.getQueryPlaceOrder(str), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean o) {
                Log.e("-------", "---------" + o.getCode());
                // Any other code gets no call here, so the view hears only onOver, from
                // onComplete.
                if (o.getCode() == 200) {
                    mView.onRequestSucess(o);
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
