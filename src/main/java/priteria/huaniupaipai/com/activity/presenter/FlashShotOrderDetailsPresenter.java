/*
 * Drives an order-details screen in which each request method subscribes an Observer to one
 * API-service call and turns the response code into view callbacks, with 10000 meaning success.
 * Several successes are retagged with a local code before onRequestSucess, so the view can branch
 * on that code. The WeChat and Alipay methods start payment on worker threads, and the Alipay
 * result returns to the main thread through mHandler, which may open the payment-result screen and
 * finish the activity. Toasts, payment and navigation read the activity field, so initData must
 * run first, and the result screen also gets the orderId it stores.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayResult;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class FlashShotOrderDetailsPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Set only by initData. It is the context for toasts, both payment SDKs and navigation, and it
     * is finished after a conclusive Alipay result.
     */
    Activity activity;
    /**
     * Ties the message that aliPay posts from its worker thread to its case in mHandler; messages
     * with any other what value are ignored.
     */
    private static final int ALI_PAY_FLAG = 101;
    /**
     * Stays 0 unless the two-argument initData is used. Only the Alipay result navigation reads
     * it, because the order methods take their own id parameters.
     */
    int orderId;

    public FlashShotOrderDetailsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void initData(Activity activity, int orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * Sends the md5Password form of the input, not the raw text, to checkPwd.
     */
    public void checkPassword(String str) {
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(str)), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean o) {
                Log.e("-------", "---------" + o.getCode());
                // Server code 10000 is retagged 1004 and 96024 is retagged 1003, which is the same
                // tag deleteOrder gives its success. Any other code toasts the server message and
                // ends with onOver.
                if (o.getCode() == 10000) {
                    o.setCode(1004);
                    mView.onRequestSucess(o);
                } else if (o.getCode() == 96024) {
                    o.setCode(1003);
                    mView.onRequestSucess(o);
                } else {
                    ToastUtil.showCenterToast(activity, o.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Besides notifying the view, the error is also handed to md5PasswordErrorToast
                // together with the activity.
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void getPayInfoOwner(String address, String sub) {
        String packageName = RequestUrlMap.BaseUrlAuction;
    }

    public void getPayInfoWx(String address, String sub) {
        String packageName = RequestUrlMap.BaseUrlAuction;
    }

    public void getPayInfoALi(String address, String sub) {
        String packageName = RequestUrlMap.BaseUrlAuction;
    }

    /**
     * 微信支付
     */
    public void WXPAY2(final PayInfoWx payInfoWx) {
        // 微信支付
        LogUtils.e("微信支付", "---");
        // Registers the app id with a WeChat API instance and reads the supported API level of the
        // installed client. Below the fixed threshold it toasts and returns without building or
        // sending a request.
        String appId = Constants.WECHAT_APP_ID;
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, appId, true);
        final String WECHAT_APP_ID = appId;
        iwxapi.registerApp(WECHAT_APP_ID);
        int isPaySupported = iwxapi.getWXAppSupportAPI();
        isPaySupported = (isPaySupported >= 570425345 ? 1 : 0);
        if (isPaySupported == 0) {// 判断微信版本是否支持微信支付
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");
            return;
        }
        // The PayReq is filled from payInfoWx.getData() and sent on a new thread. packageValue is
        // a fixed string rather than a value taken from the server data.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = WECHAT_APP_ID;
                req.partnerId = payInfoWx.getData().getPartnerid();
                req.prepayId = payInfoWx.getData().getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = payInfoWx.getData().getNonceStr();
                req.timeStamp = payInfoWx.getData().getTimeStamp();
                req.sign = payInfoWx.getData().getSignType();
                iwxapi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // ali支付
    public void aliPay(final String aLiPayParamFromServer) {
        // The server-supplied order string goes to PayTask.payV2 unchanged. The returned result
        // map is not read here; it is wrapped in a message instead.
        final String info = aLiPayParamFromServer;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(info, true);
                // Handing the map to mHandler moves result handling onto the main thread, where
                // the toasts and activity navigation happen.
                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * ali的callback
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // mHandler is bound to the main looper, so this runs on the UI thread whichever thread
        // sent the message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    // The map posted by aliPay is wrapped in PayResult, and only its resultStatus
                    // string decides the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /*
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogUtils.d("test", "支付成功");
                        // On 9000 the result screen opens with 0 and the stored orderId, and then
                        // the activity finishes. If orderId was never set through initData, the
                        // screen receives 0.
                        ToastUtil.showToast(activity, "支付成功");
                        //在支付成功之后跳转到支付结果页
                        NavigationUtils.navigationToPayOrderResultActivity(activity, 0, orderId);
                        activity.finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "6001")) {
                            // 用户中途取消
                            LogUtils.d("test", "支付取消");
                        } else {
                            // 其他值判断为支付失败
                            LogUtils.d("test", "支付失败");
                            // Every status other than 9000 and 6001, including 8000, lands here:
                            // it toasts failure, opens the result screen with 1 and finishes the
                            // activity. 6001 only logs, which leaves the user on this screen.
                            ToastUtil.showToast(activity, "支付失败");
                            NavigationUtils.navigationToPayOrderResultActivity(activity, 1, orderId);
                            activity.finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取账单
     */
    public void getIncomeInfo() {
        // Unlike most methods here, a non-10000 code shows no toast, and the view just gets
        // onOver.
        addSubscription(mApiService.getIncomeInfo(), new Observer<IncomeInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IncomeInfoBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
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

    /**
     * 获取单个地址
     */
    public void getAddressById() {
        // Takes no id, so which address is fetched depends entirely on the API-service call.
        addSubscription(mApiService.getAddressById(), new Observer<AddressSingleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressSingleBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    // On a non-10000 code, onOver is called here and again from onComplete if the
                    // stream then completes, so the view can receive it twice for one request.
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * 获取加价记录
     */
    public void getAddPriceRecord(int page, int goods_id) {
        // Requests the given page of records for goods_id with a fixed page size of 10, and passes
        // page through unchanged.
        addSubscription(mApiService.getAddPriceRecord(page, goods_id, 10), new Observer<AddPriceRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddPriceRecordBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * 获取订单详情
     */
    public void getFlashOrderInfoV2(int id) {
        // Builds the full URL from the auction base URL, so id 42 gives
        // <base>api/order/orderdtl/42. The base must end in a slash for the path to join
        // correctly.
        String packageName = RequestUrlMap.BaseUrlAuction;
        StringBuilder builder = new StringBuilder();
        builder.append(packageName);
        builder.append("api/order/orderdtl/");
        builder.append(id);
        String url = builder.toString();

        addSubscription(mApiService.getOrderInfoV2(url), new Observer<OrderInfoBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBeanV2 o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * 取消订单
     */
    public void cancelOrder(int orderId, String reason) {
        // Success is retagged 1002 before it reaches the view. On failure, onOver runs before the
        // toast shows the server message.
        addSubscription(mApiService.CancelOrder(orderId, reason), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseStringBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    o.setCode(1002);
                    mView.onRequestSucess(o);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * 更改订单地址
     */
    public void updateOrderAddress(int id, Bundle bundle) {
        // Bundle keys are mapped to server field names: name becomes receiverName, phoneNumber
        // becomes receiverPhone, and the bundle's int id becomes addressId, while the method's id
        // is sent as id. A missing string key puts null into the map, and a missing int key puts
        // 0.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("province", bundle.getString("province"));
        map.put("city", bundle.getString("city"));
        map.put("region", bundle.getString("region"));
        map.put("detailAddress", bundle.getString("detailAddress"));
        map.put("receiverName", bundle.getString("name"));
        map.put("receiverPhone", bundle.getString("phoneNumber"));
        map.put("addressId", bundle.getInt("id"));
        // Success goes to the view with the server's code 10000, which matches none of the tags
        // this view acts on. On failure onOver runs before the toast.
        addSubscription(mApiService.updateOrderAddress(map), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseStringBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * Sends the order id with a fixed second argument of 1. Success is retagged 1003, so the view
     * cannot tell it from checkPassword's 96024 by code alone.
     */
    public void deleteOrder(final int id) {
        addSubscription(mApiService.deleteOrder(id, 1), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseStringBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    o.setCode(1003);
                    mView.onRequestSucess(o);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * 获取物流
     */
    public void getLogic(int id) {
        // Fetches logistics for the given id and forwards the LogicBean unchanged on code 10000.
        addSubscription(mApiService.getLogic(id), new Observer<LogicBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull LogicBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, o.getMessage());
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

    /**
     * 提醒发货
     */
    public void remindOrder(int orderId) {
        // The order id travels as a query parameter, so orderId 7 gives
        // <base>api/order/remind?orderId=7.
        String packageName = RequestUrlMap.BaseUrlAuction;
        StringBuilder builder = new StringBuilder();
        builder.append(packageName);
        builder.append("api/order/remind?orderId=");
        builder.append(orderId);
        String url = builder.toString();
        addSubscription(mApiService.remindOrder(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseStringBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    // This presenter shows the confirmation toast before the view is told, and the
                    // response keeps its code 10000 instead of being retagged.
                    ToastUtil.showToast(activity, "已提醒发货");

                    mView.onRequestSucess(o);
                } else {
                    mView.onOver();

                    ToastUtil.showToast(activity, o.getMessage());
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

    // 闪拍,收货
    public void confirmOrder(int id) {

        // Success is retagged 1005, a tag no other method in this presenter uses, so the view can
        // tell a confirmed receipt apart.
        addSubscription(mApiService.confirmOrder(id), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseStringBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    o.setCode(1005);
                    mView.onRequestSucess(o);
                } else {
                    mView.onOver();

                    ToastUtil.showToast(activity, o.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // As in every Observer here, onComplete ends with onOver while onError does not
                // call it, and RxJava delivers only one of those two terminal events.
                mView.onOver();
            }
        });
    }

}
