/*
 * Sends order-list, bid-list, order-action and payment requests through the inherited mApiService
 * and addSubscription, and reports each reply to the CallBackListener view held in mView. Most
 * methods pair one API call with an anonymous Observer that forwards the reply to onRequestSucess
 * only when its code is 10000; otherwise it calls onOver and often shows the server's message, and
 * errors go to onError. Successful BaseStringBean replies are relabelled with codes from 1001 to
 * 1009 so that one success callback can tell them apart. initData must run before any reply
 * arrives, because toasts, dialogs and payment launches use the stored activity.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffRecordListBean;
import priteria.huaniupaipai.com.framework.bean.OrderListInfoBean;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The view is typed CallBackListener<Object>, so list beans, payment beans and relabelled
 * BaseStringBean replies all arrive through the same onRequestSucess, and the view must check the
 * type or code to tell them apart.
 */
public class FlashShotOrderListPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Context for toasts, dialogs and payment launches; it is null until initData is called.
     */
    Activity activity;
    public FlashShotOrderListPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * Stores the activity that the observers below pass to ToastUtil, DialogInstance and PayUtils;
     * call it before starting any request whose reply reaches those branches.
     */
    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * 快照列表页面 list
     */
    public void getOrderListInfo(int page, String beginTime) {
        // Requests the given page with a fixed page size of 10 and passes beginTime through as
        // given; a reply with code 10000 goes to onRequestSucess, and any other code only ends
        // loading through onOver.
        addSubscription(mApiService.getOrderListInfo(page, 10,beginTime), new Observer<OrderListInfoBean>() {

            @Override
            public void onNext(OrderListInfoBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            // Under the RxJava contract, onComplete follows onNext when the stream finishes, so
            // onOver also runs after a non-success branch has already called it; the view's onOver
            // must tolerate repeated calls. After onError, onComplete does not run.
            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    public void checkPassword(String pwd) {
        // Only the value returned by StringUtils.md5Password is sent, not pwd itself.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                Log.e("-------", "---------" + result.getCode());
                // Two outcomes reach the view: 10000 is relabelled 1007 and 96024 is relabelled
                // 1008, so the view branches on those two codes. Any other code shows the server
                // message in a centred toast and ends with onOver.
                if (result.getCode() == 10000) {
                    result.setCode(1007);
                    mView.onRequestSucess(result);
                } else if (result.getCode()==96024){
                    result.setCode(1008);
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // The failure goes to the view first, then StringUtils.md5PasswordErrorToast
                // receives the throwable and the activity to show its message.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Sends the same hashed password check, but the caller's raw Observer handles every callback,
     * so none of the relabelling, toasts or view calls of the other overload apply.
     */
    public void checkPassword(String pwd, Observer mObserver) {
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)),mObserver);
    }
    /**
     * 出价列表页面 list
     */
    public void getProceedList(int page, int status, String beginTime) {
        // Builds the request body as a map with page, a fixed size of 10 and status. time is added
        // only when beginTime is neither null nor empty, so a beginTime of "" produces a body with
        // just three keys.
        Map<String, Object> json = new HashMap<>();
        json.put("page",page);
        json.put("size", 10);
        json.put("status", status);
        if (!TextUtils.isEmpty(beginTime))json.put("time", beginTime);
        addSubscription(mApiService.getProceedList(json), new Observer<MyCounterOffRecordListBean>() {

            @Override
            public void onNext(MyCounterOffRecordListBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    mView.onRequestSucess(result);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 修改订单 地址
     */
    public void updateOrderAddress(int orderId, Bundle result) {
        // Copies the chosen address out of the Bundle. Some Bundle keys differ from the request
        // keys: name becomes receiverName, phoneNumber becomes receiverPhone and id becomes
        // addressId. A missing string key yields null, and a missing id yields 0 from
        // Bundle.getInt.
        Map<String, Object> json = new HashMap<>();
        json.put("id",orderId);
        json.put("province", result.getString("province"));
        json.put("city", result.getString("city"));
        json.put("region", result.getString("region"));
        json.put("detailAddress", result.getString("detailAddress"));
        json.put("receiverName", result.getString("name"));
        json.put("receiverPhone", result.getString("phoneNumber"));
        json.put("addressId", result.getInt("id"));
        addSubscription(mApiService.updateOrderAddress(json), new Observer<BaseStringBean>() {

            // Inside this observer the name result refers to the reply bean, which shadows the
            // Bundle parameter of the same name.
            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                // Success is relabelled 1001; on failure, onOver runs before the server message is
                // shown as a toast.
                if (result.getCode() == 10000) {
                    result.setCode(1001);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(int orderId, String reason) {
        addSubscription(mApiService.CancelOrder(orderId, reason), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // A successful cancel is relabelled 1002.
                    result.setCode(1002);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void returnPayment(int orderId, int status) {
        addSubscription(mApiService.returnPayment(orderId, status), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // This also uses 1002, the same code as cancelOrder, so the view handles a
                    // successful returnPayment reply the same way as a cancel.
                    result.setCode(1002);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(int orderId, int status) {
        addSubscription(mApiService.deleteOrder(orderId, status), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // A successful delete is relabelled 1003.
                    result.setCode(1003);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 隐藏评价
     */
    public void hideEvaluate(int orderId, int status) {
        addSubscription(mApiService.hideEvaluate(orderId, status), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // A successful hide is relabelled 1009, which keeps it apart from the 1007 and
                    // 1008 used by checkPassword.
                    result.setCode(1009);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 会员状态信息
     */
    public void getMemberStatusV1(Observer mObserver) {
        // The caller's Observer receives the raw reply; this presenter adds no code check and no
        // view callback here.
        addSubscription(mApiService.getMemberStatusV1(), mObserver);
    }

    /**
     * 拍品订单，催单
     */
    public void remindOrder(int orderId) {
        // The full URL is built here from the base and a path with a query string. For example,
        // orderId 42 gives RequestUrlMap.BaseUrlAuction followed by "api/order/remind?orderId=42".
        // Because of this plain concatenation, the base must end with a slash.
        String url = RequestUrlMap.BaseUrlAuction + "api/order/remind?orderId=" + orderId;
        addSubscription(mApiService.remindOrder(url), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // A successful reminder is relabelled 1004.
                    result.setCode(1004);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 拍品订单，确认收货
     */
    public void confirmOrder(int orderId) {
        addSubscription(mApiService.confirmOrder(orderId), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                LogUtils.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // A successful receipt confirmation is relabelled 1005.
                    result.setCode(1005);
                    mView.onRequestSucess(result);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, result.getMessage());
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 拍卖 获取支付信息
     */
    public void getPayInfoOwner(int orderId, String exchangePayPwd, int pay) {
        // Passes orderId, exchangePayPwd, a fixed 0 and pay. Success is relabelled 1006 and no
        // payment SDK is started here; a failure shows the server message as a plain toast before
        // onOver.
        addSubscription(mApiService.getPayInfoOwner(orderId, exchangePayPwd, 0, pay), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                Log.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    result.setCode(1006);
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showToast(activity, result.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the order actions, failures here are only forwarded to the view, with no
                // stack trace printed.
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void getPayInfoWx(int orderId, String exchangePayPwd, int pay) {
        addSubscription(mApiService.getPayInfoWx(orderId, exchangePayPwd, 0, pay), new Observer<PayInfoWx>() {

            @Override
            public void onNext(PayInfoWx result) {
                Log.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    // The view is told of success first; then PayUtils.wxPay receives the activity
                    // and the whole PayInfoWx bean to start the payment.
                    mView.onRequestSucess(result);
                    PayUtils payUtils = new PayUtils();
                    payUtils.wxPay(activity, result);
                } else {
                    // Code 12276 is shown with a fixed built-in message instead of the server's
                    // text, and every other failure code shows result.getMessage(); both appear in
                    // a dialog through DialogInstance.showToastDialog.
                    String message = result.getCode() == 12276 ? "\u8be5\u5546\u54c1\u6682\u65f6\u4e0d\u652f\u6301\u8be5\u533a\u57df\u53d1\u8d27" : result.getMessage();
                    DialogInstance.showToastDialog(activity, message, 2);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void getPayInfoALi(int orderId, String exchangePayPwd, int pay) {
        addSubscription(mApiService.getPayInfoAli(orderId, exchangePayPwd, 0, pay), new Observer<PayInfoAli>() {

            @Override
            public void onNext(PayInfoAli result) {
                Log.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    mView.onRequestSucess(result);
                    PayUtils payUtils = new PayUtils();
                    // Unlike the WeChat path, aliPay receives only result.getData(), not the whole
                    // bean.
                    payUtils.aliPay(activity, result.getData());
                } else {
                    // Failures are handled as in getPayInfoWx: code 12276 gets the fixed message
                    // and any other code gets the server message.
                    String message = result.getCode() == 12276 ? "\u8be5\u5546\u54c1\u6682\u65f6\u4e0d\u652f\u6301\u8be5\u533a\u57df\u53d1\u8d27" : result.getMessage();
                    DialogInstance.showToastDialog(activity, message, 2);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * Takes a parameter map built by the caller and calls getPayInfoOwnerV2 with the password as
     * the first argument. Success is relabelled 1006 as in getPayInfoOwner, but failures go to a
     * dialog, with the 12276 special case, rather than to a toast.
     */
    public void getPayInfoOwnerV3(Map<String, Object> parameter, String exchangePayPwd) {
        addSubscription(mApiService.getPayInfoOwnerV2(exchangePayPwd, parameter), new Observer<BaseStringBean>() {

            @Override
            public void onNext(BaseStringBean result) {
                Log.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    result.setCode(1006);
                    mView.onRequestSucess(result);
                } else {
                    String message = result.getCode() == 12276 ? "\u8be5\u5546\u54c1\u6682\u65f6\u4e0d\u652f\u6301\u8be5\u533a\u57df\u53d1\u8d27" : result.getMessage();
                    DialogInstance.showToastDialog(activity, message, 2);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Map-based counterpart of getPayInfoWx that calls getPayInfoWxV2; its success and failure
     * handling match getPayInfoWx.
     */
    public void getPayInfoWxV3(Map<String, Object> parameter, String exchangePayPwd) {
        addSubscription(mApiService.getPayInfoWxV2( exchangePayPwd, parameter), new Observer<PayInfoWx>() {

            @Override
            public void onNext(PayInfoWx result) {
                Log.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    mView.onRequestSucess(result);
                    PayUtils payUtils = new PayUtils();
                    payUtils.wxPay(activity, result);
                } else {
                    String message = result.getCode() == 12276 ? "\u8be5\u5546\u54c1\u6682\u65f6\u4e0d\u652f\u6301\u8be5\u533a\u57df\u53d1\u8d27" : result.getMessage();
                    DialogInstance.showToastDialog(activity, message, 2);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Map-based counterpart of getPayInfoALi that calls getPayInfoAliV2; as there, only
     * result.getData() reaches PayUtils.aliPay.
     */
    public void getPayInfoALiV3(Map<String, Object> parameter, String exchangePayPwd) {
        addSubscription(mApiService.getPayInfoAliV2( exchangePayPwd, parameter), new Observer<PayInfoAli>() {

            @Override
            public void onNext(PayInfoAli result) {
                Log.e("-------", "---------" + result.getCode());
                if (result.getCode() == 10000) {
                    mView.onRequestSucess(result);
                    PayUtils payUtils = new PayUtils();
                    payUtils.aliPay(activity, result.getData());
                } else {
                    String message = result.getCode() == 12276 ? "\u8be5\u5546\u54c1\u6682\u65f6\u4e0d\u652f\u6301\u8be5\u533a\u57df\u53d1\u8d27" : result.getMessage();
                    DialogInstance.showToastDialog(activity, message, 2);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
