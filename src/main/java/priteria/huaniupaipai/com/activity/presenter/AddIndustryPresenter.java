/*
 * Sends one query-place-order request with a caller-supplied string and reports the result to the
 * CallBackListener given at construction. The request and its observer go to the inherited
 * addSubscription. The observer sends a code-200 reply to onRequestSucess, errors to onError and
 * completion to onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class AddIndustryPresenter extends BasePresenter<CallBackListener<Object>> {

    // 上下文
    Activity activity;


    public AddIndustryPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * desc 初始化数据
     */
    public void initData(Activity activity) {
        this.activity = activity;
    }


    public void test(String other){
        addSubscription(mApiService.getQueryPlaceOrder(other), new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean value) {
                Log.e("-------", "---------" + value.getCode());
                // Success here is code 200, not the 10000 that most presenters use. Any other code
                // makes no call from onNext, so the view hears only onOver when the stream
                // completes.
                if (value.getCode() == 200) {
                    mView.onRequestSucess(value);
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
