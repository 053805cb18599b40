/*
 * Fetches logistics data and order details for one order id and relays each response to a
 * raw-typed CallBackListener view. initView stores the Activity. getLogic forwards every bean
 * whatever its code, while getFlashOrderInfoV2 forwards only code 10000 and otherwise calls
 * onOver. Both call onOver on completion and onError on failure.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;

public class LogisticalPresenter extends BasePresenter<CallBackListener> {
    Activity context;

    public LogisticalPresenter(CallBackListener listener) {
        super(listener);
    }


    public void initView(Activity context) {
        this.context = context;

    }

    public void getLogic(int orderId) {
        addSubscription(mApiService.getLogic(orderId), new Observer<LogicBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LogicBean bean) {


                // An exception thrown while the view handles the bean is caught and printed here,
                // so it does not propagate out of onNext.
                try {
                    mView.onRequestSucess(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

                // An RxJava error ends the stream without onComplete, so onError is the view's
                // only signal on this path.
                mView.onError(e);

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    public void getFlashOrderInfoV2(int orderId) {
        addSubscription(mApiService.getOrderInfoV3(orderId), new Observer<OrderInfoBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBeanV3 bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
                    // A non-10000 code sends onOver without the bean. If the stream then
                    // completes, onComplete sends onOver again.
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
                mView.onError(e);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }
}
