/*
 * Fetches data for a transactions screen: the member profile, the member's transaction records and
 * team earnings. Each method obtains an Observable from mApiService and attaches an anonymous
 * Observer that forwards code-10000 replies to the view through onRequestSucess. It then registers
 * the pair with addSubscription. Non-10000 replies call onOver without a toast, so the Activity
 * set by initData is stored but never read in this class.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.TeamEarningsBean;
import priteria.huaniupaipai.com.framework.bean.TransRecordsBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public  class TransactionsRecordsPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;

    public TransactionsRecordsPresenter(CallBackListener<Object> mView) {
        super(mView);

    }
    public void initData(Activity activity) {
        this.activity=activity;
    }




    /**
     * Uses the same getPersonalIndex endpoint as StoreHomePresenter, but here errors and
     * completion are reported to the view.
     */
    public void getMemberInfo() {
        Observable<PersonInfoBean> member = mApiService.getPersonalIndex();
        Observer<PersonInfoBean> observer = new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean headMesBean) {

                // Every view callback in this observer is wrapped in a try/catch that only prints
                // the stack trace, so an exception thrown by the view is swallowed here instead of
                // reaching the stream.
                try {
                    LogUtils.e( "-------", "---------" + headMesBean.getCode());
                    // Only the code is checked, so unlike StoreHomePresenter.getPersonalIndex this
                    // method may deliver a bean whose data is null.
                    if (headMesBean.getCode() == 10000 ) {

                        mView.onRequestSucess(headMesBean);
                    }else {
                        mView.onOver();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
               try {
                   mView.onError(e);
               }catch (Exception e1){
                   e1.printStackTrace();
               }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        };
        addSubscription(member, observer);
    }


    /**
     * The map is passed unchanged to getMyTransactionRecordV1, so paging and filters are whatever
     * the caller put into it.
     */
    public void getMyTransactionRecordV1(Map<String,Object> map) {
        Observable<TransRecordsBean> friendsCircleBeans = mApiService.getMyTransactionRecordV1(map);
        Observer<TransRecordsBean> observer = new Observer<TransRecordsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TransRecordsBean headMesBean) {
                LogUtils.e( "-------", "---------" + headMesBean.getCode());
                // A non-10000 code calls onOver here and onComplete calls it again, so the view
                // gets two onOver calls and no message.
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

    /**
     * Same flow as getMyTransactionRecordV1: the map is forwarded to getTeamEarnings and a
     * TeamEarningsBean is delivered on code 10000.
     */
    public void getTeamEarnings(Map<String,Object> map) {
        Observable<TeamEarningsBean> friendsCircleBeans = mApiService.getTeamEarnings(map);
        Observer<TeamEarningsBean> observer = new Observer<TeamEarningsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeamEarningsBean headMesBean) {
                LogUtils.e( "-------", "---------" + headMesBean.getCode());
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




}
