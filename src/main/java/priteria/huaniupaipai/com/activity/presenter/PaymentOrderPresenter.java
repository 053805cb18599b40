/*
 * Drives the order payment screen: each request method subscribes to one API call and reports to
 * the shared CallBackListener view. Response code 10000 counts as success and passes the bean to
 * onRequestSucess; any other code either shows a toast or just calls onOver. initData must run
 * first, because the activity and orderId it stores are used for toasts, both payment SDKs and the
 * result navigation. The WeChat and Alipay routes fetch signed payment data from the server, hand
 * it to the view, then start the SDK on a worker thread. The Alipay result returns through a
 * main-looper Handler that shows a toast, opens the result page and finishes the activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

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

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayResult;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class PaymentOrderPresenter extends BasePresenter<CallBackListener<Object>>  {
    /**
     * Set only by initData; every toast, SDK launch and result navigation below uses it, so it
     * must be non-null before any response arrives.
     */
    Activity activity;
    /**
     * Order id that the Alipay handler passes to the result page when a payment ends; set only by
     * initData.
     */
    int orderId;
    public PaymentOrderPresenter(CallBackListener<Object> view) {
        super(view);
    }

    public void initData(Activity activity,int orderId) {
        this.activity = activity;
        this.orderId =orderId;
    }

    //p001 获取分成比例
    public void getIncomeInfo() {
        addSubscription(mApiService.getIncomeInfo(),new Observer<IncomeInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(IncomeInfoBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // 10000 is the success code; any other code gives the view no data, only onOver,
                // and onComplete also calls onOver, so on that path the view can receive onOver
                // twice.
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }else{
                    mView.onOver();
                }
            }
            //请求出错时的操作
            @Override
            public void onError(Throwable e) {
                // Errors go straight to the view with no onOver here, since RxJava never calls
                // onComplete after onError.
                mView.onError(e);
                e.printStackTrace();
            }
            //请求完成时的操作
            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    //-------------------------------------
    //p002 获取用户账户余额信息
    public void getUserAmount() {
        // Same success and failure handling as getIncomeInfo, delivering a UserAmountBean to the
        // view.
        addSubscription(mApiService.getUserAmount(),new Observer<UserAmountBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(UserAmountBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }else{
                    mView.onOver();
                }
            }
            //请求出错时的操作
            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }
            //请求完成时的操作
            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    //-------------------------------------
    //p003 获取订单信息
    public void getFlashOrderInfoV2(int id) {
        // Unlike the two requests above, a failed code here shows the server's message as a toast
        // through the stored activity before onOver.
        addSubscription(mApiService.getOrderInfoV3(id),new Observer<OrderInfoBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(OrderInfoBeanV3 orderInfo) {
                Log.e("-------", "---------" + orderInfo.getCode());
                if (orderInfo.getCode() == 10000) {
                    mView.onRequestSucess(orderInfo);
                }else {
                    ToastUtil.showToast(activity,orderInfo.getMessage());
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
    //-------------------------------------
    //p004 用户账户余额支付
    public void getPayInfoOwner(int id,String pwd,int payType) {
        // Pays from the account balance; the third argument is fixed at 0 here and in the WeChat
        // and Alipay requests.
        addSubscription(mApiService.getPayInfoOwner(id,pwd,0,payType),new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(BaseStringBean payInfo) {
                Log.e("-------", "---------" + payInfo.getCode());
                if (payInfo.getCode() == 10000) {
                    // checkPassword also delivers a BaseStringBean to the same onRequestSucess, so
                    // the code is rewritten from 10000 to 1001. The view then tells a balance
                    // payment success (1001) apart from the password results (1002, 1003) by this
                    // code.
                    payInfo.setCode(1001);
                    mView.onRequestSucess(payInfo);
                } else {
                    ToastUtil.showToast(activity,payInfo.getMessage());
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
    //-------------------------------------
    //p005 获取微信支付信息
    public void getPayInfoWx(int id,String pwd,int payType) {
        addSubscription(mApiService.getPayInfoWx(id,pwd,0,payType),new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(PayInfoWx payInfo) {
                Log.e("-------", "---------" + payInfo.getCode());
                if (payInfo.getCode() == 10000) {
                    // The view gets the WeChat data first, then WXPAY2 launches the WeChat client
                    // with it; a failed code shows a toast and starts nothing.
                    mView.onRequestSucess(payInfo);
                    WXPAY2(payInfo);
                }else {
                    ToastUtil.showToast(activity,payInfo.getMessage());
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
    //-------------------------------------
    //p006 获取支付宝支付信息
    public void getPayInfoALi(int id,String pwd,int payType) {
        addSubscription(mApiService.getPayInfoAli(id,pwd,0,payType),new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(PayInfoAli payInfo) {
                Log.e("-------", "---------" + payInfo.getCode());
                if (payInfo.getCode() == 10000) {
                    // Only the data string goes to aliPay, which passes it unchanged to the Alipay
                    // SDK as the order info.
                    mView.onRequestSucess(payInfo);
                    aliPay(payInfo.getData());
                }else {
                    ToastUtil.showToast(activity,payInfo.getMessage());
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
    //-------------------------------------
    private static final int ALI_PAY_FLAG = 101;
    // 微信支付2
    public void WXPAY2(PayInfoWx payInfo) {
        LogUtils.e("微信支付", "---" );
        final String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID,true); // 第一个参数是上下文, 第二参数是APP_ID, 第三个参数的作用是在请求支付的时候是否验证签名
        iwxapi.registerApp(WECHAT_APP_ID); // 把APP_ID注册到微信

        // 微信支持支付的最低 API 版本
        boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 570425345;
        // If the installed WeChat is below the required level, the user is told to update and
        // nothing is sent, although the view has already received the pay info.
        if (!isPaySupported){
            ToastUtil.showToast(activity,"当前微信版本不支持支付，请更新微信");
            return;
        }

        // The PayReq is built and sent on a new thread, and its fields are read from
        // payInfo.getData() when that thread runs.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = WECHAT_APP_ID;
                req.partnerId = payInfo.getData().getPartnerid();
                req.prepayId = payInfo.getData().getPrepayid();
                // packageValue is the fixed literal Sign=WXPay rather than a server field. Nothing
                // in this class receives the outcome of sendReq.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = payInfo.getData().getNonceStr();
                req.timeStamp = payInfo.getData().getTimeStamp();
                req.sign = payInfo.getData().getSignType();
                iwxapi.sendReq(req);
            }
        };
        new Thread(runnable).start();
    }
    // 支付宝
    public void aliPay(String info) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread. Its
        // result map is then posted to mHandler, tagged with ALI_PAY_FLAG.
        Runnable runnable = new Runnable() {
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
        new Thread(runnable).start();
    }
    /**
     * Bound to the main looper so the toast, navigation and activity.finish run on the UI thread
     * even though the message comes from the payment thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2; the cast is unchecked because Message
                    // holds it as Object.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 shows a toast, opens the result page with 0 and orderId, and
                    // finishes this activity. For example, a status of 6001 only logs and leaves
                    // the user on this screen. Any other status, including null, opens the result
                    // page with 1 and finishes.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.d("test", "支付成功");

                        ToastUtil.showToast(activity,"支付成功");
                        NavigationUtils.navigationToPayOrderResultActivity(activity,0,orderId);
                        activity.finish();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogUtils.d("test", "支付取消");
                    } else {
                        LogUtils.d("test", "支付失败");

                        ToastUtil.showToast(activity,"支付失败");
                        NavigationUtils.navigationToPayOrderResultActivity(activity,1,orderId);
                        activity.finish();
                    }
                    break;
                }
                default:break;
            }
        };
    };
    //-------------------------------------
    //p007 获取用户合作者信息
    public void getMemberInfo() {
        // Unlike the other requests in this class, the full URL is built here from BaseUrlUser and
        // passed to the API method.
        String url = RequestUrlMap.BaseUrlUser+"api/userInfo/getMemberInfo";
        addSubscription(mApiService.getMemberInfo(url),new Observer<MemberUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(MemberUserBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode()==10000) {
                    mView.onRequestSucess(bean);
                }else{
                    // The failure toast is centred here, unlike the plain toasts of the order and
                    // payment requests.
                    ToastUtil.showCenterToast(activity,bean.getMessage());
                    mView.onOver();
                }
            }
            //请求出错时的操作
            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }
            //请求完成时的操作
            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    //-------------------------------------
    //p008 校验支付密码
    public void checkPassword(String pwd) {
        /*
         * 校验支付密码
         */
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)),new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(BaseStringBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                // The password is sent as StringUtils.md5Password(pwd). Code 10000 becomes 1002
                // and 96024 becomes 1003, and both are delivered as successes so the view can
                // branch on them; every other code shows the server message centred and calls
                // onOver.
                if (bean.getCode() == 10000) {
                    bean.setCode(1002);
                    mView.onRequestSucess(bean);
                } else if (bean.getCode()==96024) {
                    bean.setCode(1003);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showCenterToast(activity,bean.getMessage());
                    mView.onOver();
                }
            }
            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // Besides forwarding the error to the view, the throwable and activity are handed
                // to md5PasswordErrorToast.
                StringUtils.md5PasswordErrorToast(e,activity);
            }
            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
