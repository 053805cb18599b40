/*
 * Runs the order confirmation and payment screen's network calls, one request per public method,
 * and turns each response into a callback on the view listener. Each request goes through the
 * inherited addSubscription with its own RxJava observer. In most handlers, code 10000 passes the
 * bean to onRequestSucess, other codes show the server message and call onOver, errors go to
 * onError, and a normal finish calls onOver again. Every result arrives through the same
 * onRequestSucess(Object), so the view tells results apart by bean type, and several
 * BaseStringBean results have their code rewritten to 1001–1004 before delivery. The activity
 * field, set by initData, is the context for toasts, dialogs, the stored token and payment
 * launches, so initData has to run before any request whose handler uses it.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.CreateCouponOrderBean;
import priteria.huaniupaipai.com.framework.bean.CreateOrderBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.UserRoomBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBeanV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The view is typed as CallBackListener<Object> so one listener can receive every bean type below.
 * mView and mApiService used throughout are inherited from BasePresenter.
 */
public class ConfirmOrderPresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Null until initData runs. Handlers pass it to ToastUtil, DialogInstance, SPUtils and
     * PayUtils, and only the three V3 pay handlers check it for null, and only before their
     * dialog.
     */
    Activity activity;

    /**
     * Only hands the listener to the base presenter; the activity is supplied separately through
     * initData, so constructing alone leaves the context null.
     */
    public ConfirmOrderPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * Must be called before any request whose handler shows a toast or dialog, saves the token or
     * starts a payment, since all of those read this field at callback time.
     */
    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * Loads one order by id. A non-success code calls onOver with no message. When the stream then
     * completes, onComplete calls onOver again, so the view receives onOver twice on that path and
     * once after a success.
     */
    public void getOrderInfoV3(int id) {

        addSubscription(mApiService.getOrderInfoV3(id), new Observer<OrderInfoBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderInfoBeanV3 o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {

                    mView.onRequestSucess(o);
                } else {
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
     * The service takes its arguments as roomId, skuId, skuNumber, productId, not in this method's
     * parameter order, so reordering the call changes which value the server reads as which.
     * Errors are only printed and onComplete is empty, so after a failure the view hears nothing.
     */
    public void getProductRoomInfoDetails(final int roomId, final int productId, int skuId, int skuNumber) {

        addSubscription(mApiService.getProductRoomInfoDetails(roomId, skuId, skuNumber, productId),
                new Observer<ProductRoomInfoDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductRoomInfoDetailsBean o) {
                        // The try block keeps an exception thrown from inside the view's callback
                        // from leaving onNext; it is printed and the stream carries on as if
                        // handled.
                        try {

                            LogUtils.e("-------", "---------" + o.getCode());
                            if (o.getCode() == 10000) {
                                mView.onRequestSucess(o);
                            } else {
                                mView.onOver();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getProductRoomInfoDetails. The BaseDoubleBean reaches the view only on code
     * 10000, a non-success code gives onOver, and network errors are printed without any view
     * callback.
     */
    public void getThankPrice(int roomId, int productId) {

        addSubscription(mApiService.getThankPrice(roomId, productId), new Observer<BaseDoubleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDoubleBean o) {
                try {

                    LogUtils.e("-------", "---------" + o.getCode());
                    if (o.getCode() == 10000) {
                        mView.onRequestSucess(o);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * There is no branch for other codes. A non-success response, a network error and completion
     * all end with no view callback; only code 10000 produces onRequestSucess.
     */
    public void getUserRoom(int productId) {
        addSubscription(mApiService.getUserRoom(productId), new Observer<UserRoomBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserRoomBean userRoomBean) {
                LogUtils.e("-------", "---------" + userRoomBean.getCode());
                try {

                    if (userRoomBean.getCode() == 10000) {
                        mView.onRequestSucess(userRoomBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The caller's map is passed to the service as is. On a non-success code the server message
     * appears as a centred toast before onOver. Unlike getOrderInfoV3, the error is forwarded but
     * not printed.
     */
    public void getCouponDetailById(Map<String, Object> map) {
        addSubscription(mApiService.getCouponDetailById(map), new Observer<GroupCouponBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupCouponBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    ToastUtil.showCenterToast(activity, o.getMessage());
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
     * Fetches one product for a given SKU id and delivers it as a ProductBean.
     */
    public void getProductById(int productId, int skuId) {
        addSubscription(mApiService.getProductById(productId, skuId), new Observer<ProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductBean productBean) {
                try {

                    LogUtils.e("-------", "---------" + productBean.getCode());
                    if (productBean.getCode() == 10000) {
                        mView.onRequestSucess(productBean);
                    } else {
                        // onOver runs before the toast. Exceptions in this block are printed and
                        // not rethrown.
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, productBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Same flow as getProductById but keyed by product id alone. A failure message is shown in a
     * DialogInstance dialog instead of a toast, and onOver is called before that dialog. The
     * result is also a ProductBean, so the view cannot tell it from getProductById's result by
     * type alone.
     */
    public void getVipProductByIdDetails(int productId) {
        addSubscription(mApiService.getVipProductByIdDetails(productId), new Observer<ProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductBean productBean) {
                try {

                    LogUtils.e("-------", "---------" + productBean.getCode());
                    if (productBean.getCode() == 10000) {
                        mView.onRequestSucess(productBean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity,  productBean.getMessage(), 2);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Wraps the id in a one-entry map under the key productId; for example, 42 becomes
     * {productId=42}. A non-success code shows the server message as a plain, non-centred toast.
     */
    public void viewStock(int productId) {
        Map<String, Integer> param = new HashMap<>();
        param.put("productId", productId);
        addSubscription(mApiService.viewStock(param), new Observer<ViewStockBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ViewStockBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    ToastUtil.showToast(activity, o.getMessage());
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
     * Builds the freight query by string concatenation. For example, productId 5, skuId 7, count 2
     * and addressId 3 give BaseUrl +
     * "api/merchant/product/calculateFreight?productId=5&skuId=7&number=2&addressId=3". The count
     * travels as the number parameter.
     */
    public void calculateFreight(int productId, int skuId, int count, int addressId) {
        // An address id of 0 or -1 returns before any request is made. The view then gets no
        // callback at all, not even onOver, so a loading state started by the caller stays as it
        // is.
        if(addressId==0||addressId==-1){
            return;
        }
        String url = RequestUrlMap.BaseUrl + "api/merchant/product/calculateFreight?productId=" + productId + "&skuId=" + skuId + "&number=" + count + "&addressId=" + addressId;

        addSubscription(mApiService.calculateFreight(url), new Observer<FreightBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FreightBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    final String message = o.getMessage();

                    // Code 12276 is replaced by a fixed message saying the product cannot
                    // currently ship to that region; any other code shows the server's own
                    // message. The dialog appears before onOver, and the same mapping recurs in
                    // the V1 and V2 pay handlers below.
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : message, 2);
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
     * Same guard and handling as the four-argument overload. A non-zero orderId is inserted right
     * after productId: orderId 9 with the values above gives
     * "?productId=5&orderId=9&skuId=7&number=2&addressId=3". orderId 0 yields exactly the other
     * overload's URL.
     */
    public void calculateFreight(int orderId, int productId, int skuId, int count, int addressId) {
        if(addressId==0||addressId==-1){
            return;
        }
        String url;
        if (orderId == 0) {
            url = RequestUrlMap.BaseUrl + "api/merchant/product/calculateFreight?productId=" + productId + "&skuId=" + skuId + "&number=" + count + "&addressId=" + addressId;
        } else {
            url = RequestUrlMap.BaseUrl + "api/merchant/product/calculateFreight?productId=" + productId + "&orderId=" + orderId + "&skuId=" + skuId + "&number=" + count + "&addressId=" + addressId;
        }


        addSubscription(mApiService.calculateFreight(url), new Observer<FreightBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FreightBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    final String message = o.getMessage();

                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : message, 2);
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
     * Passes no arguments to the service and delivers an AddressSingleBean. A non-success code
     * shows the server message as a plain toast before onOver.
     */
    public void getAddressById() {
        addSubscription(mApiService.getAddressById(), new Observer<AddressSingleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressSingleBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    ToastUtil.showToast(activity, o.getMessage());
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
     * Sends the caller's map as the order payload. A non-success code shows the server message in
     * a dialog and then calls onOver; success delivers the CreateOrderBean.
     */
    public void createOrder(Map<String, Object> map) {
        addSubscription(mApiService.createOrder(map), new Observer<CreateOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreateOrderBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    DialogInstance.showToastDialog(activity, o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete never runs after onError in RxJava, so onOver is not called on this
                // path; the view's onError and the toast from StringUtils handle it.
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Like createOrder, a network error here reaches the view's onError as well as the
     * StringUtils toast.
     */
    public void createCouponOrder(Map<String ,Object> map){
        addSubscription(mApiService.createCouponOrder(map), new Observer<CreateCouponOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreateCouponOrderBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                } else {
                    // A non-success code here gives a plain toast, not the dialog that createOrder
                    // shows.
                    ToastUtil.showToast(activity, o.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Delivers IncomeInfoBean on code 10000; any other code calls onOver with no message. On error
     * the view is told first and the stack trace is printed after.
     */
    public void getIncomeInfo() {
        addSubscription(mApiService.getIncomeInfo(), new Observer<IncomeInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IncomeInfoBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);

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
     * Passes the profile to the view only when the code is 10000 and getData() is non-null. Every
     * other outcome, including a network error, produces no view callback, because onError and
     * onComplete are empty. getMemberInfo calls the same service method with full error handling.
     */
    public void getPersonalIndex() {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean personInfoBean) {
                try {

                    LogUtils.e("-------", "---------" + personInfoBean.getCode());
                    if (personInfoBean.getCode() == 10000) {
                        if (personInfoBean.getData() != null) {
                            mView.onRequestSucess(personInfoBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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


    public void getAddressList() {
        // This URL is built on BaseUrlUser rather than BaseUrl. The result type,
        // AddressListBeanV2, lets the view tell it from the single address that getAddressById
        // delivers.
        String url = RequestUrlMap.BaseUrlUser + "api/member/memberAddress/getAddressById";

        addSubscription(mApiService.getAddressListV2(url), new Observer<AddressListBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressListBeanV2 o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);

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
     * Same shape as getIncomeInfo: the UserAmountBean goes to the view only on code 10000, other
     * codes call onOver silently, and errors reach onError before being printed.
     */
    public void getUserAmount() {
        addSubscription(mApiService.getUserAmount(), new Observer<UserAmountBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserAmountBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);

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
     * Never calls the view, and errors are dropped, so the caller learns nothing of the outcome.
     * The response code is not checked: any non-empty data is saved.
     */
    public void flushToken() {
        addSubscription(mApiService.flushToken(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean o) {
                LogUtils.e("-------", "---------" + o.getCode());
                // TextUtils.isEmpty is true for both null and "", so either leaves the stored
                // token unchanged. SPUtils.getInstance is then given the activity field, which is
                // null until initData runs.
                if (!TextUtils.isEmpty(o.getData())) {
                    SPUtils.getInstance(activity).saveString("token", o.getData());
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

    /**
     * Same flow as getUserAmount for VipProductBeanV2. The error path calls md5PasswordErrorToast
     * rather than the V2 helper used by the order and pay methods.
     */
    public void getVipProductV2() {
        addSubscription(mApiService.getVipProductV2(), new Observer<VipProductBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VipProductBeanV2 o) {
                LogUtils.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);

                } else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Submits payment for orderId with the password exactly as given, a fixed 0 as the third
     * service argument, and addressId. No payment SDK is started here; the outcome is a
     * BaseStringBean.
     */
    public void getPayInfoOwner(int orderId, String socurePassword, int addressId) {
        addSubscription(mApiService.getPayInfoOwner(orderId, socurePassword, 0, addressId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    // Success is rewritten from 10000 to 1001. The password check (1002, 1003) and
                    // the discount price (1004) arrive as the same BaseStringBean type, and this
                    // rewrite lets the view tell the results apart.
                    o.setCode(1001);
                    mView.onRequestSucess(o);
                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Same as getPayInfoOwner but on the VIP goods service method, with the same 1001 rewrite,
     * 12276 message mapping and fixed 0 third argument.
     */
    public void getVipGoodsPayOwner(int orderId, String socurePassword, int addressId) {
        addSubscription(mApiService.getVipGoodsPayOwner(orderId, socurePassword, 0, addressId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    o.setCode(1001);
                    mView.onRequestSucess(o);
                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * On code 10000 the view receives the PayInfoWx first, and only then is PayUtils.wxPay started
     * with the whole bean. A failure code shows the message and launches no payment.
     */
    public void getPayInfoWx(int orderId, String socurePassword, int addressId) {
        addSubscription(mApiService.getPayInfoWx(orderId, socurePassword, 0, addressId), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                    // A new PayUtils is created for each payment, and it receives the activity
                    // field as its context.
                    new PayUtils().wxPay(activity, o);
                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Mirrors getPayInfoWx, except that aliPay receives only o.getData(), not the whole bean.
     */
    public void getPayInfoALi(int orderId, String socurePassword, int addressId) {
        addSubscription(mApiService.getPayInfoAli(orderId, socurePassword, 0, addressId), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                    new PayUtils().aliPay(activity, o.getData());

                } else {
                    LogUtils.d("test", "222222");
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * VIP goods counterpart of getPayInfoWx. The extra debug logs under the tag test mark the
     * failure and error paths and change no behaviour.
     */
    public void getVipGoodsPayInfoWx(int orderId, String socurePassword, int addressId) {
        addSubscription(mApiService.getVipGoodsPayInfoWx(orderId, socurePassword, 0, addressId), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                    new PayUtils().wxPay(activity, o);
                } else {
                    LogUtils.d("test", "1111111");
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("test", "0000");

                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Calls the same service method as getPayInfoOwner's sibling getPersonalIndex, but also
     * reports errors to the view and calls onOver on completion. As there, a profile with null
     * data is not delivered.
     */
    public void getMemberInfo() {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean personInfoBean) {
                try {
                    LogUtils.e("-------", "---------" + personInfoBean.getCode());
                    if (personInfoBean.getCode() == 10000) {
                        if (personInfoBean.getData() != null) {

                            mView.onRequestSucess(personInfoBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                try {

                    // The error message is searched for 16005. If getMessage() returns null, the
                    // NullPointerException is caught and printed below and no dialog appears. When
                    // the code is found, a dialog says the user info has expired and asks for a
                    // fresh login.
                    if (e.getMessage().contains("16005")) {

                        DialogInstance.showToastDialog(activity, "用户信息已过期,请重新登陆", 2, new DialogInstance.DialogBtnOnclickListerner() {
                            @Override
                            public void Click() {
                                // The dialog's button opens the login screen and then finishes the
                                // current activity, so the confirmation screen is not left behind
                                // the login.
                                NavigationUtils.navigationToLoginActivity(activity);
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e1) {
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
     * VIP goods counterpart of getPayInfoALi: aliPay receives only o.getData(), and it starts only
     * after the view has been given the bean.
     */
    public void getVipGoodsPayInfoAli(int orderId, String socurePassword, int addressId) {
        addSubscription(mApiService.getVipGoodsPayInfoAli(orderId, socurePassword, 0, addressId), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                    new PayUtils().aliPay(activity, o.getData());

                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Coupon-order variant of getPayInfoOwner. It takes no address id, still passes a fixed 0 as
     * the third argument, and re-codes success to 1001.
     */
    public void getPayInfoOwnerCoupon(int orderId, String socurePassword) {
        addSubscription(mApiService.getPayInfoOwnerCoupon(orderId, socurePassword, 0), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    o.setCode(1001);
                    mView.onRequestSucess(o);
                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Coupon-order variant of getPayInfoWx. The view gets the bean before wxPay starts, and
     * failure codes use the 12276 message mapping.
     */
    public void getPayInfoWxCoupon(int orderId, String socurePassword) {
        addSubscription(mApiService.getPayInfoWxCoupon(orderId, socurePassword, 0), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                    new PayUtils().wxPay(activity, o);
                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Coupon-order variant of getPayInfoALi, passing only o.getData() to aliPay after the view has
     * been notified.
     */
    public void getPayInfoAliCoupon(int orderId, String socurePassword) {
        addSubscription(mApiService.getPayInfoAliCoupon(orderId, socurePassword, 0), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    mView.onRequestSucess(o);
                    new PayUtils().aliPay(activity, o.getData());

                } else {
                    DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Delivers the discounted price only on code 10000, re-coded to 1004. Any other code is
     * ignored here, with no toast, so the view gets only the onOver from onComplete.
     */
    public void getDiscountsPrice(int orderId, int couponId) {
        addSubscription(mApiService.getDiscountsPrice(orderId, couponId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean o) {
                Log.e("-------", "---------" + o.getCode());
                if (o.getCode() == 10000) {
                    o.setCode(1004);
                    mView.onRequestSucess(o);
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
     * The caller supplies both the endpoint URL and the request map, passed to the service as
     * (url, map). Handling otherwise matches getPayInfoOwner, including the 1001 rewrite and the
     * 12276 message.
     */
    public void getPayInfoOwnerV2(Map<String, Object> map, String url) {

        addSubscription(
                mApiService.getPayInfoOwnerV2(url, map), new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean o) {
                        Log.e("-------", "---------" + o.getCode());
                        if (o.getCode() == 10000) {
                            o.setCode(1001);
                            mView.onRequestSucess(o);
                        } else {
                            DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                            mView.onOver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * The caller-chosen URL and map go to getPayInfoWxV2. Success notifies the view and then
     * starts wxPay with the whole bean.
     */
    public void getPayInfoWxV2(Map<String, Object> map, String url) {

        addSubscription(
                mApiService.getPayInfoWxV2(url, map), new Observer<PayInfoWx>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayInfoWx o) {
                        Log.e("-------", "---------" + o.getCode());
                        if (o.getCode() == 10000) {
                            mView.onRequestSucess(o);
                            new PayUtils().wxPay(activity, o);
                        } else {
                            DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                            mView.onOver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * The caller-chosen URL and map go to getPayInfoAliV2. Success notifies the view and then
     * starts aliPay with o.getData().
     */
    public void getPayInfoALiV2(Map<String, Object> map, String url) {

        addSubscription(
                mApiService.getPayInfoAliV2(url, map), new Observer<PayInfoAli>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayInfoAli o) {
                        Log.e("-------", "---------" + o.getCode());
                        if (o.getCode() == 10000) {
                            mView.onRequestSucess(o);
                            new PayUtils().aliPay(activity, o.getData());
                        } else {
                            DialogInstance.showToastDialog(activity, o.getCode() == 12276 ? "该商品暂时不支持该区域发货" : o.getMessage(), 2);
                            mView.onOver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * Calls the same service method as getPayInfoOwnerV2. The difference is on a non-success code:
     * the server message is shown as is, with no 12276 mapping, and only when activity is
     * non-null.
     */
    public void getPayInfoOwnerV3(Map<String, Object> map, String url) {

        addSubscription(
                mApiService.getPayInfoOwnerV2(url, map), new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean o) {
                        Log.e("-------", "---------" + o.getCode());
                        if (o.getCode() == 10000) {
                            o.setCode(1001);
                            mView.onRequestSucess(o);
                        } else {
                            // The null check guards only the dialog; onOver still runs, so the
                            // view's state is reset even when no context is available.
                            if (activity != null) {
                                DialogInstance.showToastDialog(activity, o.getMessage(), 2);
                            }
                            mView.onOver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * Uses the same service method as getPayInfoWxV2. On failure the server message is shown
     * unmapped and only when activity is non-null.
     */
    public void getPayInfoWxV3(Map<String, Object> map, String url) {

        addSubscription(
                mApiService.getPayInfoWxV2(url, map), new Observer<PayInfoWx>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayInfoWx o) {
                        Log.e("-------", "---------" + o.getCode());
                        if (o.getCode() == 10000) {
                            mView.onRequestSucess(o);
                            new PayUtils().wxPay(activity, o);
                        } else {
                            if (activity != null) {
                                DialogInstance.showToastDialog(activity, o.getMessage(), 2);
                            }
                            mView.onOver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * Uses the same service method as getPayInfoALiV2, with the V3 failure handling: unmapped
     * message, dialog only when activity is non-null, then onOver.
     */
    public void getPayInfoALiV3(Map<String, Object> map, String url) {

        addSubscription(
                mApiService.getPayInfoAliV2(url, map), new Observer<PayInfoAli>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayInfoAli o) {
                        Log.e("-------", "---------" + o.getCode());
                        if (o.getCode() == 10000) {
                            mView.onRequestSucess(o);
                            new PayUtils().aliPay(activity, o.getData());
                        } else {
                            if (activity != null) {
                                DialogInstance.showToastDialog(activity, o.getMessage(), 2);
                            }

                            mView.onOver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * Sends only the result of StringUtils.md5Password to checkPwd, not the password as typed.
     */
    public void checkPassword(String password) {

        String md5Password = StringUtils.md5Password(password);
        addSubscription(
                mApiService.checkPwd(md5Password), new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean o) {

                        LogUtils.d("test", "onNext");
                        Log.e("-------", "---------" + o.getCode());
                        // Success becomes 1002 and code 96024 becomes 1003, and both go through
                        // onRequestSucess so the view can branch on them apart from the pay result
                        // 1001. Any other code shows the server message as a centred toast and
                        // calls onOver.
                        if (o.getCode() == 10000) { //密码正确
                            o.setCode(1002);
                            mView.onRequestSucess(o);
                        } else if (o.getCode() == 96024) {
                            o.setCode(1003);
                            mView.onRequestSucess(o);

                        } else {
                            ToastUtil.showCenterToast(activity, o.getMessage());
                            mView.onOver();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("test", "onError");
                        // Here the toast helper runs before the view's onError, the reverse of the
                        // order used by the order and pay methods.
                        StringUtils.md5PasswordErrorToastV2(e, activity);
                        mView.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.onOver();
                    }
                }
        );
    }

    /**
     * Checks the password with a caller-supplied observer.
     *
     * @param password 密码
     * @param observer 回调
     */
    public void checkPassword(String password, Observer observer) {
        // Hashes the password the same way as the other overload. The supplied observer receives
        // every event, and nothing here calls the view or uses the activity.
        String md5Password = StringUtils.md5Password(password);
        addSubscription(
                mApiService.checkPwd(md5Password), observer);
    }
}
