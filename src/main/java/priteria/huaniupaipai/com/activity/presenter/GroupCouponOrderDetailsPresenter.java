/*
 * Drives a group-coupon order screen. It loads order details, discount price, account balance and
 * a store's coupon list, checks the payment password, pays through the account, PayUtils.wxPay or
 * PayUtils.aliPay, cancels or refunds the order, and uploads a file. Each method pairs an
 * mApiService request with an RxJava Observer through the inherited addSubscription, and results
 * reach the one CallBackListener view through onRequestSucess, onError or onOver. The server
 * signals success with code 10000. Several methods overwrite that code with 1001 to 1005 before
 * forwarding, so the view can route replies that all arrive through the same callback. The payment
 * paths also need the Activity saved by initData.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.netUtil.UploadFileRequestBody;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class GroupCouponOrderDetailsPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Set by initData; it is used for toasts and is the context handed to PayUtils when a payment
     * starts.
     */
    Activity activity;

    public GroupCouponOrderDetailsPresenter(CallBackListener<Object> listener) {
        super(listener);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * Only a code-10000 reply is forwarded, relabelled as 1005. For any other code onNext does
     * nothing, so the view hears only onOver when the stream completes.
     */
    public void getDiscountsPrice(int ids, int id) {
        addSubscription(mApiService.getDiscountsPrice(ids, id), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                Log.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000) {
                    t.setCode(1005);
                    mView.onRequestSucess(t);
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

    public void getCouponOrderDetail(int ids, String naber, String sign) {
        // Errors reach the view through onError and completion through onOver; a reply is
        // forwarded only with code 10000 and non-null data.
        addSubscription(mApiService.getCouponOrderDetail(ids, naber, sign), new Observer<GroupCouponOrderDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupCouponOrderDetailsBean t) {
                LogUtils.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000 && t.getData() != null) {
                    mView.onRequestSucess(t);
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


    //账户余额
    public void getUserAmount() {
        // Balance reply handler; on success the bean is forwarded with its code left at 10000.
        addSubscription(mApiService.getUserAmount(), new Observer<UserAmountBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserAmountBean t) {
                LogUtils.e("-------", "---------" + t.getCode());
                // A non-10000 balance reply only ends loading and shows no toast, unlike most
                // methods here.
                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }


    public void checkPassword(String passwrod) {

        // The argument sent is the result of StringUtils.md5Password on the password, not the
        // string as passed in.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(passwrod)), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseStringBean t) {
                Log.e("-------", "---------" + t.getCode());
                // Two outcomes are forwarded. Code 10000 becomes 1002 and code 96024 becomes 1003,
                // so the view can branch on either. Any other code toasts the server message and
                // ends loading.
                if (t.getCode() == 10000) {
                    t.setCode(1002);
                    mView.onRequestSucess(t);
                } else if (t.getCode() == 96024) {
                    t.setCode(1003);
                    mView.onRequestSucess(t);
                } else {
                    ToastUtil.showCenterToast(activity, t.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // Besides notifying the view, the throwable and the Activity are passed to
                // StringUtils.md5PasswordErrorToast.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });


    }

    /**
     * Overload for callers that supply their own Observer. None of the code relabelling or toasts
     * of the method above apply, and the raw Observer type leaves the reply type unchecked.
     */
    public void checkPassword(String passwrod, Observer observer) {
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(passwrod)), observer);
    }


    public void getPayInfoOwnerV3(Map<String, Object> map, String id) {
        // The service method takes the id before the map, the reverse of this method's parameter
        // order.
        addSubscription(mApiService.getPayInfoOwnerV2(id, map), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                Log.e("-------", "---------" + t.getCode());

                if (t.getCode() == 10000) {
                    // 1001 marks this payment's success; getPayInfoOwnerCoupon uses the same code,
                    // so the view handles both alike.
                    t.setCode(1001);
                    mView.onRequestSucess(t);
                } else {
                    ToastUtil.showToast(activity, t.getMessage());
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


    public void getPayInfoWxV3(Map<String, Object> map, String id) {

        // As with the account payment, id is passed first and map second.
        addSubscription(mApiService.getPayInfoWxV2(id, map), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx t) {
                Log.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000) {
                    // The view is notified first, and then PayUtils.wxPay is started with the
                    // whole PayInfoWx bean.
                    mView.onRequestSucess(t);
                    new PayUtils().wxPay(activity, t);
                } else {
                    ToastUtil.showToast(activity, t.getMessage());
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

    public void getPayInfoALiV3(Map<String, Object> map, String id) {

        // Same request shape as getPayInfoWxV3, id first and map second, but the reply is read as
        // a PayInfoAli bean.
        addSubscription(mApiService.getPayInfoAliV2(id, map), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli t) {
                Log.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000) {
                    // Unlike the wxPay path, only t.getData() is handed to PayUtils.aliPay, after
                    // the view has been notified.
                    mView.onRequestSucess(t);
                    new PayUtils().aliPay(activity, t.getData());
                } else {
                    ToastUtil.showToast(activity, t.getMessage());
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

    //账户支付
    public void getPayInfoOwnerCoupon(int id, String ids) {
        // Coupon-order counterpart of getPayInfoOwnerV3, sending the two ids plus a literal 0 as
        // the third argument.
        addSubscription(mApiService.getPayInfoOwnerCoupon(id, ids, 0), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                Log.e("-------", "---------" + t.getCode());

                if (t.getCode() == 10000) {
                    t.setCode(1001);
                    mView.onRequestSucess(t);
                } else {
                    ToastUtil.showToast(activity, t.getMessage());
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


    public void getPayInfoWxCoupon(int ids, String id) {

        // Same argument order and literal 0 as getPayInfoOwnerCoupon. On success the view is
        // notified and PayUtils.wxPay then receives the full bean.
        addSubscription(mApiService.getPayInfoWxCoupon(ids, id, 0), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx t) {
                Log.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
                    new PayUtils().wxPay(activity, t);
                } else {
                    ToastUtil.showToast(activity, t.getMessage());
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

    public void getPayInfoAliCoupon(int ids, String id) {
        // Alipay counterpart of getPayInfoWxCoupon. On success it hands only t.getData() to
        // PayUtils.aliPay.
        addSubscription(mApiService.getPayInfoAliCoupon(ids, id, 0), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli t) {
                Log.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
                    new PayUtils().aliPay(activity, t.getData());
                } else {
                    ToastUtil.showToast(activity, t.getMessage());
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

    public void getProductCouponByStoreId(Map<String, Object> map) {
        // The map is passed straight through as the request's parameters.
        addSubscription(mApiService.getProductCouponByStoreId(map), new Observer<StoreHomeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StoreHomeListBean t) {
                Log.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000) {
                    // The coupon list reply reaches the view with its code still 10000, and a
                    // failure toasts centred.
                    mView.onRequestSucess(t);
                } else {
                    ToastUtil.showCenterToast(activity, t.getMessage());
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

    //取消订单
    public void cancelOrder(int id) {
        // Success is relabelled 1004, the same code returnPayment uses, so the view treats a
        // cancelled order and a refund the same way.
        addSubscription(mApiService.CancelCouponOrder(id), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                LogUtils.e("-------", "---------" + t.getCode());

                if (t.getCode() == 10000) {
                    t.setCode(1004);
                    mView.onRequestSucess(t);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, t.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });


    }

    /**
     * 退款
     */
    public void returnPayment(int id, int type) {
        // type is passed to the service as given, with no checks.
        addSubscription(mApiService.returnPayment(id, type), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                LogUtils.e("-------", "---------" + t.getCode());

                // Success becomes 1004, identical to cancelOrder; any other code ends loading and
                // toasts the server message.
                if (t.getCode() == 10000) {
                    t.setCode(1004);
                    mView.onRequestSucess(t);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, t.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });


    }


    /**
     * 上传文件
     */
    public void uploadFile(final File file, FileUploadObserver<BaseStringBean> subscriber) {
        // The upload goes to the BaseUrlGoods host, unlike the BaseUrlUser URLs built in the
        // goods-detail presenter.
        String baseUrl = RequestUrlMap.BaseUrlGoods + "api/member/upload/icon";
        // The same subscriber is given to the request body and to addSubscription, so one object
        // receives upload progress while the body is written and the BaseStringBean reply
        // afterwards.
        UploadFileRequestBody requestBody = new UploadFileRequestBody(file, subscriber);
        //这个扩展了一个带进度的监听事件，使用okhttp流的形式回传
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        //单独的文件
        addSubscription(mApiService.uploadFile(baseUrl, part), subscriber);
    }

}
