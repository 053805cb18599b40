/*
 * Loads home-page banner data. getPanelPic calls a fixed endpoint, and getBannerPanel1 builds its
 * URL from a type number. Both forward code-200 responses to the view's onRequestSucess. They send
 * onOver for any other code and again when the stream completes, and they pass failures to
 * onError. The activity stored by initData is not read by either method.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BannerPanel1;
import priteria.huaniupaipai.com.framework.bean.PanelPicBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class HomePageFragmentPresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public HomePageFragmentPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * 获取轮播图
     */
    public void getPanelPic() {
        addSubscription(mApiService.getPanelPic(), new Observer<PanelPicBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PanelPicBean scoreBean) {
                LogUtils.e("-------", "---------" + scoreBean.getCode());
                if (scoreBean.getCode() == 200) {
                    mView.onRequestSucess(scoreBean);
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
     * 获取新的轮播图
     */

    public void getBannerPanel1(final int type) {
        // The type is appended as a path segment. For example, type 1 gives BaseUrlUser +
        // "api/panel/getBannerPanel/1".
        String url = RequestUrlMap.BaseUrlUser + "api/panel/getBannerPanel/" + type;
        addSubscription(mApiService.getBannerPanel1(url), new Observer<BannerPanel1>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BannerPanel1 scoreBean) {
                LogUtils.e("-------", "---------" + scoreBean.getCode());
                LogUtils.e("-------", "---------" + scoreBean.getData());

                // On success the code is overwritten with 111 for type 1 or 222 for type 2. This
                // lets a view that receives both banner types through the same onRequestSucess
                // tell which request answered. Any other type is forwarded still carrying 200.
                if (scoreBean.getCode() == 200) {
                    if (type == 1) {
                        scoreBean.setCode(111);
                    } else if (type == 2) {
                        scoreBean.setCode(222);
                    }

                    mView.onRequestSucess(scoreBean);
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
                // This runs after a successful onNext as well, so onOver follows onRequestSucess.
                mView.onOver();
            }
        });
    }
}
