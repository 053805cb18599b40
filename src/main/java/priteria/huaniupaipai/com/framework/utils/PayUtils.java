/*
 * Starts WeChat and Alipay payments for an activity and reports every outcome as an
 * android.os.Message posted on EventBus, not through callbacks. wxPay and aliPay choose a route
 * from MyApplication.isNewVersion and the payment data. The in-app SDK request is sent from a new
 * thread. The external route, a WeChat mini program or an Alipay QR link, first posts
 * QUERY_ORDER_PAY_STATUS with the order number and the same type code that queryStatus takes.
 * queryStatus waits, asks the server once and posts a final result or DO_REFRESH. addSubscription
 * and addDisposable keep the latest request in mCompositeDisposable so that the next query can
 * cancel it.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.framework.ApiRetrofit;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.netUtil.ApiService;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;

public class PayUtils {
    /**
     * Posted before the app leaves for an external payment page, with the order number in obj and
     * the pay type in arg1 (1 for Alipay, 2 for WeChat).
     */
    public static final int QUERY_ORDER_PAY_STATUS = 102;
    /**
     * Posted by queryStatus whenever the server has not confirmed payment or the request failed;
     * it carries no order number and no type.
     */
    public static final int DO_REFRESH = 103;
    /**
     * The what code for the Alipay SDK result sent from the pay thread to the main-thread handler
     * in aliPay; only that handler reads it.
     */
    private final int ALI_PAY_FLAG = 101;
    /**
     * Holds the disposable of the latest status request; addDisposable creates it lazily and
     * queryStatus disposes it before each new request.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Sends a WeChat payment built from the server's prepay data or, on the new-version path with
     * pay type "2", opens a mini program page instead. An unsupported WeChat or an empty pay type
     * posts WX_PAY_RESULT with arg1 -2. Exceptions are only printed, so no result event follows
     * them.
     */
    public void wxPay(Activity activity, PayInfoWx _data){
        try {
            final String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
            // This one instance is registered here and captured by the pay threads below, so
            // registration happens before any payment request is sent.
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
            iwxapi.registerApp(WECHAT_APP_ID);

            // 微信支持支付的最低SDK版本
            final boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 570425345;

            if (!isPaySupported) {
                ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");
                // The same -2 code is posted under WX_PAY_RESULT for an empty pay type below, so a
                // listener cannot tell the two cases apart.
                Message msg = new Message();
                msg.what = EventBusConstant.WX_PAY_RESULT;
                msg.arg1 = -2;
                EventBus.getDefault().post(msg);
                return;
            }
            // The old-version path always uses the in-app SDK payment and ignores the pay type.
            if (!MyApplication.isNewVersion) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // packageValue is the fixed "Sign=WXPay" and the other fields come
                        // straight from the server data. If getData() is null, the exception is
                        // thrown in this thread, where the outer try cannot catch it.
                        PayReq payReq = new PayReq();
                        payReq.appId = WECHAT_APP_ID;
                        payReq.partnerId = _data.getData().getPartnerid();
                        payReq.prepayId = _data.getData().getPrepayid();
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = _data.getData().getNonceStr();
                        payReq.timeStamp = _data.getData().getTimeStamp();
                        payReq.sign = _data.getData().getSignType();
                        iwxapi.sendReq(payReq);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else {
                // The new-version path needs a pay type; without one, nothing is sent.
                if (TextUtils.isEmpty(_data.getData().getPayType())){
                    Message msg = new Message();
                    msg.what = EventBusConstant.WX_PAY_RESULT;
                    msg.arg1 = -2;
                    EventBus.getDefault().post(msg);
                    LogUtils.d("test", "return WX_PAY_RESULT");
                    return;
                }
                // Pay type "2", compared case-insensitively, routes to a mini program; any other
                // non-empty value falls through to the SDK request below.
                if (_data.getData().getPayType().equalsIgnoreCase("2")) {
                    final String orderNo = _data.getData().getOrderNO();
                    Message msg = new Message();
                    msg.what = PayUtils.QUERY_ORDER_PAY_STATUS;
                    msg.obj = orderNo;
                    // arg1 2 is the WeChat value of queryStatus's payType.
                    msg.arg1 = 2;
                    EventBus.getDefault().post(msg);

                    // The mini program launch uses a second API instance, created without the
                    // signature-check flag and never passed to registerApp.
                    IWXAPI msgApi =
                            WXAPIFactory.createWXAPI(activity, Constants.WECHAT_APP_ID);

                    LogUtils.d("test", "_data.getData()=" + _data.getData().getPayinfo());
                    //拉起小程序参数
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
                    // For price 9.9 and payinfo abc the page opened is
                    // pages/apppayment/apppayment?price=9.9&data=abc; both values are appended as
                    // they are.
                    req.path = "pages/apppayment/apppayment?price=" + _data.getData().getPrice() + "&data=" + _data.getData().getPayinfo(); //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版

                    msgApi.sendReq(req);

                    LogUtils.d("test", "通联支付的 orderNo=" + orderNo);
                    LogUtils.d("test", "path=pages/apppayment/apppayment?price=" + _data.getData().getPrice() + "&data=" + _data.getData().getPayinfo());
                } else {

                    // Other pay types log the prepay fields and then send the same SDK request as
                    // the old-version path.
                    LogUtils.d("test", "_data.getData().getPartnerid()="+_data.getData().getPartnerid());
                    LogUtils.d("test", "_data.getData().getPrepayid()="+_data.getData().getPrepayid());
                    LogUtils.d("test", "_data.getData().getNonceStr()="+_data.getData().getNonceStr());
                    LogUtils.d("test", "_data.getData().getTimeStamp()="+_data.getData().getTimeStamp());
                    LogUtils.d("test", "_data.getData().getSignType()="+_data.getData().getSignType());

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayReq payReq = new PayReq();
                            payReq.appId = WECHAT_APP_ID;
                            payReq.partnerId = _data.getData().getPartnerid();
                            payReq.prepayId = _data.getData().getPrepayid();
                            payReq.packageValue = "Sign=WXPay";
                            payReq.nonceStr = _data.getData().getNonceStr();
                            payReq.timeStamp = _data.getData().getTimeStamp();
                            payReq.sign = _data.getData().getSignType();
                            iwxapi.sendReq(payReq);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        }catch (Exception e){
            // An exception thrown before a request is sent, such as a null getData() on the
            // new-version path, is only printed and no result message is posted.
            e.printStackTrace();
        }

    }

    /**
     * Pays through the Alipay SDK on a background thread and hands the SDK result to a main-thread
     * handler. On the new-version path, when info holds an Alipay QR link, it opens that link in
     * the Alipay app instead. SDK outcomes are posted on EventBus with what 1001 and arg1 0, -2 or
     * -1.
     */
    public void aliPay(Activity activity, String info){
        try {
            // The handler is bound to the main looper, so the result is decoded and posted on the
            // UI thread whichever thread sent it. Each call makes its own handler, so a payment's
            // result reaches only that handler.
            Handler mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case ALI_PAY_FLAG: {
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            String resultInfo = payResult.getResultStatus();
                            // Status "9000" maps to arg1 0, "6001" to -2, and every other status,
                            // including null, to -1.
                            if (TextUtils.equals(resultInfo, "9000")) {
                                LogUtils.d("test", "支付成功");
                                Message msg1 = new Message();
                                msg1.what = 1001;
                                msg1.arg1 = 0;
                                EventBus.getDefault().post(msg1);

                            } else if (TextUtils.equals(resultInfo, "6001")) {
                                LogUtils.d("test", "支付取消");
                                Message msg2 = new Message();
                                msg2.what = 1001;
                                msg2.arg1 = -2;
                                EventBus.getDefault().post(msg2);
                            } else {
                                LogUtils.d("test", "支付失败");
                                Message msg3 = new Message();
                                msg3.what = 1001;
                                msg3.arg1 = -1;
                                EventBus.getDefault().post(msg3);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
            if (!MyApplication.isNewVersion) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // An exception from the SDK is caught here, so no result message is posted
                        // for that attempt.
                        try {
                            LogUtils.e("--------------", "info=" + info);
                            PayTask alipay = new PayTask(activity);
                            // payV2 blocks until the payment ends, which is why it runs on this
                            // thread and not the main one.
                            Map<String, String> result = alipay.payV2(info, true);
                            Message msg = new Message();
                            msg.what = ALI_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else {
                if (info.contains("https://qr.alipay.com")) {
                    final String orderNo = info.split("\\|")[1];
                    Message msg = new Message();
                    msg.what = PayUtils.QUERY_ORDER_PAY_STATUS;
                    msg.obj = orderNo;
                    // arg1 1 is the Alipay value of queryStatus's payType.
                    msg.arg1 = 1;
                    EventBus.getDefault().post(msg);
                    Uri uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + info.split("\\|")[0]);
                    // If no installed app handles the alipays scheme, startActivity throws
                    // ActivityNotFoundException, which the outer catch prints after the status
                    // message has already been posted.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    LogUtils.d("test", "通联支付的 orderNo=" + orderNo);
                }else{
                    // Any other info string is treated as an SDK order string, as on the
                    // old-version path.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LogUtils.e("--------------", "info=" + info);
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(info, true);
                                Message msg = new Message();
                                msg.what = ALI_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //type 1-支付宝，2- 微信
    public void queryStatus(final String orderNo, final int payType, Activity activity, final long during) {

        // Waits during milliseconds, then asks the server whether orderNo is paid, using the
        // Alipay endpoint for payType 1 and the WeChat endpoint for 2. A confirmed payment posts
        // what 1001 with arg1 0. False, missing data, a request error or an exception posts
        // DO_REFRESH. Each call makes at most one request, so another round needs another call.
        LogUtils.d("test", "查询订单状态");

        // The Handler is built inside runOnUiThread because its no-argument constructor binds to
        // the current thread's looper, which the calling thread may lack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                        LogUtils.d("test", "msg.arg1="+msg.arg1);
                        // Only the delayed message built below carries 1243, so any other message
                        // reaching this handler is ignored.
                        if (msg.arg1 == 1243) {
                            // The request is set up on a new thread; addSubscription then runs the
                            // network work on the io scheduler and delivers the callbacks on the
                            // main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    try {
                                        String url;
                                        if (payType == 1) {
                                            url = RequestUrlMap.BaseUrl + "api/payment/queryAlyPayStatus?orderNo=" + orderNo;

                                        } else if (payType == 2) {
                                            url = RequestUrlMap.BaseUrl + "api/payment/queryWXPayStatus?orderNo=" + orderNo;
                                        } else {
                                            // An unknown payType returns without posting anything,
                                            // so no further query is triggered.
                                            return;
                                        }
                                        // Disposing cancels any earlier query still in flight.
                                        // addDisposable then finds the container disposed and
                                        // makes a new one, so the field tracks only the latest
                                        // request.
                                        if (mCompositeDisposable != null) {
                                            mCompositeDisposable.dispose();
                                        }
                             ApiService mApiService= ApiRetrofit.getInstance().getApiService();

                                        addSubscription(mApiService.getPayResult(url), new Observer<BaseBooleanBean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(BaseBooleanBean response) {
                                                try {
                                                    Log.e("-------","---------"+response.getCode());
                                                    // Null data counts as not yet paid, the same as
                                                    // false.
                                                    if (response.getData() != null) {
                                                        if (!response.getData()) {

                                                            Message msg = new Message();
                                                            msg.what = DO_REFRESH;
                                                            EventBus.getDefault().post(msg);
                                                            LogUtils.d("test", "发起再次查询1");
                                                        } else {
                                                            Message msg = new Message();
                                                            msg.what = 1001;
                                                            msg.arg1 = 0;
                                                            EventBus.getDefault().post(msg);
                                                            LogUtils.d("test", "支付成功");

                                                        }
                                                    } else {
                                                        Message msg = new Message();
                                                        msg.what = DO_REFRESH;
                                                        EventBus.getDefault().post(msg);
                                                        LogUtils.d("test", "发起再次查询2");
                                                    }

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A network or parse error also asks for another
                                                // round instead of reporting a failure.
                                                Message msg = new Message();
                                                msg.what = DO_REFRESH;
                                                EventBus.getDefault().post(msg);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        // An exception while building the request, for example
                                        // from ApiRetrofit, also posts DO_REFRESH.
                                        Message msg = new Message();
                                        msg.what = DO_REFRESH;
                                        EventBus.getDefault().post(msg);
                                    }

                                }
                            }.start();
                        }
                    }
                };
                Message msg = new Message();
                msg.arg1 = 1243;
                // during is the delay in milliseconds; with 0, the query starts on the next pass
                // of the main loop.
                handler.sendMessageDelayed(msg, during);
            }
        });


    }

    /**
     * Subscribes on the io scheduler and observes on the main thread. doOnSubscribe hands each
     * disposable to addDisposable so that queryStatus can cancel it later. Because the parameters
     * are raw types, the observer's item type is not checked against the observable.
     */
    public void addSubscription(Observable observable, Observer observer) {
        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                addDisposable(disposable);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    private void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so it is replaced
        // before the new disposable is added.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
