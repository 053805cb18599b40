/*
 * Presenter for the earnest return screen. It lists return records by status, submits a return,
 * verifies the payment password and reloads the earnest summary, reporting everything through one
 * CallBackListener. Each request goes through mApiService and addSubscription with its own
 * anonymous Observer. The list call succeeds on code 200 and the others on 10000. The return and
 * password results both arrive as BaseStringBean, so they are retagged with codes 1001, 1002 or
 * 1003 for the view to branch on. An HTTP error body carrying code 96024 reopens a password
 * dialog, which calls checkPassword again. Call initData first so toasts and dialogs get an
 * Activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BondDetailsListBean;
import priteria.huaniupaipai.com.framework.bean.MyEarnestBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class BondReturnDetailsPresenter extends BasePresenter<CallBackListener<Object>> {


    public BondReturnDetailsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    Activity activity;

    public void initData(Activity activity) {
        this.activity = activity;

    }


    /**
     * 退保证金明细列表
     */
    public void getEarnestList(int page, int status) {

        // Paging and status go straight into the query string; for example, page 3 and status 1
        // give "getEarnestList?size=10&page=3&status=1" under BaseUrlAuction.
        String url = RequestUrlMap.BaseUrlAuction + "api/earnest/getEarnestList?size=10&page=" + page + "&status=" + status;

        addSubscription(mApiService.getEarnestList(url), new Observer<BondDetailsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BondDetailsListBean model) {
                Log.e("-------", "---------" + model.getCode());
                // This endpoint takes its success branch on code 200, not on the 10000 used by the
                // other calls here.
                if (model.getCode() == 200) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity,model.getMessage());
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
     * 退保证金
     */
    public void returnEarnest() {

        addSubscription(mApiService.returnEarnest(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    // Retagged as 1001 so the view can tell the return result apart from the
                    // password results, which use 1002 and 1003.
                    model.setCode(1001);
                    mView.onRequestSucess(model);

                }else {
                    ToastUtil.showCenterToast(activity,model.getMessage());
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
     * 密码验证
     */
    public void checkPassword(String password) {

        // The request carries StringUtils.md5Password(password), not the raw string.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(password)), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean model) {
                Log.e("-------", "---------" + model.getCode());
                // Two server codes reach the view as results: 10000 is retagged as 1002 and 96024
                // as 1003. Any other code is toasted and ends with onOver.
                if (model.getCode() == 10000) {
                    model.setCode(1002);
                    mView.onRequestSucess(model);

                } else if(model.getCode() == 96024){
                    model.setCode(1003);
                    mView.onRequestSucess(model);
                } else {
                    ToastUtil.showCenterToast(activity,model.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable t) {
                // The view hears of the failure first. The error body is then inspected only when
                // the failure is an HttpException.
                mView.onError(t);
                if (t instanceof HttpException) {

                    ResponseBody body = ((HttpException) t).response().errorBody();
                    try {
                        // The body is parsed as JSON, and only a body with both "message" and
                        // "code" fields drives a dialog or toast. Any read or parse exception is
                        // caught and printed.
                        String responseString = body.string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.has("message")) {
                            String m = jsonObject.getString("message");
                            if (jsonObject.has("code")) {
                                // For code 96024, the password dialog's callback re-enters
                                // checkPassword with the newly typed text. That repeats the same
                                // request and the same handling, so the cycle can run again on
                                // each failure.
                                if (jsonObject.getInt("code")==96024){
                                    DialogInstance.showPasswordFailDialog(activity, new DialogInstance.DialogReturnStrListerner() {
                                        @Override
                                        public void getData(String res) {
                                            checkPassword(res);
                                        }
                                    });
                                }else if(activity!=null) {
                                    // Other codes show the message in a dialog when an Activity is
                                    // set, and as a short toast otherwise.
                                    DialogInstance.showToastDialog(activity, m,2);
                                }else {
                                    ToastUtil.toastShort(m);
                                }
                            }
                        }
                    }catch (Exception e1){ e1.printStackTrace();}

                }
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 我的保证金
     */
    public void getMyEarnest() {

        addSubscription(mApiService.myEarnest(), new Observer<MyEarnestBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyEarnestBean model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity,model.getMessage());
                    // This failure branch also calls onOver, besides the toast.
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
}
