/*
 * Issues five independent requests for a lucky-draw home screen. Three take no arguments and two
 * are paged by page and size, and all report to one CallBackListener. Each method passes an API
 * observable and an anonymous observer to addSubscription, then logs the response code before
 * checking it. All five hand their beans to the same onRequestSucess without rewriting the code,
 * so the bean's class is the only thing that tells the view which request answered.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ChanceDetailsFindAllBean;
import priteria.huaniupaipai.com.framework.bean.ProductSucceedFindAllBean;
import priteria.huaniupaipai.com.framework.bean.RaffleLimitRecordBean;
import priteria.huaniupaipai.com.framework.bean.SucceedRecordBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * Presenter for the lucky draw home screen. Every call forwards the bean only when its code is
 * 10000. Other codes and completion are dropped, and errors are dropped except in the paged
 * getSucceedRecord and getRaffleLimitRecord, which pass them to the view's onError. The view never
 * receives onOver.
 */
public class LuckDrawHomePresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public LuckDrawHomePresenter(CallBackListener<Object> listener) {
        super(listener);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * The response is a BaseStringBean, and on code 10000 that same instance goes to
     * onRequestSucess. A failure or any other code produces no callback, so the view cannot tell a
     * failed request from one still running.
     */
    public void raffleLimitById() {
        addSubscription(mApiService.raffleLimitById(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                LogUtils.e("raffleLimitById", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Shares the log tag used by raffleLimitById, so the two codes appear under the same tag in
     * the log.
     */
    public void getProductSucceedFindAll() {
        addSubscription(mApiService.getProductSucceedFindAll(), new Observer<ProductSucceedFindAllBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductSucceedFindAllBean bean) {
                LogUtils.e("raffleLimitById", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Takes no arguments. Like the two calls above it, it reaches the view only when the code is
     * exactly 10000.
     */
    public void chanceDetailsFindAll() {
        addSubscription(mApiService.chanceDetailsFindAll(), new Observer<ChanceDetailsFindAllBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChanceDetailsFindAllBean bean) {
                LogUtils.e("raffleLimitById", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * page and size go to the API method as two separate arguments, unlike getRaffleLimitRecord,
     * which wraps them in a map.
     */
    public void getSucceedRecord(int page, int size) {
        addSubscription(mApiService.getSucceedRecord(page, size), new Observer<SucceedRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SucceedRecordBean bean) {
                LogUtils.e("test", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the three unpaged calls, a failed page request reaches the view through
                // onError, though onOver still never follows.
                mView.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getRaffleLimitRecord(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        // The values are boxed into map entries. For example, page 2 and size 10 give {page=2,
        // size=10}, and that map is passed whole to getRaffleLimitRecord on the API service.
        map.put("page", page);
        map.put("size", size);
        addSubscription(mApiService.getRaffleLimitRecord(map), new Observer<RaffleLimitRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RaffleLimitRecordBean bean) {
                LogUtils.e("test", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Forwards failures for this paged list just as getSucceedRecord does. A non-10000
                // code, by contrast, is only logged.
                mView.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
