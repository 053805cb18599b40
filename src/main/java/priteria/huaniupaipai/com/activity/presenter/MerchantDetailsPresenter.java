/*
 * Loads one shop's details for the merchant details screen and reports them to the view.
 * getShopDetail treats code 200 as success and sends the bean to onRequestSucess; otherwise it
 * shows the server message as a centered toast and calls onOver. The activity set by initData is
 * that toast's context.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MerchantDetailBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class MerchantDetailsPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;

    public MerchantDetailsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取店铺信息
     */
    public void getShopDetail(int userid) {
        // The user id is appended as a query parameter; for example, userid 42 gives BaseUrlUser
        // followed by usercenter/getshopdetail?userid=42.
        String path = RequestUrlMap.BaseUrlUser + "usercenter/getshopdetail?userid=" + userid;
        addSubscription(mApiService.getShopDetail(path), new Observer<MerchantDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MerchantDetailBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                // Success here is code 200, not the 10000 checked by MemberUpgradePresenter.
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showCenterToast(activity, bean.getMessage());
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
