/*
 * Presenter for the local life screen. It loads column panels, coupon purchase tips and product
 * coupons, and passes each result to one CallBackListener. Each request goes through
 * addSubscription with an anonymous Observer. Code 10000 sends the bean to onRequestSucess, any
 * other code calls onOver, and onComplete calls onOver again. Of the three requests, only the
 * purchase tips request checks mView for null and catches exceptions in its callbacks. The
 * activity stored by initData is not read by any method shown here.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * 本地生活Presenter
 */

public class LocalLifeKKPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set by initData but not read by any request in this class.
     */
    Activity activity;

    public LocalLifeKKPresenter(CallBackListener<Object> vicallbackImp) {
        super(vicallbackImp);
    }

    public void initData(Activity activity){
        this.activity=activity;
    }

    public void getColumnShow(int pid) {
        // Appends pid after the fixed platformType=3 and typePalce=2 parameters on the auction
        // base URL, not the goods base URL. For example, pid 7 makes the URL end with &pid=7.
        String url = RequestUrlMap.BaseUrlAuction + "open/panel/columnShow?platformType=3&typePalce=2&pid="+pid;
        addSubscription(mApiService.getColumnShow(url), new Observer<ColumnShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull ColumnShowBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    public void getCouponBuyTips() {
        addSubscription(mApiService.getCouponBuyTips(), new Observer<CouponBuyTipsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull CouponBuyTipsBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                // mView is checked before every use, and exceptions are printed rather than
                // thrown. A response that arrives while mView is null therefore skips the view
                // without failing in onNext.
                try {
                    if (value.getCode() == 10000) {
                        if (mView != null){
                            mView.onRequestSucess(value);
                        }
                    } else {
                        if (mView != null)
                            mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The stack trace is printed whether or not a view is attached.
                if (mView != null)
                    mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Same guard at completion: a null view is skipped, and an exception from onOver
                // is printed.
                try {
                    if (mView != null)
                       mView.onOver();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Sends the caller's map unchanged. A LocalLifeCouponBean with code 10000 reaches the view as
     * is, and any other code only calls onOver.
     */
    public void productCouponById(final Map<String,Object> map) {
        addSubscription(mApiService.productCouponById(map), new Observer<LocalLifeCouponBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull LocalLifeCouponBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
