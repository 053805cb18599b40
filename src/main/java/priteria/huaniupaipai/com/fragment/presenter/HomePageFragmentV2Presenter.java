/*
 * Issues the home page's network requests and hands each response to one view listener. Each
 * request method builds its parameters and subscribes an Observer through the inherited
 * addSubscription, using an mApiService call. The parameters are a fixed URL, a URL with appended
 * query values, or a HashMap. Most onNext handlers compare the response code with 10000, or with
 * 200 for the three auction list URLs, then pass the bean to onRequestSucess on a match and call
 * onOver otherwise. onError forwards the Throwable and onComplete calls onOver, so a view also
 * gets onOver after a successful response. initData must run before any call that needs the
 * Activity.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.HomeCouponBean;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.GoodsPreferredBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.ListByWeekTypeBean;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.MySponsorDickerBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.bean.UnPayFlashOrderInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The view type is CallBackListener<Object>, so every successful response goes through the same
 * onRequestSucess method. The view must tell responses apart by the bean's runtime class, or by
 * the code value in the tagged getPanelPic overload.
 */
public class HomePageFragmentV2Presenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Used for toast dialogs, navigation to the upgrade screen and SPUtils lookups. It stays null
     * until initData is called and is replaced on each later initData call.
     */
    Activity activity;

    /**
     * The listener is handed to the BasePresenter constructor. The callbacks below reach the view
     * through the inherited mView field.
     */
    public HomePageFragmentV2Presenter(CallBackListener<Object> listtener) {
        super(listtener);
    }

    /**
     * Call this before getIndexCoupon, getMemberInfo or getHomeProductById, because they pass
     * activity to dialogs, navigation or SPUtils. The other requests do not read this field.
     */
    public void initData(Activity mContext) {
        this.activity = mContext;
    }

    /**
     * Fetches all messages and forwards the MessageAllBean only when its code is 10000. Unlike
     * most handlers here, this onComplete calls onOver without a try/catch, so an exception thrown
     * by the view is not caught in this observer.
     */
    public void getMessageFindAll() {
        addSubscription(mApiService.getMessageFindAll(), new Observer<MessageAllBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageAllBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                // Any code other than 10000 ends the request with onOver and gives the view no
                // data. onComplete then calls onOver a second time.
                if (categoryBean.getCode() == 10000) {
                    mView.onRequestSucess(categoryBean);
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

    //获取消息类型
    public void getParentAllMessageType() {
        // Same pattern for the top-level message types, but onComplete wraps onOver in a
        // try/catch.
        addSubscription(mApiService.getParentAllMessageType(), new Observer<MessageTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageTypeBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 10000) {
                    mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests the front-show panel for the fixed path pages/newhome/newhome on the goods base
     * URL. The bean keeps the server's code, unlike the tagged overload below.
     */
    public void getPanelPic() {
        String url = RequestUrlMap.BaseUrlGoods + "open/panel/getFrontShow?url=pages/newhome/newhome";
        addSubscription(mApiService.getFrontShow(url), new Observer<FrontShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FrontShowBean categoryBean) {
                // A null bean or an exception from the view is caught and printed here. The
                // observer does not fail, so onComplete still runs and calls onOver.
                try {
                    LogUtils.e("-------", "---------" + categoryBean.getCode());
                    if (categoryBean.getCode() == 10000) {
                        mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * pid is appended to the URL without encoding. For example, pid "pages/mine/mine" produces
     * getFrontShow?url=pages/mine/mine. On success the bean's code is replaced with hashCode, so a
     * view with several panel requests in flight can match each response to its caller. A failed
     * response is not tagged and only triggers onOver.
     */
    public void getPanelPic(int hashCode,String pid) {
        String url = RequestUrlMap.BaseUrlGoods + "open/panel/getFrontShow?url=" + pid;
        addSubscription(mApiService.getFrontShow(url), new Observer<FrontShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FrontShowBean categoryBean) {
                try {
                    LogUtils.e("-------", "---------" + categoryBean.getCode());
                    // The success check has to run before setCode. After setCode the code holds
                    // the caller's tag, not the server's value.
                    if (categoryBean.getCode() == 10000) {
                        // the code field carries the caller's tag back to the view
                        categoryBean.setCode(hashCode);
                        mView.onRequestSucess(categoryBean);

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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取分类
    public void getFlashShotCategory() {
        // Loads the category list and forwards it on code 10000. Exceptions thrown in onNext and
        // onComplete are caught and printed.
        addSubscription(mApiService.getFlashShotCategory(), new Observer<FlashShotCategoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FlashShotCategoryBean categoryBean) {
                try {
                    LogUtils.e("-------", "---------" + categoryBean.getCode());
                    if (categoryBean.getCode() == 10000) {
                        mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //首页优惠券
    public void getIndexCoupon() {
        // Fetches the home coupon. A non-success code ends the request and also shows the server's
        // message text in a toast dialog on activity.
        addSubscription(mApiService.getIndexCoupon(), new Observer<HomeCouponBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeCouponBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                try {
                    if (categoryBean.getCode() == 10000) {
                        mView.onRequestSucess(categoryBean);
                    } else {

                        mView.onOver();
                        // This reads activity, so initData must already have been called. The text
                        // comes straight from the response's message field.
                        DialogInstance.showToastDialog(activity,categoryBean.getMessage(),2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The Throwable also goes to StringUtils.md5PasswordErrorToast together with
                // activity. Both calls sit inside one try/catch, so a failure in either one is
                // printed and not thrown out of onError.
                try {
                    mView.onError(e);
                    StringUtils.md5PasswordErrorToast(e,activity);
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

    //首页数据
    public void getColumnShow() {
        // Loads the home column layout from the auction base URL. The query values are fixed in
        // the string literal, and the parameter name typePalce is sent exactly as spelled.
        String url = RequestUrlMap.BaseUrlAuction + "open/panel/columnShowV1?platformType=3&typePalce=0";
        addSubscription(mApiService.getColumnShow(url), new Observer<ColumnShowBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ColumnShowBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                try {
                    if (categoryBean.getCode() == 10000) {
                        mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //未结算订单
    public void getUnpaidOrder() {
        // Checks for unpaid orders and forwards the UnPayFlashOrderInfoBean on code 10000. onNext
        // has no try/catch, so a null bean is not caught here.
        addSubscription(mApiService.getUnpaidOrder(), new Observer<UnPayFlashOrderInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnPayFlashOrderInfoBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 10000) {
                    mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //查询竞买列表
    public void getMySponsorDicker() {
        // page, size and status are fixed, so the request only ever asks for the first page of at
        // most three entries with status 2. Callers cannot page further.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("size", 3);
        map.put("status", 2);
        addSubscription(mApiService.getMySponsorDicker(map), new Observer<MySponsorDickerBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MySponsorDickerBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 10000) {
                    mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Forwards the BaseBooleanBean on code 10000. The view reads the boolean result itself to
     * decide what to show.
     */
    public void showLifeColumn() {
        addSubscription(mApiService.showLifeColumn(), new Observer<BaseBooleanBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBooleanBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 10000) {
                        mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    //查询会员资料
    public void getMemberInfo() {
        // This is the only request whose success does not reach onRequestSucess; the result is
        // acted on right here. A non-success code shows the server message in a toast. If data is
        // null, getData().getIdentity() throws inside the try, the exception is only printed, and
        // nothing is shown.
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean categoryBean) {
                try {
                    LogUtils.e("-------", "---------" + categoryBean.getCode());
                    if (categoryBean.getCode() == 10000) {
                        // Identity above 0 shows a toast saying the user is already a member.
                        // Identity 0 or below opens the member upgrade screen; for example,
                        // identity 1 toasts and identity 0 navigates.
                        if (categoryBean.getData().getIdentity() > 0) {
                            DialogInstance.showToastDialog(activity,"您已经是会员了",2);
                        } else {
                            NavigationUtils.navigationToMemberUpgrade(activity);
                        }
                    } else {
                        DialogInstance.showToastDialog(activity,categoryBean.getMessage(),2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                    StringUtils.md5PasswordErrorToast(e,activity);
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

    /**
     * Requests pages of 10 products for one id. For example, page 2 with id 5 sends page=2,
     * size=10, id=5. If a stored latitudeInfo JSON string exists, its longitude and latitude are
     * added as the string values lon and lat. An empty stored value skips both.
     */
    public void getHomeProductById(int page, int id) {
        final Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        map.put("id", id);
        // Any failure while reading or parsing the stored location is caught and printed, and the
        // request goes out anyway. JSONObject.getString throws when a key is missing. If longitude
        // exists but latitude does not, lon has already been put, so the map carries lon without
        // lat.
        try {
            String latitudeInfo = SPUtils.getInstance(activity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject object = new JSONObject(latitudeInfo);
                map.put("lon", object.getString("longitude"));
                map.put("lat", object.getString("latitude"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(mApiService.getHomeProductById(map), new Observer<HomeProductBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HomeProductBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 10000) {
                    mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * keywords must be non-null because equalsIgnoreCase is called on it. The home-page label 首页
     * is sent as an empty string. asc is added only when nonzero: asc 0 omits the key and asc 1
     * sends asc=1. isLocation is sent under the name showNonStock, and isAuction is always true.
     */
    public void getProductByCategoryDescription(String keywords, int page, int asc,boolean isLocation,int queryType,int isSale,int awardTall) {
        final Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        map.put("isAuction", true);
        map.put("keywords", keywords.equalsIgnoreCase("首页") ? "" : keywords);
        map.put("isSale", isSale);
        map.put("awardTall", awardTall);
        if (asc != 0) {
            map.put("asc", asc);
        }
        map.put("showNonStock",isLocation);
        map.put("queryType", queryType);
        addSubscription(mApiService.getProductByCategoryDescription(map), new Observer<FlashShotCategoryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FlashShotCategoryListBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                // The try covers the code check and the view callback. An exception in either is
                // printed, and onComplete still calls onOver.
                try {
                    if (categoryBean.getCode() == 10000) {
                        if (categoryBean != null) {
                            mView.onRequestSucess(categoryBean);
                        } else {
                            mView.onOver();
                        }
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view's onError call is wrapped so that an exception it throws is printed and
                // does not escape the observer.
                try {
                    mView.onError(e);
                    e.printStackTrace();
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

    //获取推荐
    public void getGoodsPreferred(String keywords, int page, int queryType) {
        // queryType is sent as id only when nonzero, so 0 omits id. keywords goes out under the
        // singular key keyword, unlike getProductByCategoryDescription, and a null value is stored
        // as is because it is not dereferenced here.
        final Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", 10);
        if (queryType != 0) {
            map.put("id", queryType);
        }
        map.put("keyword",keywords);
        addSubscription(mApiService.goodsPreferred(map), new Observer<GoodsPreferredBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GoodsPreferredBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                try {
                    if (categoryBean.getCode() == 10000) {
                        if (categoryBean != null) {
                            mView.onRequestSucess(categoryBean);
                        } else {
                            mView.onOver();
                        }
                    } else {
                        mView.onOver();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                    e.printStackTrace();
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

    //获取抢购数据
    public void getCutTimeGoodsListV2(int page, String routerTime) {
        // Builds the query by string concatenation. For example, page 1 with routerTime "10" gives
        // getcutimegoodslistV2?page=1&size=10&hour=10. routerTime is not encoded, so any
        // characters it contains go into the URL unchanged.
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getcutimegoodslistV2?page=" + page + "&size=10&hour=" + routerTime;
        addSubscription(mApiService.getcutimegoodslistV2(url), new Observer<ShotCutTimeGoodsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ShotCutTimeGoodsListBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                // This auction endpoint signals success with code 200, not 10000. A 10000 response
                // here would only trigger onOver.
                if (categoryBean.getCode() == 200) {
                    mView.onRequestSucess(categoryBean);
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
                try {
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    //竞拍专场数据
    public void getListByWeekType(int page, int id) {
        // id is sent as weekType and the page size is fixed at 10. This onComplete calls onOver
        // without a try/catch, so an exception from the view is not caught here.
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getListByWeekType?page=" + page + "&size=10&weekType=" + id;
        addSubscription(mApiService.getListByWeekType(url), new Observer<ListByWeekTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListByWeekTypeBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 200) {
                    mView.onRequestSucess(categoryBean);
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

    //提前预约
    public void getBookList(int page) {
        // Uses the same 200 success check and also delivers a ListByWeekTypeBean. If
        // getListByWeekType and this request are both in flight, the view cannot tell their
        // results apart by class alone.
        String url = RequestUrlMap.BaseUrlAuction + "api/auction/getBookList?page=" + page + "&size=10";
        addSubscription(mApiService.getBookList(url), new Observer<ListByWeekTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListByWeekTypeBean categoryBean) {
                LogUtils.e("-------", "---------" + categoryBean.getCode());
                if (categoryBean.getCode() == 200) {
                    mView.onRequestSucess(categoryBean);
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
}
