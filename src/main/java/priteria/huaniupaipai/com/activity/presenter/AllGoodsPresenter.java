/*
 * Backs a product-listing screen that also links phone numbers to WeChat or Douyin accounts.
 * getListProjectsByCategory pages through products ten at a time. getWeChatData and getDyData call
 * each platform's user-info service with the token and open id taken from a UserInfoBean.
 * BindPhoneByWx and BindPhoneByDy post a BindWeChatDataBean to the user service. Every call goes
 * through the inherited addSubscription with an observer that feeds onRequestSucess, onError and
 * onOver, and the failure toasts use the activity set in initData.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BindWeChatDataBean;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.ListProjectsByCategoryBean;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class AllGoodsPresenter extends BasePresenter<CallBackListener<Object>> {

    // 上下文
    Activity activity;


    public AllGoodsPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * desc 初始化数据
     */
    public void initData(Activity activity) {
        // Stores the toast context used when a listing or binding reply fails; it is null until
        // this runs.
        this.activity = activity;
    }


    /**
     * page is passed through unchanged and size is fixed at 10. categoryId 0 sends an empty
     * categoryId; any other value is sent as sort, next to an empty categoryId. For example, page
     * 2 with categoryId 3 ends in listProjectsByCategory?page=2&size=10&categoryId=&sort=3, and
     * page 2 with categoryId 0 ends in categoryId=.
     */
    public void getListProjectsByCategory(int page, int categoryId) {
        String url = "";
        if (categoryId == 0) {
            url = RequestUrlMap.BaseUrlGoods + "api/product/listProjectsByCategory?page=" + page + "&size=" + 10 + "&categoryId=";
        } else {
            url = RequestUrlMap.BaseUrlGoods + "api/product/listProjectsByCategory?page=" + page + "&size=" + 10 + "&categoryId=&sort=" + categoryId;
        }
        addSubscription(mApiService.listProjectsByCategory(url), new Observer<ListProjectsByCategoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListProjectsByCategoryBean value) {
                Log.e("-------", "---------" + value.getCode());
                // This service reports success as 200, not 10000. Other codes show the message as
                // a toast and send onOver.
                if (value.getCode() == 200) {
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showToast(activity, value.getMessage());
                    mView.onOver();
                }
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

    //获取微信个人信息
    public void getWeChatData(final UserInfoBean infoBean) {
        // The access token comes from getWxtoken and the open id from getOpenid, so
        // infoBean.getData() must not be null.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + infoBean.getData().getWxtoken() + "&openid=" + infoBean.getData().getOpenid();
        addSubscription(mApiService.getWeChatData(url), new Observer<WeChatDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeChatDataBean value) {
                // The reply is forwarded without any code check.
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
    public void getDyData(final UserInfoBean infoBean) {
        // Same flow as getWeChatData, but the Douyin endpoint names the id parameter open_id. The
        // token still comes from getWxtoken.
        String url = "https://open.douyin.com/oauth/userinfo?access_token=" + infoBean.getData().getWxtoken() + "&open_id=" + infoBean.getData().getOpenid();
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

    //绑定微信手机号
    public void BindPhoneByWx(final BindWeChatDataBean bean) {
        final String url = RequestUrlMap.BaseUrlUser + "api/user/BindPhoneByWx";
        addSubscription(mApiService.BindPhoneByWx(url,bean), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean value) {
                Log.e("-------", "---------" + value.getCode());
                // Two codes count as success and are remapped: 200 becomes 1002 and 2005 becomes
                // 1003. The view gets the same UserInfoBean in both cases, with a different
                // marker.
                if (value.getCode() == 200) {
                    value.setCode(1002);
                    mView.onRequestSucess(value);
                } else if (value.getCode() == 2005) {
                    value.setCode(1003);
                    mView.onRequestSucess(value);
                }else {
                    // Any other code shows the server message as a toast and sends onOver.
                    ToastUtil.showToast(activity,value.getMessage());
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
        });
    }

    //绑定抖音手机号
    public void BindPhoneByDy(final BindWeChatDataBean bean) {
        // Mirrors BindPhoneByWx against the Douyin binding endpoint, with the same mapping of 200
        // to 1002 and 2005 to 1003.
        final String url = RequestUrlMap.BaseUrlUser + "api/user/BindPhoneByDy";
        addSubscription(mApiService.BindPhoneByDy(url,bean), new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 200) {
                    value.setCode(1002);
                    mView.onRequestSucess(value);
                } else if (value.getCode() == 2005) {
                    value.setCode(1003);
                    mView.onRequestSucess(value);
                }else {
                    ToastUtil.showToast(activity,value.getMessage());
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
        });
    }

}
