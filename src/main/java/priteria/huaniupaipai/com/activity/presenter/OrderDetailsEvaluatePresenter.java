/*
 * Presenter whose one method sends an order detail id to getQueryPlaceOrder and forwards the
 * resulting BaseBean to the view when its code is 200. The activity from initData is stored but no
 * toast is shown on any path.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class OrderDetailsEvaluatePresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;
    public OrderDetailsEvaluatePresenter(CallBackListener<Object> mView) {
        super(mView);
    }
    public void initData(Activity activity){
        this.activity=activity;
    }

    public void test(String  orderDetailId){
        addSubscription(mApiService.getQueryPlaceOrder(orderDetailId), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                // Any other code is dropped without a call to the view in onNext; the onOver from
                // onComplete is then the only signal the view gets.
                if (baseBean.getCode()==200) {
                    mView.onRequestSucess(baseBean);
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
