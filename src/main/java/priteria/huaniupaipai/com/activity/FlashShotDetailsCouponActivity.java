/*
 * Shows a group-coupon product with its counter-offer (还价) rooms and keeps the page in step with a
 * live WebSocket feed. initData reads the intent extras, asks the presenter for the coupon detail
 * and the evaluations, then opens the socket. Presenter replies come back through onRequestSucess,
 * which branches on the bean type, while WsListener moves socket frames onto the main thread for
 * mMessageHandler (messageType 1 carries room and joiner lists, 2 carries one room's detail).
 * intentRoomId picks the mode: 0 shows the product with its open rooms, any other value shows that
 * room, and userId == intentUserId marks the viewer as its owner. Taps pass a single-click filter
 * in the onClick advice before onClick_aroundBody0 acts, often by matching a button's label text
 * and then a member-status check. onPause and onResume stop and restart the banner loop and rejoin
 * or reconnect the socket, and onDestroy sends a leave frame and closes it.
 */
package priteria.huaniupaipai.com.activity;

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
import android.view.ViewTreeObserver;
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
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CouponDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV4Coupon;
import priteria.huaniupaipai.com.activity.adapter.OtherRoomPeopleAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductBannerCouponAdapter;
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
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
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
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainV2Bean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.service.LocationService;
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
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;
import priteria.huaniupaipai.com.framework.view.CustomScrollView;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowComment;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.DialogStoreListFragmentWindow;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.TabLayout;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotDetailsCouponActivity extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Request code for the storage permission asked for when the share poster is saved;
     * onRequestPermissionsResult matches it and finishes the save from mBitmapSave once the grant
     * arrives.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    /**
     * AspectJ static join-point part describing the execution of onClick(View); ajc$preClinit
     * fills it once when the class loads, and every click reuses it to build its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private TextView UseStoreCount;
    private AppCompatImageView UseStoreCountImage;
    private TextView UseTime;
    private AddressSingleBean.Data addressSingleBeanData;
    private TextView againBtn;
    private LinearLayout allBtn;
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
    private ProductBannerCouponAdapter bannerAdapter2;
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
    private TextView buyBtn;
    private AppCompatImageView callPhone;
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
     * Set by initBtn to 1 when the viewer owns the room (userId == intentUserId) and to 2 when the
     * viewer is a helper.
     */
    private int counterOffType;
    private LinearLayoutCompat counterOfferBtn;
    private TextView counterOfferContent;
    private LinearLayoutCompat counterOfferList;
    private TextView counterOfferTitle;
    /**
     * Latest coupon detail, taken from a GroupCouponBean reply; it stays null until the first
     * reply arrives, so the buy, stock, share and rendering paths each return early or do nothing
     * while it is null.
     */
    private GroupCouponBean.Data couponBeanData;
    private AppCompatImageView couponCollectBtn;
    private CouponDetailsAdapter couponDetailsAdapter;
    private TextView couponTime;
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
    private TextView distance;
    private TextView earnings;
    private LinearLayout earningsLin;
    private TextView editSearchProduct;
    private TextView endPrice;
    private TextView endPrice2;
    private TextView evaluateNum;
    int evaluatePage;
    private double finalPrice;
    private TextView finishText;
    private AppCompatImageView friendCover;
    private LinearLayoutCompat friendLin;
    private TextView friendName;
    private AppCompatImageView goodsCover;
    private RecyclerView goodsDetailsRecycler;
    private TextView goodsName;
    private TextView goodsTime;
    private boolean hasAddListener;
    private RelativeLayout header;
    private AppCompatImageView imageBack;
    private Bitmap imageBase64;
    private AppCompatImageView imageRight;
    private double income;
    private Bundle intentBundle;
    /**
     * Room id from the intent's "roomId" extra. Zero means the product-level page with no chosen
     * room; any other value switches the socket handling, onResume, getRoomId and the button
     * labels to room mode.
     */
    private int intentRoomId;
    /**
     * Id of the room's owner from the intent's "userId" extra; it is compared with the signed-in
     * userId to choose the owner layout or the helper layout.
     */
    private int intentUserId;
    private String inviteCode;
    private boolean isAuctionFinish;
    private boolean isCheckH5;
    /**
     * Only one of these two room adapters is built in initView, picked by
     * MyApplication.isNewVersionV2; the other stays null, so every notify call on them sits behind
     * the same flag check.
     */
    private IsCounterOfferAdapterV4Coupon isCounterOfferAdapter;
    private IsCounterOfferAdapterV2 isCounterOfferAdapterV2;
    private LinearLayoutCompat isCounterOfferLin;
    private boolean isGoSettingPassword;
    /**
     * Set in onPause and cleared at the very end of onResume, so onResume can tell a return from a
     * first start; mRefreshAddHandlers also skips its refresh while it is true.
     */
    private boolean isPause;
    /**
     * Set in onPause and cleared at the start of onResume; the reconnect branch of mMessageHandler
     * (what == 2) runs only while it is false, so no socket is opened while the page is hidden.
     */
    private boolean isPause2;
    /**
     * Room of the viewer's own running counter-offer, taken from IsCounterOffBean when its status
     * is 1 and reset to 0 otherwise; the "我在还价" tap opens the room page with this id.
     */
    private int isRoomId;
    /**
     * True after a finger-down on the scroll view and false after a tab is picked; the scroll
     * callback moves the tab highlight only while it is true, so a programmatic scroll started by
     * a tab does not fight that tab.
     */
    boolean isScroll;
    private boolean isShowResult;
    private GroupCouponBean.Data.Stores itemBean;
    private String itemPhone;
    /**
     * Index of the tab last pushed to tabLayout by setScrollPos, kept so the same index is not set
     * again on every scroll event.
     */
    private int lastPos;
    /**
     * Handle returned by saveLayer in the item decoration's onDraw, restored in onDrawOver of the
     * same frame; the two callbacks must run in that order for the layer to be balanced.
     */
    private int layerId;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private String location;
    /**
     * Last position fix built by mLocationListener; while it is null a bargain request first
     * starts location through initMap instead of calling the server.
     */
    private LocationBean locationBean;
    private AppCompatImageView locationGo;
    LocationService locationService;
    AppCompatActivity mActivity;
    private Bitmap mBitmap;
    private Bitmap mBitmapSave;
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    private Runnable mRunnable;
    private List<LinearLayout> mTabList;
    WebSocket mWebSocket;
    private TextView makeRangeTextView;
    private TextView marketPrice;
    private TextView marketPrice2;
    /**
     * Target count of helpers for the room, copied from each room-detail frame; the progress text
     * shows maxNumber minus the room's count, and the red-envelope screen and record dialog
     * receive it.
     */
    private int maxNumber;
    private int memberLevelId;
    private MemberUserBean.DataBean memberUserBeanData;
    private Object minNumber;
    private LinearLayoutCompat moreBtn;
    private TextView moreRoomBtn;
    private LinearLayoutCompat moreRoomBtnV2;
    private int myIdentity;
    private NeedPayBondInfo.Data needPayBondInfoData;
    private boolean needShowDialog;
    private CustomScrollView nestedScrollView;
    private TextView noEvaluationText;
    private TextView noStock;
    /**
     * Set by WsListener.onFailure on an OkHttp thread and read and cleared by onResume on the main
     * thread, which then closes and rebuilds the socket.
     */
    private boolean onFailure;
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    private String page;//路由地址
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private PersonInfoBean.Data personInfoBeanData;
    private PileLayout pileLayoutIng;
    private TextView pileLayoutIngTitle;
    private LinearLayoutCompat preSaleLin;
    private TextView preTimeText;
    private LinearLayoutCompat priceLinMy;
    private LinearLayoutCompat priceLinOther;
    private ProductEvaluationsAdapter productEvaluationsAdapter;
    private ProductEvaluationsAdapter productEvaluationsAdapterDialog;
    int productId;
    private String productImage;
    private LinearLayoutCompat productLin;
    private String productName;
    private String productPic;
    /**
     * Read by getRoomId as the fallback source of the viewer's own room when the intent names no
     * room.
     */
    private ProductRoomInfoBean.Data productRoomInfoBeanData;
    private int productRoomPage;
    private ProgressBar progressBar;
    private LinearLayoutCompat progressLin;
    private TextView progressPrice1;
    private TextView progressPrice2;
    private TextView progressPrice3;
    /**
     * Mini-program code image for the share poster; shareToWx asks the server for it while it is
     * null and shows the poster once a code-1014 reply has filled it.
     */
    private Bitmap qrBitmap;
    private String qrImage;
    /**
     * Query for getCouponDetailById, built once in initData with productId, type and, when a
     * stored position exists, lon and lat; every later detail refresh reuses this same map.
     */
    private Map<String, Object> queryMap;
    /**
     * Created in initView and handed to counterOffRecordListAdapter, which reads this very list;
     * updates therefore clear and refill it instead of assigning a new list.
     */
    private List<SocketRoomDetailsBean.Records> recordsList;
    private RecyclerView recyclerComment;
    private RecyclerView recyclerCouponDetails;
    private RecyclerView recyclerEvaluate;
    private RecyclerView recyclerIng;
    private AutoPollRecyclerView recyclerNewUserAdd;
    private RecyclerView recyclerProduct;
    private RecyclerView recyclerRoom;
    private AppCompatImageView redPackage;
    private Runnable refreshRunnable;
    /**
     * Last room detail parsed from a messageType 2 frame in room mode; it is null until such a
     * frame arrives, and the price labels, record dialog and buy navigation read it.
     */
    private SocketRoomDetailsBean roomBean;
    /**
     * Bundle of the room item tapped while fine-location permission was missing;
     * onRequestPermissionsResult and hasPermissions open that room with it after a grant.
     */
    private Bundle roomBundle;
    private RoomIdBean.Data roomIdBeanData;
    private LinearLayoutCompat roomInfoLin;
    private LinearLayoutCompat roomLin;
    private LinearLayoutCompat roomLinV2;
    private TextView roomNo;
    private int roomStatus;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private int roomUserVoListLength;
    private LinearLayoutCompat ruleBtn;
    private ImageView ruleBtnImage;
    private TextView ruleBtnText;
    private LinearLayoutCompat ruleLin;
    private View ruleLine;
    private TextView ruleText;
    private double savePrice;
    /**
     * Scene string built in the ShareBean branch of onRequestSucess; shareToWx sends it with page
     * to WxShareApplet when the mini-program code is still missing.
     */
    private String scene;
    private LinearLayoutCompat searchLin;
    private TextView searchProductBtn;
    private ShareBean.Data shareBeanData;
    private ShareToWxBean shareToWxBean;
    private String share_contentText;
    private String share_h5Link;
    private String share_pic;
    private String share_title;
    private String share_wxLink;
    private BaseDialog showAuctionFail;
    private BaseDialog showAuctionFail2;
    private BaseDialog showAuctionSuccess;
    /**
     * Becomes true when the viewer has bargained, or is the owner of a room with records; it is
     * passed to the record dialog and mirrored into the record adapter.
     */
    private boolean showMoney;
    private int skuId;
    private TextView startPrice;
    private TextView startPrice2;
    private TextView stock;
    private LinearLayoutCompat stockLin;
    /**
     * Store id from the coupon detail; it stays 0 until a detail with a store arrives, and the
     * storeLin tap ignores taps while it is 0.
     */
    private int storeId;
    private LinearLayoutCompat storeLin;
    private DialogStoreListFragmentWindow storeListDialog;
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
    private ViewStockBean viewStockBean;
    private ViewPager viewpagerBanner;
    private DialogFragmentWindowComment windowComment;
    private WarpLinearLayout wrapComment;
    private int addressId = -1;
    private int shopType = -1;
    private int shotStatus = -1;
    private Boolean isPayBond = false;
    /**
     * Compared with "toCreateearnest" when a WeChat pay result arrives through EventBus; only a
     * match shows the deposit success or failure dialog.
     */
    private String payBtn = "";
    private String roomId = "-1";
    private String dialogName = "";
    private String dialogPhoneNumber = "";
    private String dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;
    /**
     * Stock entries from ViewStockBean, refilled in place so the buy dialog, which receives this
     * list object, sees the current entries.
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
     * Room list shared with both room adapters; messageType 1 frames clear and refill it in place
     * before the adapter is notified.
     */
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private List<ProductUserBean.Data> productUserBeanData = new ArrayList<>();
    /**
     * Joiner list shared with auctionAddPeopleAdapter; both socket message types refill it in
     * place.
     */
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    /**
     * Coupon meal rows shared with couponDetailsAdapter and refilled by initProductInfo.
     */
    private List<GroupCouponBean.Data.CouponMeals> couponMealsList = new ArrayList<>();
    /**
     * Taken from any socket frame that carries "robBuy"; the "当前价抢走" button goes on to a
     * confirmation only while this is below 2, e.g. 1 passes and 2 shows the not-allowed toast.
     */
    int robBuy = 0;
    /**
     * mEvaluateList feeds the inline evaluation list and mEvaluateListDialog feeds the full-screen
     * comment list; each page reply appends to its list, and a reset clears it first.
     */
    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    /**
     * Filter sent with getEvaluateProductListV2: allBtn sets 0, and a tapped tag sets its index
     * plus one.
     */
    int evaluateListType = 0;
    int evaluateId = 0;

    //声明监听器
    public AMapLocationListener mLocationListener = aMapLocation -> {
        //解析定位结果
        try {
            String province = aMapLocation.getProvince();//获取省份
            String city = aMapLocation.getCity();//获取城市
            String district = aMapLocation.getDistrict();//城区信息
            String street = aMapLocation.getStreet();//街道信息
            String streetNum = aMapLocation.getStreetNum();//街道门牌号信息
            double latitude = aMapLocation.getLatitude();//获取纬度
            double longitude = aMapLocation.getLongitude();//获取经度
            // Builds the same key shape that initData later reads from the stored "latitudeInfo";
            // latitude 2.5 and longitude 1.5 give {"latitude":"2.5","longitude":"1.5"}.
            String s = "{\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}";
            locationBean = new LocationBean();
            locationBean.setProvince(province);
            locationBean.setCity(city);
            locationBean.setDistrict(district);
            locationBean.setStreet(street);
            locationBean.setStreetNum(streetNum);
            locationBean.setLatitude(latitude);
            locationBean.setLongitude(longitude);
            locationBean.setLatitudeInfo(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After building locationBean the listener submits the pending bargain itself, sending the
        // position as "longitude|latitude" (1.5 and 2.5 give "1.5|2.5") and the room from
        // getRoomId. initMap registers this listener only when checkAccountStatus finds
        // locationBean still null.
        showLoading();
        String location = locationBean.getLongitude() + "|" + locationBean.getLatitude();
        presenter.userBargainV2(productId, getRoomId(), location);
    };

    boolean hasLocationPermission = false;

    //服务器连接监控
    Handler mMessageHandler = new Handler(new Handler.Callback() {
        // Runs on the main thread because the Handler was created with the activity; what == 1
        // carries a text frame from WsListener.onMessage and what == 2 is the delayed reconnect
        // posted by WsListener.onFailure.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                String text = (String) msg.obj;
                try {
                    try {
                        JSONObject jsons = new JSONObject(text);
                        // robBuy is read before the type dispatch, so any frame that carries it
                        // updates the buy rule, whatever its messageType.
                        if (jsons.has("robBuy")) {
                            robBuy = jsons.getInt("robBuy");
                        }

                        if (jsons.has("messageType")) {
                            int messageType = jsons.getInt("messageType");
                            Gson json = new Gson();

                            // Type 1 frames act only on the product page (intentRoomId == 0): they
                            // rebuild the open-room list and the joiner list, then ask the
                            // presenter for this product's rooms again.
                            if (messageType == 1) {
                                LogUtils.d("test", "_________1111");
                                // The frame is handled only when Utils.isFastDoubleClick(200L)
                                // returns false; otherwise it is dropped whole.
                                if (!Utils.isFastDoubleClick(200L)) {
                                    LogUtils.d("test", "_________2222");
                                    if (intentRoomId == 0) {
                                        SocketRoomListBean socketRoomListBean = json.fromJson(text, SocketRoomListBean.class);

                                        if (socketRoomListBean != null) {
                                            // A missing room list hides the room container; an
                                            // empty one hides it too, while a non-empty one
                                            // replaces isCounterOfferRoomList and shows the
                                            // container for the active UI version.
                                            if (socketRoomListBean.getRoomList() == null) {
                                                if (MyApplication.isNewVersionV2) {
                                                    roomLinV2.setVisibility(View.GONE);
                                                } else {
                                                    roomLin.setVisibility(View.GONE);
                                                }
                                            } else {
                                                if (socketRoomListBean.getRoomList().size() > 0) {
                                                    isCounterOfferRoomList.clear();
                                                    isCounterOfferRoomList.addAll(socketRoomListBean.getRoomList());
                                                    counterOfferList.setVisibility(View.GONE);
                                                    if (MyApplication.isNewVersionV2) {
                                                        roomLinV2.setVisibility(View.VISIBLE);
                                                        isCounterOfferAdapter.notifyDataSetChanged();

                                                        // In the newer layout the "more rooms" button
                                                        // appears only past two rooms: three rooms show it,
                                                        // two rooms hide it.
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
                                                    if (MyApplication.isNewVersionV2) {
                                                        roomLinV2.setVisibility(View.GONE);
                                                    } else {
                                                        roomLin.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                        // Non-empty joiner lists replace roomUserList; the
                                        // auto-scroll starts only with more than two joiners, and
                                        // an empty list stops it.
                                        if (socketRoomListBean.getUserList() != null) {
                                            if (socketRoomListBean.getUserList().size() > 0) {
                                                roomUserList.clear();
                                                roomUserList.addAll(socketRoomListBean.getUserList());
                                                auctionAddPeopleAdapter.notifyDataSetChanged();
                                                if (roomUserList.size() > 2) {
                                                    recyclerNewUserAdd.start();
                                                }
                                            } else {
                                                recyclerNewUserAdd.stop();
                                            }
                                        }

                                        //当前商品还价房间列表（有数据动态展示）
                                        presenter.getRoomIdByProductId(productId);
                                    }
                                }
                            } else if (messageType == 2) {
                                // On the product page a room-detail frame only stores a positive
                                // maxNumber in SPUtils under "maxNumber"; in room mode it drives
                                // the whole room UI below.
                                if (intentRoomId == 0) {
                                    SocketRoomDetailsBean bean = json.fromJson(text, SocketRoomDetailsBean.class);
                                    if (bean != null && bean.getMaxNumber() > 0) {
                                        SPUtils.getInstance(mActivity).saveInt("maxNumber", bean.getMaxNumber());
                                    }
                                } else {
                                    // If parsing throws, the toast is shown and roomBean keeps the
                                    // value from the previous frame, because the assignment
                                    // happens only when fromJson returns.
                                    try {
                                        roomBean = json.fromJson(text, SocketRoomDetailsBean.class);
                                    } catch (Exception e) {
                                        DialogInstance.showToastDialog(mActivity, "房间数据转换异常", 0);
                                    }

                                    LogUtils.d("test", "房间详情更新");
                                    if (roomBean != null) {
                                        if (roomBean.getUserList() != null) {
                                            if (roomBean.getUserList().size() > 0) {
                                                roomUserList.clear();
                                                // At most the first three joiners are kept for this
                                                // view: five joiners leave entries 0, 1 and 2.
                                                if (roomBean.getUserList().size() > 3) {
                                                    roomUserList.add(roomBean.getUserList().get(0));
                                                    roomUserList.add(roomBean.getUserList().get(1));
                                                    roomUserList.add(roomBean.getUserList().get(2));
                                                } else {
                                                    roomUserList.addAll(roomBean.getUserList());
                                                }
                                                auctionAddPeopleAdapter.notifyDataSetChanged();
                                                if (roomUserList.size() > 2) {
                                                    recyclerNewUserAdd.start();
                                                }
                                            } else {
                                                recyclerNewUserAdd.stop();
                                            }
                                        }
                                        roomStatus = roomBean.getRoomStatus();
                                        int resultStatus = roomBean.getResultStatus();
                                        LogUtils.d("test", "roomStatus=" + roomStatus);
                                        LogUtils.d("test", "resultStatus=" + resultStatus);
                                        // Status 1 shows the running-room panel with a countdown;
                                        // status 3 refreshes the detail and applies the server's
                                        // resultStatus; any other status is shown as ended with
                                        // result 2.
                                        if (roomStatus == 1) {
                                            auctionOve.setVisibility(View.VISIBLE);
                                            auctionOver.setVisibility(View.GONE);

                                            // A helper sees the room's guaranteed price, while the
                                            // owner sees the current price, and the red-package
                                            // icon appears for the owner once the room has
                                            // records.
                                            if (userId != intentUserId) {
                                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                                            } else {
                                                if (roomBean.getRecords().size() > 0) {
                                                    showMoney = true;
                                                    redPackage.setVisibility(View.VISIBLE);
                                                }
                                                counterOffRecordListAdapter.setShowMoney(true);
                                                auctionOverPricTitle.setText("当前价");
                                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                                            }

                                            // The start date's "T" is replaced before parsing, and
                                            // the countdown length is start + auctionSecond × 1000
                                            // − now; with auctionSecond 600 and a start 100 s ago
                                            // that is 500,000 ms. When it runs out the page
                                            // switches to ended with result 2 and fetches the
                                            // detail again.
                                            if (!TextUtils.isEmpty(roomBean.getStartDate())) {
                                                String replace = roomBean.getStartDate().replace("T", " ");
                                                Date date = StringUtils.getDate(replace);
                                                long startTime = date.getTime() + roomBean.getAuctionSecond() * 1000L - System.currentTimeMillis();
                                                countdownViewIng.start(startTime);
                                                countdownViewIng.setOnCountdownEndListener(cv -> {
                                                    initRoomStatus3(2);
                                                    presenter.getCouponDetailById(queryMap);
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
                                            // Only the owner sees the progress strip. With
                                            // maxNumber 10 and count 3 the text reports 7 more
                                            // helpers. The bar works in hundredths: a start price
                                            // of 99.5 gives max 9950 and a current price of 60.25
                                            // gives progress 6025, with the int cast dropping
                                            // smaller fractions.
                                            if (userId == intentUserId) {
                                                progressLin.setVisibility(View.VISIBLE);
                                                int current = maxNumber - roomBean.getCount();
                                                currentProgressCount.setText("当前还价进度 " + current + "人还价即可抄底");
                                                progressPrice1.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                                                progressPrice2.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                                                progressPrice3.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getStartPrice()));

                                                progressBar.setMax((int) (roomBean.getStartPrice().doubleValue() * 100.0));
                                                progressBar.setProgress((int) (roomBean.getPrice().doubleValue() * 100.0));
                                            }

                                            // The owner gets the "more" button instead of collect
                                            // and subscribe; a helper gets collect and subscribe,
                                            // and the presenter is asked for the helper's status
                                            // in this room.
                                            if (userId == intentUserId) {
                                                collectBtn.setVisibility(View.GONE);
                                                subscribeBtn.setVisibility(View.GONE);
                                                moreBtn.setVisibility(View.VISIBLE);
                                            } else {
                                                presenter.getRoomUserStatusByRoomId(productId, getRoomId());
                                                moreBtn.setVisibility(View.GONE);
                                                collectBtn.setVisibility(View.VISIBLE);
                                                subscribeBtn.setVisibility(View.VISIBLE);
                                            }
                                            // Records are replaced only when the frame has some,
                                            // so a frame with an empty record list leaves the
                                            // previous records on screen.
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
                                            peopleCountIng.setText(recordsList.size() + "条");
                                            pileLayoutIng.setUrlsV4(recordsList);
                                        } else if (roomStatus == 3) {
                                            presenter.getCouponDetailById(queryMap);
                                            //交易记录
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
                                            peopleCountIng.setText(recordsList.size() + "条");
                                            pileLayoutIng.setUrlsV4(recordsList);

                                            initRoomStatus3(resultStatus);

                                        } else {
                                            presenter.getCouponDetailById(queryMap);
                                            initRoomStatus3(2);
                                        }
                                    }
                                }
                            }
                        }

                        // Independent of messageType, a frame with "success" equal to "false" and
                        // a "message" shows that message as an error toast dialog.
                        if (jsons.has("success")) {
                            String status = jsons.getString("success");

                            if (jsons.has("message")) {
                                String message = jsons.getString("message");
                                if (status.equalsIgnoreCase("false")) {
                                    DialogInstance.showToastDialog(mActivity, message, 2);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                LogUtils.e("test", "主动重连！");
                if (!isPause2) {
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "主动重连2！");
                    mWebSocket = null;
                    initSocket();
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which a
            // plain Handler leaves empty.
            return false;
        }
    });

    /**
     * Any message sent to this handler hides the joiner list.
     */
    Handler mUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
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

    /**
     * Refreshes the first page of five product users unless the page is paused.
     */
    Handler mRefreshAddHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isPause) {
                return false;
            }
            presenter.getProductUsers(productId, 1, 5);
            return false;
        }
    });

    /**
     * Cleared by initProductInfo when the product has a video, so the banner stays on the video
     * page instead of advancing; the loop runnable keeps ticking either way.
     */
    private boolean mIsAutoPlay = true;
    private long mDelayedTime = 4000L;
    private Handler mHandler2 = new Handler();
    //轮播图自动切换
    private final Runnable mLoopRunnable2 = new Runnable() {
        @Override
        public void run() {
            // Each tick advances the pager by one page and reposts itself in both branches, so the
            // loop keeps running while autoplay is off; only onPause removes it, and initBanner's
            // listener wraps past the padding pages.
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
    /**
     * ViewPager index including the padding pages that initBanner adds, so index 1 is the first
     * real image.
     */
    int currentPosition2 = 0;
    /**
     * Four tab labels whose indexes line up with mTabList (view1 to view4) for both scroll syncing
     * and tab jumps.
     */
    private String[] tabTxt = {"商品", "参数", "评论", "详情"};
    protected String[] needPermissions2 = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static {
        // Fills ajc$tjp_0 once, when the class loads and before any click can happen.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FlashShotDetailsCouponActivity.java", FlashShotDetailsCouponActivity.class);
        // Describes onClick as a method-execution join point taking one View named view and
        // returning void; the join point built from it gives the advice both the arguments and the
        // Method for the annotation lookup.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.FlashShotDetailsCouponActivity", "android.view.View", "view", "", "void"), 3053);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Each click wraps this activity and the clicked view in a join point and runs the
        // SingleClickAspect advice body, which decides whether the real handler runs at all.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onClick_aroundBody1$advice(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        View clickedView;
        int i = 0;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                clickedView = (View) obj;
                break;
            }
            i++;
        }
        if (clickedView == null) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        if (!method.isAnnotationPresent(SingleClick.class) || XClickUtil.isFastDoubleClick(clickedView, method.getAnnotation(SingleClick.class).value())) {
            return;
        }
        // onClick_aroundBody0 is static, so every member it touches is reached through the
        // activity reference passed here.
        onClick_aroundBody0(flashShotDetailsCouponActivity, view, proceedingJoinPoint);
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        // Gives BaseActivity the presenter that every request in this activity goes through, with
        // this activity as the callback for its replies.
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The leave frame (type 2) names the room in room mode and only the product on the product
        // page, matching what onOpen joined.
        if (intentRoomId == 0) {
            sendMessage(2, productId);
        } else {
            sendMessage(2, productId, intentRoomId);
        }
        // The socket is closed after the leave frame so that frame still goes out, and dropped so
        // that its onClosed does not open a new one.
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
    }

    @Override
    protected void onPause() {
        //当Activity不可见的时候停止切换
        super.onPause();
        // Both pause flags are set together; onResume clears isPause2 first and isPause last, so
        // its checks still see that the page had been paused.
        isPause = true;
        isPause2 = true;
        // Stops the banner loop; onResume posts it again so only one loop runs at a time.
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
        // Restarts the banner loop removed in onPause, first tick after mDelayedTime.
        if (mHandler2 != null) {
            mHandler2.postDelayed(mLoopRunnable2, mDelayedTime);
        }
        isPause2 = false;

        // On the product page nothing happens on the first resume, because initData has just
        // loaded everything; after a pause a failed socket is rebuilt, otherwise type 4 is sent
        // again and the room list and detail are refreshed.
        if (intentRoomId == 0) {
            if (isPause) {
                if (onFailure) {
                    onFailure = false;
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "onFailure 主动重连！");
                    mWebSocket = null;
                    initSocket();
                } else {
                    sendMessage(4, productId);
                    presenter.getRoomIdByProductId(productId);
                    presenter.getCouponDetailById(queryMap);
                }
            }
        } else {
            if (isPause) {
                presenter.getMemberInfo();
            }
            // In room mode the socket step runs on every resume: a failed socket is rebuilt,
            // otherwise a type 5 frame for the room is sent; member info is refreshed only after a
            // pause.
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
        // Cleared last so that every check above could still see the pause.
        isPause = false;
    }

    @Override
    protected void initData() {
        try {
            //注册EventBus
            EventBus.getDefault().register(this);
            // mActivity must be set before presenter.initData and initView, because the adapters
            // built in initView receive it as their context.
            mActivity = this;
            presenter.initData(mActivity);
            // The extras must be read before initView, because the room adapters built there
            // receive intentBundle; the ids are read afterwards, since nothing built in initView
            // reads them during construction.
            intentBundle = getIntent().getExtras();
            initView();
            productId = intentBundle.getInt("productId");
            shopType = intentBundle.getInt("shopType");
            intentRoomId = intentBundle.getInt("roomId");
            intentUserId = intentBundle.getInt("userId");
            // The signed-in user's id from SPUtils, compared with intentUserId to decide owner or
            // helper; 0 when nothing is stored.
            userId = SPUtils.getInstance(mActivity).getInt("userId", 0);
            LogUtils.d("test", "userId=" + userId);
            LogUtils.d("test", "roomId=" + roomId);
            LogUtils.d("test", "productId=" + productId);
            LogUtils.d("test", "shopType=" + shopType);
            memberId = SPUtils.getInstance(mActivity).getInt("userId", 0);
            queryMap = new HashMap<>();
            queryMap.put("productId", productId);
            queryMap.put("type", shopType);
            // Adds lon and lat from the stored position when one exists; a stored value without
            // those keys throws, and the outer catch then skips the rest of initData, including
            // the socket.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                String longitude = jsonObject.getString("longitude");
                String latitude = jsonObject.getString("latitude");
                queryMap.put("lon", longitude);
                queryMap.put("lat", latitude);
            }

            // The first detail request; its GroupCouponBean reply fills couponBeanData and renders
            // the page through initProductInfo.
            presenter.getCouponDetailById(queryMap);
            evaluatePage = 1;
            presenter.getEvaluateProductList(productId);
            productRoomPage = 1;

            // Room mode sets the owner or helper labels; the product page hides every room panel
            // and shows the plain buy row.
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
                // With pageCount 0 the buttons read "原价购买" and "发起还价", labels that
                // onClick_aroundBody0 later matches to choose the action.
                if (intentBundle.getInt("pageCount") == 0) {
                    buyBtn.setText("原价购买");
                    submitText.setText("发起还价");
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                }
            }

            //socket
            initSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers mLocationListener and starts locating; the first fix fills locationBean and
     * submits the waiting bargain. Any exception from the location service is printed and the
     * bargain waits.
     */
    private void initMap() {
        try {
            locationService = new LocationService(mActivity);
            locationService.registerListener(mLocationListener);
            locationService.initLocation();
            locationService.startlocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBtn() {
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "intentUserId=" + intentUserId);
        // These labels double as state: onClick_aroundBody0 matches buyBtn and submitText text to
        // pick an action, so changing a string here changes what a tap does.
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
        } else {
            counterOffType = 2;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_bb6bd9);
            counterOfferTitle.setText("帮TA还价");
            counterOfferContent.setText("获得还价奖励金");
            pileLayoutIngTitle.setText("助力TA的人");
            progressLin.setVisibility(View.GONE);
            buyBtn.setText("当前价抢走");
            submitText.setText("帮TA还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner4_9648f2_to_5a52f2_angle45);
            auctionSingleEarnings.setVisibility(View.GONE);
        }
    }

    public void initSocket() {
        try {
            // A socket is built only when none exists, so callers null mWebSocket before asking
            // for a new one. The client pings every 10 s and sends the stored token as a header;
            // replies go to WsListener.
            if (mWebSocket == null) {
                String baseSocketUrl = RequestUrlMap.BaseSocketUrl;
                String token = SPUtils.getInstance(mActivity).getString("token", "");
                OkHttpClient client = new OkHttpClient.Builder()
                        .pingInterval(10L, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", token)
                        .url(baseSocketUrl)
                        .build();
                mWebSocket = client.newWebSocket(request, new WsListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(int type, int productId) {
        if (mWebSocket != null) {
            // Produces frames like { "messageType":4,"productId":12}; nothing is sent while
            // mWebSocket is null.
            String s = "{ \"messageType\":" + type + ",\"productId\":" + productId + "}";
            mWebSocket.send(s);
        }
    }

    public void sendMessage(int type, int productId, int roomId) {
        if (mWebSocket != null) {
            // Adds the room, e.g. sendMessage(5, 12, 7) sends {
            // "messageType":5,"productId":12,"roomId":7}.
            String s = "{ \"messageType\":" + type + ",\"productId\":" + productId + ",\"roomId\":" + roomId + "}";
            mWebSocket.send(s);
        }
    }

    public void sendMessage(int type) {
        if (mWebSocket != null) {
            // Sends the stored token instead of ids; onOpen uses it with type 3 on the product
            // page.
            String s = "{ \"messageType\":" + type + ",\"token\": " + "\"" + SPUtils.getInstance(mActivity).getString("token", "") + "\"" + "}";
            mWebSocket.send(s);
        }
    }

    @Override
    public void onRequestSucess(Object data) {
        try {
            // Every reply first hides the loading dialog, then only the first branch whose type
            // matches the reply runs; exceptions in any branch are printed and swallowed.
            dismiss();
            if (data instanceof IsCounterOffBean) {
                IsCounterOffBean isCounterOffBean = (IsCounterOffBean) data;
                if (isCounterOffBean.getData() != null) {
                    // Status 1 means the viewer already has a room for this product, so submit
                    // switches to "我在还价" and stores that room in isRoomId. Any other status, or no
                    // data, clears isRoomId and restores "发起还价" on the product page only.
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
                    // A positive identity shows the earnings row. The share-link request follows,
                    // and the ShareBean branch below builds scene and page.
                    if (myIdentity > 0) {
                        earningsLin.setVisibility(View.VISIBLE);
                    } else {
                        earningsLin.setVisibility(View.GONE);
                    }
                    presenter.getDetailsUrl(1, 1);
                }
            } else if (data instanceof ShareBean) {
                ShareBean shareBean = (ShareBean) data;
                if (shareBean.getData() != null) {
                    if (!TextUtils.isEmpty(shareBean.getData().getUrl())) {
                        shareBeanData = shareBean.getData();
                        page = shareBeanData.getUrl();
                        // Drops one leading slash from the page path, so "/pages/a" becomes
                        // "pages/a"; a path without a slash is kept as it is.
                        String substring = page.substring(0, 1);
                        if (substring.equalsIgnoreCase("/")) {
                            page = page.substring(1);
                        }
                        String productidText = "&a=" + inviteCode;
                        String inviteCodeText = "&b=" + productId;
                        String roomIdText = "&c=" + getRoomId();
                        // For example, inviteCode "AB", productId 12 and room 7 give
                        // "0&a=AB&b=12&c=7"; with no room the tail is "&c=0".
                        scene = "0" + productidText + inviteCodeText + roomIdText;
                    }
                }
            } else if (data instanceof BaseDoubleBean) {
                BaseDoubleBean doubleBean = (BaseDoubleBean) data;
                // Opens the buy dialog with the room, the coupon, the stock list and the number
                // from this reply; confirming goes to the order screen with the product, room,
                // sku, the first store when the coupon has stores, and the buy button's label.
                DialogInstance.showBuyGoodsCouponDialogV4(getSupportFragmentManager(), mActivity, roomBean, couponBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                    @Override
                    public void getData(String s, String mRealTimeAmount, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", productId);
                        bundle.putInt("roomId", getRoomId());
                        bundle.putInt("shopType", shopType);
                        bundle.putInt("skuId", skuId);
                        if (couponBeanData.getStores() != null && couponBeanData.getStores().size() > 0) {
                            bundle.putInt("shopId", couponBeanData.getStores().get(0).getId());
                        }
                        bundle.putString("type", buyBtn.getText().toString());
                        bundle.putSerializable("roomBean", roomBean);
                        NavigationUtils.navigationToGroupCouponConfirmOrderActivityV4(mActivity, bundle);
                    }
                });
            } else if (data instanceof BaseBooleanBean) {
                BaseBooleanBean booleanBean = (BaseBooleanBean) data;
                // A true reply means the viewer has already bargained in this room: submit greys
                // out as "已还价", money is shown, and both price titles switch to the room's current
                // price, read from roomBean.
                if (booleanBean.getData()) {
                    //还过价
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
            } else if (data instanceof UserBargainV2Bean) {
                UserBargainV2Bean bargainBean = (UserBargainV2Bean) data;
                // Code 10000 is the accepted bargain: submit greys out and a red-envelope dialog
                // shows the reward formatted from the reply; confirming it plays sound 1 and opens
                // the red-envelope screen for the reply's room.
                if (bargainBean.getCode() == 10000) {
                    try {
                        submitText.setText("已还价");
                        submitText.setTextColor(getResources().getColor(R.color.color_979797));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                        String s = StringUtils.formatDoublePointTwo(bargainBean.getData().getAmount().doubleValue());
                        DialogInstance.showRedEnvelopeDialog(mActivity, s, new DialogInstance.DialogReturnStrListerner() {
                            @Override
                            public void getData(String data) {
                                try {
                                    MyApplication.getSoundPool().play(1);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("roomId", bargainBean.getData().getRoomId());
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
                } else if (bargainBean.getCode() == 16113) {
                    // The error dialog for code 16113 needs myIdentity, so it is skipped until the
                    // personal info has arrived; every other code shows the server message.
                    if (personInfoBeanData == null) {
                        return;
                    }
                    DialogInstance.showCounterOffErrorV2(getSupportFragmentManager(), mActivity, myIdentity > 0);
                } else {
                    DialogInstance.showToastDialog(mActivity, bargainBean.getMessage(), 2);
                }
            } else if (data instanceof AttributeBean) {
                AttributeBean attributeBean = (AttributeBean) data;
                // Attributes are replaced only by a non-empty reply, so an empty one keeps the
                // previous list.
                if (attributeBean.getData() != null && attributeBean.getData().size() > 0) {
                    attributeList.clear();
                    attributeList.addAll(attributeBean.getData());
                }
            } else if (data instanceof IncomeInfoBean) {
                IncomeInfoBean incomeInfoBean = (IncomeInfoBean) data;
                if (incomeInfoBean.getData() != null) {
                    memberId = incomeInfoBean.getData().getMemberId();
                }
            } else if (data instanceof GroupCouponBean) {
                GroupCouponBean groupCouponBean = (GroupCouponBean) data;
                if (groupCouponBean.getData() != null) {
                    // Stores the detail, renders it, then asks for member info for the earnings
                    // row and sharing.
                    couponBeanData = groupCouponBean.getData();
                    initProductInfo();
                    presenter.getMemberInfo();
                }
            } else if (data instanceof ProductBean) {
                LogUtils.d("test", "ProductBean");
                ProductBean productBean = (ProductBean) data;
                // Renders again from couponBeanData; the ProductBean's own data is only checked
                // for null.
                if (productBean.getData() != null) {
                    initProductInfo();
                }
            } else if (data instanceof ViewStockBean) {
                viewStockBean = (ViewStockBean) data;

                // A non-empty reply replaces listStock in place; an empty one leaves the old
                // entries.
                if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                    if (listStock.size() > 0) {
                        listStock.clear();
                    }
                    listStock.addAll(viewStockBean.getData());
                }
            } else if (data instanceof BaseStringBean) {
                BaseStringBean baseStringBean = (BaseStringBean) data;
                // The reply code picks the action: 1002 toasts, 1015 closes the page after its
                // dialog, 1007 and 10071 flip the subscribe button and refresh the detail, 1008
                // and 1009 refresh the detail.
                if (baseStringBean.getCode() == 1002) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");
                } else if (baseStringBean.getCode() == 1015) {
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                } else if (baseStringBean.getCode() == 1007) {
                    DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                    subscribeImage.setSelected(true);
                    subscribeText.setText("已订阅");
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 10071) {
                    DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                    subscribeImage.setSelected(false);
                    subscribeText.setText("订阅");
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 1008) {
                    //添加收藏
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 1009) {
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1);
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 1011) {
                    // Code 1011 empties the roomId string field.
                    roomId = "";
                } else if (baseStringBean.getCode() == 1012) {
                    // Code 1012 offers to open the payment-password screen, marking
                    // isGoSettingPassword before navigating there.
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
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
                        public void onShowChange(boolean isChecked) {

                        }
                    });
                } else if (baseStringBean.getCode() == 1014) {
                    // Code 1014 carries the mini-program code; once decoded into qrBitmap,
                    // shareToWx is called again and this time reaches the poster dialog.
                    if (baseStringBean.getData() != null) {
                        qrBitmap = stringToBitmap(baseStringBean.getData());
                        shareToWx();
                    }
                }
            } else if (data instanceof EvaluateProductListBean) {
                EvaluateProductListBean evaluateProductListBeanData = (EvaluateProductListBean) data;
                if (evaluateProductListBeanData.getData() != null) {
                    mEvaluateList.addAll(evaluateProductListBeanData.getData());
                }

                // Counts above 9999 are shown in whole ten-thousands: 12345 integer-divides to 1
                // and shows "商品评价(1+)"; 9999 shows "商品评价(9999)".
                if (evaluateProductListBeanData.getTotal() > 9999) {
                    evaluateNum.setText("商品评价(" + evaluateProductListBeanData.getTotal() / 10000 + "+)");
                } else {
                    evaluateNum.setText("商品评价(" + evaluateProductListBeanData.getTotal() + ")");
                }
                productEvaluationsAdapter.notifyDataSetChanged();
            } else if (data instanceof EvaluateProductListCopyBean) {
                EvaluateProductListCopyBean evaluateProductListBeanData = (EvaluateProductListCopyBean) data;
                if (evaluateProductListBeanData.getData() != null) {
                    // Pages for the full-screen list append to mEvaluateListDialog; a reset clears
                    // it before page 1 is asked for.
                    mEvaluateListDialog.addAll(evaluateProductListBeanData.getData());
                }
                productEvaluationsAdapterDialog.notifyDataSetChanged();
            } else if (data instanceof EvaluateTypeAmount) {
                EvaluateTypeAmount evaluateTypeAmount = (EvaluateTypeAmount) data;
                initEvaluateDialog(evaluateTypeAmount);
            } else if (data instanceof StoreHomeListBean) {
                StoreHomeListBean storeHomeListBean = (StoreHomeListBean) data;
                if (storeHomeListBean.getData() != null) {
                    storeHomeListBean.getData().size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvaluateDialog(EvaluateTypeAmount evaluateTypeAmount) {

        // The tag row is rebuilt from scratch, so old tags are removed first to keep repeated
        // calls from stacking rows.
        wrapComment.removeAllViews();
        // Without counts the six tags show zeros and the total line is left as it was; with counts
        // the same six tags show the server figures.
        if (evaluateTypeAmount.getData() == null) {
            List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View inflate = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView text = inflate.findViewById(R.id.text);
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
                wrapComment.addView(inflate);

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        // Tag index i asks for filter i + 1, so tapping "差评" (index 3) requests
                        // type 4; the page restarts at 1 and the dialog list is cleared before the
                        // reply appends to it.
                        evaluateListType = (int) v.getTag() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);

                        // Only the tapped tag stays selected; the others in this rebuild's list
                        // are deselected.
                        for (int i = 0; i < mEvaluateTabList.size(); i++) {
                            if (i == (int) v.getTag()) {
                                mEvaluateTabList.get(i).setSelected(true);
                            } else {
                                mEvaluateTabList.get(i).setSelected(false);
                            }
                        }

                    }
                });
            }
        } else {
            EvaluateTypeAmount.Data evaluateTypeAmountData = evaluateTypeAmount.getData();
            // Totals above 9999 use the same ten-thousand form: 25000 shows "共2+商品评价".
            if (evaluateTypeAmountData.getAllEvaluateAmount() > 9999) {
                commentTotalNum.setText("共" + evaluateTypeAmountData.getAllEvaluateAmount() / 10000 + "+商品评价");
            } else {
                commentTotalNum.setText("共" + evaluateTypeAmountData.getAllEvaluateAmount() + "商品评价");
            }

            List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View inflate = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView text = inflate.findViewById(R.id.text);
                mEvaluateTabList.add(text);
                text.setTag(i);
                if (i == 0) {
                    text.setText("全部" + evaluateTypeAmountData.getAllEvaluateAmount() + "条");
                    text.setSelected(true);
                } else if (i == 1) {
                    text.setText("好评（" + evaluateTypeAmountData.getGoodEvaluateAmount() + "）");
                } else if (i == 2) {
                    text.setText("中评（" + evaluateTypeAmountData.getMediumEvaluateAmount() + "）");
                } else if (i == 3) {
                    text.setText("差评（" + evaluateTypeAmountData.getDifferenceEvaluateAmount() + "）");
                } else if (i == 4) {
                    text.setText("视频晒单（" + evaluateTypeAmountData.getVideoEvaluateAmount() + "）");
                } else if (i == 5) {
                    text.setText("有图（" + evaluateTypeAmountData.getPicEvaluateAmount() + "）");
                }
                wrapComment.addView(inflate);

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        evaluateListType = (int) v.getTag() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);

                        for (int i = 0; i < mEvaluateTabList.size(); i++) {
                            if (i == (int) v.getTag()) {
                                mEvaluateTabList.get(i).setSelected(true);
                            } else {
                                mEvaluateTabList.get(i).setSelected(false);
                            }
                        }

                    }
                });
            }
        }

    }

    /**
     * Switches from the running panel to the ended panel and applies the room's result: 2 shows
     * "已结束", 3 shows "被抢走". Only the owner then keeps a bottom bar; helpers lose it.
     */
    private void initRoomStatus3(int resultStatus) {
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.VISIBLE);
        // In room mode a helper sees the coupon's guaranteed price and the owner sees the room's
        // current price under a "当前价" title.
        if (intentRoomId != 0) {
            if (userId != intentUserId) {
                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
            } else {
                auctionOverPriceTitle.setText("当前价");
                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }
        }

        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
        moreBtn.setVisibility(View.GONE);
        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        progressLin.setVisibility(View.GONE);
        // Drops any refresh still queued on mRefreshHandlers and forgets the runnable, since an
        // ended room needs no further refresh.
        mRefreshHandlers.removeCallbacks(refreshRunnable);
        refreshRunnable = null;
        if (resultStatus == 2) {
            finishText.setText("已结束");
            // For result 2 the owner's buttons become "支付尾款" and "再次发起", the labels
            // onClick_aroundBody0 matches for paying the balance and starting a new room.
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
            // For result 3 the owner sees the buyer's avatar and masked name and the thank-you
            // amount from roomBean, and gets the "again" button in place of the submit group.
            if (userId == intentUserId) {
                bottomView.setVisibility(View.VISIBLE);
                againBtn.setVisibility(View.VISIBLE);
                submitLin.setVisibility(View.GONE);

                counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
                counterOfferTitle.setText("获得抢走商品感谢金");
                counterOfferContent.setText("￥" + roomBean.getThankPrice());
                friendLin.setVisibility(View.VISIBLE);
                GlideUtil.loadCircleImage(mActivity, roomBean.getBuyersIcon(), friendCover);
                setName(roomBean.getBuyersUserName(), friendName);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Masks a name before showing it: "Al" becomes "A**", "Alice" becomes "A**e", a single
     * character is shown unchanged, and an empty or null name leaves the TextView untouched.
     */
    private void setName(String userName, TextView nickName) {
        if (!TextUtils.isEmpty(userName)) {
            if (userName.length() == 1) {

            } else if (userName.length() == 2) {
                userName = userName.substring(0, 1) + "**";
            } else if (userName.length() > 2) {
                userName = userName.substring(0, 1) + "**" + userName.substring(userName.length() - 1);
            }
            nickName.setText(userName);
        }
    }

    /**
     * Clears both evaluation lists and asks for page 1 of each again, keeping the current filter
     * for the full-screen list; used when EventBus reports a changed evaluation.
     */
    private void initEvaluate() {
        mEvaluateList.clear();
        evaluatePage = 1;
        presenter.getEvaluateProductList(productId);

        evaluatePage = 1;
        mEvaluateListDialog.clear();
        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
    }

    public List<SocketRoomDetailsBean.Records> getRecordsList() {
        // Returns the same list object the record adapter shows, not a copy.
        return recordsList;
    }

    @Subscribe
    public void onEvent(Message msg) {
        try {
            LogUtils.d("test", "FlashShotDetailsActivity");
            // Routes EventBus messages by their what code; codes 1052 and 1044 fall through with
            // no action.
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
            } else if (msg.what == EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK) {
                submitText.setText("我在还价");
                auctionSingleEarnings.setVisibility(View.GONE);
            } else if (msg.what != 1052 && msg.what != 1044) {
                if (msg.what == EventBusConstant.WX_PAY_RESULT) {
                    // arg1 0 is a paid result and −1 a failed one; both act only when payBtn is
                    // "toCreateearnest", and −2 does nothing.
                    if (msg.arg1 == 0) {
                        if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                            DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                            presenter.getCouponDetailById(queryMap);
                        }
                    } else if (msg.arg1 != -2 && msg.arg1 == -1 && payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                    }
                } else if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE) {
                    // The product image downloaded for a WeChat friend share arrives here and is
                    // turned into the shared card; a failed download only hides the loading
                    // dialog.
                    dismiss();
                    shareImageLocal((Bitmap) msg.obj);
                } else if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL) {
                    dismiss();
                    LogUtils.d("test", "图片下载失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareImageLocal(Bitmap localBitmap) {
        try {
            View inflate = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView cover = inflate.findViewById(R.id.cover);
            TextView startPrice = inflate.findViewById(R.id.startPrice);
            TextView endPrice = inflate.findViewById(R.id.endPrice);

            cover.setImageBitmap(localBitmap);
            // The start label takes the guaranteed price as plain text, while the end label shows
            // the room's current price when room detail exists and the direct price otherwise.
            startPrice.setText(couponBeanData.getGuaranteedPrice() + "");
            if (roomBean == null) {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));
            } else {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }

            // The card is drawn at full screen size; a null result stops the share.
            Bitmap cache = createBitmap3(inflate, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            } else {
                LogUtils.d("test", "cache!=null");
            }
            ShareUtilsNew utilsNew = new ShareUtilsNew();
            // Sends the card as a WeChat mini-program share with the title, text and both links
            // from shareToWx, then counts the share.
            utilsNew.shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link, share_wxLink);
            presenter.addShareCount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap createBitmap3(View view, int width, int height) {
        // Create a Canvas and return a bitmap
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The view was just inflated and never attached, so it is measured and laid out at exactly
        // width × height first; without that its size would be zero and the bitmap could not be
        // created.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill goes under the view so transparent parts of the layout are not left
        // transparent in the card.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
            data.getExtras();
        }
    }

    private void doTopGradualEffect() {
        try {
            final Paint mPaint = new Paint();
            Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            // The gradient runs from transparent at y = 0 to opaque black at y = 100; CLAMP keeps
            // it opaque below 100, so drawing down to 200 changes nothing under the fade.
            LinearGradient lg = new LinearGradient(0, 0, 0, 100,
                    new int[]{0, 0xFF000000}, null,
                    Shader.TileMode.CLAMP);
            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // Opens an offscreen layer before the rows draw, so the DST_IN pass in
                    // onDrawOver can scale their alpha; the rows end up invisible at the top edge
                    // and fully visible from 100 px down.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(lg);
                    // DST_IN keeps the drawn rows only where the gradient is opaque, then
                    // restoring the layer saved in onDraw composites the faded result back onto
                    // the list.
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            // The joiner adapter is built here with roomUserList, the list that later socket
            // frames refill.
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterV2(mActivity, roomUserList);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProductInfo() {
        try {
            // Renders the whole detail section from couponBeanData and returns at once while it is
            // null; any exception stops the rendering at that point and is printed.
            if (couponBeanData == null) {
                return;
            }
            String albumPics = couponBeanData.getAlbumPics();
            String pic = couponBeanData.getPic();
            String detailPics = couponBeanData.getDetailPics();

            title.setText(couponBeanData.getName());
            skuId = couponBeanData.getSkuId();

            startPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));
            endPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
            // Savings are the direct price minus the guaranteed price, e.g. 99 and 59 give "可省"
            // followed by 40 formatted by StringUtils.formatDoublePointTwoV2.
            auctionSingleEarnings.setText("可省" + StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice().doubleValue() - couponBeanData.getGuaranteedPrice().doubleValue()) + "元");

            String video = couponBeanData.getVideo();
            List<ProductImageBean> itemList1 = new ArrayList<>();
            ArrayList<String> mListDetailPics = new ArrayList<>();
            ProductImageBean productImageBeanVideo = new ProductImageBean();
            boolean isVideo = false;
            // With a video the first banner item becomes the video entry, using the first album
            // picture as its cover, and auto-advance is turned off.
            if (!TextUtils.isEmpty(video)) {
                isVideo = true;
                productImageBeanVideo.setVideo(true);
                productImageBeanVideo.setVideoUrl(video);
                mIsAutoPlay = false;
            }
            if (!TextUtils.isEmpty(albumPics)) {
                // Album pictures are "|"-separated: "a|b|c" with a video gives [video with cover
                // a, b, c], and without one gives three images; a single picture gives one item.
                if (albumPics.contains("|")) {
                    String[] split = albumPics.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        if (isVideo && i == 0) {
                            productImageBeanVideo.setUrl(split[i]);
                            itemList1.add(productImageBeanVideo);
                        } else {
                            ProductImageBean productImageBean = new ProductImageBean();
                            productImageBean.setUrl(split[i]);
                            productImageBean.setVideo(false);
                            itemList1.add(productImageBean);
                        }
                    }
                } else {
                    if (isVideo) {
                        productImageBeanVideo.setUrl(albumPics);
                        itemList1.add(productImageBeanVideo);
                    } else {
                        ProductImageBean productImageBean = new ProductImageBean();
                        productImageBean.setUrl(albumPics);
                        productImageBean.setVideo(false);
                        itemList1.add(productImageBean);
                    }
                }
                // The banner is built only when there is at least one album picture; an empty
                // album leaves the pager untouched.
                initBanner(itemList1);
            }
            if (!TextUtils.isEmpty(pic)) {
                // The share image is the first "|"-separated entry of pic, so "x|y" keeps "x".
                if (pic.contains("|")) {
                    productImage = pic.split("\\|")[0];
                } else {
                    productImage = pic;
                }
            }
            // Detail pictures split the same way feed a one-column list inside the scroll view;
            // nested scrolling is off so the outer scroll view moves it, and tapping opens a
            // big-image viewer at that position.
            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {
                    String[] split = detailPics.split("\\|");
                    for (int j = 0; j < split.length; j++) {
                        mListDetailPics.add(split[j]);
                    }
                } else {
                    mListDetailPics.add(detailPics);
                }

                goodsDetailsRecycler.setNestedScrollingEnabled(false);
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, mListDetailPics, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ImageBigUtils.openBigImgArrayInCurrentPage(mActivity, mListDetailPics, position);
                    }
                });
                goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
            }

            // The out-of-stock overlay is shown only on the product page; rooms still render when
            // stock is zero.
            if (couponBeanData.getStock() <= 0) {
                if (intentRoomId == 0) {
                    noStock.setVisibility(View.VISIBLE);
                }
            }
            // An isSubscription of 0 shows the selected "已订阅" state; any other value shows "订阅".
            // subscribeBtn reads that selected state to choose subscribe or cancel.
            if (couponBeanData.getIsSubscription() == 0) {
                subscribeImage.setSelected(true);
                subscribeText.setText("已订阅");
            } else {
                subscribeImage.setSelected(false);
                subscribeText.setText("订阅");
            }

            // Without store data the store panel keeps its layout defaults and its three buttons
            // get no listener, so storeId also stays 0.
            if (couponBeanData.getStore() != null) {
                GlideUtil.loadImage(mActivity, couponBeanData.getStore().getStoreLogo(), 0.0F, goodsCover);
                goodsName.setText(couponBeanData.getStore().getStoreName());
                goodsTime.setText("营业时间：" + couponBeanData.getStore().getBusinessTime());
                itemPhone = couponBeanData.getStore().getContactsPhone();
                couponCollectBtn.setOnClickListener(this);
                callPhone.setOnClickListener(this);
                locationGo.setOnClickListener(this);
                distance.setText("距您 " + StringUtils.getDistanceStr(couponBeanData.getStore().getDistance()) + " " + couponBeanData.getStore().getStoreAddress());
                storeId = couponBeanData.getStore().getId();
                location = couponBeanData.getStore().getLocation();
            }
            UseStoreCount.setText("");
            UseStoreCountImage.setVisibility(View.GONE);
            // Meals are replaced only by a non-empty list, so a coupon with no meals keeps the
            // rows already shown.
            if (couponBeanData.getCouponMeals() != null && couponBeanData.getCouponMeals().size() > 0) {
                couponMealsList.clear();
                couponMealsList.addAll(couponBeanData.getCouponMeals());
                couponDetailsAdapter.notifyDataSetChanged();
            }
            String timeText = "";
            // Joins the usable time slots with ", " and no trailing separator: 9:00–12:00 and
            // 14:00–18:00 give "9:00-12:00, 14:00-18:00". A null slot list throws here, and the
            // catch then skips the use time, rules and earnings below.
            for (int i = 0; i < couponBeanData.getCouponTimes().size(); i++) {
                if (i == couponBeanData.getCouponTimes().size() - 1) {
                    timeText += couponBeanData.getCouponTimes().get(i).getStartTime() + "-" + couponBeanData.getCouponTimes().get(i).getEndTime();
                } else {
                    timeText += couponBeanData.getCouponTimes().get(i).getStartTime() + "-" + couponBeanData.getCouponTimes().get(i).getEndTime() + ", ";
                }
            }
            String UseTime2 = "";
            // The slot text is shown only when useTimeValues is set; otherwise "无" is shown and no
            // bracket is added to the validity line.
            if (!TextUtils.isEmpty(couponBeanData.getUseTimeValues())) {
                UseTime2 = "(" + couponBeanData.getUseTimeValues() + ")";
                UseTime.setText(timeText);
            } else {
                UseTime.setText("无");
            }
            // The validity line is start, "至", end, then the bracketed use-time values with every
            // "%" turned into "-", so "A%B" becomes "(A-B)".
            couponTime.setText(couponBeanData.getValidStart() + "至" + couponBeanData.getValidEnd() + UseTime2.replaceAll("%", "-"));

            ruleText.setText(couponBeanData.getPurchaseInstructions());

            earnings.setText(couponBeanData.getGain() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBanner(List<ProductImageBean> itemList1) {
        try {
            //首尾各补一张，用于循环滑动
            List<ProductImageBean> itemList2 = new ArrayList<>();
            // For more than one image a copy of the last goes in front and a copy of the first at
            // the end: [A, B, C] becomes [C, A, B, C, A]. A single image gets no padding and no
            // page counter.
            if (itemList1.size() != 1) {
                itemList2.add(itemList1.get(itemList1.size() - 1));
            }
            itemList2.addAll(itemList1);
            if (itemList1.size() != 1) {
                itemList2.add(itemList1.get(0));
            }
            bannerAdapter2 = new ProductBannerCouponAdapter(mActivity, itemList2, new ProductBannerCouponAdapter.onItemClick() {
                @Override
                public void click(int position) {
                    ProductVideoActivity.ImageBean imageBean = new ProductVideoActivity.ImageBean();
                    imageBean.setItemList(itemList2);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putInt("max", itemList1.size());
                    bundle.putSerializable("imageBean", imageBean);
                    NavigationUtils.navigationToProductVideoActivity(mActivity, bundle);
                }
            });
            viewpagerBanner.setAdapter(bannerAdapter2);
            // Starts on index 1, the first real image, so a swipe left can reach the padding copy
            // at index 0.
            currentPosition2 = 1;
            viewpagerBanner.setCurrentItem(1);
            viewpagerBanner.clearOnPageChangeListeners();
            viewpagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPosition2 = position;
                    Log.i("ceshi", "currentPosition2=" + currentPosition2);
                    // Indexes 1 to n show "i/n"; the trailing padding index n + 1 shows "1/n",
                    // since it copies the first image.
                    if (currentPosition2 <= itemList1.size()) {
                        bannerNum.setText(currentPosition2 + "/" + itemList1.size());
                    } else {
                        bannerNum.setText("1/" + itemList1.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When a swipe settles on a padding page the pager jumps without animation to
                    // the real page it copies: with [C, A, B, C, A], index 0 goes to 3 and index 4
                    // goes to 1.
                    if (state == 0) {
                        Log.i("ceshi", "onPageScrollStateChanged: 滑动状态结束");
                        if (currentPosition2 == 0) {
                            viewpagerBanner.setCurrentItem(itemList2.size() - 2, false);
                        } else if (currentPosition2 == itemList2.size() - 1) {
                            viewpagerBanner.setCurrentItem(1, false);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
            if (itemList1.size() == 1) {
                bannerNumRel.setVisibility(View.GONE);
            } else {
                bannerNumRel.setVisibility(View.VISIBLE);
                bannerNum.setText("1/" + itemList1.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns isPause, true between onPause and the end of the next onResume.
     */
    public boolean getPauseStauts() {
        return isPause;
    }

    private void getRecommendData() {
        try {
            // Builds a recommended-coupon query for the current store with the stored position,
            // the shop type, isRecommend 1 and isPage 2.
            Map<String, Object> map = new HashMap<>();
            map.put("storeId", storeId);
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                map.put("lon", jsonObject.getString("longitude"));
                map.put("lat", jsonObject.getString("latitude"));
            }
            map.put("type", shopType);
            map.put("isRecommend", 1);
            map.put("isPage", 2);
            presenter.getProductCouponByStoreId(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request and the end of a request both only hide the loading dialog; failures
        // show nothing more here.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        // Finds every view the page uses and wires the shared click listener; initData calls it
        // after setting mActivity and intentBundle and before any request goes out.
        dialogTime = (RelativeLayout) findViewById(R.id.dialogTime);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        dialogContent = (TextView) findViewById(R.id.dialogContent);
        noStock = (TextView) findViewById(R.id.noStock);
        makeRangeTextView = (TextView) findViewById(R.id.makeRangeTextView);
        nestedScrollView = (CustomScrollView) findViewById(R.id.nestedScrollView);
        banner = (BannerView) findViewById(R.id.banner);
        roomInfoLin = (LinearLayoutCompat) findViewById(R.id.roomInfoLin);
        preSaleLin = (LinearLayoutCompat) findViewById(R.id.preSaleLin);
        preTimeText = (TextView) findViewById(R.id.preTimeText);
        auctionSingleEarnings2 = (TextView) findViewById(R.id.auctionSingleEarnings2);
        roomNo = (TextView) findViewById(R.id.roomNo);
        earningsLin = (LinearLayout) findViewById(R.id.earningsLin);
        earnings = (TextView) findViewById(R.id.earnings);
        auctionOverPriceTitle = (TextView) findViewById(R.id.auctionOverPriceTitle);
        auctionOverPricTitle = (TextView) findViewById(R.id.auctionOverPricTitle);
        auctionOver = (RelativeLayout) findViewById(R.id.auctionOver);
        auctionOverPrice = (TextView) findViewById(R.id.auctionOverPrice);
        auctionOve = (RelativeLayout) findViewById(R.id.auctionOve);
        auctionOverPric = (TextView) findViewById(R.id.auctionOverPric);
        countdownViewIng = (CountdownView) findViewById(R.id.countdownViewIng);
        redPackage = (AppCompatImageView) findViewById(R.id.redPackage);
        redPackage.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        startPrice = (TextView) findViewById(R.id.startPrice);
        endPrice = (TextView) findViewById(R.id.endPrice);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        startPrice2 = (TextView) findViewById(R.id.startPrice2);
        endPrice2 = (TextView) findViewById(R.id.endPrice2);
        marketPrice2 = (TextView) findViewById(R.id.marketPrice2);
        storeLin = (LinearLayoutCompat) findViewById(R.id.storeLin);
        priceLinMy = (LinearLayoutCompat) findViewById(R.id.priceLinMy);
        priceLinOther = (LinearLayoutCompat) findViewById(R.id.priceLinOther);
        isCounterOfferLin = (LinearLayoutCompat) findViewById(R.id.isCounterOfferLin);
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
        recyclerNewUserAdd = (AutoPollRecyclerView) findViewById(R.id.recyclerNewUserAdd);
        stockLin = (LinearLayoutCompat) findViewById(R.id.stockLin);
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
        UseStoreCount = (TextView) findViewById(R.id.UseStoreCount);
        UseStoreCountImage = (AppCompatImageView) findViewById(R.id.UseStoreCountImage);
        goodsCover = (AppCompatImageView) findViewById(R.id.goodsCover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsTime = (TextView) findViewById(R.id.goodsTime);
        couponCollectBtn = (AppCompatImageView) findViewById(R.id.couponCollectBtn);
        callPhone = (AppCompatImageView) findViewById(R.id.callPhone);
        distance = (TextView) findViewById(R.id.distance);
        locationGo = (AppCompatImageView) findViewById(R.id.locationGo);
        recyclerCouponDetails = (RecyclerView) findViewById(R.id.recyclerCouponDetails);
        couponTime = (TextView) findViewById(R.id.couponTime);
        UseTime = (TextView) findViewById(R.id.UseTime);
        ruleLin = (LinearLayoutCompat) findViewById(R.id.ruleLin);
        ruleText = (TextView) findViewById(R.id.ruleText);
        ruleBtnText = (TextView) findViewById(R.id.ruleBtnText);
        ruleBtnImage = (ImageView) findViewById(R.id.ruleBtnImage);
        ruleLine = findViewById(R.id.ruleLine);
        ruleBtn = (LinearLayoutCompat) findViewById(R.id.ruleBtn);
        allBtn = (LinearLayout) findViewById(R.id.allBtn);
        evaluateNum = (TextView) findViewById(R.id.evaluateNum);
        recyclerEvaluate = (RecyclerView) findViewById(R.id.recyclerEvaluate);
        noEvaluationText = (TextView) findViewById(R.id.noEvaluationText);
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
        roomLin = (LinearLayoutCompat) findViewById(R.id.roomLin);
        roomLinV2 = (LinearLayoutCompat) findViewById(R.id.roomLinV2);
        recyclerRoom = (RecyclerView) findViewById(R.id.recyclerRoom);
        moreRoomBtnV2 = (LinearLayoutCompat) findViewById(R.id.moreRoomBtnV2);
        moreRoomBtnV2.setOnClickListener(this);
        searchLin.setOnClickListener(this);
        commonBack2.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        ruleBtn.setOnClickListener(this);
        noStock.setOnClickListener(this);
        commonBack.setOnClickListener(this);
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
        storeLin.setOnClickListener(this);
        otherRoomPeopleAdapter = new OtherRoomPeopleAdapter(mActivity, otherRoomList);
        new DisplayMetrics();
        // Gives the banner pager a height equal to the screen width, so it is square at any width.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        //轮播图宽高一致
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -2);
        params.height = widthPixels;
        viewpagerBanner.setLayoutParams(params);
        // The joiner list scrolls vertically, with its top edge faded by doTopGradualEffect.
        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        doTopGradualEffect();
        recyclerIng.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The record list is created before its adapter because the adapter keeps this very
        // object.
        recordsList = new ArrayList<>();
        recyclerIng.setNestedScrollingEnabled(false);
        // Tapping a record opens the red-envelope screen for that record's room with the current
        // maxNumber.
        counterOffRecordListAdapter = new CounterOffRecordListAdapter(mActivity, recordsList, true, new CounterOffRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomId, String s) {
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", roomId);
                bundle.putInt("maxNumber", maxNumber);
                NavigationUtils.navigationToRedEnvelopeActivity(mContext, bundle);
            }
        });
        recyclerIng.setAdapter(counterOffRecordListAdapter);
        commonTitle.setText("还价");
        recyclerCouponDetails.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        couponDetailsAdapter = new CouponDetailsAdapter(mActivity, couponMealsList, new CouponDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerCouponDetails.setAdapter(couponDetailsAdapter);
        // The newer UI shows rooms one per row in recyclerRoom with the V4 coupon adapter; the
        // older UI shows them three per row in currentRecycler.
        if (MyApplication.isNewVersionV2) {
            recyclerRoom.setLayoutManager(new GridLayoutManager(mActivity, 1));
            isCounterOfferAdapter = new IsCounterOfferAdapterV4Coupon(mActivity, isCounterOfferRoomList, intentBundle, false, new IsCounterOfferAdapterV2.OnItemClickListener() {
                @Override
                public void onItemClick(Bundle bundle) {
                    try {
                        // Opening a room needs fine location; without it the room's bundle is kept
                        // and permission is requested, and onRequestPermissionsResult opens the
                        // room after a grant.
                        if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                            roomBundle = bundle;
                            ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, MainActivity.LOCATION_REQUEST_CODE);
                        } else {
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            recyclerRoom.setAdapter(isCounterOfferAdapter);
        } else {
            currentRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
            isCounterOfferAdapterV2 = new IsCounterOfferAdapterV2(mActivity, isCounterOfferRoomList, intentBundle, false, new IsCounterOfferAdapterV2.OnItemClickListener() {
                @Override
                public void onItemClick(Bundle bundle) {
                    try {
                        if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                            roomBundle = bundle;
                            ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, MainActivity.LOCATION_REQUEST_CODE);
                        } else {
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            currentRecycler.setAdapter(isCounterOfferAdapterV2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int totalItemCount = recyclerView.getAdapter().getItemCount();
                        linearLayoutManager.findLastVisibleItemPosition();
                        recyclerView.getChildCount();
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int lastIndex = totalItemCount - 1;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        }
        recyclerEvaluate.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // The inline evaluation list: a like goes straight to evaluateGive, while a comment first
        // checks the member's status.
        productEvaluationsAdapter = new ProductEvaluationsAdapter(mActivity, mEvaluateList, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemAssistClick(int position) {
                presenter.evaluateGive(mEvaluateList.get(position).getId());
            }

            @Override
            public void onItemCommentClick(int position) {
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }
                                // Comments open when the status is below 2, or equal to 2 with no
                                // "评价/评论" entry in its function text: status 2 with "直购" opens the
                                // dialog, and status 2 with "评价/评论,直购" or any status above 2 shows
                                // the frozen-account dialog.
                                if (bean.getData().getStatus() <= 2 && (bean.getData().getStatus() != 2 || !bean.getData().getFunction().contains("评价/评论"))) {
                                    windowComment = new DialogFragmentWindowComment(productId, mEvaluateList.get(position).getId());
                                    windowComment.show(getSupportFragmentManager(), "test");
                                } else {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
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

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }
        });
        recyclerEvaluate.setAdapter(productEvaluationsAdapter);
        recyclerComment.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Same handling for the full-screen comment list, reading ids from mEvaluateListDialog
        // instead.
        productEvaluationsAdapterDialog = new ProductEvaluationsAdapter(mActivity, mEvaluateListDialog, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemAssistClick(int position) {
                presenter.evaluateGive(mEvaluateListDialog.get(position).getId());
            }

            @Override
            public void onItemCommentClick(int position) {
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }
                                if (bean.getData().getStatus() <= 2 && (bean.getData().getStatus() != 2 || !bean.getData().getFunction().contains("评价/评论"))) {
                                    windowComment = new DialogFragmentWindowComment(productId, mEvaluateListDialog.get(position).getId());
                                    windowComment.show(getSupportFragmentManager(), "test");
                                } else {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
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

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
            }
        });
        recyclerComment.setAdapter(productEvaluationsAdapterDialog);
        initTab();
    }

    private void hasPermissions() {
        // Opens the room saved in roomBundle.
        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, roomBundle);
    }

    private void initTab() {

        // Builds four tabs from tabTxt over the four section views, with the first selected, and
        // links the scroll view and tab bar in both directions.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        header = (RelativeLayout) findViewById(R.id.header);
        tabBg = (RelativeLayout) findViewById(R.id.tabBg);
        container = (LinearLayout) findViewById(R.id.container);

        LinearLayout view1 = (LinearLayout) findViewById(R.id.view1);
        LinearLayout view2 = (LinearLayout) findViewById(R.id.view2);
        LinearLayout view3 = (LinearLayout) findViewById(R.id.view3);
        LinearLayout view4 = (LinearLayout) findViewById(R.id.view4);

        mTabList = new ArrayList<>();
        mTabList.add(view1);
        mTabList.add(view2);
        mTabList.add(view3);
        mTabList.add(view4);

        for (int i = 0; i < tabTxt.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTxt[i]);
            if (i == 0) {
                tab.select();
            }
            tabLayout.addTab(tab);
        }

        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A finger-down marks the scroll as the user's own, so the scroll callback may
                    // move the tab highlight again after a tab-driven jump.
                    isScroll = true;
                }
                return false;
            }
        });

        // The header is measured before the callbacks are set, because both subtract
        // header.getMeasuredHeight() from section tops.
        MeasureView(header);
        initTabView();
    }

    private void initTabView() {
        nestedScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                if (isScroll) {
                    // Walks the sections from last to first and highlights the first one whose
                    // top, less the header height, is above the scroll position; with a 100 px
                    // header and section tops 0, 800, 1500 and 2400, a scroll of 900 highlights
                    // tab 1.
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        int top1 = mTabList.get(i).getTop();
                        if (top > top1 - header.getMeasuredHeight()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }

                // Below 150 px the bars fade in at 0.015 per pixel, e.g. a scroll of 40 gives 0.6,
                // with white icons over the banner; from 150 px on the bars are opaque with dark
                // icons and the title ends at alpha 1.
                if (top >= 150) {
                    commonTitle.setAlpha((float) (0.015 * top));
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_black);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    tabBg.setAlpha(1);
                    titleBg.setAlpha(1);
                    commonTitle.setAlpha(1);
                } else {
                    tabBg.setAlpha((float) (0.015 * top));
                    titleBg.setAlpha((float) (0.015 * top));
                    commonTitle.setAlpha(0);
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_white);
                    imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The jump clears isScroll first, so the smooth scroll it starts does not move the
                // highlight to another tab on the way.
                isScroll = false;
                //获取当前位置
                int pos = tab.getPosition();
                //获取控件距顶部高度
                int top = mTabList.get(pos).getTop();
                LogUtils.d("test", "pos=" + pos);
                LogUtils.d("test", "top=" + top);
                // Every section but the first is offset by the header height so it lands just
                // below the header and tab bar.
                if (pos != 0) {
                    top = top - header.getMeasuredHeight();
                }
                //直接滚动到指定位置
                nestedScrollView.smoothScrollTo(0, top);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        listener = () -> container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void setScrollPos(int newPos) {
        if (lastPos != newPos) {
            // Moves the tab indicator only when the section changes; lastPos is updated in both
            // cases.
            tabLayout.setScrollPosition(newPos, 0.0F, true);
        }
        lastPos = newPos;
    }

    /**
     * Builds the share URL on the code URL and encodes it into a local QR image; the room is added
     * only in room mode, where iswherelist is false.
     */
    private void getWxShareApplet() {
        boolean isWhereList;
        String roomParam;
        if (intentRoomId != 0) {
            isWhereList = false;
            roomParam = "&selectroomId=" + getRoomId();
        } else {
            isWhereList = true;
            roomParam = "";
        }
        qrImage = shareBeanData.getCodeUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + roomParam;
        qrBitmap = QrCodeUtil.createQRCode(qrImage);
    }

    final void shareToWx() {
        try {
            // Nothing is shared without coupon detail; the links and texts are built before the
            // personal-info and QR checks so a later retry finds them ready.
            if (couponBeanData == null) {
                return;
            }
            boolean isWhereList;
            String roomParam;
            if (intentRoomId != 0) {
                isWhereList = false;
                roomParam = "&selectroomId=" + getRoomId();
            } else {
                roomParam = "";
                isWhereList = true;
            }
            // With product 12, shop type 1, invite code AB and room 7, each link ends
            // "?iswherelist=false&productId=12&shopType=1&inviteCode=AB&intoType=share&selectroomId=7";
            // on the product page iswherelist is true and the room part is absent.
            share_wxLink = shareBeanData.getUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + roomParam;
            share_h5Link = shareBeanData.getCodeUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + roomParam;
            share_title = couponBeanData.getName();
            share_contentText = "花牛拍拍超低价闪拍，不买也能赚！";
            share_pic = couponBeanData.getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            // The poster needs the viewer's personal info, so sharing waits until the
            // PersonInfoBean reply has set it.
            if (personInfoBeanData == null) {
                return;
            }
            if (qrBitmap == null) {
                //先获取小程序码，回调后再次进入
                showLoading();
                // The code reply comes back as code 1014 in onRequestSucess, which sets qrBitmap
                // and calls this method again.
                presenter.WxShareApplet(scene, page, MyApplication.shareVersion, true);
                return;
            }
            // The poster shows the guaranteed price and either the room's current price or,
            // without room detail, the direct price.
            String startPriceText = StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice());
            String endPriceText = roomBean == null ? StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()) : StringUtils.formatDoublePointTwoV2(roomBean.getPrice());
            DialogInstance.showShareGoodsPosterCouponDialog(mActivity, personInfoBeanData, couponBeanData, startPriceText, endPriceText, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void WxFriendShare(Bitmap bitmap) {
                    showLoading();
                    // Friend sharing first downloads share_pic; the bitmap comes back through
                    // EventBus as FLASH_SHOT_DOWN_LOAD_IMAGE and shareImageLocal sends it.
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                }

                @Override
                public void WxSpaceShare(Bitmap bitmap) {
                    showLoading();
                    // Moments sharing sends the poster bitmap from the dialog directly and counts
                    // the share.
                    new ShareUtilsNew().share(WechatMoments.NAME, bitmap);
                    presenter.addShareCount();
                }

                @Override
                public void saveImage(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // The poster is kept in mBitmapSave so the permission callback can save it if
                    // storage access has to be requested first.
                    mBitmapSave = bitmap;
                    if (!CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                    } else {
                        FileUtils.saveBitmap(mActivity, mBitmapSave);
                    }
                }

                @Override
                public void DyFriendShare(Bitmap bitmap) {
                }

                @Override
                public void QQFriendShare(Bitmap bitmap) {
                }

                @Override
                public void QQSpaceShare(Bitmap bitmap) {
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

    public int getRoomId() {
        // The intent's room comes first; otherwise the viewer's own room from
        // productRoomInfoBeanData, or 0 while that is null.
        if (intentRoomId != 0) {
            return intentRoomId;
        }
        if (productRoomInfoBeanData == null) {
            return 0;
        }
        return productRoomInfoBeanData.getMyRoomId();
    }

    private static final void onClick_aroundBody0(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity, View view, JoinPoint joinPoint) {
        // Dispatches on the clicked view's id; several buttons read their own label text or
        // selection to decide what to do.
        switch (view.getId()) {
            case R.id.PeopleCountIng:
            case R.id.PeopleCountIngRight:
            case R.id.PileLayoutIng:
                // The record dialog opens only when records exist and takes the room's count from
                // roomBean; otherwise "暂无还价记录" is shown.
                if (flashShotDetailsCouponActivity.recordsList.size() > 0) {
                    flashShotDetailsCouponActivity.dialogFragmentWindowMoreRecord = new DialogFragmentWindowMoreRecord(flashShotDetailsCouponActivity.getRoomId(), flashShotDetailsCouponActivity.roomBean.getCount(), flashShotDetailsCouponActivity.maxNumber, flashShotDetailsCouponActivity.showMoney);
                    flashShotDetailsCouponActivity.dialogFragmentWindowMoreRecord.show(flashShotDetailsCouponActivity.getSupportFragmentManager(), "test2");
                } else {
                    DialogInstance.showToastDialog(flashShotDetailsCouponActivity.mActivity, "暂无还价记录", 0);
                }
                break;
            case R.id.againBtn:
                flashShotDetailsCouponActivity.checkAccountStatus("再次发起");
                break;

            case R.id.allBtn:
                // Opens the full-screen comment view, restarts at page 1 with filter 0, and asks
                // for both the first page and the per-type counts that build the tag row.
                flashShotDetailsCouponActivity.dialogComment.setVisibility(View.VISIBLE);

                flashShotDetailsCouponActivity.evaluatePage = 1;
                flashShotDetailsCouponActivity.mEvaluateListDialog.clear();
                flashShotDetailsCouponActivity.evaluateListType = 0;
                flashShotDetailsCouponActivity.presenter.getEvaluateProductListV2(flashShotDetailsCouponActivity.productId, flashShotDetailsCouponActivity.evaluatePage, flashShotDetailsCouponActivity.evaluateListType, flashShotDetailsCouponActivity.evaluateId);
                flashShotDetailsCouponActivity.presenter.evaluateProductAmount(flashShotDetailsCouponActivity.productId);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The load-more listener is attached once per activity, guarded by
                    // hasAddListener, so reopening the view does not add duplicates.
                    if (!flashShotDetailsCouponActivity.hasAddListener) {
                        flashShotDetailsCouponActivity.hasAddListener = true;
                        flashShotDetailsCouponActivity.recyclerComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int totalItemCount = recyclerView.getAdapter().getItemCount();
                                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                //当前滑动的状态为停止&&最后一个可见的item的位置等于adapter的数据数量时，进行上拉加载
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // Asks for the next page when scrolling stops with the last
                                    // row visible: with 10 rows and row 9 visible, page 1 becomes
                                    // page 2.
                                    if ((lastVisibleItem + 1) == totalItemCount) {
                                        flashShotDetailsCouponActivity.evaluatePage = flashShotDetailsCouponActivity.evaluatePage + 1;
                                        flashShotDetailsCouponActivity.presenter.getEvaluateProductListV2(flashShotDetailsCouponActivity.productId, flashShotDetailsCouponActivity.evaluatePage, flashShotDetailsCouponActivity.evaluateListType, flashShotDetailsCouponActivity.evaluateId);
                                    }
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });
                    }
                }
                break;

            case R.id.buyBtn:
                if (flashShotDetailsCouponActivity.couponBeanData != null) {
                    // The buy action follows the button's label, which initData, initBtn and
                    // initRoomStatus3 set.
                    if (flashShotDetailsCouponActivity.buyBtn.getText().toString().equalsIgnoreCase("原价购买")) {
                        flashShotDetailsCouponActivity.checkAccountStatus("原价购买");
                    } else if (flashShotDetailsCouponActivity.buyBtn.getText().toString().equalsIgnoreCase("当前价抢走")) {
                        // Seizing at the current price is offered only while robBuy is below 2;
                        // from 2 up a toast says it is not allowed.
                        if (flashShotDetailsCouponActivity.robBuy < 2) {
                            DialogInstance.showCommonTwoBtnCustomDialogStyle2(flashShotDetailsCouponActivity.mActivity, "提示",
                                    "您确定以当前价购买此商品吗？", "再想想", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                                        @Override
                                        public void ClickedLeft() {

                                        }

                                        @Override
                                        public void ClickedRight() {

                                            // The confirmation needs roomBean, the room detail
                                            // from the socket, which the confirm screen reads.
                                            // While that is null, tapping "确定" closes the dialog
                                            // without navigating.
                                            if (flashShotDetailsCouponActivity.roomBean == null) {
                                                return;
                                            }
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("productId", flashShotDetailsCouponActivity.productId);
                                            bundle.putInt("roomId", flashShotDetailsCouponActivity.getRoomId());
                                            bundle.putInt("shopType", flashShotDetailsCouponActivity.shopType);
                                            bundle.putInt("skuId", flashShotDetailsCouponActivity.skuId);
                                            if (flashShotDetailsCouponActivity.couponBeanData.getStores() != null && flashShotDetailsCouponActivity.couponBeanData.getStores().size() > 0) {
                                                bundle.putInt("shopId", flashShotDetailsCouponActivity.couponBeanData.getStores().get(0).getId());
                                            }

                                            bundle.putString("type", flashShotDetailsCouponActivity.buyBtn.getText().toString());
                                            bundle.putSerializable("roomBean", flashShotDetailsCouponActivity.roomBean);
                                            NavigationUtils.navigationToGroupCouponConfirmOrderActivityV4(flashShotDetailsCouponActivity.mActivity, bundle);
                                        }

                                        @Override
                                        public void onShowChange(boolean isChecked) {

                                        }

                                    });
                        } else {
                            DialogInstance.showToastDialog(flashShotDetailsCouponActivity.mActivity, "对方设置不允许抢购", 0);
                        }

                    } else if (flashShotDetailsCouponActivity.buyBtn.getText().toString().equalsIgnoreCase("当前价购买") || flashShotDetailsCouponActivity.buyBtn.getText().toString().equalsIgnoreCase("支付尾款")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", flashShotDetailsCouponActivity.productId);
                        bundle.putInt("roomId", flashShotDetailsCouponActivity.getRoomId());
                        bundle.putInt("shopType", flashShotDetailsCouponActivity.shopType);
                        bundle.putSerializable("roomBean", flashShotDetailsCouponActivity.roomBean);
                        bundle.putSerializable("skuId", flashShotDetailsCouponActivity.skuId);
                        bundle.putString("type", flashShotDetailsCouponActivity.buyBtn.getText().toString());
                        NavigationUtils.navigationToGroupCouponConfirmOrderActivityV4(flashShotDetailsCouponActivity.mActivity, bundle);
                    }
                }
                break;
            case R.id.callPhone:
                // Opens the call dialog for the store phone stored by initProductInfo.
                DialogInstance.showCallMobileDialog(flashShotDetailsCouponActivity.getSupportFragmentManager(), flashShotDetailsCouponActivity.mActivity, flashShotDetailsCouponActivity.itemPhone, new FlashShotDetailsCouponActivityServiceClick(flashShotDetailsCouponActivity));
                break;
            case R.id.collectBtn:
                // After a member-status check, an account with status above 2 sees the frozen
                // dialog; any other status opens the search screen for products of this shop type.
                flashShotDetailsCouponActivity.presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (flashShotDetailsCouponActivity.baseFrozenDialog != null && flashShotDetailsCouponActivity.baseFrozenDialog.isShowing()) {
                                    flashShotDetailsCouponActivity.baseFrozenDialog.dismiss();
                                }
                                if (bean.getData().getStatus() > 2) {
                                    flashShotDetailsCouponActivity.baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(flashShotDetailsCouponActivity.mActivity, bean.getData());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("productId", flashShotDetailsCouponActivity.productId);
                                    bundle.putInt("shopType", flashShotDetailsCouponActivity.shopType);
                                    bundle.putString("type", "product");
                                    NavigationUtils.navigationToSearchActivity(flashShotDetailsCouponActivity.mActivity, bundle);
                                }
                            } else {
                                DialogInstance.showToastDialog(flashShotDetailsCouponActivity.mActivity, bean.getMessage(), 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.md5PasswordErrorToast(e, flashShotDetailsCouponActivity.mActivity);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                break;
            case R.id.commonRightBtn:
                // The share button also starts with a member-status check, handled by
                // FlashShotDetailsCouponActivityShareCheck.
                flashShotDetailsCouponActivity.presenter.getMemberStatusV1(new FlashShotDetailsCouponActivityShareCheck(flashShotDetailsCouponActivity));
                break;
            case R.id.commonBack:
                flashShotDetailsCouponActivity.finishActivity();
                break;
            case R.id.commonBack2:
                flashShotDetailsCouponActivity.dialogComment.setVisibility(View.GONE);
                break;
            case R.id.couponCollectBtn: {
                Bundle bundle = new Bundle();
                // Opens the store's qualification page; it reads getStore() directly, so it relies
                // on store data being present.
                bundle.putInt("storeId", flashShotDetailsCouponActivity.couponBeanData.getStore().getId());
                NavigationUtils.navigationToMerchantQualificationActivity(flashShotDetailsCouponActivity.mActivity, bundle);
                break;
            }
            case R.id.locationGo: {
                Bundle bundle = new Bundle();
                // Passes the store's location, name and address to the map screen.
                bundle.putString("location", flashShotDetailsCouponActivity.couponBeanData.getStore().getLocation());
                bundle.putString("storeName", flashShotDetailsCouponActivity.couponBeanData.getStore().getStoreName());
                bundle.putString("storeAddress", flashShotDetailsCouponActivity.couponBeanData.getStore().getStoreAddress());
                NavigationUtils.navigationToAMapActivity(flashShotDetailsCouponActivity.mActivity, bundle);
                break;
            }
            case R.id.moreBtn:
                // The owner's "more" button shows the cancel-counter-offer prompt handled by
                // FlashShotDetailsCouponActivityCancelCounterOffTips.
                DialogInstance.showCancelCounterOffTips(flashShotDetailsCouponActivity.getSupportFragmentManager(), flashShotDetailsCouponActivity.mActivity, new FlashShotDetailsCouponActivityCancelCounterOffTips(flashShotDetailsCouponActivity));
                break;
            case R.id.moreRoomBtnV2:
                // Without fine location this asks for it with request code 10022 and returns; that
                // code matches neither branch of onRequestPermissionsResult, so the room list
                // opens only on a later tap.
                if (ContextCompat.checkSelfPermission(flashShotDetailsCouponActivity.mActivity, "android.permission.ACCESS_FINE_LOCATION")
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(flashShotDetailsCouponActivity.mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 10022);
                    return;
                }
                flashShotDetailsCouponActivity.dialogFragmentWindow = new DialogFragmentWindowMoreRoom(flashShotDetailsCouponActivity.productId, flashShotDetailsCouponActivity.shopType);
                flashShotDetailsCouponActivity.dialogFragmentWindow.show(flashShotDetailsCouponActivity.getSupportFragmentManager(), "test");
                break;
            case R.id.noStock:
                if (flashShotDetailsCouponActivity.couponBeanData == null) {
                    return;
                }
                // The out-of-stock overlay only explains itself; it reacts only while
                // couponBeanData is loaded and its stock is zero or less.
                if (flashShotDetailsCouponActivity.couponBeanData.getStock() <= 0) {
                    DialogInstance.showToastDialog(flashShotDetailsCouponActivity.mActivity, "库存不足", 0);
                }
                break;
            case R.id.redPackage: {
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", flashShotDetailsCouponActivity.getRoomId());
                bundle.putInt("maxNumber", flashShotDetailsCouponActivity.maxNumber);
                NavigationUtils.navigationToRedEnvelopeActivity(flashShotDetailsCouponActivity.mContext, bundle);
                break;
            }
            case R.id.ruleBtn:
                // Toggles the rules block and swaps the button between "收起" with an up arrow and
                // "更多规则" with a down arrow.
                if (flashShotDetailsCouponActivity.ruleLin.getVisibility() == View.GONE) {
                    flashShotDetailsCouponActivity.ruleLin.setVisibility(View.VISIBLE);
                    flashShotDetailsCouponActivity.ruleText.setVisibility(View.VISIBLE);
                    flashShotDetailsCouponActivity.ruleBtnText.setText("收起");
                    flashShotDetailsCouponActivity.ruleBtnImage.setBackgroundResource(R.drawable.icon_top_gray_small);
                } else {
                    flashShotDetailsCouponActivity.ruleLin.setVisibility(View.GONE);
                    flashShotDetailsCouponActivity.ruleText.setVisibility(View.GONE);
                    flashShotDetailsCouponActivity.ruleBtnText.setText("更多规则");
                    flashShotDetailsCouponActivity.ruleBtnImage.setBackgroundResource(R.drawable.icon_bottom_gray);
                }
                break;
            case R.id.searchLin:
                NavigationUtils.navigationToSearchActivity(flashShotDetailsCouponActivity.mActivity, null);
                break;
            case R.id.storeLin:
                // The store page opens only once initProductInfo has set a non-zero storeId.
                if (flashShotDetailsCouponActivity.storeId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId", flashShotDetailsCouponActivity.storeId);
                    NavigationUtils.navigationToStoreHomeActivity(flashShotDetailsCouponActivity.mActivity, bundle);
                }
                break;
            case R.id.submit:
                try {
                    // The submit action follows submitText. Starting, helping and restarting go
                    // through checkAccountStatus; "请朋友还价" checks the account and then shares;
                    // "我在还价" opens the viewer's own room from isRoomId.
                    if (flashShotDetailsCouponActivity.submitText.getText().toString().equalsIgnoreCase("发起还价")) {
                        flashShotDetailsCouponActivity.checkAccountStatus("发起还价");
                    } else if (flashShotDetailsCouponActivity.submitText.getText().toString().equalsIgnoreCase("帮TA还价")) {
                        flashShotDetailsCouponActivity.checkAccountStatus("帮TA还价");
                    } else if (flashShotDetailsCouponActivity.submitText.getText().toString().equalsIgnoreCase("请朋友还价")) {
                        flashShotDetailsCouponActivity.presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(MemberStatusBean bean) {
                                try {
                                    LogUtils.e("-------", "---------" + bean.getCode());
                                    if (bean.getCode() == 10000 && bean.getData() != null) {
                                        if (flashShotDetailsCouponActivity.baseFrozenDialog != null && flashShotDetailsCouponActivity.baseFrozenDialog.isShowing()) {
                                            flashShotDetailsCouponActivity.baseFrozenDialog.dismiss();
                                        }
                                        if (bean.getData().getStatus() > 2) {
                                            flashShotDetailsCouponActivity.baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(flashShotDetailsCouponActivity.mActivity, bean.getData());
                                        } else {
                                            flashShotDetailsCouponActivity.shareToWx();
                                        }
                                    } else {
                                        DialogInstance.showToastDialog(flashShotDetailsCouponActivity.mActivity, bean.getMessage(), 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                StringUtils.md5PasswordErrorToast(e, flashShotDetailsCouponActivity.mActivity);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    } else if (flashShotDetailsCouponActivity.submitText.getText().toString().equalsIgnoreCase("再次发起")) {
                        flashShotDetailsCouponActivity.checkAccountStatus("再次发起");
                    } else if (flashShotDetailsCouponActivity.submitText.getText().toString().equalsIgnoreCase("我在还价")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", flashShotDetailsCouponActivity.productId);
                        bundle.putInt("shopType", flashShotDetailsCouponActivity.shopType);
                        bundle.putInt("roomId", flashShotDetailsCouponActivity.isRoomId);
                        bundle.putInt("userId", flashShotDetailsCouponActivity.userId);
                        bundle.putInt("pageCount", 1);
                        NavigationUtils.navigationToFlashShotDetailsActivity(flashShotDetailsCouponActivity.mContext, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.subscribeBtn:
                // The selected state of the subscribe image says whether the product is
                // subscribed; the code-1007 and code-10071 replies flip it.
                if (!flashShotDetailsCouponActivity.subscribeImage.isSelected()) {
                    flashShotDetailsCouponActivity.showLoading();
                    flashShotDetailsCouponActivity.presenter.subscribe(flashShotDetailsCouponActivity.productId, flashShotDetailsCouponActivity.shopType);
                } else {
                    flashShotDetailsCouponActivity.showLoading();
                    flashShotDetailsCouponActivity.presenter.cancelSubscribe(flashShotDetailsCouponActivity.productId, flashShotDetailsCouponActivity.shopType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the member's status, then runs the action named by a button label.
     * Status above 2 shows the frozen dialog. Status 1 allows everything. Any other status blocks
     * an action whose function entry appears in the member's function text.
     */
    private void checkAccountStatus(String name) {
        presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MemberStatusBean bean) {
                try {
                    LogUtils.e("-------", "---------" + bean.getCode());
                    if (bean.getCode() == 10000 && bean.getData() != null) {
                        if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                            baseFrozenDialog.dismiss();
                        }
                        if (bean.getData().getStatus() > 2) {
                            baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                        } else {
                            // For status 1 helping bargains right away when a position is known,
                            // otherwise locating first; starting or restarting goes through
                            // doCounterOff; "原价购买" needs stock above zero.
                            if (bean.getData().getStatus() == 1) {
                                if (name.equalsIgnoreCase("帮TA还价")) {
                                    if (locationBean != null) {
                                        showLoading();
                                        String location = locationBean.getLongitude() + "|" + locationBean.getLatitude();
                                        presenter.userBargainV2(productId, getRoomId(), location);
                                    } else {
                                        initMap();
                                    }
                                } else if (name.equalsIgnoreCase("发起还价") || name.equalsIgnoreCase("再次发起")) {
                                    doCounterOff();
                                } else if (name.equalsIgnoreCase("原价购买")) {
                                    if (couponBeanData == null) {
                                        return;
                                    }
                                    if (couponBeanData.getStock() <= 0) {
                                        DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("productId", productId);
                                    bundle.putInt("shopType", shopType);
                                    NavigationUtils.navigationToGroupCouponConfirmOrderActivity(mActivity, bundle);
                                }

                            } else {
                                if (name.equalsIgnoreCase("帮TA还价")) {
                                    // The function text is split on commas and only an exact "还价"
                                    // entry blocks helping: "开启还价房间,直购" contains "还价" as a
                                    // substring but has no such entry, so the bargain goes ahead.
                                    if (bean.getData().getFunction().contains("还价")) {
                                        if (!TextUtils.isEmpty(bean.getData().getFunction())) {
                                            String[] split = bean.getData().getFunction().split(",");
                                            boolean hasFunction = false;
                                            for (int i = 0; i < split.length; i++) {
                                                if (split[i].equalsIgnoreCase("还价")) {
                                                    hasFunction = true;
                                                }
                                            }

                                            if (hasFunction) {
                                                baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                            } else {
                                                if (locationBean != null) {
                                                    showLoading();
                                                    String location = locationBean.getLongitude() + "|" + locationBean.getLatitude();
                                                    presenter.userBargainV2(productId, getRoomId(), location);
                                                } else {
                                                    initMap();
                                                }
                                            }
                                        }
                                    } else {
                                        if (locationBean != null) {
                                            showLoading();
                                            String location = locationBean.getLongitude() + "|" + locationBean.getLatitude();
                                            presenter.userBargainV2(productId, getRoomId(), location);
                                        } else {
                                            initMap();
                                        }
                                    }
                                } else if (name.equalsIgnoreCase("发起还价") || name.equalsIgnoreCase("再次发起")) {
                                    // Starting a room is blocked by any function text containing
                                    // "开启还价房间", and direct buying by any containing "直购".
                                    if (bean.getData().getFunction().contains("开启还价房间")) {
                                        baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                    } else {
                                        doCounterOff();
                                    }
                                } else if (name.equalsIgnoreCase("原价购买")) {
                                    if (bean.getData().getFunction().contains("直购")) {
                                        baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                    } else {
                                        if (couponBeanData == null) {
                                            return;
                                        }
                                        if (couponBeanData.getStock() <= 0) {
                                            DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                                            return;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", productId);
                                        bundle.putInt("shopType", shopType);
                                        NavigationUtils.navigationToGroupCouponConfirmOrderActivity(mActivity, bundle);
                                    }
                                }
                            }
                        }
                    } else {
                        DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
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

    private void doCounterOff() {
        // Needs the coupon detail and stock above zero, then opens the room-creation order screen
        // with roomType 0, the sku and the first store when one exists.
        if (couponBeanData == null) {
            return;
        }
        if (couponBeanData.getStock() <= 0) {
            DialogInstance.showToastDialog(mActivity, "库存不足", 0);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putString("skuId", couponBeanData.getSkuId() + "");
        bundle.putInt("shopType", shopType);
        bundle.putInt("roomType", 0);
        bundle.putInt("skuId", skuId);
        if (couponBeanData.getStores() != null && couponBeanData.getStores().size() > 0) {
            bundle.putInt("shopId", couponBeanData.getStores().get(0).getId());
        }
        bundle.putString("skuInfo", "");
        NavigationUtils.navigationToGroupCouponConfirmOrderActivityV3(mActivity, bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The storage grant saves the poster kept in mBitmapSave; a denial leaves it unsaved
        // without a message.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            if (verifyPermissions(grantResults)) {
                //获取相关权限
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        } else if (requestCode == MainActivity.LOCATION_REQUEST_CODE) {
            // A location denial explains that helping has a distance limit and offers the app
            // settings; a grant opens the room whose bundle was saved before asking.
            if (!verifyPermissions(grantResults)) {
                LogUtils.d("test", "LOCATION_REQUEST_CODE 没有权限");

                DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "您还没有开启定位权限，帮TA还价有距离限制，需要使用您的位置信息，建议您开启定位权限之后再操作", "取消", "去开启", false, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedLeft() {

                    }

                    @Override
                    public void ClickedRight() {
                        Utils.toSelfSetting(mActivity);
                    }

                    @Override
                    public void onShowChange(boolean isChecked) {

                    }

                });
            } else {
                NavigationUtils.navigationToFlashShotDetailsActivity(mContext, roomBundle);
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // Every result must be a grant; an empty array counts as granted, since the loop never
        // runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        // The coupon detail layout that initView searches for its views.
        return R.layout.activity_flash_shot_coupon_details;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * OkHttp calls these methods on its own threads, not the main thread. onMessage, onFailure and
     * onClosed therefore pass their work to mMessageHandler, which was created with the activity
     * on the main thread. Views are changed only there.
     */
    class WsListener extends WebSocketListener {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.e("test", "onClosed！" + reason);
            // On the main thread, and only while this socket has not been replaced there.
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

        /**
         * Closing is only logged; any reconnect waits for onClosed.
         */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.e("test", "onClosing！" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (mMessageHandler != null) {
                // The flag lets onResume rebuild the socket if the page was paused when the
                // delayed reconnect below ran.
                onFailure = true;
                LogUtils.e("test", "onFailure！");
                Message msg = new Message();
                msg.what = 2;
                // The reconnect goes to the main-thread handler after 2 s as what == 2, which
                // closes and rebuilds the socket unless the page is paused.
                mMessageHandler.sendMessageDelayed(msg, 2000L);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            if (mMessageHandler != null) {
                LogUtils.e("test", intentRoomId + "__客户端收到消息:" + text);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = text;
                // Text frames are forwarded unchanged as what == 1 so that their parsing and all
                // view updates happen on the main thread.
                mMessageHandler.sendMessage(msg);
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
            // The product page joins with types 1 and 4 plus the token frame of type 3; room mode
            // joins with types 1 and 5 for its room. onDestroy's type 2 frame leaves the same
            // target.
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
}
