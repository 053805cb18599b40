/*
 * Fetches local-life data (categories, coupons, stores, panels, column ads and buy tips) from the
 * inherited API service and reports each result to one callback listener. Each public method
 * starts a request through addSubscription with its own anonymous RxJava Observer. Most observers
 * treat code 10000 as success and pass the bean to onRequestSucess, call onOver for any other code
 * and again on completion, and call onError for stream errors. initData must supply an Activity
 * before any request whose callbacks show toasts or check isFinishing. Overloads that take a type
 * int overwrite the success code with it, so the listener can tell which request a bean came from.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.SearchCategoryBean;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponListBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeTabListBean;
import priteria.huaniupaipai.com.framework.bean.MinCategoryBean;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * des:本地生活presenter
 */
public class LocalLifePresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Host screen for toasts and for the isFinishing checks in getPanelPic. It is null until
     * initData runs, and getPanelPic's callbacks call isFinishing on it directly, so initData has
     * to be called first.
     */
    Activity activity;

    /**
     * The listener goes to the superclass, and every callback below reaches it through the
     * inherited mView field.
     */
    public LocalLifePresenter(CallBackListener<Object> loadCallBackListener) {
        super(loadCallBackListener);
    }

    /**
     * Only sets the activity. It does not start any request, so it can be called at any point
     * before the first request whose callbacks use the activity.
     */
    public void initData(Activity activity){
        this.activity = activity;
    }

    /**
     * 获取本地生活交易物品分类
     */
    public void getCategory(){
        // Takes no parameters. onSubscribe ignores the Disposable, so nothing in this class
        // cancels a request itself.
        addSubscription(mApiService.getCategory(), new Observer<SearchCategoryBean>() {

            @Override
            public void onNext(SearchCategoryBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                // A non-success code delivers no payload. For example, with code 10001 the
                // listener gets onOver here, and if the stream then completes, it gets onOver a
                // second time from onComplete.
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The listener is notified first, and then the StringUtils helper shows a toast
                // built from the exception against the activity.
                mView.onError(e);
                e.printStackTrace();
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 根据关键词查找商品优惠券集合
     */
    public void searchCouponByKeywords(Map<String, Object> map){
        // The caller's map is passed unchanged as the request parameters. Results arrive through
        // the same onRequestSucess channel as every other bean type, so the listener has to tell
        // them apart by class.
        addSubscription(mApiService.searchCouponByKeywords(map), new Observer<SearchCouponBean>() {

            @Override
            public void onNext(SearchCouponBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取本地生活页面板图片
     */
    public void getPanelPic(){
        // The URL is the goods base plus a constant path whose query names the local-life page.
        // Because nothing variable is appended, no encoding is needed.
        String baseUrl = RequestUrlMap.BaseUrlGoods+"open/panel/getFrontShow?url=pages/localife/localife";
        addSubscription(mApiService.getFrontShow(baseUrl), new Observer<FrontShowBean>() {

            @Override
            public void onNext(FrontShowBean entity) {
                // A result is dropped if the activity is finishing, so the listener is never
                // called for a closing screen. This also means the activity must be non-null here.
                if (!activity.isFinishing()){
                    LogUtils.e("-------","---------"+entity.getCode());
                    if(entity.getCode()==10000){
                        mView.onRequestSucess(entity);
                    }else {
                        mView.onOver();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors are guarded by the same check. Unlike most other methods, this one shows
                // no error toast.
                if (!activity.isFinishing()) {
                    mView.onError(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                if (!activity.isFinishing()) {
                    mView.onOver();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取本地生活首页推荐位
     */
    public void getRecommendation(){
        // Takes no parameters. On failure it also shows the server's message.
        addSubscription(mApiService.getRecommendation(), new Observer<LocalLifeTabListBean>() {

            @Override
            public void onNext(LocalLifeTabListBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
                }else {
                    // The listener is told the request is over before the toast dialog opens with
                    // the message from the response. The 2 is passed through to DialogInstance
                    // unchanged.
                    mView.onOver();
                    DialogInstance.showToastDialog(activity,entity.getMessage(),2);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 根据推荐位获取推荐位下所绑定的商家集合
     */
    public void queryPanelStoreByPanelId(Map<String, Object> map , int type){
        // The type argument is captured by the observer and used only on success.
        addSubscription(mApiService.queryPanelStoreByPanelId(map), new Observer<LocalLifeCouponListBean>() {

            @Override
            public void onNext(LocalLifeCouponListBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    // On success the code is replaced with the caller's tag. For example, with
                    // type 1 the listener receives this bean with code 1, not 10000, so listener
                    // code must not re-check for 10000.
                    entity.setCode(type);
                    mView.onRequestSucess(entity);
                }else {
                    mView.onOver();
                    // The failure path matches getRecommendation: onOver, then a toast with the
                    // server's message.
                    DialogInstance.showToastDialog(activity,entity.getMessage(),2);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取本地生活列表页推荐位
     */
    public void getLocalLifeColumnShow(double lng, double lat, String city){
        // Sends a fixed first argument of 3 together with the given longitude, latitude and city.
        // Errors are reported to the listener without a toast.
        addSubscription(mApiService.getLocalLifeColumnShow(3,lng,lat,city), new Observer<ColumnShowBean>() {

            @Override
            public void onNext(ColumnShowBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取本地生活列表A位广告
     */
    public void getColumnShow(){
        // Uses the auction base URL, unlike getPanelPic, and a fixed query without a pid. It
        // returns the same bean type as the pid overloads below.
        String baseUrl = RequestUrlMap.BaseUrlAuction+"open/panel/columnShow?platformType=3&typePalce=2";
        addSubscription(mApiService.getColumnShow(baseUrl), new Observer<ColumnShowBean>() {

            @Override
            public void onNext(ColumnShowBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 查询当前城市是否有商品
     */
    public void findCouponQuery(String city){
        // Builds a one-entry map keyed "city". A null city is stored as-is, because HashMap
        // accepts null values.
        Map<String,Object> params = new HashMap<>();
        params.put("city",city);
        addSubscription(mApiService.findCouponQuery(params), new Observer<BaseBooleanBean>() {

            @Override
            public void onNext(BaseBooleanBean entity) {
                // This observer never calls onRequestSucess, so the only visible effect of a
                // response is the toast when the flag is false. Any exception from reading the
                // flag or showing the dialog is caught and printed here instead of leaving onNext.
                try {
                    if(!entity.getData()){
                        DialogInstance.showToastDialog(activity,"当前城市暂无商品",2);
                    }else {
                        LogUtils.d("test","当前城市有商品");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors reach the listener, but no toast is shown.
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Completion still calls onOver, so the listener sees the end of this request even
                // though it never received a bean.
                mView.onOver();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取某一子栏目的A位广告
     */
    public void getColumnShow(int panelId){
        // Appends the panel id to the same query used by the no-argument overload. For example,
        // panelId 42 produces "...typePalce=2&pid=42".
        String baseUrl = RequestUrlMap.BaseUrlAuction+"open/panel/columnShow?platformType=3&typePalce=2&pid="+panelId;
        addSubscription(mApiService.getColumnShow(baseUrl), new Observer<ColumnShowBean>() {

            @Override
            public void onNext(ColumnShowBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                // Without a tag the success code stays 10000. Results from this overload therefore
                // look the same as the no-argument overload's to the listener.
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取某一二级物品分类
     */
    public void getMinCategory(int categoryId){

        // The category id is passed straight to the API service, with no range check on the int.
        addSubscription(mApiService.getMinCategory(categoryId), new Observer<MinCategoryBean>() {

            @Override
            public void onNext(MinCategoryBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 获取某一子栏目的A位广告
     */
    public void getColumnShow(int panelId,int type){
        // Builds the same URL as the single-argument overload. The only difference is that type
        // replaces the success code.
        String baseUrl = RequestUrlMap.BaseUrlAuction+"open/panel/columnShow?platformType=3&typePalce=2&pid="+panelId;
        addSubscription(mApiService.getColumnShow(baseUrl), new Observer<ColumnShowBean>() {

            @Override
            public void onNext(ColumnShowBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    // Tagging happens only on success. A failure still goes to onOver with no
                    // bean, so the tag never reaches the listener in that case.
                    entity.setCode(type);
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 根据优惠券Id查询
     */
    public void productCouponById(Map<String, Object> map){
        // The caller's map is forwarded untouched. Success delivers a LocalLifeCouponBean with
        // code 10000.
        addSubscription(mApiService.productCouponById(map), new Observer<LocalLifeCouponBean>() {

            @Override
            public void onNext(LocalLifeCouponBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 根据优惠券Id查询
     */
    public void productCouponById(Map<String, Object> map,int type){
        // Same request as the untagged overload, but type is captured for the success path.
        addSubscription(mApiService.productCouponById(map), new Observer<LocalLifeCouponBean>() {

            @Override
            public void onNext(LocalLifeCouponBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    // The type overwrites 10000, so with type 2 the listener sees code 2 and can
                    // route the bean separately from untagged coupon results.
                    entity.setCode(type);
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 查询列表商家集合
     */
    public void queryStoreList(Map<String, Object> map){
        // The caller's map is forwarded as the store-list query. Errors are reported without a
        // toast.
        addSubscription(mApiService.queryStoreList(map), new Observer<LocalLifeStoreBean>() {

            @Override
            public void onNext(LocalLifeStoreBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 查询列表商品集合
     */
    public void getHomeProductById(Map<String, Object> map){
        // The caller's map is forwarded as the product-list query, and the result is routed by
        // code as in the other methods.
        addSubscription(mApiService.getHomeProductById(map), new Observer<HomeProductBean>() {

            @Override
            public void onNext(HomeProductBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                if(entity.getCode()==10000){
                    mView.onRequestSucess(entity);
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * 查询优惠劵购买提示
     */
    public void getCouponBuyTips(){
        // The only method that checks mView for null in every callback. When the listener is
        // absent, every outcome is dropped and only an error's stack trace is printed.
        addSubscription(mApiService.getCouponBuyTips(), new Observer<CouponBuyTipsBean>() {

            @Override
            public void onNext(CouponBuyTipsBean entity) {
                LogUtils.e("-------","---------"+entity.getCode());
                // The try/catch keeps an exception thrown by the listener from propagating out of
                // onNext; it is printed instead.
                try {
                    if(entity.getCode()==10000){
                        if(mView!=null){
                            mView.onRequestSucess(entity);
                        }
                    }else {
                        if(mView!=null){
                            mView.onOver();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView!=null){
                    mView.onError(e);
                }
                // The stack trace is printed whether or not a listener is present.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Exceptions from the listener's onOver are caught here as well, so completion
                // never throws out of this observer.
                try {
                    if(mView!=null){
                        mView.onOver();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
