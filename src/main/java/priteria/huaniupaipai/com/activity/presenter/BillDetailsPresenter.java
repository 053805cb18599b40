/*
 * Loads the data for a detail screen: the user's profile, a flash-purchase order's details, an
 * auction room's price-raise history and the user's own order in that room. Each method sends one
 * request through mApiService and the inherited addSubscription, and sends code-10000 replies to
 * the view's onRequestSucess. In every call except the profile call, a failure shows the server
 * message as a toast through the activity set in initData and sends onOver. Errors go to onError
 * and completion to onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.bean.MyOrderByRoomIdBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

/**
 * 账单详情
 *
 */

public class BillDetailsPresenter extends BasePresenter<CallBackListener<Object>> {


    // 上下文
    Activity activity;

    public BillDetailsPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * desc 初始化数据
     */
    public void initData(Activity activity) {
        // Sets the context for the failure toasts in the order, price-record and room-order
        // requests; it is null until this runs.
        this.activity = activity;
    }

    //用户个人数据
    public void getPersonalIndex(){
        // The view hears from this call only when the reply has code 10000 and non-null data.
        // Other replies, errors and completion make no callback.
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    if (value.getData() != null) {
                        mView.onRequestSucess(value);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //获取闪电购订单详情
    public void getFlashOrderInfoV2(int id) {
        // The order id is a path segment under BaseUrlAuction, so id 15 requests
        // api/order/orderdtl/15 on that host.
        final String url = RequestUrlMap.BaseUrlAuction + "api/order/orderdtl/" + id;
        addSubscription(mApiService.getOrderInfoV2(url), new Observer<OrderInfoBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBeanV2 value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showToast(activity, value.getMessage());
                    mView.onOver();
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

    //竞拍房间加价记录
    public void getAddPriceRecord(int roomId,int page){
        // The page size is fixed at 10 and page is passed through unchanged, so the caller drives
        // paging one page at a time.
        addSubscription(mApiService.getAddPriceRecord(roomId,page,10), new Observer<AddPriceRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddPriceRecordBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showToast(activity, value.getMessage());
                    mView.onOver();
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
    //商品加价后自己的订单
    public void getMyOrderByRoomId(int roomId){
        // This URL is built on BaseUrlUser, not on the auction host, with the room id as the last
        // path segment. For example, room 7 requests api/order/getMyOrderByRoomId/7.
        final String url = RequestUrlMap.BaseUrlUser + "api/order/getMyOrderByRoomId/" + roomId;
        addSubscription(mApiService.getMyOrderByRoomId(url), new Observer<MyOrderByRoomIdBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyOrderByRoomIdBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showToast(activity, value.getMessage());
                    mView.onOver();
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
