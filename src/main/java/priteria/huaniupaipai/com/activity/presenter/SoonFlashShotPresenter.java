/*
 * Runs three network calls for a screen of upcoming flash items: a paged list fetch, plus
 * subscribe and cancel-subscribe requests. Each method builds an Observable from the inherited
 * mApiService and pairs it with an anonymous Observer that checks the reply's code against 10000.
 * It then registers both with the base presenter's addSubscription. Results go to the shared
 * CallBackListener view through onRequestSucess, onError and onOver. The Activity stored by
 * initData is used only to show toasts for failed subscribe replies, so initData must run before
 * those calls.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public  class SoonFlashShotPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Set only by initData and null until then; ToastUtil receives it as the context for failure
     * toasts.
     */
    Activity activity;

    public SoonFlashShotPresenter(CallBackListener<Object> mView) {
        super(mView);

    }
    public void initData(Activity activity) {
        this.activity=activity;
    }

    /**
     * Page size is fixed at 10 and page is passed straight through, so the caller tracks which
     * page comes next.
     */
    public void getComingFlash(int page) {
        Observable<ComingFlashBean> friendsCircleBeans = mApiService.getComingFlash(10, page);
        Observer<ComingFlashBean> observer = new Observer<ComingFlashBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ComingFlashBean headMesBean) {

                LogUtils.e( "-------", "---------" + headMesBean.getCode());
                // Any code other than 10000 ends loading with onOver and shows nothing; the view
                // then gets a second onOver from onComplete when the stream completes.
                if (headMesBean.getCode() == 10000) {

                    mView.onRequestSucess(headMesBean);
                }else {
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
        addSubscription(friendsCircleBeans, observer);
    }
    public void subscribe(int unionId,int type) {
        Observable<BaseStringBean> userWithdrawalApplyBeans = mApiService.subscribe(unionId,type);
        Observer<BaseStringBean> observer = new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean headMesBean) {

                // Anything thrown while handling the reply, including from the view callback or
                // the toast, is caught here and passed to the view's onError.
                try {
                    LogUtils.e( "-------", "---------" + headMesBean.getCode());
                    if (headMesBean.getCode() == 10000) {
                        // The code is replaced with 1007 before delivery, while cancelSubscribe
                        // uses 10071, so a view receiving both kinds of BaseStringBean reply can
                        // tell which request produced each.
                        headMesBean.setCode(1007);
                        mView.onRequestSucess(headMesBean);
                    } else {
                        mView.onOver();
                        // Needs initData to have run first; an exception thrown here is caught
                        // below and reported through onError.
                        ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                    }
                }catch (Exception e){
                    mView.onError(e);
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

        };
        addSubscription(userWithdrawalApplyBeans, observer);
    }

    public void cancelSubscribe(int unionId,int type) {
        Observable<BaseStringBean> userWithdrawalApplyBeans = mApiService.cancelSubscribe(unionId,type);
        Observer<BaseStringBean> observer = new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean headMesBean) {

                try {
                    LogUtils.e( "-------", "---------" + headMesBean.getCode());
                    if (headMesBean.getCode() == 10000) {
                        headMesBean.setCode(10071);
                        mView.onRequestSucess(headMesBean);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                    }
                }catch (Exception e){
                    mView.onError(e);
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

        };
        addSubscription(userWithdrawalApplyBeans, observer);
    }
}
