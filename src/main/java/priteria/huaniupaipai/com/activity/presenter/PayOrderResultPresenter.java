/*
 * Sends network requests through the inherited mApiService and forwards each typed response bean
 * to one CallBackListener<Object> view. Each public method passes a request and an anonymous
 * Observer to addSubscription. Most observers treat a response code of 10000 as success and call
 * onRequestSucess. Other codes usually end loading with onOver, errors go to onError, and
 * completion calls onOver. The activity field, set by initData, is shared by several callbacks for
 * finishing checks, toasts and the login redirect. Because every bean reaches the same
 * onRequestSucess, the listener must tell results apart by type or by the code some methods
 * rewrite.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBeanV2;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class PayOrderResultPresenter extends BasePresenter<CallBackListener<Object>> {


    public PayOrderResultPresenter(CallBackListener<Object> mView) {

        super(mView);

    }

   /**
    * Stores the activity that later callbacks dereference; call this before any request whose
    * callbacks use activity, because a null field makes those callbacks throw.
    */
   public void initData(Activity activity){
        this.activity = activity;
   }

    Activity activity ;


    /**
     * Passes scene, page, roomId and isPop unchanged to the API. Every callback below first checks
     * that the activity is not finishing, so no view callback runs once the screen is closing.
     */
    public void WxShareApplet(String scene,String page,int roomId, boolean isPop) {

        LogUtils.d("test","scene="+scene);
        LogUtils.d("test","page="+page);

        addSubscription(mApiService.WxShareApplet(scene,page,roomId, isPop), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                if(!activity.isFinishing()) {
                    LogUtils.e("-------", "---------" + t.getCode() + "");

                    // On code 10000 the bean's code is overwritten before forwarding, so the
                    // listener receives a bean whose getCode() returns 1014 rather than 10000.
                    if (t.getCode() == 10000) {
                            t.setCode(1014);
                        mView.onRequestSucess(t);

                    } else {
                        // A non-10000 code ends loading here; if the stream then completes,
                        // onComplete calls onOver again, so the listener can receive it twice.
                        mView.onOver();

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // While the activity is finishing, errors are dropped entirely, stack trace
                // included.
                if(!activity.isFinishing()) {
                    mView.onError(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                if(!activity.isFinishing()) {
                    mView.onOver();
                }
            }
        });

    }


    /**
     * Forwards the ShareBean only on code 10000; any other code makes no view call from onNext,
     * leaving onComplete's onOver to end the request.
     */
    public void getDetailsUrl(int type,int id) {


        addSubscription(mApiService.getDetailsUrl(type,id), new Observer<ShareBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareBean t) {
                // Exceptions from reading the bean or thrown by the listener's onRequestSucess are
                // caught and printed here, so they never reach onError.
                try {
                    LogUtils.e("-------", "---------" + t.getCode() + "");

                    if (t.getCode() == 10000) {
                        mView.onRequestSucess(t);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);

                // After the view is notified, the throwable and the activity are handed to
                // StringUtils.md5PasswordErrorToast.
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }



    /**
     * Only logs the returned code and never passes the response to onRequestSucess, so the view
     * hears of this call only through onError or onOver.
     */
    public void addShareCount() {


        addSubscription(mApiService.addShareCount(), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean t) {
                // Any exception while logging, such as one from a null bean, is swallowed without
                // output.
                try {
                LogUtils.e("-------", "---------" + t.getCode() + "");
                }catch (Exception e){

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


    public void getProductRoomInfoV2(int productId, int roomId, int loginUserId) {


        addSubscription(mApiService.getProductRoomInfoV2(productId, roomId,loginUserId), new Observer<ProductRoomInfoBeanV2>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductRoomInfoBeanV2 t) {
                LogUtils.e("-------", "---------" + t.getCode() + "");

                // Success here also needs non-null data, so a 10000 response with no data is
                // handled like a failure and only ends loading.
                if (t.getCode() == 10000&&t.getData()!=null) {
                    mView.onRequestSucess(t);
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


    public void getRoomIdByProductId(int productId) {


        addSubscription(mApiService.getRoomIdByProductId(productId), new Observer<IsCounterOffBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IsCounterOffBean t) {
                LogUtils.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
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
     * Only productId is sent to the server. On success, type replaces the response code, so
     * calling with type 3 delivers a bean whose getCode() is 3, letting one listener tell which
     * caller asked.
     */
    public void getRoomIdByProductIdV2(int type,int productId) {


        addSubscription(mApiService.getRoomIdByProductIdV2(productId), new Observer<IsCounterOffBeanV2>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IsCounterOffBeanV2 t) {
                LogUtils.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    t.setCode(type);
                    mView.onRequestSucess(t);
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
     * A non-10000 code triggers nothing in onNext, so the view then sees only the onOver from
     * onComplete.
     */
    public void getMemberInfo() {


        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean t) {
                LogUtils.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
                }
            }

            @Override
            public void onError(Throwable e) {

                mView.onError(e);
                try {
                    // A message containing 401 shows a centered toast, opens the login screen and
                    // finishes the current activity. A null message throws here and is caught
                    // below, which skips the redirect.
                    if(e.getMessage().contains("401")){
                        ToastUtil.showCenterToast(activity,"用户信息已过期,请重新登陆");
                        NavigationUtils.navigationToLoginActivity(activity);
                        activity.finish();
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }



    /**
     * The map is handed unchanged to mApiService.getCouponDetailById with no checks on its keys or
     * values.
     */
    public void getCouponDetailById(Map<String, Object> map) {


        addSubscription(mApiService.getCouponDetailById(map), new Observer<GroupCouponBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupCouponBean t) {
                Log.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);

                }else{
                    // On failure the server's message is shown as a centered toast before loading
                    // ends.
                    ToastUtil.showCenterToast(activity,t.getMessage());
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




    /**
     * Calls the same getOrderInfoV3 API method with the same handling as getOrderInfoV3 below, so
     * the bean alone does not show which of the two methods made the request.
     */
    public void getFlashOrderInfoV2(int orderId) {


        addSubscription(mApiService.getOrderInfoV3(orderId), new Observer<OrderInfoBeanV3>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBeanV3 t) {
                Log.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }

    public void getOrderInfoV3(int orderId) {


        addSubscription(mApiService.getOrderInfoV3(orderId), new Observer<OrderInfoBeanV3>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBeanV3 t) {
                Log.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }







    /**
     * Both type and productId are sent with the request.
     */
    public void getProductById(int type,int productId) {


        addSubscription(mApiService.getProductById(type,productId), new Observer<ProductBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductBean t) {
                // On failure, onOver runs before the toast. The empty catch hides any exception
                // from reading the bean, from the listener or from showing the toast.
                try {
                    LogUtils.e("-------", "---------" + t.getCode() + "");

                    if (t.getCode() == 10000) {
                        mView.onRequestSucess(t);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity,t.getMessage());
                    }
                }catch (Exception e){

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






    /**
     * Builds the full URL by appending the id to an order-detail path under
     * RequestUrlMap.BaseUrlAuction, so id 42 gives a URL ending in /42. That URL is passed to
     * getOrderInfo in place of separate parameters.
     */
    public void getOrderInfo(int id) {

        String url = RequestUrlMap.BaseUrlAuction + "api/order/orderdtl/"+id;
        addSubscription(mApiService.getOrderInfo(url), new Observer<OrderInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBean t) {
                Log.e("-------", "---------" + t.getCode() + "");

                if (t.getCode() == 10000) {
                    mView.onRequestSucess(t);

                }else{
                    // This failure path uses showToast rather than the centered toast the other
                    // methods use.
                    ToastUtil.showToast(activity,t.getMessage());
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
