/*
 * Drives a product detail screen where a user starts a price-cutting room, helps someone else's
 * room, or joins a timed bidding round, and it renders whichever state the server reports.
 * Presenter requests answer through onRequestSucess, which picks a branch by the response's
 * runtime type and writes the result into shared fields such as productBeanData, roomBean,
 * listStock and roomIdBeanData before redrawing the views. Per-second loops on main-thread
 * handlers re-query room details and newcomers while the screen is not paused, and a WebSocket is
 * opened once. initView must run before any response arrives, because the adapters and views it
 * binds are what every branch updates. Several clicks decide what to do from the current button
 * label, so label text doubles as state.
 */
package priteria.huaniupaipai.com.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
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
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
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
import priteria.huaniupaipai.com.framework.bean.FreightBean;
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
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.RoomResultBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainBean;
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
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Implements CallBackListener<Object> so the presenter can hand back every kind of response
 * through one entry point, onRequestSucess, with onError and onOver only closing the loading
 * indicator; it also serves as the single click listener for every button wired in initView.
 */
public class FlashShotDetailsActivityV2_Base extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Request code for the storage-permission prompt raised when a share poster is saved;
     * onRequestPermissionsResult compares against the literal 102, so the two values must stay
     * equal.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    /**
     * Extras of the launching intent, assigned in initData just before initView because initView
     * hands this bundle to IsCounterOfferAdapterV2; its "pageCount" entry is read later to choose
     * between room-list mode and in-room mode.
     */
    private Bundle intentBundle;
    private AppCompatActivity mActivity;
    /**
     * Latest room detail from a ProductRoomInfoDetailsBean response, replaced on every poll; it
     * stays null until the first detail arrives, and the share code then falls back to the
     * product's capping price for the end price.
     */
    private ProductRoomInfoDetailsBean.Data roomBean;
    /**
     * Room-list response kept so getRoomId can fall back to the user's own room id when the intent
     * carried no room id.
     */
    private ProductRoomInfoBean.Data productRoomInfoBeanData;
    private int addressId = -1;
    private PersonInfoBean.Data personInfoBeanData;
    private AddressSingleBean.Data addressSingleBeanData;
    private AuctionProductBean.Data auctionProductBeanData;
    private ProductBean.Data productBeanData;
    private MemberUserBean.DataBean memberUserBeanData;
    private AuctionSubscribeInfoBean.Data auctionSubscribeInfoBeanData;
    private BaseBooleanBean baseBooleanBean;
    private NeedPayBondInfo.Data needPayBondInfoData;
    private ViewStockBean viewStockBean;
    private RoomIdBean.Data roomIdBeanData;
    /**
     * Derived from RoomIdBean.payStatus: a status of 1 stores false and any other value stores
     * true.
     */
    private Boolean isPayBond = false;
    private int productId;
    /**
     * Id of the signed-in user from SPUtils "userId" (0 when absent); comparing it with
     * intentUserId decides whether this user owns the room being shown or is helping someone else.
     */
    private int userId;
    /**
     * Owner of the room as passed by the launcher; when it equals userId the owner layout
     * (progress bar, cancel button, invite label) is used.
     */
    private int intentUserId;
    private int roomUserVoListLength;
    /**
     * Room id from the intent; 0 means no room was chosen, which puts the screen into list mode,
     * where initData and onResume fetch the product's rooms instead of polling one room.
     */
    private int intentRoomId;
    private int shopType = -1;
    private int shotStatus = -1;
    /**
     * Auction stage passed to initAuctionProductInfo, which handles values 0 to 5;
     * initUnStartAuction also sets it to 0 or 1, and the timeout dialog resets it to 0.
     */
    private int currentRoomStatus = 0;
    private String productPic;
    private String productImage;
    private String productName;
    /**
     * Starts as the stored user id and is replaced by the member id from IncomeInfoBean when that
     * arrives; initRecord and the result branches compare it with each price record's user id to
     * count own bids and to decide win or loss.
     */
    private int memberId = 0;
    /**
     * Save count returned by Canvas.saveLayer in the list decoration's onDraw and handed back to
     * restoreToCount in onDrawOver of the same frame, so the two calls stay paired.
     */
    private int layerId;
    /**
     * Identity from the personal-info response; initRecord applies a 0.1 income rate when it is 0
     * and 0.5 for any other value.
     */
    private int myIdentity;
    private String inviteCode;
    /**
     * Timer created with the activity and only cancelled in onDestroy.
     */
    private Timer mTimer = new Timer();
    private boolean needShowDialog;
    /**
     * Holds whichever self-rescheduling loop was created last: first the newcomer poll built in
     * initData, then the wait counter built by countDown, which overwrites the reference. The
     * newcomer loop keeps running after that because it re-posts itself through "this", not
     * through this field.
     */
    Runnable mRunnable;
    /**
     * Set by initBtn: 1 for the room owner, 2 for a helper.
     */
    private int counterOffType;
    /**
     * Page number for getProductRoomInfo; reset to 1 in initData and onResume and incremented by
     * the room list's scroll listener. Page 1 replaces the room list, while later pages append to
     * it.
     */
    private int productRoomPage;
    /**
     * Single socket per activity: initSocket only builds one while this is null, and onDestroy
     * cancels it.
     */
    WebSocket mWebSocket;
    private Bitmap mBitmap;
    private String dialogName = "";
    private String dialogPhoneNumber = "";
    private String dialogDetailAddress = "";
    private int dialogDefaultStatus = -1;
    private Bitmap mBitmapSave;
    private String qrImage;
    private Bitmap qrBitmap;
    private String share_contentText;
    private Bitmap imageBase64;
    private String share_pic;
    private String share_title;
    private String share_h5Link;
    private String share_wxLink;
    private boolean isAuctionFinish;
    /**
     * Value from RoomIdBean that is passed unchanged to the matching-timeout dialog.
     */
    private Object minNumber;
    /**
     * Per-SKU stock from the most recent non-empty ViewStockBean; the product is treated as
     * available when any entry has stock above 0, and the first entry is used when a product has
     * no SKU list.
     */
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private boolean isShowResult;
    private boolean isJoinRoom = false;
    /**
     * Rooms other than the joined one that have at least one user; it is cleared at the top of
     * initAuctionProductInfo and shared with otherRoomPeopleAdapter by reference.
     */
    private List<RoomIdBean.RoomList> otherRoomList = new ArrayList<>();
    /**
     * True between onPause and onResume; the poll handlers skip their requests while it is set,
     * but their runnables keep re-posting every second.
     */
    private boolean isPause;

    private int preSaleStatus;
    private boolean isGoSettingPassword;
    /**
     * Joined room id as a string: "-1" before anything is known, set from RoomIdBean, set to "" on
     * response code 1011. It is compared with each room-list entry to exclude the user's own room
     * and parsed with Integer.parseInt for result queries.
     */
    private String roomId = "-1";
    private String currentAuctionSkuId;
    private AuctionDialogLocalRecord auctionDialogLocalRecord;
    private int auctionId1;
    private BaseDialog baseCancelDialog;
    private BaseDialog baseDialog;
    private BaseDialog baseFailDialog;
    private BaseDialog baseSuccessDialog;
    private BaseDialog baseTimeOutDialog;
    private BaseDialog showAuctionFail;
    private BaseDialog showAuctionFail2;
    private BaseDialog showAuctionSuccess;
    private double income;
    private double savePrice;
    /**
     * Counter-offer records of the shown room, cleared and refilled on each detail poll;
     * counterOffRecordListAdapter holds this same list, and the record-count click opens the
     * full-record dialog only when it is non-empty.
     */
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();

    /**
     * Any message, whatever its what value, hides the newcomer list.
     */
    Handler mUserHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            recyclerNewUserAdd.setVisibility(View.GONE);
            return false;
        }
    });

    //定时刷新房间详情
    Handler mRefreshHandlers = new Handler(new Handler.Callback() {
        // Each tick re-reads page 1 (size 10) of the room's details for productId and
        // intentRoomId; the one-second cadence comes from refreshRunnable re-posting itself, and
        // while paused the tick is skipped but the loop keeps running.
        @Override
        public boolean handleMessage(Message msg) {
            if (isPause) {
                return false;
            }
            presenter.getProductRoomInfoDetails(productId, intentRoomId, 1, 10);
            return false;
        }
    });

    //定时刷新新加入的人
    Handler mRefreshAddHandlers = new Handler(new Handler.Callback() {
        // Each tick re-reads the first five newcomers (page 1, size 5), driven by the runnable
        // built in initData; ticks are skipped while paused.
        @Override
        public boolean handleMessage(Message msg) {
            if (isPause) {
                return false;
            }
            presenter.getProductUsers(productId, 1, 5);
            return false;
        }
    });

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1111 comes from countDown once per second. Each tick adds one second and
            // prints it, and every multiple of 60 shows the timeout dialog: for example, going
            // from 119 to 120 gives 120 % 60 == 0, so the dialog appears; at 121 it does not.
            if (msg.what == 1111) {
                //匹配等待计时，每满60秒弹一次超时提示
                waitTimeLong++;
                auctionSingleEarnings.setText(waitTimeLong + "s");
                if (waitTimeLong % 60 == 0) {
                    if (baseTimeOutDialog == null) {
                        // The dialog is built once and then re-shown on later minute marks, so its
                        // button callbacks are the ones captured at the first timeout.
                        baseTimeOutDialog = DialogInstance.showAuctionTimeOutDialog(mActivity, minNumber, new DialogInstance.DialogThreeButtonClick() {
                            @Override
                            public void ClickedOne() {
                                shareToWx();
                            }

                            @Override
                            public void ClickedTwo() {

                            }

                            @Override
                            public void ClickedThree() {
                                // The third button resets the screen to stage 0 locally before
                                // asking the server to leave the room, so the join label shows
                                // even before the leave request answers.
                                currentRoomStatus = 0;
                                initAuctionProductInfo(currentRoomStatus);
                                presenter.outRoom(productId, roomId);
                            }
                        });
                    } else {
                        baseTimeOutDialog.show();
                    }
                }
            }
            return false;
        }
    });

    Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Text arrives from WsListener.onMessage, which runs on OkHttp's thread; going through
            // this handler moves the parsing onto the looper the handler was created on.
            String text = (String) msg.obj;
            try {
                // The messageType is read only when the key exists; malformed JSON or any other
                // exception is printed and swallowed, so a bad frame never ends the socket
                // callback.
                JSONObject jsonObject = new JSONObject(text);
                if (jsonObject.has("messageType")) {
                    jsonObject.getInt("messageType");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });


    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors initData: EventBus was registered there, the socket and both poll loops
        // were started there, and each is stopped here so no handler fires requests into a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebSocket != null) {
            mWebSocket.cancel();

        }
        // Only the refresh loop currently held in refreshRunnable is removed; the other two
        // handlers drop every pending message and callback, which stops the newcomer loop and the
        // wait counter.
        if (mRefreshHandlers != null) {
            mRefreshHandlers.removeCallbacks(refreshRunnable);
            LogUtils.d("test","mRefreshHandlers removeCallbacks");

        }
        if (mRefreshAddHandlers != null) {
            mRefreshAddHandlers.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing does not cancel the loops, it only makes their handlers skip requests until
        // onResume clears the flag.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("test","onResume intentRoomId=" + intentRoomId);
        // In list mode, returning to the screen reloads page 1 of the rooms so the list and the
        // own-room label reflect any change made while away.
        if (intentRoomId == 0) {
            productRoomPage = 1;
            //获取房间
            presenter.getProductRoomInfo(productId, productRoomPage, 10);
        }
        isPause = false;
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

    @Override
    protected void initData() {
        // Registration here pairs with the unregister in onDestroy; onEvent receives payment
        // results and downloaded share images.
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);
        // The extras must be read before initView, because initView passes intentBundle to
        // IsCounterOfferAdapterV2; the ids below are read afterwards, which is safe because
        // initView's listeners read them only when clicked.
        intentBundle = getIntent().getExtras();
        initView();
        productId = intentBundle.getInt("productId");
        shopType = intentBundle.getInt("shopType");
        intentRoomId = intentBundle.getInt("roomId");
        intentUserId = intentBundle.getInt("userId");
        // userId and memberId come from the same preference key, default 0; memberId can later be
        // replaced by the income response.
        userId = SPUtils.getInstance(mActivity).getInt("userId", 0);

        LogUtils.d("test","roomId=" + roomId);
        LogUtils.d("test","productId=" + productId);
        LogUtils.d("test","shopType=" + shopType);

        memberId = SPUtils.getInstance(mActivity).getInt("userId", 0);

        //获取库存信息
        presenter.viewStock(productId);
        //获取商品信息
        presenter.getProductById(productId, shopType);

        // Starts list paging at the first page for the getProductRoomInfo call in the list-mode
        // branch below.
        productRoomPage = 1;

        //定时刷新数据,新人加入房间
        mRunnable = new Runnable() {
            // The first run happens on the new thread; it sends one message and re-posts itself
            // with a 1000 ms delay, so every later run executes on the looper of
            // mRefreshAddHandlers, giving one newcomer poll per second until onDestroy removes the
            // callbacks.
            public void run() {
                if (mRefreshAddHandlers != null) {
                    mRefreshAddHandlers.sendMessage(new Message());
                    mRefreshAddHandlers.postDelayed(this, 1000);
                }

            }
        };
        // The thread only performs the first run; it ends right after scheduling the next one on
        // the handler.
        new Thread(mRunnable).start();

        // Default shipping text, replaced when a FreightBean with a non-zero fee arrives.
        postageText.setText("包邮");

        // A non-zero room id enters in-room mode: owner or helper buttons are set at once and the
        // one-second room-detail loop starts; otherwise the product's rooms are fetched for list
        // mode.
        if (intentRoomId != 0) {
            //进入房间
            initBtn();
            // The null check keeps a single refresh loop alive; refreshRunnable goes back to null
            // when the room ends, so a later response can start a fresh loop.
            if(refreshRunnable==null) {
                //定时刷新数据
                refreshRunnable = new Runnable() {
                    public void run() {
                        mRefreshHandlers.sendMessage(new Message());
                        mRefreshHandlers.postDelayed(refreshRunnable, 1000);
                    }
                };
                new Thread(refreshRunnable).start();
            }

        } else {
            //获取房间
            presenter.getProductRoomInfo(productId, productRoomPage, 10);
        }

        // Called last; the null guard inside makes the later call from the RoomIdBean branch reuse
        // this same socket.
        initSocket();
    }


    /**
     * Created in doTopGradualEffect over productUserBeanData, which is refilled in place so
     * notifyDataSetChanged shows the new newcomers.
     */
    private AuctionAddPeopleAdapterV2 auctionAddPeopleAdapter;

    /**
     * Every presenter response lands here and is matched by instanceof in a fixed order, so the
     * first matching branch handles it. The whole body sits in one try, so an exception in any
     * branch is printed and the rest of that branch is skipped, leaving the fields it had already
     * assigned.
     */
    @Override
    public void onRequestSucess(Object o) {
        try {
            // The loading indicator is closed before any branch runs, so a branch that shows a
            // dialog is not covered by it.
            dismiss();
            if (o instanceof PersonInfoBean) {
                //获取个人信息
                PersonInfoBean personInfoBean = (PersonInfoBean) o;
                if (personInfoBean.getData() != null) {
                    personInfoBeanData = personInfoBean.getData();
                    // identity, name, icon and invite code are stored before getWxShareApplet,
                    // because the QR content it builds embeds inviteCode.
                    myIdentity = personInfoBeanData.getIdentity();
                    resultName = personInfoBeanData.getUsername();
                    resultIcon = personInfoBeanData.getIcon();
                    inviteCode = personInfoBeanData.getInviteCode();

                    getWxShareApplet();
                }
            } else if (o instanceof BaseDoubleBean) {

            } else if (o instanceof UserBargainBean) {
                //帮他还价
                UserBargainBean baseDoubleBean = (UserBargainBean) o;
                // Code 10000 means the help succeeded: the toast shows the server's makeup range
                // when data is present, then room details are re-read at once instead of waiting
                // for the next poll tick; any other code shows the error dialog.
                if (baseDoubleBean.getCode() == 10000) {
                    String title = "";
                    if (baseDoubleBean.getData() != null) {
                        title = "成功助TA还价" + StringUtils.formatDoublePointTwoV2(baseDoubleBean.getData().getMakeupRange()) + "元";
                    } else {
                        title = "还价成功";
                    }
                    DialogInstance.showToastDialog(mActivity, title, 2);
                    presenter.getProductRoomInfoDetails(productId, intentRoomId, 1, 10);
                } else {
                    DialogInstance.showCounterOffError(mActivity, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void ClickedRight() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }
            } else if (o instanceof ProductUserBean) {
                //获取房间参与人
                ProductUserBean productUserBean = (ProductUserBean) o;
                // Only a non-empty answer replaces the newcomers, so an empty page keeps the
                // previously shown people on screen.
                if (productUserBean.getData() != null && productUserBean.getData().size() > 0) {
                    productUserBeanData.clear();
                    productUserBeanData.addAll(productUserBean.getData());
                    auctionAddPeopleAdapter.notifyDataSetChanged();
                }
            } else if (o instanceof ProductRoomInfoBeanV2) {
                //获取商品当前房间
                ProductRoomInfoBeanV2 productRoomInfoBean = (ProductRoomInfoBeanV2) o;
                if (productRoomInfoBean.getData() != null) {
                    ProductRoomInfoBeanV2.Data roomInfoBean = productRoomInfoBean.getData();
                    // A non-zero own-room id means the user already has a room for this product,
                    // so another detail screen opens for it with pageCount 1, which makes that
                    // screen take the in-room path; this screen stays open underneath.
                    if (roomInfoBean.getMyRoomId() != 0) {
                        //进入房间
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", productId);
                        bundle.putInt("shopType", shopType);
                        bundle.putInt("roomId", roomInfoBean.getMyRoomId());
                        bundle.putInt("userId", userId);
                        bundle.putInt("pageCount", 1);
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                }
            } else if (o instanceof ProductRoomInfoBean) {
                //获取商品房间成功
                ProductRoomInfoBean productRoomInfoBean = (ProductRoomInfoBean) o;
                if (productRoomInfoBean.getData() != null) {
                    productRoomInfoBeanData = productRoomInfoBean.getData();

                    // Resets the bottom bar and panels to the list-mode layout before deciding
                    // which labels to apply.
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


                    LogUtils.d("test", "productRoomInfoBeanData.getMyRoomId()=" + productRoomInfoBeanData.getMyRoomId());

                    // Bundle.getInt returns 0 for a missing key, so any launch without pageCount
                    // is list mode: the buy button becomes the original-price purchase, and the
                    // submit label becomes "发起还价" unless the user already owns a room, in which
                    // case "我在还价" is shown. That label matches none of the submit branches in
                    // onClick, so tapping it does nothing.
                    if (intentBundle.getInt("pageCount") == 0) {
                        buyBtn.setText("原价购买");
                        submitText.setText("发起还价");
                        submitText.setTextColor(getResources().getColor(R.color.white));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);

                        //再判断有没有自己的房间
                        if (productRoomInfoBeanData != null && productRoomInfoBeanData.getMyRoomId() != 0) {
                            //有自己房间
                            submitText.setText("我在还价");
                            auctionSingleEarnings.setVisibility(View.GONE);
                        }
                        //判断可参与房间
                        if (productRoomInfoBeanData.getRoomList() != null) {
                            if (productRoomInfoBeanData.getRoomList().size() > 0) {
                                // Page 1 replaces the room list and later pages append to it; an
                                // empty later page keeps the rooms already shown and only an empty
                                // first page hides the list.
                                if(productRoomPage==1) {
                                    isCounterOfferRoomList.clear();
                                }
                                currentRecycler.setVisibility(View.VISIBLE);
                                isCounterOfferRoomList.addAll(productRoomInfoBeanData.getRoomList());
                                counterOfferList.setVisibility(View.GONE);
                                isCounterOfferAdapter.notifyDataSetChanged();
                            } else {
                                if(productRoomPage==1) {
                                    //没有房间
                                    currentRecycler.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if(productRoomPage==1) {
                                //没有房间
                                currentRecycler.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // In-room mode: start the detail loop if none is running, then apply the
                        // owner or helper labels.
                        if(refreshRunnable==null) {
                            //定时刷新数据
                            refreshRunnable = new Runnable() {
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
            } else if (o instanceof ProductRoomInfoDetailsBean) {
                ProductRoomInfoDetailsBean baseBean = (ProductRoomInfoDetailsBean) o;
                LogUtils.d("test", "房间详情更新");
                // Room status 1 means the price-cutting is running, status 3 means finished with
                // resultStatus giving the outcome, and any other status stops the refresh loop.
                if (baseBean.getData() != null) {
                    roomBean = baseBean.getData();
                    int roomStatus = roomBean.getRoomStatus();
                    int resultStatus = roomBean.getResultStatus();
                    LogUtils.d("test", "roomStatus=" + roomStatus);
                    LogUtils.d("test", "resultStatus=" + resultStatus);


                    if (roomStatus == 1) {
                        //还价中
                        auctionOve.setVisibility(View.VISIBLE);
                        auctionOver.setVisibility(View.GONE);
                        auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                        // End time is start plus the room's auction seconds; for example, a start
                        // at 10:00:00 with 3600 s ends at 11:00:00, and at 10:59:30 the countdown
                        // gets 30000 ms.
                        long sumTime = StringUtils.getDate(roomBean.getStartDate()).getTime() + (roomBean.getAuctionSecond() * 1000);
                        long countDownTime = sumTime - System.currentTimeMillis();

                        countdownViewIng.start(countDownTime);
                        // When the countdown ends, the screen switches itself to the ended layout
                        // (resultStatus 2) without waiting for the next server poll.
                        countdownViewIng.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                initRoomStatus3(2);
                            }
                        });

                        isCounterOfferLin.setVisibility(View.GONE);

                        LogUtils.d("test", "隐藏  抢走的人");
                        friendLin.setVisibility(View.GONE);
                        counterOfferList.setVisibility(View.VISIBLE);

                        GlideUtil.loadCircleImage(mActivity, roomBean.getIcon(), R.drawable.icon_default_head_circle, roomUserCover);
                        setName(roomBean.getUserName(), roomUserName);
                        roomNo.setText("房间号：" + roomBean.getRoomSn());

                        // Only the room owner sees the progress section.
                        if (userId == intentUserId) {
                            progressLin.setVisibility(View.VISIBLE);

                            // The number of helpers still needed is the gap to the floor price
                            // divided by one cut, truncated: price 80, guaranteed 50 and range 5
                            // give (80 - 50) / 5 = 6.
                            int currentIndex = (int) ((roomBean.getPrice().doubleValue() - roomBean.getGuaranteedPrice().doubleValue()) / roomBean.getMakeupRange().doubleValue());

                            //当前还价进度
                            currentProgressCount.setText("当前还价进度 " + currentIndex  + "人还价即可抄底");

                            //设置进度条
                            progressPrice1.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                            progressPrice2.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                            progressPrice3.setText("￥" + StringUtils.formatDoublePointTwoV2(roomBean.getStartPrice()));

                            // The bar works in cents so that prices with decimals fit an int
                            // scale: a start price of 100.00 gives max 10000, and a current price
                            // of 80.00 gives progress 8000.
                            progressBar.setMax((int)(roomBean.getStartPrice().doubleValue()*100));
                            progressBar.setProgress((int)(roomBean.getPrice().doubleValue()*100));
                        }

                        // The owner gets the cancel menu in place of share and subscribe; helpers
                        // keep share and subscribe.
                        if (userId == intentUserId) {
                            collectBtn.setVisibility(View.GONE);
                            subscribeBtn.setVisibility(View.GONE);
                            moreBtn.setVisibility(View.VISIBLE);

                        } else {
                            moreBtn.setVisibility(View.GONE);
                            //帮别人还价
                            collectBtn.setVisibility(View.VISIBLE);
                            subscribeBtn.setVisibility(View.VISIBLE);
                        }

                        // Records are replaced, not appended, on every poll, so the list mirrors
                        // page 1 of the server's records.
                        recordsList.clear();
                        recordsList.addAll(roomBean.getRecords());
                        LogUtils.d("test", "roomBean.getRecords()=" + roomBean.getRecords().size());

                        if (recordsList.size() > 0) {
                            recyclerIng.setVisibility(View.VISIBLE);
                            counterOffRecordListAdapter.notifyDataSetChanged();
                        } else {
                            recyclerIng.setVisibility(View.GONE);
                        }

                        // The count shows the server's total, which can exceed the ten records on
                        // page 1.
                        peopleCountIng.setText(baseBean.getTotal() + "条");

                        //判断当前用户房间是否已经还价了
                        if (baseBean.getData().getBargainStatus() == 2) {
                            // Bargain status 2 greys the button as "已还价"; that label matches no
                            // submit branch, so further taps do nothing.
                            submitText.setText("已还价");
                            submitText.setTextColor(getResources().getColor(R.color.color_979797));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                        }
                    } else if (roomStatus == 3) {
                        //还价完成
                        initRoomStatus3(resultStatus);
                    } else {
                        // Reached for statuses other than 1 and 3: the detail loop is removed and
                        // refreshRunnable cleared, so polling stops until something starts a new
                        // loop.
                        collectBtn.setVisibility(View.VISIBLE);
                        subscribeBtn.setVisibility(View.VISIBLE);
                        moreBtn.setVisibility(View.GONE);
                        mRefreshHandlers.removeCallbacks(refreshRunnable);
                        LogUtils.d("test","mRefreshHandlers removeCallbacks");

                        refreshRunnable = null;
                    }
                }
            } else if (o instanceof FreightBean) {
                //获取运费
                FreightBean freightBean = (FreightBean) o;
                // A fee of 0 is shown as free shipping; any other value is printed as-is.
                if (freightBean.getData() == 0) {
                    postageText.setText("包邮");
                } else {
                    postageText.setText("运费¥" + freightBean.getData() + "元");
                }
            } else if (o instanceof AttributeBean) {
                //获取详情页属性成功
                AttributeBean attributeBean = (AttributeBean) o;
                if (attributeBean.getData() != null) {
                    // Attributes are replaced only by a non-empty list; the parameter dialog
                    // opened from viewParameter reads this list.
                    if (attributeBean.getData() != null && attributeBean.getData().size() > 0) {
                        attributeList.clear();
                        attributeList.addAll(attributeBean.getData());
                    }
                }
            } else if (o instanceof RoomResultBean) {
                RoomResultBean bean = (RoomResultBean) o;
                // Result records are appended; while fewer than the server's total have been
                // gathered only the logging path of initRecord runs, and once the count reaches
                // the total the income is computed.
                if (bean.getData() != null && bean.getData().getPriceRecordPage() != null && bean.getData().getPriceRecordPage().getRecords() != null && bean.getData().getPriceRecordPage().getRecords().size() > 0) {
                    mRecordList.addAll(bean.getData().getPriceRecordPage().getRecords());
                    if (mRecordList.size() < bean.getData().getPriceRecordPage().getTotal()) {

                        initRecord(false);
                    } else {

                        initRecord(true);
                    }

                }
            } else if (o instanceof IncomeInfoBean) {
                IncomeInfoBean bean = (IncomeInfoBean) o;
                if (bean.getData() != null) {
                    // Replaces the preference-based id, so later win/loss and income checks use
                    // the member id from this response.
                    memberId = bean.getData().getMemberId();
                }
            } else if (o instanceof ProductBean) {
                ProductBean bean = (ProductBean) o;
                if (bean.getData() != null) {
                    // Product info is drawn first, then attributes and member info are requested,
                    // because those follow-ups assume the product has loaded.
                    productBeanData = bean.getData();
                    //初始化详情页商品信息
                    initProductInfo();

                    presenter.getAttributeList(productId);

                    presenter.getMemberInfo();

                    //判断是预售商品还是普通商品
                    if (productBeanData.getProductBasicVo() != null) {
                        preSaleStatus = productBeanData.getProductBasicVo().getPresellStatus();
                        // Pre-sale status 2 hides the submit bar and shows the pre-sale time; any
                        // other value restores the submit bar.
                        if (preSaleStatus == 2) {
                            //预售时间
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

                viewStockBean = (ViewStockBean) o;

                // Stock is replaced only when the answer is non-empty, so an empty answer keeps
                // the previous SKU stock.
                if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                    if (listStock.size() > 0) {
                        listStock.clear();
                    }
                    listStock.addAll(viewStockBean.getData());
                }

            } else if (o instanceof RoomIdBean) {
                RoomIdBean roomIdBean = (RoomIdBean) o;
                if (roomIdBean.getData() != null) {
                    roomIdBeanData = roomIdBean.getData();
                    minNumber = roomIdBeanData.getMinNumber();
                    // payStatus 1 stores false in isPayBond and any other value stores true.
                    if (roomIdBeanData.getPayStatus() == 1) {
                        isPayBond = false;
                    } else {
                        isPayBond = true;
                    }
                    if (roomIdBeanData.getAddTime() == null) {
                        waitTimeLong = 0;
                    } else {
                        // Wait time is now in seconds minus the room's add time in seconds,
                        // floored at 0: now 1000 and added at 940 give 60; a clock behind the
                        // server gives 0. A non-numeric add time throws here and the outer catch
                        // skips the rest of this branch.
                        Date date = new Date();
                        long curTime = date.getTime() / 1000;
                        long roomTime = Long.parseLong(roomIdBeanData.getAddTime());
                        waitTimeLong = curTime - roomTime;
                        waitTimeLong = waitTimeLong < 0 ? 0 : waitTimeLong;
                    }

                    // A null room id means the user is in no room, so the join state is drawn;
                    // otherwise the socket is ensured, a finished room (status 3 or 4) fetches its
                    // result records, and the stage layout is drawn.
                    if (roomIdBeanData.getRoomId() == null) {
                        //未参与任何房间
                        isJoinRoom = false;
                        initUnStartAuction();
                    } else {
                        //参与过房间
                        roomId = roomIdBeanData.getRoomId();
                        isJoinRoom = true;
                        initSocket();//连接websocket
                        if (roomIdBeanData.getRoomStatus() != null) {
                            currentRoomStatus = roomIdBeanData.getRoomStatus();
                            //查询单个房间结果
                            if (currentRoomStatus == 1 || currentRoomStatus == 2) {

                            } else if (currentRoomStatus == 3) {
                                presenter.getRoomResult(3, Integer.parseInt(roomId), 1, 10, true);
                            } else if (currentRoomStatus == 4) {
                                presenter.getRoomResult(4, Integer.parseInt(roomId), 1, 10, true);
                            }
                        }
                        //设置按钮
                        initAuctionProductInfo(currentRoomStatus);
                    }
                }
            } else if (o instanceof NeedPayBondInfo) {
                NeedPayBondInfo bean = (NeedPayBondInfo) o;
                if (bean.getData() != null) {
                    needPayBondInfoData = bean.getData();
                    // An empty room id means a bond must be paid first. If the explanation dialog
                    // was opted out of earlier (isCheckH5), the payment dialog opens directly;
                    // otherwise the explanation dialog comes first and its checkbox sets that
                    // opt-out.
                    if (TextUtils.isEmpty(needPayBondInfoData.getRoomId())) {
                        //需要支付，弹窗
                        LogUtils.d("test", "showBondDialog=" + isCheckH5);
                        if (!isCheckH5) {
                            DialogInstance.showBondDialogV2(getSupportFragmentManager(), mActivity, needPayBondInfoData, new DialogInstance.DialogTwoButtonClickV2() {
                                @Override
                                public void ClickedLeft() {

                                }

                                @Override
                                public void ClickedRight(boolean checked) {
                                    if (checked) {
                                        isCheckH5 = true;
                                    }
                                    DialogInstance.showPayBondDialogV2(getSupportFragmentManager(), mActivity, needPayBondInfoData, new DialogInstance.DialogBondListerner() {
                                        @Override
                                        public void getData(String type, int payType) {
                                            // payBtn marks that the next WeChat payment result
                                            // belongs to the bond, so onEvent shows bond success
                                            // or failure only after this point.
                                            payBtn = "toCreateearnest";
                                            boolean isLiShi = false;
                                            boolean isYuE = false;
                                            boolean isWeiXin = false;
                                            boolean isZhiFuBao = false;
                                            boolean isBaoZhengJin = false;
                                            // The type string lists chosen funding sources by
                                            // digit and each flag uses contains: "34" sets balance
                                            // and WeChat, and "135" sets experience money, balance
                                            // and Alipay; digits may appear in any order.
                                            if (type.contains("1")) {
                                                //是否体验金
                                                isLiShi = true;
                                            }
                                            if (type.contains("3")) {
                                                //是否余额
                                                isYuE = true;
                                            }
                                            if (type.contains("2")) {
                                                //是否保证金
                                                isBaoZhengJin = true;
                                            }

                                            if (type.contains("5")) {
                                                //是否支付宝支付
                                                isZhiFuBao = true;
                                            }


                                            if (type.contains("4")) {
                                                //是否微信支付

                                                isWeiXin = true;
                                            }

                                            Map<String, Object> params = new HashMap<>();
                                            params.put("productId", productId);
                                            params.put("skuId", currentAuctionSkuId);
                                            params.put("deviceType", 0);
                                            params.put("isExperience", isLiShi);
                                            params.put("isDeposit", isBaoZhengJin);
                                            params.put("isBalance", isYuE);

                                            params.put("isWeChat", isWeiXin);
                                            params.put("isAliPay", isZhiFuBao);

                                            // payType 0, 1 and 2 pick the plain, Alipay and WeChat
                                            // order calls; any other value sends no request,
                                            // although the price records are still cleared below.
                                            if (payType == 0) {
                                                presenter.createNestV2(params);
                                            } else if (payType == 1) {
                                                presenter.createNestALiV2(params);
                                            } else if (payType == 2) {
                                                presenter.createNestWxV2(params);
                                            }
                                            mRecordList.clear();
                                        }
                                    });
                                }

                                @Override
                                public void onShowChange(boolean isShow) {

                                }
                            });
                        } else {
                            // Same payment handling as the inner callback above, used when the
                            // explanation dialog is skipped.
                            DialogInstance.showPayBondDialogV2(getSupportFragmentManager(), mActivity, needPayBondInfoData, new DialogInstance.DialogBondListerner() {
                                @Override
                                public void getData(String type, int payType) {
                                    payBtn = "toCreateearnest";
                                    boolean isLiShi = false;
                                    boolean isYuE = false;
                                    boolean isWeiXin = false;
                                    boolean isZhiFuBao = false;
                                    boolean isBaoZhengJin = false;
                                    if (type.contains("1")) {
                                        //是否体验金
                                        isLiShi = true;
                                    }
                                    if (type.contains("3")) {
                                        //是否余额
                                        isYuE = true;
                                    }
                                    if (type.contains("2")) {
                                        //是否保证金
                                        isBaoZhengJin = true;
                                    }

                                    if (type.contains("5")) {
                                        //是否支付宝支付
                                        isZhiFuBao = true;
                                    }


                                    if (type.contains("4")) {
                                        //是否微信支付

                                        isWeiXin = true;
                                    }

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("productId", productId);
                                    params.put("skuId", currentAuctionSkuId);
                                    params.put("deviceType", 0);
                                    params.put("isExperience", isLiShi);
                                    params.put("isDeposit", isBaoZhengJin);
                                    params.put("isBalance", isYuE);

                                    params.put("isWeChat", isWeiXin);
                                    params.put("isAliPay", isZhiFuBao);

                                    if (payType == 0) {
                                        presenter.createNestV2(params);
                                    } else if (payType == 1) {
                                        presenter.createNestALiV2(params);
                                    } else if (payType == 2) {
                                        presenter.createNestWxV2(params);
                                    }
                                    mRecordList.clear();
                                }
                            });
                        }

                    } else {
                        // A room id here means the bond is already covered, so stale records are
                        // dropped and the room is re-queried.
                        mRecordList.clear();
                        //重新刷新房间信息
                        presenter.getRoomIdV2(productId);
                    }

                }
            } else if (o instanceof AuctionProductBean) {
                //初始竞拍商品信息
                AuctionProductBean bean = (AuctionProductBean) o;
                if (bean.getData() != null) {
                    auctionProductBeanData = bean.getData();
                }
            } else if (o instanceof AuctionSubscribeInfoBean) {
                //初始竞拍预约信息
                AuctionSubscribeInfoBean bean = (AuctionSubscribeInfoBean) o;
                if (bean.getData() != null) {
                    auctionSubscribeInfoBeanData = bean.getData();
                    if (shotStatus == 0) {
                        if (auctionSubscribeInfoBeanData.getBook().getCount() > 0) {
                            auctionSubscribeInfoBeanData.getBook().getPics();
                            auctionSubscribeInfoBeanData.getBook().getCount();
                        }
                        if (auctionSubscribeInfoBeanData.getNest().getCount() > 0) {
                            auctionSubscribeInfoBeanData.getNest().getPics();
                            auctionSubscribeInfoBeanData.getNest().getCount();
                        }
                    }

                }
            } else if (o instanceof BaseBooleanBean) {
                //获取是否跳h5支付保证金
                baseBooleanBean = (BaseBooleanBean) o;
                // Only code 1013 with non-null data updates the H5 flag; other codes leave the
                // previous choice.
                if (baseBooleanBean.getData() != null && baseBooleanBean.getCode() == 1013) {
                    //跳h5支付
                    isCheckH5 = baseBooleanBean.getData();
                }
            } else if (o instanceof PwdAndReturnTypeBean) {
                //获取支付密码信息
                PwdAndReturnTypeBean bean = (PwdAndReturnTypeBean) o;
                if (bean.getData() != null) {
                    returnType = bean.getData().getReturnType();
                }
            } else if (o instanceof BaseStringBean) {
                BaseStringBean bean = (BaseStringBean) o;
                // Result codes select the follow-up: 1002 toast, 1015 toast then close the screen
                // when dismissed, 1007 and 10071 flip the subscribe state and reload the product,
                // 1008 and 1009 reload, 1011 leaves the room, 1012 asks for a payment password,
                // and 1014 carries a base64 image.
                if (bean.getCode() == 1002) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");
                } else if (bean.getCode() == 1015) {
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                } else if (bean.getCode() == 1007) {
                    // The selected state of subscribeImage is what the subscribe click reads to
                    // choose between subscribe and cancel, so it must flip together with the
                    // label.
                    DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                    subscribeImage.setSelected(true);
                    subscribeText.setText("已订阅");
                    presenter.getProductById(productId, shopType);
                } else if (bean.getCode() == 10071) {
                    DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                    subscribeImage.setSelected(false);
                    subscribeText.setText("订阅");
                    presenter.getProductById(productId, shopType);

                } else if (bean.getCode() == 1008) {
                    presenter.getProductById(productId, shopType);
                } else if (bean.getCode() == 1009) {
                    //支付成功
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1);
                    presenter.getProductById(productId, shopType);
                } else if (bean.getCode() == 1011) {
                    // Leaving clears roomId; the wait counter is removed and reset only when a
                    // runnable has been created.
                    roomId = "";
                    if (mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                        waitTimeLong = 0;
                    }
                } else if (bean.getCode() == 1012) {
                    //缺少支付密码
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void ClickedRight() {
                            try {
                                //去设置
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
                } else if (bean.getCode() == 1014) {
                    if (bean.getData() != null) {
                        String base64 = bean.getData();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            byte[] bytes = Base64.getDecoder().decode(base64);
                            imageBase64 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                        imageBase64 = stringToBitmap(base64);
                    }
                }
            } else if (o instanceof PayInfoWx) {
                PayInfoWx baseBean = (PayInfoWx) o;
                // For WeChat and Alipay order responses only code 1012, a missing payment
                // password, is handled here; isGoSettingPassword records that the user left for
                // the password screen.
                if (baseBean.getCode() == 1012) {
                    //缺少支付密码
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void ClickedRight() {
                            try {
                                //去设置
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
                }
            } else if (o instanceof PayInfoAli) {
                PayInfoAli baseBean = (PayInfoAli) o;
                if (baseBean.getCode() == 1012) {
                    //缺少支付密码
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void ClickedRight() {
                            try {
                                //去设置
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
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Newcomers shown in the fading list; cleared and refilled in place so
     * auctionAddPeopleAdapter, which holds this same list, sees the change.
     */
    private List<SocketRoomDetailsBean.Records> productUserBeanData = new ArrayList<>();
    private int memberLevelId;

    /**
     * Label texts set here are compared literally in onClick: the owner gets "请朋友还价", which opens
     * sharing, and the buy label "当前价购买", while a helper gets "帮TA还价", which sends a bargain, and
     * "当前价抢走", which requests the thank price.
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
     * Errors and completion only close the loading indicator; no retry is scheduled, and the poll
     * loops keep running.
     */
    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();

    }

    private RecyclerView currentRecycler;
    /**
     * Rooms shown in list mode, shared by reference with isCounterOfferAdapter; page 1 replaces it
     * and later pages append.
     */
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private DialogFragmentWindowMoreRoom dialogFragmentWindow;
    private LinearLayoutCompat counterOfferList;
    private IsCounterOfferAdapterV2 isCounterOfferAdapter;
    private TextView moreRoomBtn;
    private DialogFragmentWindowMoreRecord dialogFragmentWindowMoreRecord;
    private AppCompatImageView currentPileLayoutRight;


    /**
     * Switches to the finished panel with the final price and stops the detail loop. Result 2
     * gives the owner "支付尾款" and "再次发起" and hides the bottom bar for others; result 3 shows the
     * owner the thank money and the buyer's masked name. Other values change only the panels
     * above.
     */
    private void initRoomStatus3(int resultStatus) {
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.VISIBLE);
        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
        moreBtn.setVisibility(View.GONE);
        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        progressLin.setVisibility(View.GONE);

        // Clearing refreshRunnable after removal lets a later in-room response start a new loop.
        mRefreshHandlers.removeCallbacks(refreshRunnable);
        LogUtils.d("test","mRefreshHandlers removeCallbacks");

        refreshRunnable = null;
        if (resultStatus == 2) {
            //已结束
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
            //被抢走了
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
                counterOfferContent.setText("￥" + roomBean.getThankPrice());
                GlideUtil.loadCircleImage(mActivity, roomBean.getBuyersIcon(), friendCover);
                setName(roomBean.getBuyersUserName(), friendName);

            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Masks a user name before display: "Alexander" (9 chars) becomes "A***r", "Anna" becomes
     * "A**a", "Tom" becomes "T*m", "Al" becomes "A*", and a one-character name is shown as is; a
     * null or empty name leaves the view's old text.
     */
    private void setName(String name, TextView friendName) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 4) {
                friendName.setText(name.substring(0, 1) + "***" + name.substring(name.length() - 1));
            } else if (name.length() == 4) {
                friendName.setText(name.substring(0, 1) + "**" + name.substring(3, 4));
            } else if (name.length() == 3) {
                friendName.setText(name.substring(0, 1) + "*" + name.substring(2, 3));
            } else if (name.length() == 2) {
                friendName.setText(name.substring(0, 1) + "*");
            } else {
                friendName.setText(name);
            }
        }
    }

    /**
     * Null means no room-detail loop is running; it is set when a loop starts and reset when the
     * room is no longer in progress.
     */
    private Runnable refreshRunnable;
    private List<AttributeBean.Data> attributeList = new ArrayList<>();
    private List<String> listAuctioningPic = new ArrayList<>();

    long countDownTime = 0;
    private int currentTime = 6;
    String resultName = "";
    String resultIcon = "";

    /**
     * Same self-rescheduling pattern as the newcomer poll, but sends message 1111 to mHandler each
     * second; the matching branch removes the previous counter before calling this, so one counter
     * runs at a time.
     */
    private void countDown() {
        //每秒发送一次计时消息
        mRunnable = new Runnable() {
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

    private ObservableList<AuctionChatListBean> chatList = new ObservableArrayList<>();

    /**
     * When true, the bond explanation dialog is skipped and the payment dialog opens directly; set
     * by the dialog's checkbox or by a 1013 response.
     */
    private boolean isCheckH5;

    /**
     * Payment-password return type from PwdAndReturnTypeBean; -1 until that response arrives.
     */
    private int returnType = -1;
    private boolean useCommaFormat;
    /**
     * Price records of the bidding round, shared by reference with auctionRecordListAdapter;
     * initRecord reads index 0 as the final price.
     */
    private ObservableList<RoomIdBean.PriceList> mRecordList = new ObservableArrayList<>();
    private double finalPrice;
    private double totalIncome;

    /**
     * EventBus subscriber for android.os.Message events; each branch is keyed by what, and
     * exceptions are printed so a bad event cannot crash the bus delivery.
     */
    @Subscribe
    public void onEvent(Message message) {
        try {
            LogUtils.d("test","FlashShotDetailsActivity");
            // A paid deposit switches the label to "我在还价", which no submit branch matches.
            if (message.what == EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK) {
                submitText.setText("我在还价");
                auctionSingleEarnings.setVisibility(View.GONE);
            } else if (message.what == 1044) {

            } else if (message.what == EventBusConstant.WX_PAY_RESULT) {
                // arg1 0 shows bond success and reloads the product, -1 shows bond failure, and -2
                // is ignored; both toasts appear only when payBtn was set by the bond dialog.
                int flag = message.arg1;

                if (flag == 0) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                        presenter.getProductById(productId, shopType);
                    }
                } else if (flag == -2) {

                } else if (flag == -1) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                    }
                }
            } else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE) {
                //图片结果回执
                dismiss();
                // The downloaded product image requested by the friend-share callback arrives here
                // as message.obj and is turned into the share card.
                shareImageLocal((Bitmap) message.obj);
            } else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL) {
                dismiss();
                //图片结果回执
                LogUtils.d("test", "图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the WeChat mini-program card: inflates the share layout off-screen, fills the cover
     * and prices, renders it to a screen-sized bitmap, and shares it with the title and links
     * prepared by shareToWx, which must have run first; the share count is reported afterwards.
     */
    private void shareImageLocal(Bitmap bit) {
        try {
            View cache = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView image = cache.findViewById(R.id.cover);
            TextView startPriceLocal = cache.findViewById(R.id.startPrice);
            TextView endPriceLocal = cache.findViewById(R.id.endPrice);
            image.setImageBitmap(bit);
            startPriceLocal.setText(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice() + "");

            // The end price is the room's current price once room details have loaded, otherwise
            // the product's capping price.
            if (roomBean == null) {
                endPriceLocal.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            } else {
                endPriceLocal.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }

            // The detached view has no parent, so it is measured and laid out explicitly at screen
            // size before drawing.
            Bitmap cache2 = createBitmap3(cache, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (cache2 == null) {
                LogUtils.d("test", "cache==null");
                return;
            } else {
                LogUtils.d("test", "cache!=null");
            }

            ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
            shareUtilsNew.shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache2, share_h5Link, share_wxLink);
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the view with EXACTLY specs, lays it out at 0,0 and draws it over white into an
     * ARGB_8888 bitmap: a 1080x2340 screen gives 1080 * 2340 * 4 = 10,108,800 bytes. A zero width
     * or height makes createBitmap throw, which the caller's try absorbs.
     */
    public Bitmap createBitmap3(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reacts when both the request code and the result code equal INTENT_ADDRESS_MANAGER,
        // and the returned extras must be non-null.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode) {
            if (null != data) {
                Bundle bundle = data.getExtras();
            }
        }
    }

    /**
     * The socket sends a ping every 10 seconds and authenticates with the stored token as a header
     * (empty when none is stored); incoming frames are handled by WsListener.
     */
    public void initSocket() {
        if (mWebSocket == null) {

            String BaseSocketUrl = RequestUrlMap.BaseSocketUrl;
            String token = SPUtils.getInstance(mActivity).getString("token", "");

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .pingInterval(10, TimeUnit.SECONDS)//设置 10 秒的 ping 包间隔
                    .build();

            Request request2 = new Request.Builder().addHeader("token", token).url(BaseSocketUrl).build();
            WsListener listener = new WsListener();
            mWebSocket = okHttpClient.newWebSocket(request2, listener);

        }
    }

    /**
     * Product-level messages accept only types 1, 2 and 6, and other types are dropped silently.
     * productId 12 with type 1 sends {"messageType":1,"productId":12} with a space after the
     * opening brace.
     */
    public void sendMessage(int messageType, int productId) {

        if (mWebSocket != null && (messageType == 1 || messageType == 2 || messageType == 6)) {
            String msg = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "}";
            mWebSocket.send(msg);

        }

    }

    /**
     * Room-level messages accept only types 3, 4 and 7; type 3, product 12 and room 7 send
     * {"messageType":3,"productId":12,"roomId":7}.
     */
    public void sendMessage(int messageType, int productId, int roomId) {

        if (mWebSocket != null && (messageType == 3 || messageType == 4 || messageType == 7)) {
            //房间内通讯
            String msg = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + ",\"roomId\":" + roomId + "}";
            mWebSocket.send(msg);

        }

    }

    /**
     * Only type 5 is sent, carrying the stored token inside the JSON body.
     */
    public void sendMessage(int messageType) {

        if (mWebSocket != null && messageType == 5) {


            String msg = "{ \"messageType\":" + messageType + ",\"token\":\"" + SPUtils.getInstance(mActivity).getString("token", "") + "\"}";
            mWebSocket.send(msg);

        }

    }

    /**
     * Binary frames go out only when the socket exists; otherwise the call does nothing.
     */
    public void send(ByteString text) {
        if (mWebSocket != null) mWebSocket.send(text);

    }

    /**
     * Requests an orderly close with the given code and reason; the reference is kept, so
     * initSocket will not build a new socket afterwards.
     */
    public void disconnect(int code, String reason) {
        if (mWebSocket != null) mWebSocket.close(code, reason);
    }

    /**
     * OkHttp calls these methods on its own threads, so text frames are forwarded to
     * mMessageHandler instead of touching views here; close, failure and binary frames are only
     * logged.
     */
    class WsListener extends WebSocketListener {

        private int userId;
        private double price;
        private int roomId;

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.e("test", "onClosed！" + reason);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.e("test", ("onClosing！" + reason));
        }


        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            super.onFailure(webSocket, t, response);
            LogUtils.e("test", ("onFailure！"));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);

            LogUtils.e("test", ("客户端收到消息:" + text));
            Message message = new Message();
            message.what = 1;
            message.obj = text;
            // what is set to 1, but the handler ignores it and reads only obj.
            mMessageHandler.sendMessage(message);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);

            LogUtils.e("test", ("客户端收到消息onMessage:" + bytes.toString()));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            LogUtils.e("test", "连接成功！" + response.toString());
        }
    }

    /**
     * Fades the top edge of the newcomer list and attaches its adapter; because the adapter is set
     * here, initView must call this before any newcomer response calls notifyDataSetChanged.
     */
    private void doTopGradualEffect() {
        try {
            final Paint mPaint = new Paint();
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The gradient runs from transparent at y 0 to opaque at y 100 and clamps beyond that,
            // so in the 200 px rectangle drawn later the lower half leaves the items unchanged.
            final LinearGradient linearGrad = new LinearGradient(0, 0, 0, 100, new int[]{Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP);

            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // Items are drawn into an offscreen layer opened here, so the gradient in
                    // onDrawOver can mask them without affecting what lies behind the list.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    // DST_IN keeps the layer's pixels scaled by the gradient's alpha: fully hidden
                    // at the top, half visible at y 50, fully visible from y 100.
                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    mPaint.setShader(linearGrad);
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    // The xfermode is reset before restoreToCount, so the layer is composited back
                    // with normal blending rather than DST_IN.
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterV2(mActivity, productUserBeanData);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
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
     * Prefers the room id from the intent; in list mode it falls back to the user's own room from
     * the room-list response, and returns 0 when that response has not arrived yet.
     */
    public int getRoomId() {
        if (intentRoomId != 0) {
            return intentRoomId;
        } else {
            if (productRoomInfoBeanData == null) {
                return 0;
            } else {
                if (productRoomInfoBeanData != null) {
                    return productRoomInfoBeanData.getMyRoomId();
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * With isShowResult false this only logs. With true it counts records made by memberId and
     * takes record 0's price as finalPrice; income is count times one makeup range times the rate,
     * so 3 own records, a range of 2.0 and identity 1 give 3 * 2.0 * 0.5 = 3.0, or 0.6 with
     * identity 0.
     */
    private void initRecord(boolean isShowResult) {
        LogUtils.e("test", "是否加价完毕并显示结果=" + isShowResult);
        LogUtils.e("test", "mRecordList=" + mRecordList.size());
        if (isShowResult) {
            try {

                int currentTotalIncome = 0;
                totalIncome = 0;
                for (int i = 0; i < mRecordList.size(); i++) {
                    if (memberId == mRecordList.get(i).getUserId()) {
                        currentTotalIncome++;
                    }
                    if (i == 0) {
                        finalPrice = mRecordList.get(i).getPrice();
                    }
                }

                if (productBeanData != null) {
                    // Income stays 0 when the product has not loaded.
                    totalIncome = currentTotalIncome * productBeanData.getAuctionProductBasicVo().getMakeupRange() * (myIdentity == 0 ? 0.1 : 0.5);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the product header from productBeanData and returns early when it or its basic info is
     * missing. The saving shown is capping minus guaranteed price, so 199 and 99 pass 100.0 to the
     * formatter for both saving labels.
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
            startPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            endPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
            auctionSingleEarnings.setText("可省" + StringUtils.formatDoublePointTwoV2((productBeanData.getAuctionProductBasicVo().getCappingPrice() - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice())) + "元");

            auctionSingleEarnings2.setText("可省" + StringUtils.formatDoublePointTwoV2((productBeanData.getAuctionProductBasicVo().getCappingPrice() - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice())) + "元");

            List<String> mListPic = new ArrayList<>();
            List<String> detailPicList = new ArrayList<>();
            if (!TextUtils.isEmpty(albumPics)) {
                // split takes a regular expression, where a bare | would match the empty string,
                // hence the escaped pipe: "a.jpg|b.jpg" yields two banner pages and the counter
                // "1/2".
                if (albumPics.contains("|")) {
                    String[] split = albumPics.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        mListPic.add(split[i]);
                    }

                } else {
                    mListPic.add(albumPics);
                }

                banner.setAdapter(new BannerAdapter<String>(mListPic) {
                    @Override
                    public void bindImage(ImageView imageView, String s) {
                        GlideUtil.loadImage(mActivity, s, 0.0f, imageView);
                    }

                    @Override
                    public void onItemClicked(int i, String o) {

                    }

                    @Override
                    public void bindTitle(TextView textView, String s) {

                    }
                });
                // A single picture hides the page counter.
                if (mListPic.size() == 1) {
                    bannerNumRel.setVisibility(View.GONE);
                } else {
                    bannerNumRel.setVisibility(View.VISIBLE);
                    bannerNum.setText("1/" + mListPic.size());
                }

                banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The counter shows the reported index over the total and falls back to
                        // "1/total" when the index exceeds the count.
                        if (i <= mListPic.size()) {
                            bannerNum.setText(i + "/" + mListPic.size());
                        } else {
                            bannerNum.setText("1/" + mListPic.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }

            // The first image of the pic field is kept as productImage.
            if (!TextUtils.isEmpty(pic)) {
                if (pic.contains("|")) {
                    String[] split = pic.split("\\|");
                    productImage = split[0];
                } else {
                    productImage = pic;
                }
            }

            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {
                    String[] split = detailPics.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        detailPicList.add(split[i]);
                    }

                } else {
                    detailPicList.add(detailPics);
                }

                GoodsDetailsAdapter goodsDetailsAdapter;
                // Detail pictures are stacked in a single-column grid, one full-width image per
                // row.
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, detailPicList, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //条目点击事件
                    }
                });
                goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
            }

            // Zero or negative stock shows "0"; the no-stock overlay appears only in list mode,
            // while in-room screens keep their normal layout.
            if (productBeanData.getProductBasicVo().getStock() <= 0) {
                if (intentRoomId == 0) {
                    noStock.setVisibility(View.VISIBLE);
                }

                stock.setText("0");
            } else {
                stock.setText(productBeanData.getProductBasicVo().getStock() + "");
                stockLin.setVisibility(View.VISIBLE);
                stockLinLine.setVisibility(View.VISIBLE);
            }

            // A subscription value of 0 is drawn as subscribed; any other value is drawn as not
            // subscribed, and the subscribe click reads the resulting selected state.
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

    //未开始
    private void initUnStartAuction() {
        // Draws the not-yet-joined state. With no start time, or a start time already passed, the
        // join label appears unless every SKU has zero stock ("已抢光"). A future start time sets
        // stage 1 with a grey "未开始" label. With no start time and no stock answer yet, the label
        // is left unchanged.
        if (productBeanData == null) {
            return;
        }
        if (productBeanData.getAuctionProductBasicVo() == null) {
            return;
        }
        if (productBeanData.getAuctionProductBasicVo().getStartTime() == null) {

            //参与闪拍
            if (viewStockBean != null) {
                boolean isHavaGoods = false;
                for (int i = 0; i < listStock.size(); i++) {
                    if (listStock.get(i).getStock() > 0) {
                        isHavaGoods = true;
                        break;
                    }
                }

                if (!isHavaGoods) {
                    submitText.setText("已抢光");
                    submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                    return;
                }
                LogUtils.d("test","参与闪拍11111");
                currentRoomStatus = 0;
                submitText.setText("参与闪拍");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            }
        } else {
            // jiange is the time until the start in ms; a positive value means the round has not
            // started.
            long currentTime = new Date().getTime();
            Date startDate = StringUtils.getDate(productBeanData.getAuctionProductBasicVo().getStartTime());
            if (startDate != null) {
                long jiange = startDate.getTime() - currentTime;
                if (jiange > 0) {
                    currentRoomStatus = 1;
                    int jiange2 = jiange < 86400000 ? -1 : jiange == 86400000 ? 0 : 1;
                    submitText.setText("未开始");
                    submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);

                } else {
                    LogUtils.d("test","参与闪拍2222");
                    // Once the start has passed, a missing stock answer still shows the join
                    // label, while a loaded stock answer with zero stock everywhere shows "已抢光".
                    if (viewStockBean != null) {
                        boolean isHavaGoods2 = false;
                        for (int i = 0; i < listStock.size(); i++) {
                            if (listStock.get(i).getStock() > 0) {
                                isHavaGoods2 = true;
                                break;
                            }
                        }

                        if (!isHavaGoods2) {
                            submitText.setText("已抢光");
                            submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                            return;
                        }
                        currentRoomStatus = 0;
                        //参与闪拍
                        submitText.setText("参与闪拍");
                        submitText.setTextColor(getResources().getColor(R.color.white));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                    } else {
                        //参与闪拍
                        currentRoomStatus = 0;
                        submitText.setText("参与闪拍");
                        submitText.setTextColor(getResources().getColor(R.color.white));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                    }
                }
            }
        }
    }

    //房间状态  type 0未开始  1匹配中  2还价中
    private void initAuctionProductInfo(int type) {
        // Redraws the bidding area for a stage from 0 to 5: it first hides both price panels, the
        // earnings label and the room row and clears otherRoomList, then rebuilds what that stage
        // needs. Exceptions, such as a null list from the server, are printed and leave the view
        // partly drawn.
        try {
            LogUtils.d("test", "shotStatus=" + type);

            auctionOve.setVisibility(View.GONE);
            auctionOver.setVisibility(View.GONE);

            auctionSingleEarnings.setVisibility(View.GONE);
            roomInfoLin.setVisibility(View.GONE);
            otherRoomList.clear();

            submitText.setAlpha(1.0f);

            if (type == 0) {
                //参与闪拍
                LogUtils.d("test","参与闪拍33333");
                submitText.setText("参与闪拍");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                // Other occupied rooms are gathered only when the server reports no room status;
                // rooms matching roomId or with no users are skipped.
                if (roomIdBeanData.getRoomStatus() == null) {
                    //收集本场其他有人的房间
                    if (roomIdBeanData.getRoomList() != null && roomIdBeanData.getRoomList().size() > 0) {
                        for (int i = 0; i < roomIdBeanData.getRoomList().size(); i++) {
                            if (!roomId.equalsIgnoreCase(roomIdBeanData.getRoomList().get(i).getRoomId())) {
                                if (roomIdBeanData.getRoomList().get(i).getUserList() != null && roomIdBeanData.getRoomList().get(i).getUserList().size() > 0) {
                                    otherRoomList.add(roomIdBeanData.getRoomList().get(i));
                                }
                            }
                        }
                    }
                }
                // Once stock has loaded and every SKU is at zero, the join label is replaced by
                // "已抢光".
                if (viewStockBean != null) {
                    boolean isHavaGoods = false;
                    for (int i = 0; i < listStock.size(); i++) {
                        if (listStock.get(i).getStock() > 0) {
                            isHavaGoods = true;
                            break;
                        }
                    }
                    if (!isHavaGoods) {
                        submitText.setText("已抢光");
                        submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                    }
                }
            } else if (type == 1) {
                //匹配中
                if (roomIdBeanData.getUserList().size() > 0) {
                    // Matching stage: user icons are collected, other occupied rooms are listed,
                    // and the wait counter is restarted; removing the old one first keeps a single
                    // counter ticking.
                    listAuctioningPic.clear();
                    for (int i = 0; i < roomIdBeanData.getUserList().size(); i++) {
                        listAuctioningPic.add(roomIdBeanData.getUserList().get(i).getIcon());
                    }
                    if (roomIdBeanData.getUserList().size() > 3) {

                    }
                }

                if (roomIdBeanData.getRoomList() != null && roomIdBeanData.getRoomList().size() > 0) {
                    for (int i = 0; i < roomIdBeanData.getRoomList().size(); i++) {
                        if (!roomId.equalsIgnoreCase(roomIdBeanData.getRoomList().get(i).getRoomId())) {
                            if (roomIdBeanData.getRoomList().get(i).getUserList() != null && roomIdBeanData.getRoomList().get(i).getUserList().size() > 0) {
                                otherRoomList.add(roomIdBeanData.getRoomList().get(i));
                            }
                        }
                    }
                }
                submitText.setText("匹配中");
                auctionSingleEarnings.setVisibility(View.VISIBLE);
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                if (mRunnable != null && mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                countDown();
            } else if (type == 2) {
                //还价中

                if (mRunnable != null && mHandler != null) {
                    // Bidding stage stops the wait counter before drawing prices.
                    mHandler.removeCallbacks(mRunnable);
                }
                if (isJoinRoom) {
                    //显示本场房间
                    roomInfoLin.setVisibility(View.VISIBLE);
                    roomNo.setText("房间号：" + roomId);
                }

                if (roomIdBeanData.getUserList() != null && roomIdBeanData.getUserList().size() > 0) {
                    if (listAuctioningPic.size() == 0) {
                        for (int i = 0; i < roomIdBeanData.getUserList().size(); i++) {
                            listAuctioningPic.add(roomIdBeanData.getUserList().get(i).getIcon());
                        }
                        if (roomIdBeanData.getUserList().size() > 3) {

                        }
                    }

                }

                // The makeup range is handed to the record adapter so it can place the current
                // position.
                auctionRecordListAdapter.setCurrentPosition(productBeanData.getAuctionProductBasicVo().getMakeupRange());

                LogUtils.d("test", "当前价格auctionOverPric.getText().toString()=" + auctionOverPric.getText().toString());
                // The displayed price is parsed back from the view, so it must hold a plain
                // decimal; when it is below the start price it animates up to it. Empty text
                // throws, and the outer catch skips the rest of this stage.
                if (Double.parseDouble(auctionOverPric.getText().toString()) < productBeanData.getAuctionProductBasicVo().getStartPrice()) {
                    LogUtils.d("test", "当前价格比起拍价低=" + auctionOverPrice.getText().toString() + "<" + productBeanData.getAuctionProductBasicVo().getStartPrice());

                    playMoneyAnim(productBeanData.getAuctionProductBasicVo().getStartPrice() + "", auctionOverPric, auctionOverPric.getText().toString());
                } else {
                    LogUtils.d("test", "当前价格比起拍价高=");
                }


                if (roomIdBeanData.getPriceList() != null) {
                    if (roomIdBeanData.getPriceList().size() > 0) {
                        //进行加价
                        double currentPrice = roomIdBeanData.getPriceList().get(0).getPrice();
                        // Comparison is textual, so 12.0 as a double becomes "12.0", which differs
                        // from a displayed "12.00" and still triggers the animation.
                        if (!(currentPrice + "").equalsIgnoreCase(auctionOverPric.getText().toString())) {
                            LogUtils.d("test", "使用当前房间价格 currentPrice=" + currentPrice);
                            playMoneyAnim(currentPrice + "", auctionOverPric, auctionOverPric.getText().toString());
                        } else {
                            LogUtils.d("test", "未使用当前房间价格=");
                        }
                        // Records are appended, not replaced, so a repeated call can add the same
                        // records twice; the bond flow clears the list before re-querying.
                        mRecordList.addAll(roomIdBeanData.getPriceList());

                    } else {
                        LogUtils.d("test","2222");
                        auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getStartPrice()));
                    }
                } else {
                    LogUtils.d("test","3333");
                    auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getStartPrice()));
                }

                initRecord(false);


                auctionOve.setVisibility(View.VISIBLE);
                submitText.setText("加价" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getMakeupRange()) + "元");
                submitText.setTextColor(getResources().getColor(R.color.white));
                auctionSingleEarnings.setVisibility(View.VISIBLE);

                // Expected earning is half of one makeup range, floored at 0: a range of 3.00
                // shows 1.50.
                double count = (productBeanData.getAuctionProductBasicVo().getMakeupRange() * 0.5);
                count = count < 0 ? 0 : count;
                auctionSingleEarnings.setText("预赚" + StringUtils.formatDoublePointTwoV2(count) + "元");
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            } else if (type == 3 || type == 4) {
                // Ended stages 3 and 4 hide the newcomers and redraw the result only when the
                // server has more records than are held locally. The first record's user decides
                // "拍中" or "未拍中", and the local list is replaced; the label then shows "已结束" at
                // half opacity.
                recyclerNewUserAdd.setVisibility(View.GONE);

                if (isJoinRoom) {
                    //显示本场房间
                    roomInfoLin.setVisibility(View.VISIBLE);
                    roomNo.setText("房间号：" + roomId);
                }

                //结果
                if (mRecordList.size() < roomIdBeanData.getPriceList().size()) {
                    if (roomIdBeanData.getPriceList().size() > 0) {
                        if (memberId == roomIdBeanData.getPriceList().get(0).getUserId()) {
                            finishText.setText("拍中");
                        } else {
                            finishText.setText("未拍中");
                        }
                        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomIdBeanData.getPriceList().get(0).getPrice()));
                        mRecordList.clear();
                        mRecordList.addAll(roomIdBeanData.getPriceList());
                        auctionRecordListAdapter.setCurrentPosition(productBeanData.getAuctionProductBasicVo().getMakeupRange());
                    }
                }


                initRecord(true);
                auctionOver.setVisibility(View.VISIBLE);
                submitText.setText("已结束");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitText.setAlpha(0.5f);
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            } else if (type == 5) {
                if (isJoinRoom) {
                    //显示本场房间
                    roomInfoLin.setVisibility(View.VISIBLE);
                    roomNo.setText("房间号：" + roomId);
                }
                //结果
                if (mRecordList.size() < roomIdBeanData.getPriceList().size()) {
                    // Stage 5 uses the same result check but keeps the local records; when none
                    // are newer it shows the first local price, which throws on an empty list and
                    // is absorbed by the outer catch.
                    if (roomIdBeanData.getPriceList().size() > 0) {
                        if (memberId == roomIdBeanData.getPriceList().get(0).getUserId()) {
                            finishText.setText("拍中");
                        } else {
                            finishText.setText("未拍中");
                        }
                        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomIdBeanData.getPriceList().get(0).getPrice()));
                    }
                } else {
                    auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(mRecordList.get(0).getPrice()));
                }

                initRecord(true);

                auctionOver.setVisibility(View.VISIBLE);
                submitText.setText("再来一局");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitText.setAlpha(1f);
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private NestedScrollView nestedScrollView;

    private RelativeLayout auctionOve;
    private RelativeLayout auctionOver;
    private RelativeLayout submit;
    private TextView againBtn;
    /**
     * Current bidding price; its text is parsed back as a number in stage 2, so whatever is
     * written here must remain a parseable decimal.
     */
    private TextView auctionOverPric;
    private TextView auctionOverPrice;
    private TextView startPrice;
    private TextView endPrice;
    private TextView startPrice2;
    private TextView endPrice2;
    private TextView marketPrice;
    private TextView marketPrice2;
    private LinearLayoutCompat priceLinMy;
    private LinearLayoutCompat priceLinOther;
    private TextView pileLayoutIngTitle;
    private PileLayout pileLayoutIng;
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private ProgressBar progressBar;
    private TextView progressPrice1;
    private TextView progressPrice2;
    private TextView progressPrice3;
    private RecyclerView recyclerIng;
    private CountdownView countdownViewIng;
    private BannerView banner;
    private RecyclerView recyclerNewUserAdd;
    private LinearLayoutCompat roomInfoLin;
    private TextView roomNo;
    private AuctionRecordListAdapter auctionRecordListAdapter;
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    private TextView noStock;
    private TextView stock;
    private TextView postageText;
    private RelativeLayout bannerNumRel;
    private RelativeLayout dialogTime;
    private TextView bannerNum;
    private LinearLayoutCompat stockLin;
    private LinearLayoutCompat preSaleLin;
    private TextView preTimeText;
    private TextView auctionSingleEarnings2;
    private TextView auctionSingleEarnings;
    private TextView makeRangeTextView;

    private RecyclerView goodsDetailsRecycler;

    private LinearLayoutCompat bottomView;
    private LinearLayoutCompat submitLin;
    private LinearLayoutCompat collectBtn;
    private LinearLayoutCompat subscribeBtn;
    private AppCompatImageView collectImage;
    private AppCompatImageView subscribeImage;

    private AppCompatImageView submitImage;
    private TextView collectText;
    private TextView subscribeText;
    private TextView submitText;
    private TextView dialogContent;
    private TextView friendName;
    private TextView buyBtn;
    private AppCompatImageView friendCover;
    private TextView finishText;
    private LinearLayoutCompat friendLin;

    private TextView roomUserName;
    private AppCompatImageView roomUserCover;


    private LinearLayoutCompat moreBtn;
    private LinearLayoutCompat viewParameter;
    private TextView title;
    private LinearLayoutCompat counterOfferBtn;
    private TextView counterOfferTitle;
    private TextView counterOfferContent;
    /**
     * Binds every view, wires clicks to this activity, and builds adapters over the shared lists
     * (otherRoomList, mRecordList, isCounterOfferRoomList, recordsList), so later responses only
     * need to mutate those lists and notify.
     */
    private void initView() {
        dialogTime = findViewById(R.id.dialogTime);
        bannerNumRel = findViewById(R.id.bannerNumRel);
        bannerNum = findViewById(R.id.bannerNum);

        dialogContent = findViewById(R.id.dialogContent);

        noStock = findViewById(R.id.noStock);
        makeRangeTextView = findViewById(R.id.makeRangeTextView);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        banner = findViewById(R.id.banner);
        roomInfoLin = findViewById(R.id.roomInfoLin);
        preSaleLin = findViewById(R.id.preSaleLin);
        preTimeText = findViewById(R.id.preTimeText);

        auctionSingleEarnings2 = findViewById(R.id.auctionSingleEarnings2);
        roomNo = findViewById(R.id.roomNo);
        auctionOver = findViewById(R.id.auctionOver);

        auctionOverPrice = findViewById(R.id.auctionOverPrice);
        auctionOve = findViewById(R.id.auctionOve);

        auctionOverPric = findViewById(R.id.auctionOverPric);

        countdownViewIng = findViewById(R.id.countdownViewIng);
        title = findViewById(R.id.title);
        startPrice = findViewById(R.id.startPrice);
        endPrice = findViewById(R.id.endPrice);

        marketPrice = findViewById(R.id.marketPrice);
        startPrice2 = findViewById(R.id.startPrice2);
        endPrice2 = findViewById(R.id.endPrice2);

        marketPrice2 = findViewById(R.id.marketPrice2);

        priceLinMy = findViewById(R.id.priceLinMy);
        priceLinOther = findViewById(R.id.priceLinOther);

        isCounterOfferLin = findViewById(R.id.isCounterOfferLin);

        currentPeopleCount = findViewById(R.id.currentPeopleCount);
        currentPileLayout = findViewById(R.id.currentPileLayout);
        currentPileLayoutRight = findViewById(R.id.currentPileLayoutRight);
        currentRecycler = findViewById(R.id.currentRecycler);
        moreRoomBtn = findViewById(R.id.moreRoomBtn);

        counterOfferList = findViewById(R.id.counterOfferList);
        friendLin = findViewById(R.id.friendLin);
        friendCover = findViewById(R.id.friendCover);
        friendName = findViewById(R.id.friendName);
        roomUserCover = findViewById(R.id.roomUserCover);
        roomUserName = findViewById(R.id.roomUserName);

        counterOfferBtn = findViewById(R.id.counterOfferBtn);
        counterOfferTitle = findViewById(R.id.counterOfferTitle);
        counterOfferContent = findViewById(R.id.counterOfferContent);
        pileLayoutIngTitle = findViewById(R.id.PileLayoutIngTitle);
        pileLayoutIng = findViewById(R.id.PileLayoutIng);
        peopleCountIng = findViewById(R.id.PeopleCountIng);
        peopleCountIngRight = findViewById(R.id.PeopleCountIngRight);
        progressLin = findViewById(R.id.progressLin);

        currentProgressCount = findViewById(R.id.currentProgressCount);

        progressBar = findViewById(R.id.progressBar);
        progressPrice1 = findViewById(R.id.progressPrice1);
        progressPrice2 = findViewById(R.id.progressPrice2);
        progressPrice3 = findViewById(R.id.progressPrice3);
        recyclerIng = findViewById(R.id.recyclerIng);

        // Applies the helper's flag to both market-price labels.
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice2);
        finishText = findViewById(R.id.finishText);

        recyclerNewUserAdd = findViewById(R.id.recyclerNewUserAdd);

        viewParameter = findViewById(R.id.viewParameter);
        postageText = findViewById(R.id.postageText);

        stockLinLine = findViewById(R.id.stockLinLine);
        stockLin = findViewById(R.id.stockLin);
        stock = findViewById(R.id.stock);

        goodsDetailsRecycler = findViewById(R.id.goodsDetailsRecycler);

        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);

        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightBen = findViewById(R.id.commonRightBtn);

        imageRight = findViewById(R.id.imageRight);

        collectBtn = findViewById(R.id.collectBtn);
        moreBtn = findViewById(R.id.moreBtn);

        bottomView = findViewById(R.id.bottomView);
        collectImage = findViewById(R.id.collectImage);
        collectText = findViewById(R.id.collectText);

        subscribeBtn = findViewById(R.id.subscribeBtn);
        subscribeImage = findViewById(R.id.subscribeImage);
        subscribeText = findViewById(R.id.subscribeText);
        buyBtn = findViewById(R.id.buyBtn);

        submit = findViewById(R.id.submit);
        againBtn = findViewById(R.id.againBtn);
        submitLin = findViewById(R.id.submitLin);
        submitImage = findViewById(R.id.submitImage);
        submitText = findViewById(R.id.submitText);

        auctionSingleEarnings = findViewById(R.id.auctionSingleEarnings);

        //点击事件
        noStock.setOnClickListener(this);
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
        auctionRecordListAdapter = new AuctionRecordListAdapter(mActivity, mRecordList);


        DisplayMetrics dm = new DisplayMetrics();
        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Makes the banner square: a 1080 px wide screen gives a 1080 px tall banner.
        params.height = widthPixels;
        banner.setLayoutParams(params);

        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        doTopGradualEffect();

        currentRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Receives intentBundle, which is why initData assigns the bundle before calling initView.
        isCounterOfferAdapter = new IsCounterOfferAdapterV2(mActivity, isCounterOfferRoomList, intentBundle, false);
        currentRecycler.setAdapter(isCounterOfferAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When scrolling stops with the last room visible, the next page is requested;
            // isFastDoubleClick drops requests fired in quick succession. The cast works because
            // GridLayoutManager extends LinearLayoutManager.
            currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    //newState
                    //SCROLL_STATE_IDLE ：停止滑动
                    //SCROLL_STATE_DRAGGING ：正在被外部拖拽,一般为用户正在用手指滚动
                    //SCROLL_STATE_SETTLING ：自动滚动开始
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        productRoomPage++;
                        //获取房间
                        presenter.getProductRoomInfo(productId, productRoomPage, 10);

                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        recyclerIng.setLayoutManager(new LinearLayoutManager(mActivity));

        // Shares recordsList with the details branch, which clears and refills it before
        // notifying.
        counterOffRecordListAdapter = new CounterOffRecordListAdapter(mActivity, recordsList, true, null);
        recyclerIng.setAdapter(counterOffRecordListAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Under 150 px of scroll the title bar fades in at 0.015 per pixel, so 40 px
                    // gives alpha 0.6 and values past 66 px saturate; from 150 px on, the bar and
                    // title are fully opaque and the icons switch to their dark versions.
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
    }

    private RelativeLayout commonRightBen;
    private LinearLayoutCompat isCounterOfferLin;
    private AppCompatImageView imageRight;
    private TextView currentPeopleCount;
    private PileLayout currentPileLayout;
    private TextView currentProgressCount;
    private LinearLayoutCompat progressLin;

    private AppCompatImageView imageBack;

    private RelativeLayout commonBack;

    private TextView commonTitle;
    private View titleBg;
    private View stockLinLine;
    private CounterOffRecordListAdapter counterOffRecordListAdapter;

    /**
     * Builds the QR content for the poster: list mode sets iswherelist=true, while in-room mode
     * sets false and appends the room, for example "&selectroomId=7". inviteCode must already be
     * loaded, which the personal-info branch ensures by calling this after storing it.
     */
    private void getWxShareApplet() {
        boolean isWhereList = false;
        String roomIdWhere = "";
        if (intentRoomId != 0) {
            isWhereList = false;
            roomIdWhere = "&selectroomId=" + getRoomId();
        } else {
            isWhereList = true;
        }

        qrImage = "https://share.shop.example?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + roomIdWhere;

        qrBitmap = QrCodeUtil.createQRCode(qrImage);
        LogUtils.d("test", qrImage);
    }


    /**
     * Prepares share links and opens the poster dialog. Nothing happens until the product has
     * loaded, and the share fields are filled even when the personal info is still missing, in
     * which case the dialog is skipped. A QR bitmap is built on demand when the personal-info path
     * has not made one.
     */
    private void shareToWx() {
        try {
            if (productBeanData == null) {
                return;
            }
            boolean isWhereList = false;
            String roomIdWhere = "";
            if (intentRoomId != 0) {
                isWhereList = false;
                roomIdWhere = "&selectroomId=" + getRoomId();
            } else {
                isWhereList = true;
            }

            // The mini-program path and the H5 link carry the same query, so both open the same
            // product and room.
            share_wxLink = "pages/flashshot/flashdetail/flashdetail?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + roomIdWhere;
            share_h5Link = RequestUrlMap.BaseH5Url + "flashshot/shotDetail?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + roomIdWhere;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "好物闪购超低价闪拍，不买也能赚！";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            LogUtils.d("test", "share_h5Link=" + share_h5Link);

            if (personInfoBeanData == null) {
                return;
            }
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtil.createQRCode(qrImage);
            }
            String startPriceAuction = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String endPriceAuction = roomBean == null ? StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()) : StringUtils.formatDoublePointTwoV2(roomBean.getPrice());
            DialogInstance.showShareGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, startPriceAuction, endPriceAuction, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void WxFriendShare(Bitmap mBitmap111) {
                    // Friend share is asynchronous: it starts downloading the product picture, and
                    // onEvent finishes it through shareImageLocal once the image arrives.
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE);
                }

                @Override
                public void WxSpaceShare(Bitmap mBitmap111) {
                    // Moments share posts the poster bitmap from the dialog immediately and counts
                    // the share.
                    showLoading();
                    ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                    shareUtilsNew.share(WechatMoments.NAME, mBitmap111);
                    presenter.addShareCount();
                }

                @Override
                public void QQFriendShare(Bitmap mBitmap111) {

                }

                @Override
                public void QQSpaceShare(Bitmap mBitmap111) {

                }

                @Override
                public void DyFriendShare(Bitmap mBitmap111) {

                }

                @Override
                public void saveImage(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    mBitmapSave = bitmap;
                    if (!CheckComappPermission.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                    } else {
                        //直接保存图片
                        FileUtils.saveBitmap(mActivity, mBitmapSave);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String payBtn = "";

    /**
     * Plays an animation resource on the image with a linear interpolator so the rotation keeps a
     * constant speed.
     */
    private static void startRotateAnimation(final Activity activity, final ImageView imageView, final int drawableId) {
        Animation s = AnimationUtils.loadAnimation(activity, drawableId);
        LinearInterpolator lin = new LinearInterpolator();
        s.setInterpolator(lin);
        imageView.startAnimation(s); //开始动画
    }


    @Override
    public void onClick(View view) {
        // Several cases branch on the visible label text rather than on flags, so any label
        // changed in initBtn, initRoomStatus3 or the response branches must be matched by the same
        // string here.
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.collectBtn:
            case R.id.commonRightBtn:
                shareToWx();
                break;
            case R.id.viewParameter:

                DialogInstance.showGoodsAttribute(getSupportFragmentManager(), mActivity, attributeList);
                break;
            case R.id.subscribeBtn:
                // The icon's selected state, set by the subscribe responses and initProductInfo,
                // chooses between subscribing and cancelling.
                if (!subscribeImage.isSelected()) {
                    showLoading();
                    //订阅
                    presenter.subscribe(productId, shopType);
                } else {
                    showLoading();
                    //取消订阅
                    presenter.cancelSubscribe(productId, shopType);
                }
                break;
            case R.id.buyBtn:
                if (productBeanData == null) {
                    return;
                }
                String skuInfo = "";
                // Original-price purchase: with stock and no SKU list it goes straight to order
                // confirmation with the first stock entry; with SKUs it opens the picker, and the
                // confirmation gets the chosen SKU and quantity.
                if (buyBtn.getText().toString().equalsIgnoreCase("原价购买")) {
                    if (productBeanData.getProductBasicVo() == null) {
                        return;
                    }
                    if (productBeanData.getProductBasicVo().getStock() <= 0) {
                        //库存不足
                        DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                    } else {
                        if (productBeanData.getProductSkuBasicVos() == null) {
                            if (listStock.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("productId", productId);
                                bundle.putString("skuId", listStock.get(0).getId() + "");
                                bundle.putInt("shopType", shopType);
                                bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : skuInfo);
                                NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                            } else {
                                DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
                            }
                        } else {
                            DialogInstance.showBuyGoodsDialogV2(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV2() {
                                @Override
                                public void getData(String skuId, String skuStr, int buyNum) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("productId", productId);
                                    bundle.putString("skuId", skuId);
                                    bundle.putInt("num", buyNum);
                                    bundle.putInt("shopType", shopType);
                                    bundle.putString("skuInfo", skuStr == null ? "" : skuStr);


                                    NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                }
                            });
                        }
                    }
                } else if (buyBtn.getText().toString().equalsIgnoreCase("当前价抢走")) {
                    // Taking the item at the current price first asks the server for the thank
                    // price for this room.
                    LogUtils.d("test", "roomBean.getPrice()=" + roomBean.getPrice());
                    presenter.getThankPrice(productId, getRoomId());
                } else if (buyBtn.getText().toString().equalsIgnoreCase("当前价购买") || buyBtn.getText().toString().equalsIgnoreCase("支付尾款")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", productId);
                    bundle.putInt("roomId", getRoomId());
                    bundle.putString("skuId", roomBean.getSkuId() + "");
                    // The SKU description is the name of the stock entry whose id matches the
                    // room's SKU; when several match, the last one wins, and none leaves it empty.
                    for (int i = 0; i < listStock.size(); i++) {
                        if (roomBean.getSkuId() == listStock.get(i).getId()) {
                            skuInfo = listStock.get(i).getAttributeValueNames();
                        }
                    }
                    bundle.putString("skuInfo", skuInfo);
                    bundle.putInt("shopType", shopType);
                    bundle.putString("type", buyBtn.getText().toString());
                    NavigationUtils.navigationToConfirmOrderActivityV4(mActivity, bundle);
                }


                break;
            case R.id.submit:
                try {
                    // Submit behaviour follows the current label: start or restart a counter-offer
                    // goes to doCounterOff, help sends a bargain for this room, and invite opens
                    // sharing; any other label does nothing.
                    if (submitText.getText().toString().equalsIgnoreCase("发起还价")) {
                        //点击发起还价
                        doCounterOff();
                    } else if (submitText.getText().toString().equalsIgnoreCase("帮TA还价")) {
                        //点击帮助还价
                        showLoading();
                        //帮还价
                        presenter.userBargain(productId, getRoomId());
                    } else if (submitText.getText().toString().equalsIgnoreCase("请朋友还价")) {
                        shareToWx();
                    } else if (submitText.getText().toString().equalsIgnoreCase("再次发起")) {
                        //再次发起还价
                        doCounterOff();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.noStock:
                if (productBeanData == null) {
                    return;
                }
                if (productBeanData.getProductBasicVo() == null) {
                    return;
                }
                if (productBeanData.getProductBasicVo().getStock() <= 0) {
                    //库存不足
                    DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                }
                break;
            case R.id.againBtn:
                //再次发起
                doCounterOff();
                break;
            case R.id.currentPileLayout:
            case R.id.currentPileLayoutRight:
            case R.id.moreRoomBtn:
                // A new room dialog is created on each tap.
                dialogFragmentWindow = new DialogFragmentWindowMoreRoom(productId, shopType);
                dialogFragmentWindow.show(getSupportFragmentManager(), "test");

                break;
            case R.id.PeopleCountIng:
            case R.id.PeopleCountIngRight:
            case R.id.PileLayoutIng:
                // The record dialog opens only when the current room has records; otherwise a
                // toast says there are none.
                if (recordsList.size() > 0) {
                    dialogFragmentWindowMoreRecord = new DialogFragmentWindowMoreRecord(0, 1, 0, false);
                    dialogFragmentWindowMoreRecord.show(getSupportFragmentManager(), "test2");
                } else {
                    DialogInstance.showToastDialog(mActivity, "暂无还价记录", 0);
                }

                break;

            case R.id.moreBtn:

                //取消还价
                DialogInstance.showCancelCounterOffTips(getSupportFragmentManager(), mActivity, new DialogInstance.DialogOneBtnOnclickListerner() {
                    // Cancelling the room takes two confirmations: the tips dialog first, then a
                    // second dialog whose right button actually sends cancelRoom.
                    @Override
                    public void Click(int position) {
                        //帮还价取消提示
                        DialogInstance.showCommonTwoBtnCustomDialogV2(mActivity, "确认要取消当前还价？", "就差一点点就可以抄底了，确定要取消吗？取消后帮你还价的朋友将无法获得收益！", "接着还价", "忍痛取消", true, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void ClickedRight() {
                                showLoading();
                                presenter.cancelRoom(productId, getRoomId());
                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        });
                    }
                });

                break;
        }
    }

    /**
     * Starts a new counter-offer room: it checks stock first, so an all-zero or empty stock list
     * stops with "库存不足" before the product is examined. Products without SKUs go to confirmation
     * with the first stock entry and roomType 0, and others pick SKU and room type in a dialog.
     */
    private void doCounterOff() {
        //判断库存是否可以参加
        boolean isHavaGoods = false;
        for (int i = 0; i < listStock.size(); i++) {
            if (listStock.get(i).getStock() > 0) {
                isHavaGoods = true;
                break;
            }
        }

        if (!isHavaGoods) {
            //库存不足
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
        } else {
            DialogInstance.showBuyGoodsDialogV3(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV3() {
                @Override
                public void getData(String skuId, String skuStr, int buyNum, int roomType) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", productId);
                    bundle.putString("skuId", skuId);
                    bundle.putInt("shopType", shopType);
                    bundle.putInt("roomType", roomType);
                    bundle.putString("skuInfo", skuStr == null ? "" : skuStr);
                    NavigationUtils.navigationToConfirmOrderActivityV3(mActivity, bundle);
                }
            });

        }
    }

    /**
     * Animates a price label from its current text to the target over 800 ms with two decimals:
     * "80.00" to "85.0" ends showing "85.00". Commas and minus signs are stripped from the target
     * before parsing, targets under 0.3 are set directly, and unparseable numbers fall back to
     * setting the raw target text.
     */
    public void playMoneyAnim(String finalD, TextView textView, String beforeMoney) {
        String endMoney = finalD.replace(",", "").replace("-", "");
        BigDecimal b1 = null;
        try {
            b1 = new BigDecimal(endMoney);
            BigDecimal b2 = new BigDecimal(beforeMoney);
            if (b1.floatValue() < 0.3) {
                //不显示动画直接刷新
                textView.setText(finalD);
                return;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BigDecimalEvaluator(), b2, b1);
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    BigDecimal animatedValue = (BigDecimal) valueAnimator.getAnimatedValue();
                    double aDouble = Double.parseDouble(animatedValue.toString());
                    String format = df.format(aDouble);
                    // With useCommaFormat false the frames stay plain decimals, which keeps
                    // auctionOverPric parseable for the stage 2 comparison.
                    if (useCommaFormat) {
                        textView.setText(StringUtils.addComma(format));
                    } else {
                        textView.setText(format);
                    }
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            //不显示动画直接刷新
            textView.setText(finalD);
            return;
        }
    }

    /**
     * Seconds spent matching: seeded from the room's add time, advanced by mHandler ticks, and
     * reset to 0 by code 1011.
     */
    long waitTimeLong = 0;

    /**
     * 保存图片所需的权限
     */
    protected String[] needPermissions2 = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 102 is the same value as PERMISSON_REQUESTCODE_WRITE_EXTERNAL2; the pending poster is
        // saved only when every requested permission was granted.
        if (requestCode == 102) {
            if (verifyPermissions(grantResults)) {
                //直接保存图片
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    /**
     * 检测所有的权限是否都已授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {

        // Returns false at the first result that is not PERMISSION_GRANTED; an empty array skips
        // the loop and returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
