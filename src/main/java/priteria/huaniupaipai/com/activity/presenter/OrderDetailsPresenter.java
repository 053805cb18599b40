/*
 * Sends the order-detail screen's network requests and routes each reply back to one view
 * callback. Covered actions are freight calculation, address lookup and update, payment-password
 * checks, balance, order and group-coupon details, cancel, refund, delete, confirm, remind,
 * evaluation, file upload and payment requests. Each method hands an API observable and an
 * Observer to addSubscription. A reply code of 10000 counts as success and goes to
 * mView.onRequestSucess, sometimes after the code is rewritten to a local tag (1001 to 1007) so
 * the view can tell which action finished. Other codes show a toast or dialog and call onOver.
 * initData must run before any reply arrives, because every handler that shows UI or starts
 * payment uses the stored activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.netUtil.UploadFileRequestBody;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The view is typed CallBackListener<Object>, so every result bean, whatever its class, arrives
 * through the same onRequestSucess(Object) call. The view tells results apart by bean class, or by
 * the rewritten code on BaseStringBean replies. On a failure reply onOver is called from onNext,
 * and again from onComplete if the stream completes, so the view can get onOver more than once for
 * one request.
 */
public class OrderDetailsPresenter extends BasePresenter<CallBackListener<Object>> {
    public OrderDetailsPresenter(CallBackListener<Object> mView) {
        super(mView);
    }
    /**
     * Null until initData is called. Used as the context for toasts, dialogs and the payment
     * utilities inside the observers.
     */
    Activity activity;
    public void initData(Activity activity) {
        this.activity=activity;
    }

    /**
     * 运费计算
     * @param orderId
     * @param decorationProdId
     * @param mSkuId
     * @param mNumber
     * @param mOrderAddressId
     */
    public void calculateFreight(int orderId, int decorationProdId, int mSkuId, int mNumber, int mOrderAddressId) {
        // Treats 0 and -1 as no usable address id and returns before any request. No view callback
        // fires on this path, so the caller gets neither onRequestSucess nor onOver.
        if(mOrderAddressId==0||mOrderAddressId==-1){
            return;
        }
        String url;
        // With orderId 0 the orderId query parameter is left out. For example, orderId 0, product
        // 12, sku 3, number 2 and address 7 give
        // "api/merchant/product/calculateFreight?productId=12&skuId=3&number=2&addressId=7". A
        // nonzero orderId such as 9 adds "&orderId=9" right after productId.
        if(orderId==0){
             url=RequestUrlMap.BaseUrl+"api/merchant/product/calculateFreight?"+"productId="+decorationProdId+"&skuId="+mSkuId+"&number="+mNumber+"&addressId="+mOrderAddressId;
        }else {
             url=RequestUrlMap.BaseUrl+"api/merchant/product/calculateFreight?"+"productId="+decorationProdId+"&orderId="+orderId+"&skuId="+mSkuId+"&number="+mNumber+"&addressId="+mOrderAddressId;
        }
        addSubscription(mApiService.calculateFreight(url), new Observer<FreightBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(FreightBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                // Success forwards the FreightBean itself. Any other code opens a dialog: code
                // 12276 is replaced by a fixed message that the product cannot currently ship to
                // that region, and other codes show the server message.
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    DialogInstance.showToastDialog(activity, baseBean.getCode()==12276?"该商品暂时不支持该区域发货":baseBean.getMessage(), 2);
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
     * 修改地址
     * @param orderId
     */
    public void updateOrderAddress(int orderId, Bundle bundle) {
        // The bundle keys are not the same as the request keys: "name" becomes receiverName,
        // "phoneNumber" becomes receiverPhone and "id" becomes addressId. A missing string key
        // yields null and a missing int key yields 0, following Bundle's defaults, and both are
        // sent as they are.
        Map<String,Object> map=new HashMap<>();
        map.put("id",orderId);
        map.put("province",bundle.getString("province"));
        map.put("city",bundle.getString("city"));
        map.put("region",bundle.getString("region"));
        map.put("detailAddress",bundle.getString("detailAddress"));
        map.put("receiverName",bundle.getString("name"));
        map.put("receiverPhone",bundle.getString("phoneNumber"));
        map.put("addressId",bundle.getInt("id"));
        addSubscription(mApiService.updateOrderAddress(map), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                // Success makes no onRequestSucess call here, so the view learns that the update
                // finished only through onOver from onComplete. A failure shows the server message
                // as a toast.
                if (baseBean.getCode() != 10000) {
                    ToastUtil.showToast(activity, baseBean.getMessage());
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
     * md5>加密字符串，工具类
     */
    public void checkPassword(String pwd) {
        // The plain password goes through StringUtils.md5Password first, and only that result
        // reaches the API call.
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                // Two reply codes count as outcomes for the view: 10000 is relabelled 1002 and
                // 96024 is relabelled 1003. Both go through onRequestSucess, so the view must
                // branch on the rewritten code. Any other code shows a centered toast and ends
                // with onOver.
                if (baseBean.getCode() == 10000) {
                    baseBean.setCode(1002);
                    mView.onRequestSucess(baseBean);
                } else if (baseBean.getCode() == 96024) {
                    baseBean.setCode(1003);
                    mView.onRequestSucess(baseBean);
                }else{
                    ToastUtil.showCenterToast(activity, baseBean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // The throwable and the activity are both handed to
                // StringUtils.md5PasswordErrorToast after the view has been told of the error.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    /**
     * Overload that hashes the password the same way but leaves all reply handling to the caller's
     * raw Observer. No relabelling, toast or view callback happens here.
     */
    public void checkPassword(String pwd,Observer observer) {
        addSubscription(mApiService.checkPwd(StringUtils.md5Password(pwd)), observer);
    }
    /**
     * 收货地址2
     */
    public void getAddressList() {
        // Built on RequestUrlMap.BaseUrlUser, not BaseUrl as in the freight request.
        String url = RequestUrlMap.BaseUrlUser + "api/member/memberAddress/getAddressById";
        addSubscription(mApiService.getAddressListV2(url), new Observer<AddressListBeanV2>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(AddressListBeanV2 baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                // A non-10000 reply ends with onOver only. No message is shown to the user.
                if (baseBean.getCode() == 10000) {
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

    /**
     * The caller's Observer receives the reply directly. This presenter adds no handling.
     */
    public void getMemberStatusV1(Observer observer) {
        addSubscription(mApiService.getMemberStatusV1(), observer);
    }
    /**
     * 查询用户可用余额
     */
    public void getUserAmount() {
        // A successful reply forwards the UserAmountBean unchanged. A failure gives only onOver,
        // with no toast.
        addSubscription(mApiService.getUserAmount(), new Observer<UserAmountBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(UserAmountBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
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
    /**
     *  拼券专区————开团订单详情  ||  参团订单详情
     */
    public void getCouponOrderDetail(int id, String userId, String token) {
        // The user id and token are passed explicitly as arguments, not taken from any field here.
        addSubscription(mApiService.getCouponOrderDetail(id, userId, token), new Observer<GroupCouponOrderDetailsBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(GroupCouponOrderDetailsBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                // Forwarding requires both code 10000 and non-null data. When either check fails,
                // onNext does nothing at all, with no toast and no onOver, and the view relies on
                // onComplete alone.
                if (baseBean.getCode() == 10000&&baseBean.getData()!=null) {
                    mView.onRequestSucess(baseBean);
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
     *订单详情
     */
    public void getOrderInfo(int id  ) {
        // Uses the V3 order-info endpoint with only the order id. A failure toasts the server
        // message and calls onOver.
        addSubscription(mApiService.getOrderInfoV3( id), new Observer<OrderInfoBeanV3>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(OrderInfoBeanV3 baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                }else{ToastUtil.showToast(activity,baseBean.getMessage());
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
     *获取收货地址
     */
    public void getAddressById() {
        // Takes no arguments. A successful reply forwards the AddressSingleBean, and a failure
        // toasts the server message.
        addSubscription(mApiService.getAddressById(), new Observer<AddressSingleBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(AddressSingleBean baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                }else{ToastUtil.showToast(activity,baseBean.getMessage());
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
     * 新快闪订单
     */
    public void getFlashOrderInfoV2(int orderId) {
        // For example, orderId 55 gives BaseUrlAuction + "api/order/orderdtl/55". The reply is an
        // OrderInfoBeanV2, not the V3 bean used by getOrderInfo.
        String url=RequestUrlMap.BaseUrlAuction+"api/order/orderdtl/"+orderId;
        addSubscription(mApiService.getOrderInfoV2(url), new Observer<OrderInfoBeanV2>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(OrderInfoBeanV2 baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                }else{ToastUtil.showToast(activity,baseBean.getMessage());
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
     * 取消订单
     */
    public void cancelOrder(int orderId,String reason) {
        // The order id and the free-text reason go to the API call as passed.
        addSubscription(mApiService.CancelOrder(orderId,reason), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    // Relabelled 1004. returnPayment uses the same tag, so the view cannot tell a
                    // cancel from a refund by code alone.
                    baseBean.setCode(1004);
                    mView.onRequestSucess(baseBean);
                } else {
                    // On failure onOver is called before the toast, the reverse of the order in
                    // the detail-loading methods.
                    mView.onOver();
                    ToastUtil.showToast(activity, baseBean.getMessage());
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
     *  评价商品
     */
    public void addEvaluateProduct(Map<String, Object> map) {
        addSubscription(mApiService.addEvaluateProduct(map), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    // Relabelled 1001. getPayInfoOwner and getPayInfoOwnerV3 also reuse this tag,
                    // so a screen that calls more than one of them must track which request is
                    // pending.
                    baseBean.setCode(1001);
                    mView.onRequestSucess(baseBean);
                } else {
                    mView.onOver();
                    // Failures here use a dialog, not a toast, with the same second argument of 2
                    // as the freight and payment dialogs.
                    DialogInstance.showToastDialog(activity, baseBean.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // Errors reuse the helper from the password check, given the throwable and the
                // activity.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    /**
     * 上传文件
     */
    public void uploadFile(String filePathUrl, File file, FileUploadObserver<BaseStringBean> observer){
        // The same observer goes to the request body and to the subscription. The request body
        // gets the file and the observer, and the subscription gets the reply.
        UploadFileRequestBody upLoadRequestBody = new UploadFileRequestBody(file, observer);
        // The multipart field is named "file" and carries the local file name from file.getName().
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), upLoadRequestBody);
        // The upload URL comes in from the caller rather than from RequestUrlMap.
        addSubscription(mApiService.uploadFile(filePathUrl, formData), observer);
    }

    public void returnPayment(int orderId, int refundReasonId) {
        // Sends the order id and the refund reason id as given. A successful reply is relabelled
        // 1004, like cancelOrder.
        addSubscription(mApiService.returnPayment(orderId,refundReasonId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    baseBean.setCode(1004);
                    mView.onRequestSucess(baseBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseBean.getMessage());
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
    public void deleteOrder(int orderId) {
        // The second argument to deleteOrder is always the constant 1.
        addSubscription(mApiService.deleteOrder(orderId,1), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    // Relabelled 1007 so the view can tell a deletion apart from the other order
                    // actions.
                    baseBean.setCode(1007);
                    mView.onRequestSucess(baseBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseBean.getMessage());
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
    public void getLogic(int orderId) {
        // The LogicBean reply is forwarded without relabelling. A failure gives onOver followed by
        // a toast.
        addSubscription(mApiService.getLogic(orderId), new Observer<LogicBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(LogicBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseBean.getMessage());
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

    public void remindOrder(int orderId) {
        // For example, orderId 55 gives BaseUrlAuction + "api/order/remind?orderId=55". The URL is
        // built on the same base as the flash-order detail request.
        String url=RequestUrlMap.BaseUrlAuction+"api/order/remind?orderId="+orderId;
        addSubscription(mApiService.remindOrder(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    // Relabelled 1005 for the remind action.
                    baseBean.setCode(1005);
                    mView.onRequestSucess(baseBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseBean.getMessage());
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
    public void confirmOrder(int orderId) {
        addSubscription(mApiService.confirmOrder(orderId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                LogUtils.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    // Relabelled 1006 for the confirm action.
                    baseBean.setCode(1006);
                    mView.onRequestSucess(baseBean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, baseBean.getMessage());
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
    public void getPayInfoOwner(int totalPrice, String orderNo,int userCouponId ) {
        // The third argument is always the constant 0, placed between orderNo and userCouponId. A
        // successful reply is relabelled 1001, the same tag as addEvaluateProduct.
        addSubscription(mApiService.getPayInfoOwner(totalPrice,orderNo,0,userCouponId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(BaseStringBean baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    baseBean.setCode(1001);
                    mView.onRequestSucess(baseBean);
                }else{ToastUtil.showToast(activity,baseBean.getMessage());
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

    public void getPayInfoWx( int totalFee , String orderNo,int userCouponId) {
        // Same argument order as getPayInfoOwner, with the constant 0 in third place.
        addSubscription(mApiService.getPayInfoWx( totalFee , orderNo,0,userCouponId), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(PayInfoWx baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    // The view is notified before the WeChat payment is launched. PayUtils.wxPay
                    // gets the whole PayInfoWx bean along with the activity.
                    mView.onRequestSucess(baseBean);
                    new PayUtils().wxPay(activity,baseBean);
                }else{
                    // The 12276 replacement message matches the freight calculation's, so a region
                    // problem found at payment time shows the same wording.
                    DialogInstance.showToastDialog(activity, baseBean.getCode()==12276?"该商品暂时不支持该区域发货":baseBean.getMessage(), 2);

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
    public void getPayInfoALi(int totalFee , String orderNo,int userCouponId) {
        addSubscription(mApiService.getPayInfoAli(totalFee , orderNo,0,userCouponId), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(PayInfoAli baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                    // Unlike the WeChat branch, only getData() from the reply is passed to
                    // PayUtils.aliPay, again after the view has been notified.
                    new PayUtils().aliPay(activity,baseBean.getData());
                }else {
                    DialogInstance.showToastDialog(activity, baseBean.getCode()==12276?"该商品暂时不支持该区域发货":baseBean.getMessage(), 2);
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
     * The caller supplies both the endpoint URL and the request parameters, which go to the API's
     * V2 owner-payment call. A successful reply is relabelled 1001, as in getPayInfoOwner, and a
     * failure shows the region-aware dialog.
     */
    public void getPayInfoOwnerV3(Map<String, Object> param, String url) {
        addSubscription(mApiService.getPayInfoOwnerV2(url,  param), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseStringBean baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    baseBean.setCode(1001);
                    mView.onRequestSucess(baseBean);
                } else {
                    DialogInstance.showToastDialog(activity, baseBean.getCode()==12276?"该商品暂时不支持该区域发货":baseBean.getMessage(), 2);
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
     * Like getPayInfoWx, but the URL and parameters come from the caller and go to getPayInfoWxV2.
     * A successful reply is forwarded to the view before wxPay runs with the full bean.
     */
    public void getPayInfoWxV3(Map<String, Object> param, String url) {
        addSubscription(mApiService.getPayInfoWxV2(url,  param), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(PayInfoWx baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                    new PayUtils().wxPay(activity,baseBean);
                } else {
                    DialogInstance.showToastDialog(activity, baseBean.getCode()==12276?"该商品暂时不支持该区域发货":baseBean.getMessage(), 2);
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
     * Like getPayInfoALi, but with caller-supplied URL and parameters routed to getPayInfoAliV2.
     * Only the reply's data is handed to aliPay once the view has been notified.
     */
    public void getPayInfoALiV3(Map<String, Object> param, String url) {
        addSubscription(mApiService.getPayInfoAliV2(url,  param), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(PayInfoAli baseBean) {
                Log.e("-------", "---------" + baseBean.getCode());
                if (baseBean.getCode() == 10000) {
                    mView.onRequestSucess(baseBean);
                    new PayUtils().aliPay(activity,baseBean.getData());
                } else {
                    DialogInstance.showToastDialog(activity, baseBean.getCode()==12276?"该商品暂时不支持该区域发货":baseBean.getMessage(), 2);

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
