/*
 * Loads the data behind the user's personal centre and reports each result to one CallBackListener
 * view: profile, welfare product state, room number, coupon and order counts, bargain records,
 * merchant records and VIP products. Each public method subscribes an anonymous Observer to an
 * mApiService call through addSubscription. A successful bean goes to onRequestSucess, a failure
 * to onError and completion to onOver. Several methods overwrite the success code with 1001, 1002
 * or 1003 before delivery, so a view that receives beans of the same type through the single
 * onRequestSucess(Object) can tell which request answered. Most callbacks are wrapped in
 * try/catch, so an exception thrown by the view is printed instead of leaving the observer.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BargainRecordBean;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.bean.MerchantRecordBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.UserCenterOrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MyPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Null until initData runs. getGoods and getVipProductV1 pass it to ToastUtil and
     * DialogInstance when the server reports failure, so call initData before those two methods.
     */
    Activity activity;

    public MyPresenter(CallBackListener<Object> view) {
        super(view);
    }

    public void initData(Activity activity){
        this.activity = activity;
    }

    public void getMemberInfo(){
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean bean) {
                // The try keeps an exception thrown by the view's callback local to this observer:
                // it is printed and the next callback still runs.
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    // Code 10000 delivers the bean unchanged. Any other code only ends loading
                    // through onOver, and if the stream completes, onComplete calls onOver a
                    // second time.
                    if (bean.getCode() == 10000){
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // onError and onComplete are exclusive in RxJava, so after a failure onOver is not
            // called and the view has to close its loading state inside onError.
            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getUserWelfareProduct(){
        addSubscription(mApiService.getUserWelfareProduct(), new Observer<BaseBooleanBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBooleanBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000){
                        // The success code 10000 is replaced with 1003 before delivery. A view
                        // that checks this BaseBooleanBean for 10000 will not match it; it has to
                        // look for 1003.
                        bean.setCode(1003);
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getGoods(){
        // Only this method builds its full URL here, from RequestUrlMap.BaseUrlUser plus the
        // endpoint path, and hands it to the API call.
        String url = RequestUrlMap.BaseUrlUser+"api/memberOrder/getWelfareProduct";
        addSubscription(mApiService.getWelfareProduct(url), new Observer<FareProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FareProductBean bean) {
                try {
                    Log.e("-------", "---------" + bean.getCode());
                    // This endpoint counts as successful on 200, not on the 10000 used everywhere
                    // else in this class.
                    if (bean.getCode() == 200){
                        mView.onRequestSucess(bean);
                    }else {
                       // On failure the server's message is shown as a toast on the initData
                       // Activity, and then onOver ends loading.
                       ToastUtil.showToast(activity,bean.getMessage());
                       mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户的个人中心信息
     */
    public void getUserCenterInfo() {
        addSubscription(mApiService.getUserCenterInfoV2(), new Observer<UserCenterInfoV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterInfoV2 bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    // Same 10000 gate as getMemberInfo; the bean keeps its original code when
                    // delivered.
                    if (bean.getCode() == 10000){
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户的房号
     */
    public void getMyRoomNumber() {
        addSubscription(mApiService.getMyRoomNumber(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000){
                        // 1001 marks the room number. The coupon order count also arrives as a
                        // BaseStringBean but is tagged 1002, so the code is what separates the
                        // two.
                        bean.setCode(1001);
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户的优惠券订单数量
     */
    public void getCouponOrderNumber() {
        addSubscription(mApiService.getCouponOrderNumber(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000){
                        // Tagged 1002. getMyBargainCountRecord and getMerchantRecordV2 use the
                        // same code on other bean types, so the view has to check the type as well
                        // as the code.
                        bean.setCode(1002);
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getMyBargainCountRecord(final int page){
        // The page size is fixed at 10, so getMyBargainCountRecord(3) asks for page 3 with ten
        // records per page. page is final only because the anonymous observer could capture it; it
        // is not read there.
        addSubscription(mApiService.getMyBargainCountRecord(page,10), new Observer<BargainRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BargainRecordBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000){
                        // Re-tagged to 1002 like the coupon count; only the BargainRecordBean type
                        // separates the two.
                        bean.setCode(1002);
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getOrderCount() {
        addSubscription(mApiService.getOrderCount(), new Observer<UserCenterOrderInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterOrderInfoBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    // The bean keeps code 10000 on success, unlike the re-tagged count requests
                    // above.
                    if (bean.getCode() == 10000){
                        mView.onRequestSucess(bean);
                    }else {
                        // A throwing onOver is caught and printed by this inner try, so the outer
                        // catch is not reached for it.
                        try {
                            mView.onOver();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getMerchantRecord(){
        addSubscription(mApiService.getMerchantRecord(), new Observer<MerchantRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MerchantRecordBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    // The bean is forwarded whatever its code, and its code is not re-tagged, so
                    // the view has to inspect the code itself.
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getVipProductV1(){
        addSubscription(mApiService.getVipProductV1(), new Observer<VipProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VipProductBean bean) {
                // Unlike the other methods in this class, these callbacks have no try/catch, so an
                // exception thrown by the view is not caught here.
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000){
                    mView.onRequestSucess(bean);
                }else {
                    // On a non-10000 code the server's message is shown in a dialog on the
                    // initData Activity, and then onOver ends loading.
                    DialogInstance.showToastDialog(activity,bean.getMessage(),2);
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
        });
    }


    public void getMerchantRecordV2(){
        // Queries getUnpaidMerchantApply and delivers a BaseBooleanBean. getMerchantRecord, by
        // contrast, delivers a MerchantRecordBean with its code untouched.
        addSubscription(mApiService.getUnpaidMerchantApply(), new Observer<BaseBooleanBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBooleanBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000){
                        // Success is re-tagged as 1002 before delivery.
                        bean.setCode(1002);
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception z) {
                    z.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
