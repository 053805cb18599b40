/*
 * Drives phone binding and login: it requests SMS codes, fetches WeChat and Douyin user profiles,
 * logs in, and binds a phone to a WeChat or Douyin account. Each method builds a request on the
 * inherited mApiService, passes it with an anonymous Observer to addSubscription, and reports to
 * the single CallBackListener mView. Every success goes through the one onRequestSucess(Object)
 * callback, so handlers overwrite the server success code 10000 with a local tag (1001, 1002,
 * 1003), letting the view tell which request or outcome arrived. initData must supply the Activity
 * before any response that shows a toast or dialog.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BindWeChatDataBean;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class BindMobilePresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Context passed to the toast, dialog and error-toast helpers; it is null until initData runs.
     */
    Activity activity;

    public BindMobilePresenter(CallBackListener<Object> mCallback) {
        super(mCallback);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * The phone number is appended to the query string as given; nothing here encodes or validates
     * it.
     */
    public void getMsm(String userPhone) {
        String networkUrl = RequestUrlMap.BaseUrlUser + "open/member/sendSms/sendPhoneCode?phone=" + userPhone;
        addSubscription(mApiService.getMsmV2(networkUrl),
                new Observer<BaseStringBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        // Code 10000 is success and is retagged 1001 for the shared callback: a
                        // reply with code 10000 reaches onRequestSucess carrying 1001, while any
                        // other code shows the server message and ends with onOver.
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1001);
                            mView.onRequestSucess(mBean);
                        } else {
                            ToastUtil.showToast(activity, mBean.getMessage());
                            // On this path the view gets onOver here and again from onComplete, so
                            // onOver handlers must tolerate two calls for one request.
                            mView.onOver();
                        }
                    }

                    // RxJava never calls onComplete after onError, so on failure this observer
                    // gives the view onError and no onOver.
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

    public void getWeChatData(UserInfoBean mUserInfoBean) {
        // Builds the WeChat userinfo query from the token and openid stored in the user's data;
        // getData() must be non-null or this line throws.
        String networkUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + mUserInfoBean.getData().getWxtoken() + "&openid=" + mUserInfoBean.getData().getOpenid();
        addSubscription(mApiService.getWeChatData(networkUrl),
                new Observer<WeChatDataBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeChatDataBean mWeChatDataBean) {
                        // The profile is forwarded unchanged, with no code check or tag, so the
                        // view must recognise it by its type, WeChatDataBean.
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

    public void getDyData(UserInfoBean mUserInfoBean) {
        // The Douyin query reads the same stored token and openid fields as the WeChat one and
        // sends the id as open_id.
        String networkUrl = "https://open.douyin.com/oauth/userinfo?access_token=" + mUserInfoBean.getData().getWxtoken() + "&open_id=" + mUserInfoBean.getData().getOpenid();
        addSubscription(mApiService.getDyData(networkUrl),
                new Observer<DyDataBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DyDataBean mDyDataBean) {
                        // Forwarded as a DyDataBean with no code check, like the WeChat profile.
                        mView.onRequestSucess(mDyDataBean);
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

    /**
     * APP登录
     */
    public void loginV4(Map<String, Object> map) {
        // Success 10000 becomes tag 1002. The four listed server codes become tag 1003 and still
        // go through onRequestSucess, so the view treats them as a separate outcome rather than an
        // error. Any other code shows the server message in a dialog.
        addSubscription(mApiService.loginV4(map),
                new Observer<UserInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean mBean) {
                        LogUtils.e("-------", "---------" + mBean.getCode());
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1002);
                            mView.onRequestSucess(mBean);
                        } else if (mBean.getCode() == 16126 || mBean.getCode() == 16044 || mBean.getCode() == 16027 || mBean.getCode() == 16140) {
                            mBean.setCode(1003);
                            mView.onRequestSucess(mBean);
                        } else {
                            DialogInstance.showToastDialog(activity, mBean.getMessage(), 0);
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
     * 微信绑定
     */
    public void BindPhoneByWx(Map<String, Object> map) {
        // Sends the caller's map through mApiService.loginV3. The tags match loginV4, but 16140 is
        // not in this set, so that code falls to the error dialog here. onError also shows no
        // error toast, unlike loginV4.
        addSubscription(mApiService.loginV3(map),
                new Observer<UserInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1002);
                            mView.onRequestSucess(mBean);
                        } else if (mBean.getCode() == 16126 || mBean.getCode() == 16044 || mBean.getCode() == 16027) {
                            mBean.setCode(1003);
                            mView.onRequestSucess(mBean);
                        } else {
                            DialogInstance.showToastDialog(activity, mBean.getMessage(), 0);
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
     * 抖音绑定
     */
    public void BindPhoneByDy(BindWeChatDataBean mBindWeChatDataBean) {
        // Posts the bean to the BindPhoneByDy path on the user base URL. Only 16044 and 16027 map
        // to 1003 here, so 16126 and 16140 reach the else branch and show a plain toast rather
        // than a dialog.
        String networkUrl = RequestUrlMap.BaseUrlUser + "open/member/BindPhoneByDy";
        addSubscription(mApiService.BindPhoneByDy(networkUrl, mBindWeChatDataBean),
                new Observer<UserInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean mBean) {
                        Log.e("-------", "---------" + mBean.getCode());
                        if (mBean.getCode() == 10000) {
                            mBean.setCode(1002);
                            mView.onRequestSucess(mBean);
                        } else if (mBean.getCode() == 16044 || mBean.getCode() == 16027) {
                            mBean.setCode(1003);
                            mView.onRequestSucess(mBean);
                        } else {
                            ToastUtil.showToast(activity, mBean.getMessage());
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
