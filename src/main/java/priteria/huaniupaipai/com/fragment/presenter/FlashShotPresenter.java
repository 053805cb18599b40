/*
 * Fetches the data for a flash-auction screen from several endpoints and hands each decoded
 * response to one shared CallBackListener view. Each public fetch method builds a request through
 * mApiService and passes it to addSubscription together with an anonymous Observer. That Observer
 * routes the outcome: a response whose code equals the endpoint's success value goes to
 * onRequestSucess, any other code goes to onOver, and stream errors go to onError. Every result
 * arrives as an Object on the same onRequestSucess, so the view tells responses apart by bean
 * type. The success code is 10000 for some endpoints and 200 for others, so copy the right one
 * when adding a method.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.bean.HomeBannerBeanV1;
import priteria.huaniupaipai.com.framework.bean.ListByWeekTypeBean;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.OneYuanAreaBean;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.bean.ShotRecommendListBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * The view is typed to CallBackListener<Object> so a single listener can receive every bean type
 * this presenter produces.
 */
public class FlashShotPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set only through initData and stays null until that call.
     */
    Activity activity;

    public FlashShotPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requests the full message list; a response counts as successful only when its code is 10000.
     */
    public void getMessageFindAll() {
        addSubscription(mApiService.getMessageFindAll(), new Observer<MessageAllBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageAllBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // With a rejected code, onOver runs here and again from onComplete once the stream
                // completes normally, so the view can receive onOver twice.
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // By the RxJava Observer contract, onComplete does not follow onError, so on
                // failure the view gets onError but not onOver.
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // On success this runs after onNext, so the view sees onRequestSucess first and
                // then onOver.
                mView.onOver();
            }
        });
    }



    /**
     * Requests the parent message types using the same flow and the same 10000 success code as
     * getMessageFindAll.
     */
    public void getParentAllMessageType() {
        addSubscription(mApiService.getParentAllMessageType(), new Observer<MessageTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageTypeBean bean) {
                // Exceptions thrown by the view inside these callbacks are caught and printed here
                // rather than passed on into the stream.
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    }else {
                        mView.onOver();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
               try {
                   mView.onOver();

               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
    }


    /**
     * Requests the flash-shot categories; success is code 10000.
     */
    public void getFlashShotCategory() {
        addSubscription(mApiService.getFlashShotCategory(), new Observer<FlashShotCategoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FlashShotCategoryBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
        });
    }



    public  void getPanelPic(){
        // The path always ends in the fixed segment 3 on the goods base URL, and this endpoint
        // treats code 200 as success.
        String url = RequestUrlMap.BaseUrlGoods + "api/panel/getPanelPic/3";
        addSubscription(mApiService.getPanelPic(url), new Observer<HomeBannerBeanV1>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeBannerBeanV1 bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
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
        });
    }

    public void get1yuan() {
        // Built on the auction base URL; like every auction-host call in this class, it treats
        // code 200 as success.
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/get1yuan";
        addSubscription(mApiService.get1yuan(url), new Observer<OneYuanAreaBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OneYuanAreaBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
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
        });
    }




    public void getRecommendList(int page) {
        // The page size is fixed at 10 and only the page varies; for example, page 1 produces
        // "...api/auction/getrecommendlist?size=10&page=1".
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getrecommendlist?size=10&page=" + page;
        addSubscription(mApiService.getRecommendList(url), new Observer<ShotRecommendListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShotRecommendListBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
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
        });
    }

    /**
     * 获取抢拍列表
     */
    public void getCutTimeGoodsListV2(int pushWhere, String hour) {
        // The pushWhere argument becomes the page parameter, and hour is appended as given without
        // URL encoding; for example, pushWhere 2 and hour "10" give
        // "...getcutimegoodslistV2?page=2&size=10&hour=10".
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getcutimegoodslistV2?page=" + pushWhere + "&size=10&hour=" + hour;
        addSubscription(mApiService.getcutimegoodslistV2(url), new Observer<ShotCutTimeGoodsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ShotCutTimeGoodsListBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // Success here is code 200; any other code only reaches the view as onOver.
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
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
        });
    }


    public void getProductByCategoryDescription( String keyword,int isAsc , int asc,boolean showNonStock, int queryType, int isSale,int awardTall) {
        // The parameters go out as a map rather than a built URL, and the isAsc argument is sent
        // under the key "page".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", isAsc);
        map.put("size", 10);
        map.put("isAuction", true);
        map.put("keywords",keyword);
        map.put("isSale", isSale);
        map.put("awardTall", awardTall);
        // The asc key is left out when asc is 0, so 0 means no sort direction is sent; asc 1 sends
        // "asc" with the value 1.
        if(asc!=0){
            map.put("asc", asc);
        }
        // showNonStock and queryType are always included, so the request carries either seven or
        // eight keys, depending on asc.
        map.put("showNonStock", showNonStock);
        map.put("queryType", queryType);
        addSubscription(mApiService.getProductByCategoryDescription(
                map), new Observer<FlashShotCategoryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FlashShotCategoryListBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                try {
                    // This product query uses 10000 as its success code, unlike the 200 used by
                    // the auction URLs above.
                    if (bean.getCode() == 10000) {
                        if(bean!=null){
                            mView.onRequestSucess(bean);
                        }else{
                            mView.onOver();
                        }
                    } else {
                        mView.onOver();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
               // View exceptions raised while reporting the error are caught and printed so they
               // do not escape this callback.
               try {
                   mView.onError(e);
                   e.printStackTrace();
               }catch (Exception e1){
                   e1.printStackTrace();
               }
            }


            @Override
            public void onComplete() {
                // The final onOver is guarded in the same way, so a failing view callback cannot
                // throw out of onComplete.
                try {
                    mView.onOver();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 即将开拍，
     * @param page
     */
    public void getBookList(int page){
        // The page size is fixed at 10; for example, page 3 requests
        // "...api/auction/getBookList?page=3&size=10".
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getBookList?page=" + page + "&size=10";
        addSubscription(mApiService.getBookList(url), new Observer<ListByWeekTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListByWeekTypeBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // Success is code 200; the bean is handed over as-is, so the view must recognise
                // ListByWeekTypeBean among the other result types.
                if (bean.getCode() == 200) {
                    mView.onRequestSucess(bean);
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
        });
    }


}
