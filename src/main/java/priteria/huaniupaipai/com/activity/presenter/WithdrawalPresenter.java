/*
 * Loads member, income, withdrawal-account and user-centre data, verifies the payment password and
 * submits withdrawals. Every method passes an mApiService observable to addSubscription. Apart
 * from getMemberStatusV1, which takes the caller's Observer, each builds its own observer that
 * forwards accepted codes to mView.onRequestSucess and ends the rest with mView.onOver. Replies
 * that share the BaseStringBean type are recoded before forwarding (1001 for a withdrawal, 1002 or
 * 1003 for the password check), so the view can tell them apart. initData must supply the activity
 * first, because the error toasts and dialogs use it.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class WithdrawalPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Set by initData and used by the toasts and dialogs in the withdrawal and password callbacks.
     * If it is still null, checkPassword's error path falls back to ToastUtil.toastShort.
     */
    Activity activity;

    public WithdrawalPresenter(CallBackListener<Object> callBackListener) {
        super(callBackListener);
    }

    public void initData(Activity activity) {
        this.activity = activity;

    }



    /**
     * 获取会员状态
     */
    public void  getMemberStatusV1(Observer observer){
        // No observer is built here: the caller's raw Observer receives the response directly, so
        // this method does not notify mView.
        addSubscription(mApiService.getMemberStatusV1(), observer);

    }

    /**
     * 获取会员信息
     */
    public void  getMemberInfo(){
        // Fetches the personal index. 10000 forwards the PersonInfoBean, any other code only calls
        // onOver, and onComplete calls onOver again when the stream completes.
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean personInfoBean) {
                LogUtils.e("-------", "---------" + personInfoBean.getCode());
                if (personInfoBean.getCode() == 10000) {
                    mView.onRequestSucess(personInfoBean);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures reach the view and the log only; no toast is shown on this path.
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
     * 获取收益信息
     */
    public void  getIncomeInfo(){
        // Same flow for income: 10000 forwards the IncomeInfoBean, and any other code only ends
        // the request.
        addSubscription(mApiService.getIncomeInfo(), new Observer<IncomeInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IncomeInfoBean incomeInfoBean) {
                LogUtils.e("-------", "---------" + incomeInfoBean.getCode());
                if (incomeInfoBean.getCode() == 10000) {
                    mView.onRequestSucess(incomeInfoBean);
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
     * 获取提现方式
     */
    public void  getWithdrawType(){
        // Same flow for the withdrawal accounts: 10000 forwards the WithdrawAccountBean, and any
        // other code only ends the request.
        addSubscription(mApiService.getWithdrawType(), new Observer<WithdrawAccountBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WithdrawAccountBean withdrawAccountBean) {
                LogUtils.e("-------", "---------" + withdrawAccountBean.getCode());
                if (withdrawAccountBean.getCode() == 10000) {
                    mView.onRequestSucess(withdrawAccountBean);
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
     * 获取用户信息
     */
    public void  getUserCenterInfo(){
        // Same flow for the user-centre data: 10000 forwards the UserCenterInfoV2, and any other
        // code only ends the request.
        addSubscription(mApiService.getUserCenterInfoV2(), new Observer<UserCenterInfoV2>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterInfoV2 baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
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
     * 提现
     */
    public void  getWithDraw(int accountId,Map<String,Object>map){
        // The map built by the caller goes straight to mApiService.getWithDraw. A 10000 reply is
        // recoded to 1001 before forwarding, and other codes show the server message in a centered
        // toast.
        addSubscription(mApiService.getWithDraw(map), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1001);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseStringBean.getMessage());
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
     * 提现
     */
    public void  getWithDrawV2(int accountId,double totalFee){
        // Submits a withdrawal for accountId and totalFee, with a fixed 0 as the middle argument
        // of withdrawal. A 10000 reply is forwarded as 1001, and other codes show the server
        // message in a dialog. Errors go to StringUtils.md5PasswordErrorToastV2 rather than being
        // only logged as in getWithDraw.
        addSubscription(mApiService.withdrawal(accountId,0,totalFee), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                LogUtils.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1001);
                    mView.onRequestSucess(baseStringBean);
                } else {
                    LogUtils.d("test","onNext code !=10000");
                    DialogInstance.showToastDialog(activity, baseStringBean.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("test","onError");
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e,activity);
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
    public void  checkPassword(String pwd){
        // Sends the md5Password output, not pwd itself. 10000 is forwarded as 1002 and 96024 as
        // 1003, so the view's single onRequestSucess can branch on the code; any other code shows
        // the message in a centered toast.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean baseStringBean) {
                Log.e("-------", "---------" + baseStringBean.getCode());
                if (baseStringBean.getCode() == 10000) {
                    baseStringBean.setCode(1002);
                    mView.onRequestSucess(baseStringBean);
                } else if (baseStringBean.getCode() == 96024) {
                    baseStringBean.setCode(1003);
                    mView.onRequestSucess(baseStringBean);
                }else {
                    ToastUtil.showCenterToast(activity,baseStringBean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // For an HTTP error, the error body is parsed as JSON, and if it has a message
                // field, that text appears in a dialog when an activity is set or in a short toast
                // otherwise. string() consumes the body, so it can be read only once. A missing or
                // non-JSON body throws inside the try and is caught, and errors that are not
                // HttpException show nothing.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        String string = body.string();
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.has("message")) {
                            String message = jsonObject.getString("message");
                            if (activity != null) {
                                DialogInstance.showToastDialog(activity, message, 2);
                            } else {
                                ToastUtil.toastShort(message);
                            }
                        }

                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }
}
