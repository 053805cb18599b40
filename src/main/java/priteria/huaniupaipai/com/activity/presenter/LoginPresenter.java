/*
 * Drives SMS-code, phone, parameter-map and third-party sign-in requests for a login screen, and
 * turns each server response into a local result code for one shared view callback. A caller first
 * hands over the Activity through initData, which the requests read for the registration id and
 * for toasts or dialogs. Each public method builds a URL or parameter map, passes the API
 * observable and an anonymous observer to addSubscription, and in onNext overwrites the bean's
 * server code with a local one before handing that same bean to onRequestSucess. Unrecognised
 * codes show a message and call onOver instead of forwarding the bean. The view can tell outcomes
 * apart only by the rewritten code, so the local values here must stay in step with whatever reads
 * them.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class LoginPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set only by initData and null until then, yet getMsm, both loginByPhone overloads, wxLogin,
     * dyLogin and the loginV3 and loginV4 callbacks pass it to Utils.getRegisterId, toasts or
     * dialogs.
     */
    Activity activity;

    public LoginPresenter(CallBackListener<Object> listener) {
        super(listener);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void getMsm(String phone) {
        // The phone number is appended to the query string exactly as given.
        String urlStr = RequestUrlMap.BaseUrlUser + "open/member/sendSms/sendPhoneCode?phone=" + phone;
        addSubscription(mApiService.getMsmV2(urlStr), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {

                LogUtils.e("-------", "---------" + bean.getCode());
                // Server code 10000 becomes local code 1001, the value only this method produces.
                // Apart from its code, the bean passes through unchanged.
                if (bean.getCode() == 10000) {
                    bean.setCode(1001);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else {
                    // On any other code the server message is shown and onOver is called. If the
                    // stream then completes, onComplete calls onOver a second time.
                    ToastUtil.showToast(activity, bean.getMessage());
                    ((CallBackListener<Object>) mView).onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ((CallBackListener<Object>) mView).onError(e);

            }

            // Runs after onNext when the stream completes, so a forwarded bean is followed by
            // onOver as well.
            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }

    /**
     * Signs in by phone and SMS code with a fixed inviterCode of "233" and type "1". The
     * three-argument overload posts the same fields to the register endpoint with an inviter code
     * supplied by the caller.
     */
    public void loginByPhone(String phone, String msm) {
        String urlStr = RequestUrlMap.BaseUrlUser + "open/member/loginByApp";
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", msm);
        params.put("inviterCode", "233");
        params.put("registrationId", Utils.getRegisterId(activity));
        params.put("type", "1");
        addSubscription(mApiService.loginByPhoneV2(urlStr, params), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean bean) {

                LogUtils.e("-------", "---------" + bean.getCode());
                // Codes map as follows: 10000 to 1002, 16042 to 1000 after the message is toasted,
                // and 16005 to 1007. loginV3 and loginV4 produce these same local values for these
                // three codes.
                if (bean.getCode() == 10000) {
                    bean.setCode(1002);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16042) {
                    ToastUtil.showToast(activity, bean.getMessage());
                    bean.setCode(1000);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16005) {
                    bean.setCode(1007);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    ((CallBackListener<Object>) mView).onOver();
                }
            }

            // On error only onError reaches the view. An RxJava stream that errors does not
            // complete, so onOver is not called on this path.
            @Override
            public void onError(Throwable e) {

                ((CallBackListener<Object>) mView).onError(e);
            }

            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }


    /**
     * Handles responses like the two-argument loginByPhone, but the caller builds the parameter
     * map and messages appear as dialogs instead of toasts. loginType matters only for server code
     * 16048.
     */
    public void loginV3(Map<String, Object> params, int loginType) {
        addSubscription(mApiService.loginV3(params), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean bean) {

                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    bean.setCode(1002);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16042) {
                    DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    bean.setCode(1000);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16005) {
                    bean.setCode(1007);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16048) {

                    // For example, code 16048 with loginType 2 becomes 1004, and with loginType 3
                    // it becomes 1006. These are the same values wxLogin and dyLogin give their
                    // own second success codes. Any other loginType leaves 16048 in the bean,
                    // which is still forwarded to onRequestSucess.
                    if (loginType == 2) {
                        bean.setCode(1004);
                    } else if (loginType == 3) {
                        bean.setCode(1006);
                    }
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16126) {
                    // Code 16126 shows a fixed not-registered message in place of the server's
                    // text and ends with onOver without forwarding the bean.
                    DialogInstance.showToastDialog(activity, "还未注册，请先前往注册", 2);

                    ((CallBackListener<Object>) mView).onOver();
                } else {
                    DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    ((CallBackListener<Object>) mView).onOver();
                }
            }

            @Override
            public void onError(Throwable e) {

                ((CallBackListener<Object>) mView).onError(e);
                // Runs after the view's onError and hands the same throwable and activity to
                // StringUtils.md5PasswordErrorToast.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }


    /**
     * Its response handling matches loginV3 line for line, and only the API call differs. A change
     * to either code mapping has to be mirrored in the other to keep the two equal.
     */
    public void loginV4(Map<String, Object> params, int loginType) {
        addSubscription(mApiService.loginV4(params), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean bean) {

                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    bean.setCode(1002);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16042) {
                    DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    bean.setCode(1000);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16005) {
                    bean.setCode(1007);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16048) {

                    if (loginType == 2) {
                        bean.setCode(1004);
                    } else if (loginType == 3) {
                        bean.setCode(1006);
                    }
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16126) {
                    DialogInstance.showToastDialog(activity, "还未注册，请先前往注册", 2);

                    ((CallBackListener<Object>) mView).onOver();
                } else {
                    DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    ((CallBackListener<Object>) mView).onOver();
                }
            }

            @Override
            public void onError(Throwable e) {

                ((CallBackListener<Object>) mView).onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }


    /**
     * Posts to the register endpoint instead of the login one. The bean gets loginByPhone's
     * mapping for 10000 and 16042 only, so a 16005 response falls to the default branch: its
     * message is toasted and onOver is called.
     */
    public void loginByPhone(String phone, String msm, String pId) {
        String urlStr = RequestUrlMap.BaseUrlUser + "open/member/registerByApp";
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", msm);
        params.put("inviterCode", pId);
        params.put("registrationId", Utils.getRegisterId(activity));
        params.put("type", "1");
        addSubscription(mApiService.loginByPhoneV2(urlStr, params), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    bean.setCode(1002);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16042) {
                    ToastUtil.showToast(activity, bean.getMessage());
                    bean.setCode(1000);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    ((CallBackListener<Object>) mView).onOver();
                }
            }

            @Override
            public void onError(Throwable e) {

                ((CallBackListener<Object>) mView).onError(e);
            }

            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }

    public void wxLogin(String opendId, String token) {
        // The token argument is sent as the unionid query value, together with type 1 and this
        // device's registration id.
        String urlStr = RequestUrlMap.BaseUrlUser + "open/member/loginByWxApp?unionid=" + token + "&type=1" + "&registrationId=" + Utils.getRegisterId(activity);
        addSubscription(mApiService.wxLoginV2(urlStr), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean bean) {


                LogUtils.e("-------", "---------" + bean.getCode());
                // Success becomes 1003 and server code 16054 becomes 1004. loginV3 and loginV4
                // also produce 1004 for code 16048 when loginType is 2.
                if (bean.getCode() == 10000) {
                    bean.setCode(1003);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16054) {
                    bean.setCode(1004);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    ((CallBackListener<Object>) mView).onOver();
                }


            }

            @Override
            public void onError(Throwable e) {

                ((CallBackListener<Object>) mView).onError(e);
            }

            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }

    public void dyLogin(String opendId, String token) {
        // Mirrors wxLogin for the dyOpenId endpoint, with token sent as dyOpenId. Success becomes
        // 1005 and 16055 becomes 1006, the value loginV3 and loginV4 give code 16048 when
        // loginType is 3.
        String urlStr = RequestUrlMap.BaseUrlUser + "open/member/loginByDyApp?dyOpenId=" + token + "&type=1" + "&registrationId=" + Utils.getRegisterId(activity);
        addSubscription(mApiService.dyLoginV2(urlStr), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean bean) {


                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    bean.setCode(1005);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else if (bean.getCode() == 16055) {
                    bean.setCode(1006);
                    ((CallBackListener<Object>) mView).onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    ((CallBackListener<Object>) mView).onOver();
                }


            }

            @Override
            public void onError(Throwable e) {

                ((CallBackListener<Object>) mView).onError(e);
            }

            @Override
            public void onComplete() {

                ((CallBackListener<Object>) mView).onOver();
            }
        });
    }



}
