/*
 * Requests one page of products for an id, with the page size fixed at 10, and adds the stored
 * longitude and latitude when a saved location exists. The location is read through SPUtils using
 * the activity from initData, so initData must run before getHomeProductById. The result is
 * forwarded when its code is 10000; other codes only call onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class OneYuanPresenter extends BasePresenter<CallBackListener<Object>> {
    Activity activity;
    public OneYuanPresenter(CallBackListener<Object> mView) {
        super(mView);
    }
    public void initData(Activity activity){
        this.activity=activity;
    }
    /**
     * Builds a parameter map rather than a URL, so location fields can be added or left out
     * freely.
     */
    public void getHomeProductById(int  page,int id){
            Map<String, Object> map = new HashMap<>();
            map.put("page",page);
            map.put("size", 10);
            map.put("id", id);
        try {
            // latitudeInfo is expected to be a JSON object string; an empty value skips the
            // location entirely.
            String resultLatitudeInfo = SPUtils.getInstance(activity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(resultLatitudeInfo)) {
                JSONObject obj = new JSONObject(resultLatitudeInfo);
                // longitude is put before latitude is read, so a stored object without latitude
                // throws after lon is already in the map and the request goes out with lon but no
                // lat.
                map.put("lon", obj.getString("longitude"));
                map.put("lat", obj.getString("latitude"));
            }

        } catch (Exception e) {
            // Any parsing failure is only printed; the request is still sent with whatever the map
            // held at that point.
            e.printStackTrace();
        }
        addSubscription(mApiService.getHomeProductById(map), new Observer<HomeProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeProductBean baseBean) {
                LogUtils.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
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
