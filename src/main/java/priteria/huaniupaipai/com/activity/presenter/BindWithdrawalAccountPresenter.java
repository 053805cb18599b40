/*
 * Backs the withdrawal-account screen. It loads income, withdraw-type and personal-index data,
 * fetches a WeChat profile, sends an account name and withdrawal password through getZfbSign,
 * binds accounts, and requests SMS codes. Each request runs through addSubscription with an
 * anonymous Observer and reports to the one shared CallBackListener. Loading calls forward their
 * bean unchanged on code 10000 and otherwise just send onOver. Action calls rewrite 10000 to a
 * local tag (1001, 1002, 1003, 1005) so the view knows which step succeeded, and on failure they
 * toast the server message. initData must supply the Activity before any toast is shown.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class BindWithdrawalAccountPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Context for the toasts and the error-toast helper; initData sets it.
     */
    Activity activity;

    public BindWithdrawalAccountPresenter(CallBackListener<Object> mCallback) {
        super(mCallback);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void getWeChatData(String wxToken, String openId) {
        // Same profile lookup as in the other presenters: the token and openId go into the query
        // without encoding, and the WeChatDataBean is forwarded with no code check.
        String networkUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxToken + "&openid=" + openId;
        addSubscription(mApiService.getWeChatData(networkUrl),
                new Observer<WeChatDataBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeChatDataBean mWeChatDataBean) {
                        mView.onRequestSucess(mWeChatDataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                });
    }

    public void getIncomeInfo() {
        addSubscription(mApiService.getIncomeInfo(),
                new Observer<IncomeInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IncomeInfoBean mIncomeInfoBean) {
                        LogUtils.e("-------", "---------" + mIncomeInfoBean.getCode());
                        // For any code other than 10000, the bean is dropped and onOver is sent
                        // with no message shown; onComplete then sends onOver a second time.
                        if (mIncomeInfoBean.getCode() == 10000) {
                            mView.onRequestSucess(mIncomeInfoBean);
                        } else {
                            mView.onOver();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told before the stack trace prints. No onOver follows,
                        // because RxJava ends the stream with onError instead of onComplete.
                        mView.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                });
    }

    public void getWithdrawType() {
        addSubscription(mApiService.getWithdrawType(),
                new Observer<WithdrawAccountBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WithdrawAccountBean mWithdrawAccountBean) {
                        LogUtils.e("-------", "---------" + mWithdrawAccountBean.getCode());
                        // Same 10000 check as getIncomeInfo; a failed code is silent apart from
                        // onOver.
                        if (mWithdrawAccountBean.getCode() == 10000) {
                            mView.onRequestSucess(mWithdrawAccountBean);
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
     * 个人信息首页
     */
    public void getPersonalIndex() {
        addSubscription(mApiService.getPersonalIndex(),
                new Observer<PersonInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PersonInfoBean mPersonInfoBean) {
                        LogUtils.e("-------", "---------" + mPersonInfoBean.getCode());
                        // Forwarded only on 10000, and the bean keeps its original code, unlike
                        // the action methods below, which retag it.
                        if (mPersonInfoBean.getCode() == 10000) {
                            mView.onRequestSucess(mPersonInfoBean);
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

    public void getZfbSign(int accountType, String token, String zfbAccountName, String withdrawPassword) {
        // The withdrawal password passes through StringUtils.md5Password before it is sent. The
        // API argument order is name, password, token, which differs from this method's parameter
        // order.
        addSubscription(mApiService.getZfbSign(zfbAccountName, StringUtils.md5Password(withdrawPassword), token),
                new Observer<BaseStringBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        if (mBean.getCode() == 10000) {
                            // accountType picks the tag: 1 gives 1001 and any other value gives
                            // 1005. For example, getZfbSign(2, token, name, pw) with server code
                            // 10000 reaches the view carrying 1005, so the view can route the two
                            // account types after the same request.
                            if (accountType == 1) {
                                mBean.setCode(1001);
                            } else {
                                mBean.setCode(1005);
                            }
                            mView.onRequestSucess(mBean);
                        } else {
                            // Shows the server message as a centred toast, then sends onOver;
                            // onComplete sends another.
                            ToastUtil.showCenterToast(activity, mBean.getMessage());
                            mView.onOver();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        // The error goes to the view first, then to
                        // StringUtils.md5PasswordErrorToast with the activity as context.
                        StringUtils.md5PasswordErrorToast(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                });
    }

    public void checkPassword(int accountType, String token, String zfbAccountName, String withdrawPassword) {
        // Passes its arguments straight to getZfbSign, so its results carry the same 1001 and 1005
        // tags.
        getZfbSign(accountType, token, zfbAccountName, withdrawPassword);
    }

    public void BindAliAccount(String zfbAccountName) {
        addSubscription(mApiService.BindAliAccount(zfbAccountName),
                new Observer<BaseStringBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        // BindAliAccount and BindWxAccount both tag success as 1002, so the view
                        // cannot tell them apart by code and must track which one it started.
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1002);
                            mView.onRequestSucess(mBean);
                        } else {
                            ToastUtil.showCenterToast(activity, mBean.getMessage());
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

    public void BindWxAccount(String wxId) {
        // Same handling as BindAliAccount but sends wxId through BindWxAccount; failures also go
        // through md5PasswordErrorToast.
        addSubscription(mApiService.BindWxAccount(wxId),
                new Observer<BaseStringBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1002);
                            mView.onRequestSucess(mBean);
                        } else {
                            ToastUtil.showCenterToast(activity, mBean.getMessage());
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

    public void getMsm(String userPhone) {
        // Same SMS request as BindMobilePresenter.getMsm, but success is tagged 1003 here, which
        // keeps it distinct from the 1001 and 1005 getZfbSign tags and the 1002 binding tag in
        // this presenter.
        String networkUrl = RequestUrlMap.BaseUrlUser + "open/member/sendSms/sendPhoneCode?phone=" + userPhone;
        addSubscription(mApiService.getMsmV2(networkUrl),
                new Observer<BaseStringBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1003);
                            mView.onRequestSucess(mBean);
                        } else {
                            ToastUtil.showToast(activity, mBean.getMessage());
                            mView.onOver();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace prints before the view is told; as elsewhere, no onOver
                        // follows an error.
                        e.printStackTrace();
                        mView.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                });
    }
}
