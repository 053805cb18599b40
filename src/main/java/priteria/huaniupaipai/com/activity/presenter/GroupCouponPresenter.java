/*
 * Presenter that sends store coupon, coupon detail, same-store, subscribe, cancel-subscribe and
 * personal info requests through the inherited API service, and reports every result to one shared
 * CallBackListener view. Each method registers its request with addSubscription along with an
 * anonymous RxJava Observer. A response code of 10000 counts as success and hands the bean to
 * onRequestSucess. For the other codes, most methods show the server message as a centered toast
 * and call onOver. All beans arrive at the same onRequestSucess, so some methods overwrite the
 * code first to give each request a distinct code. initData must run before any request, because
 * the toasts use the stored activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeDialogList;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class GroupCouponPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Context for the toasts. It stays null until initData is called, so a failure response that
     * arrives earlier passes null to ToastUtil.
     */
    Activity activity;

    public GroupCouponPresenter(CallBackListener<Object> vicallbackImp) {
        super(vicallbackImp);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * Fetches store product coupons with the caller's map. On success the response code is
     * replaced by the Integer stored under isRecommend, so the view sees that value instead of
     * 10000. For example, isRecommend 1 turns code 10000 into 1. A non-Integer value under that
     * key throws ClassCastException inside onNext.
     */
    public void getProductCouponByStoreId(final Map<String, Object> map) {
        addSubscription(mApiService.getProductCouponByStoreId(map), new Observer<StoreHomeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull StoreHomeListBean value) {
                // Logs the raw server code before any rewrite.
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    value.setCode((Integer) map.get("isRecommend"));
                    mView.onRequestSucess(value);
                } else {
                    // A failed code shows the message and ends loading at once. RxJava still calls
                    // onComplete after a normal onNext, so onOver is called a second time there.
                    ToastUtil.showCenterToast(activity, value.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // onError ends the stream, so onComplete does not follow. On a network or parse
                // failure the view gets only this callback and no onOver.
                mView.onError(e);

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }


    /**
     * Same flow as the store coupon request, but the GroupCouponBean keeps its original code, so
     * the view receives 10000.
     */
    public void getCouponDetailById(final Map<String, Object> map) {
        addSubscription(mApiService.getCouponDetailById(map), new Observer<GroupCouponBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull GroupCouponBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showCenterToast(activity, value.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Loads the same-store list. On success the StoreHomeDialogList passes through with code 10000
     * unchanged.
     */
    public void getSameByStoreId(final Map<String, Object> map) {
        addSubscription(mApiService.getSameByStoreId(map), new Observer<StoreHomeDialogList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull StoreHomeDialogList value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showCenterToast(activity, value.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Subscribes to the consignor with the given status. On success the code becomes 1007, so the
     * shared onRequestSucess receives a code different from cancelSubscribe, which uses 10071.
     */
    public void subscribe(int consignorId,int status) {
        addSubscription(mApiService.subscribe(consignorId,status), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseStringBean value) {
                // Any exception from logging, the view or the toast is caught and dropped. onNext
                // then returns normally and onComplete still runs.
                try {
                    LogUtils.e("-------", "---------" + value.getCode());
                    if (value.getCode() == 10000) {
                        value.setCode(1007);
                        mView.onRequestSucess(value);
                    } else {
                        // Unlike the coupon requests above, onOver runs before the toast on this
                        // path.
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, value.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    /**
     * Mirrors subscribe against the cancel endpoint with the same arguments. A successful response
     * is rewritten to code 10071 before it reaches the view.
     */
    public void cancelSubscribe(int consignorId,int status) {
        addSubscription(mApiService.cancelSubscribe(consignorId,status), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseStringBean value) {
                try {
                    LogUtils.e("-------", "---------" + value.getCode());
                    if (value.getCode() == 10000) {
                        value.setCode(10071);
                        mView.onRequestSucess(value);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, value.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 获取个人中心信息
     */
    public void getPersonalIndex() {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull PersonInfoBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                // Only a success carrying data or an error reaches the view. Any other code, null
                // data or completion produces no callback at all, so the view gets no signal to
                // end loading.
                if (value.getCode() == 10000) { // 成功
                    if (value.getData() != null) {
                        mView.onRequestSucess(value);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
