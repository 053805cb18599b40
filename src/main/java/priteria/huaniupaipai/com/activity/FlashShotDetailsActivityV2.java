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

/**
 * Screen for one flash-shot item. Its clicks come in through View.OnClickListener, and results
 * arrive through CallBackListener typed as Object. Each result must be checked and cast to the
 * type expected at that point.
 */
public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Request code for the permission result. It must differ from every other request code this
     * activity uses, so the result is routed to the right branch.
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
    /**
     * Prices and earnings are held as double, and sums of decimal amounts can carry binary
     * rounding error. Round them when they are shown or compared.
     */
    private double finalPrice;
    private TextView finishText;
    private AppCompatImageView friendCover;
    private LinearLayoutCompat friendLin;
    private TextView friendName;
    private RecyclerView goodsDetailsRecycler;
    private boolean hasAddListener;
    private RelativeLayout header;
    private AppCompatImageView imageBack;
    /**
     * Each Bitmap field keeps its pixel memory alive for as long as it refers to the bitmap.
     */
    private Bitmap imageBase64;
    private AppCompatImageView imageRight;
    private double income;
    private Bundle intentBundle;
    private int intentRoomId;
    private int intentUserId;
    private String inviteCode;
    private boolean isAuctionFinish;
    private boolean isCheckH5;
    private IsCounterOfferAdapterV4 isCounterOfferAdapter;
    private IsCounterOfferAdapterV2 isCounterOfferAdapterV2;
    private LinearLayoutCompat isCounterOfferLin;
    private boolean isGoSettingPassword;
    private boolean isPause;
    private boolean isPause2;
    private int isRoomId;
    boolean isScroll;
    private boolean isShowResult;
    private int lastPos;
    private int layerId;
    /**
     * A global layout listener fires on every layout pass until it is removed. Registering it a
     * second time would run its work twice per pass, and hasAddListener is kept alongside it for
     * that reason.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private LinearLayoutCompat loadMoreRoom;
    private LocationBean locationBean;
    AppCompatActivity mActivity;
    private Bitmap mBitmap;
    private Bitmap mBitmapSave;
    /**
     * This list has no initializer, so it stays null until it is assigned. The lists created
     * further down start empty instead.
     */
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    Runnable mRunnable;
    private List<LinearLayout> mTabList;
    /**
     * OkHttp delivers WebSocket listener events on its own reader thread, not the main thread. Any
     * view change driven by a socket event must be handed to one of the main-thread handlers
     * below.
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
    /**
     * This starts at -1 rather than the int default of 0, so the unset state is told apart from a
     * real 0. The same holds for the two fields below and dialogDefaultStatus.
     */
    private int addressId = -1;
    private int shopType = -1;
    private int shotStatus = -1;
    /**
     * This is boxed, so reading it as a plain boolean unboxes it. The initial false keeps that
     * from throwing, as long as null is never stored here.
     */
    private Boolean isPayBond = false;
    /**
     * These start as empty strings instead of null, so string calls on them before the first
     * assignment do not throw.
     */
    private String payBtn = "";
    /**
     * The room id is held as text, while intentRoomId and isRoomId are ints. Compare it with
     * equals rather than ==, and parse it before any numeric use.
     */
    private String roomId = "-1";
    private String dialogName = "";
    private String dialogPhoneNumber = "";
    private String dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;
    /**
     * These lists are created up front so they can be iterated, cleared or added to before any
     * data arrives, without null checks.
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
    /**
     * ObservableArrayList calls its change listeners synchronously on the thread that mutates it.
     * If those listeners touch views, mutate this list only on the main thread.
     */
    private ObservableList<AuctionChatListBean> chatList = new ObservableArrayList<>();
    private int returnType = -1;
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    private List<ProductUserBean.Data> productUserBeanData = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    int robBuy = 0;
    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    int evaluateListType = 0;
    int evaluateId = 0;
    private int maxNumber = 0;
    // hides the list of newly joined users
    Handler mUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Field initializers run while the framework builds the activity on the main thread,
            // so this handler is bound to the main looper. That makes changing view visibility
            // here allowed. Pending messages hold a reference to the activity until they are
            // removed.
            recyclerNewUserAdd.setVisibility(View.GONE);
            // Returning false also passes the message on to the Handler's own handleMessage. For a
            // plain Handler that method does nothing.
            return false;
        }
    });
    /**
     * This handler is also bound to the main looper. Messages sent from the socket thread are
     * handled on the UI thread.
     */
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
     * Runnables posted to this handler skip this callback, because Handler.dispatchMessage runs a
     * message's own Runnable before it consults the callback. Only plain messages reach here, and
     * returning false then lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
}
