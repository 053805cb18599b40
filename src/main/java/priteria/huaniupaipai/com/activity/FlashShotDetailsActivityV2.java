/*
 * Drives the detail screen for one flash-auction product and its counter-offer rooms. initData
 * reads productId, shopType, roomId and userId from the intent extras, asks the presenter for
 * stock, product and evaluation data, and opens an OkHttp WebSocket whose text frames are passed
 * to mMessageHandler on the main thread. Presenter replies arrive in onRequestSucess, which
 * branches on the bean class and updates shared state such as productBeanData, listStock, roomBean
 * and the labels on the submit and buy buttons. Socket frames of messageType 1 refresh the room
 * and joined-user lists in product view (intentRoomId 0), and messageType 2 rebuilds the room
 * view: countdown, price progress and counter-offer records. Clicks go through onClick to
 * onClick_aroundBody0, which often chooses an action by comparing the current text of submitText
 * or buyBtn, so the labels set elsewhere decide what a tap does.
 */
package priteria.huaniupaipai.com.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.iwgang.countdownview.CountdownView;
import com.lany.banner.BannerView;
import java.util.ArrayList;
import java.util.List;
import okhttp3.WebSocket;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV4;
import priteria.huaniupaipai.com.activity.adapter.OtherRoomPeopleAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductBannerAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductEvaluationsAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.AuctionChatListBean;
import priteria.huaniupaipai.com.framework.bean.AuctionDialogLocalRecord;
import priteria.huaniupaipai.com.framework.bean.AuctionProductBean;
import priteria.huaniupaipai.com.framework.bean.AuctionSubscribeInfoBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductUserBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;
import priteria.huaniupaipai.com.framework.view.CustomScrollView;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowComment;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.TabLayout;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.m7.imkfsdk.utils.GlideUtil;
import org.json.JSONException;
import org.json.JSONObject;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.SocketRoomListBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListCopyBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainV2Bean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import cn.sharesdk.wechat.friends.Wechat;
import com.blankj.utilcode.util.ScreenUtils;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.greenrobot.eventbus.Subscribe;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.Log;
import androidx.recyclerview.widget.GridLayoutManager;
import java.util.Date;
import okio.ByteString;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;
import priteria.huaniupaipai.com.framework.utils.ImageBigUtils;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import android.view.MotionEvent;
import androidx.core.app.ActivityCompat;
import cn.sharesdk.wechat.moments.WechatMoments;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.QrCodeUtil;
import androidx.annotation.NonNull;
import org.aspectj.lang.JoinPoint;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import priteria.huaniupaipai.com.framework.utils.BigDecimalEvaluator;

/**
 * Screen for one flash-shot item. Its clicks come in through View.OnClickListener, and results
 * arrive through CallBackListener typed as Object. Each result must be checked and cast to the
 * type expected at that point.
 *
 * 闪购商品详情
 * Flash-auction product detail screen: banner with optional video, detail images, prices and
 * savings, subscribe state, stock-based submit button, and a scrolling list of joined users with a
 * faded top edge.
 * Detail screen that binds its views in initView and sends every registered click to this
 * activity's onClick. Evaluation lists, the room list and the offer records each get their own
 * adapter here.
 * 秒杀产品的详情页面
 */
public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Same value as the literal 102 used when asking for storage permission to save the share
     * poster and when matching the answer in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    private AddressSingleBean.Data addressSingleBeanData;
    private TextView againBtn;
    private View animView1;
    private View animView2;
    private View animView3;
    private View animView4;
    private AuctionAddPeopleAdapterV2 auctionAddPeopleAdapter;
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
    ProductBannerAdapter bannerAdapter2;
    private TextView bannerNum;
    private RelativeLayout bannerNumRel;
    private BaseBooleanBean baseBooleanBean;
    private BaseDialog baseCancelDialog;
    private BaseDialog baseDialog;
    private BaseDialog baseFailDialog;
    BaseDialog baseFrozenDialog;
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
    private CounterOffRecordListAdapter counterOffRecordListAdapter;
    /**
     * Set by initBtn to 1 when the viewer owns the opened room (userId equals intentUserId) and to
     * 2 when the viewer is helping someone else's room.
     */
    private int counterOffType;
    private LinearLayoutCompat counterOfferBtn;
    private TextView counterOfferContent;
    private LinearLayoutCompat counterOfferList;
    private int counterOfferSkuId;
    private TextView counterOfferTitle;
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
    private TextView earnings;
    private LinearLayout earningsLin;
    private TextView editSearchProduct;
    private TextView endPrice;
    private TextView endPrice2;
    private TextView endPrice3;
    private TextView evaluateNum;
    int evaluatePage;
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
    /**
     * Room id from the intent extras. 0, which is also what Bundle.getInt returns for an absent
     * key, selects the product view with its list of rooms; any other value selects the
     * single-room view. Socket addressing, the onResume refresh and many visibility choices branch
     * on it.
     */
    private int intentRoomId;
    /**
     * Owner of the opened room, from the intent. It is compared with the signed-in userId to
     * choose owner or helper labels, which price is shown and whether the progress block appears.
     */
    private int intentUserId;
    private String inviteCode;
    private boolean isAuctionFinish;
    private boolean isCheckH5;
    private IsCounterOfferAdapterV4 isCounterOfferAdapter;
    private IsCounterOfferAdapterV2 isCounterOfferAdapterV2;
    private LinearLayoutCompat isCounterOfferLin;
    private boolean isGoSettingPassword;
    /**
     * Set in onPause and cleared at the very end of onResume, so inside onResume it is true only
     * when the screen is coming back from the background.
     */
    private boolean isPause;
    /**
     * Cleared at the start of onResume, not the end. While it is true, the delayed reconnect
     * message in mMessageHandler is ignored and reconnecting waits for onResume.
     */
    private boolean isPause2;
    /**
     * Room id of the viewer's own running room, taken from IsCounterOffBean when its status is 1.
     * The 我在还价 submit action opens this room; other statuses set it back to 0.
     */
    private int isRoomId;
    /**
     * Set to true on each touch-down on the scroll view and to false when a tab is tapped, so only
     * scrolling by the user moves the tab highlight.
     */
    boolean isScroll;
    private boolean isShowResult;
    /**
     * Last tab index passed to setScrollPos. It lets setScrollPos skip setScrollPosition when the
     * section has not changed.
     */
    private int lastPos;
    /**
     * Save count returned by saveLayer in the decoration's onDraw. onDrawOver of the same frame
     * passes it to restoreToCount.
     */
    private int layerId;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private LinearLayoutCompat loadMoreRoom;
    private LocationBean locationBean;
    AppCompatActivity mActivity;
    private Bitmap mBitmap;
    private Bitmap mBitmapSave;
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    Runnable mRunnable;
    private List<LinearLayout> mTabList;
    /**
     * The single live socket, or null when there is none. initSocket builds a socket only when
     * this is null, so every reconnect path sets it to null first.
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
    private LinearLayoutCompat moreRoomBtnV2;
    /**
     * Identity from PersonInfoBean. A value above 0 shows the earnings row on the isNewVersion105
     * path, changes the flag passed to the dialog for code 16113, and selects the 0.5 rate instead
     * of 0.1 in initRecord.
     */
    private int myIdentity;
    private TextView needCounterPeople;
    private NeedPayBondInfo.Data needPayBondInfoData;
    private boolean needShowDialog;
    private CustomScrollView nestedScrollView;
    private TextView noEvaluationText;
    private TextView noStock;
    private boolean onFailure;
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    private String page;
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private PersonInfoBean.Data personInfoBeanData;
    private PileLayout pileLayoutIng;
    private TextView pileLayoutIngTitle;
    private TextView postageText;
    private LinearLayoutCompat preSaleLin;
    /**
     * Presale flag from the product. A value of 2 swaps the submit area for the presale time row.
     */
    private int preSaleStatus;
    private TextView preTimeText;
    private LinearLayoutCompat priceLinMy;
    private LinearLayoutCompat priceLinOther;
    private ProductBean.Data productBeanData;
    private ProductEvaluationsAdapter productEvaluationsAdapter;
    private ProductEvaluationsAdapter productEvaluationsAdapterDialog;
    int productId;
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
    private AutoPollRecyclerView recyclerNewUserAdd;
    private RecyclerView recyclerProduct;
    private RecyclerView recyclerRoom;
    private AppCompatImageView redPackage;
    private Runnable refreshRunnable;
    /**
     * Last room-details frame parsed from the socket. In product view it stays null, because
     * details frames there only update the stored maxNumber, and the share poster then falls back
     * to the capping price.
     */
    private SocketRoomDetailsBean roomBean;
    private RoomIdBean.Data roomIdBeanData;
    private LinearLayoutCompat roomInfoLin;
    private ConstraintLayout roomLin;
    private LinearLayoutCompat roomLinV2;
    private TextView roomNo;
    /**
     * Status from the latest details frame. 1 runs the live branch, 3 runs the finished branch
     * with the frame's resultStatus, and any other value is drawn as ended with status 2.
     */
    private int roomStatus;
    private TextView roomStatusText;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private int roomUserVoListLength;
    private TextView saleMonth;
    private double savePrice;
    private String scene;
    private LinearLayoutCompat searchLin;
    private TextView searchProductBtn;
    private ShareBean.Data shareBeanData;
    private String share_contentText;
    private String share_h5Link;
    private String share_pic;
    private String share_title;
    private String share_wxLink;
    private BaseDialog showAuctionFail;
    private BaseDialog showAuctionFail2;
    private BaseDialog showAuctionSuccess;
    /**
     * Becomes true once the owner's room has records or a bargain succeeds. It is passed to the
     * records dialog, and in the same places the record adapter gets setShowMoney(true).
     */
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
    private String payBtn = "";
    /**
     * String id that is written only here, logged in initData and emptied on result code 1011.
     * Requests use getRoomId() instead.
     */
    private String roomId = "-1";
    private String dialogName = "";
    private String dialogPhoneNumber = "";
    private String dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;
    /**
     * SKU stock rows from viewStock. Each non-empty ViewStockBean replaces the contents, and an
     * empty one keeps the old rows. The buy and counter-offer flows fall back to element 0 when
     * the product has no SKU list.
     */
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private boolean isJoinRoom = false;
    private List<RoomIdBean.RoomList> otherRoomList = new ArrayList<>();
    /**
     * Starts as the stored userId and is replaced by IncomeInfoBean's memberId. initRecord counts
     * the records whose userId equals it.
     */
    private int memberId = 0;
    /**
     * initUnStartAuction sets it to 1 while the start time is in the future and to 0 once the item
     * is in progress and still has stock.
     */
    private int currentRoomStatus = 0;
    private List<AttributeBean.Data> attributeList = new ArrayList<>();
    private List<String> listAuctioningPic = new ArrayList<>();
    private int currentTime = 6;
    String resultName = "";
    String resultIcon = "";
    private ObservableList<AuctionChatListBean> chatList = new ObservableArrayList<>();
    private int returnType = -1;
    /**
     * One list object shared with whichever room adapter initView created. Socket frames clear and
     * refill it in place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    /**
     * Shared with auctionAddPeopleAdapter. In room view it holds at most three users; in product
     * view it holds the whole user list of the frame.
     */
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    private List<ProductUserBean.Data> productUserBeanData = new ArrayList<>();
    /**
     * Shared with counterOffRecordListAdapter and returned by getRecordsList. It is filled only
     * from roomBean's records, so when it is non-empty roomBean is set.
     */
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    /**
     * Read from any socket frame that has the key. The 当前价抢走 button goes on to its confirm dialog
     * only while the value is below 2.
     */
    int robBuy = 0;
    /**
     * mEvaluateList backs the inline list, which loads only its first page. mEvaluateListDialog
     * backs the paged list in the comment panel. Replies append to both, so each is cleared before
     * a fresh first page is requested.
     */
    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    /**
     * 0 when the panel is opened from allBtn. A tag tap sets the tag index plus 1, so the 全部 tag
     * sends 1 and the 有图 tag sends 6.
     */
    int evaluateListType = 0;
    int evaluateId = 0;
    /**
     * Room capacity from the latest details frame. The remaining helper count is maxNumber minus
     * count, and the value is passed to the red-envelope screen and to the records dialog.
     */
    private int maxNumber = 0;
    // hides the list of newly joined users
    Handler mUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Any message hides the list, whatever its what value. Returning false lets Handler's
            // own handleMessage run after this callback.
            recyclerNewUserAdd.setVisibility(View.GONE);
            return false;
        }
    });
    Handler mRefreshHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isPause) {
            }
            return false;
        }
    });
    Handler mRefreshAddHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isPause) {
            }
            return false;
        }
    });
    long countDownTime = 0L;
    long waitTimeLong = 0L;
    /**
     * countDown's runnable sends what 1111 here once a second and reposts itself on this handler;
     * this callback returns false without reading the message. Removing mRunnable from this
     * handler, as result code 1011 does, ends the loop.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });




    /**
     * socket 服务
     */
    Handler mMessageHandler = new Handler(new Handler.Callback() {

        // Runs on the main thread for messages queued by WsListener. what 1 carries a text frame,
        // and what 2 is the reconnect request that onFailure queues with a delay. Both branches
        // end by returning false.
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                String text = (String) msg.obj;//获取string类型消息
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(text);
                        // robBuy is read before and apart from messageType, so any frame carrying
                        // the key updates it, even a frame with no type.
                        if (jsonObject.has("robBuy"))
                            robBuy = jsonObject.getInt("robBuy");
                        if (jsonObject.has("messageType")) {
                            int messageType = jsonObject.getInt("messageType");
                            Gson gson2 = new Gson();
                            if (messageType == 1) {//房间列表
                                // Frames for which Utils.isFastDoubleClick(200) returns true are
                                // skipped whole, including the getRoomIdByProductId refresh at the
                                // end of this branch.
                                if (!Utils.isFastDoubleClick(200)) {
                                    // List frames change the screen only in product view. In room
                                    // view they are read only for robBuy and the success message.
                                    if (intentRoomId == 0) {//列表
                                        SocketRoomListBean roomListBean = gson2.fromJson(text, SocketRoomListBean.class);
                                        if (roomListBean != null) {
                                            if (roomListBean.getRoomList() != null) {
                                                if (roomListBean.getRoomList().size() > 0) {
                                                    // Clearing and refilling keeps the same list
                                                    // instance that the adapter received in initView, so
                                                    // notifyDataSetChanged shows the new rooms.
                                                    isCounterOfferRoomList.clear();
                                                    isCounterOfferRoomList.addAll(roomListBean.getRoomList());
                                                    counterOfferList.setVisibility(View.GONE);
                                                    // Must agree with the same flag in initView: only
                                                    // the adapter for that layout is created there, and
                                                    // the other adapter field stays null.
                                                    if (MyApplication.isNewVersionV2) {
                                                        roomLinV2.setVisibility(View.VISIBLE);
                                                        isCounterOfferAdapter.notifyDataSetChanged();
                                                        // With 3 rooms the more-rooms button is shown; with
                                                        // 1 or 2 it is hidden.
                                                        if (isCounterOfferRoomList.size() > 2) {
                                                            moreRoomBtnV2.setVisibility(View.VISIBLE);
                                                        } else {
                                                            moreRoomBtnV2.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        roomLin.setVisibility(View.VISIBLE);
                                                        isCounterOfferAdapterV2.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    // An empty room list hides whichever room container
                                                    // the version flag selects, the same as a missing
                                                    // list does below.
                                                    if (MyApplication.isNewVersionV2) {
                                                        roomLinV2.setVisibility(View.GONE);
                                                    } else {
                                                        roomLin.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                if (MyApplication.isNewVersionV2) {
                                                    roomLinV2.setVisibility(View.GONE);
                                                } else {
                                                    roomLin.setVisibility(View.GONE);
                                                }
                                            }
                                            // A missing user list leaves the previous users and
                                            // the scroller as they were. An empty list stops the
                                            // scroller but keeps the old rows in roomUserList.
                                            if (roomListBean.getUserList() != null) {
                                                if (roomListBean.getUserList().size() > 0) {
                                                    roomUserList.clear();
                                                    roomUserList.addAll(roomListBean.getUserList());
                                                    auctionAddPeopleAdapter.notifyDataSetChanged();
                                                    // Auto-scrolling starts only when more than two
                                                    // users are listed. With one or two users the list
                                                    // is filled but the scroller is not started here.
                                                    if (roomUserList.size() > 2)
                                                        recyclerNewUserAdd.start();
                                                } else {
                                                    recyclerNewUserAdd.stop();
                                                }
                                            }
                                        }
                                        // Runs after every list frame that passes the time check,
                                        // even one that Gson mapped to null, so the room id for
                                        // this product is requested again each time.
                                        presenter.getRoomIdByProductId(productId);
                                    }
                                }
                            } else if (messageType == 2) {//房间详情
                                // In product view a details frame only updates the stored
                                // maxNumber. The room panels below are rebuilt only in room view.
                                if (intentRoomId == 0) {
                                    SocketRoomDetailsBean self = gson2.fromJson(text, SocketRoomDetailsBean.class);
                                    if (self != null) {
                                        if (self.getMaxNumber() > 0) {
                                            // Zero or negative values leave the previously stored
                                            // "maxNumber" preference as it was.
                                            SPUtils.getInstance(mActivity).saveInt("maxNumber", self.getMaxNumber());
                                        }
                                    }
                                } else {
                                    // If parsing throws, a toast dialog appears and roomBean keeps
                                    // the previous frame's object, so the code below redraws the
                                    // last good room state.
                                    try {
                                        roomBean = gson2.fromJson(text, SocketRoomDetailsBean.class);
                                    } catch (Exception e) {
                                        DialogInstance.showToastDialog(mActivity, "房间数据转换异常", 0);
                                    }
                                    LogUtils.d("test", "房间详情更新");
                                    if (roomBean != null) {
                                        roomStatus = roomBean.getRoomStatus();
                                        // Keeps the room's SKU from each frame. The buy paths read
                                        // roomBean.getSkuId() directly.
                                        counterOfferSkuId = roomBean.getSkuId();
                                        int resultStatus = roomBean.getResultStatus();
                                        LogUtils.d("test", "roomStatus=" + roomStatus);
                                        LogUtils.d("test", "resultStatus=" + resultStatus);

                                        if (roomBean.getUserList() != null) {
                                            if (roomBean.getUserList().size() > 0) {
                                                roomUserList.clear();
                                                // Only the first three users are kept for the avatar
                                                // list: a room with five users gives entries 0, 1
                                                // and 2.
                                                if (roomBean.getUserList().size() > 3) {
                                                    roomUserList.add(roomBean.getUserList().get(0));
                                                    roomUserList.add(roomBean.getUserList().get(1));
                                                    roomUserList.add(roomBean.getUserList().get(2));
                                                } else {
                                                    roomUserList.addAll(roomBean.getUserList());
                                                }
                                                auctionAddPeopleAdapter.notifyDataSetChanged();
                                                if (roomUserList.size() > 2)
                                                    recyclerNewUserAdd.start();
                                            } else {
                                                recyclerNewUserAdd.stop();
                                            }
                                        }
                                        if (roomStatus == 1) {//竞拍中
                                            // Shows the live panel and hides the finished one;
                                            // initRoomStatus3 reverses these two.
                                            auctionOve.setVisibility(View.VISIBLE);
                                            auctionOver.setVisibility(View.GONE);
                                            // Helpers see the guaranteed price. The owner sees the
                                            // current price, the red-envelope icon once records
                                            // exist, and money amounts in the record rows.
                                            if (userId != intentUserId) {
                                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()) );
                                            } else {
                                                if (roomBean.getRecords().size() > 0) {
                                                    showMoney = true;
                                                    redPackage.setVisibility(View.VISIBLE);
                                                }
                                                counterOffRecordListAdapter.setShowMoney(true);
                                                auctionOverPricTitle.setText("当前价");
                                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()) );
                                            }
                                            // Time left = start date (its "T" replaced by a space
                                            // before StringUtils.getDate parses it) +
                                            // auctionSecond × 1000 − now. A start of 10:00:00 with
                                            // 3600 seconds, read at 10:30:00, gives 1,800,000 ms.
                                            // The 1000L literal makes the product a long.
                                            if (!TextUtils.isEmpty(roomBean.getStartDate())) {
                                                String creatTime = roomBean.getStartDate().replace("T", " ");
                                                long timeE = StringUtils.getDate(creatTime).getTime() + roomBean.getAuctionSecond() * 1000L - System.currentTimeMillis();
                                                countdownViewIng.start(timeE);
                                                // The end listener is set again on every live frame.
                                                // When the countdown reaches zero, the screen
                                                // switches to the ended layout with status 2 and
                                                // reloads the product.
                                                countdownViewIng.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                    @Override
                                                    public void onEnd(CountdownView cv) {
                                                        initRoomStatus3(2);
                                                        presenter.getProductById(productId,shopType);
                                                    }
                                                });
                                            }
                                            // While the room is live, the invite entry and the row
                                            // naming who took the item are hidden, and the room's
                                            // record block is shown.
                                            isCounterOfferLin.setVisibility(View.GONE);
                                            LogUtils.d("test", "隐藏  抢走的人");
                                            friendLin.setVisibility(View.GONE);
                                            counterOfferList.setVisibility(View.VISIBLE);
                                            GlideUtil.loadCircleImage(mActivity, roomBean.getIcon(), R.drawable.icon_default_head_circle, roomUserCover);
                                            // The owner's name goes through setName, so only its
                                            // first and last characters are shown.
                                            setName(roomBean.getUserName(), roomUserName);
                                            roomNo.setText("房间号：" + roomBean.getId());
                                            LogUtils.d("test", "      userId=" + userId);
                                            LogUtils.d("test", "intentUserId=" + intentUserId);
                                            maxNumber = roomBean.getMaxNumber();
                                            // Owner-only progress. Remaining helpers = maxNumber −
                                            // count, so maxNumber 10 and count 4 show 6. The bar
                                            // works in cents: a start price of 199.00 gives max
                                            // 19900 and a current price of 120.50 gives progress
                                            // 12050; the int casts drop any fraction of a cent.
                                            if (userId == intentUserId) {
                                                try {
                                                    progressLin.setVisibility(View.VISIBLE);
                                                    int progressCount = maxNumber - roomBean.getCount();
                                                    currentProgressCount.setText("当前还价进度 " + progressCount + "人还价即可抄底");
                                                    progressPrice1.setText("￥" +  StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()) );
                                                    progressPrice2.setText("￥" +  StringUtils.formatDoublePointTwoV2(roomBean.getPrice()) );
                                                    progressPrice3.setText("￥" +  StringUtils.formatDoublePointTwoV2(roomBean.getStartPrice()) );
                                                    progressBar.setMax((int) (roomBean.getStartPrice() * 100));
                                                    progressBar.setProgress((int) (roomBean.getPrice().doubleValue() * 100));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The owner gets the more menu in place of collect and
                                            // subscribe. A helper keeps those two buttons and asks
                                            // the presenter for follow and subscription state.
                                            if (userId == intentUserId) {
                                                collectBtn.setVisibility(View.GONE);
                                                subscribeBtn.setVisibility(View.GONE);
                                                moreBtn.setVisibility(View.VISIBLE);
                                            } else {
                                                presenter.getRoomUserStatusByRoomId(productId, getRoomId());//获取出价用户关注、获取房间订阅状态
                                                moreBtn.setVisibility(View.GONE);
                                                collectBtn.setVisibility(View.VISIBLE);
                                                subscribeBtn.setVisibility(View.VISIBLE);
                                            }
                                            // recordsList is replaced only when the frame has
                                            // records; a frame with none keeps the previous rows.
                                            // The visibility below follows recordsList, not the
                                            // frame.
                                            if (roomBean.getRecords().size() > 0) {
                                                recordsList.clear();
                                                recordsList.addAll(roomBean.getRecords());
                                            }
                                            LogUtils.d("test", "roomBean.getRecords()=" + roomBean.getRecords().size());
                                            if (recordsList.size() > 0) {
                                                recyclerIng.setVisibility(View.VISIBLE);
                                                counterOffRecordListAdapter.notifyDataSetChanged();
                                            } else {
                                                recyclerIng.setVisibility(View.GONE);
                                            }
                                            // The count label shows the room's counter-offer count
                                            // followed by 条, and the avatar pile gets the same
                                            // records.
                                            peopleCountIng.setText(roomBean.getCount() + "条");
                                            pileLayoutIng.setUrlsV4(recordsList);
                                        } else if (roomStatus == 3) {
                                            // Finished room: the product is reloaded, the records
                                            // are refreshed as in the live branch, and
                                            // resultStatus picks the ended layout (initRoomStatus3
                                            // handles 2 as won and 3 as taken).
                                            presenter.getProductById(productId, shopType);
                                            if (roomBean.getRecords().size() > 0) {
                                                recordsList.clear();
                                                recordsList.addAll(roomBean.getRecords());
                                            }
                                            LogUtils.d("test", "roomBean.getRecords()=" + roomBean.getRecords().size());
                                            if (recordsList.size() > 0) {
                                                recyclerIng.setVisibility(View.VISIBLE);
                                                counterOffRecordListAdapter.notifyDataSetChanged();
                                            } else {
                                                recyclerIng.setVisibility(View.GONE);
                                            }
                                            peopleCountIng.setText(roomBean.getCount() + "条");
                                            pileLayoutIng.setUrlsV4(recordsList);
                                            initRoomStatus3(resultStatus);
                                        } else {
                                            // Any status other than 1 or 3 reloads the product and
                                            // draws the ended layout as status 2.
                                            presenter.getProductById(productId, shopType);
                                            initRoomStatus3(2);
                                        }
                                    }
                                }
                            }

                        }
                        // Checked apart from messageType: a frame whose success is "false" in any
                        // letter case and that also has a message shows that message. A frame
                        // missing either key shows nothing.
                        if (jsonObject.has("success")) {
                            String success = jsonObject.getString("success");
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                if (success.equalsIgnoreCase("false")) {
                                    DialogInstance.showToastDialog(mActivity, message, 2);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A JSONException from non-JSON text or a mistyped field ends this frame's
                        // handling after printing the trace. The outer catch does the same for
                        // anything else thrown while updating views.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                // Reconnect request queued by onFailure 2 seconds after the failure. While the
                // screen is paused it is dropped, and onResume reconnects instead because
                // onFailure is still true.
                LogUtils.e("test", "主动重连！");
                LogUtils.e("test", "isPause2=" + isPause2);
                if (!isPause2) {
                    // The field is set to null before initSocket because initSocket builds a
                    // socket only when the field is null. Once the field is replaced, the old
                    // socket's onClosed sees a different mWebSocket and does not reconnect a
                    // second time.
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "主动重连2！");
                    mWebSocket = null;
                    initSocket();
                }

            }
            return false;
        }
    });








    /**
     * Tab labels by index. mTabList holds the matching sections in the same order, and
     * onScrollChanged indexes mTabList by these positions, so both must stay four long.
     */
    private String[] tabTxt = {"商品", "参数", "评论", "详情"};

    /**
     * Number of QR retries handlerPin has made.
     */
    int count = 0;
    // Retries the WeChat applet share up to three times before dismissing
    private Handler handlerPin = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Each what 1 message retries the applet QR request until count reaches 3. The first
            // three messages call WxShareApplet (count becomes 1, 2, 3), and the fourth dismisses
            // the loading dialog.
            if (message.what == 1) {
                LogUtils.d("test", "handlerPin");
                if (count < 3) {
                    count++;
                    LogUtils.d("test", "presenter.WxShareApplet");
                    // Uses the scene and page set by getWxShareAppletV2. A successful reply comes
                    // back as BaseStringBean code 1014 carrying the QR data.
                    presenter.WxShareApplet(scene, page, MyApplication.shareVersion, true);
                } else {
                    dismiss();
                }
            }
        }
    };
    // Signals the pin handler once the QR code wait has timed out
    private Runnable pinTimeOut = new Runnable() {
        @Override
        public void run() {
            handlerPin.sendEmptyMessage(1);
        }
    };
    /**
     * With false, playMoneyAnim shows plain "0.00" numbers without thousands separators.
     */
    private boolean useCommaFormat = false;

    /**
     * SingleClick is an aspect annotation from this app's aop package. The body forwards the view
     * to onClick_aroundBody0 with no JoinPoint.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        onClick_aroundBody0(this, v, null);
    }



    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The leave frame (messageType 2) uses the same addressing as the join frames in
        // WsListener.onOpen: the product id alone in product view, product and room id in room
        // view.
        if (intentRoomId == 0) {
            sendMessage(2, productId);
        } else {
            sendMessage(2, productId, intentRoomId);
        }
        // The socket is closed after the leave message so that message still goes out, and
        // dropped so that its onClosed does not open a new one.
        disconnect(1000, null);
        mWebSocket = null;

        // Removing the pending pinTimeOut stops a QR retry from running after the screen is gone.
        if (handlerPin != null) {
            handlerPin.removeCallbacks(pinTimeOut);
        }
    }

    @Override
    protected void initData() {
        // Order matters here. initView reads mActivity (adapters) and intentBundle (the room
        // adapters' bundle argument), so both are set before it runs. The intent ids are read
        // after it because initView does not use them.
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);
        intentBundle = getIntent().getExtras();
        initView();
        // Missing extras read as 0: a missing roomId gives product view, and a missing userId
        // makes intentUserId 0.
        productId = intentBundle.getInt("productId");
        shopType = intentBundle.getInt("shopType");
        intentRoomId = intentBundle.getInt("roomId");
        intentUserId = intentBundle.getInt("userId");
        // The same stored "userId" (default 0) seeds both userId and memberId. Only memberId is
        // replaced later, by IncomeInfoBean.
        userId = SPUtils.getInstance(mActivity).getInt("userId", 0);
        LogUtils.d("test", "roomId=" + roomId);
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "productId=" + productId);
        LogUtils.d("test", "shopType=" + shopType);
        memberId = SPUtils.getInstance(mActivity).getInt("userId", 0);
        // The three requests go out together and reply through onRequestSucess in whatever order
        // they finish. Code that needs stock checks viewStockBean or listStock first.
        presenter.viewStock(productId);
        presenter.getProductById(productId, shopType);
        //只取第一页数据
        evaluatePage = 1;
        presenter.getEvaluateProductList(productId);

        productRoomPage = 1;

        postageText.setText("包邮");

        // Room view: initBtn picks the owner or helper labels. Product view: the bottom bar is
        // reset to collect, subscribe and submit, and both room containers stay hidden until a
        // list frame arrives.
        if (intentRoomId != 0) {
            initBtn();
        } else {
            isCounterOfferLin.setVisibility(View.GONE);
            auctionSingleEarnings.setVisibility(View.VISIBLE);
            collectBtn.setVisibility(View.VISIBLE);
            subscribeBtn.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            againBtn.setVisibility(View.GONE);
            submitLin.setVisibility(View.VISIBLE);
            auctionOve.setVisibility(View.GONE);
            auctionOver.setVisibility(View.GONE);
            roomLinV2.setVisibility(View.GONE);
            roomLin.setVisibility(View.GONE);
            // pageCount 0, which is also what an absent extra reads as, relabels buy and submit to
            // the pair 原价购买 and 发起还价. onClick_aroundBody0 later compares these exact strings.
            if (intentBundle.getInt("pageCount") == 0) {
                buyBtn.setText("原价购买");
                submitText.setText("发起还价");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            }
        }
        // initSocket runs after productId and intentRoomId are set because WsListener.onOpen reads
        // them to send the join frames.
        initSocket();
        // One-shot Timer: after 10 s a messageType 4 frame goes out from the timer's thread, or
        // nothing if mWebSocket is null by then.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                sendMessage(4, productId);
            }
        }, 10000);
    }


    protected String[] needPermissions2 = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    /**
     * Called on REFRESH_EVALUATE. Both lists are cleared first because replies append. It then
     * reloads page 1 of the inline list and page 1 of the panel list for the current type and id.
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
     * initProductInfo turns this off when the product has a video, so the banner stops advancing.
     * The loop keeps running but only reposts itself.
     */
    private boolean mIsAutoPlay = true;
    /**
     * Delay between banner advances, and before the first advance after onResume.
     */
    private long mDelayedTime = 4000;

    private Handler mHandler2 = new Handler();
    // Advances the banner one page per interval while auto-play is on
    private final Runnable mLoopRunnable2 = new Runnable() {
        @Override
        public void run() {
            // Advances from the pager's current page. The padded list built by initBanner and its
            // jump when scrolling settles make a move past the last real page wrap round to the
            // first.
            if (mIsAutoPlay) {
                currentPosition2 = viewpagerBanner.getCurrentItem();
                currentPosition2++;
                viewpagerBanner.setCurrentItem(currentPosition2);
                mHandler2.postDelayed(this, mDelayedTime);

            } else {
                mHandler2.postDelayed(this, mDelayedTime);
            }

        }
    };
    int currentPosition2 = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Both pause flags are set. onResume reads isPause before clearing it, and isPause2 blocks
        // reconnect messages until onResume.
        isPause = true;
        isPause2 = true;

        // Removing the loop here pairs with the post in onResume, so one loop runnable is queued
        // at a time.
        if (mHandler2 != null) {
            mHandler2.removeCallbacks(mLoopRunnable2);
        }
        if (bannerAdapter2 != null) {
            bannerAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("test", "onResume intentRoomId=" + intentRoomId);

        // isPause2 is cleared first so a reconnect started below is not blocked. isPause is
        // cleared last so the branches below still see that the screen was paused.
        isPause2 = false;
        if (mHandler2 != null) {
            mHandler2.postDelayed(mLoopRunnable2, mDelayedTime);
        }
        // Nothing below runs on the first onResume after creation, because isPause is still false
        // then. On return in product view, a failed socket is rebuilt; otherwise messageType 4 is
        // sent again and the room id and product are reloaded.
        if (intentRoomId == 0) {
            if (isPause) {
                if (onFailure) {
                    onFailure = false;
                    // Closing, setting the field to null and calling initSocket in this order
                    // gives a new socket. The old socket's onClosed then finds mWebSocket changed
                    // and leaves it alone.
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "onFailure 主动重连！");
                    mWebSocket = null;
                    initSocket();
                } else {
                    sendMessage(4, productId);
                    presenter.getRoomIdByProductId(productId);
                    presenter.getProductById(productId, shopType);
                }
            }
        } else {
            // On return in room view, member info is reloaded. Then either the failed socket is
            // rebuilt, and its onOpen sends the join frames again, or a messageType 5 frame for
            // this product and room is sent, the same frame onOpen sends after joining.
            if (isPause) {
                if (isPause) {
                    presenter.getMemberInfo();
                }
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
        isPause = false;
    }



















    /**
     * Dispatches each presenter response by its bean type.
     */
    @Override
    public void onRequestSucess(Object o) {
        try {
            // The loading dialog is dismissed for every reply before its type is checked. An
            // exception in any branch is caught at the end and only printed.
            dismiss();
            if (o instanceof EvaluateTypeAmount) {
                initEvaluateDialog((EvaluateTypeAmount) o);
            } else if (o instanceof EvaluateProductListBean) {
                // The page is appended. Totals above 9999 are shown in ten-thousands with a plus,
                // so an integer total of 25300 shows as 2+.
                EvaluateProductListBean evaluateProductListBean = (EvaluateProductListBean) o;
                if (evaluateProductListBean.getData() != null) {
                    mEvaluateList.addAll(evaluateProductListBean.getData());
                }
                if (evaluateProductListBean.getTotal() > 9999) {
                    evaluateNum.setText("商品评价(" + (evaluateProductListBean.getTotal() / 10000) + "+)");
                } else {
                    evaluateNum.setText("商品评价(" + evaluateProductListBean.getTotal() + ")");
                }
                productEvaluationsAdapter.notifyDataSetChanged();
            } else if (o instanceof EvaluateProductListCopyBean) {
                // Panel replies append to mEvaluateListDialog. The panel's scroll listener asks
                // for the next page, so each reply adds rows below the earlier ones.
                EvaluateProductListCopyBean evaluateProductListDialogBean = (EvaluateProductListCopyBean) o;
                if (evaluateProductListDialogBean.getData() != null) {
                    mEvaluateListDialog.addAll(evaluateProductListDialogBean.getData());
                }
                productEvaluationsAdapterDialog.notifyDataSetChanged();
            } else if (o instanceof IsCounterOffBean) {
                // Status 1 means the viewer already runs a room: submit reads 我在还价 and isRoomId
                // keeps that room. Any other status, or no data, clears isRoomId and, only in
                // product view, puts back 发起还价 and the savings label.
                IsCounterOffBean isCounterOffBean = (IsCounterOffBean) o;
                if (isCounterOffBean.getData() != null) {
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
            } else if (o instanceof PersonInfoBean) {
                // Keeps the viewer's identity, name, icon and invite code. The getDetailsUrl call
                // at the end leads to the ShareBean branch, whose links read inviteCode, so this
                // branch has to run before sharing.
                PersonInfoBean personInfoBean = (PersonInfoBean) o;
                if (personInfoBean.getData() != null) {
                    personInfoBeanData = personInfoBean.getData();
                    myIdentity = personInfoBeanData.getIdentity();
                    resultName = personInfoBeanData.getUsername();
                    resultIcon = personInfoBeanData.getIcon();
                    inviteCode = personInfoBeanData.getInviteCode();
                    if (MyApplication.isNewVersion105) {
                        if (myIdentity > 0) {
                            earningsLin.setVisibility(View.VISIBLE);
                        } else {
                            earningsLin.setVisibility(View.GONE);
                        }
                    }
                    presenter.getDetailsUrl(1, 1);
                }
            } else if (o instanceof ShareBean) {
                // On the isNewVersion105 path, scene and page are prepared for a QR code made by
                // the server. On the other path, the QR bitmap is built locally from codeUrl.
                ShareBean shareBean = (ShareBean) o;
                if (shareBean.getData() != null) {
                    shareBeanData = shareBean.getData();
                    if (MyApplication.isNewVersion105) {
                        getWxShareAppletV2();
                    } else {
                        getWxShareAppletV1();
                    }
                }
            } else if (o instanceof BaseDoubleBean) {
                // The dialog variant depends on whether the product's total stock is 0. Both
                // variants send the chosen SKU, this room id and roomBean to the V4 confirm-order
                // screen with type 当前价抢走.
                BaseDoubleBean doubleBean = (BaseDoubleBean) o;
                if (productBeanData.getProductBasicVo().getStock() == 0) {
                    DialogInstance.showBuyGoodsDialogV4NoStock(getSupportFragmentManager(), mActivity, roomBean, productBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                        @Override
                        public void getData(String skuId, String skuInfo, int selectNum) {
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
                    DialogInstance.showBuyGoodsDialogV4(getSupportFragmentManager(), mActivity, roomBean, productBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                        @Override
                        public void getData(String skuId, String skuInfo, int selectNum) {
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
            } else if (o instanceof UserBargainV2Bean) {
                UserBargainV2Bean userBargainBean = (UserBargainV2Bean) o;
                // Code 10000: submit becomes a greyed 已还价, the red-envelope dialog shows the
                // amount formatted by formatDoublePointTwo, and both room panels switch to the
                // current price. Confirming the dialog plays sound 1 and opens the room's
                // red-envelope screen with maxNumber.
                if (userBargainBean.getCode() == 10000) {
                    try {
                        submitText.setText("已还价");
                        submitText.setTextColor(getResources().getColor(R.color.color_979797));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                        String s = StringUtils.formatDoublePointTwo(userBargainBean.getData().getAmount().doubleValue());
                        DialogInstance.showRedEnvelopeDialog(mActivity, s, new DialogInstance.DialogReturnStrListerner() {
                            @Override
                            public void getData(String data) {
                                try {
                                    MyApplication.getSoundPool().play(1);
                                    Bundle bundle = new Bundle();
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
                        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                        auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (userBargainBean.getCode() == 16113) {
                    // Code 16113 shows its own dialog only once person info has loaded; the flag
                    // passed tells it whether myIdentity is above 0. Any other code shows the
                    // server message.
                    if (personInfoBeanData != null) {
                        DialogInstance.showCounterOffErrorV2(getSupportFragmentManager(), mActivity, myIdentity > 0);
                    }
                } else {
                    DialogInstance.showToastDialog(mActivity, userBargainBean.getMessage(), 2);
                }
            } else if (o instanceof FreightBean) {

            } else if (o instanceof AttributeBean) {
                // Replaced only by a non-empty list, so an empty reply keeps the attributes the
                // parameter dialog already shows.
                AttributeBean attributeBean = (AttributeBean) o;
                if (attributeBean.getData() != null && attributeBean.getData().size() > 0) {
                    attributeList.clear();
                    attributeList.addAll(attributeBean.getData());
                }
            } else if (o instanceof IncomeInfoBean) {
                IncomeInfoBean incomeInfoBean = (IncomeInfoBean) o;
                if (incomeInfoBean.getData() != null) {
                    memberId = incomeInfoBean.getData().getMemberId();
                }
            } else if (o instanceof ProductBean) {
                // Each ProductBean with data reruns initProductInfo, which rebuilds the banner and
                // detail images, and requests attributes and member info again. Every
                // getProductById call therefore repeats this chain.
                ProductBean productBean = (ProductBean) o;
                if (productBean.getData() != null) {
                    productBeanData = productBean.getData();
                    initProductInfo();
                    presenter.getAttributeList(productId);
                    presenter.getMemberInfo();
                    if (productBeanData.getProductBasicVo() != null) {
                        preSaleStatus = productBeanData.getProductBasicVo().getPresellStatus();
                        // Presale status 2 hides the submit area and shows the presale time text
                        // exactly as the server sent it.
                        if (preSaleStatus == 2) {
                            preSaleLin.setVisibility(View.VISIBLE);
                            submitLin.setVisibility(View.GONE);
                            String presellTime = productBeanData.getProductBasicVo().getPresellTime();
                            preTimeText.setText(presellTime);
                        } else {
                            preSaleLin.setVisibility(View.GONE);
                            submitLin.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (o instanceof ViewStockBean) {
                // viewStockBean is stored even when it has no rows. initUnStartAuction treats a
                // non-null bean with no row in stock as sold out.
                viewStockBean = (ViewStockBean) o;
                if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                    if (listStock.size() > 0) {
                        listStock.clear();
                    }
                    listStock.addAll(viewStockBean.getData());
                }
            } else if (o instanceof BaseBooleanBean) {
                // A true result gives the same greyed 已还价 button and current-price labels as a
                // successful bargain, without the red-envelope dialog.
                boolean isGet = ((BaseBooleanBean) o).getData();
                if (isGet) {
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
            } else if (o instanceof BaseStringBean) {
                // The code picks the follow-up: 1002 toast, 1015 dialog then close, 1007 and 10071
                // subscription state, 1008 and 1009 product reload, 1011 stop the countdown loop,
                // 1012 missing pay password, 1014 QR image data, 1016 server message.
                BaseStringBean stringBean = (BaseStringBean) o;
                if (stringBean.getCode() == 1002) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");
                } else if (stringBean.getCode() == 1015) {
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                } else if (stringBean.getCode() == 1007) {
                    DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                    // The icon flips at once. The product reload that follows derives it again in
                    // initProductInfo from isSubscription, where 0 means subscribed.
                    subscribeImage.setSelected(true);
                    subscribeText.setText("已订阅");
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 10071) {
                    DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                    subscribeImage.setSelected(false);
                    subscribeText.setText("订阅");
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 1008) {
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 1009) {
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1);
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 1011) {
                    // Removing mRunnable from mHandler ends countDown's self-reposting loop, and
                    // waitTimeLong is reset with it.
                    roomId = "";
                    if (mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                        waitTimeLong = 0;
                    }
                } else if (stringBean.getCode() == 1012) {
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消",
                            "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedRight() {
                                    try {
                                        // The flag is set before the user leaves for the password
                                        // screen.
                                        isGoSettingPassword = true;
                                        NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void ClickedLeft() {

                                }

                                @Override
                                public void onShowChange(boolean show) {

                                }
                            });
                } else if (stringBean.getCode() == 1014) {
                    if (stringBean.getData() != null) {
                        // The string payload becomes qrBitmap through stringToBitmap. shareToWxV2
                        // then finds it non-null and opens the poster instead of scheduling
                        // another retry.
                        qrBitmap = stringToBitmap(stringBean.getData());
                        if (MyApplication.isNewVersion105) {
                            shareToWxV2();
                        } else {
                            shareToWxV1();
                        }
                    }
                } else if (stringBean.getCode() == 1016) {
                    DialogInstance.showToastDialog(mActivity, stringBean.getMessage(), 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }









    private void initEvaluateDialog(EvaluateTypeAmount item) {
        // All tag views are removed first, so opening the panel again rebuilds six tags instead of
        // adding six more.
        wrapComment.removeAllViews();
        if (item.getData() != null) {
            EvaluateTypeAmount.Data data = item.getData();
            // Totals above 9999 show in ten-thousands: with integer counts, 25300 gives 共2+商品评价.
            if (data.getAllEvaluateAmount() > 9999) {
                commentTotalNum.setText("共" + data.getAllEvaluateAmount() / 10000 + "+" + "商品评价");
            } else {
                commentTotalNum.setText("共" + data.getAllEvaluateAmount() + "商品评价");
            }
            List<TextView> mEvaluateTabList = new ArrayList<>();
            // Tag positions 0 to 5 map to the all, good, medium, bad, video and picture counts.
            // Each tag's view tag holds its index as an Integer, which the click handler reads
            // back.
            for (int i = 0; i < 6; i++) {
                View commentView = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView text = commentView.findViewById(R.id.text);
                mEvaluateTabList.add(text);
                text.setTag(i);
                if (i == 0) {
                    text.setText("全部" + data.getAllEvaluateAmount() + "条");
                    text.setSelected(true);
                } else if (i == 1) {
                    text.setText("好评" + "（" + data.getGoodEvaluateAmount() + "）");
                } else if (i == 2) {
                    text.setText("中评" + "（" + data.getMediumEvaluateAmount() + "）");
                } else if (i == 3) {
                    text.setText("差评" + "（" + data.getDifferenceEvaluateAmount() + "）");
                } else if (i == 4) {
                    text.setText("视频晒单" + "（" + data.getVideoEvaluateAmount() + "）");
                } else if (i == 5) {
                    text.setText("有图" + "（" + data.getPicEvaluateAmount() + "）");
                }
                wrapComment.addView(commentView);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        // The list type is the tag index plus 1, so tapping 差评 (index 3) clears
                        // the panel list and requests type 4 from page 1.
                        evaluateListType = ((Integer) (v.getTag())).intValue() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
                        // Only the tapped tag stays selected. The list of tags is local to this
                        // call and captured by each listener, so a rebuilt set of tags starts with
                        // a new list.
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (((Integer) (v.getTag())).intValue())) {
                                mEvaluateTabList.get(j).setSelected(true);
                            } else {
                                mEvaluateTabList.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        } else {
            // Without count data, the same six tags appear with zeros and the same click handling.
            List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View commentView = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView text = commentView.findViewById(R.id.text);
                mEvaluateTabList.add(text);
                if (i == 0) {
                    text.setSelected(true);
                    text.setText("全部 0条");
                } else if (i == 1) {
                    text.setText("好评（0）");
                } else if (i == 2) {
                    text.setText("中评（0）");
                } else if (i == 3) {
                    text.setText("差评（0）");
                } else if (i == 4) {
                    text.setText("视频晒单（0）");
                } else if (i == 5) {
                    text.setText("有图（0）");
                }
                text.setTag(i);
                wrapComment.addView(commentView);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        evaluateListType = ((Integer) (v.getTag())).intValue() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (((Integer) (v.getTag())).intValue())) {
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
     * Sets the room-view labels. The owner (userId equals intentUserId) gets 当前价购买 and 请朋友还价; a
     * helper gets 当前价抢走 and 帮TA还价. onClick_aroundBody0 compares these exact strings, so changing a
     * label here changes which action a tap starts.
     */
    private void initBtn() {
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "intentUserId=" + intentUserId);
        if (userId == intentUserId) {
            counterOffType = 1;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            counterOfferTitle.setText("邀请朋友帮忙还价");
            counterOfferContent.setText("可得还价奖励金");
            pileLayoutIngTitle.setText("助力我的人");
            buyBtn.setText("当前价购买");
            submitText.setText("请朋友还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            auctionSingleEarnings.setVisibility(View.GONE);
        } else { //帮忙还价
            counterOffType = 2;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_bb6bd9);
            counterOfferTitle.setText("帮TA还价");
            counterOfferContent.setText("获得还价奖励金");
            pileLayoutIngTitle.setText("助力TA的人");
            // Helpers do not get the owner's progress block.
            progressLin.setVisibility(View.GONE);
            buyBtn.setText("当前价抢走");
            submitText.setText("帮TA还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner4_9648f2_to_5a52f2_angle45);
            auctionSingleEarnings.setVisibility(View.GONE);
        }
    }


    /**
     * Switches from the live panel to the ended panel and resets the bottom buttons. Status 2
     * (won) gives the owner 支付尾款 and 再次发起; status 3 (taken) gives the owner the again button and
     * the buyer's masked name and thank-you price. Helpers lose the bottom bar in both cases, and
     * other status values get only the common part.
     */
    private void initRoomStatus3(int status) {
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.VISIBLE);
        if (intentRoomId != 0) {
            // Only in room view: a helper sees the product's guaranteed price, and the owner sees
            // the room's current price from roomBean.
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
        if (status == 2) { //竞价成功--中奖
            finishText.setText("已结束");

            //中奖买家
            if (userId == intentUserId) {
                bottomView.setVisibility(View.VISIBLE);
                buyBtn.setText("支付尾款");
                submitText.setText("再次发起");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        } else if (status == 3) { //被抢走
            finishText.setText("被抢走");
            if (userId == intentUserId) {
                bottomView.setVisibility(View.VISIBLE);
                againBtn.setVisibility(View.VISIBLE);
                // Both the submit row and the presale row are hidden, so the again button is what
                // the owner sees in the bottom bar.
                preSaleLin.setVisibility(View.GONE);
                submitLin.setVisibility(View.GONE);
                friendLin.setVisibility(View.VISIBLE);
                LogUtils.d("test","显示  抢走的人");
                counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
                counterOfferTitle.setText("获得抢走商品感谢金");
                counterOfferContent.setText("￥" + roomBean.getThankPrice());
                GlideUtil.loadCircleImage(mActivity, roomBean.getBuyersIcon(), friendCover);
                setName(roomBean.getBuyersUserName(), friendName);

            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置竞拍名称
     */
    private void setName(String name, TextView friendName) {
        // Masks a name. One character is kept as is, two become the first character plus **, and
        // longer names keep the first and last characters, so Abcd becomes A**d. Null or empty
        // leaves the view's text unchanged.
        if (!TextUtils.isEmpty(name)) {
            String fString;
            if (name.length() == 1) {
                fString = name;
            } else if (name.length() == 2) {
                fString = name.substring(0, 1) + "**";
            } else {
                fString = name.substring(0, 1) + "**" + name.substring(name.length() - 1);
            }
            friendName.setText(fString);
        }
    }


    /**
     * Builds a runnable that sends what 1111 to mHandler and reposts itself there every 1000 ms.
     * The first run happens on a new thread and later runs on mHandler's thread. Removing
     * mRunnable from mHandler stops it.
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
     * With no threadMode, EventBus delivers on the posting thread, so the view updates below rely
     * on these events being posted from the main thread.
     */
    @Subscribe
    public void onEvent(Message msg) {
        try {
            LogUtils.d("test", "FlashShotDetailsActivity");
            // The close events dismiss dialogs opened from onClick_aroundBody0 when those dialogs
            // exist.
            if (msg.what == EventBusConstant.CLOSE_RECORD_DIALOG) {
                if (dialogFragmentWindowMoreRecord != null) {
                    dialogFragmentWindowMoreRecord.dismiss();
                }
            } else if (msg.what == EventBusConstant.CLOSE_ROOM_DIALOG) {
                if (dialogFragmentWindow != null) {
                    dialogFragmentWindow.dismiss();
                }
            } else if (msg.what == EventBusConstant.REFRESH_EVALUATE) {
                initEvaluate();
            } else if (msg.what == EventBusConstant.CLOSE_COMMENT) {
                windowComment.dismiss();
            } else if (msg.what == EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK) {//帮忙砍价成功
                // A paid deposit switches submit to 我在还价 and hides the savings label, like
                // IsCounterOffBean status 1 but without setting isRoomId.
                submitText.setText("我在还价");
                auctionSingleEarnings.setVisibility(View.GONE);
            } else if (msg.what == 1052) {
                // no action
            } else if (msg.what == 1044) {
                // no action
            } else if (msg.what == EventBusConstant.WX_PAY_RESULT) {//支付完成
                // arg1 carries the pay result: 0 success, -2 user went back, -1 failure. Messages
                // appear only while payBtn is "toCreateearnest".
                int arg1 = msg.arg1;
                if (arg1 == 0) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                        // 创建保证金 成功刷新页面
                        presenter.getProductById(productId, shopType);
                    }
                } else if (arg1 == -2) {//用户直接返回

                } else if (arg1 == -1) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                    }
                }
            } else if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE) {
                // The downloaded product image continues the friend-share path started from the
                // poster dialog.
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
     * 分享图片到微信
     */
    private void shareImageLocal(Bitmap bitmap) {
        try {
            // Builds the shared card: the layout gets the product image and prices, createBitmap3
            // draws it at screen size, and it is sent as an applet share with the title, text and
            // links set by shareToWxV1 or shareToWxV2. The share count is reported after that.
            View view = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView cover = view.findViewById(R.id.cover);
            TextView startPrice = view.findViewById(R.id.startPrice);
            TextView endPrice = view.findViewById(R.id.endPrice);
            cover.setImageBitmap(bitmap);

            // The guaranteed price is the number's plain Java string form, so 9.9 stays 9.9, while
            // the end price goes through formatDoublePointTwoV2.
            startPrice.setText("" + productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            // The current price is the room's price when a room frame has been parsed, and the
            // capping price otherwise.
            if (roomBean == null) {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            } else {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }
            Bitmap cache = createBitmap3(view, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            } else {
                LogUtils.d("test", "cache!=null");
            }

            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link, share_wxLink);
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the view with EXACTLY specs, lays it out at the origin and draws it onto a new
     * ARGB_8888 bitmap. At 1080 × 2340 that bitmap takes 1080 × 2340 × 4 = 10,108,800 bytes.
     */
    public Bitmap createBitmap3(View layout, int width, int height) {
        /* 固定layout的大小 参数1和参数2分别是那你想要的宽和高 **/
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        /** 把layout的大小显示,即把它显示无效 **/
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        int w = layout.getWidth();
        int h = layout.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        c.drawColor(Color.WHITE);          /** 如果不设置canvas画布为白色,则生成透明 **/

        layout.draw(c);

        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The socket opens asynchronously, and WsListener.onOpen sends the join frames. The token
     * header comes from preferences and is empty when none is stored; OkHttp pings every 10 s.
     */
    public void initSocket() {
        if (mWebSocket == null) {
            String mWebSocketUrl = RequestUrlMap.BaseSocketUrl;
            String token = SPUtils.getInstance(mActivity).getString("token", "");
            OkHttpClient client = new OkHttpClient.Builder()
                    .pingInterval(10, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .addHeader("token", token)
                    .url(mWebSocketUrl).build();
            mWebSocket = client.newWebSocket(request, new WsListener());
        }
    }

    /**
     * Frames are built by string concatenation: type 5, product 12 and room 7 give {
     * "messageType":5,"productId":12,"roomId":7}. With no socket the call does nothing.
     */
    public void sendMessage(int messageType, int productId, int roomId) {
        if (mWebSocket != null) {
            String message = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "," + "\"roomId\":" + roomId + "}";
            mWebSocket.send(message);
        }
    }

    /**
     * The stored token is placed between quotes as it is. onOpen sends this frame with type 3 in
     * product view.
     */
    public void sendMessage(int messageType) {
        if (mWebSocket != null) {
            String message = "{ \"messageType\":" + messageType + "," + "\"token\": \"" + SPUtils.getInstance(mActivity).getString("token", "") + "\"}";
            mWebSocket.send(message);
        }
    }

    /**
     * Product-only frame: type 4 for product 12 gives { "messageType":4,"productId":12}.
     */
    public void sendMessage( int messageType,int productId) {
        if (mWebSocket != null) {
            String message = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "}";
            mWebSocket.send(message);
        }
    }





    /**
     * 做顶部渐变效果
     */
    private void doTopGradualEffect() {
        // Fades the joined-users list at its top edge. onDraw runs before the items are drawn and
        // opens an offscreen layer. onDrawOver runs after them and paints a gradient with DST_IN,
        // which scales each item pixel's alpha by the gradient's alpha; restoreToCount then
        // composites the layer.
        try {
            Paint mPaint = new Paint();
            final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            // Alpha goes from 0 at y = 0 to full at y = 100, and CLAMP keeps it full down to the
            // rect's bottom at 200. An item pixel at y = 50 is drawn at about half opacity, and
            // anything from y = 100 down is unchanged.
            final LinearGradient shader = new LinearGradient(0, 0, 0, 100, new int[]{0x00000000, 0xFF000000}, null, Shader.TileMode.CLAMP);
            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);

                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);

                }

                @Override
                public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(shader);
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            // The adapter over roomUserList is created here, so initView has to call this before
            // any socket frame calls notifyDataSetChanged on it.
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterV2(mActivity, roomUserList);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when isFinishOrWin is true. It counts the mRecordList rows whose userId equals
     * memberId, takes row 0's price as finalPrice, and sets totalIncome = count × incrementalPrice
     * × rate, with rate 0.1 when myIdentity is 0 and 0.5 otherwise. Three own rows with an
     * increment of 2.00 give 0.6, or 3.0 with identity 1.
     */
    private void initRecord(boolean isFinishOrWin, double incrementalPrice) {
        LogUtils.e("test", "是否加价完毕并显示结果=" + isFinishOrWin);
        LogUtils.e("test", "mRecordList=" + mRecordList.size());
        if (isFinishOrWin) {
            try {
                totalIncome = 0;
                int myCounter = 0;
                for (int i = 0; i < mRecordList.size(); i++) {
                    if (memberId == mRecordList.get(i).getUserId()) {
                        myCounter++;
                    }
                    if (i == 0) {
                        finalPrice = mRecordList.get(i).getPrice();
                    }
                }
                if (productBeanData != null) {
                    // Set only when product data has loaded; otherwise totalIncome stays at the 0
                    // set above.
                    totalIncome = myCounter * incrementalPrice * (myIdentity == 0 ? 0.1 : 0.5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //socket连接部分开始
    public void send(ByteString byteString) {
        if (mWebSocket != null) {
            mWebSocket.send(byteString);
        }
    }

    /**
     * Closes with the given code and reason. onDestroy passes 1000, the normal-closure code of the
     * WebSocket protocol.
     */
    public void disconnect(int code, String code2) {
        if (mWebSocket != null) {
            mWebSocket.close(code, code2);
        }
    }

    private void initProductInfo() {
        try {
            // Returns early while product or basic info is missing, so an incomplete reply leaves
            // the previous screen contents in place.
            if (productBeanData == null) {
                return;
            }

            if(productBeanData.getProductBasicVo()==null){
                return;
            }

            String albumPics = productBeanData.getProductBasicVo().getAlbumPics();
            String videoUrl = productBeanData.getProductBasicVo().getVideo();
            String pic = productBeanData.getProductBasicVo().getPic();
            String detailPics = productBeanData.getProductBasicVo().getDetailPics();

            title.setText(productBeanData.getProductBasicVo().getName());
            startPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));

            String s = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            endPrice2.setText("¥" + s);

            // The saving is the capping price minus the guaranteed price: 199.00 − 59.90 passes
            // 139.1 to formatDoublePointTwoV2. Both labels get the same text.
            auctionSingleEarnings.setText("可省" + StringUtils.formatDoublePointTwoV2(
                    productBeanData.getAuctionProductBasicVo().getCappingPrice() - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()) + "元");
            auctionSingleEarnings2.setText("可省" + StringUtils.formatDoublePointTwoV2(
                    productBeanData.getAuctionProductBasicVo().getCappingPrice() - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()) + "元");

            List<ProductImageBean> productImageList = new ArrayList<>();
            ArrayList<String> mListDetailPics = new ArrayList<>();
            ProductImageBean productImageBean1 = new ProductImageBean();
            boolean hasVideo = false;
            // With a video, the first banner entry becomes a video item whose cover URL is the
            // first album picture, and banner auto-play is turned off.
            if (!TextUtils.isEmpty(videoUrl)) {
                hasVideo = true;
                productImageBean1.setVideo(true);
                productImageBean1.setVideoUrl(videoUrl);
                mIsAutoPlay = false;
            }

            if (!TextUtils.isEmpty(albumPics)) {
                if (albumPics.contains("|")) {
                    // The pipe is escaped because split takes a regex. split also drops trailing
                    // empty strings, so a|b| gives two pictures.
                    String[] split = albumPics.split("\\|");

                    for (int i = 0; i < split.length; i++) {
                        if (hasVideo && i == 0) {
                            productImageBean1.setUrl(split[i]);
                            productImageList.add(productImageBean1);
                        } else {
                            ProductImageBean productImageBean = new ProductImageBean();
                            productImageBean.setUrl(split[i]);
                            productImageBean.setVideo(false);
                            productImageList.add(productImageBean);
                        }
                    }
                } else {
                    if (hasVideo) {
                        productImageBean1.setUrl(albumPics);
                        productImageList.add(productImageBean1);
                    } else {
                        ProductImageBean productImageBean = new ProductImageBean();
                        productImageBean.setUrl(albumPics);
                        productImageBean.setVideo(false);
                        productImageList.add(productImageBean);
                    }
                }
                // The banner is rebuilt only when there are album pictures; a video with no album
                // picture does not reach the banner.
                initBanner(productImageList);
            }

            if (!TextUtils.isEmpty(pic)) {
                if (pic.contains("|")) {
                    String[] split = pic.split("\\|");
                    // Only the first pipe-separated main picture is kept in productImage.
                    productImage = split[0];
                } else {
                    productImage = pic;
                }
            }

            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {
                    String[] split = detailPics.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        mListDetailPics.add(split[i]);
                    }
                } else {
                    mListDetailPics.add(detailPics);
                }
                // Detail pictures go into a one-column grid. Tapping one opens the whole list in
                // the image viewer at that position.
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                goodsDetailsRecycler.setNestedScrollingEnabled(false);
                GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, mListDetailPics, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ImageBigUtils.openBigImgArrayInCurrentPage(mActivity, mListDetailPics, position);
                    }
                });
                goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
            }

            // The no-stock notice appears only in product view when the stock is 0 or less.
            if (productBeanData.getProductBasicVo().getStock() <= 0 && intentRoomId == 0) {
                noStock.setVisibility(View.VISIBLE);
            }

            // isSubscription 0 is shown as subscribed; any other value is shown as not subscribed.
            if (productBeanData.getProductBasicVo().getIsSubscription() == 0) {
                subscribeImage.setSelected(true);
                subscribeText.setText("已订阅");
            } else {
                subscribeImage.setSelected(false);
                subscribeText.setText("订阅");
            }

            earnings.setText(productBeanData.getAuctionProductBasicVo().getGain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化轮播图2
     */
    private void initBanner(final List<ProductImageBean> itemList1) {
        // Pads the list for endless scrolling: A, B, C becomes [C, A, B, C, A], starting on index
        // 1 (A). A single image is left unpadded and its counter is hidden.
        try {
            final List<ProductImageBean> itemList2 = new ArrayList<>();

            if (itemList1.size() != 1) {
                itemList2.add(itemList1.get(itemList1.size() - 1));//前补位的数据
            }
            itemList2.addAll(itemList1);

            if (itemList1.size() != 1) {
                itemList2.add(itemList1.get(0));//后补位的数据
            }

            bannerAdapter2 = new ProductBannerAdapter(mActivity, itemList2, new ProductBannerAdapter.onItemClick() {
                @Override
                public void click(int pos) {
                    // The viewer gets the padded list and the padded position, with max set to the
                    // real image count.
                    ProductVideoActivity.ImageBean imageBean = new ProductVideoActivity.ImageBean();
                    imageBean.setItemList(itemList2);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos);
                    bundle.putInt("max", itemList1.size());
                    bundle.putSerializable("imageBean", imageBean);
                    NavigationUtils.navigationToProductVideoActivity(mActivity, bundle);
                }
            });

            viewpagerBanner.setAdapter(bannerAdapter2);
            currentPosition2 = 1;
            viewpagerBanner.setCurrentItem(1);
            // Old listeners are cleared because each product reload calls this method again.
            viewpagerBanner.clearOnPageChangeListeners();
            viewpagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition2 = position;
                    Log.i("ceshi", "currentPosition2=" + currentPosition2);
                    // For page p with n images the counter shows p/n. The trailing copy of the
                    // first image (p = n + 1) shows 1/n, so index 4 of [C, A, B, C, A] shows 1/3.
                    if (currentPosition2 <= itemList1.size()) {
                        bannerNum.setText((currentPosition2 + "/" + itemList1.size()));
                    } else {
                        bannerNum.setText(("1/" + itemList1.size()));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When scrolling settles on a padding page, the pager jumps without animation
                    // to the real copy: index 0 goes to size − 2 (the real last image), and the
                    // last index goes to 1.
                    if (state == 0) {
                        Log.i("ceshi", "onPageScrollStateChanged: 滑动状态结束");
                        if (currentPosition2 == 0) {
                            viewpagerBanner.setCurrentItem(itemList2.size() - 2, false);
                        } else if (currentPosition2 == itemList2.size() - 1) {
                            viewpagerBanner.setCurrentItem(1, false);
                        }
                    }
                }
            });
            if (itemList1.size() == 1) {
                bannerNumRel.setVisibility(View.GONE);
            } else {
                bannerNumRel.setVisibility(View.VISIBLE);
                bannerNum.setText(("1/" + itemList1.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the submit label for a visit outside a room: 未开始 while the start time is in the future,
     * 已抢光 when stock data has loaded but no SKU has stock, and 参与闪拍 otherwise. With no start time
     * and no stock bean yet, nothing changes.
     */
    private void initUnStartAuction() {
        if (productBeanData == null) {
            return;
        }
        if(productBeanData.getAuctionProductBasicVo()== null){
            return;
        }
        if (productBeanData.getAuctionProductBasicVo().getStartTime() != null) {
            long currentTimeMillis = new Date().getTime();
            Date startTime = StringUtils.getDate(productBeanData.getAuctionProductBasicVo().getStartTime());
            if (startTime != null) {
                // A start time one hour ahead gives 3,600,000 ms and the not-started state; zero
                // or less counts as started.
                long unStartTime = startTime.getTime() - currentTimeMillis;
                if (unStartTime > 0) {//待开始（未开始）
                    currentRoomStatus = 1;
                    submitText.setText("未开始");
                    submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                } else {//进行中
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
                        } else {
                            currentRoomStatus = 0;
                            submitText.setText("参与闪拍");
                            submitText.setTextColor(getResources().getColor(R.color.white));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                        }
                    } else {
                        currentRoomStatus = 0;
                        submitText.setText("参与闪拍");
                        submitText.setTextColor(getResources().getColor(R.color.white));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                    }
                }
            }
        } else {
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
                } else {
                    LogUtils.d("test", "参与闪拍11111");
                    currentRoomStatus = 0;
                    submitText.setText("参与闪拍");
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors and completion only dismiss the loading dialog. No state is reset, so earlier
        // data stays on screen.
        try {
            dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onOver() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Binds every view field and wires clicks and adapters. It reads mActivity and intentBundle,
     * so initData sets both first, and it ends with initTab, which needs view2 bound here.
     */
    private void initView() {
        dialogTime = (RelativeLayout) findViewById(R.id.dialogTime);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        dialogContent = (TextView) findViewById(R.id.dialogContent);
        noStock = (TextView) findViewById(R.id.noStock);
        makeRangeTextView = (TextView) findViewById(R.id.makeRangeTextView);
        nestedScrollView = (CustomScrollView) findViewById(R.id.nestedScrollView);
        banner = (BannerView) findViewById(R.id.banner);
        viewpagerBanner = (ViewPager) findViewById(R.id.viewpagerBanner);
        earningsLin = (LinearLayout) findViewById(R.id.earningsLin);
        earnings = (TextView) findViewById(R.id.earnings);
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
        // redPackage routes to the red-envelope case in onClick_aroundBody0, which opens that
        // screen only when records exist.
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
        LinearLayout allBtn = (LinearLayout) findViewById(R.id.allBtn);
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
        // Each view registered here reaches onClick. A view whose id has no case in
        // onClick_aroundBody0 falls to default and does nothing.
        moreRoomBtnV2.setOnClickListener(this);
        editSearchProduct.setOnClickListener(this);
        searchLin.setOnClickListener(this);
        commonBack2.setOnClickListener(this);
        allBtn.setOnClickListener(this);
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


        DisplayMetrics dm = new DisplayMetrics();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Square banner: height equals the screen width
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = width;
        viewpagerBanner.setLayoutParams(params);
        // The layout manager is set before doTopGradualEffect adds the fade decoration and the
        // adapter.
        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        doTopGradualEffect();
        // The flag is read once here to build one room adapter. The socket handler reads it again
        // to notify that same adapter, so the flag must keep its value while this screen lives.
        if (MyApplication.isNewVersionV2) {
            recyclerRoom.setLayoutManager(new GridLayoutManager(mActivity, 1));
            isCounterOfferAdapter = new IsCounterOfferAdapterV4(mActivity, isCounterOfferRoomList, intentBundle, true);
            recyclerRoom.setAdapter(isCounterOfferAdapter);
        } else {
            // Three-column grid for the older room layout.
            currentRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
            isCounterOfferAdapterV2 = new IsCounterOfferAdapterV2(mActivity, isCounterOfferRoomList, intentBundle, false);
            currentRecycler.setAdapter(isCounterOfferAdapterV2);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The cast holds because GridLayoutManager extends LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int totalItemCount = recyclerView.getAdapter().getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int visiableChildCount = recyclerView.getChildCount();
                        // True when scrolling has stopped with the last room visible.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && visiableChildCount > 0) {
                            if (Utils.isFastDoubleClick()) {
                            }
                        }
                    }
                });
            }
        }
        recyclerEvaluate.setLayoutManager(new GridLayoutManager(mActivity, 1));
        productEvaluationsAdapter = new ProductEvaluationsAdapter(mActivity, mEvaluateList, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemCommentClick(int position) {
                // A comment tap first checks member status, and the comment window opens only for
                // an account the check allows.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean responseBody) {
                        try {
                            LogUtils.e("-------", "---------" + responseBody.getCode());
                            if (responseBody.getCode() == 10000 && responseBody.getData() != null) {
                                if (baseFrozenDialog != null) {
                                    if (baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                }
                                // Allowed when status ≤ 2, except status 2 with 评价/评论 in its
                                // function list. Status 1 passes, status 2 without that entry
                                // passes, and status 2 with it or any status above 2 gets the
                                // frozen-account dialog.
                                if (responseBody.getData().getStatus() <= 2 && (responseBody.getData().getStatus() != 2
                                        || !responseBody.getData().getFunction().contains("评价/评论"))) {
                                    windowComment = new DialogFragmentWindowComment(productId, mEvaluateList.get(position).getId());
                                    windowComment.show(getSupportFragmentManager(), "test");
                                } else {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, responseBody.getData());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, responseBody.getMessage(), 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

            @Override
            public void onItemAssistClick(int position) {
                // Assist uses the evaluation id of the tapped row in the inline list.
                presenter.evaluateGive(mEvaluateList.get(position).getId());
            }
        });
        recyclerEvaluate.setAdapter(productEvaluationsAdapter);
        recyclerComment.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Same callbacks as the inline adapter, but positions index mEvaluateListDialog, the list
        // this adapter shows.
        productEvaluationsAdapterDialog = new ProductEvaluationsAdapter(mActivity, mEvaluateListDialog, new ProductEvaluationsAdapter.OnItemClickListener() {

            @Override
            public void onItemAssistClick(int position) {
                presenter.evaluateGive(mEvaluateListDialog.get(position).getId());
            }


            @Override
            public void onItemCommentClick(int position) {
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean responseBody) {
                        try {
                            LogUtils.e("-------", "---------" + responseBody.getCode());
                            if (responseBody.getCode() == 10000 && responseBody.getData() != null) {
                                if (baseFrozenDialog != null) {
                                    if (baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                }
                                if (responseBody.getData().getStatus() <= 2 && (responseBody.getData().getStatus() != 2
                                        || !responseBody.getData().getFunction().contains("评价/评论"))) {
                                    windowComment = new DialogFragmentWindowComment(productId, mEvaluateListDialog.get(position).getId());
                                    windowComment.show(getSupportFragmentManager(), "test");
                                } else {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, responseBody.getData());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, responseBody.getMessage(), 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        });
        recyclerComment.setAdapter(productEvaluationsAdapterDialog);

        recyclerIng.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerIng.setNestedScrollingEnabled(false);
        // Tapping a record opens the red-envelope screen for that record's room with the current
        // maxNumber.
        counterOffRecordListAdapter = new CounterOffRecordListAdapter(mActivity, recordsList, true, new CounterOffRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomId, String nickname) {
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", roomId);
                bundle.putInt("maxNumber", maxNumber);
                NavigationUtils.navigationToRedEnvelopeActivity(mContext, bundle);
            }


        });
        recyclerIng.setAdapter(counterOffRecordListAdapter);

        initTab();
    }









    private void initTab() {
        tabLayout = findViewById(R.id.tabLayout);
        header = findViewById(R.id.header);
        tabBg = findViewById(R.id.tabBg);
        container = findViewById(R.id.container);

        // Sections in tab order: view0, view1, view2 (bound in initView) and view3, matched to
        // tabTxt by index.
        LinearLayout view0 = findViewById(R.id.view0);
        LinearLayout view1 = findViewById(R.id.view1);
        LinearLayout view3 = findViewById(R.id.view3);
        mTabList = new ArrayList<>();

        mTabList.add(view0);
        mTabList.add(view1);
        mTabList.add(view2);
        mTabList.add(view3);

        for (int i = 0; i < tabTxt.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTxt[i]);
            if (i == 0) {
                tab.select();
            }
            tabLayout.addTab(tab);
        }
        // Returning false leaves scrolling to the view; the listener only marks that the user
        // started a gesture.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        // header's measured height is the offset used in both the scroll callback and the tab
        // callback.
        MeasureView(header);
        initTabView();
    }

    private void initTabView() {

        // Runs on every scroll change, both to move the tab highlight and to fade the title bar.
        nestedScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                if (isScroll) {
                    // Searches from the last section up and takes the first one whose top, less
                    // the header height, is above scrollY. With tops 0, 800, 1500, 2200, a header
                    // of 120 and scrollY 1400: 2080 fails and 1380 passes, so tab 2 is
                    // highlighted.
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        if (scrollY > mTabList.get(i).getTop() - header.getMeasuredHeight()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
                // Below 150 px the tab and title backgrounds fade in as scrollY × 0.015 (40 px
                // gives 0.6) and the light icons are used. From 150 px on they are opaque, the
                // title is shown and the dark icons are used.
                if (scrollY >= 150) {
                    commonTitle.setAlpha((float) (scrollY * 0.015));
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_black);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    tabBg.setAlpha((float) 1);
                    titleBg.setAlpha((float) 1);
                    commonTitle.setAlpha((float) 1);
                } else {
                    tabBg.setAlpha((float) (scrollY * 0.015));
                    titleBg.setAlpha((float) (scrollY * 0.015));
                    commonTitle.setAlpha(0);
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_white);
                    imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing isScroll stops the smooth scroll below from moving the highlight; the
                // next touch-down sets it again.
                isScroll = false;
                int pos = tab.getPosition();
                //相应内容top的位置
                int toTop = mTabList.get(pos).getTop();
                LogUtils.d("test", "pos=" + pos);
                LogUtils.d("test", "top=" + toTop);
                // The first tab scrolls to its raw top; the others subtract the header height so
                // the section starts just under the header. A top of 1500 with a header of 120
                // scrolls to 1380.
                int i = pos != 0 ? toTop - header.getMeasuredHeight() : toTop;
                nestedScrollView.smoothScrollTo(0, i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // One-shot layout listener that removes itself on the first global layout.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }


    private void setScrollPos(int pos) {
        // 位置未变时不重复设置tab
        if (lastPos != pos) {
            tabLayout.setScrollPosition(pos, 0, true);
        }
        lastPos = pos;
    }

    /**
     * 生成小程序分享的 scene 和 page
     */
    private void getWxShareAppletV2() {
        // a=inviteCode&b=productId&c=roomId
        scene = "a=" + inviteCode + "&b=" + productId + "&c=" + getRoomId();
        LogUtils.d("test", "scene=" + scene);
        // page 去掉开头的 "/"
        if (!TextUtils.isEmpty(shareBeanData.getUrl())) {
            // scene and page are kept in fields because handlerPin reuses them on each retry. An
            // empty URL keeps the previous page.
            page = shareBeanData.getUrl();
            if (page.substring(0, 1).equalsIgnoreCase("/")) {
                page = page.substring(1);
            }
            LogUtils.d("test", "page=" + page);
        }
    }

    /**
     * 生成分享链接的二维码
     */
    private void getWxShareAppletV1() {
        String selectRoom = "";
        boolean iswhereList = false;
        // Room view adds selectroomId and sends iswherelist=false; product view leaves it out and
        // sends true. Product 12, shopType 1 and room 7 give codeUrl followed by
        // ?iswherelist=false&productId=12&shopType=1&inviteCode=…&intoType=share&selectroomId=7.
        if (intentRoomId != 0) {
            selectRoom = "&selectroomId=" + getRoomId();
        } else {
            iswhereList = true;
        }
        qrImage = shareBeanData.getCodeUrl() + "?" + "iswherelist" + "=" + iswhereList
                + "&productId=" + productId + "&shopType=" + shopType
                + "&inviteCode=" + inviteCode + "&intoType=share"
                + selectRoom;
        // The QR code is encoded locally from that URL, so this path needs no server round trip.
        qrBitmap = QrCodeUtil.createQRCode(qrImage);
        LogUtils.d("test", qrImage);
    }

    /**
     * Requires product, share and person data. It builds the applet link from url and the web link
     * from codeUrl with the same query as getWxShareAppletV1, then opens the poster dialog.
     */
    final void shareToWxV2() {
        try {
            if (productBeanData == null) {
                return;
            }
            if (shareBeanData == null) {
                return;
            }
            if (personInfoBeanData == null) {
                return;
            }
            String selectRoom = "";
            boolean iswhereList = false;
            if (intentRoomId != 0) {
                selectRoom = "&selectroomId=" + getRoomId();
            } else {
                iswhereList = true;
            }
            share_wxLink = shareBeanData.getUrl() + "?" + "iswherelist" + "=" + iswhereList
                    + "&productId=" + productId + "&shopType=" + shopType
                    + "&inviteCode=" + inviteCode + "&intoType=share"
                    + selectRoom;
            share_h5Link = shareBeanData.getCodeUrl() + "?" + "iswherelist" + "=" + iswhereList
                    + "&productId=" + productId + "&shopType=" + shopType
                    + "&inviteCode=" + inviteCode + "&intoType=share"
                    + selectRoom;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "花牛拍拍超低价闪拍，不买也能赚！";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            LogUtils.d("test", "share_h5Link=" + share_h5Link);

            // Without a QR code yet, it shows loading and schedules pinTimeOut in 1 s. handlerPin
            // then asks for the applet QR code, and code 1014 stores qrBitmap and calls this
            // method again.
            if (qrBitmap == null) {
                LogUtils.d("test", "qrBitmap=null");
                showLoading();
                handlerPin.postDelayed(pinTimeOut, 1000);
                return;
            }
            String gurantePrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String currentPrice = "";
            if (roomBean == null) {
                currentPrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            } else {
                currentPrice = StringUtils.formatDoublePointTwoV2(roomBean.getPrice());
            }
            DialogInstance.showShareGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, gurantePrice
                    , currentPrice, qrBitmap, new DialogInstance.DialogShareClick() {
                        // Friend share downloads the product picture first. The result arrives as
                        // FLASH_SHOT_DOWN_LOAD_IMAGE in onEvent, which calls shareImageLocal.
                        @Override
                        public void WxFriendShare(Bitmap shareBmp) {
                            showLoading();
                            //加载出图片放入回调事件
                            ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                        }

                        @Override
                        public void WxSpaceShare(Bitmap shareBmp) {
                            // Moments share sends the poster bitmap from the dialog directly and
                            // reports the share.
                            showLoading();
                            ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                            shareUtilsNew.share(WechatMoments.NAME, shareBmp);
                            presenter.addShareCount();
                        }

                        @Override
                        public void QQFriendShare(Bitmap shareBmp) {

                        }

                        @Override
                        public void QQSpaceShare(Bitmap shareBmp) {

                        }

                        @Override
                        public void DyFriendShare(Bitmap shareBmp) {

                        }

                        @Override
                        public void saveImage(Bitmap AbstractIcon) {
                            // The bitmap is kept in mBitmapSave so onRequestPermissionsResult can
                            // save it once storage permission is granted.
                            if (AbstractIcon == null) {
                                return;
                            }
                            // 保存图片
                            mBitmapSave = AbstractIcon;
                            boolean hasPermissionStorage = CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                            if (!hasPermissionStorage) {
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
     * Works like shareToWxV2, but a missing QR code is built locally from qrImage instead of
     * fetched, and person data is checked only after the links are set.
     */
    final void shareToWxV1() {
        try {
            if (productBeanData == null) {
                return;
            }
            String selectRoom = "";
            boolean iswhereList = false;
            if (intentRoomId != 0) {
                selectRoom = "&selectroomId=" + getRoomId();
            } else {
                iswhereList = true;
            }
            share_wxLink = shareBeanData.getUrl() + "?" + "iswherelist" + "=" + iswhereList
                    + "&productId=" + productId + "&shopType=" + shopType
                    + "&inviteCode=" + inviteCode + "&intoType=share"
                    + selectRoom;
            share_h5Link = shareBeanData.getCodeUrl() + "?" + "iswherelist" + "=" + iswhereList
                    + "&productId=" + productId + "&shopType=" + shopType
                    + "&inviteCode=" + inviteCode + "&intoType=share"
                    + selectRoom;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "花牛拍拍超低价闪拍，不买也能赚！";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            LogUtils.d("test", "share_h5Link=" + share_h5Link);

            if (personInfoBeanData == null) {
                return;
            }
            // qrImage is set by getWxShareAppletV1.
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtil.createQRCode(qrImage);
            }
            String gurantePrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String currentPrice = "";
            if (roomBean == null) {
                currentPrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            } else {
                currentPrice = StringUtils.formatDoublePointTwoV2(roomBean.getPrice());
            }
            DialogInstance.showShareGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, gurantePrice
                    , currentPrice, qrBitmap, new DialogInstance.DialogShareClick() {
                        @Override
                        public void WxFriendShare(Bitmap shareBmp) {
                            showLoading();
                            //加载出图片放入回调事件
                            ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                        }

                        @Override
                        public void WxSpaceShare(Bitmap shareBmp) {
                            showLoading();
                            ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                            shareUtilsNew.share(WechatMoments.NAME, shareBmp);
                            presenter.addShareCount();
                        }

                        @Override
                        public void QQFriendShare(Bitmap shareBmp) {

                        }

                        @Override
                        public void QQSpaceShare(Bitmap shareBmp) {

                        }

                        @Override
                        public void DyFriendShare(Bitmap shareBmp) {

                        }

                        @Override
                        public void saveImage(Bitmap AbstractIcon) {
                            if (AbstractIcon == null) {
                                return;
                            }
                            // 保存图片
                            mBitmapSave = AbstractIcon;
                            boolean hasPermissionStorage = CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                            if (!hasPermissionStorage) {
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

    public int getProductId() {
        return productId;
    }

    public int getShopType() {
        return shopType;
    }

    /**
     * Room view returns the intent's room. Product view returns the viewer's room from
     * productRoomInfoBeanData, or 0 while that is null.
     */
    public int getRoomId() {
        if (intentRoomId != 0) {
            return intentRoomId;
        }
        return productRoomInfoBeanData == null ? 0 : productRoomInfoBeanData.getMyRoomId();
    }

    /**
     * True from onPause until the end of the next onResume.
     */
    public boolean getPauseStauts() {
        return isPause;
    }




    /**
     * Click dispatcher for this screen, keyed by view id. It reads and writes all screen state
     * through the activity parameter, so it runs against the instance passed in.
     */
    private static final void onClick_aroundBody0(final FlashShotDetailsActivityV2 activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.allBtn:
                // Opens the comment panel at page 1 with type 0 and asks for the counts; their
                // EvaluateTypeAmount reply builds the tags through initEvaluateDialog.
                activity.dialogComment.setVisibility(View.VISIBLE);
                activity.evaluatePage = 1;
                activity.mEvaluateListDialog.clear();
                activity.evaluateListType = 0;
                activity.presenter.getEvaluateProductListV2(activity.productId, activity.evaluatePage, activity.evaluateListType, activity.evaluateId);
                activity.presenter.evaluateProductAmount(activity.productId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // hasAddListener keeps this to one listener across panel openings. The
                    // listener is added only on API 23 and above.
                    if (!activity.hasAddListener) {
                        activity.hasAddListener = true;
                        activity.recyclerComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                // 当不滚动时
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    //判断是否滚动到底部
                                    if (!recyclerView.canScrollVertically(1)) {
                                        // At the bottom, the next page is requested for the
                                        // current type, and its reply appends to
                                        // mEvaluateListDialog.
                                        activity.evaluatePage = activity.evaluatePage + 1;
                                        activity.presenter.getEvaluateProductListV2(activity.productId, activity.evaluatePage, activity.evaluateListType, activity.evaluateId);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.noStock:
                if (activity.productBeanData == null) {
                    return;
                }
                if (activity.productBeanData.getProductBasicVo() == null) {
                    return;
                }
                // Only shows the stock toast; nothing else happens on this tap.
                if (activity.productBeanData.getProductBasicVo().getStock() <= 0) {
                    DialogInstance.showToastDialog(activity.mActivity, "库存不足", 0);
                }
                break;
            case R.id.commonRightBtn:
            case R.id.collectBtn:
                // Both the share button and collect go through the member-status check before
                // acting.
                activity.presenter.getMemberStatusV1(new FlashShotDetailsActivityV2ShareCheck(activity));
                break;
            case R.id.subscribeBtn://订阅
                // The icon's selected state picks subscribe or cancel; codes 1007 and 10071 then
                // flip it.
                if (!activity.subscribeImage.isSelected()) {
                    activity.showLoading();
                    activity.presenter.subscribe(activity.productId, activity.shopType);
                } else {
                    activity.showLoading();
                    activity.presenter.cancelSubscribe(activity.productId, activity.shopType);
                }
                break;
            case R.id.commonBack:
                activity.finishActivity();
                break;
            case R.id.editSearchProduct:
            case R.id.searchLin:
                NavigationUtils.navigationToSearchActivity(activity.mActivity, null);
                break;
            case R.id.loadMoreRoom:
            case R.id.currentPileLayoutRight:
            case R.id.currentPileLayout:
            case R.id.moreRoomBtn:
                // Four entry points open the same more-rooms dialog for this product.
                // CLOSE_ROOM_DIALOG later dismisses it through the field kept here.
                activity.dialogFragmentWindow = new DialogFragmentWindowMoreRoom(activity.productId, activity.shopType);
                activity.dialogFragmentWindow.show(activity.getSupportFragmentManager(), "test");
                break;
            case R.id.moreRoomBtnV2:
                activity.dialogFragmentWindow = new DialogFragmentWindowMoreRoom(activity.productId, activity.shopType);
                activity.dialogFragmentWindow.show(activity.getSupportFragmentManager(), "test");
                break;
            case R.id.PileLayoutIng:
            case R.id.PeopleCountIngRight:
            case R.id.PeopleCountIng:
                // recordsList is filled only from roomBean, so roomBean is set whenever this
                // branch opens the dialog.
                if (activity.recordsList.size() > 0) {
                    activity.dialogFragmentWindowMoreRecord = new DialogFragmentWindowMoreRecord(activity.getRoomId(), activity.roomBean.getCount(),activity.maxNumber,activity.showMoney);
                    activity.dialogFragmentWindowMoreRecord.show(activity.getSupportFragmentManager(), "test2");
                } else {
                    DialogInstance.showToastDialog(activity.mActivity, "暂无还价记录", 0);
                }
                break;
            case R.id.redPackage:
                if (activity.recordsList.size() > 0) {
                    activity.bundle = new Bundle();
                    activity.bundle.putInt("roomId", activity.getRoomId());
                    activity.bundle.putInt("maxNumber", activity.maxNumber);
                    NavigationUtils.navigationToRedEnvelopeActivity(activity.mContext, activity.bundle);
                } else {
                    DialogInstance.showToastDialog(activity.mActivity, "暂无还价记录", 0);
                }
                break;
            case R.id.commonBack2:
                activity.dialogComment.setVisibility(View.GONE);
                break;
            case R.id.viewParameter:
                DialogInstance.showGoodsAttribute(activity.getSupportFragmentManager(), activity.mActivity, activity.attributeList);
                break;
            case R.id.submit:
                try {
                    // The action follows the current submit label, as set by initData, initBtn,
                    // initRoomStatus3 and the bargain results. Labels such as 已还价 or 未开始 match no
                    // branch and do nothing.
                    if (activity.submitText.getText().toString().equalsIgnoreCase("发起还价")) {
                        activity.checkAccountStatus("发起还价");
                    } else if (activity.submitText.getText().toString().equalsIgnoreCase("帮TA还价")) {
                        activity.checkAccountStatus("帮TA还价");
                    } else if (activity.submitText.getText().toString().equalsIgnoreCase("请朋友还价")) {
                        activity.presenter.getMemberStatusV1(new FlashShotDetailsActivityV2InviteShareCheck(activity));
                    } else if (activity.submitText.getText().toString().equalsIgnoreCase("再次发起")) {
                        activity.checkAccountStatus("再次发起");
                    } else if (activity.submitText.getText().toString().equalsIgnoreCase("我在还价")) {
                        // Opens this screen again for the viewer's own room (isRoomId) with the
                        // viewer as owner, which gives the owner layout.
                        Bundle bundle=new Bundle();
                        bundle.putInt("productId",activity.productId);
                        bundle.putInt("shopType",activity.shopType);
                        bundle.putInt("roomId",activity.isRoomId);
                        bundle.putInt("userId",activity.userId);
                        bundle.putInt("pageCount",1);
                        NavigationUtils.navigationToFlashShotDetailsActivity(activity.mContext,bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.againBtn:
                activity.checkAccountStatus("再次发起");
                break;
            case R.id.buyBtn:
                if (activity.productBeanData != null) {
                    // buyBtn is dispatched by its label in the same way.
                    if (activity.buyBtn.getText().toString().equalsIgnoreCase("原价购买")) {
                        activity.checkAccountStatus("原价购买");
                    } else if (activity.buyBtn.getText().toString().equalsIgnoreCase("当前价抢走")) {
                        // Grabbing is offered only while robBuy from the socket is below 2.
                        if (activity.robBuy < 2) {
                            DialogInstance.showCommonTwoBtnCustomDialogStyle2(activity.mActivity, "提示",
                                    "您确定以当前价购买此商品吗？",
                                    "再想想", "确定", true, new FlashShotDetailsActivityV2GrabConfirm(activity));
                        } else {
                            DialogInstance.showToastDialog(activity.mActivity, "对方设置不允许抢购", 0);
                        }
                    } else if (activity.buyBtn.getText().toString().equalsIgnoreCase("当前价购买")
                            || activity.buyBtn.getText().toString().equalsIgnoreCase("支付尾款")) {
                        if (activity.roomBean == null) {
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", activity.productId);
                        bundle.putInt("roomId", activity.getRoomId());
                        // The SKU comes from the room. Its text is the attributeValueNames of the
                        // matching stock row (the last match if there are several), or empty when
                        // no row matches.
                        bundle.putString("skuId", activity.roomBean.getSkuId() + "");
                        String attributeValueNames = "";
                        for (int i = 0; i < activity.listStock.size(); i++) {
                            if (activity.roomBean.getSkuId() == activity.listStock.get(i).getId()) {
                                attributeValueNames = activity.listStock.get(i).getAttributeValueNames();
                            }
                        }
                        bundle.putString("skuInfo", attributeValueNames);
                        bundle.putInt("shopType", activity.shopType);
                        bundle.putSerializable("roomBean", activity.roomBean);
                        bundle.putString("type", activity.buyBtn.getText().toString());
                        NavigationUtils.navigationToConfirmOrderActivityV4(activity.mActivity, bundle);
                    }
                }
                break;
            case R.id.moreBtn:
                // The more menu offers cancelling the counter-offer; the callback object handles
                // the choice with this activity.
                DialogInstance.showCancelCounterOffTips(activity.getSupportFragmentManager(), activity.mActivity, new FlashShotDetailsActivityV2CancelCounterOffTips(activity));
                break;
            default:
                break;
        }
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_detailsv2;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    /**
     * 还价按钮的逻辑处理
     */
    private void checkAccountStatus(String cusBut) {

        // Status above 2 shows the frozen dialog, and status 1 runs the action directly. Other
        // values (2, or below 1) first check the function list for the blocked action. A code
        // other than 10000, or missing data, shows the server message.
        presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final MemberStatusBean resPonse) {
                try {
                    LogUtils.e("-------", "---------" + resPonse.getCode());
                    if (resPonse.getCode() == 10000 && resPonse.getData() != null) {
                        if (baseFrozenDialog != null && baseFrozenDialog.isShowing())
                            baseFrozenDialog.dismiss();
                        if (resPonse.getData().getStatus() > 2) {
                            baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                        } else if (resPonse.getData().getStatus() == 1) {

                            if (cusBut.equalsIgnoreCase("帮TA还价")) {
                                showLoading();
                                presenter.userBargainV2(productId, getRoomId());
                            } else if (cusBut.equalsIgnoreCase("发起还价") || cusBut.equalsIgnoreCase("再次发起")) {
                                doCounterOff();

                            } else if (cusBut.equalsIgnoreCase("原价购买")) {
                                // Direct buy: it stops when stock is 0 or less. Without a SKU
                                // list, the first stock row goes straight to the V2 confirm-order
                                // screen; otherwise the SKU dialog opens.
                                if (productBeanData.getProductBasicVo() == null) {
                                    return;
                                }
                                if (productBeanData.getProductBasicVo().getStock() <= 0) {
                                    DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                                    return;
                                }
                                if (productBeanData.getProductSkuBasicVos() == null) {
                                    if (listStock.size() > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", productId);
                                        bundle.putString("skuId", listStock.get(0).getId() + "");
                                        bundle.putInt("shopType", shopType);
                                        bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : "");
                                        NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                    } else {
                                        DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
                                    }
                                    return;
                                }
                                DialogInstance.showBuyGoodsDialogV2(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV2() {
                                    @Override
                                    public void getData(String skuId, String skuInfo, int num) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", productId);
                                        bundle.putString("skuId", skuId);
                                        bundle.putInt("num", num);
                                        bundle.putInt("shopType", shopType);
                                        bundle.putString("skuInfo", skuInfo == null ? "" : skuInfo);
                                        NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                    }
                                });
                            }

                        } else {
                            if (cusBut.equalsIgnoreCase("帮TA还价")) {
                                // Two checks: a substring test on the whole function string, then
                                // an exact match on its comma-separated entries. A function string
                                // of 还价,直购 matches and opens the frozen dialog; 开启还价房间 passes the
                                // substring test but has no exact entry, so the bargain goes
                                // ahead.
                                if (resPonse.getData().getFunction().contains("还价")) {
                                    if (TextUtils.isEmpty(resPonse.getData().getFunction())) {
                                        return;
                                    }
                                    String[] functionArray = resPonse.getData().getFunction().split(",");
                                    boolean isPermissionsBargain = false;
                                    for (int i = 0; i < functionArray.length; i++) {
                                        if (functionArray[i].equalsIgnoreCase("还价")) {
                                            isPermissionsBargain = true;
                                        }
                                    }
                                    if (isPermissionsBargain) {// 没有还价权限，弹出冻结框
                                        baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                                    } else { // 拥有还价权限，直接还价
                                        showLoading();
                                        presenter.userBargainV2(productId, getRoomId());
                                    }
                                } else {
                                    showLoading();
                                    presenter.userBargainV2(productId, getRoomId());
                                }

                            } else if (cusBut.equalsIgnoreCase("发起还价") || cusBut.equalsIgnoreCase("再次发起")) {
                                // Starting or restarting a room is blocked when the function
                                // string contains 开启还价房间.
                                if (resPonse.getData().getFunction().contains("开启还价房间")) {// 有字符串
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                                } else {
                                    doCounterOff();
                                }
                            } else if (cusBut.equalsIgnoreCase("原价购买")) {
                                // Direct buy is blocked when the function string contains 直购.
                                if (resPonse.getData().getFunction().contains("直购")) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                                } else {
                                    if (productBeanData.getProductBasicVo() == null) {
                                        return;
                                    }
                                    if (productBeanData.getProductBasicVo().getStock() <= 0) {
                                        DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                                        return;
                                    }
                                    if (productBeanData.getProductSkuBasicVos() == null) {
                                        if (listStock.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("productId", productId);
                                            bundle.putString("skuId", listStock.get(0).getId() + "");
                                            bundle.putInt("shopType", shopType);
                                            bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : "");
                                            NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);

                                        } else {

                                            DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
                                        }
                                        return;
                                    }
                                    DialogInstance.showBuyGoodsDialogV2(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV2() {
                                        @Override
                                        public void getData(String skuId, String skuInfo, int num) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("productId", productId);
                                            bundle.putString("skuId", skuId);
                                            bundle.putInt("num", num);
                                            bundle.putInt("shopType", shopType);
                                            bundle.putString("skuInfo", skuInfo == null ? "" : skuInfo);
                                            NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                        }
                                    });
                                }

                            }
                        }
                    } else {
                        DialogInstance.showToastDialog(mActivity, resPonse.getMessage(), 2);
                    }
                } catch (Exception e) {
                     e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
                StringUtils.md5PasswordErrorToast(e, mActivity);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the list shared with the record adapter itself.
     */
    public List<SocketRoomDetailsBean.Records> getRecordsList() {
        return recordsList;
    }

    /**
     * Starts a counter-offer order. isOut becomes true as soon as any SKU has stock, and with no
     * SKU in stock a toast ends it. Without a SKU list, the first stock row goes straight to the
     * V3 confirm-order screen with roomType 0; otherwise the V3 SKU dialog supplies the SKU, its
     * text and roomType.
     */
    private void doCounterOff() {
        boolean isOut = false;
        for (int i = 0; i < listStock.size(); i++) {
            if (listStock.get(i).getStock() > 0) {
                isOut = true;
                break;
            }
        }
        if (!isOut) {
            DialogInstance.showToastDialog(mActivity, "库存不足", 0);
            return;
        }
        if (productBeanData == null) {
            return;
        }
        if (productBeanData.getProductSkuBasicVos() == null) {
            if (listStock.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putString("skuId", listStock.get(0).getId() + "");
                bundle.putInt("shopType", shopType);
                bundle.putInt("roomType", 0);
                bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : "");
                NavigationUtils.navigationToConfirmOrderActivityV3(mActivity, bundle);

            } else {

                DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
            }
            return;
        }
        DialogInstance.showBuyGoodsDialogV3(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV3() {
            @Override
            public void getData(String skuId, String skuInfo, int num, int roomType) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putString("skuId", skuId);
                bundle.putInt("shopType", shopType);
                bundle.putInt("roomType", roomType);
                bundle.putString("skuInfo", skuInfo == null ? "" : skuInfo);
                NavigationUtils.navigationToConfirmOrderActivityV3(mActivity, bundle);

            }
        });
    }


    /**
     * Animates textView from originPhoneNum to content over 800 ms. Commas and minus signs are
     * removed before parsing, so 1,234.5 ends at 1234.50 and -12 ends at 12.00. Values below 0.3
     * are set as given without animation, and a NumberFormatException from either value sets
     * content directly.
     */
    public void playMoneyAnim(String content, final TextView textView, String originPhoneNum) {

        String plainContent = content.replace(",", "");
        plainContent = plainContent.replace("-", "");
        try {
            final BigDecimal bigDecimalNewMoney = new BigDecimal(plainContent);
            final BigDecimal bigDecimalOldMoney = new BigDecimal(originPhoneNum);
            if (bigDecimalNewMoney.floatValue() < 0.3) {
                textView.setText(content);
                return;
            }
            final DecimalFormat df = new DecimalFormat("0.00");
            ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), bigDecimalOldMoney, bigDecimalNewMoney);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal currentValue = (BigDecimal) animation.getAnimatedValue();
                    // BigDecimalEvaluator gives BigDecimal steps, and each is formatted with the
                    // pattern 0.00; a step of 1117.25 shows as 1117.25.
                    String strNum = df.format(Double.parseDouble(currentValue.toString()));
                    if (useCommaFormat) {
                        strNum = StringUtils.addComma(strNum);
                        textView.setText(strNum);
                    } else {
                        textView.setText(strNum);
                    }
                }
            });
            animator.start();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            textView.setText(content);
        }

    }


    /**
     * Loads the animation resource and starts it on the image.
     */
    private static void startRotateAnimation(Activity activity, ImageView img, int imgIVRes) {
        Animation rotation = AnimationUtils.loadAnimation(activity, imgIVRes);
        rotation.setInterpolator(new LinearInterpolator());// 不停顿
        img.startAnimation(rotation);
    }


    /**
     * OkHttp calls these methods on its own threads, so text frames and failures are handed to
     * mMessageHandler to be handled on the main thread.
     */
    class WsListener extends WebSocketListener {

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.e("test", "onClosed！" + "___" + reason);
            // On the main thread, the closed socket is dropped before initSocket opens a new one,
            // unless the socket has already been replaced there.
            mMessageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebSocket == webSocket) {
                        mWebSocket = null;
                        initSocket();
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.e("test", "onClosing！" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            // Records the failure for onResume and queues the reconnect message 2 s later. If the
            // screen is paused by then, the message is dropped and onResume reconnects.
            if (mMessageHandler != null) {
                onFailure = true;
                LogUtils.e("test", "onFailure！");
                Message message = new Message();
                message.what = 2;
                mMessageHandler.sendMessageDelayed(message, 2000);
                LogUtils.e("test", "onFailure sendMessage！");
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            // Each text frame is passed to the main thread as what 1.
            if (mMessageHandler != null) {
                LogUtils.e("test", intentRoomId + "__客户端收到消息:" + text);
                Message message = new Message();
                message.what = 1;
                message.obj = text;
                mMessageHandler.sendMessage(message);
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Binary frames are only logged.
            LogUtils.e("test", "客户端收到消息onMessage:" + bytes.toString());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            LogUtils.e("test", "连接成功！" + response.toString());
            // Join frames: product view sends types 1 and 4 for the product plus the type 3 token
            // frame; room view sends types 1 and 5 with the room id.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saves the kept poster once verifyPermissions accepts the result.
        if (requestCode == 102) {
            if (verifyPermissions(grantResults)) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    /**
     * Returns false as soon as any entry is not PERMISSION_GRANTED; an empty array returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
