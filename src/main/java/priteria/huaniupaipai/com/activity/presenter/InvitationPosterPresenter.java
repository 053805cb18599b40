/*
 * Presenter for the invitation poster screen. It checks membership status, loads personal info and
 * fetches the share poster, and reports each result to one CallBackListener. Most requests go
 * through addSubscription with anonymous Observers that pass code-10000 beans to onRequestSucess.
 * getMemberStatusV1 instead hands the caller's own Observer to addSubscription, so that result
 * never reaches this presenter's view. getMemberStatus uses the activity from initData for its
 * failure dialog and error handling, so initData must be called before it.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.PosterBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class InvitationPosterPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Used only by getMemberStatus, for the failure dialog and the StringUtils error call.
     */
    Activity activity;

    public InvitationPosterPresenter(CallBackListener<Object> vicallbackImp) {
        super(vicallbackImp);
    }

    public void initData(Activity activity){
        this.activity=activity;
    }

    /**
     * 获取门票会员开通状态
     */
    public void getMemberStatus(final int code) {
        // Success needs both code 10000 and non-null data. The code is then replaced by the
        // caller's code, so a code argument of 3 reaches onRequestSucess as 3. Otherwise the
        // server message is shown in a dialog, and onOver comes only from onComplete.
        addSubscription(mApiService.getMemberStatus(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseStringBean value) {
                // Exceptions from the view or the dialog are printed and dropped, so onNext
                // returns normally and onComplete still calls onOver.
                try {
                    LogUtils.e("-------", "---------" + value.getCode());
                    if (value.getCode() == 10000&& value.getData()!=null) {
                        value.setCode(code);
                        mView.onRequestSucess(value);
                    }else{

                        DialogInstance.showToastDialog(activity,value.getMessage(),2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                // After the view has been notified, the throwable is also passed to StringUtils
                // along with the activity.
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 获取会员开通状态
     */
    public void getMemberStatusV1(Observer observer) {
        // The caller's raw Observer receives the response and every terminal event directly.
        // Nothing here calls mView for this request.
        addSubscription(mApiService.getMemberStatusV1(), observer);
    }

    public void getMemberInfo(){
        // Calls the same personal index endpoint as GroupCouponPresenter.getPersonalIndex. This
        // version does not check for null data, and it calls onOver on a failed code and on
        // completion.
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PersonInfoBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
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
     * 获取分享海报
     */
    public void getSharePic(){
        // The poster bean is forwarded with code 10000 unchanged. A failed code only calls onOver,
        // with no message.
        addSubscription(mApiService.getSharePic(), new Observer<PosterBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull PosterBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
