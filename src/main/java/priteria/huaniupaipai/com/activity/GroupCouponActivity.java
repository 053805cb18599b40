/*
 * Shows the detail page for one group-buy coupon, fills it from server responses, and handles the
 * page's buttons. initData reads productId and type from the launching Intent, adds the stored
 * longitude and latitude when present, and asks the presenter for the coupon details and the
 * member's profile. Each response comes back through onRequestSucess and is routed by its bean
 * type. A coupon response fills the page through initProductInfo, which in turn requests nearby
 * coupons for the same store through getData. Later taps in onClick read the shared state that
 * these responses set: couponBeanData, memberUserBeanData, inviteCode, storeId and location.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CouponDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.CouponDetailsListAdapter;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.SetMealAdapter;
import priteria.huaniupaipai.com.activity.presenter.GroupCouponPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.DialogStoreListFragmentWindow;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 拼团 团购详情
 */
public class GroupCouponActivity extends BaseActivity<GroupCouponPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private NestedScrollView nestedScrollView;
    private BannerView banner;
    private RelativeLayout bannerNumRel;
    private TextView bannerNum;
    private TextView interestingCount;
    private TextView couponName;
    private TextView salePrice;
    private TextView saleDiscount;
    private TextView marketPrice;
    private TextView saleAmount;
    private WarpLinearLayout wrap;
    private TextView UseStoreCount;
    private LinearLayoutCompat setMealLin;
    private LinearLayoutCompat storeLin;
    private LinearLayoutCompat recommendLin;
    private AppCompatImageView UseStoreCountImage;
    private AppCompatImageView goodsCover;
    private TextView goodsName;
    private TextView goodsTime;
    private AppCompatImageView couponCollectBtn;
    private AppCompatImageView callPhone;
    private TextView distance;
    private AppCompatImageView locationGo;
    private RecyclerView recyclerSetMeal;
    private RecyclerView recyclerCouponDetails;
    private TextView couponTime;
    private TextView UseTime;
    private LinearLayoutCompat ruleLin;
    private TextView ruleText;
    private View ruleLine;
    private LinearLayoutCompat ruleBtn;
    private TextView ruleBtnText;
    private ImageView ruleBtnImage;
    private RecyclerView recyclerConstruct;
    private RecyclerView recyclerRecommend;
    private LinearLayoutCompat collectBtn;
    private AppCompatImageView collectImage;
    private TextView collectText;
    private TextView subscribeBtn;
    private TextView buyBtn;

    /**
     * These lists are handed to adapters in initView, so they are filled in place and then
     * notified rather than replaced; swapping in a new list would leave an adapter showing the old
     * one.
     */
    private List<GroupCouponBean.Data.CouponMeals> couponMealsList = new ArrayList<>();
    private List<StoreHomeListBean.Data> couponRecommendList = new ArrayList<>();
    private List<StoreHomeListBean.Data> setMealList = new ArrayList<>();

    private CouponDetailsAdapter couponDetailsAdapter;
    private CouponDetailsListAdapter couponDetailsListAdapter;
    private SetMealAdapter setMealAdapter;
    /**
     * Created on the first tap of the store row and reused on later taps, so it keeps the storeId
     * and location it was given then.
     */
    private DialogStoreListFragmentWindow storeListDialog;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    /**
     * Reused by the merchant and map navigation cases in onClick; each of those cases assigns a
     * new Bundle before filling it.
     */
    private Bundle bundle;

    private AppCompatActivity mActivity;
    private Bundle intentBundle;
    /**
     * Read from the launching Intent's extras and sent unchanged with the detail, subscribe and
     * buy requests.
     */
    private int productId;
    /**
     * Taken from the "type" extra and passed on as the coupon type in every request built here.
     */
    private int shotType;
    /**
     * Stays null until the coupon response arrives; the share handler checks it before building
     * links.
     */
    private GroupCouponBean.Data couponBeanData;
    private String itemPhone;
    /**
     * Stays 0 until a coupon response with a store arrives; the store row tap does nothing while
     * it is 0.
     */
    private int storeId;
    /**
     * Copied from the member profile response and appended to both share links.
     */
    private String inviteCode;
    private PersonInfoBean.Data memberUserBeanData;
    /**
     * The store's location string, passed to the store list dialog.
     */
    private String location;


    @Override
    protected GroupCouponPresenter createPresenter() {
        return new GroupCouponPresenter(this);
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_coupon;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // mActivity must be set before SPUtils is used, and initView must run before any request
        // so the views and adapters exist when responses come back.
        try {
            mActivity = this;
            presenter.initData(this);
            initView();
            // If the Intent has no extras, getInt runs on null and throws, and the catch below
            // ends the method before any request is sent.
            intentBundle = getIntent().getExtras();
            productId = intentBundle.getInt("productId");
            shotType = intentBundle.getInt("type");
            Map<String, Object> param = new HashMap<>();
            param.put("productId", productId);
            param.put("type", shotType);
            // The stored value is a JSON object with string fields "longitude" and "latitude"; if
            // either key is missing, getString throws and the catch skips both requests.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject location = new JSONObject(latitudeInfo);
                param.put("lon", location.getString("longitude"));
                param.put("lat", location.getString("latitude"));
            }
            // Both requests run without waiting on each other, so the profile and coupon responses
            // can come back in either order.
            presenter.getCouponDetailById(param);
            presenter.getPersonalIndex();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onRequestSucess(Object object) {
        // This hides the loading dialog that the subscribe action shows, whichever
        // response arrives.
        dismiss();
        // Profile response: keeps the member data and its invite code, which the share button
        // needs before it will open.
        if (object instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) object;
            if (bean.getData() != null) {
                memberUserBeanData = bean.getData();
                inviteCode = memberUserBeanData.getInviteCode();
            }
        } else if (object instanceof GroupCouponBean) {
            GroupCouponBean couponBean = (GroupCouponBean) object;
            if (couponBean.getData() != null) {
                couponBeanData = couponBean.getData();
                initProductInfo();
            }
        } else if (object instanceof StoreHomeListBean) {
            StoreHomeListBean bean = (StoreHomeListBean) object;
            if (bean.getData() != null) {
                if (bean.getCode() == 1) {
                    if (bean.getData().size() > 0) {
                        couponRecommendList.clear();
                        couponRecommendList.addAll(bean.getData());
                        couponDetailsListAdapter.notifyDataSetChanged();
                        recommendLin.setVisibility(View.VISIBLE);
                    } else {
                        recommendLin.setVisibility(View.GONE);
                    }
                }
            }
        } else if (object instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) object;
            if (bean.getCode() == 1007) {
                DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                subscribeBtn.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                subscribeBtn.setText("已订阅");
                subscribeBtn.setSelected(true);
            } else if (bean.getCode() == 10071) {
                DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                subscribeBtn.setTextColor(getResources().getColor(R.color.color_FF3058));
                subscribeBtn.setText("订阅");
                subscribeBtn.setSelected(false);
            }

        }
    }

    /**
     * Failures and completions also close the loading dialog, so a failed subscribe call does not
     * leave it open.
     */
    @Override
    public void onError(Throwable t) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    //获取适合你附近团购
    private void getData(int isRecommend) {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("storeId", storeId);
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject location = new JSONObject(latitudeInfo);
                param.put("lon", location.getString("longitude"));
                param.put("lat", location.getString("latitude"));
            }
            param.put("type", shotType);
            param.put("isRecommend", isRecommend);
            param.put("isPage", 2);
            presenter.getProductCouponByStoreId(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, sizes the banner, attaches the three adapters to their backing lists and
     * registers click listeners. The store, phone, map and merchant buttons get their listeners
     * later, in initProductInfo.
     */
    private void initView() {
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        banner = (BannerView) findViewById(R.id.banner);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        interestingCount = (TextView) findViewById(R.id.interestingCount);
        couponName = (TextView) findViewById(R.id.couponName);
        salePrice = (TextView) findViewById(R.id.salePrice);
        saleDiscount = (TextView) findViewById(R.id.saleDiscount);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        saleAmount = (TextView) findViewById(R.id.saleAmount);
        wrap = (WarpLinearLayout) findViewById(R.id.wrap);
        UseStoreCount = (TextView) findViewById(R.id.UseStoreCount);
        setMealLin = (LinearLayoutCompat) findViewById(R.id.setMealLin);
        storeLin = (LinearLayoutCompat) findViewById(R.id.storeLin);
        recommendLin = (LinearLayoutCompat) findViewById(R.id.recommendLin);
        UseStoreCountImage = (AppCompatImageView) findViewById(R.id.UseStoreCountImage);
        goodsCover = (AppCompatImageView) findViewById(R.id.goodsCover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsTime = (TextView) findViewById(R.id.goodsTime);
        couponCollectBtn = (AppCompatImageView) findViewById(R.id.couponCollectBtn);
        callPhone = (AppCompatImageView) findViewById(R.id.callPhone);
        distance = (TextView) findViewById(R.id.distance);
        locationGo = (AppCompatImageView) findViewById(R.id.locationGo);
        recyclerSetMeal = (RecyclerView) findViewById(R.id.recyclerSetMeal);
        recyclerCouponDetails = (RecyclerView) findViewById(R.id.recyclerCouponDetails);
        couponTime = (TextView) findViewById(R.id.couponTime);
        UseTime = (TextView) findViewById(R.id.UseTime);
        ruleLin = (LinearLayoutCompat) findViewById(R.id.ruleLin);
        ruleText = (TextView) findViewById(R.id.ruleText);
        ruleLine = (View) findViewById(R.id.ruleLine);
        ruleBtn = (LinearLayoutCompat) findViewById(R.id.ruleBtn);
        ruleBtnText = (TextView) findViewById(R.id.ruleBtnText);
        ruleBtnImage = (ImageView) findViewById(R.id.ruleBtnImage);
        recyclerConstruct = (RecyclerView) findViewById(R.id.recyclerConstruct);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recyclerRecommend);
        collectBtn = (LinearLayoutCompat) findViewById(R.id.collectBtn);
        collectImage = (AppCompatImageView) findViewById(R.id.collectImage);
        collectText = (TextView) findViewById(R.id.collectText);
        subscribeBtn = (TextView) findViewById(R.id.subscribeBtn);
        buyBtn = (TextView) findViewById(R.id.buyBtn);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The banner height is set to the screen width, making it square; on a 1080-pixel-wide
        // screen it is 1080 by 1080.
        int width = getResources().getDisplayMetrics().widthPixels;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = width;
        banner.setLayoutParams(layoutParams);
        //搭配选择
        recyclerSetMeal.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        setMealAdapter = new SetMealAdapter(mActivity, setMealList, new SetMealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerSetMeal.setAdapter(setMealAdapter);
        //适合你的
        recyclerRecommend.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        couponDetailsListAdapter = new CouponDetailsListAdapter(mActivity, couponRecommendList, new CouponDetailsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerRecommend.setAdapter(couponDetailsListAdapter);
        //详情
        recyclerCouponDetails.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        couponDetailsAdapter = new CouponDetailsAdapter(mActivity, couponMealsList, new CouponDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerCouponDetails.setAdapter(couponDetailsAdapter);

        ruleBtn.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        storeLin.setOnClickListener(this);
    }

    //初始化数据
    private void initProductInfo() {
        String banners = couponBeanData.getAlbumPics();
        String detailPics = couponBeanData.getDetailPics();
        List<String> mListPic = new ArrayList<>();
        List<String> detailPicList = new ArrayList<>();
        // albumPics is one string of image addresses separated by "|"; "a|b|c" becomes three
        // pages, and a string with no "|" becomes one page. When the string is empty, no adapter
        // or page listener is set.
        if (!TextUtils.isEmpty(banners)) {
            if (banners.contains("|")) {
                String[] bannerList = banners.split("\\|");
                for (int i = 0; i < bannerList.length; i++) {
                    mListPic.add(bannerList[i]);
                }
            } else {
                mListPic.add(banners);
            }
            banner.setAdapter(new BannerAdapter<String>(mListPic) {
                @Override
                public void bindImage(ImageView imageView, String data) {
                    GlideUtil.loadImage(mActivity, data, 0f, imageView);
                }

                @Override
                public void bindTitle(TextView textView, String data) {

                }

                @Override
                public void onItemClicked(int position, String data) {

                }
            });
            // The page counter is hidden for a single image and otherwise starts at "1/" plus the
            // count, for example "1/3".
            if (mListPic.size() == 1) {
                bannerNumRel.setVisibility(View.GONE);
            } else {
                bannerNumRel.setVisibility(View.VISIBLE);
                bannerNum.setText("1/" + mListPic.size());
            }
            banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Shows the selected position over the count while position is at most the
                    // count, for example position 2 of 3 gives "2/3"; any larger position falls
                    // back to "1/3".
                    if (position <= mListPic.size()) {
                        bannerNum.setText(position + "/" + mListPic.size());
                    } else {
                        bannerNum.setText("1/" + mListPic.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Detail images use the same "|" format as the banner and are shown one per row in a
        // single-column grid.
        if (!TextUtils.isEmpty(detailPics)) {
            if (detailPics.contains("|")) {
                String[] detailPicList1 = detailPics.split("\\|");
                for (int i = 0; i < detailPicList1.length; i++) {
                    detailPicList.add(detailPicList1[i]);
                }
            } else {
                detailPicList.add(detailPics);
            }
            //商品详情
            recyclerConstruct.setLayoutManager(new GridLayoutManager(mActivity, 1));
            GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, detailPicList, new GoodsDetailsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            recyclerConstruct.setAdapter(goodsDetailsAdapter);
        }


        interestingCount.setText(couponBeanData.getSubscriptionSum() + "人感兴趣");
        couponName.setText(couponBeanData.getName());
        salePrice.setText("" + String.valueOf(couponBeanData.getDirectPrice()));
        // Discount is the sale price over the market price times ten; a price of 59 against 100
        // gives 5.9, which the formatter turns into the text shown before "折".
        String discount = StringUtils.formatDoublePointOneV2(couponBeanData.getDirectPrice().doubleValue() / couponBeanData.getMarketPrice().doubleValue() * 10);
        saleDiscount.setText(discount + "折");
        marketPrice.setText("￥" + couponBeanData.getMarketPrice());
        // Calls the project's own TextUtils, not the Android class imported above, on the market
        // price view.
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice);
        saleAmount.setText("已抢" + couponBeanData.getSale() + "份");
        // Tags are added by flags: backStatus 1 adds "免预约", refundStatus 0 adds "随时退", backStatus
        // 0 adds "过期自动退", and "兑换码到店使用" is added in every case.
        if (couponBeanData.getBackStatus() == 1) {
            View tagView = getLayoutInflater().inflate(R.layout.layout_coupon_tag, null);
            TextView tagContentText = tagView.findViewById(R.id.content);
            tagContentText.setText("免预约");
            wrap.addView(tagView);
        }
        if (couponBeanData.getRefundStatus() == 0) {
            View tagView = getLayoutInflater().inflate(R.layout.layout_coupon_tag, null);
            TextView tagContentText = tagView.findViewById(R.id.content);
            tagContentText.setText("随时退");
            wrap.addView(tagView);
        }
        if (couponBeanData.getBackStatus() == 0) {
            View tagView = getLayoutInflater().inflate(R.layout.layout_coupon_tag, null);
            TextView tagContentText = tagView.findViewById(R.id.content);
            tagContentText.setText("过期自动退");
            wrap.addView(tagView);
        }
        View tagView = getLayoutInflater().inflate(R.layout.layout_coupon_tag, null);
        TextView tagContentText = tagView.findViewById(R.id.content);
        tagContentText.setText("兑换码到店使用");
        wrap.addView(tagView);

        // The store buttons get their listeners only here, once a store is present, so their
        // handlers in onClick can read getStore() without a null check.
        if (couponBeanData.getStore() != null) {
            GlideUtil.loadImage(mActivity, couponBeanData.getStore().getStoreLogo(), 0f, goodsCover);
            goodsName.setText(couponBeanData.getStore().getStoreName());
            goodsTime.setText("营业时间：" + couponBeanData.getStore().getBusinessTime());
            itemPhone = couponBeanData.getStore().getContactsPhone();
            couponCollectBtn.setOnClickListener(this);
            callPhone.setOnClickListener(this);
            locationGo.setOnClickListener(this);
            distance.setText("距您 " + StringUtils.setLocationLatLng(mActivity, couponBeanData.getStore().getLocation()) + " " + couponBeanData.getStore().getStoreAddress());
            storeId=couponBeanData.getStore().getId();
            location=couponBeanData.getStore().getLocation();
            //获取适合你附近团购
            getData(1);
        }

        UseStoreCount.setText("");
        UseStoreCountImage.setVisibility(View.GONE);

        //搭配选择
        if (couponBeanData.getCouponMeals() != null && couponBeanData.getCouponMeals().size() > 0) {
            couponMealsList.addAll(couponBeanData.getCouponMeals());
            couponDetailsAdapter.notifyDataSetChanged();
        }
        String dates = "";
        String useTimeValues = "";
        //判断开放日期
        for (int i = 0; i < couponBeanData.getCouponTimes().size(); i++) {
            if (i == couponBeanData.getCouponTimes().size() - 1) {
                dates += couponBeanData.getCouponTimes().get(i).getStartTime() + "-" + couponBeanData.getCouponTimes().get(i).getEndTime();
            } else {
                dates += couponBeanData.getCouponTimes().get(i).getStartTime() + "-" + couponBeanData.getCouponTimes().get(i).getEndTime() + ", ";
            }
        }
        // The joined periods are shown only when useTimeValues is present; otherwise the field
        // shows "无".
        if (!TextUtils.isEmpty(couponBeanData.getUseTimeValues())) {
            useTimeValues = "(" + couponBeanData.getUseTimeValues() + ")";
            UseTime.setText(dates);
        } else {
            UseTime.setText("无");
        }
        // Validity text is start, "至", end, then useTimeValues in brackets with every "%" turned
        // into "-"; a value of "周一%周五" becomes "(周一-周五)".
        couponTime.setText(couponBeanData.getValidStart() + "至" + couponBeanData.getValidEnd() + useTimeValues.replaceAll("%", "-"));
        ruleText.setText(couponBeanData.getPurchaseInstructions());
        // An isSubscription value of 0 gives the subscribed look, and any other value gives the
        // unsubscribed look, matching the two states set in onRequestSucess.
        if (couponBeanData.getIsSubscription() == 0) {
            subscribeBtn.setSelected(true);
            subscribeBtn.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            subscribeBtn.setText("已订阅");
        } else {
            subscribeBtn.setSelected(false);
            subscribeBtn.setText("订阅");
            subscribeBtn.setTextColor(getResources().getColor(R.color.color_FF3058));
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The product id and type are passed on under the keys "productId" and "shopType".
            case R.id.buyBtn:
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putInt("shopType", shotType);
                NavigationUtils.navigationToGroupCouponConfirmOrderActivity(mActivity, bundle);
                break;
            case R.id.subscribeBtn:
                // The button's selected flag decides the call, and the loading dialog shown here
                // is closed when the response, error or completion callback arrives.
                if (!subscribeBtn.isSelected()) {
                    showLoading();
                    presenter.subscribe(productId, shotType);
                } else {
                    showLoading();
                    presenter.cancelSubscribe(productId, shotType);
                }
                break;
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.collectBtn:
                // Sharing needs both the coupon id and the invite code, so the dialog only opens
                // once both the coupon and profile responses have arrived.
                if (couponBeanData == null) {
                    return;
                }
                if (memberUserBeanData == null) {
                    return;
                }
                // Two links are built, one mini-program path and one H5 page under
                // RequestUrlMap.BaseH5Url, each carrying the coupon id as shopId and the invite
                // code.
                String pathMini = "pages/local/shopinfo/shopinfo?shopId=" + couponBeanData.getId() + "&inviteCode=" + inviteCode;
                String shareH5Url = RequestUrlMap.BaseH5Url + "shopinfo/shopinfo?shopId=" + couponBeanData.getId() + "&inviteCode=" + inviteCode;
                String title = couponBeanData.getShareTitle();
                String text = couponBeanData.getName();
                String image = couponBeanData.getPic();
                DialogInstance.showShareNoDyDialog(getSupportFragmentManager(), mActivity, new DialogInstance.DialogShareNormalClick() {
                    @Override
                    public void WxFriendShare() {
                        // Each share option calls the same ShareUtilsNew method with a different
                        // platform NAME, shows the loading dialog and closes it again as soon as
                        // that call returns.
                        showLoading();
                        //微信好友
                        ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                        shareUtilsNew.shareWxMiniProgram(Wechat.NAME, title, text, image, shareH5Url, pathMini);
                        dismiss();
                    }

                    @Override
                    public void WxSpaceShare() {
                        showLoading();
                        //微信朋友圈好友
                        ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                        shareUtilsNew.shareWxMiniProgram(WechatMoments.NAME, title, text, image, shareH5Url, pathMini);
                        dismiss();
                    }

                    @Override
                    public void QQFriendShare() {
                        showLoading();
                        //QQ好友
                        ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                        shareUtilsNew.shareWxMiniProgram(QQ.NAME, title, text, image, shareH5Url, pathMini);
                        dismiss();
                    }

                    @Override
                    public void QQSpaceShare() {
                        showLoading();
                        //QQ空间
                        ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                        shareUtilsNew.shareWxMiniProgram(QZone.NAME, title, text, image, shareH5Url, pathMini);
                        dismiss();
                    }

                    @Override
                    public void DyFriendShare() {
                    }
                });
                break;
            case R.id.couponCollectBtn:
                this.bundle = new Bundle();
                // The store id comes from the coupon data, not from the storeId field, although
                // both hold the same store.
                this.bundle.putInt("storeId", couponBeanData.getStore().getId());
                NavigationUtils.navigationToMerchantQualificationActivity(mActivity, this.bundle);
                break;
            case R.id.storeLin:
                // Does nothing until a store has loaded; the dialog is built once and shown again
                // on later taps.
                if (storeId != 0) {
                    if (storeListDialog == null) {
                        storeListDialog = new DialogStoreListFragmentWindow(storeId,location);
                    }
                    storeListDialog.show(getSupportFragmentManager(), "test");
                }
                break;
            case R.id.callPhone:
                // Shows the store phone from the coupon response; the dialog button's callback
                // opens the service page.
                DialogInstance.showCallMobileDialog(getSupportFragmentManager(), mActivity, itemPhone, new DialogInstance.DialogOneBtnOnclickListerner() {
                    @Override
                    public void Click(int pos) {
                        NavigationUtils.navigationToService(mActivity);
                    }
                });

                break;
            case R.id.locationGo:
                this.bundle = new Bundle();
                // Sends the store's location, name and address to the map screen.
                this.bundle.putString("location", couponBeanData.getStore().getLocation());
                this.bundle.putString("storeName", couponBeanData.getStore().getStoreName());
                this.bundle.putString("storeAddress", couponBeanData.getStore().getStoreAddress());
                NavigationUtils.navigationToAMapActivity(mActivity, this.bundle);
                break;
            case R.id.ruleBtn:
                // Toggles the rule panel and its text together; the button reads "收起" while open
                // and "更多规则" while closed, and its arrow icon changes to match.
                if (ruleLin.getVisibility() == View.GONE) {
                    ruleLin.setVisibility(View.VISIBLE);
                    ruleText.setVisibility(View.VISIBLE);
                    ruleBtnText.setText("收起");
                    ruleBtnImage.setBackgroundResource(R.drawable.icon_top_gray_small);
                } else {
                    ruleLin.setVisibility(View.GONE);
                    ruleText.setVisibility(View.GONE);
                    ruleBtnText.setText("更多规则");
                    ruleBtnImage.setBackgroundResource(R.drawable.icon_bottom_gray);
                }
                break;
        }
    }

    private void shareToWx() {

    }
}
