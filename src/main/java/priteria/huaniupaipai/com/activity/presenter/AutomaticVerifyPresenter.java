/*
 * Fetches a user's WeChat or Douyin profile directly from that platform's user-info service, given
 * an access token and an open id, and passes the reply to the view. Both methods pass the built
 * URL to mApiService and subscribe through the inherited addSubscription. Replies go to
 * onRequestSucess with no code check. Errors go to onError after their stack trace is printed, and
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

public class AutomaticVerifyPresenter extends BasePresenter<CallBackListener<Object>> {

    // 上下文
    Activity activity;


    public AutomaticVerifyPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * desc 初始化数据
     */
    public void initData(Activity activity) {
        this.activity = activity;
    }

    //获取微信个人信息
    public void getWeChatData(String token,String openId) {
        // The token and open id arrive as plain strings, so no UserInfoBean is needed. For
        // example, token "t" and id "o" give a query of access_token=t&openid=o.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token+ "&openid=" + openId;
        addSubscription(mApiService.getWeChatData(url), new Observer<WeChatDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeChatDataBean value) {
                mView.onRequestSucess(value);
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

    //获取抖音个人信息
    public void getDyData(String token,String openId) {
        // The Douyin service names the id parameter open_id rather than openid.
        String url = "https://open.douyin.com/oauth/userinfo?access_token=" + token + "&open_id=" + openId;
        addSubscription(mApiService.getDyData(url), new Observer<DyDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DyDataBean value) {
                mView.onRequestSucess(value);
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
