/*
 * Fetches two lists for the merchant management screen: the user's collected shops, page by page,
 * and the shops of one category. On success both send the bean to the view's onRequestSucess;
 * otherwise they show the server message as a centered toast and call onOver, using the activity
 * from initData as context. The success codes differ, 200 for the collection and 10000 for the
 * shop list, so each check must stay matched to its own endpoint.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ListShopBean;
import priteria.huaniupaipai.com.framework.bean.MyCollectionBeanV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class MerchantManagementPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;

    public MerchantManagementPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取我收藏的店铺列表
     */
    public void getMyCollection(int page,int size,int followUserType) {
        // Paging and type go into the query string; for example, page 1, size 20 and
        // followUserType 2 give BaseUrlUser followed by
        // api/userInfo/getMyCollection?page=1&size=20&type=2, with followUserType sent under the
        // name type.
        String path = RequestUrlMap.BaseUrlUser + "api/userInfo/getMyCollection?page=" + page+"&size="+size+"&type="+followUserType;
        addSubscription(mApiService.getMyCollection(path), new Observer<MyCollectionBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyCollectionBeanV2 bean) {
                Log.e("-------", "---------" + bean.getCode());
                // Success here is code 200, not the 10000 checked in getListShops.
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

    /**
     * 获取商户对应的店铺列表
     */
    public void getListShops(int categoryId) {
        // categoryId is handed to the API service as an argument instead of being built into a URL
        // here.
        addSubscription(mApiService.listShops(categoryId), new Observer<ListShopBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListShopBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showCenterToast(activity, bean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures reach only the view's onError; no toast is shown.
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
