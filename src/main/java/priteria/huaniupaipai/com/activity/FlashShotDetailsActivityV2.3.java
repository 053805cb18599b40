package priteria.huaniupaipai.com.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.ProductBannerAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private TextView againBtn;
    private RelativeLayout auctionOve;
    private RelativeLayout auctionOver;
    private TextView auctionSingleEarnings;
    private LinearLayoutCompat bottomView;
    private TextView buyBtn;
    private LinearLayoutCompat collectBtn;
    private Bundle intentBundle;
    private int intentRoomId;
    private int intentUserId;
    private LinearLayoutCompat isCounterOfferLin;
    WebSocket mWebSocket;
    private LinearLayoutCompat moreBtn;
    private boolean onFailure;
    private String page;
    private TextView postageText;
    int productId;
    private ConstraintLayout roomLin;
    private LinearLayoutCompat roomLinV2;
    private String scene;
    private AppCompatImageView submitImage;
    private LinearLayoutCompat submitLin;
    private TextView submitText;
    private LinearLayoutCompat subscribeBtn;
    private int userId;

    private int shopType = -1;

    private String roomId = "-1";
    private int memberId = 0;

    private ViewPager viewpagerBanner;
    ProductBannerAdapter bannerAdapter2;

    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();

    private boolean isPause;
    AppCompatActivity mActivity;
    private String[] tabTxt = {"商品", "参数", "评论", "详情"};

    int count = 0;
    // Retries the WeChat applet share up to three times before dismissing
    private Handler handlerPin = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                LogUtils.d("test", "handlerPin");
                // count is not reset within this handler, so the three attempts are shared by
                // every message 1 it receives.
                if (count < 3) {
                    count++;
                    LogUtils.d("test", "presenter.WxShareApplet");
                    presenter.WxShareApplet(scene, page, MyApplication.shareVersion, true);
                } else {
                    dismiss();
                }
            }
        }
    };
    private Runnable pinTimeOut = new Runnable() {
        @Override
        public void run() {
            handlerPin.sendEmptyMessage(1);
        }
    };
    private boolean useCommaFormat = false;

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
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        // The message on teardown carries the room id only when the screen was opened for a room.
        if (intentRoomId == 0) {
            sendMessage(2, productId);
        } else {
            sendMessage(2, productId, intentRoomId);
        }

        // Cancels any pending share timeout so it cannot post to handlerPin after the activity is
        // destroyed.
        if (handlerPin != null) {
            handlerPin.removeCallbacks(pinTimeOut);
        }
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);
        intentBundle = getIntent().getExtras();
        // Views must be bound before the visibility and text changes below.
        initView();
        productId = intentBundle.getInt("productId");
        // This replaces the -1 default; a missing key gives 0, not -1.
        shopType = intentBundle.getInt("shopType");
        // Bundle.getInt returns 0 for a missing key, so an absent roomId takes the no-room layout
        // branch.
        intentRoomId = intentBundle.getInt("roomId");
        intentUserId = intentBundle.getInt("userId");
        userId = SPUtils.getInstance(mActivity).getInt("userId", 0);
        LogUtils.d("test", "roomId=" + roomId);
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "productId=" + productId);
        LogUtils.d("test", "shopType=" + shopType);
        // Same preference key and default as userId, so both fields start equal.
        memberId = SPUtils.getInstance(mActivity).getInt("userId", 0);
        presenter.viewStock(productId);
        presenter.getProductById(productId, shopType);
        //只取第一页数据
        evaluatePage = 1;
        presenter.getEvaluateProductList(productId);

        productRoomPage = 1;

        postageText.setText("包邮");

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
            if (intentBundle.getInt("pageCount") == 0) {
                buyBtn.setText("原价购买");
                submitText.setText("发起还价");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            }
        }
        initSocket();
        // This runs once, 10000 ms after setup, on the Timer's own background thread rather than
        // the main thread.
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

    int evaluatePage;

    /**
     * Both lists are emptied before reloading so the new results do not append to old entries.
     */
    private void initEvaluate() {
        mEvaluateList.clear();
        evaluatePage = 1;
        presenter.getEvaluateProductList(productId);

        evaluatePage = 1;
        mEvaluateListDialog.clear();
        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
    }

    int evaluateListType = 0;
    int evaluateId = 0;

    private boolean mIsAutoPlay = true;
    /**
     * Auto-play interval in milliseconds: one page every 4 seconds.
     */
    private long mDelayedTime = 4000;

    private Handler mHandler2 = new Handler();
    // Advances the banner one page per interval while auto-play is on
    private final Runnable mLoopRunnable2 = new Runnable() {
        @Override
        public void run() {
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
        isPause = true;
        isPause2 = true;

        // Stops the banner loop while paused. onResume posts it again after one interval, so only
        // one copy stays queued.
        if (mHandler2 != null) {
            mHandler2.removeCallbacks(mLoopRunnable2);
        }
        if (bannerAdapter2 != null) {
            bannerAdapter2.notifyDataSetChanged();
        }
    }

    private boolean isPause2;
    private int productRoomPage;
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("test", "onResume intentRoomId=" + intentRoomId);

        isPause2 = false;
        if (mHandler2 != null) {
            mHandler2.postDelayed(mLoopRunnable2, mDelayedTime);
        }
        // A zero intentRoomId means the screen was opened without a room. isPause is true only
        // after onPause, so the first resume skips this refresh. A later resume either reconnects
        // a failed socket or re-requests stock and product state.
        if (intentRoomId == 0) {
            if (isPause) {
                if (onFailure) {
                    onFailure = false;
                    // Code 1001 is the WebSocket "going away" close status. The socket is nulled
                    // and rebuilt, so a failed connection is replaced instead of reused.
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
                    // With a room, the same refresh sends message type 5 and includes the room id.
                    sendMessage(5, productId, getRoomId());
                }
            }
        }
        // Cleared here so the refresh runs once per pause/resume cycle.
        isPause = false;
    }

}
