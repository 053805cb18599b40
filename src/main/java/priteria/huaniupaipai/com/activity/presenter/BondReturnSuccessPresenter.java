/*
 * Presenter with one request. test sends the given type to getQueryPlaceOrder and forwards the
 * returned BaseBean to the view only when its code is 200. Failures go to onError, and completion
 * goes to onOver. initData stores an Activity, which the request handling below never reads.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class BondReturnSuccessPresenter extends BasePresenter<CallBackListener<Object>> {


    public BondReturnSuccessPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    Activity activity;

    public void initData(Activity activity) {
        this.activity = activity;

    }


    public void test(String type) {
        addSubscription(mApiService.getQueryPlaceOrder(type), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean model) {
                Log.e("-------", "---------" + model.getCode());
                // Any code other than 200 is dropped without a message, so the view sees only
                // onOver from onComplete.
                if (model.getCode() == 200) {

                    mView.onRequestSucess(model);

                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }
}
