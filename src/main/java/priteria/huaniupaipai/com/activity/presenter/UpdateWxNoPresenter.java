/*
 * Queries an order by its number and forwards the bean to the view only when its code is 200. Any
 * other code is logged and dropped without telling the view, so the view then learns the call
 * ended only through onOver from onComplete. Errors go to onError.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class UpdateWxNoPresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public UpdateWxNoPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void test(String orderNo) {

        // orderNo is passed straight to getQueryPlaceOrder, and a forwarded bean keeps its code of
        // 200.
        addSubscription(mApiService.getQueryPlaceOrder(orderNo), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean bean) {
                Log.e("-------", "---------" + bean.getCode());

                    if (bean.getCode() == 200){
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
