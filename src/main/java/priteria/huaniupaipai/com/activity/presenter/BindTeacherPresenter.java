/*
 * Runs a single request, test, that queries a place order by id through mApiService and reports
 * the result to the shared CallBackListener.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class BindTeacherPresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public BindTeacherPresenter(CallBackListener<Object> mCallback) {
        super(mCallback);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * The result arrives as a BaseBean from getQueryPlaceOrder.
     */
    public void test(String id) {
        addSubscription(mApiService.getQueryPlaceOrder(id),
                new Observer<BaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        // Success here is code 200, not the 10000 the other presenters check. Any
                        // other code is dropped without a toast or onError, and the view learns
                        // the request ended only when onComplete calls onOver.
                        if (mBean.getCode() == 200) {
                            mView.onRequestSucess(mBean);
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
