/*
 * Loads the member profile, requests an SMS code for a phone number and sets a new password,
 * reporting each result to the shared CallBackListener. A reply with code 10000 reaches
 * onRequestSucess. The SMS reply is relabelled 1001 and the password reply 1002, while the profile
 * reply keeps 10000, so the view can tell the three apart. For the SMS and password requests,
 * other codes show the server message as a toast and then call onOver. initData must supply the
 * Activity before those toasts can appear.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class SettingPasswordPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Used only for toasts, so it must be set through initData before getMsm or setMyPasswordV2
     * report a failure.
     */
    Activity activity;

    public SettingPasswordPresenter(CallBackListener<Object> objectCallBackListener) {
        super(objectCallBackListener);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void getMemberInfo() {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(PersonInfoBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // The profile reply is passed on with code 10000. A failure code only calls
                // onOver, with no toast.
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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

    public void getMsm(String phone) {
        // The phone number is appended to the query as given, without Uri.encode. The full URL is
        // then passed to getMsmV2 instead of a relative path.
        String url = RequestUrlMap.BaseUrlUser + "open/member/sendSms/sendPhoneCode?phone=" + phone;
        addSubscription(mApiService.getMsmV2(url), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // 1001 marks this reply as the SMS-code result. The password reply uses 1002
                    // and the profile reply stays 10000.
                    bean.setCode(1001);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    mView.onOver();
                }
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

    public void setMyPasswordV2(String code, String pwd, String validatiomMsgCode) {
        // Only the MD5 form produced by StringUtils.md5Password is sent. code and
        // validatiomMsgCode are passed through unchanged.
        addSubscription(mApiService.setMyPasswordV2(code, StringUtils.md5Password(pwd), validatiomMsgCode), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // 1002 identifies a successful password change to the view.
                    bean.setCode(1002);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // The error goes both to the view and to md5PasswordErrorToast, which also
                // receives the Activity set in initData.
                StringUtils.md5PasswordErrorToast(e, activity);

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
