/*
 * Loads paged lists of the user's flash shots and subscriptions and passes each response to the
 * view callback. Each request method follows the same pattern: it builds an observer, then hands
 * it with an API observable to addSubscription, using a fixed page size of 10. The observers check
 * mView for null before each call and wrap onNext and onComplete in try blocks, so a missing view
 * or a throwing callback is logged instead of escaping. The two-argument subscribeFindALl also
 * reads a saved location through SPUtils to send the user's position, which needs initData to have
 * stored the activity first.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IsFlashShotBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MyFlashShotBean;
import priteria.huaniupaipai.com.framework.bean.SubscribeBean;
import priteria.huaniupaipai.com.framework.bean.SubscribeBeanV2;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class MyFlashShotPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Context for SPUtils lookups and error toasts; null until initData runs.
     */
    Activity activity;

    public MyFlashShotPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderStatus and page go straight to the API with no range check here.
     */
    public void getListFlashShots(int orderStatus, int page) {
        Observer observer = new Observer<MyFlashShotBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MyFlashShotBean commonObject) {
                try {
                    LogUtils.e("-------", "---------" + commonObject.getCode());
                    // Any code other than 10000 yields onOver without data, and onComplete then
                    // calls onOver again.
                    if (commonObject.getCode() == 10000) {
                        if (mView != null) {
                            mView.onRequestSucess(commonObject);
                        }
                    } else {
                        if (mView != null) {
                            mView.onOver();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError has the same null check but sits outside a try block, so only the check
                // protects it.
                if (mView != null) {
                    mView.onError(e);
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // The try block here only guards against exceptions thrown by the view's onOver.
                try {
                    if (mView != null) {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The argument order is page, page size 10, then orderStatus; getListFlashingShotsV2 below
        // takes the status first.
        addSubscription(mApiService.getListFlashShots(page, 10, orderStatus), observer);
    }

    /**
     * Sends no page number, only orderStatus and the size 10.
     */
    public void getListFlashingShots(int orderStatus) {
        Observer observer = new Observer<IsFlashShotBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IsFlashShotBean commonObject) {
                try {
                    LogUtils.e("-------", "---------" + commonObject.getCode());
                    if (commonObject.getCode() == 10000) {
                        if (mView != null) {
                            mView.onRequestSucess(commonObject);
                        }
                    } else {
                        if (mView != null) {
                            mView.onOver();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                try {
                    if (mView != null) {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        addSubscription(mApiService.getListFlashingShotsV2(orderStatus, 10), observer);
    }


    /**
     * The overloads differ by parameter count: this one sends only page and size to
     * subscribeFindALl, while the two-argument one calls subscribeFindAllV1 with a type and the
     * user's position.
     */
    public void subscribeFindALl(int page) {
        Observer observer = new Observer<SubscribeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SubscribeBean commonObject) {
                try {
                    LogUtils.e("-------", "---------" + commonObject.getCode());
                    if (commonObject.getCode() == 10000) {
                        if (mView != null) {
                            mView.onRequestSucess(commonObject);
                        }
                    } else {
                        if (mView != null) {
                            mView.onOver();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                try {
                    if (mView != null) {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        addSubscription(mApiService.subscribeFindALl(page, 10), observer);
    }

    public void subscribeFindALl(int page, int type) {
        Observer observer = new Observer<SubscribeBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SubscribeBeanV2 commonObject) {
                try {
                    LogUtils.e("-------", "---------" + commonObject.getCode());
                    if (commonObject.getCode() == 10000) {
                        if (mView != null) {
                            mView.onRequestSucess(commonObject);
                        }
                    } else {
                        if (mView != null) {
                            mView.onOver();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onError(e);
                }
                e.printStackTrace();
                // After the view is told, the error and the activity are also passed to
                // StringUtils.md5PasswordErrorToastV2, so initData must have run.
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                try {
                    if (mView != null) {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Stays empty when no location bean is saved or when reading it throws, so the request is
        // still sent, just without a position.
        String userPoint = "";
        try {
            // The bean is read twice, once for the null test and once for use.
            if (SPUtils.getInstance(activity).getBean("location", LocationBean.class) != null) {
                LocationBean locationBean = SPUtils.getInstance(activity).getBean("location", LocationBean.class);
                // Longitude comes first, joined to latitude by a pipe: a saved longitude of 120.15
                // and latitude of 30.28 give "120.15|30.28".
                userPoint = locationBean.getLongitude() + "|" + locationBean.getLatitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page size is fixed at 10 here, as in the other list calls.
        addSubscription(mApiService.subscribeFindAllV1(page, 10, type, userPoint), observer);
    }


}
