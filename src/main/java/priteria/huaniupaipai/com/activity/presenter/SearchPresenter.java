/*
 * Runs keyword searches through the API service and hands each reply to the single
 * CallBackListener the presenter was built with. Every method builds a request, passes the
 * observable and an anonymous observer to the inherited addSubscription, and that observer routes
 * the outcome. A code of 10000 goes to onRequestSucess, any other code goes to onOver, a thrown
 * error goes to onError, and completion goes to onOver again. The first two methods build a fixed
 * query map themselves and may relabel the success code based on their type argument. The three
 * ...ByKeywords methods send the caller's map unchanged.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.bean.SearchProductBean;
import priteria.huaniupaipai.com.framework.bean.SearchResultBean;
import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class SearchPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Stays null until initData runs. search passes it to ToastUtil when the server returns a
     * non-success code, so call initData before search.
     */
    Activity activity;
    public SearchPresenter(CallBackListener<Object> objectCallBackListener) {
        super(objectCallBackListener);
    }
    public void initData(Activity activity){
        this.activity=activity;
    }
    /**
     * type does not reach the request; queryType is always sent as 1. type only decides whether a
     * successful reply is relabelled. keywords is sent as given, and page is paired with a fixed
     * page size of 10.
     */
    public void search(final int type,String keywords,int page){
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        map.put("keywords", keywords);
        // One Boolean true is shared by three filters: isAuction, asc and showNonStock. Changing
        // it flips all three.
        Boolean flag=true;
        map.put("isAuction", flag);
        map.put("asc", flag);
        map.put("showNonStock", flag);
        map.put("queryType", 1);
        addSubscription(mApiService.searchByKeywords(map), new Observer<SearchResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchResultBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    // 10000 is the success code in every method of this file. Any other code takes
                    // the else branch, which shows the server message and ends the request.
                    if (bean.getCode() == 10000) {
                        // Worked case: with type 1 and code 10000, the view receives the bean with
                        // code 1001. With type 2 the view receives the same bean with code still
                        // 10000, so it can tell which kind of search finished.
                        if(type==1){
                            bean.setCode(1001);
                        }
                        mView.onRequestSucess(bean);
                    } else {
                        // onComplete also calls onOver when the stream completes, so the view can
                        // get onOver twice for one failed reply.
                        mView.onOver();
                        ToastUtil.showCenterToast(activity,bean.getMessage());
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport or parsing error reaches the view only through onError. No toast is
                // shown for it here.
                mView.onError(e);

            }

            @Override
            public void onComplete() {
                mView.onOver();

            }
        });

    }

    /**
     * Unlike search, type is sent to the server as queryType and also selects the relabelling.
     * Example: type 1 with a 10000 reply arrives at the view as 1001.
     */
    public void getProductByCategoryDescription(final int type, String keywords, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        Boolean flag=true;
        map.put("isAuction", flag);
        map.put("keywords", keywords);
        // One Integer 2 is used for both the isSale and awardTall parameters.
        Integer two = 2;
        map.put("isSale", two);
        map.put("awardTall", two);
        map.put("showNonStock", flag);
        map.put("queryType", type);
        addSubscription(mApiService.getProductByCategoryDescription(map), new Observer<FlashShotCategoryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(FlashShotCategoryListBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    if(type==1){
                        bean.setCode(1001);
                    }
                    mView.onRequestSucess(bean);
                } else {
                    // A failure code ends the request quietly here, with no toast; search differs
                    // in showing one.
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
     * The caller owns the whole query, including paging and size. The map goes to the service
     * unchanged and the reply code is never relabelled.
     */
    public void searchProductByKeywords(Map<String, Object> map){
        addSubscription(mApiService.searchProductByKeywords(map), new Observer<SearchProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchProductBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
     * Same flow as searchProductByKeywords but for coupons. A 10000 reply arrives at the view with
     * code 10000 and needs no relabelling, because its bean type differs from the other searches.
     */
    public void searchCouponByKeywords(Map<String, Object> map){
        addSubscription(mApiService.searchCouponByKeywords(map), new Observer<SearchCouponBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchCouponBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
     * Same flow for stores. Any non-10000 code only triggers onOver, with no toast.
     */
    public void searchStoreByKeywords(Map<String, Object> map){
        addSubscription(mApiService.searchStoreByKeywords(map), new Observer<SearchStoreBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchStoreBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
}
