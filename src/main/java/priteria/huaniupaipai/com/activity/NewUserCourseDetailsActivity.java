/*
 * Shows a guided bargaining-course product page for new users in one of two modes, picked by the
 * "roomId" extra: zero shows the product with one locally built sample room to enter, and non-zero
 * shows a room seeded from the passed NewUserProductBean records. initData binds the views through
 * initView, fills them from the Intent bundle, then opens a WebSocket whose WsListener forwards
 * frames to mMessageHandler, where JSON messages update the helper list, room status, countdown
 * and progress bar. Tapping submit calls the presenter's userBargainV3, and onRequestSucess turns
 * the returned CourseUserBargainBean into a red-envelope dialog that either rebuilds the lists or
 * moves on to the red-envelope page. EventBus messages, including code 1059 that this page posts
 * to itself, set shared flags such as isCounter that change what later taps do. roomUserList and
 * recordsList are handed to adapters, so they are changed in place and the adapters are then
 * notified.
 */
package priteria.huaniupaipai.com.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterNewUser;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapterNewUser;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterCourse;
import priteria.huaniupaipai.com.activity.adapter.OtherRoomPeopleAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductEvaluationsAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.NewUserProductBean;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.AuctionChatListBean;
import priteria.huaniupaipai.com.framework.bean.AuctionDialogLocalRecord;
import priteria.huaniupaipai.com.framework.bean.AuctionProductBean;
import priteria.huaniupaipai.com.framework.bean.AuctionSubscribeInfoBean;
import priteria.huaniupaipai.com.framework.bean.CourseUserBargainBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductUserBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomListBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.BigDecimalEvaluator;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.QrCodeUtil;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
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
 * 新手砍价课程详情页面
 */
public class NewUserCourseDetailsActivity extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Request code for the storage permission asked for in the poster dialog's saveImage callback;
     * onRequestPermissionsResult matches it before saving mBitmapSave.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    private AddressSingleBean.Data addressSingleBeanData;
    private TextView againBtn;
    private String album;
    private View animView1;
    private View animView2;
    private View animView3;
    private View animView4;
    private AuctionAddPeopleAdapterNewUser auctionAddPeopleAdapter;
    private AuctionDialogLocalRecord auctionDialogLocalRecord;
    private int auctionId1;
    private RelativeLayout auctionOve;
    private RelativeLayout auctionOver;
    private TextView auctionOverPric;
    private TextView auctionOverPricTitle;
    private TextView auctionOverPrice;
    private TextView auctionOverPriceTitle;
    private AuctionProductBean.Data auctionProductBeanData;
    private AuctionRecordListAdapter auctionRecordListAdapter;
    private TextView auctionSingleEarnings;
    private TextView auctionSingleEarnings2;
    private AuctionSubscribeInfoBean.Data auctionSubscribeInfoBeanData;
    private BannerView banner;
    private TextView bannerNum;
    private RelativeLayout bannerNumRel;
    private BaseBooleanBean baseBooleanBean;
    private BaseDialog baseCancelDialog;
    private BaseDialog baseDialog;
    private BaseDialog baseFailDialog;
    private BaseDialog baseSuccessDialog;
    private BaseDialog baseTimeOutDialog;
    private LinearLayoutCompat bottomView;
    private Bundle bundle;
    private TextView buyBtn;
    private LinearLayoutCompat collectBtn;
    private AppCompatImageView collectImage;
    private TextView collectText;
    private LinearLayoutCompat commentLin;
    private TextView commentTotalNum;
    private RelativeLayout commonBack;
    private RelativeLayout commonBack2;
    private RelativeLayout commonRightBen;
    private TextView commonTitle;
    private TextView commonTitle2;
    private LinearLayout container;
    private CountdownView countdownViewIng;
    private CounterOffRecordListAdapterNewUser counterOffRecordListAdapter;
    private int counterOffType;
    private LinearLayoutCompat counterOfferBtn;
    private TextView counterOfferContent;
    private LinearLayoutCompat counterOfferList;
    private int counterOfferSkuId;
    private TextView counterOfferTitle;
    private CourseUserBargainBean courseUserBargainBean;
    private String currentAuctionSkuId;
    private TextView currentPeopleCount;
    private PileLayout currentPileLayout;
    private AppCompatImageView currentPileLayoutRight;
    private TextView currentProgressCount;
    private RecyclerView currentRecycler;
    private RelativeLayout dialogComment;
    private TextView dialogContent;
    private DialogFragmentWindowMoreRoom dialogFragmentWindow;
    private DialogFragmentWindowMoreRecord dialogFragmentWindowMoreRecord;
    private RelativeLayout dialogTime;
    private TextView editSearchProduct;
    private TextView endPrice;
    private TextView endPrice2;
    private TextView endPrice3;
    private TextView evaluateNum;
    private int evaluatePage;
    private double finalPrice;
    private TextView finishText;
    private AppCompatImageView friendCover;
    private LinearLayoutCompat friendLin;
    private TextView friendName;
    private RecyclerView goodsDetailsRecycler;
    private boolean hasAddListener;
    private RelativeLayout header;
    private AppCompatImageView imageBack;
    private Bitmap imageBase64;
    private AppCompatImageView imageRight;
    private double income;
    private Bundle intentBundle;
    private int intentRoomId;
    private int intentUserId;
    private String inviteCode;
    private boolean isAuctionFinish;
    private boolean isCheckH5;
    private boolean isCounter;
    private IsCounterOfferAdapterCourse isCounterOfferAdapter;
    private LinearLayoutCompat isCounterOfferLin;
    private boolean isGoSettingPassword;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from the
     * background apart from the first resume after creation.
     */
    private boolean isPause;
    /**
     * True only between onPause and onResume; while set, the failure branch of mMessageHandler
     * skips its reconnect and leaves it to onResume.
     */
    private boolean isPause2;
    private int isRoomId;
    /**
     * Set true on any touch-down in the scroll view and false when a tab is picked, so
     * scroll-driven tab syncing happens only for finger scrolls and not for the smooth scroll a
     * tab tap starts.
     */
    boolean isScroll;
    private boolean isShowResult;
    /**
     * Last tab index pushed to the tab layout by setScrollPos, so repeated scroll callbacks inside
     * one section do not keep re-setting the indicator.
     */
    private int lastPos;
    /**
     * Save count returned by canvas.saveLayer in the fade decoration's onDraw and read back in
     * onDrawOver to restore that layer; zero means no layer is open for the current frame.
     */
    private int layerId;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private LinearLayoutCompat loadMoreRoom;
    private LocationBean locationBean;
    private AppCompatActivity mActivity;
    private Bitmap mBitmap;
    private Bitmap mBitmapSave;
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    Runnable mRunnable;
    private List<LinearLayout> mTabList;
    /**
     * The one socket this page holds. initSocket returns at once while it is non-null, so each
     * reconnect path first closes it and sets it to null.
     */
    WebSocket mWebSocket;
    private TextView makeRangeTextView;
    private TextView marketPrice;
    private TextView marketPrice2;
    private int memberLevelId;
    private MemberUserBean.DataBean memberUserBeanData;
    private Object minNumber;
    private LinearLayoutCompat moreBtn;
    private TextView moreRoomBtn;
    private int myIdentity;
    private TextView needCounterPeople;
    private NeedPayBondInfo.Data needPayBondInfoData;
    private boolean needShowDialog;
    private CustomScrollView nestedScrollView;
    private NewUserProductBean.Data newUserProductBean;
    private TextView noEvaluationText;
    private TextView noStock;
    /**
     * Set by WsListener.onFailure; onResume reads it after a pause and rebuilds the socket, then
     * clears it.
     */
    private boolean onFailure;
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private PersonInfoBean.Data personInfoBeanData;
    private String pic;
    private PileLayout pileLayoutIng;
    private TextView pileLayoutIngTitle;
    private TextView postageText;
    private LinearLayoutCompat preSaleLin;
    private int preSaleStatus;
    private TextView preTimeText;
    private LinearLayoutCompat priceLinMy;
    private LinearLayoutCompat priceLinOther;
    private ProductBean.Data productBeanData;
    private ProductEvaluationsAdapter productEvaluationsAdapter;
    private ProductEvaluationsAdapter productEvaluationsAdapterDialog;
    private int productId;
    private String productImage;
    private LinearLayoutCompat productLin;
    private String productName;
    private String productPic;
    private ProductRoomInfoBean.Data productRoomInfoBeanData;
    private int productRoomPage;
    private ProgressBar progressBar;
    private LinearLayoutCompat progressLin;
    private TextView progressPrice1;
    private TextView progressPrice2;
    private TextView progressPrice3;
    private Bitmap qrBitmap;
    private String qrImage;
    private RecyclerView recyclerComment;
    private RecyclerView recyclerEvaluate;
    private RecyclerView recyclerIng;
    private RecyclerView recyclerNewUserAdd;
    private RecyclerView recyclerProduct;
    private RecyclerView recyclerRoom;
    private AppCompatImageView redPackage;
    private Runnable refreshRunnable;
    private SocketRoomDetailsBean roomBean;
    private RoomIdBean.Data roomIdBeanData;
    private LinearLayoutCompat roomInfoLin;
    private ConstraintLayout roomLin;
    private LinearLayoutCompat roomLinV2;
    private TextView roomNo;
    private int roomStatus;
    private TextView roomStatusText;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private int roomUserVoListLength;
    private TextView saleMonth;
    private double savePrice;
    private LinearLayoutCompat searchLin;
    private TextView searchProductBtn;
    private String share_contentText;
    private String share_h5Link;
    private String share_pic;
    private String share_title;
    private String share_wxLink;
    private BaseDialog showAuctionFail;
    private BaseDialog showAuctionFail2;
    private BaseDialog showAuctionSuccess;
    private boolean showMoney;
    private TextView startPrice;
    private TextView startPrice2;
    private TextView stock;
    private LinearLayout stockLin;
    private RelativeLayout submit;
    private AppCompatImageView submitImage;
    private LinearLayoutCompat submitLin;
    private TextView submitText;
    private LinearLayoutCompat subscribeBtn;
    private AppCompatImageView subscribeImage;
    private TextView subscribeText;
    private RelativeLayout tabBg;
    private TabLayout tabLayout;
    private TextView title;
    private View titleBg;
    private double totalIncome;
    private int userId;
    private LinearLayout view2;
    private LinearLayout viewParameter;
    private ViewStockBean viewStockBean;
    private ViewPager viewpagerBanner;
    private DialogFragmentWindowComment windowComment;
    private WarpLinearLayout wrapComment;
    private int addressId = -1;
    private int shopType = -1;
    private int shotStatus = -1;
    private Boolean isPayBond = false;
    /**
     * onEvent shows the deposit payment toasts only when this equals "toCreateearnest", ignoring
     * case.
     */
    private String payBtn = "";
    private String roomId = "-1";
    private String dialogName = "";
    private String dialogPhoneNumber = "";
    private String dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;
    /**
     * Per-SKU stock entries scanned by initUnStartAuction; one entry with stock above zero is
     * enough to keep the join label.
     */
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private boolean isJoinRoom = false;
    private List<RoomIdBean.RoomList> otherRoomList = new ArrayList<>();
    private int memberId = 0;
    private int currentRoomStatus = 0;
    private List<AttributeBean.Data> attributeList = new ArrayList<>();
    private List<String> listAuctioningPic = new ArrayList<>();
    private int currentTime = 6;
    String resultName = "";
    String resultIcon = "";
    private ObservableList<AuctionChatListBean> chatList = new ObservableArrayList<>();
    private int returnType = -1;
    /**
     * Backing list of isCounterOfferAdapter in the room list; in mode zero initData appends the
     * single sample room and notifies the adapter.
     */
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    /**
     * Backing list of auctionAddPeopleAdapter and of the fade check in doTopGradualEffect. Socket
     * frames fill it only while it is empty, so the first list that arrives stays; onRequestSucess
     * clears and refills it.
     */
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    private List<ProductUserBean.Data> productUserBeanData = new ArrayList<>();
    /**
     * Backing list of counterOffRecordListAdapter and of the PileLayoutIng avatars; getRecordsList
     * hands out this same list object.
     */
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    /**
     * Updated from every socket JSON frame that has a "robBuy" key, whatever its messageType.
     */
    private int robBuy = 0;
    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    private int evaluateListType = 0;
    private int evaluateId = 0;
    /**
     * Taken from room-detail frames; feeds the remaining-helpers text and is passed to the
     * red-envelope page when a record row is tapped.
     */
    private int maxNumber = 0;

    /**
     * Any message sent here hides the helper list; returning false lets the Handler's own
     * handleMessage run after the callback.
     */
    Handler mUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            recyclerNewUserAdd.setVisibility(View.GONE);
            return false;
        }
    });

    /**
     * Two long counters, both zero at start.
     */
    long countDownTime = 0, waitTimeLong = 0;

    /**
     * Receives the what=1111 ticks posted by countDown; its callback returns false without acting
     * on them.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * The runnable sends what=1111 to mHandler and then reposts itself on mHandler 1000 ms later.
     * The first run happens on a new thread; every later run happens on mHandler's looper, so the
     * ticks continue once a second until mHandler is null at run time.
     */
    private void countDown() {

        mRunnable = new Runnable() {
            @Override
            public void run() {

                if (mHandler != null) {
                    Message message = new Message();
                    message.what = 1111;
                    mHandler.sendMessage(message);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(mRunnable).start();
    }

    /**
     * Only three view ids have cases here: the back button closes the page, redPackage hands
     * courseUserBargainBean to the red-envelope page and finishes with result 1057, and submit
     * acts only while its label reads "帮TA还价".
     */
    @SingleClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.redPackage:
                bundle = new Bundle();
                bundle.putSerializable("courseUserBargainBean", courseUserBargainBean);
                NavigationUtils.navigationToCourseRedEnvelopeActivity(mContext, bundle);
                // The result is set before finishing so the caller's onActivityResult receives
                // 1057 and can unwind its own page too.
                setResult(1057);
                finishActivity();
                break;
            case R.id.submit:
                try {
                    // The submit label doubles as state: initBtn, initRoomStatus3, the deposit
                    // event and the red-envelope dialog all rewrite it, for example to "已还价" after
                    // a bargain, after which taps on submit fall through this check.
                    if (submitText.getText().toString().equalsIgnoreCase("帮TA还价")) {
                        // isCounter is set by EventBus code 1059, which this page posts from the
                        // red-envelope dialog's left button; once set, a tap shows the
                        // finished-course dialog instead of sending another bargain request.
                        if (isCounter) {
                            DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "您已完成新手流程操作，快去实践操作吧", "取消", "返回首页", true
                                    , new DialogInstance.DialogCommonTwoBtnTypeStyle2() {
                                        @Override
                                        public void ClickedLeft() {

                                        }

                                        @Override
                                        public void ClickedRight() {
                                            // Result 1058 tells the calling page that the user
                                            // picked the right-hand button before this page
                                            // closes.
                                            setResult(1058);
                                            finishActivity();
                                        }
                                    });
                        } else {
                            // The answer comes back through the CallBackListener in
                            // onRequestSucess as a CourseUserBargainBean.
                            presenter.userBargainV3(productId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * OkHttp calls these methods on its own background thread, so text frames and failures are
     * handed to mMessageHandler as what 1 and what 2, and all view changes happen on the looper
     * that handler was created on.
     */
    class WsListener extends WebSocketListener {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.e("test", "onClosed！___" + reason);
            // Cleared before initSocket, which does nothing while a socket is held. A socket that
            // closes therefore reconnects straight away, unless onDestroy closed it.
            mWebSocket = null;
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
            // The flag is set before the message is posted, so if the handler skips the reconnect
            // because the page is paused, onResume still sees the failure and reconnects.
            onFailure = true;
            LogUtils.e("test", "onFailure！");
            Message msg = new Message();
            msg.what = 2;
            mMessageHandler.sendMessage(msg);
            LogUtils.e("test", "onFailure sendMessage！");
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            LogUtils.e("test", intentRoomId + "__客户端收到消息:" + text);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = text;
            mMessageHandler.sendMessage(msg);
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
            sendMessage(1, productId);
            sendMessage(4, productId);
            sendMessage(3);
        }

    }

    /**
     * Created while the activity is being built, so it runs on the main looper. what 1 carries a
     * JSON text frame to apply to the views; what 2 means the socket failed and should be rebuilt.
     */
    Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //接收服务器返回的数据
            if (msg.what == 1) {
                String text = (String) msg.obj;
                try {
                    JSONObject json = new JSONObject(text);
                    // robBuy is read before and apart from the messageType branches, so any frame
                    // can update it.
                    if (json.has("robBuy")) {
                        robBuy = json.getInt("robBuy");
                    }

                    if (json.has("messageType")) {
                        int messageType = json.getInt("messageType");
                        Gson gson = new Gson();
                        if (messageType == 1) {
                            LogUtils.d("test", "1111111");
                            // Type-1 frames are applied only when Utils.isFastDoubleClick(200)
                            // returns false for this call.
                            if (!Utils.isFastDoubleClick(200)) {
                                LogUtils.d("test", "22222");
                                LogUtils.d("test", "333333");

                                SocketRoomListBean socketRoomListBean = gson.fromJson(text, SocketRoomListBean.class);

                                // The list is filled only while empty, so the first type-1 user
                                // list is kept and later ones are ignored; the clear() runs on an
                                // already empty list.
                                if (socketRoomListBean != null && roomUserList.size() == 0) {
                                    roomUserList.clear();
                                    for (int i = 0; i < socketRoomListBean.getUserList().size(); i++) {
                                        SocketRoomDetailsBean.Records item = socketRoomListBean.getUserList().get(i);
                                        // The amount is turned into a BigDecimal through its
                                        // string form and stored as currentPrice, which is what
                                        // the helper adapter reads.
                                        item.setCurrentPrice(new BigDecimal("" + item.getAmount()));
                                        roomUserList.add(item);
                                    }

                                    auctionAddPeopleAdapter.notifyDataSetChanged();
                                    // With more than three rows the list scrolls to its newest
                                    // entry, the same threshold that switches on the top fade in
                                    // doTopGradualEffect.
                                    if (roomUserList.size() > 3) {
                                        recyclerNewUserAdd.smoothScrollToPosition(roomUserList.size() - 1);
                                    }
                                    LogUtils.d("test", "444444");
                                }
                            }
                        } else if (messageType == 2) {
                            // In mode zero there is no room to show, so only a positive maxNumber
                            // is kept, stored in SPUtils under "maxNumber".
                            if (intentRoomId == 0) {
                                SocketRoomDetailsBean socketRoomDetailsBean = gson.fromJson(text, SocketRoomDetailsBean.class);
                                if (socketRoomDetailsBean != null && socketRoomDetailsBean.getMaxNumber() > 0) {
                                    SPUtils.getInstance(mActivity).saveInt("maxNumber", socketRoomDetailsBean.getMaxNumber());
                                }
                            } else {
                                // In room mode each type-2 frame replaces roomBean, which
                                // initRoomStatus3, shareImageLocal and shareToWx read later.
                                roomBean = gson.fromJson(text, SocketRoomDetailsBean.class);
                                LogUtils.d("test", "房间详情更新");

                                if (roomBean != null) {
                                    roomStatus = roomBean.getRoomStatus();
                                    counterOfferSkuId = roomBean.getSkuId();

                                    int resultStatus = roomBean.getResultStatus();

                                    LogUtils.d("test", "roomStatus=" + roomStatus);
                                    LogUtils.d("test", "resultStatus=" + resultStatus);

                                    // Seeds the helper list from the room's records only when no
                                    // type-1 list has filled it yet.
                                    if (roomUserList.size() == 0 && roomBean.getRecords().size() > 0) {
                                        roomUserList.clear();
                                        roomUserList.addAll(roomBean.getRecords());
                                        auctionAddPeopleAdapter.notifyDataSetChanged();
                                        if (roomUserList.size() > 3) {
                                            recyclerNewUserAdd.smoothScrollToPosition(roomUserList.size() - 1);
                                        }
                                    }

                                    // roomStatus 1 shows the running panel with countdown; 3 hands
                                    // resultStatus to initRoomStatus3; any other value is shown as
                                    // if resultStatus were 2.
                                    if (roomStatus == 1) {
                                        auctionOve.setVisibility(View.VISIBLE);
                                        auctionOver.setVisibility(View.GONE);
                                        // A visitor sees the product's guaranteed price; the room
                                        // owner (userId equal to intentUserId) sees the room's
                                        // current price, the red package and the money column in
                                        // the record list.
                                        if (userId != intentUserId) {
                                            auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
                                        } else {
                                            showMoney = true;
                                            redPackage.setVisibility(View.VISIBLE);
                                            counterOffRecordListAdapter.setShowMoney(true);
                                            auctionOverPricTitle.setText("当前价");
                                            auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                                        }
                                        if (!TextUtils.isEmpty(roomBean.getStartDate())) {
                                            // The ISO "T" separator is replaced by a space before
                                            // parsing. The end time is start plus auctionSecond
                                            // seconds; for example a 10:00:00 start, auctionSecond
                                            // 600 and a clock at 10:04:00 give 360000 ms on the
                                            // countdown, and when it ends the page switches to the
                                            // ended state through initRoomStatus3(2).
                                            Date date = StringUtils.getDate(roomBean.getStartDate().replace("T", " "));
                                            long curTime = date.getTime();//开拍时间
                                            long finishTime = curTime + roomBean.getAuctionSecond() * 1000L;//开拍时间+任务时间 = 结束时间
                                            long nowTime = System.currentTimeMillis();

                                            long mCountDownTime = finishTime - nowTime;

                                            countdownViewIng.start(mCountDownTime);
                                            countdownViewIng.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                @Override
                                                public void onEnd(CountdownView cv) {
                                                    initRoomStatus3(2);
                                                }
                                            });
                                        }

                                        isCounterOfferLin.setVisibility(View.GONE);
                                        LogUtils.d("test", "隐藏  抢走的人");
                                        friendLin.setVisibility(View.GONE);
                                        counterOfferList.setVisibility(View.VISIBLE);
                                        GlideUtil.loadCircleImage(mActivity, roomBean.getIcon(), R.drawable.icon_default_head_circle, roomUserCover);
                                        setName(roomBean.getUserName(), roomUserName);
                                        roomNo.setText("房间号：" + roomBean.getId());
                                        LogUtils.d("test", "      userId=" + userId);
                                        LogUtils.d("test", "intentUserId=" + intentUserId);

                                        maxNumber = roomBean.getMaxNumber();
                                        if (userId == intentUserId) {
                                            try {
                                                progressLin.setVisibility(View.VISIBLE);
                                                // Helpers still needed: maxNumber minus the room's
                                                // count, so 5 and 2 give "3人还价即可抄底".
                                                int remainingCount = maxNumber - roomBean.getCount();
                                                currentProgressCount.setText("当前还价进度 " + remainingCount + "人还价即可抄底");
                                                progressPrice1.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                                                progressPrice2.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                                                progressPrice3.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getStartPrice()));
                                                // Prices are scaled by 100 to fit the int progress
                                                // bar, with the cast dropping any fraction: a 23.50
                                                // start price gives max 2350 and a 12.50 current
                                                // price gives progress 1250, about half full.
                                                progressBar.setMax((int) (roomBean.getStartPrice().doubleValue() * 100));
                                                progressBar.setProgress((int) (roomBean.getPrice().doubleValue() * 100));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        // The owner gets the "more" button; visitors get collect
                                        // and subscribe instead.
                                        if (userId == intentUserId) {
                                            collectBtn.setVisibility(View.GONE);
                                            subscribeBtn.setVisibility(View.GONE);
                                            moreBtn.setVisibility(View.VISIBLE);
                                        } else {
                                            moreBtn.setVisibility(View.GONE);
                                            collectBtn.setVisibility(View.VISIBLE);
                                            subscribeBtn.setVisibility(View.VISIBLE);
                                        }
                                    } else if (roomStatus == 3) {
                                        // Records replace recordsList only when the frame carries
                                        // some, so an empty records array keeps the earlier list.
                                        if (roomBean.getRecords().size() > 0) {
                                            recordsList.clear();
                                            recordsList.addAll(roomBean.getRecords());
                                        }

                                        initRoomStatus3(resultStatus);
                                    } else {
                                        initRoomStatus3(2);
                                    }
                                }
                            }
                        }
                    }

                    // Any frame with "success" equal to "false" (ignoring case) and a "message"
                    // shows that message as a type-2 toast, in addition to any messageType
                    // handling above.
                    if (json.has("success")) {
                        String success = json.getString("success");
                        if (json.has("message")) {
                            String message_response = json.getString("message");
                            if (success.equalsIgnoreCase("false")) {
                                DialogInstance.showToastDialog(mActivity, message_response, 2);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                LogUtils.e("test", "主动重连！");
                LogUtils.e("test", "isPause2=" + isPause2);
                // The reconnect is skipped while paused; onFailure stays set, so onResume rebuilds
                // the socket instead.
                if (!isPause2) {
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "主动重连2！");
                    // The field must be null before initSocket, which returns early while a socket
                    // is held.
                    mWebSocket = null;
                    initSocket();
                }
            }
            return false;
        }
    });

    /**
     * Rebuilds the six filter tags in wrapComment from scratch, using the counts in
     * evaluateTypeAmount or zeros when its data is null. Tapping a tag resets evaluatePage to 1,
     * clears the dialog list, sets evaluateListType to tag index plus one (the "好评" tag at index 1
     * gives type 2) and moves the selection; no request is made here.
     */
    private void initEvaluateDialog(EvaluateTypeAmount evaluateTypeAmount) {
        wrapComment.removeAllViews();
        EvaluateTypeAmount.Data data = evaluateTypeAmount.getData();
        if (data != null) {
            // Counts above 9999 are shown divided by 10000 with a "+" after them; smaller counts
            // are shown as they are.
            if (data.getAllEvaluateAmount() > 9999) {
                commentTotalNum.setText("共" + data.getAllEvaluateAmount() / 10000 + "+商品评价");
            } else {
                commentTotalNum.setText("共" + data.getAllEvaluateAmount() + "商品评价");
            }
            // One list per build, captured by every tag's listener, so a tap can deselect all the
            // other tags of the same build.
            final List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View view = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView tagText = (TextView) view.findViewById(R.id.text);
                mEvaluateTabList.add(tagText);
                tagText.setTag(i);
                if (i == 0) {
                    tagText.setText("全部" + data.getAllEvaluateAmount() + "条");
                    tagText.setSelected(true);
                } else if (i == 1) {
                    tagText.setText("好评（" + data.getGoodEvaluateAmount() + "）");
                } else if (i == 2) {
                    tagText.setText("中评（" + data.getMediumEvaluateAmount() + "）");
                } else if (i == 3) {
                    tagText.setText("差评（" + data.getDifferenceEvaluateAmount() + "）");
                } else if (i == 4) {
                    tagText.setText("视频晒单（" + data.getVideoEvaluateAmount() + "）");
                } else if (i == 5) {
                    tagText.setText("有图（" + data.getPicEvaluateAmount() + "）");
                }
                wrapComment.addView(view);
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        // The tag stores its index as an Integer, so the cast and the +1 give the
                        // 1-based filter type.
                        evaluateListType = (Integer) v.getTag() + 1;
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (Integer) v.getTag()) {
                                mEvaluateTabList.get(j).setSelected(true);
                            } else {
                                mEvaluateTabList.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        } else {
            // Fallback with no data: the same six tags with zero counts and the same click
            // handling.
            final List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View view = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView tagText = (TextView) view.findViewById(R.id.text);
                mEvaluateTabList.add(tagText);
                if (i == 0) {
                    tagText.setSelected(true);
                    tagText.setText("全部 0条");
                } else if (i == 1) {
                    tagText.setText("好评（0）");
                } else if (i == 2) {
                    tagText.setText("中评（0）");
                } else if (i == 3) {
                    tagText.setText("差评（0）");
                } else if (i == 4) {
                    tagText.setText("视频晒单（0）");
                } else if (i == 5) {
                    tagText.setText("有图（0）");
                }
                tagText.setTag(i);
                wrapComment.addView(view);
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        evaluateListType = (Integer) v.getTag() + 1;
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (Integer) v.getTag()) {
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
     * Sets the button set by role: counterOffType 1 and invite labels when the viewer owns the
     * room (userId equals intentUserId), counterOffType 2 and help labels otherwise, with the
     * progress row hidden for visitors.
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
     * Switches from the running panel to the ended panel and resets the side buttons. resultStatus
     * 2 shows "已结束" and gives the owner pay-balance and restart buttons; 3 shows "被抢走" and shows
     * the owner who took it and the thank-you amount; visitors lose the bottom bar in both cases,
     * and other values change only the panels and buttons.
     */
    private void initRoomStatus3(int resultStatus) {
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.VISIBLE);

        // The ended price line is filled only in room mode; the owner's branch reads roomBean, so
        // it depends on a room-detail frame having arrived.
        if (intentRoomId != 0) {
            if (userId != intentUserId) {
                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
            } else {
                auctionOverPriceTitle.setText("当前价");
                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }
        }

        moreBtn.setVisibility(View.GONE);
        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        progressLin.setVisibility(View.GONE);

        if (resultStatus == 2) {
            finishText.setText("已结束");
            if (userId == intentUserId) {
                bottomView.setVisibility(View.VISIBLE);
                buyBtn.setText("支付尾款");
                submitText.setText("再次发起");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            } else {
                bottomView.setVisibility(View.GONE);
            }

        } else if (resultStatus == 3) {

            finishText.setText("被抢走");
            if (userId == intentUserId) {

                bottomView.setVisibility(View.VISIBLE);
                againBtn.setVisibility(View.VISIBLE);
                preSaleLin.setVisibility(View.GONE);
                submitLin.setVisibility(View.GONE);
                friendLin.setVisibility(View.VISIBLE);
                LogUtils.d("test", "显示  抢走的人");
                counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
                counterOfferTitle.setText("获得抢走商品感谢金");
                // The thank-you amount is joined as it is, without the two-decimal formatting used
                // for other prices.
                counterOfferContent.setText("￥" + roomBean.getThankPrice());

                GlideUtil.loadCircleImage(mActivity, roomBean.getBuyersIcon(), friendCover);

                setName(roomBean.getBuyersUserName(), friendName);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Masks a user name for display: one character stays as it is, two become the first plus "**",
     * and longer names keep first and last, so "abcd" shows as "a**d". A null or empty name leaves
     * the TextView unchanged.
     */
    private void setName(String name, TextView textView) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() == 1) {

            } else if (name.length() == 2) {
                name = name.substring(0, 1) + "**";
            } else {
                name = name.substring(0, 1) + "**" + name.substring(name.length() - 1);
            }

            textView.setText(name);
        }
    }


    /**
     * Each call builds a new OkHttpClient with a 10-second ping interval, so a dead link is
     * noticed and reported through onFailure. The stored "token" (empty when absent) goes in a
     * header; newWebSocket connects in the background and results arrive in WsListener.
     */
    public void initSocket() {
        if (mWebSocket != null) {
            return;
        }

        String url = RequestUrlMap.BaseSocketUrl;
        String token = SPUtils.getInstance(mActivity).getString("token", "");
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .pingInterval(10, TimeUnit.SECONDS)
                .build();
        Request mRequest = new Request.Builder()
                .addHeader("token", token)
                .url(url).build();
        mWebSocket = mOkHttpClient.newWebSocket(mRequest, new WsListener());
    }

    public void sendMessage(int messageType, int productId) {
        if (mWebSocket != null) {
            // The JSON is built by concatenation; with only int fields the text is always valid,
            // for example sendMessage(4, 57) sends { "messageType":4,"productId":57}. With no
            // socket the frame is dropped without notice.
            String message = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "}";
            mWebSocket.send(message);
        }
    }

    public void sendMessage(int messageType, int productId, int roomId) {
        if (mWebSocket != null) {
            // Same as the two-field form with roomId added; onDestroy uses it to send type 2 in
            // room mode.
            String message = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + ",\"roomId\":" + roomId + "}";
            mWebSocket.send(message);
        }
    }

    public void sendMessage(int messageType) {
        if (mWebSocket != null) {
            // The stored token is written as a quoted string field; onOpen sends this with type 3
            // on each connect.
            String message = "{ \"messageType\":" + messageType + ",\"token\": \"" + SPUtils.getInstance(mActivity).getString("token", "") + "\"}";
            mWebSocket.send(message);
        }
    }

    /**
     * Sends a binary frame, dropped when no socket is held.
     */
    public void send(ByteString bytes) {
        if (mWebSocket != null) {
            mWebSocket.send(bytes);
        }
    }

    /**
     * Once the close completes, WsListener.onClosed sets the socket to null and, unless the page
     * is destroyed, opens a new one.
     */
    public void disconnect(int code, String reason) {
        if (mWebSocket != null) {
            mWebSocket.close(code, reason);
        }
    }

    /**
     * EventBus delivers every posted Message here, including the 1059 this page posts itself. Two
     * independent if-chains run on each message, and any exception is printed and swallowed.
     */
    @Subscribe
    public void onEvent(Message msg) {
        try {
            LogUtils.d("test", "FlashShotDetailsActivity");
            // First chain: CLOSE_RECORD_DIALOG dismisses the record dialog, and 1059 marks the
            // course bargain as done so the next submit tap shows the finished dialog.
            if (msg.what == EventBusConstant.CLOSE_RECORD_DIALOG) {
                dialogFragmentWindowMoreRecord.dismiss();
            } else if (msg.what == 1059) {
                isCounter = true;
            }

            // Second chain: closes the comment dialog opened from an evaluation row.
            if (msg.what == EventBusConstant.CLOSE_COMMENT) {
                windowComment.dismiss();
            } else if (msg.what == EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK) {
                // Renaming the submit label to "我在还价" also makes submit taps fall through, since
                // onClick acts only on "帮TA还价".
                submitText.setText("我在还价");
                auctionSingleEarnings.setVisibility(View.GONE);
            } else if (msg.what == EventBusConstant.WX_PAY_RESULT) {
                // arg1 0 and -1 show success or failure toasts for the deposit payment; any other
                // code is ignored.
                int initCode = msg.arg1;
                if (initCode == 0) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                    }
                } else if (initCode == -1) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                    }
                }
            } else if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE) {

                dismiss();

                shareImageLocal((Bitmap) msg.obj);

            } else if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL) {
                dismiss();
                LogUtils.d("test", "图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the share layout with the downloaded cover and two prices, renders it off-screen at
     * screen size, and shares it as a WeChat mini-program card using the title, text and links
     * that shareToWx stored. Without roomBean the capping price is shown; with it, the room's
     * current price.
     */
    private void shareImageLocal(Bitmap b) {
        try {
            View view = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);

            ImageView cover = (ImageView) view.findViewById(R.id.cover);
            TextView startPrice = (TextView) view.findViewById(R.id.startPrice);
            TextView endPrice = (TextView) view.findViewById(R.id.endPrice);

            cover.setImageBitmap(b);
            startPrice.setText("" + productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            if (roomBean == null) {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            } else {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }

            Bitmap cache = createBitmap3(view, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            }
            LogUtils.d("test", "cache!=null");

            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link, share_wxLink);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is measured at exactly width by height and laid out at the origin before drawing,
     * because a view that was never attached has zero size until then. An ARGB_8888 bitmap costs 4
     * bytes per pixel, so 1080 by 2340 takes about 10 MB.
     */
    public Bitmap createBitmap3(View v, int width, int height) {
        Bitmap bmp = null;
        v.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // 如果不设置canvas画布为白色，则生成透明
        canvas.drawColor(Color.WHITE);

        v.draw(canvas);

        return bmp;
    }

    /**
     * Any child page that finishes with result 1057 also closes this page with 1057, passing the
     * code on to whichever page opened this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1057) {
            setResult(1057);
            finishActivity();
        }
    }

    // 列表人数超过3个时给顶部加渐隐效果
    private void doTopGradualEffect() {
        // onDraw opens an offscreen layer before the rows are drawn; onDrawOver then paints a
        // transparent-to-black gradient with DST_IN, which keeps the rows' pixels scaled by the
        // gradient's alpha, and restores the layer. The gradient runs from 0 to 100 px and CLAMP
        // keeps 100 to 200 px fully opaque, so only the top 100 px fade. The adapter is created
        // here too, so recyclerNewUserAdd needs its layout manager first.
        try {
            // The fade is drawn only while more than three rows exist.
            final Paint mPaint = new Paint();
            final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            final LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, 100f,
                    new int[]{Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP);
            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(canvas, parent, state);
                    if (roomUserList.size() > 3) {
                        // saveLayer returns the save count to restore to; it is kept in a field
                        // because onDrawOver runs as a separate call.
                        layerId = canvas.saveLayer(0f, 0f, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
                    } else {
                        layerId = 0;
                    }
                }

                @Override
                public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    super.onDrawOver(canvas, parent, state);
                    // A save count from saveLayer is at least 1, so a positive value means this
                    // frame opened a layer that must be restored.
                    if (layerId > 0) {
                        mPaint.setXfermode(xfermode);
                        mPaint.setShader(linearGradient);
                        canvas.drawRect(0f, 0f, parent.getRight(), 200f, mPaint);
                        mPaint.setXfermode(null);
                        canvas.restoreToCount(layerId);
                        layerId = 0;
                    }
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterNewUser(mActivity, roomUserList);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when showResult is true: counts the current member's entries in mRecordList, takes
     * finalPrice from the first entry, and sets totalIncome to count times profit times a rate of
     * 0.1 for identity 0 and 0.5 otherwise. Three entries with profit 2.0 and identity 1 give 3.0;
     * without productBeanData the income stays 0.
     */
    private void initRecord(boolean showResult, double profit) {
        LogUtils.e("test", "是否加价完毕并显示结果=" + showResult);
        LogUtils.e("test", "mRecordList=" + mRecordList.size());
        if (showResult) {
            try {
                totalIncome = 0;
                int myCount = 0;
                for (int i = 0; i < mRecordList.size(); i++) {
                    if (memberId == mRecordList.get(i).getUserId()) {
                        myCount++;
                    }
                    if (i == 0) {
                        finalPrice = mRecordList.get(i).getPrice();
                    }
                }
                if (productBeanData != null) {
                    totalIncome = myCount * profit * (myIdentity == 0 ? 0.1 : 0.5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills title, prices, banner, detail images, stock and subscription state from
     * productBeanData, returning early when it or its basic info is missing. The savings text is
     * capping minus guaranteed price, so 99.99 and 23.99 give about 76. Any exception ends the
     * fill part-way.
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
            String mainPic = productBeanData.getProductBasicVo().getPic();
            String detailPics = productBeanData.getProductBasicVo().getDetailPics();
            title.setText(productBeanData.getProductBasicVo().getName());
            startPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            String guaranteedPrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            endPrice2.setText("¥" + guaranteedPrice);
            auctionSingleEarnings.setText("可省" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()
                    - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()) + "元");
            auctionSingleEarnings2.setText("可省" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()
                    - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()) + "元");
            final List<String> mListPic = new ArrayList<>();
            List<String> detailPicList = new ArrayList<>();
            // Picture fields are "|"-separated; split takes a regex, so the bar is escaped.
            // "a|b|c" gives three images; a value without a bar gives one.
            if (!TextUtils.isEmpty(albumPics)) {
                if (albumPics.contains("|")) {
                    String[] pics = albumPics.split("\\|");
                    for (int i = 0; i < pics.length; i++) {
                        mListPic.add(pics[i]);
                    }
                } else {
                    mListPic.add(albumPics);
                }
                banner.setAdapter(new BannerAdapter<String>(mListPic) {
                    @Override
                    public void bindImage(ImageView imageView, String s) {
                        GlideUtil.loadImage(mActivity, s, 0, imageView);
                    }

                    @Override
                    public void bindTitle(TextView textView, String s) {
                    }

                    @Override
                    public void onItemClicked(int i, String s) {
                    }
                });
                // The page counter is hidden for a single image and starts at "1/n" otherwise.
                if (mListPic.size() == 1) {
                    bannerNumRel.setVisibility(View.GONE);
                } else {
                    bannerNumRel.setVisibility(View.VISIBLE);
                    bannerNum.setText("1/" + mListPic.size());
                }
                banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Positions up to the image count are shown as they are; larger positions
                        // fall back to "1/n". With three images, position 2 shows "2/3".
                        if (position <= mListPic.size()) {
                            bannerNum.setText(position + "/" + mListPic.size());
                        } else {
                            bannerNum.setText("1/" + mListPic.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });
            }
            // Only the first segment of a multi-picture main picture is kept as productImage.
            if (!TextUtils.isEmpty(mainPic)) {
                if (mainPic.contains("|")) {
                    productImage = mainPic.split("\\|")[0];
                } else {
                    productImage = mainPic;
                }
            }
            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {
                    String[] pics = detailPics.split("\\|");
                    for (int i = 0; i < pics.length; i++) {
                        detailPicList.add(pics[i]);
                    }
                } else {
                    detailPicList.add(detailPics);
                }
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                goodsDetailsRecycler.setNestedScrollingEnabled(false);
                GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, detailPicList, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                    }
                });
                goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
            }
            // Zero or negative stock shows "0" and, in mode zero only, the sold-out badge;
            // positive stock shows the count and the stock row.
            if (productBeanData.getProductBasicVo().getStock() <= 0) {
                if (intentRoomId == 0) {
                    noStock.setVisibility(View.VISIBLE);
                }
                stock.setText("0");
            } else {
                stock.setText("" + productBeanData.getProductBasicVo().getStock());
                stockLin.setVisibility(View.VISIBLE);
            }
            // An isSubscription value of 0 is shown as already subscribed; any other value shows
            // the plain subscribe label.
            if (productBeanData.getProductBasicVo().getIsSubscription() == 0) {
                subscribeImage.setSelected(true);
                subscribeText.setText("已订阅");
            } else {
                subscribeImage.setSelected(false);
                subscribeText.setText("订阅");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A start time still in the future sets currentRoomStatus 1 and a grey "未开始" button. A past or
     * absent start time checks the stock list when stock info is loaded: no SKU with stock gives a
     * grey "已抢光" and an early return, otherwise currentRoomStatus 0 and an active "参与闪拍". A start
     * time that fails to parse leaves everything unchanged.
     */
    private void initUnStartAuction() {
        if (productBeanData == null) {
            return;
        }
        if (productBeanData.getAuctionProductBasicVo() == null) {
            return;
        }
        String startTime = productBeanData.getAuctionProductBasicVo().getStartTime();
        if (startTime != null) {
            long nowTime = new Date().getTime();
            Date date = StringUtils.getDate(productBeanData.getAuctionProductBasicVo().getStartTime());
            if (date != null) {
                long diff = date.getTime() - nowTime;
                if (diff > 0) {
                    currentRoomStatus = 1;
                    int dayCompare = Long.compare(diff, 86400000L);
                    submitText.setText("未开始");
                    submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                } else {
                    LogUtils.d("test", "参与闪拍2222");
                    if (viewStockBean != null) {
                        boolean hasStock = false;
                        for (int i = 0; i < listStock.size(); i++) {
                            if (listStock.get(i).getStock() > 0) {
                                hasStock = true;
                                break;
                            }
                        }
                        if (!hasStock) {
                            submitText.setText("已抢光");
                            submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                            return;
                        }
                    }
                    currentRoomStatus = 0;
                    submitText.setText("参与闪拍");
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                }
            }
        } else if (viewStockBean != null) {
            boolean hasStock = false;
            for (int i = 0; i < listStock.size(); i++) {
                if (listStock.get(i).getStock() > 0) {
                    hasStock = true;
                    break;
                }
            }
            if (!hasStock) {
                submitText.setText("已抢光");
                submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                return;
            }
            LogUtils.d("test", "参与闪拍11111");
            currentRoomStatus = 0;
            submitText.setText("参与闪拍");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        // Uses the shared flash-shot details layout; views not used by the course stay in it and
        // are hidden or left alone.
        return R.layout.activity_flash_shot_detailsv2;
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    /**
     * Order matters here: the EventBus registration and mActivity come first because initView's
     * adapters use mActivity, and initView must bind the views before the bundle values are
     * written into them. The extras read are productId, pic, album, roomId, newUserProductBean and
     * the display strings "price", "guaranteedPrice" and "name"; the stock is fixed at 999.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);

        intentBundle = getIntent().getExtras();
        initView();
        productId = intentBundle.getInt("productId");
        pic = intentBundle.getString("pic");
        album = intentBundle.getString("album");
        intentRoomId = intentBundle.getInt("roomId");
        newUserProductBean = (NewUserProductBean.Data) intentBundle.get("newUserProductBean");
        postageText.setText("包邮");
        startPrice2.setText(intentBundle.getString("price"));
        endPrice2.setText(intentBundle.getString("guaranteedPrice"));
        title.setText(intentBundle.getString("name"));
        stock.setText("999");
        bannerNum.setText("1/1");
        List<String> imageList = new ArrayList<>();
        // The banner shows just the single "album" image here, so the page counter is set to
        // "1/1".
        imageList.add(album);
        banner.setAdapter(new BannerAdapter<String>(imageList) {
            @Override
            public void bindTitle(TextView textView, String s) {
            }

            @Override
            public void onItemClicked(int i, String s) {
            }

            @Override
            public void bindImage(ImageView imageView, String s) {
                GlideUtil.loadImage(mActivity, s, 0, imageView);
            }
        });
        banner.setVisibility(View.VISIBLE);
        viewpagerBanner.setVisibility(View.GONE);
        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        moreBtn.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        againBtn.setVisibility(View.GONE);
        submitLin.setVisibility(View.VISIBLE);
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.GONE);
        // Mode zero: a tap-to-dismiss overlay with a square image (height set to screen width) is
        // shown, the submit button offers to start a bargain, and one locally built room is listed
        // so the user can enter room mode.
        if (intentRoomId == 0) {
            final RelativeLayout mainView = (RelativeLayout) findViewById(R.id.mainView);
            ImageView image = (ImageView) findViewById(R.id.image);
            mainView.setVisibility(View.VISIBLE);
            LinearLayoutCompat.LayoutParams image1 = null;
            DisplayMetrics metrics = new DisplayMetrics();
            int width = mActivity.getResources().getDisplayMetrics().widthPixels;// 屏幕宽度（像素）
            image1 = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            image1.height = width;
            image.setLayoutParams(image1);
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainView.setVisibility(View.GONE);
                }
            });
            buyBtn.setText("原价购买");
            submitText.setText("发起还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            roomLin.setVisibility(View.VISIBLE);
            roomLinV2.setVisibility(View.VISIBLE);
            // The sample room's fields are fixed values; tapping it in isCounterOfferAdapter
            // reopens this page with roomId 1.
            List<ProductRoomInfoBean.Data.RoomList> roomLists = new ArrayList<>();
            ProductRoomInfoBean.Data.RoomList roomList = new ProductRoomInfoBean.Data.RoomList();
            roomList.setMaxNumber(3);
            roomList.setUseNumber(1);
            roomList.setEndDate("2022-05-05 15:15:15");
            roomList.setIcon(pic);
            roomList.setUserCount(1);
            roomList.setPrice(new BigDecimal("99.99"));
            roomList.setRoomId(1);
            roomList.setRoomStatus(1);
            roomList.setStartPrice(new BigDecimal("23.99"));
            roomList.setUserId(1);
            roomList.setUserName("小花牛");
            roomLists.add(roomList);
            isCounterOfferRoomList.addAll(roomLists);
            counterOfferList.setVisibility(View.GONE);
            isCounterOfferAdapter.notifyDataSetChanged();
            initSocket();
            // A one-shot Timer on its own thread sends a type-4 frame 10000 ms after start and
            // then cancels itself, ending the timer thread; if no socket is held by then the frame
            // is dropped.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sendMessage(4, productId);
                    timer.cancel();
                }
            };
            timer.schedule(task, 10000);
        } else {
            initSocket();
            DialogInstance.showChoiceCounterCourse(mActivity);
            friendLin.setVisibility(View.GONE);
            counterOfferList.setVisibility(View.VISIBLE);
            GlideUtil.loadCircleImage(mActivity, pic, R.drawable.icon_default_head_circle, roomUserCover);
            setName("张***", roomUserName);
            roomNo.setText("房间号：2835");
            counterOfferList.setVisibility(View.VISIBLE);
            auctionOve.setVisibility(View.VISIBLE);
            auctionOverPric.setText(intentBundle.getString("price"));
            countdownViewIng.start(75564 * 1000L);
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
            // newUserProductBean must be in the bundle in this mode; the sample-room click in
            // initView puts it there.
            List<NewUserProductBean.Data.List> list = newUserProductBean.getList();
            for (int a = 0; a < list.size(); a++) {
                SocketRoomDetailsBean.Records item = new SocketRoomDetailsBean.Records();
                item.setBestLuck(false);
                item.setIcon(list.get(a).getIcon());
                item.setPrice(list.get(a).getPrice());
                // The entry's profit is stored as currentPrice, the field the record adapter shows
                // as the amount.
                item.setCurrentPrice(list.get(a).getProfit());
                item.setRoomId(1);
                item.setUserId(1);
                item.setOfferTime(list.get(a).getOfferTime());
                item.setUserName(list.get(a).getName());
                recordsList.add(item);
            }
            if (roomUserList.size() > 3) {
                recyclerNewUserAdd.smoothScrollToPosition(roomUserList.size() - 1);
            }
            if (recordsList.size() > 0) {
                recyclerIng.setVisibility(View.VISIBLE);
                counterOffRecordListAdapter.notifyDataSetChanged();
            } else {
                recyclerIng.setVisibility(View.GONE);
            }
            peopleCountIng.setText(recordsList.size() + "条");
            // The avatar pile reads the same recordsList as the record adapter.
            pileLayoutIng.setUrlsV4((List<SocketRoomDetailsBean.Records>) recordsList);
        }
    }

    /**
     * Dismisses the loading view and handles only a CourseUserBargainBean. The last entry's profit
     * is shown in the red-envelope dialog; an empty list leaves data null, and the inner catch
     * then ends the call without a dialog.
     */
    @Override
    public void onRequestSucess(Object o) {
        try {
            dismiss();
            if (o instanceof CourseUserBargainBean) {
                courseUserBargainBean = (CourseUserBargainBean) o;
                counterOffRecordListAdapter.setShowMoney(true);
                final List<CourseUserBargainBean.Data> list = courseUserBargainBean.getData();
                CourseUserBargainBean.Data data;
                if (list.size() > 0) {
                    data = list.get(list.size() - 1);
                } else {
                    data = null;
                }
                try {
                    String priceStr = StringUtils.formatDoublePointTwoV2(data.getProfit());
                    DialogInstance.showRedEnvelopeDialog(mActivity, priceStr, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void onShowChange(boolean isShow) {

                        }

                        @Override
                        public void ClickedLeft() {
                            // The left button posts 1059, which returns to this page's onEvent and
                            // sets isCounter, relabels submit to "已还价", shows the red package and
                            // the money column, and rebuilds both lists from every entry, using
                            // the first entry's price as the current price.
                            Message msg1 = new Message();
                            msg1.what = 1059;
                            EventBus.getDefault().post(msg1);
                            submitText.setText("已还价");
                            submitText.setTextColor(getResources().getColor(R.color.color_979797));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                            showMoney = true;
                            redPackage.setVisibility(View.VISIBLE);
                            counterOffRecordListAdapter.setShowMoney(true);
                            auctionOverPricTitle.setText("当前价");
                            auctionOverPriceTitle.setText("当前价");
                            if (list.size() > 0) {
                                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(list.get(0).getPrice()));
                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(list.get(0).getPrice()));
                            }
                            // Both lists are cleared and refilled with the same item objects, so
                            // the helper list, record list and avatar pile show one shared set of
                            // entries.
                            recordsList.clear();
                            roomUserList.clear();
                            for (int a = 0; a < list.size(); a++) {
                                SocketRoomDetailsBean.Records item = new SocketRoomDetailsBean.Records();
                                item.setBestLuck(false);
                                item.setIcon(list.get(a).getIcon());
                                item.setPrice(list.get(a).getPrice());
                                item.setCurrentPrice(list.get(a).getProfit());
                                item.setRoomId(1);
                                item.setUserId(1);
                                item.setOfferTime(list.get(a).getOfferTime());
                                item.setUserName(list.get(a).getName());
                                recordsList.add(item);
                                roomUserList.add(item);
                            }
                            auctionAddPeopleAdapter.notifyDataSetChanged();
                            if (roomUserList.size() > 3) {
                                recyclerNewUserAdd.smoothScrollToPosition(roomUserList.size() - 1);
                            }
                            if (recordsList.size() > 0) {
                                recyclerIng.setVisibility(View.VISIBLE);
                                counterOffRecordListAdapter.notifyDataSetChanged();
                            } else {
                                recyclerIng.setVisibility(View.GONE);
                            }
                            peopleCountIng.setText(recordsList.size() + "条");
                            pileLayoutIng.setUrlsV4((List<SocketRoomDetailsBean.Records>) recordsList);
                        }

                        // The right button plays sound 1, opens the red-envelope page with the
                        // bean, and closes this page with result 1057 for the caller.
                        @Override
                        public void ClickedRight() {
                            try {
                                MyApplication.getSoundPool().play(1);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("courseUserBargainBean", (CourseUserBargainBean) courseUserBargainBean);
                                NavigationUtils.navigationToCourseRedEnvelopeActivity(mContext, bundle);
                                setResult(1057);
                                finishActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Loading is dismissed on error and on completion; no error message is shown here.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Binds every view the page uses, registers this activity as click listener on many of them,
     * makes the banner square, and builds all adapters over the page's shared lists.
     * recyclerNewUserAdd gets its layout manager before doTopGradualEffect creates its adapter,
     * and initTab runs last because it reads view2 and nestedScrollView bound here.
     */
    private void initView() {

        dialogTime = (RelativeLayout) findViewById(R.id.dialogTime);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        viewpagerBanner = (ViewPager) findViewById(R.id.viewpagerBanner);
        dialogContent = (TextView) findViewById(R.id.dialogContent);
        noStock = (TextView) findViewById(R.id.noStock);
        makeRangeTextView = (TextView) findViewById(R.id.makeRangeTextView);
        nestedScrollView = (CustomScrollView) findViewById(R.id.nestedScrollView);
        banner = (BannerView) findViewById(R.id.banner);
        roomInfoLin = (LinearLayoutCompat) findViewById(R.id.roomInfoLin);
        preSaleLin = (LinearLayoutCompat) findViewById(R.id.preSaleLin);
        preTimeText = (TextView) findViewById(R.id.preTimeText);
        saleMonth = (TextView) findViewById(R.id.saleMonth);
        auctionSingleEarnings2 = (TextView) findViewById(R.id.auctionSingleEarnings2);
        roomNo = (TextView) findViewById(R.id.roomNo);
        auctionOver = (RelativeLayout) findViewById(R.id.auctionOver);
        roomStatusText = (TextView) findViewById(R.id.roomStatusText);

        animView1 = findViewById(R.id.animView1);
        animView2 = findViewById(R.id.animView2);
        animView3 = findViewById(R.id.animView3);
        animView4 = findViewById(R.id.animView4);

        redPackage = (AppCompatImageView) findViewById(R.id.redPackage);
        redPackage.setOnClickListener(this);

        auctionOverPrice = (TextView) findViewById(R.id.auctionOverPrice);
        auctionOverPriceTitle = (TextView) findViewById(R.id.auctionOverPriceTitle);
        auctionOverPricTitle = (TextView) findViewById(R.id.auctionOverPricTitle);
        auctionOve = (RelativeLayout) findViewById(R.id.auctionOve);
        auctionOverPric = (TextView) findViewById(R.id.auctionOverPric);
        countdownViewIng = (CountdownView) findViewById(R.id.countdownViewIng);
        title = (TextView) findViewById(R.id.title);
        startPrice = (TextView) findViewById(R.id.startPrice);
        endPrice = (TextView) findViewById(R.id.endPrice);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        startPrice2 = (TextView) findViewById(R.id.startPrice2);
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
        roomLinV2 = (LinearLayoutCompat) findViewById(R.id.roomLinV2);
        recyclerRoom = (RecyclerView) findViewById(R.id.recyclerRoom);
        loadMoreRoom = (LinearLayoutCompat) findViewById(R.id.loadMoreRoom);
        currentPeopleCount = (TextView) findViewById(R.id.currentPeopleCount);
        currentPileLayout = (PileLayout) findViewById(R.id.currentPileLayout);
        currentPileLayoutRight = (AppCompatImageView) findViewById(R.id.currentPileLayoutRight);
        currentRecycler = (RecyclerView) findViewById(R.id.currentRecycler);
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
        recyclerNewUserAdd = (RecyclerView) findViewById(R.id.recyclerNewUserAdd);
        viewParameter = (LinearLayout) findViewById(R.id.viewParameter);
        postageText = (TextView) findViewById(R.id.postageText);
        stockLin = (LinearLayout) findViewById(R.id.stockLin);
        stock = (TextView) findViewById(R.id.stock);
        goodsDetailsRecycler = (RecyclerView) findViewById(R.id.goodsDetailsRecycler);
        titleBg = findViewById(R.id.titleBg);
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

        DisplayMetrics metrics = new DisplayMetrics();
        int width = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度（像素）
        ConstraintLayout.LayoutParams image1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The banner height equals the screen width in pixels, so a 1080 px wide screen gives a
        // 1080 by 1080 banner.
        image1.height = width;
        banner.setLayoutParams(image1);

        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        doTopGradualEffect();

        recyclerRoom.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Tapping the sample room opens a new instance of this page with the same extras, roomId 1
        // and the same NewUserProductBean, which puts that instance in room mode.
        isCounterOfferAdapter = new IsCounterOfferAdapterCourse(mActivity, isCounterOfferRoomList, new IsCounterOfferAdapterCourse.OnItemClickListener() {
            @Override
            public void onItemClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putString("pic", intentBundle.getString("pic"));
                bundle.putString("name", intentBundle.getString("name"));
                bundle.putString("album", intentBundle.getString("album"));
                bundle.putString("price", intentBundle.getString("price"));
                bundle.putString("guaranteedPrice", intentBundle.getString("guaranteedPrice"));
                bundle.putInt("roomId", 1);
                bundle.putSerializable("newUserProductBean", (NewUserProductBean.Data) newUserProductBean);
                NavigationUtils.navigationToNewUserCourseDetailsActivity(mActivity, bundle);
            }
        });
        recyclerRoom.setAdapter(isCounterOfferAdapter);

        recyclerEvaluate.setLayoutManager(new GridLayoutManager(mActivity, 1));
        productEvaluationsAdapter = new ProductEvaluationsAdapter(mActivity, mEvaluateList, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemAssistClick(int pos) {
            }

            @Override
            public void onItemCommentClick(int pos) {
                // A tap on an evaluation's comment opens the comment dialog for that product and
                // evaluation id; the CLOSE_COMMENT event dismisses it through windowComment.
                windowComment = new DialogFragmentWindowComment(productId, mEvaluateList.get(pos).getId());
                windowComment.show(getSupportFragmentManager(), "test");
            }
        });
        recyclerEvaluate.setAdapter(productEvaluationsAdapter);

        recyclerComment.setLayoutManager(new GridLayoutManager(mActivity, 1));
        productEvaluationsAdapterDialog = new ProductEvaluationsAdapter(mActivity, mEvaluateListDialog, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemAssistClick(int pos) {
            }

            @Override
            public void onItemCommentClick(int pos) {
                windowComment = new DialogFragmentWindowComment(productId, mEvaluateListDialog.get(pos).getId());
                windowComment.show(getSupportFragmentManager(), "test");
            }
        });
        recyclerComment.setAdapter(productEvaluationsAdapterDialog);

        if (Build.VERSION.SDK_INT >= 23) {
            currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount() - 1;
                    int id = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && id == itemCount && childCount > 0) {
                        if (Utils.isFastDoubleClick()) {
                        }
                    }
                }
            });
        }

        recyclerIng.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerIng.setNestedScrollingEnabled(false);
        // Record rows open the red-envelope page with the tapped room id and the maxNumber last
        // received from a room frame.
        counterOffRecordListAdapter = new CounterOffRecordListAdapterNewUser(mActivity, recordsList, true, new CounterOffRecordListAdapterNewUser.OnItemClickListener() {
            @Override
            public void onItemClick(int roomId, String price) {
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", roomId);
                bundle.putInt("maxNumber", maxNumber);
                NavigationUtils.navigationToCourseRedEnvelopeActivity(mContext, bundle);
            }
        });
        recyclerIng.setAdapter(counterOffRecordListAdapter);

        initTab();
    }


    /**
     * Sends the leave frame, type 2 with the product (and the room in room mode), then closes the
     * socket gracefully. super.onDestroy runs first, so isDestroyed() is already true when
     * WsListener.onClosed fires and no reconnect follows.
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
        // A graceful close still sends the leave frame queued above; cancel would drop it.
        disconnect(1000, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags are set together; onResume clears isPause2 first and isPause last.
        isPause = true;
        isPause2 = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.d("test", "onResume intentRoomId=" + intentRoomId);

        // Cleared before the resync so a failure after this point reconnects right away from the
        // handler.
        isPause2 = false;

        // Returning from a pause: a failure noted while away rebuilds the socket; otherwise a
        // type-4 frame asks for fresh data over the existing connection.
        if (isPause) {
            if (onFailure) {
                onFailure = false;
                mWebSocket.close(1001, "主动重连");
                LogUtils.e("test", "onFailure 主动重连！");
                mWebSocket = null;
                initSocket();
            } else {
                sendMessage(4, productId);
            }
        }
        isPause = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The poster kept in mBitmapSave is saved only when every requested permission came back
        // granted.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            if (verifyPermissions(grantResults)) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    /**
     * Returns false at the first result that is not PERMISSION_GRANTED and true otherwise,
     * including for an empty array.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The single permission asked for before saving a poster image.
     */
    protected String[] needPermissions2 = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns the live list itself, so changes by a caller show up in the record adapter and
     * avatar pile.
     */
    public List<SocketRoomDetailsBean.Records> getRecordsList() {
        return recordsList;
    }

    /**
     * When true, animated amounts get thousands separators through StringUtils.addComma.
     */
    private boolean useCommaFormat = false;

    /**
     * Strips commas and minus signs from str1, shows it as it is when the value is below 0.3, and
     * otherwise animates from b to the target over 800 ms, formatting each step as "0.00". For
     * "1,234.5" and b "0" the text counts up from 0.00 to 1234.50. A value that does not parse
     * shows str1 as it is.
     */
    public void playMoneyAnim(String str1, final TextView textView, String b) {
        final String str = str1.replace(",", "").replace("-", "");
        try {

            BigDecimal bigDecimal = new BigDecimal(str);
            BigDecimal bigDecimal2 = new BigDecimal(b);

            if (bigDecimal.floatValue() < 0.3) {
                textView.setText(str1);
                return;
            }

            final DecimalFormat nf = new DecimalFormat("0.00");

            //从bigDecimal2过渡到bigDecimal的数值动画
            ValueAnimator anim = ValueAnimator.ofObject(new BigDecimalEvaluator(), bigDecimal2, bigDecimal);

            //设置属性动画的动画时间
            anim.setDuration(800);

            //设置属性动画的刷新事件
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    BigDecimal returnMoney = (BigDecimal) animation.getAnimatedValue();

                    //修改View里的钱数值
                    String format = nf.format(Double.parseDouble(returnMoney.toString()));

                    if (useCommaFormat) {
                        format = StringUtils.addComma(format);
                        textView.setText(format);
                    } else {
                        textView.setText(format);
                    }

                }

            });
            anim.start();
        } catch (NumberFormatException ex) {

            ex.printStackTrace();
            textView.setText(str1);
        }


    }

    // 旋转动画
    private static void startRotateAnimation(Activity mActivity, ImageView imageView,
                                             int id) {
        // A linear interpolator keeps the rotation speed constant, so a repeating spin has no
        // ease-in or ease-out at each turn.
        Animation animation = AnimationUtils.loadAnimation(mActivity, id);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    /**
     * Tab labels, index-aligned with the four sections in mTabList (view0, view1, view2, view3).
     */
    private String[] tabTxt = new String[]{"商品", "参数", "评论", "详情"};

    /**
     * 初始化tab栏的下标  数据bean
     */
    private void initTab() {
        // Builds the four tabs with the first selected, turns on scroll syncing on each
        // touch-down, measures the header whose height offsets every section scroll, and wires the
        // two-way sync in initTabView.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        header = (RelativeLayout) findViewById(R.id.header);
        tabBg = (RelativeLayout) findViewById(R.id.tabBg);
        container = (LinearLayout) findViewById(R.id.container);
        LinearLayout view0Layout = (LinearLayout) findViewById(R.id.view0);
        LinearLayout view1Layout = (LinearLayout) findViewById(R.id.view1);
        LinearLayout view3Layout = (LinearLayout) findViewById(R.id.view3);

        mTabList = new ArrayList<>();
        mTabList.add(view0Layout);
        mTabList.add(view1Layout);
        mTabList.add(view2);
        mTabList.add(view3Layout);

        //循环添加TAB值
        for (int i = 0; i < tabTxt.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTxt[i]);
            if (i == 0) {
                tab.select();
            }

            tabLayout.addTab(tab);
        }

        //设置CustomScrollView触摸监听
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                // Returning false leaves the touch to the scroll view, which still scrolls.
                return false;
            }
        });

        //获取显示控件布局的宽高
        MeasureView(header);

        //初始化TabView
        initTabView();
    }

    /**
     * Scrolling picks the last section whose top minus the header height lies above y: with tops
     * 0, 800, 1500, 2200 and a 150 px header, y 1400 passes 1350 and selects tab 2. Below 150 px
     * the backgrounds fade in by y times 0.015 (y 60 gives 0.9) with white icons; from 150 px on
     * they are fully opaque with dark icons.
     */
    private void initTabView() {
        nestedScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (isScroll) //是用户触摸触发的滚动，同步tab的位置
                {
                    // Walking from the last section down means the first match is the lowest
                    // section already scrolled into view.
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        if (y > mTabList.get(i).getTop() - header.getMeasuredHeight()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }

                if (y < 150) {
                    tabBg.setAlpha((float) (y * 0.015));
                    titleBg.setAlpha((float) (y * 0.015));
                    commonTitle.setAlpha(0f);
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_white);
                    imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                } else {
                    commonTitle.setAlpha((float) (y * 0.015));
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_black);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    tabBg.setAlpha(1f);
                    titleBg.setAlpha(1f);
                    commonTitle.setAlpha(1f);
                }
            }
        });


        //tabLayout监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing isScroll stops the smooth scroll started below from moving the tab
                // indicator back through the sections it passes.
                isScroll = false;
                int pos = tab.getPosition();//获取当前的位置
                //获取到当前的控件
                int top = mTabList.get(pos).getTop();

                LogUtils.d("test", "pos=" + pos);
                LogUtils.d("test", "top=" + top);

                // Every section but the first stops below the pinned header: a section top of 800
                // with a 150 px header scrolls to 650.
                if (pos != 0) {
                    top = top - header.getMeasuredHeight();
                }
                nestedScrollView.smoothScrollTo(0, top);//滚动至指定的位置


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Removes itself on the first global layout of the container; the field holds the listener
        // so the callback can pass itself to the remove call.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除全局布局监听
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

            }
        };

        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);


    }


    /**
     * 设置item对应的tab的下标
     *
     * @param pos
     */
    private void setScrollPos(int pos) {
        // The indicator is moved only when the section changes; lastPos is updated either way.
        if (lastPos != pos) {
            tabLayout.setScrollPosition(pos, 0, true);
        }
        lastPos = pos;
    }


    /**
     * Builds the QR target from the product, shop type and invite code, with isHome true in mode
     * zero and a selectroomId parameter added only in room mode, then renders it into qrBitmap for
     * the share poster.
     */
    private void getWxShareApplet() {
        boolean isHome = false;
        String newRoomId = "";
        if (intentRoomId != 0) {
            newRoomId = "&selectroomId=" + getRoomId();
        } else {
            isHome = true;
        }
        qrImage = "https://share-h5.example?iswherelist=" + isHome + "&productId=" + productId + "&shopType=" + shopType + "" + "&inviteCode=" + inviteCode + "&intoType=share" + newRoomId;
        qrBitmap = QrCodeUtil.createQRCode(qrImage);
        LogUtils.d("test", qrImage);
    }

    /**
     * Needs productBeanData and personInfoBeanData and returns quietly without either. It stores
     * the mini-program path, the H5 link and the share texts, picks the poster price (the room's
     * current price when a room frame arrived, the capping price otherwise), and opens the poster
     * dialog. WeChat friend sharing downloads the product image and finishes in onEvent and
     * shareImageLocal; moments sharing shares the given bitmap directly.
     */
    private void shareToWx() {
        try {
            if (productBeanData == null) {
                return;
            }

            boolean isHome = false;
            String newRoomId = "";
            if (intentRoomId != 0) {
                newRoomId = "&selectroomId=" + getRoomId();
            } else {
                isHome = true;
            }

            share_wxLink = "pages/flashshot/flashdetail/flashdetail?iswherelist=" + isHome + "&productId=" + productId + "&shopType=" + shopType +
                    "" + "&inviteCode=" + inviteCode + "&intoType=share" + newRoomId;
            share_h5Link = RequestUrlMap.BaseH5Url + "flashshot/shotDetail?iswherelist=" + isHome + "&productId=" + productId + "&shopType=" + shopType + "" +
                    "&inviteCode=" + inviteCode + "&intoType=share" + newRoomId;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "花牛拍拍超低价闪拍，不买也能赚！";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            LogUtils.d("test", "share_h5Link=" + share_h5Link);

            //用户信息和二维码
            if (personInfoBeanData == null) {
                return;
            }
            // The QR bitmap is made here from qrImage when getWxShareApplet has not produced one.
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtil.createQRCode(qrImage);
            }
            String guaranteedPrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String cappingPrice;
            if (roomBean == null) {
                cappingPrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            } else {
                cappingPrice = StringUtils.formatDoublePointTwoV2(roomBean.getPrice());
            }

            DialogInstance.showShareGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData,
                    guaranteedPrice, cappingPrice, qrBitmap, new DialogInstance.DialogShareClick() {
                        @Override
                        public void WxFriendShare(Bitmap bitmap) {
                            showLoading();
                            ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                        }

                        @Override
                        public void WxSpaceShare(Bitmap bitmap) {
                            showLoading();
                            new ShareUtilsNew().share(WechatMoments.NAME, bitmap);
                        }

                        @Override
                        public void QQFriendShare(Bitmap bitmap) {
                        }

                        @Override
                        public void QQSpaceShare(Bitmap bitmap) {
                        }

                        @Override
                        public void DyFriendShare(Bitmap bitmap) {

                        }

                        @Override
                        public void saveImage(Bitmap bitmap) {
                            // A null poster is ignored; otherwise it is kept in mBitmapSave so it
                            // can still be saved after the permission request returns.
                            if (bitmap == null) {
                                return;
                            }
                            mBitmapSave = bitmap;

                            boolean b = CheckComappPermission.checkPermission(mActivity,
                                    "android.permission.WRITE_EXTERNAL_STORAGE");
                            if (!b) {
                                ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                            } else {
                                FileUtils.saveBitmap(mActivity, mBitmapSave);
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getProductId() {
        return productId;
    }

    public int getShopType() {
        return shopType;
    }

    /**
     * In room mode the id passed in the Intent is used; otherwise the user's own room id from the
     * room info, or 0 when that info has not arrived.
     */
    public int getRoomId() {
        if (intentRoomId != 0) {
            return intentRoomId;
        }
        return productRoomInfoBeanData == null ? 0 : productRoomInfoBeanData.getMyRoomId();
    }

}
