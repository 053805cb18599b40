/*
 * Backs a JS-bridge web page with native actions: checking the session, cancelling the account,
 * requesting a QR code and paying for a membership upgrade through WeChat or Alipay. initData must
 * run first, since the activity is used for toasts, navigation and the payment SDKs, and the
 * BridgeWebView for calls into page JavaScript. Requests go through the inherited addSubscription
 * and report to the CallBackListener. Payments leave that path: WeChat requests are sent from a
 * worker thread, while Alipay results return through mHandler on the main thread and are broadcast
 * on EventBus.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.WxPayBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayResult;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class WebPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Message.what tag that routes the Alipay result from its worker thread into the matching case
     * of mHandler.
     */
    private static final int ALI_PAY_FLAG = 101;
    Activity activity;

    /**
     * Target of sendMessage's JavaScript calls; set only by initData.
     */
    BridgeWebView web;

    public WebPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(BridgeWebView web, Activity activity) {
        this.activity = activity;
        this.web = web;
    }

    /**
     * Probes the personal-index endpoint to detect an expired session. A 401, either as the bean
     * code or inside an error message, shows a re-login toast, opens the login screen and finishes
     * the activity. Every other outcome is silent, and the view callback is never invoked.
     */
    public void RefreshToken() {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PersonInfoBean bean) {
                if (bean.getCode()==401){
                    ToastUtil.showCenterToast(activity,"用户信息已过期,请重新登陆");
                    NavigationUtils.navigationToLoginActivity(activity);
                    activity.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("test","error:"+e.getMessage());
                // getMessage() can return null; the NullPointerException from contains() is caught
                // here and only logged, so no redirect happens then.
                try {
                    if (e.getMessage().contains("401")){
                        ToastUtil.showCenterToast(activity,"用户信息已过期,请重新登陆");
                        NavigationUtils.navigationToLoginActivity(activity);
                        activity.finish();
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Cancels the current account. Success here is code 10000 rather than 200, and it is re-coded
     * to 1001 before reaching onRequestSucess. Other codes only toast the server message, and this
     * request never calls onOver because onComplete is empty.
     */
    public void deleteAccount() {
        String url = RequestUrlMap.BaseUrlUser+"api/user/cancellation";

        addSubscription(mApiService.deleteAccount(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                if (bean.getCode() == 10000) {
                    bean.setCode(1001);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showCenterToast(activity,bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A 401 in the message shows a login prompt. onError is still called afterwards,
                // whether or not the check threw.
                try {
                    if (e.getMessage().contains("401")){
                        ToastUtil.showCenterToast(activity,"请先登录再执行操作");
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mView.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Expects a JSON string with postUrl, access_token, appname and path. The first becomes the
     * request URL and the other three the request map. A missing key or malformed JSON throws
     * JSONException, which is caught below, so no request is made and the view is not told. A 200
     * reply is re-coded to 1007.
     */
    public void createQRCode(String json) {
        try {
            JSONObject data = new JSONObject(json);
            String url = data.getString("postUrl");
            Map<String, String> map = new HashMap<>();
            map.put("access_token", data.getString("access_token"));
            map.put("appname", data.getString("appname"));
            map.put("path", data.getString("path"));

            addSubscription(mApiService.createQRCode(url,map), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean bean) {
                    Log.e("-------", "---------" + bean.getCode());

                    if (bean.getCode() == 200) {
                        bean.setCode(1007);
                        mView.onRequestSucess(bean);
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a membership purchase. paytType is compared ignoring case, so "WeChat" and "wechat"
     * both take the WeChat branch. Any value other than wechat or alipay does nothing, and null
     * throws NullPointerException. On a 200 reply the payment data goes to WXPAY2 or aliPay;
     * otherwise the message is toasted and onOver called.
     */
    public void MemberUp(String paytType) {

            /*
            支付跳转
             */
        if (paytType.equalsIgnoreCase("wechat")){
            String url = RequestUrlMap.BaseUrlUser+"api/memberOrder/WxAppPay";
            addSubscription(mApiService.MemberUpWx(url), new Observer<WxPayBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WxPayBean bean) {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 200) {
                        // Resolves to the WxPayBean.Data overload, not the JSONObject one.
                        WXPAY2(bean.getData());
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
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
        }else if (paytType.equalsIgnoreCase("alipay")){
            String url = RequestUrlMap.BaseUrlUser+"api/memberOrder/ZfbPay";
            addSubscription(mApiService.MemberUpAli(url), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean bean) {
                    Log.e("-------", "---------" + bean.getCode());

                    if (bean.getCode() == 200) {
                        // For Alipay, the data field is the order string passed unchanged to
                        // PayTask.payV2.
                        aliPay(bean.getData());
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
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
    }

    /**
     * Builds a WeChat PayReq from a JSONObject with keys partnerid, prepayid, nonceStr, timeStamp
     * and signType, after checking that the installed WeChat supports payment. If it does not,
     * only a toast is shown. The request is sent on a new thread, where a missing key throws
     * JSONException; that is logged and nothing is sent.
     */
    public void WXPAY2(JSONObject payData) {
        LogUtils.e("微信支付", "---");
        String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        iwxapi.registerApp(WECHAT_APP_ID);
        // 570425345: minimum WeChat API level that supports payment
        boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        PayReq req = new PayReq();
                        req.appId = WECHAT_APP_ID;
                        req.partnerId = payData.getString("partnerid");
                        req.prepayId = payData.getString("prepayid");
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = payData.getString("nonceStr");
                        req.timeStamp = payData.getString("timeStamp");
                        req.sign = payData.getString("signType");

                        iwxapi.sendReq(req);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            //启动新的线程  来执行 支付事件
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    /**
     * Same flow as the JSONObject overload, but it reads the fields from a typed bean, so there is
     * no JSON parsing and no checked exception to catch. MemberUp uses this version.
     */
    public void WXPAY2(WxPayBean.Data wxPayData) {
        LogUtils.e("微信支付", "---");
        String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        iwxapi.registerApp(WECHAT_APP_ID);
        // 570425345: minimum WeChat API level that supports payment
        boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq req = new PayReq();
                    req.appId = WECHAT_APP_ID;
                    req.partnerId = wxPayData.getPartnerid();
                    req.prepayId = wxPayData.getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = wxPayData.getNonceStr();
                    req.timeStamp = wxPayData.getTimeStamp();
                    req.sign = wxPayData.getSignType();

                    iwxapi.sendReq(req);

                }
            };
            //启动新的线程  来执行 支付事件
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }



    /**
     * 调起支付宝支付
     */
    public void aliPay(final String mPayInfo) {


        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is wrapped in a Message tagged ALI_PAY_FLAG and handed to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayTask alipay = new PayTask(activity);
                final Map<String, String> result = alipay.payV2(mPayInfo, true);
                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Bound to the main looper, so the toasts below run on the UI thread whichever thread posts.
     * Each result becomes an EventBus Message with what 1001. Status 9000, logged as success,
     * gives arg1 0. Status 6001, cancelled, gives arg1 -2 with a toast. Any other status, null
     * included, gives arg1 -1 with a failure toast.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.d("test", "支付成功9000");

                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = 0;
                        EventBus.getDefault().post(message);



                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogUtils.d("test", "支付取消6001");
                        ToastUtil.showToast(activity, "支付取消");

                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = -2;
                        EventBus.getDefault().post(message);
                    } else {
                        LogUtils.d("test", "支付失败else");
                        ToastUtil.showToast(activity, "支付失败");

                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = -1;
                        EventBus.getDefault().post(message);
                    }
                }
                break;
            }
        }
    };

    /**
     * Calls a named JavaScript handler on the bridge web view with a data string; the page's reply
     * is only logged.
     */
    private void sendMessage(String handlerName, String data) {

        web.callHandler(handlerName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.e("lee", "data =====   "+data);
            }
        });


    }

}
