/*
 * Issues group-buy order, payment, refund, sharing and profile requests for one screen, and turns
 * each server reply into a call on the shared CallBackListener view. Every request method builds
 * an observable from mApiService and hands it, with an observer, to addSubscription from
 * BasePresenter. The observer checks the reply's code and treats 10000 as success: it either
 * forwards the bean to onRequestSucess, or ends the request with onOver and in most cases a toast.
 * Several success paths overwrite the code with a local value (1003, 1004, 1006 to 1009, 1014,
 * 1015) before forwarding, because every result reaches the view through the same Object callback.
 * initData must be called before any request whose callbacks use the stored Activity.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffListBean;
import priteria.huaniupaipai.com.framework.bean.OrderCouponByStatusBean;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

/**
 * The view type is CallBackListener<Object>, so results of different kinds (pay beans, list beans,
 * plain status beans) all arrive through onRequestSucess, and the receiver has to tell them apart
 * by type or by the rewritten code.
 */
public class GroupBuyOrderListPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Only stores the listener through the base constructor; the Activity is supplied later by
     * initData.
     */
    public GroupBuyOrderListPresenter(CallBackListener<Object> callBackListener) {
        super(callBackListener);
    }

    /**
     * Context for toasts, payment calls, login navigation and finishing the screen. It stays null
     * until initData runs, and WxShareApplet calls isFinishing on it without a null check.
     */
    Activity activity;

    public void initData(Activity mContext) {
        // Call this right after creating the presenter and before any request method. The field is
        // overwritten on each call, so every later callback uses the last Activity passed.
        this.activity = mContext;
    }


    /**
     * 增加分享次数
     */
    public void addShareCount() {

        // The reply is only logged and no result reaches onRequestSucess, so the view sees just
        // onError or onOver for this request.
        addSubscription(mApiService.addShareCount(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean payInfoWx) {
                // Any exception while reading the reply is swallowed, so a bad reply neither
                // throws out of onNext nor reaches the view.
                try {

                    LogUtils.e("-------", "---------" + payInfoWx.getCode());

                } catch (Exception e) {
                }
            }

            // RxJava calls either onError or onComplete, never both, so for a failed request the
            // view gets onError and no onOver from this observer.
            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }

            @Override
            public void onComplete() {
                mView.onOver();//结束的时候一定要调这个方法
            }

        });
    }

    /**
     * 支付宝支付
     */
    public void getPayInfoALiV3(Map<String, Object> params, String orderNo) {
        // orderNo and the caller's params both go into the request; the reply's getData() is what
        // PayUtils.aliPay receives below.
        addSubscription(mApiService.getPayInfoAliV2(orderNo, params), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli payInfoWx) {
                Log.e("-------", "---------" + payInfoWx.getCode());
                // On 10000 the view is told first and then the payment is started with the stored
                // Activity; the outcome of the payment itself is not reported through this
                // observer.
                if (payInfoWx.getCode() == 10000) {
                    mView.onRequestSucess(payInfoWx);
                    PayUtils payUtils = new PayUtils();
                    payUtils.aliPay(activity, payInfoWx.getData());
                } else {
                    ToastUtil.showToast(activity, payInfoWx.getMessage());
                    mView.onOver();
                }


            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
            }

            @Override
            public void onComplete() {
                mView.onOver();//结束的时候一定要调这个方法
            }

        });
    }


    /**
     * 支付宝支付 红包
     */
    public void getPayInfoAliCoupon(int orderId, String couponCode) {
        // Same flow as getPayInfoALiV3, but the request is keyed by orderId and couponCode, with a
        // fixed 0 as the third argument.
        addSubscription(mApiService.getPayInfoAliCoupon(orderId, couponCode, 0), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli payInfoWx) {
                Log.e("-------", "---------" + payInfoWx.getCode());
                if (payInfoWx.getCode() == 10000) {
                    mView.onRequestSucess(payInfoWx);
                    PayUtils payUtils = new PayUtils();
                    payUtils.aliPay(activity, payInfoWx.getData());
                } else {
                    ToastUtil.showToast(activity, payInfoWx.getMessage());
                    mView.onOver();
                }


            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
            }

            @Override
            public void onComplete() {
                mView.onOver();//结束的时候一定要调这个方法
            }

        });
    }

    /**
     * 微信支付
     */
    public void getPayInfoWxV3(Map<String, Object> params, String orderNo) {
        // On 10000 the whole PayInfoWx bean, not just its data, is passed to PayUtils.wxPay after
        // the view has been notified.
        addSubscription(mApiService.getPayInfoWxV2(orderNo, params), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx payInfoWx) {
                Log.e("-------", "---------" + payInfoWx.getCode());
                if (payInfoWx.getCode() == 10000) {
                    mView.onRequestSucess(payInfoWx);
                    PayUtils payUtils = new PayUtils();
                    payUtils.wxPay(activity, payInfoWx);
                } else {
                    ToastUtil.showToast(activity, payInfoWx.getMessage());
                    mView.onOver();
                }


            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
            }

            @Override
            public void onComplete() {
                mView.onOver();//结束的时候一定要调这个方法
            }

        });
    }

    /**
     * 微信支付 红包
     */
    public void getPayInfoWxCoupon(int orderId, String couponCode) {
        // Coupon form of getPayInfoWxV3, taking orderId, couponCode and a fixed 0 in place of
        // orderNo and params.
        addSubscription(mApiService.getPayInfoWxCoupon(orderId, couponCode, 0), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx payInfoWx) {
                Log.e("-------", "---------" + payInfoWx.getCode());
                if (payInfoWx.getCode() == 10000) {
                    mView.onRequestSucess(payInfoWx);
                    PayUtils payUtils = new PayUtils();
                    payUtils.wxPay(activity, payInfoWx);
                } else {
                    ToastUtil.showToast(activity, payInfoWx.getMessage());
                    mView.onOver();
                }


            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
            }

            @Override
            public void onComplete() {
                mView.onOver();//结束的时候一定要调这个方法
            }

        });
    }

    /**
     * 余额支付
     */
    public void getPayInfoOwnerV3(Map<String, Object> params, String orderNo) {

        // No payment call follows here, so success is reported only to the view.
        addSubscription(mApiService.getPayInfoOwnerV2(orderNo, params), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {

                    // Rewritten to 1006 before forwarding. For example, a reply with code 10000
                    // reaches onRequestSucess as a BaseStringBean whose getCode() is 1006.
                    baseStringBean.setCode(1006);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 余额支付 红包
     */
    public void getPayInfoOwnerCoupon(int orderId, String couponCode) {

        // Coupon form of getPayInfoOwnerV3. Success is likewise forwarded with code 1006, so the
        // listener cannot tell the two balance payments apart by code.
        addSubscription(mApiService.getPayInfoOwnerCoupon(orderId, couponCode, 0), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {

                    baseStringBean.setCode(1006);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }


    /**
     * 请求验证支付密码
     */
    public void checkPassword(String password) {
        // The password passes through StringUtils.md5Password before it reaches checkPwd.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(password)), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                Log.e("-------", "---------" + baseStringBean.getCode());
                // Two server codes count as answers: 10000 becomes 1007 and 96024 becomes 1008,
                // and both are forwarded to onRequestSucess. Every other code is shown as a
                // centred toast and ends with onOver. For example, a reply of 96024 reaches the
                // view as a BaseStringBean with code 1008.
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1007);
                    mView.onRequestSucess(baseStringBean);
                } else if (baseStringBean.getCode() == 96024) {
                    baseStringBean.setCode(1008);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    ToastUtil.showCenterToast(activity, baseStringBean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);

                //请求失败后统一提示
                StringUtils.md5PasswordErrorToast(t, activity);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 请求验证支付密码
     */
    public void checkPassword(String password, Observer observer) {
        // Sends the same request with the same hashing as checkPassword(String), but the caller's
        // Observer handles every callback, so none of the code rewriting, toasts or view calls
        // above happen.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(password)), observer);
    }


    /**
     * 商品详情分享
     */
    public void getDetailsUrl(int goodsCode, int goodType) {
        // Only a 10000 reply is forwarded; any other code produces no view call until onComplete
        // calls onOver.
        addSubscription(mApiService.getDetailsUrl(goodsCode, goodType), new Observer<ShareBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareBean baseStringBean) {
                // Exceptions while reading the bean are printed and otherwise dropped.
                try {
                    LogUtils.e("-------", "---------" + baseStringBean.getCode());

                    if (baseStringBean.getCode() == 10000) {
                        mView.onRequestSucess(baseStringBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);

                //请求失败后统一提示
                StringUtils.md5PasswordErrorToast(t, activity);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getMemberInfo() {

        // On success the PersonInfoBean is forwarded with its code unchanged. Other codes are
        // ignored apart from the onOver that comes on completion.
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean personInfoBean) {
                LogUtils.e("-------", "---------" + personInfoBean.getCode());
                if (personInfoBean.getCode() == 10000) {
                    mView.onRequestSucess(personInfoBean);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
                // t.getMessage() can be null, in which case contains throws, and the catch keeps
                // that from escaping the error callback. When the message contains "401", the user
                // is sent to login and the current Activity is closed.
                try {

                    if (t.getMessage().contains("401")) {
                        ToastUtil.showCenterToast(activity, "用户信息已过期,请重新登陆");
                        NavigationUtils.navigationToLoginActivity(activity);
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }


    /**
     * 微信小程序分享
     */
    public void WxShareApplet(String scene, String page, int width, boolean isHyaline) {

        // scene and page are logged at debug level before the request, so the exact share
        // parameters appear in the log.
        LogUtils.d("test", "scene=" + scene);
        LogUtils.d("test", "page=" + page);
        addSubscription(mApiService.WxShareApplet(scene, page, width, isHyaline), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                // Each callback returns early once the Activity is finishing, so a reply that
                // arrives after the screen closes never reaches the view, not even onOver.
                if (activity.isFinishing()) {
                    return;
                }
                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    // Success is forwarded with code 1014; a failure code only ends the request,
                    // without a toast.
                    baseStringBean.setCode(1014);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable t) {

                if (activity.isFinishing()) {
                    return;
                }

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                if (activity.isFinishing()) {
                    return;
                }

                mView.onOver();
            }
        });
    }

    /**
     * 取消拼团
     */
    public void cancelRoom(int id, int orderId) {

        // Success is forwarded as code 1015, while a failure code only calls onOver and shows no
        // message.
        addSubscription(mApiService.cancelRoom(id, orderId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1015);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }


    /**
     * 获取订单列表
     */
    public void getOrderCouponByStatus(int current, int codenum) {
        // A codenum of -1 is sent as status 4; any other value is sent unchanged. For example,
        // current=2 and codenum=-1 give page=2, size=10, status=4.
        int status = codenum;
        if (codenum == -1) {
            status = 4;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", current);
        // Page size is fixed at 10 here and in mySponsorDicker, so the caller supplies only the
        // page number.
        map.put("size", 10);
        map.put("status", status);
        addSubscription(mApiService.getOrderCouponByStatus(map), new Observer<OrderCouponByStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderCouponByStatusBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                // The list bean is forwarded with its code untouched, so the listener gets 10000
                // for list loads.
                if (baseStringBean.getCode() == 10000) {
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 获取我还的价
     */
    public void mySponsorDicker(int current, int codenum) {

        // Unlike getOrderCouponByStatus, codenum is sent as status without remapping -1.
        Map<String, Object> map = new HashMap<>();
        map.put("page", current);
        map.put("size", 10);
        map.put("status", codenum);
        addSubscription(mApiService.mySponsorDicker(map), new Observer<MyCounterOffListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyCounterOffListBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }


    /**
     * 删除订单
     */
    public void deleteOrder(int orderId, int orderStatus) {
        // Success is forwarded as 1003; a failure calls onOver first and then shows the server
        // message.
        addSubscription(mApiService.deleteOrder(orderId, orderStatus), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1003);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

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
    public void cancelOrder(int orderId) {
        // Calls CancelCouponOrder and forwards success as 1004, the same code that
        // returnPaymentCouponOrder and returnPayment use, so those three cannot be told apart by
        // code alone.
        addSubscription(mApiService.CancelCouponOrder(orderId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1004);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }


    /**
     * 删除评价
     */
    public void hideEvaluate(int id, int orderStatus) {
        // Success becomes 1009; a failure ends the request and shows the server message.
        addSubscription(mApiService.hideEvaluate(id, orderStatus), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1009);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }


    /**
     * 会员状态验证
     */

    public void getMemberStatusV1(Observer observer) {
        // The caller's Observer receives the reply directly; nothing here inspects codes or calls
        // the view.
        addSubscription(mApiService.getMemberStatusV1(), observer);
    }



    /**
     * 退款接口
     */
    public void returnPaymentCouponOrder(int couponOrderId) {
        // Refund by coupon order id. Success is forwarded as 1004, the code shared with
        // cancelOrder and returnPayment.
        addSubscription(mApiService.returnPaymentCouponOrder(couponOrderId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1004);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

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
    public void returnPayment(int id, int orderStatus) {
        // Refund by id and orderStatus, handled exactly like returnPaymentCouponOrder, including
        // the 1004 success code.
        addSubscription(mApiService.returnPayment(id, orderStatus), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {

                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1004);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseStringBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable t) {

                mView.onError(t);
                t.printStackTrace();

            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }


}
