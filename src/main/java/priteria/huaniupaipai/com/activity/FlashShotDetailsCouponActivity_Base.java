/*
 * Drives a group-coupon detail screen that also runs a bargaining ("counter-offer") room mode.
 * initData reads the product, shop type, room and user ids from the launching Intent and requests
 * the coupon details. With no room id it pages through the product's room list; with a room id it
 * polls that room's details every second. Every presenter response arrives in onRequestSucess,
 * which branches on the bean's runtime type and updates shared fields and views. Two
 * self-reposting Runnables drive the polling through main-thread Handlers; isPause gates them and
 * onDestroy tears them down. The texts written onto buyBtn and submitText act as state, because
 * onClick chooses its action by comparing those labels.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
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
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CouponDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.OtherRoomPeopleAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.AuctionChatListBean;
import priteria.huaniupaipai.com.framework.bean.AuctionDialogLocalRecord;
import priteria.huaniupaipai.com.framework.bean.AuctionProductBean;
import priteria.huaniupaipai.com.framework.bean.AuctionSubscribeInfoBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ProductUserBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.RoomResultBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.QrCodeUtil;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.DialogCouponFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogStoreListFragmentWindow;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as the presenter's CallBackListener and as the single click listener for every wired
 * view. Most fields are view references filled by initView, which must run before any result
 * handler touches a view.
 */
public class FlashShotDetailsCouponActivity_Base extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Request code for the storage-permission prompt raised from the poster's save action;
     * onRequestPermissionsResult matches on this same value before saving mBitmapSave.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    private AppCompatActivity mActivity;
    private LinearLayoutCompat stockLin;
    private TextView stock;
    private RecyclerView goodsDetailsRecycler;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private RelativeLayout commonRightBen;
    private AppCompatImageView imageRight;
    private LinearLayoutCompat collectBtn;
    private LinearLayoutCompat moreBtn;
    private LinearLayoutCompat bottomView;
    private AppCompatImageView collectImage;
    private TextView collectText;
    private LinearLayoutCompat subscribeBtn;
    private AppCompatImageView subscribeImage;
    private TextView subscribeText;
    private TextView buyBtn;
    private RelativeLayout submit;
    private TextView againBtn;
    private LinearLayoutCompat submitLin;
    private AppCompatImageView submitImage;
    private TextView submitText;
    private TextView auctionSingleEarnings;
    private TextView UseStoreCount;
    private AppCompatImageView UseStoreCountImage;
    private AppCompatImageView goodsCover;
    private TextView goodsName;
    private TextView goodsTime;
    private AppCompatImageView couponCollectBtn;
    private AppCompatImageView callPhone;
    private TextView distance;
    private AppCompatImageView locationGo;
    private RecyclerView recyclerCouponDetails;
    private TextView couponTime;
    private TextView UseTime;
    private LinearLayoutCompat ruleLin;
    private TextView ruleText;
    private LinearLayoutCompat ruleBtn;
    private TextView ruleBtnText;
    private ImageView ruleBtnImage;
    private View ruleLine;
    private TextView makeRangeTextView;
    private BaseDialog baseFailDialog;
    private BaseDialog baseSuccessDialog;
    private BaseDialog baseCancelDialog;
    private BaseDialog baseDialog;
    private BaseDialog baseTimeOutDialog;
    private NestedScrollView nestedScrollView;
    private BannerView banner;
    private RelativeLayout bannerNumRel;
    private TextView bannerNum;
    private LinearLayoutCompat roomInfoLin;//房间信息
    private LinearLayoutCompat preSaleLin;
    private TextView preTimeText;
    private TextView auctionSingleEarnings2;
    private TextView roomNo;
    private RelativeLayout auctionOver;//竞拍结束
    private TextView auctionOverPrice;//竞拍结束价格
    private RelativeLayout auctionOve;//竞拍中
    private TextView auctionOverPric;//竞拍中价格
    private CountdownView countdownViewIng;//倒计时
    private TextView title;
    private TextView startPrice;
    private TextView endPrice;
    private TextView marketPrice;
    private TextView startPrice2;
    private TextView endPrice2;
    private TextView marketPrice2;
    private LinearLayoutCompat storeLin;
    private LinearLayoutCompat priceLinMy;
    private LinearLayoutCompat priceLinOther;
    private LinearLayoutCompat isCounterOfferLin;
    private TextView currentPeopleCount;
    private PileLayout currentPileLayout;
    private AppCompatImageView currentPileLayoutRight;
    private RecyclerView currentRecycler;
    private TextView moreRoomBtn;
    private LinearLayoutCompat counterOfferList;
    private LinearLayoutCompat friendLin;
    private AppCompatImageView friendCover;
    private TextView friendName;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private LinearLayoutCompat counterOfferBtn;
    private TextView counterOfferTitle;
    private TextView counterOfferContent;
    private TextView pileLayoutIngTitle;
    private PileLayout pileLayoutIng;
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private LinearLayoutCompat progressLin;
    private TextView currentProgressCount;
    private ProgressBar progressBar;
    private TextView progressPrice1;
    private TextView progressPrice2;
    private TextView progressPrice3;
    private RecyclerView recyclerIng;
    private TextView finishText;
    private RecyclerView recyclerNewUserAdd;
    private BaseDialog showAuctionSuccess;
    private BaseDialog showAuctionFail;
    private RelativeLayout dialogTime;
    private TextView dialogContent;
    private TextView noStock;
    private BaseDialog showAuctionFail2;
    private Bundle intentBundle;
    /**
     * Stays -1 until initData copies the Intent's shopType; it is sent with every coupon-detail,
     * subscription and order request.
     */
    private int shopType = -1;
    private int productId;
    /**
     * Zero when the Intent has no roomId, because Bundle.getInt defaults to 0. Zero selects
     * product mode: room-list paging, the refresh in onResume and the no-stock banner. Any other
     * value selects room mode, which polls that room's details.
     */
    private int intentRoomId;
    /**
     * Compared with userId throughout: equal means the viewer started this room and gets the
     * initiator labels, the progress bar and the cancel menu.
     */
    private int intentUserId;
    private int userId;
    /**
     * Set only by a GroupCouponBean result and null until then; the click paths that read it
     * return early while it is null.
     */
    private GroupCouponBean.Data couponBeanData;
    /**
     * First store of the coupon. It is assigned in the same block that wires couponCollectBtn,
     * callPhone and locationGo, so their click branches only run once it is set.
     */
    private GroupCouponBean.Data.Stores itemBean;
    /**
     * Replaced only by a non-empty ViewStockBean result; an empty result leaves the previous stock
     * list in place.
     */
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private String itemPhone;//商家电话
    private boolean isJoinRoom = false;
    private BaseBooleanBean baseBooleanBean;
    private List<RoomIdBean.RoomList> otherRoomList = new ArrayList<>();
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    /**
     * Starts as the stored userId in initData and is overwritten by an IncomeInfoBean result.
     */
    private int memberId = 0;
    private int currentRoomStatus = 0;
    private AuctionProductBean.Data auctionProductBeanData;
    private AuctionSubscribeInfoBean.Data auctionSubscribeInfoBeanData;
    private NeedPayBondInfo.Data needPayBondInfoData;
    private RoomIdBean.Data roomIdBeanData;
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    private int addressId = -1;
    private boolean needShowDialog;
    private List<AttributeBean.Data> attributeList = new ArrayList<>();
    private List<String> listAuctioningPic = new ArrayList<>();
    private int currentTime = 6;
    private MemberUserBean.DataBean memberUserBeanData;
    private int memberLevelId;
    String resultName = "";
    String resultIcon = "";
    private AuctionAddPeopleAdapterV2 auctionAddPeopleAdapter;
    private ObservableList<AuctionChatListBean> chatList = new ObservableArrayList<>();
    private AuctionDialogLocalRecord auctionDialogLocalRecord;
    private PersonInfoBean.Data personInfoBeanData;
    /**
     * Latest room details from the one-second poll. It stays null in product mode, and the share
     * paths then fall back to the coupon's direct price.
     */
    private ProductRoomInfoDetailsBean.Data roomBean;
    private int returnType = -1;
    private Timer mTimer = new Timer();
    /**
     * Shared by reference with IsCounterOfferAdapterV2. A page-1 result clears it and later pages
     * append to it, so the adapter always reads this same instance.
     */
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList=new ArrayList<>();
    private IsCounterOfferAdapterV2 isCounterOfferAdapter;
    /**
     * Set in onPause and cleared in onResume. The polling Handlers check it and skip their
     * requests while the screen is hidden.
     */
    private boolean isPause;
    private boolean isAuctionFinish;
    private boolean isShowResult;
    /**
     * Backing list of AuctionAddPeopleAdapterV2. Each poll refills it in place so the adapter
     * keeps seeing the same instance.
     */
    private List<SocketRoomDetailsBean.Records> productUserBeanData=new ArrayList<>();
    /**
     * Created in initView together with CounterOffRecordListAdapter, which reads it; the details
     * branch refills it in place.
     */
    private List<SocketRoomDetailsBean.Records> recordsList;

    private CounterOffRecordListAdapter counterOffRecordListAdapter;
    /**
     * Save count returned by saveLayer in the decoration's onDraw, handed back to restoreToCount
     * in onDrawOver of the same frame.
     */
    private int layerId;
    /**
     * Holds the poster bitmap across the runtime permission prompt, so it can still be saved once
     * the grant arrives in onRequestPermissionsResult.
     */
    private Bitmap mBitmapSave;
    private double savePrice;
    private ViewStockBean viewStockBean;

    private Bitmap mBitmap;
    /**
     * Receives the image carried by a code-1014 BaseStringBean result.
     */
    private Bitmap imageBase64;
    private String location;
    private DialogStoreListFragmentWindow storeListDialog;
    private int counterOffType;//1发起人自己 2非加价者

    private List<GroupCouponBean.Data.CouponMeals> couponMealsList=new ArrayList<>();
    private CouponDetailsAdapter couponDetailsAdapter;
    private Object minNumber;
    private DialogCouponFragmentWindowMoreRoom dialogFragmentWindow;
    private DialogFragmentWindowMoreRecord dialogFragmentWindowMoreRecord;
    /**
     * This is the room-list page number. It is set to 1 in initData, advanced by scrolling, and
     * reset to 1 in onResume.
     */
    private int productRoomPage;
    private ProductRoomInfoBean.Data productRoomInfoBeanData;
    private int myIdentity;

    private double finalPrice;
    private double totalIncome;
    private AuctionRecordListAdapter auctionRecordListAdapter;
    private double income;
    private String share_title;
    private String share_pic;
    private String share_contentText;
    private String share_wxLink;
    private String share_h5Link;
    private String qrImage;
    private Bitmap qrBitmap;
    private String inviteCode;
    private int storeId;
    private AddressSingleBean.Data addressSingleBeanData;
    private int shotStatus=-1;
    private Boolean isPayBond = false;
    private String payBtn = "";//去支付保证金判断用
    private String roomId="-1";
    private String currentAuctionSkuId;
    private String productName;
    private String productPic;
    private String dialogName = "";
    private String dialogPhoneNumber = "";
    private String dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;
    private boolean isCheckH5;
    private int auctionId1;
    private int roomUserVoListLength;
    private boolean isGoSettingPassword;

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        // Passing this makes the activity the presenter's callback target, which routes responses
        // into onRequestSucess, onError and onOver.
        return new FlashShotDetailsPresenter(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initData; without it EventBus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Both polling loops re-post themselves through these Handlers every second, so removing
        // the pending callbacks is what ends them once the screen is gone.
        if (mRefreshHandlers!=null){
            mRefreshHandlers.removeCallbacks(refreshRunnable);
        }
        if (mRefreshAddHandlers!=null){
            mRefreshAddHandlers.removeCallbacks(mRunnable);
        }
        if (mTimer!=null){
            mTimer.cancel();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Only the Handler callbacks check this flag. The runnables keep re-posting while paused,
        // so requests resume within a second of onResume without restarting the loops.
        isPause=true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;
        // Product mode refreshes the room list from page 1 on every resume. The page-1 branch in
        // onRequestSucess clears the old rows before appending, so the list is rebuilt rather than
        // duplicated.
        if (intentRoomId==0){
            productRoomPage=1;
            presenter.getProductRoomInfo(productId, productRoomPage,10);
        }
    }



    public int getProductId() {
        return productId;
    }

    public int getShopType() {
        return shopType;
    }



    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * Runs the setup in a fixed order: register for events, hand the presenter its context, read
     * the extras, bind views, request coupon details, then start polling. The whole body sits in
     * one try, so an exception, such as a stored location that is not valid JSON, skips every step
     * after it, including the polling.
     */
    @Override
    protected void initData() {
        try {
            EventBus.getDefault().register(this);
            mActivity=this;
            presenter.initData(mActivity);
            // The extras must be read before initView, because initView passes intentBundle to
            // IsCounterOfferAdapterV2.
            intentBundle=getIntent().getExtras();
            initView();
            // Missing keys read as 0. A missing roomId therefore lands in product mode, and a
            // missing userId only matches a viewer whose stored userId is also 0.
            productId=intentBundle.getInt("productId");
            shopType=intentBundle.getInt("shopType");
            intentRoomId=intentBundle.getInt("roomId");
            intentUserId=intentBundle.getInt("userId");
            userId= SPUtils.getInstance(mActivity).getInt("userId", 0);
            LogUtils.d("test","roomId="+roomId);
            LogUtils.d("test","productId="+productId);
            LogUtils.d("test","shopType="+shopType);
            memberId= SPUtils.getInstance(mActivity).getInt("userId", 0);
            // This map is reused unchanged by every later coupon-detail refresh (subscription,
            // payment and deposit results), so the location captured here is the one that is
            // resent each time.
            queryMap=new HashMap<String, Object>();
            queryMap.put("productId",productId);
            queryMap.put("type",shopType);
            // The stored location is a JSON object holding longitude and latitude strings. When
            // nothing is stored, the request goes out without lon and lat.
            String locationStr=SPUtils.getInstance(mActivity).getString("latitudeInfo","");
            if (!TextUtils.isEmpty(locationStr)){
                JSONObject jsonObject=new JSONObject(locationStr);
                queryMap.put("lon",jsonObject.getString("longitude"));
                queryMap.put("lat",jsonObject.getString("latitude"));
            }

            presenter.getCouponDetailById(queryMap);


            productRoomPage=1;
            // The first run happens on the new Thread. postDelayed then hands every later run to
            // mRefreshAddHandlers, which was created with the activity on the main thread, so from
            // the second tick on, the participant poll runs on the main thread once per second.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mRefreshAddHandlers!=null){
                        mRefreshAddHandlers.sendMessage(new Message());
                        mRefreshAddHandlers.postDelayed(this, 1000);
                    }
                }
            };
            new Thread(mRunnable).start();

            // Room mode starts the detail poll straight away. Product mode first asks for the room
            // list, and the ProductRoomInfoBean branch then decides between showing the grid and
            // starting the poll.
            if (intentRoomId!=0){
                initBtn();
                // The null check keeps at most one detail loop alive. initRoomStatus3 and the
                // inactive-room branch set the field back to null when they stop polling, so a
                // later result can start a fresh loop.
                if (refreshRunnable ==null){
                    refreshRunnable =new Runnable() {
                        @Override
                        public void run() {
                            mRefreshHandlers.sendMessage(new Message());
                            mRefreshHandlers.postDelayed(refreshRunnable, 1000);
                        }
                    };
                    new Thread( refreshRunnable).start();
                }

            }else {
                presenter.getProductRoomInfo(productId,productRoomPage,10);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private Runnable mRunnable;
    /**
     * Any message it receives hides recyclerNewUserAdd. Returning false leaves the message
     * unconsumed, so the Handler's own handleMessage still runs.
     */
    Handler mUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            recyclerNewUserAdd.setVisibility(View.GONE);
            return false;
        }
    });

    /**
     * Each tick asks for page 1 (ten records) of the room named by intentRoomId; the reply is
     * handled by the ProductRoomInfoDetailsBean branch of onRequestSucess.
     */
    Handler mRefreshHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (isPause) {
                return false;
            }
            presenter.getProductRoomInfoDetails(productId, intentRoomId,1,10);
            return false;
        }
    });


    /**
     * Each tick asks for the five latest participants of the product; the ProductUserBean branch
     * swaps them into the list behind recyclerNewUserAdd.
     */
    Handler mRefreshAddHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (isPause) {
                return false;
            }
            presenter.getProductUsers(productId,1,5);
            return false;
        }
    });

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_coupon_details;
    }

    /**
     * Applies the role-specific labels and styles. onClick dispatches on the texts of buyBtn and
     * submitText, so these strings select later actions. The initiator (counterOffType 1) gets
     * "buy at current price" and "ask friends to bargain". Anyone else (type 2) gets "grab at
     * current price" and "help bargain". It touches views, so it must follow initView.
     */
    private void initBtn(){
        LogUtils.d("test","userId="+userId);
        LogUtils.d("test","intentUserId="+intentUserId);
        if (userId==intentUserId) {//我发起的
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
        } else {//非加价者
            counterOffType = 2;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_bb6bd9);
            counterOfferTitle.setText("帮TA还价");
            counterOfferContent.setText("奖励50%还价奖");

            pileLayoutIngTitle.setText("助力TA的人");
            // Only the initiator has a bargain progress bar; the details branch shows it again
            // only when userId matches intentUserId.
            progressLin.setVisibility(View.GONE);
            buyBtn.setText("当前价抢走");
            submitText.setText("帮TA还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner4_9648f2_to_5a52f2_angle45);
            auctionSingleEarnings.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRequestSucess(Object bean) {
        try {
            dismiss();
            // This result follows getMemberInfo, which the GroupCouponBean branch issues. Its
            // invite code is baked into the share QR text by getWxShareApplet, and shareToWx stops
            // before showing the poster while personInfoBeanData is still null.
            if (bean instanceof PersonInfoBean) {
                PersonInfoBean personInfoBean = (PersonInfoBean) bean;
                if (personInfoBean.getData() != null) {
                    personInfoBeanData = personInfoBean.getData();
                    myIdentity = personInfoBeanData.getIdentity();
                    resultName = personInfoBeanData.getUsername();
                    resultIcon = personInfoBeanData.getIcon();
                    inviteCode=personInfoBeanData.getInviteCode();
                    getWxShareApplet();
                }
            } else if (bean instanceof BaseDoubleBean) {
                BaseDoubleBean bean1 = (BaseDoubleBean) bean;
            }else if (bean instanceof UserBargainBean) {
                UserBargainBean userBargainBean= (UserBargainBean) bean;
                // A code of 10000 counts as a successful bargain. After success, submitText shows
                // "already bargained", which matches no onClick branch, so tapping submit again
                // does nothing.
                if (userBargainBean.getCode()==10000){
                    String content;
                    if (userBargainBean.getData()!=null){
                        // The amount comes from the response's makeup range, e.g. a range of 5
                        // shows a "helped bargain down 5 yuan" message in the format
                        // StringUtils.formatDoublePointTwoV2 produces.
                        content="成功助TA还价"+StringUtils.formatDoublePointTwoV2(userBargainBean.getData().getMakeupRange())+"元";
                    }else {
                        content="还价成功";
                    }
                    DialogInstance.showToastDialog(mActivity, content, 2);
                    submitText.setText("已还价");
                    submitText.setTextColor(getResources().getColor(R.color.color_979797));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                }else {
                    // Any other code shows the bargain-failed dialog; all three callbacks are
                    // empty, so closing it changes nothing on this screen.
                    DialogInstance.showCounterOffError(mActivity, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {

                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }

            } else if (bean instanceof ProductUserBean) {
                LogUtils.d("test","ProductUserBean");
                ProductUserBean productUserBean= (ProductUserBean) bean;
                if (productUserBean.getData() != null) {
                    // Refilled in place rather than reassigned, because AuctionAddPeopleAdapterV2
                    // holds this exact list instance.
                    productUserBeanData.clear();
                    productUserBeanData.addAll(productUserBean.getData());
                    auctionAddPeopleAdapter.notifyDataSetChanged();
                }
            }else if (bean instanceof ProductRoomInfoBeanV2) {
                //有自己的房间直接跳转房间详情，没有房间留在原页面中
                ProductRoomInfoBeanV2 productRoomInfoBean= (ProductRoomInfoBeanV2) bean;
                // Reached after a deposit-payment event. If the viewer already owns a room for
                // this product, the room's detail screen opens; otherwise the page stays as it is.
                if (productRoomInfoBean.getData() != null) {
                    ProductRoomInfoBeanV2.Data data=productRoomInfoBean.getData();
                    if (data.getMyRoomId()!=0){
                        //去房间详情
                        Bundle bundle=new Bundle();
                        bundle.putInt("productId",productId);
                        bundle.putInt("shopType",shopType);
                        bundle.putInt("roomId",data.getMyRoomId());
                        bundle.putInt("userId",userId);
                        // A pageCount of 1 makes the opened screen take the room branch of the
                        // ProductRoomInfoBean handler instead of the product-level one.
                        bundle.putInt("pageCount",1);
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                }
            }else if (bean instanceof ProductRoomInfoBean) {
                LogUtils.d("test","-----------ProductRoomInfoBean");
                ProductRoomInfoBean productRoomInfoBean= (ProductRoomInfoBean) bean;
                if (productRoomInfoBean.getData() != null) {
                    // Resets the bottom bar to the product-level layout first; the pageCount test
                    // below then picks the labels.
                    productRoomInfoBeanData=productRoomInfoBean.getData();

                    auctionSingleEarnings.setVisibility(View.VISIBLE);
                    collectBtn.setVisibility(View.VISIBLE);
                    subscribeBtn.setVisibility(View.VISIBLE);
                    moreBtn.setVisibility(View.GONE);
                    bottomView.setVisibility(View.VISIBLE);
                    againBtn.setVisibility(View.GONE);
                    submitLin.setVisibility(View.VISIBLE);
                    auctionOve.setVisibility(View.GONE);
                    auctionOver.setVisibility(View.GONE);
                    // pageCount reads 0 when the Intent lacks it. That path shows "buy at original
                    // price" and "start bargain" and fills the room grid. Any other value starts
                    // the detail poll and applies initBtn's role labels.
                    if (intentBundle.getInt("pageCount")==0){
                        buyBtn.setText("原价购买");
                        submitText.setText("发起还价");
                        submitText.setTextColor(getResources().getColor(R.color.white));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                        if (productRoomInfoBeanData!=null&&productRoomInfoBeanData.getMyRoomId()!=0){
                            submitText.setText("我在还价");
                            auctionSingleEarnings.setVisibility(View.GONE);
                        }

                        //等待还价
                        if (productRoomInfoBeanData.getRoomList()!=null){
                            if (productRoomInfoBeanData.getRoomList().size()>0){
                                // Page 1 replaces the grid contents and later pages append to
                                // them. An empty or missing list hides the grid but keeps the old
                                // rows in memory.
                                if (productRoomPage==1){
                                    isCounterOfferRoomList.clear();
                                }
                                currentRecycler.setVisibility(View.VISIBLE);
                                isCounterOfferRoomList.addAll(productRoomInfoBeanData.getRoomList());
                                counterOfferList.setVisibility(View.GONE);
                                isCounterOfferAdapter.notifyDataSetChanged();
                            }else {
                                currentRecycler.setVisibility(View.GONE);
                            }
                        }else {
                            currentRecycler.setVisibility(View.GONE);
                        }

                    }else {
                        // Same single-loop guard as in initData; the loop uses intentRoomId, so it
                        // polls whichever room id the Intent carried.
                        if (refreshRunnable ==null){
                            refreshRunnable =new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshHandlers.sendMessage(new Message());
                                    mRefreshHandlers.postDelayed(refreshRunnable, 1000);
                                }
                            };
                            new Thread(refreshRunnable).start();
                        }

                        initBtn();
                    }
                }
            }else if (bean instanceof ProductRoomInfoDetailsBean) {
                LogUtils.d("test","ProductRoomInfoDetailsBean");
                ProductRoomInfoDetailsBean  productRoomInfoDetailsBean= (ProductRoomInfoDetailsBean) bean;
                if (productRoomInfoDetailsBean.getData() != null) {
                    roomBean =productRoomInfoDetailsBean.getData();
                    // The roomStatus values handled here are 1 (bargaining in progress) and 3
                    // (finished, further split by resultStatus); any other value counts as
                    // inactive.
                    int roomStatus=roomBean.getRoomStatus();
                    int resultStatus=roomBean.getResultStatus();

                    if (roomStatus==1){//竞拍中
                        auctionOve.setVisibility(View.VISIBLE);
                        auctionOver.setVisibility(View.GONE);
                        auctionOverPric.setText(roomBean.getPrice()+"");

                        //倒计时
                        long millis=StringUtils.getDate(roomBean.getStartDate()).getTime()+roomBean.getAuctionSecond()*1000-System.currentTimeMillis();
                        countdownViewIng.start(millis);
                        // When the countdown runs out locally, the screen switches to the ended
                        // state with resultStatus 2 without waiting for the server.
                        // initRoomStatus3 also stops the polling.
                        countdownViewIng.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                initRoomStatus3(2);
                            }
                        });

                        friendLin.setVisibility(View.GONE);
                        counterOfferList.setVisibility(View.VISIBLE);

                        GlideUtil.loadCircleImage(mActivity, roomBean.getIcon(), R.drawable.icon_default_head_circle, roomUserCover);
                        setName(roomBean.getUserName(),roomUserName);
                        roomNo.setText("房间号："+roomBean.getRoomSn());

                        if (userId==intentUserId){
                            progressLin.setVisibility(View.VISIBLE);
                            // The number of bargains still needed to reach the floor price is the
                            // gap divided by the step, truncated. Price 80, floor 50 and step 5
                            // give 6; price 82 gives 32/5 = 6.4, which shows 6.
                            int makeUp=(int)((roomBean.getPrice().doubleValue()-roomBean.getGuaranteedPrice().doubleValue())/roomBean.getMakeupRange().doubleValue());
                            currentProgressCount.setText("当前还价进度 "+makeUp+"人还价即可抄底");
                            progressPrice1.setText("￥"+StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                            progressPrice2.setText("￥"+StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                            progressPrice3.setText("￥"+StringUtils.formatDoublePointTwoV2(roomBean.getStartPrice()));
                            // Prices are scaled by 100 so cents fit the ProgressBar's int range. A
                            // start price of 100.00 sets the max to 10000, and a current price of
                            // 80.50 sets the progress to 8050.
                            progressBar.setMax((int)(roomBean.getStartPrice().doubleValue()*100));
                            progressBar.setProgress((int)(roomBean.getPrice().doubleValue()*100));
                        }

                        // The initiator gets the more (cancel) menu instead of the share and
                        // subscribe buttons; everyone else gets share and subscribe.
                        if (userId==intentUserId){
                            collectBtn.setVisibility(View.GONE);
                            subscribeBtn.setVisibility(View.GONE);
                            moreBtn.setVisibility(View.VISIBLE);
                        }else {
                            moreBtn.setVisibility(View.GONE);
                            collectBtn.setVisibility(View.VISIBLE);
                            subscribeBtn.setVisibility(View.VISIBLE);
                        }

                        // Refilled in place because CounterOffRecordListAdapter and the
                        // record-dialog check in onClick both read this list.
                        recordsList.clear();
                        recordsList.addAll(roomBean.getRecords());

                        //最新还价列表
                        if (recordsList.size()>0){
                            recyclerIng.setVisibility(View.VISIBLE);
                            counterOffRecordListAdapter.notifyDataSetChanged();
                        }else {
                            recyclerIng.setVisibility(View.GONE);
                        }

                        //最新助力列表

                        peopleCountIng.setText(productRoomInfoDetailsBean.getTotal()+"条");
                        pileLayoutIng.setUrlsV4(recordsList);
                    }else {
                        // resultStatus is passed through so initRoomStatus3 can tell an ended room
                        // from one that someone else took.
                        if (roomStatus==3){//抢购结束
                            initRoomStatus3(resultStatus);
                        }else {
                            // Any other status hides the progress bar and stops polling. Nulling
                            // refreshRunnable lets a later room-list result start a new loop.
                            progressLin.setVisibility(View.GONE);
                            collectBtn.setVisibility(View.VISIBLE);
                            subscribeBtn.setVisibility(View.VISIBLE);
                            moreBtn.setVisibility(View.GONE);
                            mRefreshHandlers.removeCallbacks(refreshRunnable);
                            refreshRunnable =null;
                        }
                    }
                }
            }else if (bean instanceof AttributeBean) {
                AttributeBean attributeBean= (AttributeBean) bean;
                // An empty or missing list keeps the previous attributes.
                if (attributeBean.getData()!=null&&attributeBean.getData().size()>0){
                    attributeList.clear();
                    attributeList.addAll(attributeBean.getData());
                }
            }else if (bean instanceof RoomResultBean) {
                //还价结果在此页面不处理
            }else if (bean instanceof IncomeInfoBean) {//还价收益
                IncomeInfoBean incomeInfoBean= (IncomeInfoBean) bean;
                if (incomeInfoBean.getData()!=null){
                    memberId=incomeInfoBean.getData().getMemberId();
                }
            }else if (bean instanceof GroupCouponBean) {//团购券详情
                GroupCouponBean groupGoodsBean=(GroupCouponBean) bean;
                // Renders the coupon, then asks for member info. Each successful coupon refresh is
                // therefore followed by a member-info request, which rebuilds the QR text with the
                // current invite code.
                if (groupGoodsBean.getData() != null) {
                    couponBeanData =groupGoodsBean.getData();
                    initProductInfo();
                    presenter.getMemberInfo();
                }

            }else if (bean instanceof ProductBean) {//商品详情
                LogUtils.d("test","ProductBean");
                ProductBean productBean= (ProductBean) bean;
                // Redraws from couponBeanData, not from this bean, so it only repeats what the
                // last GroupCouponBean brought.
                if (productBean.getData() != null) {
                    initProductInfo();
                    getWxShareApplet();
                }
            } else if (bean instanceof ViewStockBean) {//查询目前库存
                viewStockBean= (ViewStockBean) bean;
                if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                    if (listStock.size()>0){
                        listStock.clear();
                    }
                    listStock.addAll(viewStockBean.getData());
                }

            }else if (bean instanceof RoomIdBean || bean instanceof NeedPayBondInfo || bean instanceof AuctionProductBean
                    || bean instanceof AuctionSubscribeInfoBean || bean instanceof BaseBooleanBean || bean instanceof PwdAndReturnTypeBean) {
                //这些结果在此页面不处理
            }else if (bean instanceof BaseStringBean) {
                BaseStringBean baseStringBean= (BaseStringBean) bean;
                // Codes are told apart only by value: 1002 toast, 1015 toast then close, 1007 and
                // 10071 flip the subscription toggle and refetch, 1008 refetches, 1009 shows a
                // payment toast and refetches, 1011 clears roomId, 1012 asks for a payment
                // password, and 1014 carries a Base64 image.
                if (baseStringBean.getCode() == 1002) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");
                }else if (baseStringBean.getCode() == 1015) {
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1,
                            new DialogInstance.DialogBtnOnclickListerner() {
                                @Override
                                public void Click() {
                                    finishActivity();
                                }
                            });
                } else if (baseStringBean.getCode() == 1007) {
                    DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                    // The toggle flips at once; the refetch then reapplies it from
                    // getIsSubscription in initProductInfo, where 0 means subscribed.
                    subscribeImage.setSelected(true);
                    subscribeText.setText("已订阅");
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 10071) {
                    DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                    subscribeImage.setSelected(false);
                    subscribeText.setText("订阅");
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 1008) {
                    presenter.getCouponDetailById(queryMap);
                } else if (baseStringBean.getCode() == 1009) {
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1);
                    presenter.getCouponDetailById(queryMap);
                }else if (baseStringBean.getCode() == 1011) {
                    roomId = "";
                }else if (baseStringBean.getCode() == 1012) {
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            try {
                                // Records that the user left for the password screen before
                                // navigation starts.
                                isGoSettingPassword=true;
                                NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }else if (baseStringBean.getCode() == 1014 && baseStringBean.getData() != null) {//Base64图片
                    // On API 26 and later the string is first decoded with java.util.Base64.
                    // imageBase64 is then reassigned from stringToBitmap on every API level, so
                    // that call's result is what remains.
                    String base64 = baseStringBean.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        byte[] base64Bytes = Base64.getDecoder().decode(base64);
                        imageBase64 = BitmapFactory.decodeByteArray(base64Bytes, 0, base64Bytes.length);
                    }
                    imageBase64 = stringToBitmap(base64);
                }
            }else if (bean instanceof PayInfoWx) {
                PayInfoWx payInfoWx= (PayInfoWx) bean;
                // Same missing-payment-password prompt as the BaseStringBean 1012 branch, raised
                // when a WeChat pay request comes back with that code.
                if (payInfoWx.getCode() == 1012) {
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            try {
                                isGoSettingPassword=true;
                                NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }
            }else if (bean instanceof PayInfoAli) {
                PayInfoAli payInfoAli= (PayInfoAli) bean;
                // Same prompt again for the Alipay pay response.
                if (payInfoAli.getCode() == 1012) {
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            try {
                                isGoSettingPassword=true;
                                NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guards against starting a second detail loop: it is checked before a loop is created and
     * nulled whenever polling is stopped.
     */
    private Runnable  refreshRunnable;

    /**
     * Switches the room panel to its finished state, stops polling and hides the initiator-only
     * controls. It reads roomBean, so it must run after a details result, as both callers ensure.
     * Only the initiator keeps the bottom bar. resultStatus 2 gives "pay balance" and "start
     * again" labels; 3 swaps the submit area for againBtn and shows the thank-you amount and the
     * buyer's avatar. Other values leave the labels as they were.
     */
    private void initRoomStatus3(int resultStatus){
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.VISIBLE);
        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
        moreBtn.setVisibility(View.GONE);
        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        progressLin.setVisibility(View.GONE);
        // Without this removal, the loop would keep fetching details and redraw the room as active
        // on the next tick.
        mRefreshHandlers.removeCallbacks( refreshRunnable);
        refreshRunnable =null;
        if (resultStatus==2){//已结束
            finishText.setText("已结束");
            if (userId==intentUserId){
                bottomView.setVisibility(View.VISIBLE);
                buyBtn.setText("支付尾款");
                submitText.setText("再次发起");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            }else {
                bottomView.setVisibility(View.GONE);
            }
        }else if(resultStatus==3){//被抢走
            finishText.setText("被抢走");
            if (userId==intentUserId){
                bottomView.setVisibility(View.VISIBLE);
                // againBtn replaces the submit area; it has its own click branch that starts a new
                // bargain.
                againBtn.setVisibility(View.VISIBLE);
                submitLin.setVisibility(View.GONE);
                counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
                counterOfferTitle.setText("获得抢走商品感谢金");
                counterOfferContent.setText("￥"+roomBean.getThankPrice());

                //显示抢走人头像
                friendLin.setVisibility(View.VISIBLE);
                GlideUtil.loadCircleImage(mActivity, roomBean.getBuyersIcon(), friendCover);
                setName(roomBean.getBuyersUserName(),friendName);
            }else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Masks a user name, keeping its first and last characters. "abcdef" becomes "a***f", "abcd"
     * becomes "a**d", "abc" becomes "a*c", "ab" becomes "a*", and a single character is shown as
     * is. A null or empty name leaves the TextView untouched.
     */
    private void setName(String name,TextView textView){
        if (!TextUtils.isEmpty(name)){
            if (name.length() > 4) {
                textView.setText(name.substring(0, 1) + "***" + name.substring(name.length() - 1));
            } else if (name.length() == 4) {
                textView.setText(name.substring(0, 1) + "**" + name.substring(3, 4));
            } else if (name.length() == 3) {
                textView.setText(name.substring(0, 1) + "*" + name.substring(2, 3));
            } else if (name.length() == 2) {
                textView.setText(name.substring(0, 1) + "*");
            } else if (name.length() == 1) {
                textView.setText(name);
            } else {
                textView.setText(name);
            }
        }

    }

    /**
     * Built once in initData with productId, type and the optional lon and lat; reused by every
     * getCouponDetailById call.
     */
    private Map<String,Object> queryMap;

    @Subscribe
    public void onEvent(Message message) {
        try {
            LogUtils.d("test","FlashShotDetailsActivity");
            if (message.what == EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK) {
                // After a deposit is paid, the V2 room-list request checks whether the viewer now
                // owns a room and, if so, opens it.
                presenter.getProductRoomInfoV2(productId, productRoomPage, 10);
            }else if (message.what == EventBusConstant.WX_PAY_RESULT) {//支付结果回调
                if (message.arg1 == 0) {//支付成功
                    // Payment results only act when payBtn holds the deposit marker; otherwise
                    // both success and failure are ignored here.
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                        presenter.getCouponDetailById(queryMap);
                    }
                } else if (message.arg1 == -1){//支付失败
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                    }
                }
            }else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE) {//图片缓存成功-好友
                // Completes the friend-share flow started by WxFriendShare: the downloaded cover
                // arrives as message.obj and is turned into the share card.
                dismiss();
                shareImageLocal((Bitmap) message.obj);
            }else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL) {//图片缓存失败-好友
                dismiss();
                LogUtils.d("test", "图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mini-program share card. It inflates a layout off-screen, fills in the cover and
     * prices, renders it with createBitmap3 at full screen size, then hands it to ShareUtilsNew
     * with the title, text and both links that shareToWx stored. The end price is the live room
     * price once details have loaded, otherwise the direct price. A share is counted via the
     * presenter after the handoff.
     */
    private void shareImageLocal(Bitmap bitmap) {
        try {
            View cacheView = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView cover = (ImageView) cacheView.findViewById(R.id.cover);
            TextView startPrice = (TextView) cacheView.findViewById(R.id.startPrice);
            TextView endPrice = (TextView) cacheView.findViewById(R.id.endPrice);
            cover.setImageBitmap(bitmap);
            startPrice.setText(couponBeanData.getGuaranteedPrice() + "");
            if (roomBean == null) {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));
            } else {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }
            // A null bitmap aborts before anything is shared or counted.
            Bitmap cache = createBitmap3(cacheView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            }
            LogUtils.d("test", "cache!=null");
            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link, share_wxLink);
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders a view that was never attached. measure with EXACTLY specs forces the given size,
     * layout places it at the origin, and then it is drawn into an ARGB_8888 bitmap. Without
     * measure and layout, getWidth and getHeight would be 0 and createBitmap would throw. At 1080
     * by 2340 pixels the bitmap takes about 10 MB, at 4 bytes per pixel.
     */
    public Bitmap createBitmap3(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode) {
            if (data != null) {
                Bundle extras = data.getExtras();
            }
        }

    }


    /**
     * Fades the top of the participant list. onDraw opens an offscreen layer before the rows are
     * drawn. onDrawOver then paints a vertical gradient in DST_IN mode, which multiplies the rows'
     * alpha by the gradient's, and restores the layer. Rows near the top therefore fade to
     * transparent.
     */
    private void doTopGradualEffect() {
        try {
            Paint mPaint = new Paint();
            Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            //设置画笔相交的模式，只显示重叠部份
            mPaint.setXfermode(mode);
            // The gradient runs from transparent at y=0 to opaque black at y=100. A row pixel at
            // y=50 keeps about half its alpha. CLAMP keeps the paint opaque from 100 to 200, so
            // rows there stay as drawn.
            Shader shader = new LinearGradient(0, 0, 0, 100,
                    new int[]{0, 0xFF000000}, //注意shader只能渲染到 0xFF000000,因为 PorterDuff.Mode.DST_IN 的相交模式值最大为 0xFF000000
                    null, Shader.TileMode.CLAMP);
            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // Saving the layer in onDraw, before RecyclerView draws its children, puts the
                    // rows into the layer that onDrawOver masks.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    // The mode is set again because the end of each onDrawOver clears it, and the
                    // next frame reuses the same Paint.
                    mPaint.setXfermode(mode);
                    mPaint.setShader(shader);
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    mPaint.setXfermode(null);
                    // Returns to the count saved in onDraw, compositing the masked layer onto the
                    // screen; the save and the restore must pair within one frame.
                    c.restoreToCount(layerId);

                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            // The adapter receives productUserBeanData itself, which is why the poll refills that
            // list in place.
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterV2(mActivity, productUserBeanData);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills every product section from couponBeanData: banner, prices, savings, detail images,
     * stock, subscription state, first store, meal list, usable hours and validity. A null
     * couponBeanData returns before touching any view. One outer try means a failure part-way,
     * such as a null time list, leaves every later section unset.
     */
    private void initProductInfo() {
        try {
            if (couponBeanData == null) {
                return;
            }

            String albumPics = couponBeanData.getAlbumPics();
            String pic =couponBeanData.getPic();
            String detailPics =couponBeanData.getDetailPics();
            title.setText(couponBeanData.getName());
            startPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));
            endPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
            // Savings are the direct price minus the guaranteed price, e.g. 100 and 60 give 40,
            // formatted by StringUtils.formatDoublePointTwoV2.
            auctionSingleEarnings.setText(
                    "可省"+StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()-couponBeanData.getGuaranteedPrice())+"元");
            List<String> mListPic = new ArrayList<>();
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(albumPics)) {
                // split takes a regex, so the bar is escaped; "a|b|c" yields three banner images,
                // and a string without a bar becomes a single image.
                if (albumPics.contains("|")) {
                    String temp[] = albumPics.split("\\|");
                    for (int i = 0; i < temp.length; i++) {
                        mListPic.add(temp[i]);
                    }
                } else {
                    mListPic.add(albumPics);
                }
                banner.setAdapter(new BannerAdapter<String>(mListPic) {
                    @Override
                    public void bindTitle(TextView textView, String data) {

                    }

                    @Override
                    public void bindImage(ImageView imageView, String data) {
                        GlideUtil.loadImage(mActivity, data, 0, imageView);
                    }

                    @Override
                    public void onItemClicked(int position, String data) {

                    }
                });
                // The page counter is hidden for a single image; otherwise it starts at "1/N".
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

            if (!TextUtils.isEmpty(pic)) {
                // Only the first segment of pic is kept as the main product image.
                if (pic.contains("|")) {
                    String temp[] = pic.split("\\|");
                    productImage = temp[0];
                } else {
                    productImage = pic;
                }
            }

            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {
                    String temp[] = detailPics.split("\\|");
                    for (int i = 0; i < temp.length; i++) {
                        list.add(temp[i]);
                    }
                } else {
                    list.add(detailPics);
                }

                // A one-column grid stacks the detail images vertically.
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, list, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
            }


            // No stock shows the no-stock banner only in product mode; in room mode the count just
            // reads 0. When stock is positive, the stock row is made visible.
            if (couponBeanData.getStock() <= 0) {
                if (intentRoomId==0){
                    noStock.setVisibility(View.VISIBLE);
                }

                stock.setText("0");
            } else {
                stock.setText(couponBeanData.getStock() + "");
                stockLin.setVisibility(View.VISIBLE);
            }

            // An isSubscription of 0 means subscribed, and the selected state of subscribeImage is
            // what the subscribe click later reads to choose subscribe or cancel.
            if (couponBeanData.getIsSubscription() == 0) {
                subscribeImage.setSelected(true);
                subscribeText.setText("已订阅");
            } else {
                subscribeImage.setSelected(false);
                subscribeText.setText("订阅");
            }

            if (couponBeanData.getStores() != null) {
                if (couponBeanData.getStores().size() > 0) {
                    List<GroupCouponBean.Data.Stores>  storesList=couponBeanData.getStores();
                    UseStoreCount.setText(storesList.size() + "店通用");
                    UseStoreCountImage.setVisibility(View.VISIBLE);
                    itemBean=storesList.get(0);
                    GlideUtil.loadImage(mActivity, itemBean.getStoreLogo(), 0,goodsCover);
                    goodsName.setText(itemBean.getStoreName());
                    goodsTime.setText("营业时间：" + itemBean.getBusinessTime());
                    itemPhone = itemBean.getContactsPhone();
                    couponCollectBtn.setOnClickListener(this);
                    callPhone.setOnClickListener(this);
                    locationGo.setOnClickListener(this);
                    // The distance text comes from StringUtils.setLocationLatLng applied to the
                    // store's location, followed by the store address.
                    distance.setText("距您 "+ StringUtils.setLocationLatLng(mActivity,itemBean.getLocation())+" "+itemBean.getStoreAddress());
                    storeId=itemBean.getId();
                    location=itemBean.getLocation();
                } else {
                    UseStoreCount.setText("");
                    UseStoreCountImage.setVisibility(View.GONE);
                }

            } else {
                UseStoreCount.setText("");
                UseStoreCountImage.setVisibility(View.GONE);
            }

            // An empty or missing meal list leaves the previous meals in the adapter.
            if (couponBeanData.getCouponMeals()!=null&&couponBeanData.getCouponMeals().size()>0){
                couponMealsList.clear();
                couponMealsList.addAll(couponBeanData.getCouponMeals());
                couponDetailsAdapter.notifyDataSetChanged();
            }


            String useTime="";
            // Joins the usable-time ranges with ", " and adds no separator after the last. Two
            // ranges 10:00-14:00 and 17:00-21:00 become "10:00-14:00, 17:00-21:00".
            for (int i=0;i<couponBeanData.getCouponTimes().size();i++){
                GroupCouponBean.Data.CouponTimes couponTimes=(GroupCouponBean.Data.CouponTimes) couponBeanData.getCouponTimes().get(i);
                if (i==couponBeanData.getCouponTimes().size()-1){
                    useTime+=(couponTimes.getStartTime()+"-"+couponTimes.getEndTime());
                }else {
                    useTime+=(couponTimes.getStartTime()+"-"+couponTimes.getEndTime()+", ");
                }
            }

            String useTimeValues="";
            // The joined hours are only shown when getUseTimeValues is non-empty; otherwise the
            // field reads "none".
            if (!TextUtils.isEmpty(couponBeanData.getUseTimeValues())){
                useTimeValues="("+couponBeanData.getUseTimeValues()+")";
                UseTime.setText(useTime);
            }else {
                UseTime.setText("无");
            }

            // The bracketed values have each % replaced by -, so "1%5" shows as "(1-5)" after the
            // validity dates.
            couponTime.setText(couponBeanData.getValidStart()+"至"+couponBeanData.getValidEnd()+useTimeValues.replaceAll("%","-"));
            ruleText.setText(couponBeanData.getPurchaseInstructions());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable t) {

        // Errors only close the loading dialog; the views keep their last state.
        dismiss();
    }


    @Override
    public void onOver() {

        dismiss();
    }


    /**
     * Binds every view and wires the click listeners. It also creates recordsList and the adapters
     * that share lists with fields. It must run after intentBundle is set, because
     * IsCounterOfferAdapterV2 receives it, and before any result handler runs. The store, phone
     * and map listeners are wired later, in initProductInfo.
     */
    private void initView() {
        dialogTime = (RelativeLayout) findViewById(R.id.dialogTime);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        dialogContent = (TextView) findViewById(R.id.dialogContent);
        noStock = (TextView) findViewById(R.id.noStock);
        makeRangeTextView = (TextView) findViewById(R.id.makeRangeTextView);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        banner = (BannerView) findViewById(R.id.banner);

        roomInfoLin = (LinearLayoutCompat) findViewById(R.id.roomInfoLin);
        preSaleLin = (LinearLayoutCompat) findViewById(R.id.preSaleLin);
        preTimeText = (TextView) findViewById(R.id.preTimeText);
        auctionSingleEarnings2 = (TextView) findViewById(R.id.auctionSingleEarnings2);
        roomNo = (TextView) findViewById(R.id.roomNo);
        auctionOver = (RelativeLayout) findViewById(R.id.auctionOver);
        auctionOverPrice = (TextView) findViewById(R.id.auctionOverPrice);

        auctionOve = (RelativeLayout) findViewById(R.id.auctionOve);
        auctionOverPric = (TextView) findViewById(R.id.auctionOverPric);
        countdownViewIng = (CountdownView) findViewById(R.id.countdownViewIng);//倒计时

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
        currentProgressCount = (TextView) findViewById(R.id.currentProgressCount);//当前还价进度
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPrice1 = (TextView) findViewById(R.id.progressPrice1);
        progressPrice2 = (TextView) findViewById(R.id.progressPrice2);
        progressPrice3 = (TextView) findViewById(R.id.progressPrice3);

        recyclerIng = (RecyclerView) findViewById(R.id.recyclerIng);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice2);
        finishText = (TextView) findViewById(R.id.finishText);
        recyclerNewUserAdd = (RecyclerView) findViewById(R.id.recyclerNewUserAdd);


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

        //banner的高度设为屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ConstraintLayout.LayoutParams linearParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = screenWidth;
        banner.setLayoutParams(linearParams);

        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The decoration and adapter attach after the layout manager is set on the same list.
        doTopGradualEffect();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerIng.setLayoutManager(layoutManager);
        recordsList = new ArrayList<>();
        counterOffRecordListAdapter = new CounterOffRecordListAdapter(mActivity,  recordsList, true, null);
        recyclerIng.setAdapter(counterOffRecordListAdapter);

        commonTitle.setText("还价");
        // View.setOnScrollChangeListener exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Below 150 px of scroll, the title background fades in at 0.015 per pixel (40
                    // px gives 0.6) with white icons. At 150 px or more, the background and title
                    // are fully opaque and the icons switch to their dark versions.
                    if (scrollY >= 150) {
                        commonTitle.setAlpha((float) (scrollY * 0.015));
                        imageRight.setBackgroundResource(R.drawable.icon_auction_share_black);
                        imageBack.setBackgroundResource(R.drawable.icon_back_common);
                        titleBg.setAlpha(1);
                        commonTitle.setAlpha(1);
                    } else {
                        titleBg.setAlpha((float) (scrollY * 0.015));
                        commonTitle.setAlpha(0);
                        imageRight.setBackgroundResource(R.drawable.icon_auction_share_white);
                        imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                    }
                }
            });
        }

        recyclerCouponDetails.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
         couponDetailsAdapter = new CouponDetailsAdapter(mActivity, couponMealsList, new CouponDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerCouponDetails.setAdapter(couponDetailsAdapter);

        // The listener below casts this to LinearLayoutManager, which works because
        // GridLayoutManager extends it.
        currentRecycler.setLayoutManager(new GridLayoutManager(mActivity,3));
        isCounterOfferAdapter=new IsCounterOfferAdapterV2(mActivity,isCounterOfferRoomList,intentBundle,false);
        currentRecycler.setAdapter(isCounterOfferAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The next page loads when scrolling stops with the last row visible. With 10
                    // items the last index is 9, so the request fires once
                    // findLastVisibleItemPosition returns 9.
                    int itemCount = recyclerView.getAdapter().getItemCount() - 1;
                    int lastItemPosition = layoutManager2.findLastVisibleItemPosition();
                    int visibleItemCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == itemCount && visibleItemCount > 0 ) {
                        // Throttles repeated end-of-list triggers so a quick series of stops does
                        // not skip several pages.
                        if (Utils.isFastDoubleClick()) {//快速点击
                            return;
                        }
                        // The page counter advances before the request, and onResume resets it
                        // to the first page.
                        productRoomPage++;
                        presenter.getProductRoomInfo(productId,productRoomPage,10);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

    }


    /**
     * Builds the QR code's text from a list-or-room flag, the product id, the shop type and the
     * invite code, adding the room id in room mode. It needs inviteCode from the PersonInfoBean
     * result, and before that result the invite code is embedded as null.
     */
    private void getWxShareApplet() {
        String roomIdUrl="";
        boolean isWhereList=true;
        if (intentRoomId!=0){
            isWhereList=false;
            roomIdUrl="&selectroomId="+getRoomId();
        }
        qrImage="https://h5.shop.example?iswherelist="+isWhereList+"&productId="+productId+"&shopType="+shopType+"&inviteCode="+inviteCode
                +"&intoType=share"+roomIdUrl;
        qrBitmap=QrCodeUtil.createQRCode(qrImage);
    }

    /**
     * Stores the share links, title, text and picture, then opens the poster dialog. With no
     * coupon yet, nothing is stored. Without member info the links are stored but no dialog
     * appears. The poster's start price is the guaranteed price, and its end price is the live
     * room price once details exist, otherwise the direct price.
     */
    private void shareToWx() {
        try {
            if (couponBeanData==null){
                return;
            }
            String roomIdUrl="";
            boolean isWhereList=true;
            if (intentRoomId!=0){
                isWhereList=false;
                roomIdUrl="&selectroomId="+getRoomId();
            }
            share_wxLink="pages/flashshot/flashdetail/flashdetail?iswherelist="+isWhereList+"&productId="+productId+"&shopType="+shopType+"&inviteCode="+inviteCode
                    +"&intoType=share"+roomIdUrl;
            share_h5Link=RequestUrlMap.BaseH5Url+"flashshot/shotDetail?iswherelist="+isWhereList+"&productId="+productId+"&shopType="+shopType+"&inviteCode="+inviteCode
                    +"&intoType=share"+roomIdUrl;
            share_title=couponBeanData.getName();
            share_contentText="星河优选超低价闪拍，不买也能赚！";
            share_pic=couponBeanData.getPic();
            LogUtils.d("test","wxLink="+share_wxLink);
            // The poster shows the member's profile, so the dialog waits until the PersonInfoBean
            // result has arrived.
            if (personInfoBeanData==null){
                return;
            }
            // Covers the case where member info arrived but the QR bitmap was not built.
            if (qrBitmap==null){
                qrBitmap=QrCodeUtil.createQRCode(qrImage);
            }
            String startPriceStr=StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice());
            String endPriceStr;
            if (roomBean==null){
                endPriceStr=StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice());
            }else {
                endPriceStr=StringUtils.formatDoublePointTwoV2(roomBean.getPrice());
            }

            DialogInstance.showShareGoodsPosterCouponDialog(mActivity, personInfoBeanData, couponBeanData, startPriceStr, endPriceStr, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void QQFriendShare(Bitmap shareBitmap) {

                }

                @Override
                public void QQSpaceShare(Bitmap shareBitmap) {

                }

                @Override
                public void WxFriendShare(Bitmap shareBitmap) {
                    // Friend sharing is asynchronous: it downloads the cover and then continues in
                    // onEvent when FLASH_SHOT_DOWN_LOAD_IMAGE arrives.
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                }
                @Override
                public void saveImage(Bitmap shareBitmap) {
                    if (shareBitmap == null) {
                        return;
                    }
                    // Kept in a field so the permission callback can save it if the user grants
                    // access later.
                    mBitmapSave = shareBitmap;
                    if (!CheckComappPermission.checkPermission(mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                    } else {
                        FileUtils.saveBitmap(mActivity, mBitmapSave);
                    }
                }

                @Override
                public void WxSpaceShare(Bitmap shareBitmap) {
                    showLoading();
                    ShareUtilsNew shareUtils = new ShareUtilsNew();
                    // Moments sharing sends the poster bitmap directly, with no download step.
                    shareUtils.share(WechatMoments.NAME,  shareBitmap);
                    presenter.addShareCount();
                }
                @Override
                public void DyFriendShare(Bitmap shareBitmap) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves the room id: the Intent's room first, then the viewer's own room from the room-list
     * result, else 0. In product mode with myRoomId 57 this returns 57; before that result arrives
     * it returns 0.
     */
    public int getRoomId(){
        if (intentRoomId!=0){
            return intentRoomId;
        }
        if (productRoomInfoBeanData==null){
            return 0;
        }else {
            return   productRoomInfoBeanData.getMyRoomId();
        }
    }

    /**
     * Dispatches on the view id. For buyBtn and submit the branch is then chosen by the button's
     * current label, so the text set by initBtn, initRoomStatus3 and the result handlers decides
     * what a tap does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogTime:
                break;

            case R.id.noStock:
                // Only warns when stock is zero or below; the banner is shown only in that case
                // anyway.
                if (couponBeanData==null){
                    return;
                }
                if (couponBeanData.getStock() <= 0) {
                    DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                }
                break;

            case R.id.ruleBtn:
                // ruleLin's visibility is the toggle state; the label and arrow flip between
                // collapse and more rules.
                if (ruleLin.getVisibility()==View.GONE){
                    ruleLin.setVisibility(View.VISIBLE);
                    ruleText.setVisibility(View.VISIBLE);
                    ruleBtnText.setText("收起");
                    ruleBtnImage.setBackgroundResource(R.drawable.icon_top_gray_small);
                }else {
                    ruleLin.setVisibility(View.GONE);
                    ruleText.setVisibility(View.GONE);
                    ruleBtnText.setText("更多规则");
                    ruleBtnImage.setBackgroundResource(R.drawable.icon_bottom_gray);
                }
                break;


            case R.id.storeLin:
                // storeId is non-zero only after a coupon with at least one store has loaded; the
                // dialog is created once and reused for that store.
                if (storeId!=0){
                    if (storeListDialog==null){
                        storeListDialog=new DialogStoreListFragmentWindow(storeId,location);
                    }
                    storeListDialog.show(getSupportFragmentManager(), "test");
                }
                break;

            case R.id.buyBtn:
                if (couponBeanData==null){
                    return;
                }
                // Original-price purchase checks stock before opening the order screen.
                // Grab-at-current-price asks the presenter for the thank-you price.
                // Buy-at-current-price and pay-balance both open the V4 order screen with the
                // label passed as "type".
                if (buyBtn.getText().toString().equalsIgnoreCase("原价购买")) {
                    if (couponBeanData.getStock() <= 0) {
                        DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                        return;
                    }
                    Bundle bundle=new Bundle();
                    bundle.putInt("productId",productId);
                    bundle.putInt("shopType",shopType);
                    NavigationUtils.navigationToGroupCouponConfirmOrderActivity(mActivity,bundle);
                }else if (buyBtn.getText().toString().equalsIgnoreCase("当前价抢走")) {
                    if (roomBean!=null){
                        LogUtils.d("test", "roomBean.getPrice()="+roomBean.getPrice());
                    }
                    presenter.getThankPrice(productId,getRoomId());
                }else if (buyBtn.getText().toString().equalsIgnoreCase("当前价购买")||buyBtn.getText().toString().equalsIgnoreCase("支付尾款")){
                    Bundle bundle=new Bundle();
                    bundle.putInt("productId",productId);
                    bundle.putInt("roomId",getRoomId());
                    bundle.putInt("shopType",shopType);
                    bundle.putString("type",buyBtn.getText().toString());
                    NavigationUtils.navigationToGroupCouponConfirmOrderActivityV4(mActivity,bundle);
                }
                break;


            case R.id.commonBack://返回
                finishActivity();
                break;

            case R.id.submit:
            try {

                // Start-bargain and start-again both go through doCounterOff. Help-bargain calls
                // userBargain, whose UserBargainBean result updates the label. Ask-friends opens
                // the share poster.
                if (submitText.getText().toString().equalsIgnoreCase("发起还价")){
                    doCounterOff();
                }else if (submitText.getText().toString().equalsIgnoreCase("帮TA还价")){
                    showLoading();
                    presenter.userBargain(productId,getRoomId());
                }else if (submitText.getText().toString().equalsIgnoreCase("请朋友还价")){
                    shareToWx();
                }else if (submitText.getText().toString().equalsIgnoreCase("再次发起")){
                    doCounterOff();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            break;

            case R.id.subscribeBtn:
            // The toggle's selected state decides between cancel and subscribe; the reply (code
            // 1007 or 10071) updates the UI and refetches.
            if (subscribeImage.isSelected()) {
                showLoading();
                presenter.cancelSubscribe(productId, shopType);
            } else {
                showLoading();
                presenter.subscribe(productId, shopType);
            }
            break;

            case R.id.moreBtn:
            // Cancelling takes two confirmations: the tips dialog, then a confirm dialog whose
            // right button calls cancelRoom.
            DialogInstance.showCancelCounterOffTips(getSupportFragmentManager(), mActivity, new DialogInstance.DialogOneBtnOnclickListerner() {
                @Override
                public void Click(int calendarNextNextMonthDay) {

                    //取消还价
                    DialogInstance.showCommonTwoBtnCustomDialogV2(mActivity, "确认要取消当前还价？", "就差一点点就可以抄底了，确定要取消吗？取消后帮你还价的朋友将无法获得收益！", "接着还价", "忍痛取消", true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            showLoading();
                            presenter.cancelRoom(productId,getRoomId());
                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }
            });
            break;


            case R.id.collectBtn:
            // Both ids share the same path, so the collect button opens the share poster too.
            case R.id.commonRightBtn://分享
                shareToWx();
                break;

            case R.id.PileLayoutIng:
            case R.id.PeopleCountIngRight:
            case R.id.PeopleCountIng:
                // The record dialog opens only if the latest poll returned records; otherwise a
                // "no bargain records yet" toast is shown.
                if (recordsList.size()>0){
                    //还价记录
                    dialogFragmentWindowMoreRecord= new DialogFragmentWindowMoreRecord(2,1,0,false);
                    dialogFragmentWindowMoreRecord.show(getSupportFragmentManager(), "test2");
                }else {
                    DialogInstance.showToastDialog(mActivity,"暂无还价记录", 0);
                }
                break;

            case R.id.currentPileLayout:
            case R.id.currentPileLayoutRight:
            case R.id.moreRoomBtn:
                // A fresh room-list dialog is created on every tap.
                dialogFragmentWindow = new DialogCouponFragmentWindowMoreRoom();
                dialogFragmentWindow.show(getSupportFragmentManager(), "test");
                break;

            case R.id.callPhone://拨打电话
                DialogInstance.showCallMobileDialog(getSupportFragmentManager(), mActivity, itemPhone, new DialogInstance.DialogOneBtnOnclickListerner() {
                    @Override
                    public void Click(int clickType) {
                        NavigationUtils.navigationToService(mActivity);
                    }
                });
                break;

            case R.id.locationGo://跳转地图
                Bundle bund = new Bundle();
                // Only reachable after initProductInfo has set itemBean and wired this listener.
                bund.putString("location", itemBean.getLocation());
                bund.putString("storeName", itemBean.getStoreName());
                bund.putString("storeAddress", itemBean.getStoreAddress());
                NavigationUtils.navigationToAMapActivity(mActivity, bund);
                break;

            case R.id.couponCollectBtn://跳转商家
            Bundle bundle1 = new Bundle();
            bundle1.putInt("storeId", itemBean.getId());
            NavigationUtils.navigationToMerchantQualificationActivity(mActivity,bundle1);
            break;

            case R.id.againBtn:
            doCounterOff();
            break;
        }
    }

    /**
     * Starts a new bargain by opening the V3 order screen with roomType 0. It needs loaded coupon
     * data and stock above zero. The first store's id is sent as shopId when there is one; skuInfo
     * is sent empty.
     */
    private void doCounterOff() {
        if (couponBeanData==null){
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
        if(couponBeanData.getStores()!=null&&couponBeanData.getStores().size()>0){
            bundle.putInt("shopId",((GroupCouponBean.Data.Stores)couponBeanData.getStores().get(0)).getId());
        }
        bundle.putString("skuInfo", "");
        NavigationUtils.navigationToGroupCouponConfirmOrderActivityV3(mActivity, bundle);
    }

    private String productImage;//商品主图
    /**
     * The permissions requested before saving the poster to storage.
     */
    protected String[] needPermissions2 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saves only for this request code and only when every permission in the result was
        // granted.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            if (verifyPermissions(grantResults)) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }


    /**
     * True only if every entry is PERMISSION_GRANTED; an empty result array passes as granted.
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
