/*
 * Fetches three home-page lists for a fragment (products by id, upcoming flash items and countdown
 * goods) and hands each response to a CallBackListener view. Each request method builds its
 * parameters as a map, as path arguments or as a full URL, then subscribes through addSubscription
 * from BasePresenter. An anonymous Observer routes the result: accepted data goes to
 * onRequestSucess, rejected codes and stream completion go to onOver, and failures go to onError.
 * getHomeProductById reads saved location through the activity stored by initData.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class HomePageFragmentChildV2Presenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set by initData. Among the shown methods, only getHomeProductById reads it, for the SPUtils
     * lookup.
     */
    Activity activity;

    public HomePageFragmentChildV2Presenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    //获取首页产品
    public void getHomeProductById(int page, int id) {
        // The page size is fixed at 10, and page and id are passed through unchanged.
        final Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        map.put("id", id);
        try {
            //如果经纬度不为空就添加经纬度到map上面
            String latitude = SPUtils.getInstance(activity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitude)) {
                // The saved value is parsed as JSON with longitude and latitude fields. If either
                // key is absent or the JSON is invalid, the catch block skips the rest, so lon can
                // end up in the map without lat.
                JSONObject object = new JSONObject(latitude);
                map.put("lon", object.getString("longitude"));
                map.put("lat", object.getString("latitude"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent whether or not location was added.
        addSubscription(mApiService.getHomeProductById(map), new Observer<HomeProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeProductBean scoreBean) {

                try {
                    LogUtils.e("-------", "---------" + scoreBean.getCode());
                    // This endpoint reports success with code 10000, not the 200 used by the other
                    // methods, and it also needs non-null data. When the stream completes,
                    // onComplete sends onOver even after a success, so the view sees
                    // onRequestSucess and then onOver.
                    if (scoreBean.getCode() == 10000 && scoreBean.getData() != null) {
                        mView.onRequestSucess(scoreBean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error is passed on to the view through onError.
                try {
                    // Under RxJava, onError ends the stream and onComplete is not called, so a
                    // failed request produces no onOver.
                    mView.onError(e);
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取即将开始
     *
     * @param page page
     * @param typeId typeId
     */

    public void getComingFlash(int page, int typeId) {

        // The API call takes typeId before page, which is the reverse of this method's parameter
        // order.
        addSubscription(mApiService.getComingFlash(typeId, page), new Observer<ComingFlashBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ComingFlashBean scoreBean) {
                try {
                    LogUtils.e("-------", "---------" + scoreBean.getCode());
                    // No code check is made here, so every response is forwarded as a success,
                    // whatever its code.
                    mView.onRequestSucess(scoreBean);
                } catch (Exception e) {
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
                mView.onOver();
            }
        });
    }


    /**
     * 获取倒计时商品列表 最新
     *
     * @param page   page
     * @param hourId hourId
     */
    public void getCutTimeGoodsListV2(int page, String hourId) {
        // The query string is built by concatenation without encoding. For example, page 2 and
        // hourId "10" give BaseUrlAuction +
        // "api/auction/getcutimegoodslistV2?page=2&size=10&hour=10".
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getcutimegoodslistV2?page=" + page + "&size=10" + "&hour" + "=" + hourId;
        addSubscription(mApiService.getcutimegoodslistV2(url), new Observer<ShotCutTimeGoodsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShotCutTimeGoodsListBean scoreBean) {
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


}
