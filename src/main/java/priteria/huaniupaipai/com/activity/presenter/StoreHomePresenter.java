/*
 * Backs a store home page: it loads the store's details, its product and coupon lists, related
 * recommendations, the store's licence and the current user's profile, and it sends subscribe or
 * cancel-subscribe requests. Every method follows the same pattern: get an Observable from the
 * inherited mApiService, attach an anonymous Observer, and register the pair with addSubscription.
 * Replies with code 10000 go to the shared view through onRequestSucess. Failures usually show a
 * toast on the Activity set by initData and call onOver. Because many reply types reach one
 * onRequestSucess(Object), some methods rewrite the reply's code so the view can route it.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LicenceBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.StoreDetailsBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeDialogList;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class StoreHomePresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Context for ToastUtil; it is null until initData is called, which must happen before any
     * failure reply arrives.
     */
    Activity activity;

    public StoreHomePresenter(CallBackListener<Object> mView) {
        super(mView);

    }
    public void initData(Activity activity) {
        this.activity=activity;
    }


    /**
     * 关注&取消关注活动
     */

    public void subscribe(int unionId,int type) {
        Observable<BaseStringBean> userWithdrawalApplyBeans = mApiService.subscribe(unionId,type);
        Observer<BaseStringBean> observer = new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean headMesBean) {

                // Exceptions raised while handling the reply, including from the toast or the
                // view, are caught here and passed to the view's onError.
                try {
                    LogUtils.e( "-------", "---------" + headMesBean.getCode());
                    if (headMesBean.getCode() == 10000) {
                        // Rewritten to 1007, while cancelSubscribe uses 10071, so the view can
                        // tell the two BaseStringBean replies apart.
                        headMesBean.setCode(1007);
                        mView.onRequestSucess(headMesBean);
                    } else {
                        // onOver is sent here and again by onComplete, so the view sees it twice
                        // for a rejected request.
                        mView.onOver();
                        ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                    }
                }catch (Exception e){
                    mView.onError(e);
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

        };
        addSubscription(userWithdrawalApplyBeans, observer);
    }

    /**
     * Same flow as subscribe, differing only in the endpoint and the 10071 marker code.
     */
    public void cancelSubscribe(int unionId,int type) {
        Observable<BaseStringBean> userWithdrawalApplyBeans = mApiService.cancelSubscribe(unionId,type);
        Observer<BaseStringBean> observer = new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean headMesBean) {

                try {
                    LogUtils.e( "-------", "---------" + headMesBean.getCode());
                    if (headMesBean.getCode() == 10000) {
                        headMesBean.setCode(10071);
                        mView.onRequestSucess(headMesBean);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                    }
                }catch (Exception e){
                    mView.onError(e);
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

        };
        addSubscription(userWithdrawalApplyBeans, observer);
    }

    public void getPersonalIndex() {
        Observable<PersonInfoBean> bean = mApiService.getPersonalIndex();
        Observer<PersonInfoBean> observer = new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean headMesBean) {

                LogUtils.e( "-------", "---------" + headMesBean.getCode());
                // Both a 10000 code and non-null data are required. Anything else, including
                // network errors and completion, produces no callback at all, so the view must not
                // wait on this call to leave a loading state.
                if (headMesBean.getCode() == 10000 && headMesBean.getData()!=null) {

                    mView.onRequestSucess(headMesBean);
                }


            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

        };
        addSubscription(bean, observer);
    }

    /**
     * id is the store id, passed directly to the API. Like getPersonalIndex, this method reports
     * only success with data and stays silent on failure, error and completion.
     */
    public void getLicenceByStoreId(int id ) {
        Observable<LicenceBean> userWithdrawalApplyBeans = mApiService.getLicenceByStoreId(id);
        Observer<LicenceBean> observer = new Observer<LicenceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LicenceBean headMesBean) {

                LogUtils.e("-------", "---------" + headMesBean.getCode());
                if (headMesBean.getCode() == 10000&& headMesBean.getData()!=null) {

                    mView.onRequestSucess(headMesBean);
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

        };
        addSubscription(userWithdrawalApplyBeans, observer);
    }

    /**
     * map must contain the key "type" holding an Integer, because it is read back on success and
     * unboxed to int; a missing key or a value of another type throws inside onNext.
     */
    public void getProductCouponByStoreId(Map<String, Object> map) {
        Observable<StoreHomeListBean> friendsCircleBeans = mApiService.getProductCouponByStoreId(map);
        Observer<StoreHomeListBean> observer = new Observer<StoreHomeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StoreHomeListBean foundCircleBean) {
                Log.e( "-------", "---------" + foundCircleBean.getCode());
                if (foundCircleBean.getCode() == 10000) {
                    // the request's "type" is passed back as the code so the view can tell lists apart
                    foundCircleBean.setCode((int)map.get("type"));
                    mView.onRequestSucess(foundCircleBean);
                } else {
                    // The toast is shown before onOver, and onComplete later calls onOver again.
                    ToastUtil.showCenterToast(activity,foundCircleBean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing errors skip onNext and onComplete, so onError is the only
                // signal the view gets for them.
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

        };
        addSubscription(friendsCircleBeans, observer);
    }


    /**
     * 相关推荐
     */
    public void getSameByStoreId(Map<String, Object> map) {
        // The map is forwarded unchanged. Unlike getProductCouponByStoreId, this method does not
        // rewrite the reply code, so the view must recognise a StoreHomeDialogList by its type.
        Observable<StoreHomeDialogList> friendsCircleBeans = mApiService.getSameByStoreId(map);
        Observer<StoreHomeDialogList> observer = new Observer<StoreHomeDialogList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StoreHomeDialogList foundCircleBean) {
                Log.e( "-------", "---------" + foundCircleBean.getCode());
                if (foundCircleBean.getCode() == 10000) {

                    mView.onRequestSucess(foundCircleBean);
                } else {
                    ToastUtil.showCenterToast(activity,foundCircleBean.getMessage());
                    mView.onOver();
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

        };
        addSubscription(friendsCircleBeans, observer);
    }


    /**
     * 获取门店
     */
    public void queryStoreById(Map<String, Object> map) {
        // Store details arrive as a StoreDetailsBean with the code left at 10000; a failure shows
        // the server message and ends loading.
        Observable<StoreDetailsBean> friendsCircleBeans = mApiService.queryStoreById(map);
        Observer<StoreDetailsBean> observer = new Observer<StoreDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StoreDetailsBean foundCircleBean) {
                Log.e( "-------", "---------" + foundCircleBean.getCode());
                if (foundCircleBean.getCode() == 10000) {

                    mView.onRequestSucess(foundCircleBean);
                } else {
                    ToastUtil.showCenterToast(activity,foundCircleBean.getMessage());
                    mView.onOver();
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

        };
        addSubscription(friendsCircleBeans, observer);
    }



}
