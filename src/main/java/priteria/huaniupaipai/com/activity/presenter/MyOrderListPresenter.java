/*
 * Fetches the user's balance, personal and member data and checks a payment password, reporting
 * each result to one view callback. Each method pairs an observer with an API observable via
 * addSubscription, and code 10000 marks success. The view tells results apart by the bean type it
 * receives. For checkPassword it also uses the rewritten code, 1002 or 1003, on the same
 * BaseStringBean. initData must be called first, since the password failure paths show toasts
 * through the stored activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class MyOrderListPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Used only as the context for toasts in checkPassword; null until initData runs.
     */
    Activity activity;

    public MyOrderListPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void getUserAmount() {
        Observer observer = new Observer<UserAmountBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserAmountBean commonObject) {
                LogUtils.e("-------", "---------" + commonObject.getCode());
                if (commonObject.getCode() == 10000) {
                    mView.onRequestSucess(commonObject);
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
        };

        addSubscription(mApiService.getUserAmount(), observer);
    }

    /**
     * 验证支付密码
     *
     * @param pwd
     */
    public void checkPassword(String pwd) {
        Observer observer = new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean commonObject) {
                Log.e("-------", "---------" + commonObject.getCode());
                // Server codes are replaced before forwarding: 10000 becomes 1002 and 96024
                // becomes 1003, so both reach onRequestSucess and the view branches on the code.
                // Any other code shows a toast of the server message and ends with onOver.
                if (commonObject.getCode() == 10000) {
                    commonObject.setCode(1002);
                    mView.onRequestSucess(commonObject);
                } else if (commonObject.getCode() == 96024) {
                    commonObject.setCode(1003);
                    mView.onRequestSucess(commonObject);
                } else {
                    ToastUtil.showCenterToast(activity, commonObject.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // After the view is told, the error and the activity go to
                // StringUtils.md5PasswordErrorToast.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

        };
        // The password is sent as StringUtils.md5Password(pwd), never as the raw string.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)), observer);
    }

    /**
     * Reports only success: the response must have code 10000 and non-null data. onError and
     * onComplete are empty, so on failure the view hears nothing, not even onOver.
     */
    public void getPersonalIndex(){
        Observer observer = new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean commonObject) {
                LogUtils.e("-------", "---------" + commonObject.getCode());
                if (commonObject.getCode() == 10000 && commonObject.getData() != null) {
                    mView.onRequestSucess(commonObject);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        addSubscription(mApiService.getPersonalIndex(), observer);
    }

    public void getMemberInfo() {
        // The full endpoint URL is built from RequestUrlMap.BaseUrlUser plus a fixed path and
        // passed to the API call as an argument.
        String shareUrl = RequestUrlMap.BaseUrlUser + "api/userInfo/getMemberInfo";
        Observer observer = new Observer<MemberUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MemberUserBean commonObject) {
                LogUtils.e("-------", "---------" + commonObject.getCode());
                if (commonObject.getCode() == 10000) {
                    mView.onRequestSucess(commonObject);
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
                // onOver follows both the success path and the non-10000 path, so after a failing
                // code the view receives it twice.
                mView.onOver();

            }
        };

        addSubscription(mApiService.getMemberInfo(shareUrl), observer);
    }


}
