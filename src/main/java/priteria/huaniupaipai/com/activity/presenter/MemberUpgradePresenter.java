/*
 * Drives the membership-upgrade screen. It fetches an address, welfare products and VIP products,
 * and it starts payment for VIP orders and VIP goods through WeChat or Alipay. Where a response is
 * checked, code 10000 counts as success; any other code shows the server message and calls onOver.
 * Data requests pass the successful bean to the view's onRequestSucess, while payment requests
 * hand it to a payment step. The activity field set by initData is shared by every toast, dialog
 * and payment call here, so initData should run first. Alipay results from aliPay travel from a
 * worker thread to mHandler on the main thread, which posts the outcome on EventBus.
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.CreateVipOrderBean;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.bean.WxPayBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.PayResult;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MemberUpgradePresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;
    /**
     * Message.what tag for the Alipay results sent from the worker thread in aliPay; mHandler
     * ignores any other tag.
     */
    private static final int ALI_PAY_FLAG = 101;

    public MemberUpgradePresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    /**
     * Stores the Activity used as context for toasts, dialogs, the WeChat API and Alipay's
     * PayTask; until this runs, those calls receive null.
     */
    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requests an address with no arguments. On code 10000 the bean goes to onRequestSucess;
     * otherwise the server message is toasted. Transport failures reach only onError, with no
     * toast.
     */
    public void getAddressById() {
        addSubscription(mApiService.getAddressById(), new Observer<AddressSingleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressSingleBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                // On a non-10000 code, onOver is called here and, if the stream then completes,
                // again from onComplete, so the view's onOver must tolerate repeated calls.
                if (bean.getCode() == 10000) {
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
    }

    public void getGoods() {
        // The complete URL is assembled here from BaseUrlUser and handed to the API service as a
        // parameter.
        String url = RequestUrlMap.BaseUrlUser + "api/memberOrder/getWelfareProduct";
        addSubscription(mApiService.getWelfareProduct(url), new Observer<FareProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FareProductBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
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
    }

    public void getVipProductV1() {
        addSubscription(mApiService.getVipProductV1(), new Observer<VipProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VipProductBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
                    // Unlike the other requests, a failure here is shown through
                    // DialogInstance.showToastDialog with the constant 2 rather than through
                    // ToastUtil.
                    DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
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

    public void addOrderById(int addressId) {
        Map<String, Object> map = new HashMap<>();
        // The order request body is a map with the single key addressId, holding the id boxed as
        // an Integer.
        map.put("addressId", addressId);
        addSubscription(mApiService.addOrderById(map), new Observer<CreateVipOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreateVipOrderBean bean) {
                Log.e("-------", "---------" + bean.getCode());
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
     * Starts payment for an existing order number. payType is matched case-insensitively against
     * "wechat" and "alipay". Any other value sends no request and triggers no view callback, and a
     * null payType throws NullPointerException because equalsIgnoreCase is called on it.
     */
    public void MemberUp(String payType, String orderNo) {
        if (payType.equalsIgnoreCase("wechat")) {
            addSubscription(mApiService.MemberUpWx(orderNo), new Observer<PayInfoWx>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PayInfoWx payInfo) {
                    Log.e("-------", "---------" + payInfo.getCode());
                    if (payInfo.getCode() == 10000) {
                       // On success the whole PayInfoWx goes to PayUtils.wxPay with the activity;
                       // onRequestSucess is not called on this path.
                       new PayUtils().wxPay(activity,payInfo);
                    } else {
                        ToastUtil.showToast(activity, payInfo.getMessage());
                        mView.onOver();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.onError(e);
                    // Besides the view's onError, the throwable is also passed with the activity
                    // to StringUtils.md5PasswordErrorToast.
                    StringUtils.md5PasswordErrorToast(e, activity);
                }

                @Override
                public void onComplete() {
                    mView.onOver();
                }
            });
        } else if (payType.equalsIgnoreCase("alipay")) {
            addSubscription(mApiService.MemberUpAli(orderNo), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean bean) {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        // The Alipay order string is passed to PayUtils.aliPay, not to this
                        // class's aliPay, so mHandler never receives this result.
                        new PayUtils().aliPay(activity,bean.getData());
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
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
    }
    /**
     * Buys VIP goods for orderNo without an address. The fixed first argument differs by channel:
     * 2 for WeChat and 1 for Alipay. WeChat success runs WXPAY2 with the WxPayBean.Data. Alipay
     * success runs this class's aliPay, whose outcome arrives later through mHandler and EventBus.
     * Errors here go only to onError, without md5PasswordErrorToast.
     */
    public void MemberUpGoods(String payType,int orderNo) {
        if (payType.equalsIgnoreCase("wechat")) {
            addSubscription(mApiService.buyVipGoodsWx(2, orderNo), new Observer<WxPayBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WxPayBean bean) {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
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
        } else if (payType.equalsIgnoreCase("alipay")) {
            addSubscription(mApiService.buyVipGoodsAli(1, orderNo), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean bean) {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        // Within this class this is the only caller of aliPay, so it is the only
                        // path that ends in the EventBus message posted by mHandler.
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
     * Uses the same channel choice as the two-argument overload but calls the V1 endpoints with
     * addressId. Like MemberUp, it hands successful results to PayUtils and also passes errors to
     * md5PasswordErrorToast.
     */
    public void MemberUpGoods(String payType,int orderNo,int addressId) {
        if (payType.equalsIgnoreCase("wechat")) {
            addSubscription(mApiService.buyVipGoodsWxV1(2, orderNo,addressId), new Observer<PayInfoWx>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PayInfoWx payInfo) {
                    Log.e("-------", "---------" + payInfo.getCode());
                    if (payInfo.getCode() == 10000) {
                        new PayUtils().wxPay(activity,payInfo);
                    } else {
                        ToastUtil.showToast(activity, payInfo.getMessage());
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
        } else if (payType.equalsIgnoreCase("alipay")) {
            addSubscription(mApiService.buyVipGoodsAliV1(1, orderNo,addressId), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean bean) {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        new PayUtils().aliPay(activity,bean.getData());
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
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
    }
    //微信支付
    public void WXPAY2(JSONObject data) {
        // Builds a WeChat PayReq on a new thread from a JSON object with the keys partnerid,
        // prepayid, nonceStr, timeStamp and signType. First the API instance is registered under
        // Constants.WECHAT_APP_ID, and the installed WeChat's supported API level is compared with
        // a fixed minimum; below it, only a toast is shown.
        LogUtils.e("微信支付", "---");
        final String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true); //初始化一个WXAPI实例
        iwxapi.registerApp(WECHAT_APP_ID); //注册到微信

        if (iwxapi.getWXAppSupportAPI() >= 570425345) {//调起微信APP的条件
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //生成支付请求参数并提交给微信
                    try {
                        PayReq req = new PayReq();
                        req.appId = WECHAT_APP_ID;
                        // A missing key throws JSONException, which is caught below; the request
                        // is then not sent and nothing reaches the view.
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        // packageValue is the fixed string Sign=WXPay and is not read from the
                        // response.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = data.getString("nonceStr");
                        req.timeStamp = data.getString("timeStamp");
                        // sign is filled from the response's signType field.
                        req.sign = data.getString("signType");
                        iwxapi.sendReq(req);  //提交给微信
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The request is sent from a new thread, so this method returns before WeChat is
            // opened.
            Thread payThread = new Thread(runnable);
            payThread.start();  //启动线程
        } else {
            //给用户提示
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");

        }
    }
    /**
     * Follows the same flow as the JSON overload but reads the fields through WxPayBean.Data
     * getters, so there is no JSONException path. This is the overload that the two-argument
     * MemberUpGoods uses for WeChat.
     */
    public void WXPAY2(WxPayBean.Data data) {
        LogUtils.e("微信支付", "---");
        final String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true); //初始化一个WXAPI实例
        iwxapi.registerApp(WECHAT_APP_ID); //注册到微信

        if (iwxapi.getWXAppSupportAPI() >= 570425345) {//调起微信APP的条件
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //生成支付请求参数并提交给微信
                    PayReq req = new PayReq();
                    req.appId = WECHAT_APP_ID;
                    req.partnerId = data.getPartnerid();
                    req.prepayId = data.getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = data.getNonceStr();
                    req.timeStamp = data.getTimeStamp();
                    req.sign = data.getSignType();
                    iwxapi.sendReq(req);  //提交给微信
                }
            };
            Thread payThread = new Thread(runnable);
            payThread.start();  //启动线程
        } else {
            //给用户提示
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");

        }
    }

    /**
     * 支付宝支付业务
     */
    public void aliPay(final String info) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the
        // caller's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info, true);
                // The result map is not inspected here. It is wrapped in a Message tagged
                // ALI_PAY_FLAG and handed to mHandler for the main thread.
                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                // mHandler is a field initializer, so it already exists when any method runs, even
                // though it is declared after this one.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main Looper, so Alipay results are processed on the UI thread whichever thread
     * sent them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The status is compared as a string. Each branch posts an android.os.Message
                    // with what 1001 on the default EventBus and differs only in arg1: 9000 gives
                    // 0, 6001 gives -2, and any other status, including null, gives -1. For
                    // example, a payV2 result with resultStatus 6001 reaches subscribers as what
                    // 1001, arg1 -2.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = 0;
                        EventBus.getDefault().post(message);

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogUtils.d("test", "支付取消6001");
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = -2;
                        EventBus.getDefault().post(message);
                    } else {
                        LogUtils.d("test", "支付失败else");
                        Message message = new Message();
                        message.what = 1001;
                        message.arg1 = -1;
                        EventBus.getDefault().post(message);

                    }
                    break;
                default:
                    break;
            }
        }
    };

}
