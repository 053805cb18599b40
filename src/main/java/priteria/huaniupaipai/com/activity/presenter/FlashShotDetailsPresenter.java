/*
 * Presenter for a product detail screen. It sends backend requests through the inherited API
 * service and reports every outcome to one CallBackListener view: results go to onRequestSucess,
 * failures to onError, and the end of a request to onOver. One callback receives many response
 * types, so several methods rewrite the code of a shared bean type before forwarding it, which
 * lets the view tell those requests apart. The Activity stored by initData is used for dialogs,
 * toasts, finishing checks and the payment SDKs, so initData has to run before those requests.
 * Order creation can hand off to WeChat or Alipay payment, and the Alipay outcome comes back
 * through a main-looper Handler and is broadcast on EventBus.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.MyCounterRecord;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.CourseUserBargainBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListCopyBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListMemberBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ProductUserBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.RoomInfoDetailsRecordBean;
import priteria.huaniupaipai.com.framework.bean.RoomResultBean;
import priteria.huaniupaipai.com.framework.bean.RoomResultBeanV2;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainV2Bean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayResult;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Most request methods follow one pattern. Each builds an observable from mApiService and passes
 * it, with an anonymous Observer, to addSubscription. In onNext the bean is forwarded only when
 * its code is 10000, and any other code calls onOver. Because onComplete usually calls onOver as
 * well, the view can get onOver twice for one failed response: once from onNext and once from
 * onComplete. View code should therefore treat onOver as idempotent.
 */
public class FlashShotDetailsPresenter extends BasePresenter<CallBackListener<Object>> {


    public FlashShotDetailsPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * Assigned only by initData and read by callbacks for dialogs, toasts, isFinishing checks and
     * the payment SDKs. It stays null until initData runs, and callbacks that call
     * activity.isFinishing() would then throw NullPointerException.
     */
    Activity activity;

    /**
     * Call this before any request whose callbacks use activity. The presenter keeps this
     * reference for as long as it lives.
     */
    public void initData(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * 获取免单后的砍价金额
     *
     * @param roomId
     * @param userId
     */
    public void getThankPrice(int roomId, int userId) {
        // Unlike most methods here, onComplete does nothing. A 10000 response therefore reaches
        // the view as onRequestSucess with no onOver after it, and onOver comes only from the
        // branch for other codes.
        addSubscription(mApiService.getThankPrice(roomId, userId), new Observer<BaseDoubleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDoubleBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the view inside onRequestSucess or onOver are caught
                    // and printed here, so they never reach this Observer's onError.
                    e.printStackTrace();

                }
            }

            // Errors are printed and passed to the view through onError.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The trace is printed first and the view is told afterwards, so the error is
                // logged even if the view's handler throws.
                mView.onError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 取消房间
     *
     * @param roomId
     * @param productId
     */
    public void cancelRoom(int roomId, int productId) {
        // Cancels a room. A 10000 response is recoded before forwarding, and onComplete always
        // follows with onOver.
        addSubscription(mApiService.cancelRoom(roomId, productId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        // The view receives several BaseStringBean results through the same
                        // onRequestSucess: cancel room, applet code, like, leave room, subscribe
                        // and others. The code 1015 set here marks this response as the
                        // cancellation.
                        bean.setCode(1015);
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // The view is notified before the helper receives the error and the activity, so
                // the view's state is updated even if the helper fails.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 获取商品的参与用户
     *
     * @param productId
     * @param page
     * @param size
     */
    public void getProductUsers(int productId, int page, int size) {
        // Fetches one page of the product's participants, with page and size passed straight
        // through to the service.
        addSubscription(mApiService.getProductUsers(productId, page, size), new Observer<ProductUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductUserBean bean) {
                // The log runs outside the try block, so a null bean throws before the guarded
                // code runs.
                LogUtils.e("-------", "---------" + bean.getCode());
                try {
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // onError only prints the stack trace. The view is never told of a failure, and
            // because RxJava ends the stream at onError, onComplete and its onOver do not run
            // either.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // onOver is wrapped here so a view exception at completion is printed instead of
                // leaving the observer.
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据商品获取房间信息
     *
     * @param productId
     * @param page
     * @param size
     */
    public void getProductRoomInfo(int productId, int page, int size) {
        // Requests the product's rooms for one page; the ProductRoomInfoBeanV3 page is forwarded
        // on 10000, followed by onOver from onComplete.
        addSubscription(mApiService.getRoomByProductId(productId, page, size), new Observer<ProductRoomInfoBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductRoomInfoBeanV3 bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 根据商品获取房间信息v2
     *
     * @param productId
     * @param page
     * @param size
     */
    public void getProductRoomInfoV2(int productId, int page, int size) {
        addSubscription(mApiService.getProductRoomInfoV2(productId, page, size), new Observer<ProductRoomInfoBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductRoomInfoBeanV2 bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    // Besides the code, this checks that data is non-null, so a 10000 response
                    // without data ends in onOver alone.
                    if (bean.getCode() == 10000 && bean.getData() != null) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 获取房间详情
     *
     * @param productId
     * @param roomId
     * @param page
     * @param size
     */
    public void getProductRoomInfoDetails(int productId, int roomId, int page, int size) {
        // The arguments are reordered for the service call to productId, page, size, roomId, while
        // this method takes them as productId, roomId, page, size. Keep both orders in mind when
        // changing either signature.
        addSubscription(mApiService.getProductRoomInfoDetails(productId, page, size, roomId), new Observer<ProductRoomInfoDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductRoomInfoDetailsBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 获取房间内的用户记录
     *
     * @param roomId
     * @param page
     * @param size
     */
    public void getRoomUserByRoomId(int roomId, int page, int size) {
        // Fetches one page of user records for roomId and forwards the RoomInfoDetailsRecordBean
        // on 10000.
        addSubscription(mApiService.getRoomUserByRoomId(roomId, page, size), new Observer<RoomInfoDetailsRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RoomInfoDetailsRecordBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 获取店铺的商品券
     *
     * @param map
     */
    public void getProductCouponByStoreId(Map<String, Object> map) {
        // The caller's query map goes to the service unchanged, so the caller chooses every key,
        // including any paging.
        addSubscription(mApiService.getProductCouponByStoreId(map), new Observer<StoreHomeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StoreHomeListBean bean) {
                try {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        // For a code other than 10000, the server message is shown in a dialog
                        // before onOver. Other methods use a toast for this instead.
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                        mView.onOver();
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
     * 砍价
     *
     * @param roomId
     * @param productId
     */
    public void userBargain(int roomId, int productId) {
        // There is no code check here: every response bean goes to onRequestSucess, so the view
        // has to inspect the code itself to tell success from a refused bargain.
        addSubscription(mApiService.userBargain(roomId, productId), new Observer<UserBargainBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBargainBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view hears of it first, then md5PasswordErrorToast gets the error
                // with the activity.
                LogUtils.e("-------", "onError");
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 砍价v2
     *
     * @param roomId
     * @param productId
     */
    public void userBargainV2(int roomId, int productId) {
        // This two-argument form forwards every bean, as userBargain does, but gates its error and
        // completion handling on the activity state.
        addSubscription(mApiService.userBargainV2(roomId, productId), new Observer<UserBargainV2Bean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBargainV2Bean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError and onComplete both skip the view while the activity is finishing, so a
                // late response after the screen closes does nothing there. onNext has no such
                // check and still calls onRequestSucess.
                if (!activity.isFinishing()) {
                    LogUtils.e("-------", "onError");
                    mView.onError(e);
                    StringUtils.md5PasswordErrorToastV2(e, activity);
                }
            }

            @Override
            public void onComplete() {
                if (!activity.isFinishing()) {
                    mView.onOver();
                }
            }
        });
    }

    /**
     * 课程砍价
     *
     * @param courseId
     */
    public void userBargainV3(int courseId) {
        // Targets courseBargain with only a course id, not a room and product. The
        // CourseUserBargainBean is forwarded without checking its code.
        addSubscription(mApiService.courseBargain(courseId), new Observer<CourseUserBargainBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CourseUserBargainBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The whole error path is wrapped, so an exception from the view or the toast
                // helper is printed instead of propagating out of onError.
                try {
                    LogUtils.e("-------", "onError");
                    e.printStackTrace();
                    mView.onError(e);
                    StringUtils.md5PasswordErrorToast(e, activity);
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
     * 砍价v2
     *
     * @param roomId
     * @param productId
     * @param message
     */
    public void userBargainV2(int roomId, int productId, String message) {
        // Overload of userBargainV2 that also sends message. Unlike the two-argument form, it does
        // not check whether the activity is finishing before calling the view.
        addSubscription(mApiService.userBargainV2(roomId, productId, message), new Observer<UserBargainV2Bean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBargainV2Bean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("-------", "onError");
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
     * 查询用户在房间内的状态
     *
     * @param roomId
     * @param userId
     */
    public void getRoomUserStatusByRoomId(int roomId, int userId) {
        // Forwards every BaseBooleanBean without a code check, leaving the view to read both the
        // code and the boolean.
        addSubscription(mApiService.getRoomUserStatusByRoomId(roomId, userId), new Observer<BaseBooleanBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBooleanBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 根据商品获取房间id
     *
     * @param productId
     */
    public void getRoomIdByProductId(int productId) {
        // Forwards every IsCounterOffBean without a code check. The catch blocks in this observer
        // are empty, so exceptions from the view are dropped with no log.
        addSubscription(mApiService.getRoomIdByProductId(productId), new Observer<IsCounterOffBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IsCounterOffBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    mView.onRequestSucess(bean);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                    e.printStackTrace();
                } catch (Exception e1) {
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取商品的选项
     *
     * @param productId
     */
    public void getAttributeList(int productId) {
        // onNext has no try block here, so an exception from the view or a null bean leaves onNext
        // uncaught. Most other methods contain it.
        addSubscription(mApiService.getAttributeList(productId), new Observer<AttributeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AttributeBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
     * 获取小程序的二维码
     *
     * @param scene
     * @param page
     * @param width
     * @param autoColor
     */
    public void WxShareApplet(String scene, String page, int width, boolean autoColor) {
        // The scene and page values are logged at debug level before the request so the applet
        // parameters can be checked in the log.
        LogUtils.d("test", "scene=" + scene);
        LogUtils.d("test", "page=" + page);
        addSubscription(mApiService.WxShareApplet(scene, page, width, autoColor), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                // Every callback of this request is skipped while the activity is finishing. On
                // 10000 the code is changed to 1014 so the view can pick out this result among the
                // BaseStringBean responses.
                if (!activity.isFinishing()) {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        bean.setCode(1014);
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!activity.isFinishing()) {
                    mView.onError(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                if (!activity.isFinishing()) {
                    mView.onOver();
                }
            }
        });
    }

    /**
     * 获取发起人收益数据
     */
    public void getIncomeInfo() {
        // Takes no arguments. Like getAttributeList, its onNext has no try block, so a view
        // exception is not contained here.
        addSubscription(mApiService.getIncomeInfo(), new Observer<IncomeInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IncomeInfoBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
     * 获取商品信息
     *
     * @param id
     * @param state
     */
    public void getProductById(int id, int state) {
        // For codes other than 10000, onOver runs before the server message dialog opens. All
        // three handlers swallow view exceptions in empty catch blocks.
        addSubscription(mApiService.getProductById(id, state), new Observer<ProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception e1) {
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取商品信息v2
     *
     * @param id
     */

    public void getVipProductByIdDetails(int id) {
        // Handles the response like getProductById, with the dialog after onOver on failure. Here
        // only onNext is wrapped; onError and onComplete call the view directly.
        addSubscription(mApiService.getVipProductByIdDetails(id), new Observer<ProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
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


    /***
     * 获取商品评价的图片集合
     * @param productId
     */
    public void getEvaluateProductList(int productId) {
        // Always requests page 1 with size 2 for productId, so this gives a small preview of
        // evaluations rather than a full list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("page", 1);
        params.put("size", 2);
        addSubscription(mApiService.getEvaluateProductList(params), new Observer<EvaluateProductListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EvaluateProductListBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            // onError does not call mView.onError: the failure goes only to md5PasswordErrorToast.
            // Since onComplete never follows an error, a failed request ends with no view callback
            // at all.
            @Override
            public void onError(Throwable e) {
                try {
                    StringUtils.md5PasswordErrorToast(e, activity);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 获取商品评价的图片集合
     * @param productId
     */
    public void getEvaluateProductListV2(int productId, int page, int goodComment, int issuedTime) {
        // Page size is fixed at 10. The type and evaluateId keys are added only for nonzero
        // arguments, so passing 0 drops that filter; issuedTime is sent under the evaluateId key.
        // Example: productId 7, page 2, goodComment 3, issuedTime 0 sends productId 7, page 2,
        // size 10, type 3 and no evaluateId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("page", page);
        params.put("size", 10);
        if (goodComment != 0) {
            params.put("type", goodComment);
        }
        if (issuedTime != 0) {
            params.put("evaluateId", issuedTime);
        }

        addSubscription(mApiService.getEvaluateProductListV2(params), new Observer<EvaluateProductListCopyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EvaluateProductListCopyBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            // As in getEvaluateProductList, the view is not told of a failure; only the toast
            // helper sees the error.
            @Override
            public void onError(Throwable e) {
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /***
     * 初始化晒一晒列表
     * @param productId
     */
    public void getEvaluateMemberList(int productId, int page, int goodComment, int issuedTime) {
        // Builds the same parameter map as getEvaluateProductListV2, with the same
        // zero-means-absent rule for type and evaluateId, but calls getEvaluateMemberList and
        // parses an EvaluateProductListMemberBean.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("page", page);
        params.put("size", 10);
        if (goodComment != 0) {
            params.put("type", goodComment);
        }
        if (issuedTime != 0) {
            params.put("evaluateId", issuedTime);
        }
        addSubscription(mApiService.getEvaluateMemberList(params), new Observer<EvaluateProductListMemberBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EvaluateProductListMemberBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go only to the toast helper; the view gets neither onError nor onOver.
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 增加晒单的文字
     *
     * @param evaluateMessage
     * @param evaluateId
     */
    public void addEvaluateMember(String evaluateMessage, int evaluateId) {
        // Sends the text and evaluation id as a map. The forwarded bean keeps its code 10000,
        // unlike the BaseStringBean results here that are recoded, so the view has to tell it
        // apart some other way.
        HashMap<String, Object> params = new HashMap<>();
        params.put("evaluateMessage", evaluateMessage);
        params.put("evaluateId", evaluateId);
        addSubscription(mApiService.addEvaluateMember(params), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                // Uses the V2 toast helper, and like the other evaluation calls it does not notify
                // the view of the error.
                StringUtils.md5PasswordErrorToastV2(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /***
     * 获取全部评论数据
     * @param productId
     */
    public void evaluateProductAmount(int productId) {
        // Fetches the evaluation counts for productId. A code other than 10000 shows the server
        // message in a dialog after onOver.
        addSubscription(mApiService.evaluateProductAmount(productId), new Observer<EvaluateTypeAmount>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EvaluateTypeAmount bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /***
     * 给评论点赞
     * @param evaluateId
     */
    public void evaluateGive(int evaluateId) {
        // Likes one evaluation by its id.
        addSubscription(mApiService.evaluateGive(evaluateId), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        // Recoded to 1016 before forwarding, so the view can tell a successful
                        // like from other BaseStringBean results.
                        bean.setCode(1016);
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        DialogInstance.showToastDialog(activity, bean.getMessage(), 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }


    /**
     * 获取免单信息
     *
     * @param observer
     */
    public void getMemberStatusV1(Observer observer) {
        // The caller supplies the observer, so all handling of the response, including any view
        // callbacks, belongs to the caller; this method only registers the observable with it. The
        // raw Observer type means there is no compile-time check of the element type.
        addSubscription(mApiService.getMemberStatusV1(), observer);
    }

    /**
     * 领取助力券
     *
     * @param map
     */
    public void getCouponDetailById(Map<String, Object> map) {
        // The caller's map is sent unchanged. A code other than 10000 shows the message as a
        // centred toast rather than a dialog, then calls onOver.
        addSubscription(mApiService.getCouponDetailById(map), new Observer<GroupCouponBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupCouponBean bean) {
                try {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        ToastUtil.showCenterToast(activity, bean.getMessage());
                        mView.onOver();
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询库存
     *
     * @param productId
     */
    public void viewStock(int productId) {
        // This map is typed String to Integer, unlike the Object-valued maps elsewhere, and it
        // carries only productId.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("productId", productId);
        addSubscription(mApiService.viewStock(map), new Observer<ViewStockBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ViewStockBean bean) {
                try {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        // Failure shows a plain toast of the server message before onOver.
                        ToastUtil.showToast(activity, bean.getMessage());
                        mView.onOver();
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建房间
     *
     * @param productId
     */
    public void getRoomIdV2(int productId) {
        // Requests a room for productId. The RoomIdBean is forwarded on 10000, and any other code
        // toasts the message.
        addSubscription(mApiService.getRoomIdV2(productId), new Observer<RoomIdBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RoomIdBean bean) {
                try {
                    Log.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
                        mView.onOver();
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出房间
     *
     * @param roomId
     */
    public void outRoom(int roomId, String message) {
        // Leaves a room, sending message with the room id.
        addSubscription(mApiService.outRoom(roomId, message), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                // onNext has no try block here, so a null bean or a throwing view is not
                // contained.
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // Changed to 1011 before forwarding, so the view can recognise the leave-room
                    // result.
                    bean.setCode(1011);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 获取房间的砍价进度
     *
     * @param type      （房间的钱 1、房间正常 2、房间人满）
     * @param roomId
     * @param page
     * @param queryLoop
     */
    public void getRoomResult(int type, int roomId, int page, int size, boolean queryLoop) {
        // type 2 selects getRoomResultV2 and RoomResultBeanV2. Any other value, including 1, uses
        // getRoomResult and RoomResultBean. Both branches can chain further pages when queryLoop
        // is true.
        if (type == 2) { // 人满判断是否在活动内
            addSubscription(mApiService.getRoomResultV2(roomId, page, size), new Observer<RoomResultBeanV2>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RoomResultBeanV2 bean) {
                    try {
                        Log.e("-------", "---------" + bean.getCode());
                        // For a code other than 10000, the message is toasted and paging stops,
                        // because the next page is requested only from the success branch.
                        if (bean.getCode() == 10000 && bean != null) {
                            mView.onRequestSucess(bean);
                            // A call made with queryLoop true fetches the following pages one
                            // after another. The view receives onRequestSucess once per page.
                            if (queryLoop) {
                                // Worked example: with total 25 and 10 rows returned on page 1,
                                // total becomes 15. Page 2 and then page 3 are requested with the
                                // same size, each after the previous page arrives, until all
                                // records are fetched or a page comes back empty.
                                int total = bean.getTotal() - (page - 1) * size - bean.getData().size(); // 总数减查询完成的数据
                                // Both conditions are needed to end the chain: an empty page stops
                                // it even if total is still positive, which prevents endless
                                // requests when the server's total and rows disagree.
                                if (total > 0 && bean.getData().size() > 0) {
                                    // Each further page is a new subscription started from inside
                                    // onNext. Its own onComplete calls onOver, so the view sees
                                    // onOver after every page, not only after the last.
                                    getRoomResult(type, roomId, page + 1, size, true);
                                }
                            }
                        } else {
                            ToastUtil.showToast(activity, bean.getMessage());
                            mView.onOver();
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
        } else { // 如果房间正常
            // Normal branch. Here the rows sit inside data.getPriceRecordPage() and not directly
            // in data as in the V2 bean.
            addSubscription(mApiService.getRoomResult(roomId, page, size), new Observer<RoomResultBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RoomResultBean bean) {
                    try {
                        Log.e("-------", "---------" + bean.getCode());
                        if (bean.getCode() == 10000 && bean != null) {
                            mView.onRequestSucess(bean);
                            if (queryLoop) {
                                // This branch uses the page size reported by the server, not
                                // the number of rows received. For example, a total of 25 and a
                                // size of 10 lead to requests for page 2 and then page 3 with
                                // size 10, each after the previous page arrives.
                                int total = bean.getData().getPriceRecordPage().getTotal() - page * bean.getData().getPriceRecordPage().getSize();
                                // If the server reported a size of zero, total would never shrink,
                                // so the size check ends the chain in that case.
                                if (total > 0 && bean.getData().getPriceRecordPage().getSize() > 0) {
                                    // The server-reported size is passed on, so later pages use it
                                    // even if the caller asked for another size. Example: the
                                    // caller asks for page 1 with size 5, and the server reports
                                    // size 10 and total 25. That gives 25 - 10 = 15, so page 2
                                    // follows with size 10; then 25 - 20 = 5, so page 3; then 25 -
                                    // 30 = -5, so the chain stops.
                                    getRoomResult(type, roomId, page + 1, bean.getData().getPriceRecordPage().getSize(), true);
                                }
                            }
                        } else {
                            ToastUtil.showToast(activity, bean.getMessage());
                            mView.onOver();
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
    }

    /**
     * 获取邀请人数
     *
     * @param auctionId
     */
    public void getAmountByAuctionId(int auctionId, int productId) {
        // Sends both auctionId and productId. The NeedPayBondInfo is forwarded on 10000, and any
        // other code toasts the message; onNext has no try block.
        addSubscription(mApiService.getAmountByAuctionId(auctionId, productId), new Observer<NeedPayBondInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NeedPayBondInfo bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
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
     * 获取个人信息
     */
    public void getMemberInfo() {
        // Fetches personal info from getPersonalIndex. Only a 10000 response with non-null data
        // reaches onRequestSucess.
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000 && bean.getData() != null) {
                        mView.onRequestSucess(bean);
                    } else if (bean.getCode() == 16005) {
                        DialogInstance.showToastDialog(activity, bean.getMessage()+",请重新登陆", 2, new DialogInstance.DialogBtnOnclickListerner() {
                            // The dialog button opens the login screen and finishes the current
                            // activity, so this screen closes once the user confirms.
                            @Override
                            public void Click() {
                                NavigationUtils.navigationToLoginActivity(activity);
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view is told of the error first. The re-login dialog then depends only on
                // the error text.
                mView.onError(e);
                try {
                    // The exception message is searched for the text 16005. A null message makes
                    // contains throw NullPointerException, which the catch below absorbs, so no
                    // dialog appears in that case.
                    if (e.getMessage().contains("16005")) {
                        DialogInstance.showToastDialog(activity, "用户信息已过期,请重新登陆", 2, new DialogInstance.DialogBtnOnclickListerner() {
                            @Override
                            public void Click() {
                                NavigationUtils.navigationToLoginActivity(activity);
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 获取房间的砍价进度
     *
     * @param roomId
     */
    public void getRoomUserInfoByRoomId(int roomId) {
        // Codes other than 10000 are ignored in onNext without onOver. The view still gets onOver
        // from onComplete.
        addSubscription(mApiService.getRoomUserInfoByRoomId(roomId), new Observer<MyCounterRecord>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MyCounterRecord bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 分享信息
     *
     * @param productId
     * @param socialId
     */
    public void getDetailsUrl(int productId, int socialId) {
        // Fetches the share data for productId and socialId. As in getRoomUserInfoByRoomId, codes
        // other than 10000 are silently dropped in onNext.
        addSubscription(mApiService.getDetailsUrl(productId, socialId), new Observer<ShareBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        mView.onRequestSucess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 增加分享次数
     */
    public void addShareCount() {
        // The response is only logged and never forwarded. The view learns of this request only
        // through onError or the final onOver.
        addSubscription(mApiService.addShareCount(), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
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

    /**
     * 服务号预约
     *
     * @param productId
     */
    public void subscribe(int productId, int isPayPrice) {
        // Sends productId and isPayPrice; the code is rewritten on success.
        addSubscription(mApiService.subscribe(productId, isPayPrice), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        // Changed to 1007 so the view can tell a successful subscription apart. A
                        // failure shows a centred toast after onOver.
                        bean.setCode(1007);
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 取消服务号预约
     *
     * @param productId
     */
    public void cancelSubscribe(int productId, int isPayPrice) {
        // Sends productId and isPayPrice, like subscribe.
        addSubscription(mApiService.cancelSubscribe(productId, isPayPrice), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000) {
                        // Changed to 10071, which differs from subscribe's 1007, so the view can
                        // distinguish cancelling from subscribing.
                        bean.setCode(10071);
                        mView.onRequestSucess(bean);
                    } else {
                        mView.onOver();
                        ToastUtil.showCenterToast(activity, bean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * 创建订单 下单需要登陆注册
     *
     * @param params
     */
    public void createNestV2(Map<String, Object> params) {
        // Creates an order from the caller's parameter map.
        addSubscription(mApiService.createNestV2(params), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                // Two codes reach onRequestSucess: 10000 rewritten to 1009, and 16097 rewritten to
                // 1012. Any other code toasts the message and calls onOver. onNext has no try
                // block.
                if (bean.getCode() == 10000) {
                    bean.setCode(1009);
                    mView.onRequestSucess(bean);
                } else if (bean.getCode() == 16097) {
                    bean.setCode(1012);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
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
     * 微信创建订单 下单需要登陆注册
     *
     * @param params
     */
    public void createNestWxV2(Map<String, Object> params) {
        // Creates an order from the caller's parameter map and, on success, starts WeChat payment.
        addSubscription(mApiService.createNestWxV2(params), new Observer<PayInfoWx>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoWx bean) {
                Log.e("-------", "---------" + bean.getCode());
                // On 10000 the bean is not forwarded. Its data starts WeChat payment through
                // WXPAY2, and this observer does not report the payment's outcome.
                if (bean.getCode() == 10000) {
                    WXPAY2(bean.getData());
                } else if (bean.getCode() == 16097) {
                    // Code 16097 is rewritten to 1012, the same value createNestV2 and
                    // createNestALiV2 use, so the view handles this case the same way for all
                    // three order paths.
                    bean.setCode(1012);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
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
     * 支付宝创建辅助需要登陆注册
     *
     * @param params
     */
    public void createNestALiV2(Map<String, Object> params) {
        // Creates an order from the caller's parameter map and, on success, starts Alipay payment.
        addSubscription(mApiService.createNestALiV2(params), new Observer<PayInfoAli>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayInfoAli bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // On 10000 the order string from data goes to aliPay. The payment result later
                    // arrives through mHandler and EventBus, not through the view.
                    aliPay(bean.getData());
                } else if (bean.getCode() == 16097) {
                    bean.setCode(1012);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showToast(activity, bean.getMessage());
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
     * Value of Message.what that links aliPay's worker thread to mHandler. Other what values are
     * ignored by the handler.
     */
    private static final int ALI_PAY_FLAG = 101;
    /**
     * 支付宝支付业务：调用App的支付结果
     * */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    // The cast assumes msg.obj is the Map<String, String> that aliPay placed
                    // there.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // Example: status 9000 posts arg1 0 with no toast; status 6001 shows a toast
                    // and posts arg1 -2; any other status, including null, shows a toast and posts
                    // arg1 -1.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 获取交易状态码
                        LogUtils.d("test", "支付成功9000");
                        // A new android.os.Message is used as the EventBus event. The outcome is
                        // carried only in what and arg1, with no order details.
                        Message resultMessage = new Message();
                        resultMessage.what=1001;
                        resultMessage.arg1=0;
                        EventBus.getDefault().post(resultMessage);
                    } else {
                        if (TextUtils.equals(resultInfo, "6001")) {
                            LogUtils.d("test", "支付取消6001");
                            ToastUtil.showToast(activity, "支付取消");
                            Message resultMessage = new Message();
                            resultMessage.what=1001;
                            resultMessage.arg1=-2;
                            EventBus.getDefault().post(resultMessage);
                        } else {
                            LogUtils.d("test", "支付失败else");
                            ToastUtil.showToast(activity, "支付失败");
                            Message resultMessage = new Message();
                            resultMessage.what=1001;
                            resultMessage.arg1=-1;
                            EventBus.getDefault().post(resultMessage);
                        }
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付业务
     */
    public void WXPAY2(PayInfoWx.Data data) {
        LogUtils.e("微信支付", "---");
        String WECHAT_APP_ID = Constants.WECHAT_APP_ID;
        // The API object is created and registered again on every payment rather than cached.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true); //初始化微信api
        iwxapi.registerApp(WECHAT_APP_ID); //注册appid
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // If the installed WeChat reports a supported API level below this threshold, the method
        // toasts and returns. No request is sent and the view is not notified.
        boolean supportPay = (wxSdkVersion >= 0x22000001);
        if (!supportPay) {
            ToastUtil.showToast(activity, "当前微信版本不支持支付，请更新微信");
            return;
        }
        // sendReq runs on a new thread each time. The runnable captures data, iwxapi and
        // WECHAT_APP_ID, which Java requires to be effectively final.
        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {
                PayReq request = new PayReq(); //调起微信
                request.appId = WECHAT_APP_ID;
                // The partner id, prepay id, nonce and timestamp are copied from the server's
                // order data without checks. A null data would throw on this thread, not in the
                // caller.
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = data.getNonceStr();
                request.timeStamp = data.getTimeStamp();
                request.sign = data.getSignType();
                iwxapi.sendReq(request);  //发送调起微信的请求
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 支付宝支付业务
     *
     * @param orderStr
     */
    public void aliPay(String orderStr) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map is sent back to mHandler tagged with ALI_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                // Sending through the main-looper handler moves the result off the worker thread
                // before any UI work happens.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 获取二维码
     *
     * @param productId
     */
    public void createQRCode(int productId) {
        // The whole setup sits in a try block, so an exception while building the request is
        // printed instead of thrown to the caller.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", "");
            params.put("appname", "douyin");
            // The product id is added to the path's query string; for example, productId 42 gives
            // pages/index/index?productId=42.
            params.put("path", "pages/index/index?productId=" + productId);
            // The full endpoint URL is passed to the service explicitly rather than relying on the
            // usual base path.
            addSubscription(mApiService.createQRCode("https://developer.toutiao.com/api/apps/qrcode", params), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean bean) {
                    Log.e("-------", "---------" + bean.getCode());
                    // Success here is code 200, not 10000. It is rewritten to 10010 before
                    // forwarding so the view can recognise the QR code result.
                    if (bean.getCode() == 200) {
                        bean.setCode(10010);
                        mView.onRequestSucess(bean);
                    } else {
                        ToastUtil.showToast(activity, bean.getMessage());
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
