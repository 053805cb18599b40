/*
 * Sends one query request with the given string and hands the returned bean to the view only when
 * its code is 200.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

//demo示例
public class RegionSelectionPresenter extends BasePresenter<CallBackListener<Object>>  {
    Activity activity;
    public RegionSelectionPresenter(CallBackListener<Object> view) {
        super(view);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void test(String test) {
        addSubscription(mApiService.getQueryPlaceOrder(test),new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(BaseBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                // This presenter checks for 200, not the 10000 the others use. Any other code is
                // dropped without a callback, and the view then hears only onOver from onComplete.
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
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
