/*
 * Presenter for the earnings screens. It loads user-center info, a transaction summary,
 * transaction lists, income info, the bond ledger and the pending-arrival list, all reported
 * through the one CallBackListener from the constructor. Every method builds a request from
 * mApiService and passes it, with an anonymous Observer, to addSubscription. The bean is forwarded
 * to onRequestSucess when its code matches that endpoint's success value: 200 for the two calls
 * that build a URL from BaseUrlUser, and 10000 for the rest. On any other code, most methods toast
 * the server message and call onOver, while getUserCenterInfo only calls onOver. The view tells
 * results apart by bean type, but two methods both return ListTransactionRecord.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.ListTransactionRecord;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.bean.TransactionRecordBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.WaitArriveBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class EarningsDetailsPresenter extends BasePresenter<CallBackListener<Object>> {

    public EarningsDetailsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    /**
     * Context for failure toasts. It stays null until initData runs.
     */
    Activity activity;

    public void initData(Activity activity) {
        this.activity = activity;

    }

    /**
     * 获取用户中心信息
     */
    public void getUserCenterInfo() {

        addSubscription(mApiService.getUserCenterInfoV2(), new Observer<UserCenterInfoV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterInfoV2 model) {
                LogUtils.e("-------", "---------" + model.getCode());
                // No toast on failure here, unlike the other methods, so the view only receives
                // onOver.
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);
                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable t) {
                // The view is notified before the stack trace is printed.
                mView.onError(t);
                t.printStackTrace();
            }

            @Override
            public void onComplete() {

                mView.onOver();
            }
        });
    }

    /**
     * 获取交易记录
     */
    public void getTransactionRecord() {

        // The full URL is built from BaseUrlUser and passed to the service, not a fixed path.
        String url = RequestUrlMap.BaseUrlUser + "api/userInfo/getTransactionRecord";

        addSubscription(mApiService.getTransactionRecord(url), new Observer<TransactionRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TransactionRecordBean model) {
                Log.e("-------", "---------" + model.getCode());
                // This call and listTransactionRecord succeed on code 200, while the other methods
                // in this class check for 10000.
                if (model.getCode() == 200) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity, model.getMessage());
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
     * 获取明细
     */
    public void listTransactionRecord(int balanceType) {

        // The balance type is sent as the query parameter blacetype; for example, 1 gives
        // "api/userInfo/listTransactionRecord?blacetype=1" under BaseUrlUser.
        String url = RequestUrlMap.BaseUrlUser + "api/userInfo/listTransactionRecord?blacetype=" + balanceType;

        // The result type is ListTransactionRecord, the same as getMyTransactionRecord, so the
        // view cannot tell these two results apart by type alone.
        addSubscription(mApiService.listTransactionRecord(url), new Observer<ListTransactionRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListTransactionRecord model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 200) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity, model.getMessage());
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
     * 收益信息
     */
    public void getIncomeInfo() {

        addSubscription(mApiService.getIncomeInfo(), new Observer<IncomeInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IncomeInfoBean model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity, model.getMessage());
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
     * 查看保证金流水
     */
    public void getBondByMemberId(int page, String startTime, String endTime) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        // Only startTime is checked. When it is non-null, both bounds are put in the map even if
        // endTime is null. When it is null, neither bound is sent.
        if (startTime != null) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }

        addSubscription(mApiService.getBondByMemberId(map), new Observer<RecordBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RecordBeanV2 model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity, model.getMessage());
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
     * 到账明细
     */
    public void getWaitArrivalList(int page) {

        // The page size is fixed at 10 and the third argument at 5, so the caller supplies only
        // the page.
        addSubscription(mApiService.getWaitArrivalList(page, 10, 5), new Observer<WaitArriveBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WaitArriveBean model) {
                Log.e("-------", "---------" + model.getCode());
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity, model.getMessage());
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
     * 获取明细
     */
    public void getMyTransactionRecord(int page, String type, String startTime, String endTime) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        // The description filter is added only for a non-empty type. TextUtils.isEmpty treats null
        // and "" alike, so either one means no filter.
        if (!TextUtils.isEmpty(type)) {
            map.put("description", type);
        }
        // Same rule as getBondByMemberId: startTime alone decides whether both time bounds are
        // sent.
        if (startTime != null) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }

        addSubscription(mApiService.getMyTransactionRecord(map), new Observer<ListTransactionRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListTransactionRecord model) {
                Log.e("-------", "---------" + model.getCode());
                // This list checks for 10000, while listTransactionRecord, which returns the same
                // bean type, checks for 200.
                if (model.getCode() == 10000) {

                    mView.onRequestSucess(model);

                } else {
                    ToastUtil.showCenterToast(activity, model.getMessage());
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
}
