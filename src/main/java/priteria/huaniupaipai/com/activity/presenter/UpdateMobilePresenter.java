/*
 * Fetches third-party user profiles for the view. Each public method builds a GET URL from an
 * access token and an open id, passes the matching mApiService observable and an observer to the
 * inherited addSubscription, and reports back through the CallBackListener. A parsed bean goes to
 * onRequestSucess unchanged. An error goes to onError after its stack trace is printed, and
 * completion goes to onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;

public class UpdateMobilePresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public UpdateMobilePresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * Queries the WeChat userinfo endpoint. Both values are appended without percent-encoding, so
     * callers must pass strings that are already safe in a query.
     */
    public void getWeChatData(String access_token, String open_id) {

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + open_id;
        addSubscription(mApiService.getWeChatData(url), new Observer<WeChatDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeChatDataBean bean) {
                    mView.onRequestSucess(bean);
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
     * Same flow against the Douyin userinfo endpoint, but its query key is open_id rather than
     * WeChat's openid, and the reply is parsed as a DyDataBean.
     */
    public void getDyData(String access_token, String open_id) {

        String url = "https://open.douyin.com/oauth/userinfo?access_token=" + access_token + "&open_id=" + open_id;
        addSubscription(mApiService.getDyData(url), new Observer<DyDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DyDataBean bean) {
                mView.onRequestSucess(bean);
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

}
