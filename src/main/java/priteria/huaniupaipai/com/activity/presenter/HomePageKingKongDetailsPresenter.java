/*
 * Presenter for the home page detail lists. It loads product pages, bargain product pages, panel
 * pictures and a life-column flag, and forwards each response to one CallBackListener. Each method
 * builds its request and registers it through addSubscription with an anonymous Observer. Code
 * 10000 is passed to onRequestSucess. Any other code only calls onOver, with no toast, and
 * onComplete calls onOver again after a normal response. The product list request reads the saved
 * location through SPUtils, so initData must supply the activity before getHomeProductById is
 * called.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DickerProductListBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

/**
 * 功能：首页 五大金刚 的详情列表Presenter
 */
public class HomePageKingKongDetailsPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Read only by getHomeProductById, to reach SPUtils for the stored location.
     */
    Activity activity;

    public HomePageKingKongDetailsPresenter(CallBackListener<Object> vicallbackImp) {
        super(vicallbackImp);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * Requests the given page of the list for id, at 10 items per page. It adds the user's
     * location to the request when one is stored.
     */
    public void getHomeProductById(int page,int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);          // 第几页
        map.put("size", 10);             //每页十条数据
        map.put("id", id);


        try {
            // latitudeInfo holds a JSON object string, and the empty default skips the location.
            // For example, {"longitude":"120.1","latitude":"30.2"} adds lon "120.1" and lat "30.2"
            // to the map as strings.
            String latitude = SPUtils.getInstance(activity).getString("latitudeInfo","");
            if(!TextUtils.isEmpty(latitude)){
                JSONObject object = new JSONObject(latitude);
                // Both keys are read before either put. If one key is missing, getString throws
                // and neither lon nor lat is sent. The catch lets the request go ahead without a
                // location.
                String lon = object.getString("longitude");
                String lat = object.getString("latitude");
                map.put("lon", lon);
                map.put("lat", lat);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        addSubscription(mApiService.getHomeProductById(map), new Observer<HomeProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull HomeProductBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                            // The HomeProductBean reaches the view with code 10000 unchanged.
                            mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
     * Takes the same paging as getHomeProductById, 10 items per page. The second argument is sent
     * under the key stats rather than id.
     */
    public void  dickerProductList(int mPageNum, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mPageNum);          // 第几页
        map.put("size", 10);             //每页十条数据
            map.put("stats", id);

        addSubscription(mApiService.dickerProductListV1(map), new Observer<DickerProductListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull DickerProductListBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void getPanelPic(int mPageNum) {
        // Builds the panel URL from the column number. For example, 3 gives BaseUrlGoods plus
        // open/panel/getFrontShow?url=platform/column/3. The bean keeps code 10000, unlike the
        // overload that takes a type.
        String url = RequestUrlMap.BaseUrlGoods + "open/panel/getFrontShow?url=platform/column/"+mPageNum;
        addSubscription(mApiService.getFrontShow(url), new Observer<FrontShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull FrontShowBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    // Failures are silent apart from onOver, and no message reaches the user.
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void showLifeColumn() {
        // Fetches a boolean bean. The view receives it on code 10000 and reads the flag from it.
        addSubscription(mApiService.showLifeColumn(), new Observer<BaseBooleanBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseBooleanBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Only this request wraps onOver in try/catch, so an exception thrown by the view
                // at completion is printed instead of propagating.
                try {
                    mView.onOver();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Overload that takes a raw panel path, which is appended unencoded after url=. On success the
     * response code is replaced by type. For example, type 5 makes the view receive a
     * FrontShowBean with code 5, so several panel requests can share onRequestSucess.
     */
    public void getPanelPic(final int type, String url) {
        url = RequestUrlMap.BaseUrlGoods + "open/panel/getFrontShow?url="+url;
        addSubscription(mApiService.getFrontShow(url), new Observer<FrontShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(@NonNull FrontShowBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    value.setCode(type);
                    mView.onRequestSucess(value);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
