/*
 * Loads one product and manages whether it is in the user's collection, sending every outcome to a
 * single CallBackListener view. Each method builds a request, pairs it with an RxJava Observer,
 * and passes both to the inherited addSubscription. All successes reach the view through the one
 * onRequestSucess callback. The collection replies therefore have their code overwritten with
 * 1003, 1004 or 1005 so the view can tell them apart. Failure toasts use the Activity stored by
 * initData, so it should be set before any request is made.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class GoodsDetailsPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Context used for the failure toasts; it stays null until initData assigns it.
     */
    Activity activity;

    public GoodsDetailsPresenter(CallBackListener<Object> listener) {
        super(listener);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * The product reply reaches the view unchanged, so the view sees code 10000 for it.
     */
    public void getProductById(int ids, int id) {
        addSubscription(mApiService.getProductById(ids, id), new Observer<ProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductBean t) {
                try {
                    LogUtils.e("-------", "---------" + t.getCode());
                    // Success here is code 10000, while the three collection calls below treat 200
                    // as success. Any other code ends the view's loading through onOver and toasts
                    // the server message. An exception thrown while handling the reply is routed
                    // to onError.
                    if (t.getCode() == 10000) {
                        mView.onRequestSucess(t);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, t.getMessage());
                    }
                } catch (Exception e) {
                    mView.onError(e);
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


    public void addMyCollection(int ids, int id) {
        // The type sent is 2 when id is 1 and 1 for any other id. For example, ids=7 with id=1
        // gives ...addMyCollection?ids=7&type=2, and id=0 gives type=1.
        String baseUrl = RequestUrlMap.BaseUrlUser + "api/userInfo/addMyCollection?ids=" + ids + "&type=" + (id == 1 ? 2 : 1);
        addSubscription(mApiService.addMyCollection(baseUrl), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                try {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 200) {
                        // Rewritten from 200 to 1003 so the view can tell an added collection
                        // apart from other successes that share onRequestSucess.
                        t.setCode(1003);
                        mView.onRequestSucess(t);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, t.getMessage());
                    }
                } catch (Exception e) {
                    mView.onError(e);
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

    public void cancelCollection(int ids) {
        // The id goes in as a path segment, so ids=7 gives .../cancelCollection/7. The full URL is
        // sent through the same addMyCollection service method used for adding.
        String baseUrl = RequestUrlMap.BaseUrlUser + "api/userInfo/cancelCollection/" + ids;
        addSubscription(mApiService.addMyCollection(baseUrl), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                try {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 200) {
                        // Success becomes 1004, which marks a removed collection for the view.
                        t.setCode(1004);
                        mView.onRequestSucess(t);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, t.getMessage());
                    }
                } catch (Exception e) {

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

    public void getProductCollection(int ids) {
        // Also a path-segment URL, so ids=7 gives .../getProductCollection/7. The reply is read as
        // a BaseBooleanBean rather than a string bean.
        String baseUrl = RequestUrlMap.BaseUrlUser + "api/userInfo/getProductCollection/" + ids;
        addSubscription(mApiService.getProductCollection(baseUrl), new Observer<BaseBooleanBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBooleanBean t) {
                try {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 200) {
                        // Success becomes 1005, which separates the collection-status reply from
                        // the add (1003) and cancel (1004) replies.
                        t.setCode(1005);
                        mView.onRequestSucess(t);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, t.getMessage());
                    }
                } catch (Exception e) {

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
