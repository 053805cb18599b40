/*
 * Runs a member upgrade product page. The presenter fetches product detail, member info, reviews
 * and share data, and onRequestSucess renders each reply according to its type. A square banner
 * loops on a handler timer, and a tab strip follows and drives the sections of a custom scroll
 * view. A full-screen review panel loads comments in pages of ten. A WebSocket listener hands text
 * messages to a main-thread handler that refreshes a scrolling list of users who joined, while the
 * lifecycle callbacks send join, refresh and leave messages and rebuild the socket after a
 * failure. Sharing builds a poster with a QR bitmap and passes it to WeChat through ShareUtilsNew.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.ProductVideoActivity;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV4;
import priteria.huaniupaipai.com.activity.adapter.OtherRoomPeopleAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductBannerMemberAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductEvaluationsAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.AuctionChatListBean;
import priteria.huaniupaipai.com.framework.bean.AuctionDialogLocalRecord;
import priteria.huaniupaipai.com.framework.bean.AuctionProductBean;
import priteria.huaniupaipai.com.framework.bean.AuctionSubscribeInfoBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListCopyBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductUserBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.bean.ShareToWxBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomListBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainV2Bean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.ImageBigUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.QrCodeUtil;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;
import priteria.huaniupaipai.com.framework.view.CustomScrollView;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowComment;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.TabLayout;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The activity is its own click listener and the presenter's callback target. Presenter replies
 * come back through onRequestSucess, onError and onOver, and each of these starts by closing the
 * loading indicator.
 */
public class MemberUpgradeActivityV3 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout bannerNumRel;
    private TextView bannerNum;
    private BannerView banner;
    private TabLayout tabLayout;
    private RelativeLayout header;
    private RelativeLayout tabBg;
    private LinearLayout container;
    private LinearLayout view2;
    private LinearLayout viewParameter, stockLin;
    private CustomScrollView nestedScrollView;
    private List<LinearLayout> mTabList;
    private TextView title, finishText, noEvaluationText;
    private TextView stock, postageText;
    private TextView earnings;
    private TextView dialogContent, evaluateNum, needCounterPeople;
    private TextView noStock, commonTitle2;
    private TextView startPrice, endPrice, marketPrice, commentTotalNum, startPrice3;
    private TextView startPrice2, endPrice2, marketPrice2, endPrice3, moreRoomBtn;
    private RelativeLayout dialogTime, commonBack2;
    private View titleBg;
    private LinearLayoutCompat counterOfferBtn, loadMoreRoom, isCounterOfferLin, roomLinV2, collectBtn, moreBtn, bottomView, subscribeBtn;
    private AppCompatImageView collectImage;
    private TextView collectText;
    private AppCompatImageView subscribeImage;
    private TextView subscribeText;
    /**
     * 轮播图
     */
    private ViewPager viewpagerBanner;
    private CountdownView countdownViewIng;
    /**
     * Filled from the PersonInfoBean reply, together with inviteCode and myIdentity; both start as
     * empty strings so they are never null before that reply.
     */
    String resultName = "", resultIcon = "";
    private TextView counterOfferTitle;
    private TextView counterOfferContent;
    private LinearLayoutCompat counterOfferList;
    private RecyclerView recyclerIng;
    private RecyclerView recyclerProduct;
    private TextView pileLayoutIngTitle;
    private PileLayout pileLayoutIng;
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private TextView currentPeopleCount;
    private TextView currentProgressCount;
    private PileLayout currentPileLayout;
    private AppCompatImageView currentPileLayoutRight;
    private RecyclerView currentRecycler;
    private LinearLayoutCompat progressLin;
    private ProgressBar progressBar;
    private TextView progressPrice1, progressPrice2, progressPrice3;
    private RecyclerView recyclerEvaluate, recyclerComment;
    private RecyclerView recyclerRoom, goodsDetailsRecycler;
    private PersonInfoBean.Data personInfoBeanData;
    private TextView saleMonth, preTimeText;
    private LinearLayoutCompat preSaleLin, priceLinMy, priceLinOther;
    private LinearLayout earningsLin;
    private RelativeLayout dialogComment;

    private LinearLayoutCompat moreRoomBtnV2;
    private LinearLayoutCompat friendLin;
    private AppCompatImageView friendCover;
    private TextView friendName;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private LinearLayoutCompat roomInfoLin;
    private TextView makeRangeTextView;

    private TextView roomNo;
    private View animView1, animView2, animView3, animView4;
    private RelativeLayout auctionOver;
    private TextView roomStatusText;
    private AppCompatImageView redPackage;
    private TextView auctionSingleEarnings2;
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    private double totalIncome;
    private double income;
    private String inviteCode;
    private int memberLevelId;
    private AddressSingleBean.Data addressSingleBeanData;
    private LinearLayoutCompat commentLin, productLin;
    private WarpLinearLayout wrapComment;
    private RelativeLayout commonRightBen, commonBack;
    private TextView commonTitle;
    private AppCompatImageView imageBack;
    private AppCompatImageView imageRight;
    private String productImage, productName, productPic;
    private TextView buyBtn, buyBtnV2, submitText;
    private AppCompatImageView submitImage;
    private double savePrice;
    private TextView searchProductBtn;
    private LinearLayoutCompat searchLin;
    private TextView editSearchProduct;

    private Bundle bundle;
    private LinearLayoutCompat submitLin;
    private RelativeLayout submit;

    private TextView auctionSingleEarnings;
    private RelativeLayout auctionOve;
    private TextView auctionOverPric, auctionOverPricTitle;
    private TextView auctionOverPrice, auctionOverPriceTitle;

    private CounterOffRecordListAdapter counterOffRecordListAdapter;
    private AuctionRecordListAdapter auctionRecordListAdapter;

    private boolean showMoney;

    private TextView againBtn;
    private IsCounterOfferAdapterV4 isCounterOfferAdapter;
    private IsCounterOfferAdapterV2 isCounterOfferAdapterV2;
    private ObservableList<AuctionChatListBean> chatList = new ObservableArrayList<>();

    /**
     * True from the user's first touch-down on the scroll view until a tab is tapped. Only while
     * it is true does scrolling move the tab indicator, so the smooth scroll started by a tab tap
     * cannot drag the indicator to other sections on its way.
     */
    boolean isScroll;
    private boolean isGoSettingPassword;
    private BaseDialog baseDialog, showAuctionSuccess, showAuctionFail, showAuctionFail2;
    private BaseDialog baseTimeOutDialog, baseSuccessDialog, baseFailDialog, baseCancelDialog;
    BaseDialog baseFrozenDialog;

    private double finalPrice;

    int productId;
    /**
     * shopType is set to 1 in initData and passed unchanged to the subscribe, cancel-subscribe and
     * getProductById requests and to the order bundle.
     */
    private int shopType = -1, shotStatus = -1, userId;
    private Bundle intentBundle;
    /**
     * Set to 0 in initData. Zero selects the two-argument socket messages (no room), any other
     * value selects the three-argument form with roomId, and getRoomId returns it first when it is
     * non-zero.
     */
    private int intentRoomId;
    private int intentUserId;
    private int addressId = -1;
    private ConstraintLayout roomLin;

    private boolean isAuctionFinish;
    private BaseBooleanBean baseBooleanBean;
    private AuctionDialogLocalRecord auctionDialogLocalRecord;
    private Boolean isPayBond = false;
    private String payBtn = "";
    /**
     * Kept as a string and inserted as the c= part of the applet share scene built in
     * getWxShareAppletV2.
     */
    private String roomId = "-1";
    private int currentRoomStatus = 0, preSaleStatus;
    private String dialogName = "", dialogPhoneNumber = "", dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;

    private List<ViewStockBean.Data> listStock = new ArrayList<>();

    private SocketRoomDetailsBean roomBean;

    private AuctionProductBean.Data auctionProductBeanData;
    private AuctionSubscribeInfoBean.Data auctionSubscribeInfoBeanData;
    private NeedPayBondInfo.Data needPayBondInfoData;
    /**
     * 是否加入房间
     */
    private boolean isJoinRoom = false;
    private int auctionId1;
    private RoomIdBean.Data roomIdBeanData;
    private List<RoomIdBean.RoomList> otherRoomList = new ArrayList<>();
    private AutoPollRecyclerView recyclerNewUserAdd;
    private boolean hasAddListener;
    private int memberId = 0;
    private ShareBean.Data shareBeanData;
    private String currentAuctionSkuId;
    private List<AttributeBean.Data> attributeList = new ArrayList<>();
    private List<String> listAuctioningPic = new ArrayList<>();
    /**
     * Not read anywhere in the shown methods.
     */
    private int currentTime = 6;
    /**
     * 滚动消息的adapter
     */
    private AuctionAddPeopleAdapterV2 auctionAddPeopleAdapter;
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    /**
     * 商品详情
     */
    private ProductBean.Data productBeanData;
    /**
     * 房间信息
     */
    private ProductRoomInfoBean.Data productRoomInfoBeanData;
    private MemberUserBean.DataBean memberUserBeanData;
    /**
     * -1 until a PersonInfoBean reply arrives. After that, 0 enables buyBtnV2 and lets a click
     * open the confirm-order screen, and any value above 0 dims the button and shows the earnings
     * row.
     */
    private int myIdentity = -1;
    private boolean needShowDialog;

    private int counterOffType;
    private int counterOfferSkuId;

    private ViewStockBean viewStockBean;

    private ProductEvaluationsAdapter productEvaluationsAdapter, productEvaluationsAdapterDialog;
    private DialogFragmentWindowMoreRoom dialogFragmentWindow;
    private DialogFragmentWindowMoreRecord dialogFragmentWindowMoreRecord;
    private DialogFragmentWindowComment windowComment;
    private LocationBean locationBean;
    private Bitmap imageBase64, mBitmap, mBitmapSave, qrBitmap;
    private String qrImage, page;
    private String share_contentText, share_h5Link, share_pic, share_title, share_wxLink;
    private boolean isCheckH5, isShowResult;
    private int isRoomId, roomStatus, roomUserVoListLength, productRoomPage, returnType = -1;
    private Object minNumber;
    private Runnable refreshRunnable;
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    private List<ProductUserBean.Data> productUserBeanData = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    /**
     * Overwritten with the robBuy field of any socket text message that carries one.
     */
    private int robBuy = 0;
    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    /**
     * One-based page number for the review panel. It is reset to 1 whenever the panel opens or the
     * filter changes, and increased only by the scroll listener.
     */
    int evaluatePage;
    /**
     * Filter passed to getEvaluateProductListV2. The allBtn path sets it to 0, and the tag chips
     * in initEvaluateDialog set it to the chip index plus one.
     */
    int evaluateListType = 0;
    int evaluateId = 0;

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views that initView registers with this listener but that have no case below, such as
        // redPackage, submit or noStock, reach default and are ignored.
        switch (view.getId()) {
            case R.id.collectBtn:
            case R.id.commonRightBtn:
                // Both buttons check member status first; the share runs only for an account
                // that may share.
                presenter.getMemberStatusV1(new MemberUpgradeActivityV3ShareCheck(this));
                break;
            case R.id.moreBtn:
                // Opens the cancel-counter-offer tips dialog. What happens on confirm is decided
                // by the MemberUpgradeActivityV3CancelCounterOffTips callback object built with
                // this activity.
                DialogInstance.showCancelCounterOffTips(getSupportFragmentManager(), mActivity, new MemberUpgradeActivityV3CancelCounterOffTips(this));
                break;
            case R.id.subscribeBtn:
                // The selected state of subscribeImage is the local record of subscription. It is
                // flipped only when the reply codes 1007 (subscribed) and 10071 (cancelled) come
                // back in onRequestSucess, not here.
                if (!subscribeImage.isSelected()) {
                    showLoading();
                    presenter.subscribe(productId, shopType);
                } else {
                    showLoading();
                    presenter.cancelSubscribe(productId, shopType);
                }
                break;
            case R.id.viewParameter:
                DialogInstance.showGoodsAttribute(getSupportFragmentManager(), mActivity, attributeList);
                break;
            case R.id.buyBtnV2:
                // -1 means the member info has not arrived yet, so a click before that reply does
                // nothing.
                if (myIdentity == -1) {
                    return;
                }
                if (myIdentity == 0) {
                    // Passes the activity's own intent extras on unchanged, so the confirm-order
                    // screen receives the same productId this page was opened with.
                    NavigationUtils.navigationToMemberConfirmOrderActivityV2(mActivity, getIntent().getExtras());
                }
                break;
            case R.id.allBtn:
                // Opening the panel always starts fresh: page 1, empty list, filter 0. It then
                // requests the first page and the per-type counts, whose reply rebuilds the filter
                // chips.
                dialogComment.setVisibility(View.VISIBLE);
                evaluatePage = 1;
                mEvaluateListDialog.clear();
                evaluateListType = 0;
                presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
                presenter.evaluateProductAmount(productId);
                // The paging listener is attached only on API 23 and above, and hasAddListener
                // keeps it to one instance even though the panel can be opened many times.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    if (!hasAddListener) {
                        hasAddListener = true;
                        recyclerComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // Loads more when the first visible row is within ten rows of
                                    // the end. For example, with 20 loaded and the first visible
                                    // row at 12, 12 + 10 >= 20 passes.
                                    if (((GridLayoutManager) recyclerComment.getLayoutManager()).findFirstVisibleItemPosition() + 10 >= mEvaluateListDialog.size()) {
                                        // A full page is ten items, so a size that is a multiple
                                        // of ten means more may exist. With 20 loaded the next
                                        // request is page 3. With 25 loaded, 25 % 10 is 5, so the
                                        // last page was partial and nothing more is requested.
                                        if (mEvaluateListDialog.size() >= 10 && mEvaluateListDialog.size() % 10 == 0) {
                                            evaluatePage += 1;
                                            presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.commonBack2:
                // Hides the panel but keeps its list and page, though the next allBtn click clears
                // both.
                dialogComment.setVisibility(View.GONE);
                break;
            case R.id.searchLin:
            case R.id.editSearchProduct:
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
            case R.id.commonBack:
                // finishActivity comes from BaseActivity, and both the back button and the
                // FINISH_ACTIVITY result use it.
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        // The presenter is given this activity as its callback, so every request issued below
        // answers into onRequestSucess.
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_upgrade_v3;
    }


    /**
     * Ends the EventBus registration, sends the leave message (type 2, in the form chosen by
     * intentRoomId), then closes the socket and drops any pending share retry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (intentRoomId == 0) {
            sendMessage(2, productId);
        } else {
            sendMessage(2, productId, intentRoomId);
        }
        // Code 1001 is the WebSocket "going away" close status; this leave path passes no reason
        // string.
        disconnect(1001, null);
        handlerPin.removeCallbacks(pinTimeOut);
    }

    private boolean isPause, isPause2;

    /**
     * Returns true from onPause until the end of the next onResume.
     */
    public boolean getPauseStauts() {
        return isPause;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // isPause tells onResume that it is a return from the background. isPause2 stops
        // mMessageHandler from rebuilding the socket while the page is hidden.
        isPause = true;
        isPause2 = true;
        // Stops the banner auto-advance while hidden. onResume posts it again, so only one loop
        // runs at a time.
        mHandler2.removeCallbacks(mLoopRunnable2);
    }

    /**
     * Set by WsListener.onFailure and consumed by onResume, which then rebuilds the socket instead
     * of sending a refresh.
     */
    private boolean onFailure;

    @Override
    protected void onResume() {
        super.onResume();
        mHandler2.postDelayed(mLoopRunnable2, mDelayedTime);
        // Member info is requested on every resume, so the identity-based state of buyBtnV2 and
        // the earnings row follows any change made on another screen.
        presenter.getMemberInfo();
        LogUtils.d("test", "onResume intentRoomId=" + intentRoomId);
        isPause2 = false;
        if (intentRoomId == 0) {
            // On the first resume after initData, isPause is still false, so nothing is sent. Only
            // a return from the background triggers a reconnect or a refresh.
            if (isPause) {
                if (onFailure) {
                    onFailure = false;
                    // The old socket is closed and dropped before initSocket, so the two are never
                    // both referenced. If it is already null here, the close call throws.
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "onFailure 主动重连！");
                    mWebSocket = null;
                    initSocket();
                } else {
                    // Type 4 asks for a fresh state after a pause that saw no failure. Type 5 does
                    // the same but carries the room id.
                    sendMessage(4, productId);
                }
            }
        } else {
            if (isPause) {
                if (onFailure) {
                    onFailure = false;
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "onFailure 主动重连！");
                    mWebSocket = null;
                    initSocket();
                } else {
                    sendMessage(5, productId, getRoomId());
                }
            }
        }
        // Cleared only after both branches have read it, so the next resume without an onPause in
        // between sends nothing.
        isPause = false;
    }

    @Override
    protected void initData() {
        // 注册EventBus
        EventBus.getDefault().register(this);
        // mActivity must be set before presenter.initData and initView, because the adapters,
        // layout managers and dialogs created there all receive it.
        mActivity = this;
        presenter.initData(mActivity);
        intentBundle = getIntent().getExtras();
        // 初始化控件
        initView();
        // Blocks buying until a PersonInfoBean reply proves identity 0. The reply also sets the
        // clickable state again for other identities.
        buyBtnV2.setClickable(false);
        productId = intentBundle.getInt("productId", 0);
        shopType = 1;
        intentRoomId = 0;
        // Both ids are read from the same saved "userId" key, with 0 when nothing is stored.
        intentUserId = userId = SPUtils.getInstance(mActivity).getInt("userId", 0);

        LogUtils.d("test", "roomId=" + roomId);
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "productId=" + productId);
        LogUtils.d("test", "shopType=" + shopType);
        memberId = SPUtils.getInstance(mActivity).getInt("userId", 0);
        // The ProductBean reply to this call stores productBeanData and fills the banner, title,
        // price, detail images and earnings through initProductInfo.
        presenter.getVipProductByIdDetails(productId);
        postageText.setText("包邮");
        isCounterOfferLin.setVisibility(View.GONE);
        auctionSingleEarnings.setVisibility(View.VISIBLE);

        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        againBtn.setVisibility(View.GONE);
        submitLin.setVisibility(View.VISIBLE);

        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.GONE);
        roomLinV2.setVisibility(View.GONE);
        roomLin.setVisibility(View.GONE);
        initSocket();
        // A one-shot timer sends a type 4 refresh ten seconds after start. Its run method executes
        // on the Timer's own thread, not the main thread.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                sendMessage(4, productId);
            }
        };
        timer.schedule(timerTask, 10 * 1000);
    }

    /**
     * Reloads both review lists, the inline one and page 1 of the panel with the current filter.
     * It is triggered by the REFRESH_EVALUATE event after a review changes.
     */
    private void initEvaluate() {
        mEvaluateList.clear();
        evaluatePage = 1;
        presenter.getEvaluateProductList(productId);
        evaluatePage = 1;
        mEvaluateListDialog.clear();
        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
    }

    /**
     * Created while the activity is built on the main thread, so it runs on the main looper.
     * Socket callbacks arrive on OkHttp's thread and post here, so the view updates below happen
     * on the UI thread.
     */
    Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // what 1 carries a raw JSON text frame from onMessage, and what 2 is the reconnect
            // request from onFailure.
            if (message.what == 1) {
                String text = (String) message.obj;
                try {
                    try {
                        JSONObject obj = new JSONObject(text);
                        if (obj.has("robBuy")) {
                            robBuy = obj.getInt("robBuy");
                        }
                        if (obj.has("messageType")) {
                            int messageType = obj.getInt("messageType");
                            Gson gson = new Gson();
                            switch (messageType) {
                                case 1:
                                    // The join list is shown only when no room id was passed, and
                                    // updates are skipped while Utils.isFastDoubleClick(200)
                                    // reports true, which thins out bursts of join messages.
                                    if (!Utils.isFastDoubleClick(200) && intentRoomId == 0) {//用户加入房间监听
                                        SocketRoomListBean socketRoomListBean = gson.fromJson(text, SocketRoomListBean.class);
                                        if (socketRoomListBean != null && socketRoomListBean.getUserList() != null) {
                                            if (socketRoomListBean.getUserList().size() > 0) {
                                                roomUserList.clear();
                                                roomUserList.addAll(socketRoomListBean.getUserList());
                                                auctionAddPeopleAdapter.notifyDataSetChanged();
                                                // Auto-poll starts only with more than two users and
                                                // stops when the list arrives empty. A list of one
                                                // or two entries is shown but leaves the poll state
                                                // as it was.
                                                if (roomUserList.size() > 2) {
                                                    recyclerNewUserAdd.start();
                                                }
                                            } else {
                                                recyclerNewUserAdd.stop();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }

                        if (obj.has("success")) {
                            String success = obj.getString("success");
                            if (obj.has("message")) {
                                String str = obj.getString("message");
                                // Any frame with success "false" and a message shows that message
                                // in a type-2 toast dialog, whatever its messageType.
                                if (success.equalsIgnoreCase("false")) {
                                    DialogInstance.showToastDialog(mActivity, str, 2);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == 2) {//重连
                LogUtils.e("test", "主动重连！");
                LogUtils.e("test", "isPause2=" + isPause2);
                // While paused, the reconnect is left to onResume, which sees the onFailure flag
                // and rebuilds the socket there.
                if (!isPause2) {
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "主动重连2！");
                    mWebSocket = null;
                    initSocket();
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    /**
     * Interval in milliseconds between banner advances and between idle re-checks when auto-play
     * is off.
     */
    private long mDelayedTime = 4000;
    /**
     * Turned off in initProductInfo when the product has a video. The loop keeps re-posting itself
     * but stops moving the pager.
     */
    private boolean mIsAutoPlay = true;
    private Handler mHandler2 = new Handler();
    private final Runnable mLoopRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoPlay) {
                // Reads the live item first so a manual swipe is respected. The padded edge pages
                // are turned back into real ones by the page listener in initBanner.
                currentPosition2 = viewpagerBanner.getCurrentItem();
                currentPosition2++;
                viewpagerBanner.setCurrentItem(currentPosition2);
                mHandler2.postDelayed(this, mDelayedTime);
            } else {
                mHandler2.postDelayed(this, mDelayedTime);
            }
        }
    };
    /**
     * Shared by the auto-advance loop and the banner page listener. It is set to 1 when the banner
     * is built, because position 0 is a padding copy.
     */
    int currentPosition2 = 0;

    private Handler handlerPin = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                // Asks the presenter for applet share data using the scene and page prepared by
                // getWxShareAppletV2. A 1014 reply then decodes the QR bitmap and re-enters
                // shareToWxV2.
                presenter.WxShareApplet(scene, page, MyApplication.shareVersion, true);
            }
        }
    };

    private Runnable pinTimeOut = new Runnable() {
        @Override
        public void run() {
            // Posted one second later by shareToWxV2 while qrBitmap is still missing, and removed
            // in onDestroy.
            handlerPin.sendEmptyMessage(1);
        }
    };

    /**
     * Passed to the red-envelope screen as "maxNumber". It stays 0 in the shown code.
     */
    private int maxNumber = 0;

    @Subscribe
    public void onEvent(Message message) {
        // Every event closes the loading indicator first, including the share image results that
        // close it again below.
        dismiss();
        try {
            LogUtils.d("test", "FlashShotDetailsActivity");
            // The catch below also absorbs the NullPointerException thrown when the matching
            // dialog field was never created.
            if (message.what == EventBusConstant.CLOSE_ROOM_DIALOG) {
                dialogFragmentWindow.dismiss();
            } else if (message.what == EventBusConstant.REFRESH_EVALUATE) {
                initEvaluate();
            } else if (message.what == EventBusConstant.CLOSE_COMMENT) {
                windowComment.dismiss();
            } else if (message.what == EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK) {
                // After a deposit is paid, the bottom button shows the "bargaining" label and the
                // single-earnings hint is hidden.
                submitText.setText("我在还价");
                auctionSingleEarnings.setVisibility(View.GONE);
            } else if (message.what == 1052 || message.what == 1044) {
            } else {
                if (message.what == EventBusConstant.WX_PAY_RESULT) {//保证金支付状态
                    if (message.arg1 == 0) {//支付成功
                        // The payment result is acted on only when payBtn equals
                        // "toCreateearnest". A success reloads the product with getProductById.
                        if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                            DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                            presenter.getProductById(productId, shopType);
                        }
                    } else if (message.arg1 == -2) {//支付取消

                    } else if (message.arg1 == -1) {//支付失败
                        if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                            DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                        }
                    }
                } else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE) {
                    dismiss();
                    // Holds the cover image downloaded by the WxFriendShare path, so
                    // shareImageLocal can draw it into the poster.
                    shareBitmap = (Bitmap) message.obj;
                    shareImageLocal(shareBitmap);
                } else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL) {
                    dismiss();
                    LogUtils.d("test", "图片下载失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShareToWxBean shareToWxBean;
    private String scene;

    /**
     * Inflates the poster layout off screen, puts in the cover and capping price, and renders it
     * to a bitmap at its measured size. It then sends that bitmap as a WeChat mini program card
     * linking to share_wxLink and reports one more share to the presenter.
     */
    private void shareImageLocal(Bitmap shareBitmap) {
        try {
            View cache = getLayoutInflater().inflate(R.layout.dialog_share_poster_vip_goods, null);
            ImageView goodsCover = (ImageView) cache.findViewById(R.id.goodsCover);
            TextView startPrice = (TextView) cache.findViewById(R.id.startPrice);
            goodsCover.setImageBitmap(shareBitmap);
            // The same capping price shown as startPrice3 on the page. A missing
            // AuctionProductBasicVo throws and is caught below, so no card is sent.
            startPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            MeasureView(cache);
            Bitmap shareWxZoneBitmap = createBitmap3(cache, cache.getMeasuredWidth(), cache.getMeasuredHeight());
            if (shareWxZoneBitmap == null) {
                LogUtils.d("test", "cache==null");
            } else {
                LogUtils.d("test", "cache!=null");
                new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, productBeanData.getProductBasicVo().getName(), "", shareWxZoneBitmap, "www.baidu.com", share_wxLink);
                presenter.addShareCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap createBitmap3(View v, int width, int height) {
        // Measuring with EXACTLY forces the view to the given size, and laying it out at 0,0 gives
        // it real width and height to draw with.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // ARGB_8888 keeps full colour, and getWidth/getHeight equal the requested size once layout
        // has run.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // A white fill first, so transparent parts of the layout come out white in the shared
        // image instead of black.
        c.drawColor(Color.WHITE);
        v.draw(c);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both equal FINISH_ACTIVITY. The same result is
        // then set on this activity so the screen that opened it can close as well.
        if (requestCode == EventBusConstant.FINISH_ACTIVITY && resultCode == EventBusConstant.FINISH_ACTIVITY) {
            setResult(EventBusConstant.FINISH_ACTIVITY);
            finishActivity();
        }
    }


    public void initSocket() {
    }

    WebSocket mWebSocket;


    public void sendMessage(int messageType, int productId) {
        if (mWebSocket != null) {
            // Builds the frame by string concatenation. For example, type 4 with product 12 gives
            // { "messageType":4,"productId":12}.
            String s = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "}";
            mWebSocket.send(s);
        }
    }

    public void sendMessage(int messageType, int productId, int roomId) {
        if (mWebSocket != null) {
            // Same frame as the two-argument form plus roomId. Type 5 with product 12 and room 7
            // gives { "messageType":5,"productId":12,"roomId":7}.
            String s = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + ",\"roomId\":" + roomId + "}";
            mWebSocket.send(s);
        }
    }

    public void sendMessage(int messageType) {
        if (mWebSocket != null) {
            // Sends the saved "token" preference (empty when absent) inside quotes. onOpen uses it
            // with type 3.
            String s = "{ \"messageType\":" + messageType + ",\"token\": \"" + SPUtils.getInstance(mActivity).getString("token", "") + "\"}";
            mWebSocket.send(s);
        }
    }

    /**
     * Save count returned by saveLayer in onDraw and needed by restoreToCount in onDrawOver. The
     * two callbacks share it because one opens the layer and the other closes it.
     */
    private int layerId;

    private void doTopGradualEffect() {
        //使混合模式和画布实现渐变显示效果
        try {

            final Paint mPaint = new Paint();
            //1.set Xfermode
            Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(mXfermode);
            //2.设置渐变
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, 100,
                    new int[]{Color.TRANSPARENT, Color.BLACK},
                    null, Shader.TileMode.CLAMP);
            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(canvas, parent, state);
                    // Opening an offscreen layer before the items are drawn makes the DST_IN
                    // rectangle in onDrawOver blend with the item pixels only, not with what lies
                    // behind the list.
                    layerId = canvas.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }

                @Override
                public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(canvas, parent, state);
                    mPaint.setXfermode(mXfermode);
                    mPaint.setShader(linearGradient);
                    // The rectangle covers y 0 to 200. Rows at y 0 are erased, rows near y 50 keep
                    // about half their alpha, and rows from y 100 to 200 stay as drawn.
                    canvas.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    // The xfermode is cleared after the draw, and set again on the next frame
                    // before drawing.
                    mPaint.setXfermode(null);
                    // Restoring to the saved count composites the faded layer back onto the list's
                    // canvas. Without it the layer opened in onDraw would stay open.
                    canvas.restoreToCount(layerId);
                }
            });
            // The adapter holds roomUserList itself, so the clear and addAll in mMessageHandler
            // followed by notifyDataSetChanged refresh it without building a new adapter.
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterV2(mActivity, roomUserList);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void send(ByteString bytes) {
        if (mWebSocket != null) {
            mWebSocket.send(bytes);
        }
    }

    public void disconnect(int code, String reason) {
        if (mWebSocket != null) {
            mWebSocket.close(code, reason);
        }
    }

    /**
     * OkHttp calls these methods on its own thread. Only onFailure and the text onMessage hand
     * work to the main thread, through mMessageHandler. The byte-frame onMessage only logs.
     */
    class WsListener extends WebSocketListener {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.e("test", "onClosed！___" + reason);
            // The reference is dropped before any reconnect so the sendMessage overloads, which
            // check for null, skip sending in between.
            mWebSocket = null;
            // The close that onDestroy starts must not reconnect.
            if (!isDestroyed()) {
                initSocket();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.e("test", "onClosing！" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            // Recorded for onResume in case the page is paused before mMessageHandler handles the
            // what-2 message.
            onFailure = true;
            LogUtils.e("test", "onFailure！");
            Message message = new Message();
            message.what = 2;
            mMessageHandler.sendMessage(message);
            LogUtils.e("test", "onFailure sendMessage！");

        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            LogUtils.e("test", intentRoomId + "__客户端收到消息:" + text);
            Message message = new Message();
            message.what = 1;
            message.obj = text;
            mMessageHandler.sendMessage(message);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            LogUtils.e("test", "客户端收到消息onMessage:" + bytes.toString());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            LogUtils.e("test", "连接成功！" + response.toString());
            // When connected without a room, the client sends join (1), a refresh (4) and the
            // token frame (3). With a room it sends join and a room refresh (5), both carrying the
            // room id.
            if (intentRoomId == 0) {
                sendMessage(1, productId);
                sendMessage(4, productId);
                sendMessage(3);
            } else {
                sendMessage(1, productId, intentRoomId);
                sendMessage(5, productId, intentRoomId);
            }
        }
    }

    /**
     * Must run before any view field is read. It binds every view, registers the click listener,
     * makes the banner square and builds the review adapters on the two review lists.
     */
    private void initView() {
        dialogTime = (RelativeLayout) findViewById(R.id.dialogTime);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        dialogContent = (TextView) findViewById(R.id.dialogContent);
        noStock = (TextView) findViewById(R.id.noStock);
        earnings = (TextView) findViewById(R.id.earnings);
        makeRangeTextView = (TextView) findViewById(R.id.makeRangeTextView);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        banner = findViewById(R.id.banner);
        roomInfoLin = findViewById(R.id.roomInfoLin);
        earningsLin = findViewById(R.id.earningsLin);
        preSaleLin = findViewById(R.id.preSaleLin);
        preTimeText = findViewById(R.id.preTimeText);
        saleMonth = findViewById(R.id.saleMonth);
        auctionSingleEarnings2 = findViewById(R.id.auctionSingleEarnings2);
        roomNo = findViewById(R.id.roomNo);
        auctionOver = findViewById(R.id.auctionOver);
        roomStatusText = findViewById(R.id.roomStatusText);
        animView1 = findViewById(R.id.animView1);
        animView2 = findViewById(R.id.animView2);
        animView3 = findViewById(R.id.animView3);
        animView4 = findViewById(R.id.animView4);
        redPackage = findViewById(R.id.redPackage);
        redPackage.setOnClickListener(this);

        auctionOverPrice = (TextView) findViewById(R.id.auctionOverPrice);
        auctionOverPriceTitle = (TextView) findViewById(R.id.auctionOverPriceTitle);
        auctionOverPricTitle = (TextView) findViewById(R.id.auctionOverPricTitle);
        auctionOve = (RelativeLayout) findViewById(R.id.auctionOve);
        auctionOverPric = (TextView) findViewById(R.id.auctionOverPric);
        countdownViewIng = (CountdownView) findViewById(R.id.countdownViewIng);
        title = (TextView) findViewById(R.id.title);
        startPrice = findViewById(R.id.startPrice);
        endPrice = (TextView) findViewById(R.id.endPrice);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        startPrice2 = (TextView) findViewById(R.id.startPrice2);
        startPrice3 = (TextView) findViewById(R.id.startPrice3);
        endPrice2 = (TextView) findViewById(R.id.endPrice2);
        endPrice3 = (TextView) findViewById(R.id.endPrice3);
        needCounterPeople = (TextView) findViewById(R.id.needCounterPeople);
        view2 = (LinearLayout) findViewById(R.id.view2);

        LinearLayout allBtnLayout = (LinearLayout) findViewById(R.id.allBtn);

        evaluateNum = (TextView) findViewById(R.id.evaluateNum);
        recyclerEvaluate = (RecyclerView) findViewById(R.id.recyclerEvaluate);
        noEvaluationText = (TextView) findViewById(R.id.noEvaluationText);
        marketPrice2 = (TextView) findViewById(R.id.marketPrice2);
        priceLinMy = (LinearLayoutCompat) findViewById(R.id.priceLinMy);
        priceLinOther = (LinearLayoutCompat) findViewById(R.id.priceLinOther);
        isCounterOfferLin = (LinearLayoutCompat) findViewById(R.id.isCounterOfferLin);

        roomLin = (ConstraintLayout) findViewById(R.id.roomLin);
        loadMoreRoom = (LinearLayoutCompat) findViewById(R.id.loadMoreRoom);
        currentPeopleCount = (TextView) findViewById(R.id.currentPeopleCount);
        currentPileLayout = (PileLayout) findViewById(R.id.currentPileLayout);
        currentPileLayoutRight = (AppCompatImageView) findViewById(R.id.currentPileLayoutRight);
        currentRecycler = (RecyclerView) findViewById(R.id.currentRecycler);
        roomLinV2 = (LinearLayoutCompat) findViewById(R.id.roomLinV2);
        recyclerRoom = (RecyclerView) findViewById(R.id.recyclerRoom);
        moreRoomBtnV2 = (LinearLayoutCompat) findViewById(R.id.moreRoomBtnV2);
        moreRoomBtn = (TextView) findViewById(R.id.moreRoomBtn);
        counterOfferList = (LinearLayoutCompat) findViewById(R.id.counterOfferList);
        friendLin = (LinearLayoutCompat) findViewById(R.id.friendLin);
        friendCover = (AppCompatImageView) findViewById(R.id.friendCover);
        friendName = (TextView) findViewById(R.id.friendName);
        roomUserCover = (AppCompatImageView) findViewById(R.id.roomUserCover);
        roomUserName = (TextView) findViewById(R.id.roomUserName);
        counterOfferBtn = (LinearLayoutCompat) findViewById(R.id.counterOfferBtn);
        counterOfferTitle = (TextView) findViewById(R.id.counterOfferTitle);
        counterOfferContent = (TextView) findViewById(R.id.counterOfferContent);
        pileLayoutIngTitle = (TextView) findViewById(R.id.PileLayoutIngTitle);
        pileLayoutIng = (PileLayout) findViewById(R.id.PileLayoutIng);
        peopleCountIng = (TextView) findViewById(R.id.PeopleCountIng);
        peopleCountIngRight = (AppCompatImageView) findViewById(R.id.PeopleCountIngRight);
        progressLin = (LinearLayoutCompat) findViewById(R.id.progressLin);
        currentProgressCount = (TextView) findViewById(R.id.currentProgressCount);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPrice1 = (TextView) findViewById(R.id.progressPrice1);
        progressPrice2 = (TextView) findViewById(R.id.progressPrice2);
        progressPrice3 = (TextView) findViewById(R.id.progressPrice3);
        recyclerIng = (RecyclerView) findViewById(R.id.recyclerIng);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice2);
        finishText = (TextView) findViewById(R.id.finishText);
        recyclerNewUserAdd = (AutoPollRecyclerView) findViewById(R.id.recyclerNewUserAdd);
        viewParameter = (LinearLayout) findViewById(R.id.viewParameter);
        postageText = (TextView) findViewById(R.id.postageText);
        stockLin = (LinearLayout) findViewById(R.id.stockLin);
        stock = (TextView) findViewById(R.id.stock);
        goodsDetailsRecycler = (RecyclerView) findViewById(R.id.goodsDetailsRecycler);

        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightBen = (RelativeLayout) findViewById(R.id.commonRightBtn);
        imageRight = (AppCompatImageView) findViewById(R.id.imageRight);
        collectBtn = (LinearLayoutCompat) findViewById(R.id.collectBtn);
        moreBtn = (LinearLayoutCompat) findViewById(R.id.moreBtn);
        bottomView = (LinearLayoutCompat) findViewById(R.id.bottomView);
        collectImage = (AppCompatImageView) findViewById(R.id.collectImage);
        collectText = (TextView) findViewById(R.id.collectText);

        subscribeBtn = (LinearLayoutCompat) findViewById(R.id.subscribeBtn);
        subscribeImage = (AppCompatImageView) findViewById(R.id.subscribeImage);
        subscribeText = (TextView) findViewById(R.id.subscribeText);


        buyBtn = (TextView) findViewById(R.id.buyBtn);
        buyBtnV2 = (TextView) findViewById(R.id.buyBtnV2);
        submit = (RelativeLayout) findViewById(R.id.submit);
        againBtn = (TextView) findViewById(R.id.againBtn);
        submitLin = (LinearLayoutCompat) findViewById(R.id.submitLin);
        submitImage = (AppCompatImageView) findViewById(R.id.submitImage);
        submitText = (TextView) findViewById(R.id.submitText);
        auctionSingleEarnings = (TextView) findViewById(R.id.auctionSingleEarnings);
        dialogComment = (RelativeLayout) findViewById(R.id.dialogComment);
        commonBack2 = (RelativeLayout) findViewById(R.id.commonBack2);
        commonTitle2 = (TextView) findViewById(R.id.commonTitle2);
        searchLin = (LinearLayoutCompat) findViewById(R.id.searchLin);
        editSearchProduct = (TextView) findViewById(R.id.editSearchProduct);
        searchProductBtn = (TextView) findViewById(R.id.searchProductBtn);

        commentTotalNum = (TextView) findViewById(R.id.commentTotalNum);
        wrapComment = (WarpLinearLayout) findViewById(R.id.wrapComment);
        recyclerComment = (RecyclerView) findViewById(R.id.recyclerComment);
        recyclerProduct = (RecyclerView) findViewById(R.id.recyclerProduct);
        productLin = (LinearLayoutCompat) findViewById(R.id.productLin);
        commentLin = (LinearLayoutCompat) findViewById(R.id.commentLin);
        viewpagerBanner = (ViewPager) findViewById(R.id.viewpagerBanner);

        moreRoomBtnV2.setOnClickListener(this);
        editSearchProduct.setOnClickListener(this);
        searchLin.setOnClickListener(this);

        commonBack2.setOnClickListener(this);
        allBtnLayout.setOnClickListener(this);
        noStock.setOnClickListener(this);
        loadMoreRoom.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        viewParameter.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        buyBtnV2.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonRightBen.setOnClickListener(this);
        dialogTime.setOnClickListener(this);
        moreRoomBtn.setOnClickListener(this);
        currentPileLayout.setOnClickListener(this);
        currentPileLayoutRight.setOnClickListener(this);
        pileLayoutIng.setOnClickListener(this);
        peopleCountIng.setOnClickListener(this);
        peopleCountIngRight.setOnClickListener(this);
        againBtn.setOnClickListener(this);

        otherRoomPeopleAdapter = new OtherRoomPeopleAdapter(mActivity, otherRoomList);

        DisplayMetrics dm = new DisplayMetrics();
        // The new DisplayMetrics object is replaced at once by the resources' metrics, and only
        // widthPixels is read.
        dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner's height is set to the screen width, so the pager is square. On a
        // 1080-pixel-wide screen it is 1080 by 1080.
        lp.height = screenWidth;
        viewpagerBanner.setLayoutParams(lp);

        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Runs after the layout manager is set. It also creates auctionAddPeopleAdapter, which
        // mMessageHandler later notifies.
        doTopGradualEffect();
        recyclerEvaluate.setLayoutManager(new GridLayoutManager(mActivity, 1));
        productEvaluationsAdapter = new ProductEvaluationsAdapter(mActivity, mEvaluateList, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemAssistClick(int pos) {
                // A like on a review in the inline list sends that review's id. The panel adapter
                // below does the same with its own list.
                presenter.evaluateGive(mEvaluateList.get(pos).getId());
            }

            @Override
            public void onItemCommentClick(int pos) {
                // A new comment window is created for each click and kept in windowComment, so the
                // CLOSE_COMMENT event can dismiss the latest one.
                windowComment = new DialogFragmentWindowComment(productId, mEvaluateList.get(pos).getId());
                windowComment.show(getSupportFragmentManager(), "test");
            }
        });
        recyclerEvaluate.setAdapter(productEvaluationsAdapter);

        recyclerComment.setLayoutManager(new GridLayoutManager(mActivity, 1));
        productEvaluationsAdapterDialog = new ProductEvaluationsAdapter(mActivity, mEvaluateListDialog, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemAssistClick(int pos) {

                presenter.evaluateGive(mEvaluateListDialog.get(pos).getId());
            }

            @Override
            public void onItemCommentClick(int pos) {
                windowComment = new DialogFragmentWindowComment(productId, mEvaluateListDialog.get(pos).getId());
                windowComment.show(getSupportFragmentManager(), "test");
            }
        });
        recyclerComment.setAdapter(productEvaluationsAdapterDialog);

    }

    private ProductBannerMemberAdapter bannerAdapter2;

    /**
     * Index i of mTabList is the section for tabTxt[i], so both must keep the same order and
     * length (four). view2 is already bound as a field by initView.
     */
    private void initTab() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        header = (RelativeLayout) findViewById(R.id.header);
        tabBg = (RelativeLayout) findViewById(R.id.tabBg);
        container = (LinearLayout) findViewById(R.id.container);
        LinearLayout view0 = (LinearLayout) findViewById(R.id.view0);

        LinearLayout view1 = (LinearLayout) findViewById(R.id.view1);
        LinearLayout view3 = (LinearLayout) findViewById(R.id.view3);

        mTabList = new ArrayList<>();
        mTabList.add(view0);
        mTabList.add(view1);
        mTabList.add(view2);
        mTabList.add(view3);

        for (int i = 0; i < tabTxt.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTxt[i]);
            // Only the first tab starts selected.
            if (i == 0) {
                tab.select();
            }
            tabLayout.addTab(tab);
        }
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning false leaves the touch to the scroll view itself. The listener
                    // only records that the user started the scroll.
                    isScroll = true;
                }
                return false;
            }
        });

        MeasureView(header);
        initTabView();
    }

    private String[] tabTxt = {"商品", "参数", "评论", "详情"};

    /**
     * Two-way link between scroll and tabs. The scroll position picks the tab while isScroll is
     * true, a tapped tab scrolls to its section, and the same scroll offset fades the title bar
     * in.
     */
    private void initTabView() {
        nestedScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (isScroll) {
                    int i;
                    //根据不同的scrollY的设定对应的Tab位置
                    for (i = tabTxt.length - 1; i >= 0; i--) {
                        if (t > mTabList.get(i).getTop() - header.getMeasuredHeight()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
                // Below 150 pixels the bar fades in linearly with t * 0.015 and keeps white icons,
                // so t 40 gives alpha 0.6. From 150 on the bar is opaque with dark icons and a
                // visible title.
                if (t >= 150) {
                    commonTitle.setAlpha((float) (t * 0.015));
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_black);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    tabBg.setAlpha(1.0f);
                    titleBg.setAlpha(1.0f);
                    commonTitle.setAlpha(1.0f);
                } else {
                    tabBg.setAlpha((float) (t * 0.015));
                    titleBg.setAlpha((float) (t * 0.015));
                    commonTitle.setAlpha(0.0f);
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_white);
                    imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cleared so the smooth scroll that follows does not drive setScrollPos back
                // through the scroll callback.
                isScroll = false;
                int top;
                final int i = tab.getPosition();
                top = mTabList.get(i).getTop();
                LogUtils.d("test", "pos=" + i);
                LogUtils.d("test", "top=" + top);
                // The first tab scrolls to its section's own top. The others stop one header
                // height earlier so the section is not hidden behind the header.
                if (i != 0) {
                    top = top - header.getMeasuredHeight();
                }
                nestedScrollView.smoothScrollTo(0, top);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, which is why it is kept in
                // a field it can refer to.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private int lastPos;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    private void setScrollPos(int index) {
        // The indicator is moved only when the index changes, so repeated scroll callbacks in one
        // section do nothing. lastPos starts at 0, matching the tab selected at build time.
        if (lastPos != index) {
            tabLayout.setScrollPosition(index, 0f, true);
        }
        lastPos = index;
    }

    @Override
    public void onRequestSucess(Object data) {
        // Replies are told apart only by their class, so a new reply type must get its own
        // instanceof branch. Any exception in a branch is caught at the bottom and the rest is
        // skipped.
        try {
            dismiss();
            if (data instanceof EvaluateTypeAmount) {
                initEvaluateDialog((EvaluateTypeAmount) data);
            } else if (data instanceof EvaluateProductListBean) {
                EvaluateProductListBean evaluateProductListBean = (EvaluateProductListBean) data;
                //评价列表
                if (evaluateProductListBean.getData() != null) {
                    // Results are appended without clearing, so the caller must clear
                    // mEvaluateList first, as initEvaluate does.
                    mEvaluateList.addAll(evaluateProductListBean.getData());
                }
                // Totals over 9999 are shown in units of ten thousand. With an integer count,
                // 23456 divided by 10000 gives 2, shown as (2+).
                if (evaluateProductListBean.getTotal() > 9999) {
                    evaluateNum.setText("商品评价" + "(" + evaluateProductListBean.getTotal() / 10000 + "+)");
                } else {
                    evaluateNum.setText("商品评价" + "(" + evaluateProductListBean.getTotal() + ")");
                }
                productEvaluationsAdapter.notifyDataSetChanged();
            } else if (data instanceof EvaluateProductListCopyBean) {
                EvaluateProductListCopyBean evaluateProductListCopyBean = (EvaluateProductListCopyBean) data;
                //评价列表
                if (evaluateProductListCopyBean.getData() != null) {
                    // Appends to the panel list. Clearing is left to allBtn and the filter chips,
                    // so scroll paging can add later pages.
                    mEvaluateListDialog.addAll(evaluateProductListCopyBean.getData());
                }
                productEvaluationsAdapterDialog.notifyDataSetChanged();
            } else if (data instanceof IsCounterOffBean) {
                IsCounterOffBean isCounterOffBean = (IsCounterOffBean) data;
                if (isCounterOffBean.getData() != null) {
                    // Status 1 means a bargain is already running: its roomId is kept and the
                    // button shows "bargaining". Otherwise the room id is reset to 0 and, without
                    // a passed room, the "start bargain" label and earnings hint return.
                    if (isCounterOffBean.getData().getStatus() == 1) {
                        submitText.setText("我在还价");
                        isRoomId = isCounterOffBean.getData().getRoomId();
                        auctionSingleEarnings.setVisibility(View.GONE);
                    } else {
                        isRoomId = 0;
                        if (intentRoomId == 0) {
                            submitText.setText("发起还价");
                            auctionSingleEarnings.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    isRoomId = 0;
                    if (intentRoomId == 0) {
                        submitText.setText("发起还价");
                        auctionSingleEarnings.setVisibility(View.VISIBLE);
                    }
                }
            } else if (data instanceof PersonInfoBean) {
                PersonInfoBean personInfoBean = (PersonInfoBean) data;
                if (personInfoBean.getData() != null) {
                    personInfoBeanData = personInfoBean.getData();
                    myIdentity = personInfoBeanData.getIdentity();
                    resultName = personInfoBeanData.getUsername();
                    resultIcon = personInfoBeanData.getIcon();
                    inviteCode = personInfoBeanData.getInviteCode();
                    // A member above identity 0 sees the buy button dimmed to 0.4 and the earnings
                    // row shown. Identity 0 gets full opacity.
                    if (myIdentity > 0) {
                        buyBtnV2.setAlpha(0.4f);
                        earningsLin.setVisibility(View.VISIBLE);
                    } else {
                        buyBtnV2.setAlpha(1);
                    }
                    presenter.getDetailsUrl(1, 2);
                    // Only identity 0 makes buyBtnV2 clickable. Any other value, including one
                    // that changes on a later resume, turns it off again.
                    if (myIdentity == 0) {
                        buyBtnV2.setClickable(true);
                    } else {
                        buyBtnV2.setClickable(false);
                    }
                }
            } else if (data instanceof ShareBean) {
                ShareBean shareBean = (ShareBean) data;
                if (shareBean.getData() != null) {
                    shareBeanData = shareBean.getData();
                    // The new-version flag picks the applet path, which prepares a scene and page
                    // for a server-made QR code. Otherwise the H5 path builds the QR bitmap
                    // locally from codeUrl.
                    if (MyApplication.isNewVersion105) {
                        getWxShareAppletV2();
                    } else {
                        getWxShareAppletV1();
                    }
                }
            } else if (data instanceof BaseDoubleBean) {
                BaseDoubleBean doubleBean = (BaseDoubleBean) data;
                // A stock of 0 opens the no-stock variant of the buy dialog, but both variants
                // build the same order bundle on confirm. A null productBeanData throws and is
                // caught at the bottom.
                if (productBeanData.getProductBasicVo().getStock() == 0) {
                    DialogInstance.showBuyGoodsDialogV4NoStock(getSupportFragmentManager(), mActivity, roomBean,
                            productBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                                @Override
                                public void getData(String skuId, String skuInfo, int roomUser) {
                                    // The order bundle carries product, room (from getRoomId), the
                                    // chosen SKU id and text, shopType, the room bean and a type
                                    // label. ConfirmOrderActivityV4 receives it as is.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("productId", productId);
                                    bundle.putInt("roomId", getRoomId());
                                    bundle.putString("skuId", skuId);
                                    bundle.putString("skuInfo", skuInfo);
                                    bundle.putInt("shopType", shopType);
                                    bundle.putSerializable("roomBean", roomBean);
                                    bundle.putString("type", "当前价抢走");
                                    NavigationUtils.navigationToConfirmOrderActivityV4(mActivity, bundle);
                                }
                            });
                } else {
                    DialogInstance.showBuyGoodsDialogV4(getSupportFragmentManager(), mActivity, roomBean,
                            productBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                                @Override
                                public void getData(String skuId, String skuInfo, int roomUser) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("productId", productId);
                                    bundle.putInt("roomId", getRoomId());
                                    bundle.putString("skuId", skuId);
                                    bundle.putString("skuInfo", skuInfo);
                                    bundle.putInt("shopType", shopType);
                                    bundle.putSerializable("roomBean", roomBean);
                                    bundle.putString("type", "当前价抢走");
                                    NavigationUtils.navigationToConfirmOrderActivityV4(mActivity, bundle);
                                }
                            });
                }
            } else if (data instanceof UserBargainV2Bean) {
                UserBargainV2Bean userBargainBean = (UserBargainV2Bean) data;
                // Code 10000 means the bargain succeeded: the button turns grey, the red-envelope
                // dialog shows the amount, and prices switch to the room's current price. Code
                // 16113 opens an error dialog told whether the user is a member. Any other code
                // shows the server message.
                if (userBargainBean.getCode() == 10000) {
                    try {
                        submitText.setText("已还价");
                        submitText.setTextColor(getResources().getColor(R.color.color_979797));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                        // The amount is formatted to two decimals for the red-envelope dialog.
                        String price = StringUtils.formatDoublePointTwo(userBargainBean.getData().getAmount().doubleValue());
                        DialogInstance.showRedEnvelopeDialog(mActivity, price, new DialogInstance.DialogReturnStrListerner() {
                            @Override
                            public void getData(String id) {
                                try {
                                    MyApplication.getSoundPool().play(1);
                                    Bundle bundle = new Bundle();
                                    // The red-envelope screen gets the room id from the bargain
                                    // reply, not from getRoomId.
                                    bundle.putInt("roomId", userBargainBean.getData().getRoomId());
                                    bundle.putInt("maxNumber", maxNumber);
                                    NavigationUtils.navigationToRedEnvelopeActivity(mContext, bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        showMoney = true;
                        redPackage.setVisibility(View.VISIBLE);
                        counterOffRecordListAdapter.setShowMoney(true);
                        auctionOverPricTitle.setText("当前价");
                        auctionOverPriceTitle.setText("当前价");
                        // A null roomBean throws here after the dialog is already shown, and the
                        // inner catch stops the remaining price updates.
                        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                        auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (userBargainBean.getCode() == 16113) {
                    if (personInfoBeanData != null) {
                        DialogInstance.showCounterOffErrorV2(getSupportFragmentManager(), mActivity, myIdentity > 0);
                    }
                } else {
                    DialogInstance.showToastDialog(mActivity, userBargainBean.getMessage(), 2);
                }
            } else if (data instanceof FreightBean) {
                // 运费信息在本页不处理
            } else if (data instanceof AttributeBean) {
                AttributeBean attributeBean = (AttributeBean) data;
                // An empty or missing attribute list keeps the previous list, so the parameter
                // dialog shows whatever was loaded before.
                if (attributeBean.getData() != null && attributeBean.getData().size() > 0) {
                    attributeList.clear();
                    attributeList.addAll(attributeBean.getData());
                }
            } else if (data instanceof IncomeInfoBean) {
                IncomeInfoBean incomeInfoBean = (IncomeInfoBean) data;
                if (incomeInfoBean.getData() != null) {
                    memberId = incomeInfoBean.getData().getMemberId();
                }
            } else if (data instanceof ProductBean) {
                ProductBean productBean = (ProductBean) data;
                if (productBean.getData() != null) {
                    productBeanData = productBean.getData();
                    initProductInfo();
                }
            } else if (data instanceof ViewStockBean) {
                viewStockBean = (ViewStockBean) data;
                if (viewStockBean.getData() != null) {
                    // The stock list is replaced only when the reply has data. An empty reply
                    // leaves the old SKUs for the buy dialog.
                    if (viewStockBean.getData().size() > 0) {
                        if (listStock.size() > 0) {
                            listStock.clear();
                        }
                        listStock.addAll(viewStockBean.getData());
                    }
                }
            } else if (data instanceof BaseBooleanBean) {
                BaseBooleanBean booleanBean = (BaseBooleanBean) data;
                // A true value puts the page in the same "already bargained" state as a successful
                // UserBargainV2Bean reply.
                if (booleanBean.getData()) {
                    submitText.setText("已还价");
                    submitText.setTextColor(getResources().getColor(R.color.color_979797));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                    showMoney = true;
                    redPackage.setVisibility(View.VISIBLE);
                    counterOffRecordListAdapter.setShowMoney(true);
                    auctionOverPricTitle.setText("当前价");
                    auctionOverPriceTitle.setText("当前价");
                    auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                    auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));

                }
            } else if (data instanceof BaseStringBean) {
                BaseStringBean booleanBean = (BaseStringBean) data;
                // The presenter reports each action's outcome through the code of this one bean
                // type, so the code alone picks the branch. Codes 1011 and 1016 show nothing or
                // only the message, and unknown codes are ignored.
                if (booleanBean.getCode() == 1002) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");

                } else if (booleanBean.getCode() == 1015) {
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                } else if (booleanBean.getCode() == 1007) {
                    DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                    subscribeImage.setSelected(true);
                    subscribeText.setText("已订阅");
                    // Subscribe and cancel both reload the product with getProductById so
                    // server-side counts match the new state.
                    presenter.getProductById(productId, shopType);
                } else if (booleanBean.getCode() == 10071) {
                    DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                    subscribeImage.setSelected(false);
                    subscribeText.setText("订阅");
                    presenter.getProductById(productId, shopType);
                } else if (booleanBean.getCode() == 1008) {
                    presenter.getProductById(productId, shopType);
                } else if (booleanBean.getCode() == 1009) {
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1);
                    presenter.getProductById(productId, shopType);
                } else if (booleanBean.getCode() == 1011) {
                } else if (booleanBean.getCode() == 1012) {
                    // Code 1012 means no payment password is set. Choosing the right button
                    // records isGoSettingPassword and opens the password setup screen.
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！",
                            "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedLeft() {

                                }

                                @Override
                                public void ClickedRight() {
                                    try {
                                        isGoSettingPassword = true;
                                        NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShowChange(boolean isShow) {

                                }
                            });
                } else if (booleanBean.getCode() == 1014) {

                    if (booleanBean.getData() != null) {
                        // Code 1014 carries the QR image as a string, which stringToBitmap turns
                        // into qrBitmap. Missing data leaves the old bitmap in place.
                        qrBitmap = stringToBitmap(booleanBean.getData());
                    }
                    // On the new version the poster opens only once decoding has produced a
                    // bitmap. The old version calls shareToWxV1, which can build its own QR code.
                    if (MyApplication.isNewVersion105) {
                        if (qrBitmap != null) {
                            shareToWxV2();
                        }
                    } else {
                        shareToWxV1();
                    }
                } else if (booleanBean.getCode() == 1016) {
                    DialogInstance.showToastDialog(mActivity, booleanBean.getMessage(), 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the six filter chips from scratch on each count reply. The first chip starts
     * selected, and tapping a chip resets paging and reloads with that filter.
     */
    private void initEvaluateDialog(EvaluateTypeAmount data) {
        wrapComment.removeAllViews();
        if (data.getData() != null) {
            if (data.getData().getAllEvaluateAmount() > 9999) {
                // Same ten-thousand rule as the inline count: with an integer count, 15000 is
                // shown as 1+.
                commentTotalNum.setText("共" + data.getData().getAllEvaluateAmount() / 10000 + "+商品评价");
            } else {
                commentTotalNum.setText("共" + data.getData().getAllEvaluateAmount() + "商品评价");
            }
            final List<TextView> mEvaluateTabList = new ArrayList<>();
            // Six chips in a fixed order: all, good, medium, bad, video, with pictures. Each
            // chip's tag holds its index.
            for (int i = 0; i < 6; i++) {
                View inflate = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView tvTitle = inflate.findViewById(R.id.text);
                mEvaluateTabList.add(tvTitle);
                tvTitle.setTag(i);
                if (i == 0) {
                    tvTitle.setText("全部" + data.getData().getAllEvaluateAmount() + "条");
                    tvTitle.setSelected(true);
                } else if (i == 1) {
                    tvTitle.setText("好评（" + data.getData().getGoodEvaluateAmount() + "）");
                } else if (i == 2) {
                    tvTitle.setText("中评（" + data.getData().getMediumEvaluateAmount() + "）");
                } else if (i == 3) {
                    tvTitle.setText("差评（" + data.getData().getDifferenceEvaluateAmount() + "）");
                } else if (i == 4) {
                    tvTitle.setText("视频晒单（" + data.getData().getVideoEvaluateAmount() + "）");
                } else if (i == 5) {
                    tvTitle.setText("有图（" + data.getData().getPicEvaluateAmount() + "）");
                }

                wrapComment.addView(inflate);
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        // Filter type = chip index + 1. The medium chip, index 2, requests type 3,
                        // and "all" here is type 1, while allBtn uses 0.
                        evaluateListType = (int) v.getTag() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);

                        // Only the tapped chip stays selected, since the list holds the six
                        // TextViews built in this call.
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (int) v.getTag()) {
                                mEvaluateTabList.get(j).setSelected(true);
                            } else {
                                mEvaluateTabList.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        } else {
            final List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View inflate = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView tvTitle = inflate.findViewById(R.id.text);
                mEvaluateTabList.add(tvTitle);
                if (i == 0) {
                    tvTitle.setSelected(true);
                    tvTitle.setText("全部 " + "0条");
                } else if (i == 1) {
                    tvTitle.setText("好评（" + "0" + "）");
                } else if (i == 2) {
                    tvTitle.setText("中评（" + "0" + "）");
                } else if (i == 3) {
                    tvTitle.setText("差评（" + "0" + "）");
                } else if (i == 4) {
                    tvTitle.setText("视频晒单（" + "0" + "）");
                } else if (i == 5) {
                    tvTitle.setText("有图（" + "0" + "）");
                }
                tvTitle.setTag(i);
                wrapComment.addView(inflate);
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        evaluateListType = (int) v.getTag() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);

                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (int) v.getTag()) {
                                mEvaluateTabList.get(j).setSelected(true);
                            } else {
                                mEvaluateTabList.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the bargain labels and colours. counterOffType 1 is used when the current user matches
     * intentUserId (own bargain), and 2 when helping someone else, which also hides the progress
     * row.
     */
    private void initBtn() {
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "intentUserId=" + intentUserId);
        if (userId == intentUserId) {
            counterOffType = 1;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            counterOfferTitle.setText("邀请朋友帮忙还价");
            counterOfferContent.setText("可得50%还价奖");
            pileLayoutIngTitle.setText("助力我的人");
            buyBtn.setText("当前价购买");
            submitText.setText("请朋友还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            auctionSingleEarnings.setVisibility(View.GONE);
        } else {
            counterOffType = 2;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_bb6bd9);
            counterOfferTitle.setText("帮TA还价");
            counterOfferContent.setText("奖励50%还价奖");
            pileLayoutIngTitle.setText("助力TA的人");
            progressLin.setVisibility(View.GONE);
            buyBtn.setText("当前价抢走");
            submitText.setText("帮TA还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner4_9648f2_to_5a52f2_angle45);
            auctionSingleEarnings.setVisibility(View.GONE);
        }
    }

    /**
     * Masks a name to its first character plus "**", keeping the last character from three
     * characters on. "abcd" becomes "a**d", "ab" becomes "a**", and one character is shown as is.
     * An empty name leaves the TextView unchanged.
     */
    private void setName(String resultName, TextView userName) {
        if (!TextUtils.isEmpty(resultName)) {
            if (resultName.length() == 1) {
                resultName = resultName.substring(0, 1);
            } else if (resultName.length() == 2) {
                resultName = resultName.substring(0, 1) + "**";
            } else {
                resultName = resultName.substring(0, 1) + "**" + resultName.substring(resultName.length() - 1);
            }
            userName.setText(resultName);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 102 is the request code used by both poster save callbacks. On grant, the bitmap kept in
        // mBitmapSave is written with FileUtils.saveBitmap.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            if (verifyPermissions(grantResults)) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // Every entry must be PERMISSION_GRANTED. An empty array passes the loop and yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected String[] needPermissions2 = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;


    AppCompatActivity mActivity;
    Bitmap shareBitmap = null;

    public int getProductId() {
        return productId;
    }

    public int getShopType() {
        return shopType;
    }

    /**
     * A room passed to the page wins. Otherwise the room id comes from the room info reply, and it
     * is 0 while that reply is missing.
     */
    public int getRoomId() {
        if (intentRoomId != 0) {
            return intentRoomId;
        }
        if (productRoomInfoBeanData == null) {
            return 0;
        }
        return productRoomInfoBeanData.getMyRoomId();
    }

    public List<SocketRoomDetailsBean.Records> getRecordsList() {
        return recordsList;
    }

    /**
     * All three inputs (product, person and share data) must be loaded, or the method returns with
     * no dialog. It then builds the APP share link and opens the poster once qrBitmap exists.
     */
    final void shareToWxV2() {
        if (productBeanData == null) {
            return;
        }
        if (personInfoBeanData == null) {
            return;
        }
        if (shareBeanData == null) {
            return;
        }
        try {
            // The link has the share URL plus the query string. With product 12 and invite code X
            // it ends in ?id=12&inviteCode=X&shareType=APP.
            share_wxLink = shareBeanData.getUrl() + "?id=" + productId + "&inviteCode=" + inviteCode + "&shareType=APP";
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "优选商城达人大礼包";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            if (personInfoBeanData == null) {
                return;
            }
            if (qrBitmap == null) {  //二维码未生成时延时重试
                // A loading indicator covers the wait. The retry goes through handlerPin, and a
                // 1014 reply fills qrBitmap and calls this method again.
                showLoading();
                handlerPin.postDelayed(pinTimeOut, 1000);
                return;
            }
            // The capping price is passed as both poster price arguments.
            String price = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            DialogInstance.showShareVipGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, price, price, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void QQFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void QQSpaceShare(Bitmap qrBitmap) {

                }

                @Override
                public void WxFriendShare(Bitmap qrBitmap) {
                    showLoading();
                    // Only the cover download starts here. The downloaded image arrives later as
                    // the FLASH_SHOT_DOWN_LOAD_IMAGE event and is shared by shareImageLocal.
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                }

                @Override
                public void WxSpaceShare(Bitmap qrBitmap) {
                    showLoading();
                    // Moments gets the poster bitmap the dialog hands back, and the share count is
                    // reported right away.
                    new ShareUtilsNew().share(WechatMoments.NAME, qrBitmap);
                    presenter.addShareCount();
                }

                @Override
                public void DyFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void saveImage(Bitmap qrBitmap) {
                    if (qrBitmap == null) {
                        return;
                    }
                    // Stored before the permission check so onRequestPermissionsResult can save
                    // the same bitmap after a grant.
                    mBitmapSave = qrBitmap;
                    if (!CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, 102);
                    } else {
                        FileUtils.saveBitmap(mActivity, mBitmapSave);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as shareToWxV2, but the link has no shareType, and a missing QR code is
     * generated locally from qrImage instead of waiting for a server reply.
     */
    final void shareToWxV1() {
        if (productBeanData == null) {
            return;
        }
        if (personInfoBeanData == null) {
            return;
        }
        if (shareBeanData == null) {
            return;
        }
        try {
            share_wxLink = shareBeanData.getUrl() + "?id=" + productId + "&inviteCode=" + inviteCode;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "优选商城达人大礼包";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            if (personInfoBeanData == null) {
                return;
            }
            if (qrBitmap == null) {
                // qrImage is set by getWxShareAppletV1 from the ShareBean reply. If that has not
                // run, this call gets a null string.
                qrBitmap = QrCodeUtil.createQRCode(qrImage);
            }
            String price = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            DialogInstance.showShareVipGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, price, price, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void QQFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void QQSpaceShare(Bitmap qrBitmap) {

                }

                @Override
                public void WxFriendShare(Bitmap qrBitmap) {
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                }

                @Override
                public void WxSpaceShare(Bitmap qrBitmap) {
                    showLoading();
                    new ShareUtilsNew().share(WechatMoments.NAME, qrBitmap);
                    presenter.addShareCount();
                }

                @Override
                public void DyFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void saveImage(Bitmap qrBitmap) {
                    if (qrBitmap == null) {
                        return;
                    }
                    mBitmapSave = qrBitmap;
                    if (!CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, 102);
                    } else {
                        FileUtils.saveBitmap(mActivity, mBitmapSave);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWxShareAppletV2() {
        // An empty share URL leaves scene and page unset, so a later applet request sends the
        // values from a previous run, or null.
        if (TextUtils.isEmpty(shareBeanData.getUrl())) {
            return;
        }
        page = shareBeanData.getUrl();
        // A leading slash is removed from the page path, so "/pages/x" becomes "pages/x". The
        // check is safe here because the empty case returned above.
        if (page.substring(0, 1).equalsIgnoreCase("/")) {
            page = page.substring(1);
        }
        // For invite code X, product 12 and the default room string, the scene is a=X&b=12&c=-1.
        scene = "a=" + inviteCode + "&b=" + productId + "&c=" + roomId;//邀请码  产品id 房间号
        LogUtils.d("test", "scene=" + scene);
    }

    private void getWxShareAppletV1() {
        // The QR code is built only once. Later ShareBean replies keep the first bitmap even if
        // the code URL changes.
        if (qrBitmap == null) {
            qrImage = shareBeanData.getCodeUrl() + "?id=" + productId + "&inviteCode=" + inviteCode + "&shareType=APP";
            qrBitmap = QrCodeUtil.createQRCode(qrImage);
            LogUtils.d("test", "wxH5Link=" + qrImage);
            LogUtils.d("test", qrImage);
        }
    }

    /**
     * Fills the page from productBeanData, returning early when it or its basic info is missing.
     * Album, cover and detail image fields are "|"-separated strings, split here into lists.
     */
    private void initProductInfo() {
        try {
            if (productBeanData == null) {
                return;
            }
            if (productBeanData.getProductBasicVo() == null) {
                return;
            }
            String albumPics = productBeanData.getProductBasicVo().getAlbumPics();
            String pic = productBeanData.getProductBasicVo().getPic();
            String detailPics = productBeanData.getProductBasicVo().getDetailPics();
            title.setText(productBeanData.getProductBasicVo().getName());
            startPrice3.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));

            String video = productBeanData.getProductBasicVo().getVideo();

            List<ProductImageBean> mListAlbumPics = new ArrayList<>();
            ArrayList<String> mListDetailPics = new ArrayList<>();
            ProductImageBean bean2 = new ProductImageBean();

            boolean isShow = false;
            // With a video, bean2 is marked as video and later takes the first album URL as its
            // poster. Auto-play is also switched off so the banner does not move away from the
            // video.
            if (!TextUtils.isEmpty(video)) {
                bean2.setVideo(true);
                bean2.setVideoUrl(video);
                mIsAutoPlay = false;
                isShow = true;
            }
            if (!TextUtils.isEmpty(albumPics)) {
                if (albumPics.contains("|")) {  //判断是否含有
                    // The pipe is escaped because split takes a regular expression, where a bare
                    // "|" would split between every character.
                    String[] split = albumPics.split("\\|"); // 轮播图链接
                    for (int i = 0; i < split.length; i++) {
                        if (isShow && i == 0) {
                            bean2.setUrl(split[i]);
                            mListAlbumPics.add(bean2);
                        } else {
                            ProductImageBean bean = new ProductImageBean();
                            bean.setUrl(split[i]);
                            bean.setVideo(false);
                            mListAlbumPics.add(bean);
                        }
                    }
                } else {
                    if (isShow) {
                        bean2.setUrl(albumPics);
                        mListAlbumPics.add(bean2);
                    } else {
                        ProductImageBean bean = new ProductImageBean();
                        bean.setUrl(albumPics);
                        bean.setVideo(false);
                        mListAlbumPics.add(bean);
                    }
                }
                initBanner(mListAlbumPics);
            }
            if (!TextUtils.isEmpty(pic)) {
                if (pic.contains("|")) {  //判断是否含有
                    String[] split = pic.split("\\|");
                    // Only the first cover URL is kept as productImage.
                    productImage = split[0];
                } else {
                    productImage = pic;
                }
            }
            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {  //判断是否含有
                    String[] split = detailPics.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        mListDetailPics.add(split[i]);
                    }
                } else {
                    mListDetailPics.add(detailPics);
                }
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                // Nested scrolling is turned off so the detail images scroll with the outer
                // CustomScrollView rather than on their own.
                goodsDetailsRecycler.setNestedScrollingEnabled(false);
                GoodsDetailsAdapter detailsAdapter = new GoodsDetailsAdapter(mActivity, mListDetailPics, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Opens the viewer over the full detail list, starting at the tapped
                        // image.
                        ImageBigUtils.openBigImgArrayInCurrentPage(mActivity, mListDetailPics, pos);
                    }
                });
                goodsDetailsRecycler.setAdapter(detailsAdapter);
            }
            // Earnings text comes from the auction basic info. If that is null, this throws and is
            // caught, after the images are already set.
            earnings.setText(productBeanData.getAuctionProductBasicVo().getGain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a looping pager by padding the list with a copy of the last item in front and the
     * first item at the end. [A,B,C] becomes [C,A,B,C,A]. A single image gets no padding, so it
     * cannot loop.
     */
    private void initBanner(List<ProductImageBean> mListAlbumPics) {

        List<ProductImageBean> m2ListAlbumPics = new ArrayList<>();
        if (mListAlbumPics.size() != 1) {
            m2ListAlbumPics.add(mListAlbumPics.get(mListAlbumPics.size() - 1));
        }
        m2ListAlbumPics.addAll(mListAlbumPics);
        if (mListAlbumPics.size() != 1) {
            m2ListAlbumPics.add(mListAlbumPics.get(0));
        }
        bannerAdapter2 = new ProductBannerMemberAdapter(mActivity, m2ListAlbumPics, new ProductBannerMemberAdapter.onItemClick() {
            @Override
            public void click(int pos) {
                ProductVideoActivity.ImageBean imageBean = new ProductVideoActivity.ImageBean();
                imageBean.setItemList(m2ListAlbumPics);
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                // "max" is the real image count, while the item list passed along is the padded
                // one, so the viewer must treat positions as padded.
                bundle.putInt("max", mListAlbumPics.size());
                bundle.putSerializable("imageBean", imageBean);
                NavigationUtils.navigationToProductVideoActivity(mActivity, bundle);
            }
        });
        viewpagerBanner.setAdapter(bannerAdapter2);
        currentPosition2 = 1;
        // Starts on index 1, the first real image, since index 0 is the padding copy of the last.
        viewpagerBanner.setCurrentItem(1);
        viewpagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition2 = position;
                Log.i("ceshi", "currentPosition2=" + currentPosition2);
                // With three images, positions 1 to 3 show 1/3 to 3/3, and the end copy at
                // position 4 shows 1/3 because it mirrors the first image.
                if (currentPosition2 <= mListAlbumPics.size()) {
                    bannerNum.setText(currentPosition2 + "/" + mListAlbumPics.size());
                } else {
                    bannerNum.setText("1" + "/" + mListAlbumPics.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle. Once a swipe settles on a padding page, the pager jumps without
                // animation to the matching real page: 0 goes to size - 2 (the last real image)
                // and size - 1 goes to 1.
                if (state == 0) {
                    Log.i("ceshi", "onPageScrollStateChanged: 滑动状态结束");
                    if (currentPosition2 == 0) {
                        viewpagerBanner.setCurrentItem(m2ListAlbumPics.size() - 2, false);
                    } else if (currentPosition2 == m2ListAlbumPics.size() - 1) {
                        viewpagerBanner.setCurrentItem(1, false);
                    }
                }
            }
        });

        // The counter is hidden for a single image and reset to 1/N otherwise.
        if (mListAlbumPics.size() == 1) {
            bannerNumRel.setVisibility(View.GONE);
        } else {
            bannerNumRel.setVisibility(View.VISIBLE);
            bannerNum.setText("1" + "/" + mListAlbumPics.size());
        }
    }

    /**
     * Builds the image banner on the BannerView from a "|"-separated URL string. An empty string
     * leaves the banner and its counter untouched.
     */
    private void initBanner(String ursStr) {
        List<String> bannerList = new ArrayList<>();
        List<String> m2ListAlbumPics = new ArrayList<>();
        if (!TextUtils.isEmpty(ursStr)) {
            if (ursStr.contains("|")) {  //判断是否含有
                String[] split = ursStr.split("\\|"); // 轮播图链接
                for (int i = 0; i < split.length; i++) {
                    bannerList.add(split[i]);
                }
            } else {
                bannerList.add(ursStr);
            }
            banner.setAdapter(new BannerAdapter<String>(bannerList) {
                @Override
                public void bindImage(ImageView imageView, String url) {
                    // Images load through GlideUtil with 0 passed as its third argument.
                    GlideUtil.loadImage(mActivity, url, 0, imageView);
                }

                @Override
                public void onItemClicked(int position, String url) {

                }

                @Override
                public void bindTitle(TextView tv, String title) {

                }
            });

            if (bannerList.size() == 1) {
                bannerNumRel.setVisibility(View.GONE);
            } else {
                bannerNumRel.setVisibility(View.VISIBLE);
                bannerNum.setText("1" + "/" + bannerList.size());
            }

            banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Any position up to the list size is shown as is, and a larger one falls back
                    // to 1. With two images, position 3 shows 1/2.
                    if (position <= bannerList.size()) {
                        bannerNum.setText(position + "/" + bannerList.size());
                    } else {
                        bannerNum.setText("1" + "/" + bannerList.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

}
