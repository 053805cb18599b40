/*
 * Requests merchant windows, the account list, the user balance, password checks and payment
 * orders for window management, and starts WeChat or Alipay payments. Each request method hands an
 * mApiService observable and an anonymous Observer to addSubscription. The observer forwards
 * accepted codes to mView.onRequestSucess, and ends other codes with mView.onOver, sometimes after
 * a toast or dialog. checkPassword and getPayInfoOwnerV3 overwrite the accepted code before
 * forwarding, so one view callback can tell their replies apart. initData must run first, because
 * toasts, dialogs and the payment SDKs all use the stored activity, and Alipay results from aliPay
 * return through a main-looper Handler that rebroadcasts them on EventBus.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MerchantAccountListBean;
import priteria.huaniupaipai.com.framework.bean.MerchantWindowListBean;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.PayResult;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 窗口管理
 */
public class WindowManagementPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set by initData and used as the context for toasts, dialogs and the payment SDKs. It stays
     * null until initData is called.
     */
    Activity activity;
    /**
     * Message.what value that ties the worker thread in aliPay to the matching case in mHandler.
     */
    private static final int ALI_PAY_FLAG = 101;

    public WindowManagementPresenter(CallBackListener<Object> callBackListener) {
        super(callBackListener);
    }

    /**
     * Must be called before any method that shows UI or starts a payment, because those read this
     * field instead of taking an activity argument.
     */
    public void initData(Activity activity) {
        this.activity = activity;

    }

    /**
     * 获取窗口列表
     */
    public void getMerchantWindowList() {


        addSubscription(mApiService.getMerchantWindowList(), new Observer<MerchantWindowListBean>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MerchantWindowListBean merchantWindowListBean) {
                LogUtils.e("-------", "---------" + merchantWindowListBean.getCode());
                // Only code 10000 reaches onRequestSucess. onComplete also calls onOver, so a
                // rejected reply can reach onOver from both places when the stream completes, and
                // an accepted one still gets onOver after onRequestSucess.
                if (merchantWindowListBean.getCode() == 10000) {
                    mView.onRequestSucess(merchantWindowListBean);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to mView.onError and the stack trace is printed; no message is shown
                // to the user on this path.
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
     * 获取主体列表
     */
    public void getMyEshopAndStore() {


        // Same flow as getMerchantWindowList, for the account list: 10000 forwards the
        // MerchantAccountListBean, and any other code only ends the request.
        addSubscription(mApiService.getMyEshopAndStore(), new Observer<MerchantAccountListBean>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MerchantAccountListBean merchantAccountListBean) {
                LogUtils.e("-------", "---------" + merchantAccountListBean.getCode());
                if (merchantAccountListBean.getCode() == 10000) {
                    mView.onRequestSucess(merchantAccountListBean);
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
     * 获取用户金额
     */
    public void getUserAmount() {


        // Same flow for the user balance: 10000 forwards the UserAmountBean, and any other code
        // only ends the request.
        addSubscription(mApiService.getUserAmount(), new Observer<UserAmountBean>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserAmountBean userAmountBean) {
                LogUtils.e("-------", "---------" + userAmountBean.getCode());
                if (userAmountBean.getCode() == 10000) {
                    mView.onRequestSucess(userAmountBean);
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
     * 校验密码
     */
    public void checkPassword(String pwd) {
        // The API receives the output of StringUtils.md5Password, not pwd itself.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                // Both accepted replies arrive as a BaseStringBean, so the code is overwritten
                // before forwarding: 10000 becomes 1002 and 96024 becomes 1003, and the view
                // branches on that value in its single onRequestSucess. Any other code shows the
                // server message as a centered toast and ends the request.
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1002);
                    mView.onRequestSucess(baseStringBean);
                } else if (baseStringBean.getCode() == 96024) {
                    baseStringBean.setCode(1003);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    ToastUtil.showCenterToast(activity, baseStringBean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // Besides notifying the view, the throwable and the activity are also passed to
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
     * Requests an owner-window payment for the given amount string. A 10000 reply is forwarded
     * with its code changed to 1001, and other codes show the server message in a dialog before
     * onOver.
     */
    public void getPayInfoOwnerV3(String money) {

        addSubscription(mApiService.getPayInfoOwnerWindow(money), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1001);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    DialogInstance.showToastDialog(activity, baseStringBean.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }

    /**
     * 获取微信支付信息
     */
    public void getPayInfoWxV3(String money) {

        // Fetches WeChat payment parameters for the amount. On 10000 the view is notified first,
        // and then PayUtils.wxPay receives the whole PayInfoWx bean together with the activity.
        addSubscription(mApiService.getPayInfoWxWindow(money), new Observer<PayInfoWx>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    mView.onRequestSucess(baseStringBean);
                    PayUtils payUtils = new PayUtils();
                    payUtils.wxPay(activity, baseStringBean);


                } else {
                    DialogInstance.showToastDialog(activity, baseStringBean.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }

    /**
     * 获取支付宝支付信息
     */
    public void getPayInfoALiV3(String money) {


        // Same pattern for Alipay, except that PayUtils.aliPay receives only getData() instead of
        // the whole bean. This path calls neither the presenter's own aliPay method nor mHandler.
        addSubscription(mApiService.getPayInfoAliWindow(money), new Observer<PayInfoAli>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    mView.onRequestSucess(baseStringBean);
                    PayUtils payUtils = new PayUtils();
                    payUtils.aliPay(activity, baseStringBean.getData());
                } else {
                    DialogInstance.showToastDialog(activity, baseStringBean.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 微信支付
     */
    public void WXPAY2(PayInfoWx.Data _data) {
        // Builds a WeChat PayReq from the prepay data and sends it through a fresh IWXAPI
        // registered with Constants.WECHAT_APP_ID. When the installed WeChat reports too low an
        // API level, the method shows a toast and returns before any request is built.
        LogUtils.e("微信支付", "---");
        final String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        IWXAPI iwxapi;
        iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        iwxapi.registerApp(WECHAT_APP_ID);   //将应用的appId注册到微信
        // getWXAppSupportAPI returns the API level of the installed WeChat, and the comparison
        // turns it into a yes or no for payment support.
        boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 570425345 ? true : false;
        if (!isPaySupported) {
            //支持支付接口，才进行下一步操作
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");
            return;
        }
        // sendReq runs on a new thread. The captured _data is read only when the thread runs, so
        // its getters are called at that point and not when WXPAY2 is invoked.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //封装支付请求信息
                PayReq request = new PayReq();
                request.appId = WECHAT_APP_ID;
                request.partnerId = _data.getPartnerid();
                request.prepayId = _data.getPrepayid();
                // The WeChat app-pay request expects this fixed package value; the other fields
                // come from the server data.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = _data.getNonceStr();
                request.timeStamp = _data.getTimeStamp();
                request.sign = _data.getSignType();
                //拉取微信支付
                iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 支付宝下单
     */
    public void aliPay(final String info) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and the
        // true argument asks the SDK to show its loading UI. The returned map is wrapped in a
        // Message tagged ALI_PAY_FLAG and sent to mHandler, which moves result handling back to
        // the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info, true);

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
     * Bound to the main looper, so handleMessage runs on the UI thread even though aliPay sends
     * from a worker thread. As a field initializer, it exists once the constructor has run, before
     * aliPay can be called.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // The result status is turned into an EventBus Message with what 1001 and arg1
                    // 0, -2 or -1. For example, "9000" posts arg1 0 with no toast, and "6001"
                    // shows a cancel toast and posts arg1 -2. Any other status, including null
                    // (TextUtils.equals treats null as unequal to both strings), shows a failure
                    // toast and posts arg1 -1.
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
                        // 其他状态统一为支付失败
                        LogUtils.d("test", "支付失败else");
                        ToastUtil.showToast(activity, "支付失败");
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = -1;
                        EventBus.getDefault().post(message);
                    }
                    break;
                }
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    };


}
