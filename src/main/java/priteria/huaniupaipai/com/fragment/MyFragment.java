/*
 * Builds the user-center ("my") tab: it shows the user's header, earnings card, order counts and
 * two service grids, and refreshes them whenever the fragment resumes or the user pulls to
 * refresh. getData asks MyPresenter for seven requests. Each answer comes back through
 * onRequestSucess, which picks a branch by the response's runtime type and writes into the views
 * and into a few shared fields: memberUserBeanData, userCenterInfoData, memberLevelId,
 * dyShopQrcode and merchantId. Click handlers in onClick and in the grid adapters read those same
 * fields. A tap that arrives before the matching response either hits a null guard or uses the
 * field's default. initData binds the views and builds the grids, so it has to run before any data
 * arrives.
 */
package priteria.huaniupaipai.com.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.fragment.adapter.MyFragmenMyServiceAdapter;
import priteria.huaniupaipai.com.fragment.adapter.MyFragmenOrderAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MyPresenter;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BargainRecordBean;
import priteria.huaniupaipai.com.framework.bean.CommonIconBtnBean;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.bean.MerchantRecordBean;
import priteria.huaniupaipai.com.framework.bean.MyServiceLocalBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterFansInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.UserCenterOrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterSubscribeNumBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.OvalImageView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as the presenter's CallBackListener, so every response and error for this screen lands in
 * this class. It also acts as the single click listener for the fixed header and card views.
 */
public class MyFragment extends LazyLoadFragment<MyPresenter> implements CallBackListener<Object>, View.OnClickListener {

    /**
     * Backing list for the banner. A non-null VipProductBean response clears it and refills it in
     * place. The list object passed to the banner adapter in initBanner is this same field.
     */
    private List<VipProductBean.Data> goodsList = new ArrayList<>();
    private RelativeLayout vipRl;
    private AppCompatTextView levelText;
    private RelativeLayout unPayOrder;
    private RelativeLayout inviteCodeRl;
    private AppCompatTextView inviteCode;
    private LinearLayoutCompat cardLL;
    private AppCompatImageView attentionIcon;
    private AppCompatTextView myEarnings;
    private AppCompatTextView invitePeopleNum;
    private AppCompatTextView textToBeReceived;
    private AppCompatTextView textEstimateForMonth;
    private AppCompatImageView upgradeBg;
    private AppCompatTextView textFlashShot;
    private AppCompatTextView textAppointment;
    private LinearLayoutCompat textViewAllOrder;
    private RecyclerView recyclerOrder;
    private AppCompatImageView courseBg;
    private AppCompatTextView textPromotionPrediction;
    private LinearLayoutCompat textMerchantBackground;
    private RecyclerView recyclerMerchantServices;
    private TextView textFansNum;
    private RecyclerView recyclerMyService;
    private NestedScrollView nestedScrollView;
    private OvalImageView userHeader2;
    private AppCompatTextView userName2;
    private AppCompatTextView userName;
    private AppCompatImageView vipIcon;
    private OvalImageView userHeader;
    /**
     * Flips on every tap of the earnings card in onClick.
     */
    private boolean isVip;
    /**
     * Holds -1 until member info arrives, then the identity from PersonInfoBean. Identity 1 or 2
     * shows a VIP badge, and 0 shows upgradeBg instead of upgradeBg2. The team screen stays closed
     * while the value is -1.
     */
    private int memberLevelId = -1;

    private RelativeLayout rlUserHead;
    private RelativeLayout titleBar;
    private View spaceView;
    private LinearLayoutCompat headerLL2;
    private LinearLayoutCompat headerLL;
    private AppCompatImageView vipGoods;
    private BannerView itemBanner;
    private AppCompatImageView topLogo1;
    private AppCompatImageView topLogo2;
    private AppCompatImageView topLogo3;
    private AppCompatImageView service;
    private LinearLayoutCompat hasLogin;
    private AppCompatImageView upgradeBg2;
    private AppCompatTextView textCoupon;
    private AppCompatImageView progressImage3;
    private AppCompatTextView progressText3;
    private LinearLayoutCompat progressLL3;
    private LinearLayoutCompat taskLL;
    private LinearLayoutCompat textMoreTask;
    private AppCompatTextView textTaskProgressNum;
    private LinearLayoutCompat progressLL1;
    private AppCompatImageView progressImage1;
    private AppCompatTextView progressText1;
    private LinearLayoutCompat progressLL2;
    private AppCompatImageView progressImage2;
    private AppCompatTextView progressText2;
    private TextView noLoginText;
    private FragmentActivity mActivity;
    private CommonIconBtnBean commonIconBtnBean1;
    private List<CommonIconBtnBean> commonIconBtnBeanList;
    private MyFragmenMyServiceAdapter myFragmenOrderAdapter1;
    private MyFragmenOrderAdapter myFragmenOrderAdapter;
    private List<MyServiceLocalBean> myServiceLocalBeanList;
    private LinearLayoutCompat tabFlashShot;
    private LinearLayoutCompat tabAppointment;
    private LinearLayoutCompat tabCoupon;
    private LinearLayoutCompat tabMyFans;
    private LinearLayoutCompat inviteCodeLL;
    private LinearLayoutCompat MerchantLL;
    /**
     * Starts as true. requestData chooses between the logged-in and logged-out header based on
     * this value.
     */
    private Boolean isLogin = true;//是否登录
    /**
     * Time in milliseconds of the last getData call that actually sent requests. Calls that come
     * within 1000 ms of it are dropped.
     */
    private long lastClickTime;
    private boolean isPause;
    /**
     * Filled from userCenterInfoData.getDyQrCode(). When it is empty, both QR tiles show a "fetch
     * failed" toast instead of the dialog. The permission callback saves whatever value it holds
     * at that moment.
     */
    private String dyShopQrcode;
    private FareProductBean.Data fareProductBeanData;
    private String h5_url;
    /**
     * Set from a successful MerchantRecordBean and appended to the merchant web URL in onClick. It
     * stays 0 until such a record arrives.
     */
    private int merchantId;
    /**
     * Permission set requested under code 101 when saving the QR image. onRequestPermissionsResult
     * matches on the same code.
     */
    protected String[] needPermissions2 = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    private SmartRefreshLayout smartRefresh;
    /**
     * Member profile from the last PersonInfoBean that had data. While it is null, the
     * mini-program entries open with an empty query instead of "?phone=…", and service id 1 does
     * nothing.
     */
    private PersonInfoBean.Data memberUserBeanData;
    /**
     * User-center data from the last UserCenterInfoV2 that had data. The teacher dialog,
     * invite-code copy and team screen return early while it is null.
     */
    private UserCenterInfoV2.Data userCenterInfoData;

    /**
     * Factory that attaches an empty argument Bundle. Nothing in this class reads any arguments.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {

        LogUtils.d("test","MyFragment requestData");

        GlideUtil.loadLocalCircleImage(mActivity, R.drawable.icon_default_head_circle, R.drawable.icon_default_head_circle, userHeader);
        GlideUtil.loadLocalCircleImage(mActivity, R.drawable.icon_default_head_circle, R.drawable.icon_default_head_circle, userHeader2);

        // When logged in, the logged-in header and earnings card are shown and all data is
        // fetched. Otherwise those views are hidden, the upgrade banner is shown, two top logos
        // are hidden and the name reads "not logged in", with no request sent.
        if (isLogin) {
            noLoginText.setVisibility(View.GONE);
            hasLogin.setVisibility(View.VISIBLE);
            cardLL.setVisibility(View.VISIBLE);
            getData();
        } else {
            noLoginText.setVisibility(View.VISIBLE);
            hasLogin.setVisibility(View.GONE);
            cardLL.setVisibility(View.GONE);
            //头部logo图片替换
            upgradeBg.setVisibility(View.VISIBLE);
            topLogo1.setVisibility(View.GONE);
            topLogo2.setVisibility(View.GONE);

            userName2.setText("未登陆");
        }

    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView(mainView);

        initOrder(0, 0, 0, 0, 0);

        initMerchantServices();

        // Default service entries, shown until user-center data arrives. Each title is paired with
        // the id at the same index, and initMyServices uses that id to choose an action. For
        // example, 新手指引 has id 7 and opens the novice guide page.
        String[] myServices = {"我的订阅", "我的导师", "达人权益", "收货地址", "微信小程序", "新手指引", "专属海报", "橱窗管理", "用户协议"};
        int[] myServicesId = {0, 2, 3, 4, 6, 7, 8, 15, 16};
        myServiceLocalBeanList = new ArrayList<>();
        // The bound 9 is hard-coded and must match the length of both arrays above, or the loop
        // will skip entries or throw.
        for (int i = 0; i < 9; i++) {
            MyServiceLocalBean myServiceLocalBean = new MyServiceLocalBean();
            myServiceLocalBean.setId(myServicesId[i]);
            myServiceLocalBean.setTitle(myServices[i]);
            myServiceLocalBeanList.add(myServiceLocalBean);
        }

        initMyServices();

        // MeasureView is called on titleBar before the listener that reads
        // titleBar.getMeasuredHeight() is attached.
        MeasureView(titleBar);

        //监听切换logo显示
        nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // While the scroll offset is still inside the title bar's height, spaceView's alpha
            // follows div(scrollY, height, 2) and headerLL2 stays fully transparent. Once scrollY
            // reaches the bar height, both become fully opaque, so the compact header appears only
            // after the full header has scrolled past.
            if (scrollY < titleBar.getMeasuredHeight()) {
                double alpha = div(scrollY, titleBar.getMeasuredHeight(), 2);
                spaceView.setAlpha((float) Math.abs(alpha));
                headerLL2.setAlpha(0);
            } else {
                spaceView.setAlpha(1);
                headerLL2.setAlpha(1);
            }

        });


        // Pull-to-refresh shows the loading view and refetches. If the last fetch was under a
        // second ago, getData ends the refresh and dismisses the loader right away.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showLoading();
                getData();
            }
        });

    }

    /**
     * Rebuilds the five-tile order strip with fresh badge counts. It runs once from initData with
     * zeros and again for each UserCenterOrderInfoBean. The grid layout manager is attached only
     * on the first call, while no adapter exists yet. Every call builds a new list and a new
     * adapter.
     */
    private void initOrder(int dfk, int dzk, int dfh, int dpj, int evaluateType) {
        if (myFragmenOrderAdapter == null) {
            recyclerOrder.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerOrder.setNestedScrollingEnabled(false);
        }
        commonIconBtnBeanList = new ArrayList<>();
        int[] titleNum = new int[]{R.string.text_unpaid, R.string.text_to_be_shipped, R.string.text_goods_to_be_received, R.string.text_to_be_evaluation, R.string.text_has_evaluation};
        int[] imageNum = new int[]{R.drawable.icon_fragment_my_order_1, R.drawable.icon_fragment_my_order_2,
                R.drawable.icon_fragment_my_order_3, R.drawable.icon_fragment_my_order_4, R.drawable.icon_has_evaluation};
        // The fifth tile always shows 0; only the first four tiles take counts from the response.
        int[] numList = new int[]{dfk, dzk, dfh, dpj, 0};
        for (int i = 0; i < titleNum.length; i++) {
            // The commonIconBtnBean1 field is reused as the loop's temporary. Each pass stores a
            // new bean in it before adding that bean to the list.
            commonIconBtnBean1 = new CommonIconBtnBean();
            commonIconBtnBean1.setTitle(getResources().getString(titleNum[i]));
            commonIconBtnBean1.setUnReadNum(numList[i]);
            commonIconBtnBean1.setImageResourse(imageNum[i]);
            commonIconBtnBeanList.add(commonIconBtnBean1);
        }
        // The listener captures this call's evaluateType. Because the adapter is replaced on each
        // call, taps follow the most recent order response.
        myFragmenOrderAdapter = new MyFragmenOrderAdapter(getActivity(), commonIconBtnBeanList, new MyFragmenOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.d("test", "position=" + position);
                LogUtils.d("test", "evaluateType=" + evaluateType);
                //没有开启追评功能
                if (position == 3 && evaluateType == 2) {
                    NavigationUtils.navigationToMyOrderListActivity(mActivity, position, false);
                } else {
                    NavigationUtils.navigationToMyOrderListActivity(mActivity, position + 1);
                }
            }
        });
        recyclerOrder.setAdapter(myFragmenOrderAdapter);
    }

    /**
     * Builds the four-tile merchant grid once, with no badges. Tiles 0, 1 and 3 open the mini
     * program, passing the user's phone when the profile has loaded. Tile 2 shows the shop QR
     * dialog.
     */
    private void initMerchantServices() {
        //商家服务
        recyclerMerchantServices.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerMerchantServices.setNestedScrollingEnabled(false);
        // This local list and adapter shadow the fields of the same name, so the order strip's
        // fields are left untouched.
        List<CommonIconBtnBean> commonIconBtnBeanList = new ArrayList<>();
        int[] titleNum = new int[]{R.string.text_personal_stores, R.string.text_code_scanning_write_off, R.string.text_tiktok_home_page, R.string.text_wechat_home_page};
        int[] imageNum = new int[]{R.drawable.icon_fragment_merchant_services_1, R.drawable.icon_fragment_merchant_services_2,
                R.drawable.icon_fragment_merchant_services_3, R.drawable.icon_fragment_merchant_services_4};
        int[] numList = new int[]{0, 0, 0, 0};
        for (int i = 0; i < titleNum.length; i++) {
            CommonIconBtnBean commonIconBtnBean1 = new CommonIconBtnBean();
            commonIconBtnBean1.setTitle(getResources().getString(titleNum[i]));
            commonIconBtnBean1.setUnReadNum(numList[i]);
            commonIconBtnBean1.setImageResourse(imageNum[i]);
            commonIconBtnBeanList.add(commonIconBtnBean1);
        }
        MyFragmenOrderAdapter myFragmenOrderAdapter = new MyFragmenOrderAdapter(getActivity(), commonIconBtnBeanList, new MyFragmenOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        if (memberUserBeanData != null) {
                            // The query becomes "?phone=" followed by getPhone(). Without profile
                            // data, an empty string is passed instead.
                            String url = "?phone=" + memberUserBeanData.getPhone();
                            NavigationUtils.navigationToWxMiniProgram(mActivity, true, url);
                        } else {
                            NavigationUtils.navigationToWxMiniProgram(mActivity, true, "");
                        }
                        break;
                    case 1:
                        if (memberUserBeanData != null) {
                            String url = "?phone=" + memberUserBeanData.getPhone();
                            NavigationUtils.navigationToWxMiniProgram(mActivity, true, url);
                        } else {
                            NavigationUtils.navigationToWxMiniProgram(mActivity, true, "");
                        }
                        break;
                    case 2:
                        //抖店主页
                        if (!TextUtils.isEmpty(dyShopQrcode)) {
                            DialogInstance.showDouyinCodeDialog(mActivity, dyShopQrcode, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedLeft() {
                                    FileUtils.getBitmapAndSave(mActivity, dyShopQrcode, "xhy_dy_code");
                                }

                                @Override
                                public void ClickedRight() {

                                }

                                @Override
                                public void onShowChange(boolean isShow) {

                                }
                            });
                        } else {
                            ToastUtil.showCenterToast(mActivity, "抖音二维码获取失败");
                        }

                        break;
                    case 3:
                        if (memberUserBeanData != null) {
                            String url = "?phone=" + memberUserBeanData.getPhone();
                            NavigationUtils.navigationToWxMiniProgram(mActivity, true, url);
                        } else {
                            NavigationUtils.navigationToWxMiniProgram(mActivity, true, "");
                        }
                        break;

                }
            }
        });
        recyclerMerchantServices.setAdapter(myFragmenOrderAdapter);
    }

    /**
     * Creates the service-grid adapter over myServiceLocalBeanList and attaches it. The layout
     * manager is set only on the first call. Quick repeated taps are dropped by
     * Utils.isFastDoubleClick before the switch runs.
     */
    private void initMyServices() {
        if (myFragmenOrderAdapter1 == null) {
            recyclerMyService.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerMyService.setNestedScrollingEnabled(false);
        }
        myFragmenOrderAdapter1 = new MyFragmenMyServiceAdapter(getActivity(), myServiceLocalBeanList, new MyFragmenMyServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The cases switch on the id of the tapped service (the adapter passes the bean id).
                switch (position) {
                    case 0:
                        NavigationUtils.navigationToMyCollectionActivity(mActivity, null);
                        break;
                    case 1:
                        // Opens merchant management only once the member profile has loaded.
                        // Before that, the tap does nothing.
                        if (memberUserBeanData != null) {
                            NavigationUtils.navigationToMerchantManagementActivity(mActivity);
                        }

                        break;
                    case 2:
                        //我的导师
                        if(userCenterInfoData==null){
                            return;
                        }
                        // A teacher name means the teacher dialog is shown. Its left button copies
                        // the teacher's phone to the clipboard and confirms, or reports that no
                        // phone is bound. An empty name shows a "no teacher" toast instead.
                        if (!TextUtils.isEmpty(userCenterInfoData.getParentName())) {
                            DialogInstance.showTeacherDialog(mActivity, userCenterInfoData.getParentName(), userCenterInfoData.getParentIcon(), userCenterInfoData.getParentPhone(), true, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedLeft() {
                                    if (!TextUtils.isEmpty(userCenterInfoData.getParentPhone())) {
                                        CopyUtils.copyTextToClipboard(mActivity, userCenterInfoData.getParentPhone());
                                        DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                                    } else {
                                        DialogInstance.showToastDialog(mActivity, "TA还没有绑定手机号", 0);

                                    }
                                }

                                @Override
                                public void ClickedRight() {

                                }

                                @Override
                                public void onShowChange(boolean isShow) {

                                }
                            });
                        } else {
                            DialogInstance.showToastDialog(mActivity, "暂无导师", 0);
                        }
                        break;
                    case 3:
                        // Uses the inherited context field instead of mActivity, in the same way
                        // the upgrade banners do in onClick.
                        NavigationUtils.navigationToMemberCenterActivity(context, null);
                        break;
                    case 4:
                        NavigationUtils.navigationToAddressManagerActivity(mActivity, 0, false);
                        break;
                    case 5:

                        // Same QR dialog as the merchant grid, but here the left button checks the
                        // storage permission before saving.
                        if (!TextUtils.isEmpty(dyShopQrcode)) {
                            //抖音二维码
                            DialogInstance.showDouyinCodeDialog(mActivity, dyShopQrcode, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedLeft() {


                                    // Saving the QR image first checks WRITE_EXTERNAL_STORAGE.
                                    // Without it, the permission is requested under code 101 and
                                    // the save is left to onRequestPermissionsResult.
                                    if (!CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                                        return;
                                    }
                                    FileUtils.getBitmapAndSave(mActivity, dyShopQrcode, "xhy_dy_code");
                                }

                                @Override
                                public void ClickedRight() {

                                }

                                @Override
                                public void onShowChange(boolean isShow) {

                                }
                            });
                        } else {
                            ToastUtil.showCenterToast(mActivity, "抖音二维码获取失败");
                        }
                        break;
                    case 6:
                        // Same phone-query rule as the merchant grid, but the first argument is
                        // false here rather than true.
                        if (memberUserBeanData != null) {
                            String url = "?phone=" + memberUserBeanData.getPhone();
                            LogUtils.d("test", "url=" + url);
                            NavigationUtils.navigationToWxMiniProgram(mActivity, false, url);
                        } else {
                            NavigationUtils.navigationToWxMiniProgram(mActivity, false, "");
                        }
                        break;
                    case 7:
                        // Each static help page is built from RequestUrlMap.BaseH5Url plus a path,
                        // and most also add "?identification=APP". All of them open in the in-app
                        // web view with an empty title.
                        String url = RequestUrlMap.BaseH5Url + "userServiceList/NoviceGuidance.html" + "?identification=APP";
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url, "", false);
                        break;
                    case 8:
                        NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                        break;
                    case 9:
                        //行为准则
                        String url9 = RequestUrlMap.BaseH5Url + "userServiceList/CodeOfConduct.html" + "?identification=APP";
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url9, "", false);
                        break;
                    case 10:
                        //常见问题
                        String url10 = RequestUrlMap.BaseH5Url + "userServiceList/commonProblem.html" + "?identification=APP";
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url10, "", false);
                        break;
                    case 11:
                        //素材推送
                        String url11 = RequestUrlMap.BaseH5Url + "userServiceList/PushMaterial.html" + "?identification=APP";
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url11, "", false);
                        break;
                    case 12:
                        //邀请酷码
                        String url12 = RequestUrlMap.BaseH5Url + "userServiceList/InvitationCoolCode.html";
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url12, "", false);
                        break;
                    case 13:
                        //供货申请
                        String url13 = RequestUrlMap.BaseH5Url + "userServiceList/SupplyApplication.html" + "?identification=APP";
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url13, "", false);
                        break;
                    case 14:
                        //成为商户
                        String url14 = RequestUrlMap.BaseH5Url + "invitation/storeInfoApp.html?identification=APP&token=" + SPUtils.getInstance(mActivity).getString("token", "");
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url14, "", false);
                        break;

                    case 15:
                        //橱窗管理
                        NavigationUtils.navigationToWindowManagementActivity(mActivity, null);
                        break;

                    case 16:
                        //用户协议
                        String url16 = RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html?identification=APP&token=" + SPUtils.getInstance(mActivity).getString("token", "");
                        // This is the only service entry that passes true as the last web-view
                        // argument.
                        NavigationUtils.navigationToMallWebDetailActivity(mActivity, url16, "", true);
                        break;


                }
            }
        });
        recyclerMyService.setAdapter(myFragmenOrderAdapter1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileUtils.getBitmapAndSave(mActivity, dyShopQrcode, "xhy_dy_code");
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        smartRefresh.finishRefresh();
        dismiss();
        if (o instanceof PersonInfoBean) {
            PersonInfoBean personInfoBean = (PersonInfoBean) o;
            if (personInfoBean.getData() != null) {
                memberUserBeanData = personInfoBean.getData();
                ReturnDataToView();
            }
        } else if (o instanceof VipProductBean) {
            VipProductBean vipProductBean = (VipProductBean) o;
            if (vipProductBean.getData() != null) {
                // The list is replaced only when the response carries data. With null data, the
                // old goods stay, and the banner is rebuilt from them if any exist.
                goodsList.clear();
                goodsList.addAll(vipProductBean.getData());
            }
            if (goodsList.size() > 0) {
                initBanner();
            }

        }else if (o instanceof UserCenterInfoV2) {
            UserCenterInfoV2 userCenterInfo = (UserCenterInfoV2) o;
            if (userCenterInfo.getData() != null) {
                userCenterInfoData=userCenterInfo.getData();
                initUserCenterData();
            }
        }
        else if (o instanceof UserCenterFansInfoBean) {
            UserCenterFansInfoBean userCenterFansInfoBean = (UserCenterFansInfoBean) o;
            if (userCenterFansInfoBean.getData() != null) {
                userCenterFansInfoBean.getData();
            }
        }
        else if (o instanceof UserCenterOrderInfoBean) {
            UserCenterOrderInfoBean userCenterOrderInfoBean = (UserCenterOrderInfoBean) o;
            if (userCenterOrderInfoBean.getData() != null) {
                UserCenterOrderInfoBean.Data userCenterOrderInfofatas=userCenterOrderInfoBean.getData();
                initOrder(userCenterOrderInfofatas.getUnpaid(),
                        userCenterOrderInfofatas.getPaid(),
                        userCenterOrderInfofatas.getDelivered(),
                        userCenterOrderInfofatas.getEvaluate(),
                        userCenterOrderInfofatas.getEvaluateType()
                );
            }
        }
        else if (o instanceof UserCenterSubscribeNumBean) {
            UserCenterSubscribeNumBean userCenterSubscribeNumBean = (UserCenterSubscribeNumBean) o;
            userCenterSubscribeNumBean.getData();
        }
        else if (o instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) o;
            if (baseStringBean.getData() != null) {
                // Two different requests both return BaseStringBean, and the code field tells them
                // apart. For example, data "3" with code 1001 sets the bargain text to "3个正在还价中",
                // while code 1002 sets the coupon text.
                if (baseStringBean.getCode() == 1001) {
                    //快拍
                    textFlashShot.setText(baseStringBean.getData()+"个正在还价中");
                }else if(baseStringBean.getCode() == 1002){
                    //优惠券
                    textCoupon.setText(baseStringBean.getData()+"张优惠券待消费");
                }
            }
        } else if (o instanceof BargainRecordBean) {
            BargainRecordBean bargainRecordBean = (BargainRecordBean) o;
            if (bargainRecordBean.getData() != null) {
                textAppointment.setText("共有"+bargainRecordBean.getData().getSum()+"次资格");
            }

        } else if (o instanceof BaseBooleanBean) {
            BaseBooleanBean baseBooleanBean = (BaseBooleanBean) o;
            if (baseBooleanBean.getData() != null) {
                // Only code 1002 changes anything here: false hides unPayOrder and true shows it.
                // Code 1001 is accepted and ignored. MerchantRecordBean also sets this view's
                // visibility, so whichever response arrives last decides it.
                if (baseBooleanBean.getCode() == 1002) {
                    if(!baseBooleanBean.getData()){
                        unPayOrder.setVisibility(View.GONE);
                    }else {
                        unPayOrder.setVisibility(View.VISIBLE);
                    }
                }else if(baseBooleanBean.getCode() == 1001){

                }
            }

        } else if (o instanceof MerchantRecordBean) {
            MerchantRecordBean bean = (MerchantRecordBean) o;
            // Success is code 10000 with a record present. In that case the merchant entry is
            // shown and the record id is kept for the URL built in onClick. Any other outcome
            // hides the entry and keeps the previous merchantId.
            if (bean.getCode() == 10000) {
                if (bean.getData()!=null) {
                    unPayOrder.setVisibility(View.VISIBLE);
                    merchantId=bean.getData().getId();
                }else {
                    unPayOrder.setVisibility(View.GONE);
                }
            } else {
                unPayOrder.setVisibility(View.GONE);
            }
        }

        // This check sits outside the else-if chain above. A FareProductBean with data builds a
        // purchase-detail URL from the product id and the stored token, then opens it right away.
        if (o instanceof FareProductBean) {
            FareProductBean bean = (FareProductBean) o;
            if (bean.getData() != null) {
                fareProductBeanData = bean.getData();

                String token = SPUtils.getInstance(mActivity).getString("token", "");
                h5_url = RequestUrlMap.BaseH5Url + "flashshot/purchaseDetail.html?productId=" + fareProductBeanData.getId()
                        + "&token=" + token;
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, h5_url, "", false, true);
            }
        }
    }

    private void initBanner() {
        // The banner gets no titles, and images are loaded with a corner value of 4. Tapping any
        // item opens the member-upgrade goods screen whatever the model is, and fast repeated taps
        // are ignored.
        itemBanner.setAdapter(new BannerAdapter<VipProductBean.Data>(goodsList) {
            @Override
            public void bindTitle(TextView title, VipProductBean.Data model) {

            }

            @Override
            public void bindImage(ImageView imageView, VipProductBean.Data model) {
                GlideUtil.loadImage(mActivity, model.getAlbumPic(), 4.0F, imageView);
            }

            @Override
            public void onItemClicked(int position, VipProductBean.Data model) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToMemberUpgradeGoodsActivity(mActivity, null);
            }
        });
    }


    /**
     * Copies the profile into the header views. Names longer than 14 characters are cut to their
     * first 13 characters plus "...", so a 15-character name shows 13 characters and the ellipsis,
     * while a 14-character name shows in full. Any exception is caught and printed, which skips
     * every step after the one that failed.
     */
    private void ReturnDataToView() {
        try {
            if (!TextUtils.isEmpty(memberUserBeanData.getUsername())) {
                if (memberUserBeanData.getUsername().length() > 14) {
                    userName.setText(memberUserBeanData.getUsername().substring(0, 13) + "...");
                    userName2.setText(memberUserBeanData.getUsername().substring(0, 13) + "...");

                } else {
                    userName.setText(memberUserBeanData.getUsername());
                    userName2.setText(memberUserBeanData.getUsername());
                }
            }


            // A null icon leaves the default head images set in requestData.
            if (memberUserBeanData.getIcon() != null) {
                GlideUtil.loadCircleImage(mActivity, memberUserBeanData.getIcon(), R.drawable.icon_default_head_circle, userHeader);
                GlideUtil.loadCircleImage(mActivity, memberUserBeanData.getIcon(), R.drawable.icon_default_head_circle, userHeader2);
            }

            // The badge and the upgrade-banner choice below both come from this value. Identity 1
            // or 2 shows a badge, and any other value hides it. Identity 0 shows upgradeBg, while
            // any other value, including 1 and 2, shows upgradeBg2.
            memberLevelId = memberUserBeanData.getIdentity();

            if (memberLevelId == 1) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.mipmap.icon_vip1);
            } else if (memberLevelId == 2) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.mipmap.icon_vip2);
            } else {
                vipIcon.setVisibility(View.GONE);
            }


            if (memberLevelId == 0) {
                upgradeBg.setVisibility(View.VISIBLE);
                upgradeBg2.setVisibility(View.GONE);
            } else {
                upgradeBg2.setVisibility(View.VISIBLE);
                upgradeBg.setVisibility(View.GONE);
            }

            taskLL.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the earnings card and invite-code row from user-center data, then rebuilds the service
     * list. Amounts pass through StringUtils.formatDoublePointTwoV3. As in ReturnDataToView, one
     * caught exception skips the remaining steps.
     */
    private void initUserCenterData() {
        try {
            dyShopQrcode=userCenterInfoData.getDyQrCode();
            // An empty invite code hides the whole invite row, so its copy tap can't be reached.
            // Otherwise the row shows the code after the label "邀请码：".
            if(TextUtils.isEmpty(userCenterInfoData.getInviteCode())){
                inviteCodeRl.setVisibility(View.GONE);
            }else {
                inviteCodeRl.setVisibility(View.VISIBLE);
                inviteCode.setText("邀请码："+userCenterInfoData.getInviteCode());
            }
            myEarnings.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getTotalRevenue()));
            invitePeopleNum.setText("");
            textToBeReceived.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getWaitAmount()));
            textPromotionPrediction.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getMonthPredict()));
            textEstimateForMonth.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getSpreadPredict()));
            textFansNum.setText(userCenterInfoData.getSumFans()+"个粉丝");
            LogUtils.d("test","userCenterInfoData.getSumFans()="+userCenterInfoData.getSumFans());
            String[] myServices ;
            int[] myServicesId ;

            // The shop flags and memberLevelId choose among four branches, and each one produces
            // the same ten entries: the initial nine plus id 14, "成为商户". The list is cleared and
            // refilled in place, and then the existing adapter is notified instead of being
            // rebuilt.
            if(userCenterInfoData.getIsEshop()==2||userCenterInfoData.getIsMerchantStore()==2){
                if(memberLevelId>0){
                    myServices = new String[]{"我的订阅", "我的导师", "达人权益", "收货地址",
                            "微信小程序", "新手指引", "专属海报","成为商户", "橱窗管理", "用户协议"};
                    myServicesId = new int[]{0, 2, 3, 4, 6, 7,8,14,15,16};
                }else {
                    myServices = new String[]{"我的订阅", "我的导师", "达人权益", "收货地址",
                            "微信小程序", "新手指引", "专属海报","成为商户", "橱窗管理", "用户协议"};
                    myServicesId = new int[]{0, 2, 3, 4, 6, 7,8,14,15, 16};
                }

                myServiceLocalBeanList.clear();
                for (int i = 0; i < myServices.length; i++) {
                    MyServiceLocalBean myServiceLocalBean = new MyServiceLocalBean();
                    myServiceLocalBean.setId(myServicesId[i]);
                    myServiceLocalBean.setTitle(myServices[i]);
                    myServiceLocalBeanList.add(myServiceLocalBean);
                }
                myFragmenOrderAdapter1.notifyDataSetChanged();
            }else {
                if(memberLevelId>0){
                    myServices = new String[]{"我的订阅", "我的导师", "达人权益", "收货地址",
                            "微信小程序", "新手指引", "专属海报","成为商户", "橱窗管理", "用户协议"};
                    myServicesId = new int[]{0, 2, 3, 4, 6, 7,8,14,15,16};
                }else {
                    myServices = new String[]{"我的订阅", "我的导师", "达人权益", "收货地址",
                            "微信小程序", "新手指引", "专属海报","成为商户", "橱窗管理", "用户协议"};
                    myServicesId = new int[]{0, 2, 3, 4, 6, 7,8,14,15, 16};
                }
                myServiceLocalBeanList.clear();
                for (int i = 0; i < myServices.length; i++) {
                    MyServiceLocalBean myServiceLocalBean = new MyServiceLocalBean();
                    myServiceLocalBean.setId(myServicesId[i]);
                    myServiceLocalBean.setTitle(myServices[i]);
                    myServiceLocalBeanList.add(myServiceLocalBean);
                }
                myFragmenOrderAdapter1.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
        smartRefresh.finishRefresh();
    }

    @Override
    public void onOver() {
        dismiss();
        smartRefresh.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("test", "onResume");
        getData();
    }

    /**
     * Sends the seven requests that feed onRequestSucess. It returns early, ending any refresh,
     * when called within 1000 ms of the last accepted call. For example, a resume at t = 0
     * followed by a pull at t = 600 fetches only once. lastClickTime is updated before the
     * requests go out, so a request that fails still counts toward the throttle.
     */
    private void getData() {
        try {
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastClickTime < 1000) {
                smartRefresh.finishRefresh();
                dismiss();
                return;
            }
            lastClickTime = nowTime;
            presenter.getMemberInfo();
            presenter.getUserCenterInfo();
            presenter.getMerchantRecordV2();
            presenter.getOrderCount();
            presenter.getMyBargainCountRecord(1);
            presenter.getMyRoomNumber();
            presenter.getCouponOrderNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        LogUtils.d("test", "onPause");
    }

    /**
     * Looks up every view from the inflated layout and registers the fixed views for onClick. Each
     * id must exist in layout_main_my, because a missing view makes findViewById return null, and
     * the setOnClickListener calls below then fail.
     */
    private void initView(View mainView) {
        smartRefresh = (SmartRefreshLayout) mainView.findViewById(R.id.smartRefresh);
        nestedScrollView = (NestedScrollView) mainView.findViewById(R.id.nestedScrollView);
        headerLL = (LinearLayoutCompat) mainView.findViewById(R.id.headerLL);
        tabMyFans = (LinearLayoutCompat) mainView.findViewById(R.id.tabMyFans);
        rlUserHead = (RelativeLayout) mainView.findViewById(R.id.rl_user_head);
        unPayOrder = (RelativeLayout) mainView.findViewById(R.id.unPayOrder);
        textFansNum = (TextView) mainView.findViewById(R.id.textFansNum);
        userHeader = (OvalImageView) mainView.findViewById(R.id.userHeader);
        service = (AppCompatImageView) mainView.findViewById(R.id.service);
        noLoginText = (TextView) mainView.findViewById(R.id.noLoginText);
        hasLogin = (LinearLayoutCompat) mainView.findViewById(R.id.hasLogin);
        userName = (AppCompatTextView) mainView.findViewById(R.id.userName);
        vipIcon = (AppCompatImageView) mainView.findViewById(R.id.vipIcon);
        vipRl = (RelativeLayout) mainView.findViewById(R.id.vipRl);
        levelText = (AppCompatTextView) mainView.findViewById(R.id.levelText);
        inviteCodeRl = (RelativeLayout) mainView.findViewById(R.id.inviteCodeRl);
        inviteCodeLL = (LinearLayoutCompat) mainView.findViewById(R.id.inviteCodeLL);
        inviteCode = (AppCompatTextView) mainView.findViewById(R.id.inviteCode);
        cardLL = (LinearLayoutCompat) mainView.findViewById(R.id.cardLL);
        attentionIcon = (AppCompatImageView) mainView.findViewById(R.id.attentionIcon);
        myEarnings = (AppCompatTextView) mainView.findViewById(R.id.myEarnings);
        invitePeopleNum = (AppCompatTextView) mainView.findViewById(R.id.invitePeopleNum);
        textToBeReceived = (AppCompatTextView) mainView.findViewById(R.id.textToBeReceived);
        textEstimateForMonth = (AppCompatTextView) mainView.findViewById(R.id.textEstimateForMonth);
        textPromotionPrediction = (AppCompatTextView) mainView.findViewById(R.id.textPromotionPrediction);
        upgradeBg = (AppCompatImageView) mainView.findViewById(R.id.upgradeBg);
        upgradeBg2 = (AppCompatImageView) mainView.findViewById(R.id.upgradeBg2);
        tabFlashShot = (LinearLayoutCompat) mainView.findViewById(R.id.tabFlashShot);
        textFlashShot = (AppCompatTextView) mainView.findViewById(R.id.textFlashShot);
        tabAppointment = (LinearLayoutCompat) mainView.findViewById(R.id.tabAppointment);
        textAppointment = (AppCompatTextView) mainView.findViewById(R.id.textAppointment);
        tabCoupon = (LinearLayoutCompat) mainView.findViewById(R.id.tabCoupon);
        textCoupon = (AppCompatTextView) mainView.findViewById(R.id.textCoupon);
        textViewAllOrder = (LinearLayoutCompat) mainView.findViewById(R.id.textViewAllOrder);
        recyclerOrder = (RecyclerView) mainView.findViewById(R.id.recyclerOrder);
        courseBg = (AppCompatImageView) mainView.findViewById(R.id.courseBg);
        MerchantLL = (LinearLayoutCompat) mainView.findViewById(R.id.MerchantLL);
        textMerchantBackground = (LinearLayoutCompat) mainView.findViewById(R.id.textMerchantBackground);
        recyclerMerchantServices = (RecyclerView) mainView.findViewById(R.id.recyclerMerchantServices);
        taskLL = (LinearLayoutCompat) mainView.findViewById(R.id.taskLL);
        textMoreTask = (LinearLayoutCompat) mainView.findViewById(R.id.textMoreTask);
        textTaskProgressNum = (AppCompatTextView) mainView.findViewById(R.id.textTaskProgressNum);
        progressLL1 = (LinearLayoutCompat) mainView.findViewById(R.id.progressLL1);
        progressImage1 = (AppCompatImageView) mainView.findViewById(R.id.progressImage1);
        progressText1 = (AppCompatTextView) mainView.findViewById(R.id.progressText1);
        progressLL2 = (LinearLayoutCompat) mainView.findViewById(R.id.progressLL2);
        progressImage2 = (AppCompatImageView) mainView.findViewById(R.id.progressImage2);
        progressText2 = (AppCompatTextView) mainView.findViewById(R.id.progressText2);
        progressLL3 = (LinearLayoutCompat) mainView.findViewById(R.id.progressLL3);
        progressImage3 = (AppCompatImageView) mainView.findViewById(R.id.progressImage3);
        progressText3 = (AppCompatTextView) mainView.findViewById(R.id.progressText3);
        recyclerMyService = (RecyclerView) mainView.findViewById(R.id.recyclerMyService);
        titleBar = (RelativeLayout) mainView.findViewById(R.id.titleBar);
        spaceView = (View) mainView.findViewById(R.id.spaceView);
        headerLL2 = (LinearLayoutCompat) mainView.findViewById(R.id.headerLL2);
        userHeader2 = (OvalImageView) mainView.findViewById(R.id.userHeader2);
        userName2 = (AppCompatTextView) mainView.findViewById(R.id.userName2);
        topLogo1 = (AppCompatImageView) mainView.findViewById(R.id.topLogo1);
        vipGoods = (AppCompatImageView) mainView.findViewById(R.id.vipGoods);
        itemBanner = (BannerView) mainView.findViewById(R.id.itemBanner);
        topLogo2 = (AppCompatImageView) mainView.findViewById(R.id.topLogo2);
        topLogo3 = (AppCompatImageView) mainView.findViewById(R.id.topLogo3);

        // Each view registered here is handled by its id in onClick. A view that is bound but not
        // registered, such as the task progress texts, does not respond to taps.
        setOnClickListener(tabMyFans);
        setOnClickListener(vipGoods);
        setOnClickListener(topLogo1);
        setOnClickListener(topLogo2);
        setOnClickListener(topLogo3);
        setOnClickListener(inviteCodeLL);
        setOnClickListener(cardLL);
        setOnClickListener(attentionIcon);
        setOnClickListener(upgradeBg);
        setOnClickListener(upgradeBg2);
        setOnClickListener(tabFlashShot);
        setOnClickListener(tabAppointment);
        setOnClickListener(tabCoupon);
        setOnClickListener(courseBg);
        setOnClickListener(textMerchantBackground);
        setOnClickListener(textViewAllOrder);
        setOnClickListener(textMoreTask);
        setOnClickListener(progressLL1);
        setOnClickListener(progressLL2);
        setOnClickListener(progressLL3);
        setOnClickListener(userHeader);
        setOnClickListener(userHeader2);
        setOnClickListener(unPayOrder);
        setOnClickListener(service);//客服
    }


    /**
     * Points the given view's clicks to this fragment's onClick.
     */
    public void setOnClickListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_my;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.userHeader:
            case R.id.userHeader2:
                NavigationUtils.navigationToPersonInfoActivity(mActivity);
                break;

            case R.id.unPayOrder:
                //成为商户
                h5_url = RequestUrlMap.BaseH5Url + "invitation/storeInfoApp.html?identification=APP&merchantListId="+merchantId+"&token=" + SPUtils.getInstance(mActivity).getString("token", "");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, h5_url, "", false);
                break;

            case R.id.attentionIcon:
                //收益说明
                h5_url = RequestUrlMap.BaseH5Url + "userServiceList/incomeExplain.html" + "?identification=APP";
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, h5_url, "", false);
                break;
            case R.id.vipGoods:
                //去升级
                NavigationUtils.navigationToMemberUpgradeGoodsActivity(mActivity, null);
                break;

            case R.id.cardLL:
                //我的收益界面
                isVip = !isVip;
                if (isVip) {
                    NavigationUtils.navigationToTeamMyEarningsActivity(mActivity);

                } else {
                    NavigationUtils.navigationToTeamMyEarningsActivity(mActivity);
                }
                break;

            case R.id.tabFlashShot:
                //我的还价
                NavigationUtils.navigationToMyCounterOffActivity(mActivity, 0, true);
                break;

            case R.id.tabAppointment:
                NavigationUtils.navigationToCounterOffChanceActivity(mActivity,null);
                break;

            case R.id.tabCoupon:
                //待消费
                NavigationUtils.navigationToMyOrderListActivity(mActivity, 0, false);
                break;

            case R.id.textMerchantBackground:

                if (memberUserBeanData != null) {
                    String url = "?phone=" + memberUserBeanData.getPhone();
                    NavigationUtils.navigationToWxMiniProgram(mActivity, true, url);
                } else {
                    NavigationUtils.navigationToWxMiniProgram(mActivity, true, "");
                }
                break;

            case R.id.textViewAllOrder:
                //查看全部订单
                NavigationUtils.navigationToMyOrderListActivity(mActivity, 0);
                break;
            case R.id.courseBg:
                //学院
                NavigationUtils.navigationToCollegeActivity(mActivity);
                break;

            case R.id.inviteCodeLL:
                //邀请码
                if(userCenterInfoData==null){
                    return;
                }
                // Copies the current invite code and shows a success toast.
                CopyUtils.copyLink(mActivity, userCenterInfoData.getInviteCode());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;

            case R.id.textMoreTask:
                //更多任务
                ToastUtil.showCenterToast(mActivity,ToastUtil.toastText);
                break;

            // These three tiles are registered for clicks but do nothing when tapped.
            case R.id.progressLL1:
                break;

            case R.id.progressLL2:
                break;

            case R.id.progressLL3:
                break;

            case R.id.tabMyFans:
                //我的团队界面
                if(userCenterInfoData==null){
                    return;
                }
                if(memberLevelId == -1){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("sumFans",userCenterInfoData.getSumFans());
                bundle.putInt("vipFans",userCenterInfoData.getVipFans());
                bundle.putInt("plainFans",userCenterInfoData.getPlainFans());
                bundle.putInt("memberLevelId",memberLevelId);
                NavigationUtils.navigationToMyTeamActivity(mActivity, bundle);
                break;
            case R.id.upgradeBg:
            case R.id.upgradeBg2:
                //升级
                NavigationUtils.navigationToMemberCenterActivity(context, null);
                break;

            case R.id.topLogo1:
                //签到
                h5_url = RequestUrlMap.BaseH5Url + "userServiceList/integralSign.html" + "?identification=APP";
                NavigationUtils.navigationToMallWebDetailActivity(context, h5_url, "", false);
                break;
            case R.id.topLogo3:
                //设置
                NavigationUtils.navigationToSettingActivity(mActivity);
                break;

            case R.id.topLogo2:
                //我的小程序
                if (memberUserBeanData != null) {
                    String url = "?phone=" + memberUserBeanData.getPhone();
                    NavigationUtils.navigationToWxMiniProgram(mActivity, true, url);
                } else {
                    NavigationUtils.navigationToWxMiniProgram(mActivity, true, "");
                }

                break;

            case R.id.service:
                //客服
                ((MainActivity) mActivity).navigationToChat();
                break;

        }
    }

}
