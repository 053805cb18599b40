/*
 * Fetches earnings, user-center and personal data for an earnings screen and forwards each
 * response to one shared view callback. Each fetch method builds an anonymous observer and pairs
 * it with an API observable through addSubscription. Code 10000 counts as success and goes to
 * onRequestSucess; other codes end in onOver, usually after a centered toast of the server
 * message. initData must run before any fetch whose failure branch shows a toast, since the toast
 * uses the stored activity. getMemberStatusV1 differs: the caller supplies its own observer, so
 * the view callback is not involved.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfo2Bean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class MyEarningsPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set only by initData and used as the context for failure toasts.
     */
    Activity activity;

    public MyEarningsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    /**
     * The passed observer receives every event directly; nothing here inspects the response or
     * notifies mView.
     */
    public void getMemberStatusV1(Observer observer) {
        addSubscription(mApiService.getMemberStatusV1(), observer);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * Success means a response code of exactly 10000; the raw code is logged first for every
     * response.
     */
    public void getIncomeInfo() {
        Observer observer = new Observer<IncomeInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IncomeInfoBean fundInfoBean) {
                Log.e("-------", "---------" + fundInfoBean.getCode());
                if (fundInfoBean.getCode() == 10000) {
                    mView.onRequestSucess(fundInfoBean);
                } else {
                    // On a non-10000 code the server message is shown and onOver is called here,
                    // and onComplete then calls onOver again, so the view receives it twice for
                    // one request.
                    ToastUtil.showCenterToast(activity, fundInfoBean.getMessage());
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

        };
        addSubscription(mApiService.getIncomeInfo(), observer);
    }

    public void getIncomeInfo2() {
        Observer observer = new Observer<IncomeInfo2Bean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IncomeInfo2Bean Bean) {
                Log.e("-------", "---------" + Bean.getCode());
                if (Bean.getCode() == 10000) {
                    mView.onRequestSucess(Bean);
                } else {
                    ToastUtil.showCenterToast(activity, Bean.getMessage());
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

        };
        addSubscription(mApiService.getIncomeInfo2(), observer);
    }


    public void getUserCenterInfo() {
        Observer observer = new Observer<UserCenterInfoV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterInfoV2 Bean) {
                LogUtils.e("-------", "---------" + Bean.getCode());
                if (Bean.getCode() == 10000) {
                    mView.onRequestSucess(Bean);
                } else {
                    // Unlike the two income calls, a failing code here ends with onOver and no
                    // toast.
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

        addSubscription(mApiService.getUserCenterInfoV2(), observer);
    }

    public void getMemberInfo() {
        Observer observer = new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean Bean) {
                // The try block catches an exception thrown by the bean or by the view callbacks
                // and prints it, so it does not propagate out of onNext.
                try {
                    LogUtils.e("-------", "---------" + Bean.getCode());
                    if (Bean.getCode() == 10000) {
                        mView.onRequestSucess(Bean);
                    } else {
                        ToastUtil.showCenterToast(activity, Bean.getMessage());
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

        // Uses the same personal index endpoint as MyOrderListPresenter.getPersonalIndex, but this
        // observer also reports failures and completion to the view.
        addSubscription(mApiService.getPersonalIndex(), observer);
    }


}
