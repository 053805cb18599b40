/*
 * Fetches a third-party profile for an account being linked: one method calls the WeChat userinfo
 * endpoint and the other the Douyin one, each with a token and open id from the caller. Results go
 * straight to the shared CallBackListener as WeChatDataBean or DyDataBean, with no code check or
 * tag, so the view tells them apart by type. Failures go to onError and normal completion to
 * onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;

public class BindOtherAccountPresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public BindOtherAccountPresenter(CallBackListener<Object> mCallback) {
        super(mCallback);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void getWeChatData(String wxToken, String openId) {
        // The token and id are joined into the query without encoding, so they must already be
        // URL-safe.
        String networkUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxToken + "&openid=" + openId;
        addSubscription(mApiService.getWeChatData(networkUrl),
                new Observer<WeChatDataBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeChatDataBean mWeChatDataBean) {
                        mView.onRequestSucess(mWeChatDataBean);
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

    public void getDyData(String wxToken, String openId) {
        // Same flow as getWeChatData, except the Douyin endpoint names the id parameter open_id.
        String networkUrl = "https://open.douyin.com/oauth/userinfo?access_token=" + wxToken + "&open_id=" + openId;
        addSubscription(mApiService.getDyData(networkUrl),
                new Observer<DyDataBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DyDataBean mDyDataBean) {
                        mView.onRequestSucess(mDyDataBean);
                    }

                    // RxJava ends a stream with either onError or onComplete, so after a failure
                    // this observer sends the view no onOver.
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
