/*
 * Loads one column's content for the group purchase page and passes it to the view when the
 * response code is 10000, otherwise calling only onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class PopularGroupPurchasePresenter extends BasePresenter<CallBackListener<Object>>  {
    Activity activity;
    public PopularGroupPurchasePresenter(CallBackListener<Object> view) {
        super(view);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }
    public void getColumnShow(int columnId) {
        // For example, columnId 12 gives BaseUrlAuction +
        // open/panel/columnShow?platformType=3&typePalce=2&pid=12; the other two query values are
        // fixed.
        String url = RequestUrlMap.BaseUrlAuction + "open/panel/columnShow?platformType=3&typePalce=2&pid="+columnId;
        addSubscription(mApiService.getColumnShow(url),new Observer<ColumnShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ColumnShowBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                }else{
                    mView.onOver();
                }
            }
            //请求出错时的操作
            @Override
            public void onError(Throwable e) {
                // Errors are printed and forwarded; onComplete, and so its onOver, does not run
                // after onError.
                mView.onError(e);
                e.printStackTrace();
            }
            //请求完成时的操作
            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
