/*
 * Presenter for the bond detail screen. It fetches a paged bond ledger and the member's earnest
 * summary, and it reads and sets the earnest return type. Each method builds a request from
 * mApiService and hands it, with an anonymous Observer, to addSubscription. onNext passes the bean
 * to onRequestSucess only when its code is 10000. All results arrive on the single
 * CallBackListener given to the constructor, so the view tells them apart by bean type, or by the
 * rewritten code for setEarnestType. Call initData before any request, because failure toasts use
 * the stored Activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MyEarnestBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class BondDetailsPresenter extends BasePresenter<CallBackListener<Object>> {


    public BondDetailsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    /**
     * Context for failure toasts. It stays null until initData sets it.
     */
    Activity activity;


    public void initData(Activity activity) {
        this.activity = activity;

    }

    /**
     * 保证金明细列表
     */
    public void getEarnestList(int page) {

        // The page size is fixed at 10, and page is passed through unchanged, so the caller raises
        // page to load further rows.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);

        addSubscription(mApiService.getBondByMemberId(map), new Observer<RecordBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RecordBeanV2 model) {
                Log.e("-------", "---------" + model.getCode());
                // Only code 10000 reaches the view. Any other code is shown as a toast, and the
                // view still gets onOver from onComplete.
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity,model.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                // RxJava ends a stream with either onError or onComplete, not both, so on a failed
                // request the view gets onError in place of onOver.
                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 我的保证金
     */
    public void getMyEarnest() {

        addSubscription(mApiService.myEarnest(), new Observer<MyEarnestBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyEarnestBean model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity,model.getMessage());
                    // Unlike getEarnestList, this failure branch calls onOver directly as well as
                    // showing the toast.
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 获取退保证金方式
     */
    public void getEarnestType() {

        addSubscription(mApiService.getEarnestTypeV2(), new Observer<PwdAndReturnTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PwdAndReturnTypeBean model) {
                LogUtils.e("-------", "---------" + model.getCode());
                // A code other than 10000 is dropped without a toast, so the view learns only of
                // onOver from onComplete.
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 设置退保证金方式
     */
    public void setEarnestType(int type) {

        // The type becomes the last path segment under BaseUrlAuction; for example, type 2 gives
        // "api/member/memberCapital/setReturnType/2".
        String url = RequestUrlMap.BaseUrlAuction + "api/member/memberCapital/setReturnType/" + type;

        addSubscription(mApiService.setEarnestType(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean model) {
                LogUtils.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    // The code is rewritten to 1002 before forwarding, so the view can tell this
                    // BaseStringBean apart from other results on the same callback.
                    model.setCode(1002);
                    mView.onRequestSucess(model);

                } else {
                    mView.onOver();
                    ToastUtil.showCenterToast(activity, model.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }
}
