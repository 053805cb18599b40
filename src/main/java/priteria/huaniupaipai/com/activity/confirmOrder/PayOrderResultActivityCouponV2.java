/*
 * Shows the result page after a coupon order opens a counter-offer. It loads the coupon's details,
 * fills in the prices and a countdown, and lets the user share a poster or go on to the room page.
 * Presenter replies arrive in onRequestSucess and are chained by type: the coupon detail triggers
 * a room lookup, the room reply triggers a member lookup, the member reply triggers a share-link
 * lookup, and that reply prepares either a locally drawn QR code or the scene and page for a
 * server-made code. The back and share buttons need a non-zero roomId; without one they first ask
 * for it and continue from the IsCounterOffBeanV2 reply. When MyApplication.isNewVersion105 is
 * set, a missing code image is fetched through a one-second handler retry capped by count, and
 * product pictures for friend sharing come back over EventBus to onEvent.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import cn.iwgang.countdownview.CountdownView;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ScreenUtils;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.PayOrderResultPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBeanV2;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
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
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 优惠券成功开启还价的下单结果页
 */
public class PayOrderResultActivityCouponV2 extends BaseActivity<PayOrderResultPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private TextView commonRightTitle;
    private LinearLayoutCompat shareBtn;
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private AppCompatImageView imageBack;
    private TextView saveMoney;
    /**
     * Read from the intent extras in initData, defaulting to 0, and sent with every product
     * request, share link and scene.
     */
    private int productId;
    private AppCompatImageView cover;
    private TextView productName;
    private TextView productPrice;
    private CountdownView countdownViewIng;
    /**
     * Also read from the extras with default 0; sent as "type" in the coupon request and as
     * shopType in the share links.
     */
    private int shopType;
    private TextView shareNum;
    /**
     * The share, member and coupon holders below are filled by their replies; shareToWxV2 returns
     * without action while any of the three is null.
     */
    private ShareBean.Data shareBeanData;
    private PersonInfoBean.Data personInfoBeanData;
    private String share_wxLink;
    private String share_title;
    private String share_contentText;
    private GroupCouponBean.Data couponBeanData;
    private String share_pic;
    /**
     * Poster kept across the permission request, so onRequestPermissionsResult can still save it
     * after the user answers.
     */
    private Bitmap mBitmapSave;
    /**
     * 0 means no room is known yet. Set from the IsCounterOffBean and IsCounterOffBeanV2 replies,
     * it decides whether the back and share buttons go straight on or ask the presenter first.
     */
    private int roomId;
    private String share_h5Link;
    /**
     * Taken from the member reply and written into each share link and the V2 scene.
     */
    private String inviteCode;
    private TextView backBtn;
    private TextView questionBtn;
    /**
     * Link text that getWxShareApplet encodes into qrBitmap; shareToWx encodes it again when
     * qrBitmap is still null.
     */
    private String qrImage;
    /**
     * Code image placed on the poster. It is built locally by getWxShareApplet or decoded from a
     * 1014 reply; shareToWxV2 waits and retries while it is null.
     */
    private Bitmap qrBitmap;
    private TextView cappingPrice;
    /**
     * scene and page are set by getWxShareAppletV2 and reused unchanged by every handler retry
     * that asks the presenter for the code image.
     */
    private String scene;
    private String page;
    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * others.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    protected String[] needPermissions2 = {
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Override
    protected PayOrderResultPresenter createPresenter() {

        // The presenter is given this activity as its callback, so its replies arrive in
        // onRequestSucess, onError and onOver.
        return new PayOrderResultPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        try {
            mActivity = this;
            // Registration comes before any request, so download results reach onEvent; onDestroy
            // undoes it.
            EventBus.getDefault().register(this);
            Bundle bundle = getIntent().getExtras();
            // Missing keys give 0, and the coupon request is then sent with product 0.
            productId = bundle.getInt("productId", 0);
            shopType = bundle.getInt("shopType", 0);
            presenter.initData(this);
            // Views are looked up before the coupon request, so a reply that fills them finds them
            // set.
            initView();
            Map<String, Object> param = new HashMap<>();
            param.put("productId", productId);
            param.put("type", shopType);
            // The stored location is JSON text with longitude and latitude keys. When present,
            // both values are sent as lon and lat; when empty, the request goes without them. JSON
            // lacking either key throws, and the catch below skips the request.
            String latitudeInfo = priteria.huaniupaipai.com.framework.utils.SPUtils.getInstance(mActivity)
                    .getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject json = new JSONObject(latitudeInfo);
                param.put("lon", json.getString("longitude"));
                param.put("lat", json.getString("latitude"));
            }
            // The reply arrives as GroupCouponBean and starts the chain of lookups.
            presenter.getCouponDetailById(param);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected String setTitle() {

        return null;
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_pay_order_result_v3;
    }


    @Override
    protected void onDestroy() {
        // Both a pending pinTimeOut runnable and a queued what=1 message can be outstanding during
        // a code retry. Removing both stops the presenter being called after the page is gone.
        super.onDestroy();
        handlerPin.removeCallbacks(pinTimeOut);
        handlerPin.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestSucess(Object t) {
        // Dispatches on the reply's runtime type. Any exception, including a failed cast or a
        // missing field, is printed and the reply is dropped.
        try {
            if (t instanceof PersonInfoBean) {
                PersonInfoBean personInfoBean = (PersonInfoBean) t;
                if (personInfoBean.getData() != null) {
                    personInfoBeanData = personInfoBean.getData();
                    inviteCode = personInfoBeanData.getInviteCode();
                    // Third step of the chain: the share-link request answers with a ShareBean.
                    presenter.getDetailsUrl(1, 1);
                }
            } else if (t instanceof ShareBean) {
                ShareBean shareBean = (ShareBean) t;
                if (shareBean.getData() != null) {
                    shareBeanData = shareBean.getData();
                    // The flag picks the code source: a scene and page for a server-made code, or
                    // a QR code drawn here from a link.
                    if (MyApplication.isNewVersion105) {
                        getWxShareAppletV2();

                    } else {
                        getWxShareApplet();
                    }
                }
            } else if (t instanceof ProductBean) {
                ProductBean productBean = (ProductBean) t;
                // Refills the views from couponBeanData, which the coupon reply must already have
                // set.
                initDataToView();
            } else if (t instanceof IsCounterOffBean) {
                IsCounterOffBean isCounterOffBean = (IsCounterOffBean) t;
                if (isCounterOffBean.getData() != null) {
                    // Room from the first lookup; any value, including 0, is stored before the
                    // member lookup runs.
                    roomId = isCounterOffBean.getData().getRoomId();
                    presenter.getMemberInfo();
                }
            } else if (t instanceof IsCounterOffBeanV2) {
                IsCounterOffBeanV2 isCounterOffBean = (IsCounterOffBeanV2) t;
                if (isCounterOffBean.getData() != null) {
                    roomId = isCounterOffBean.getData().getRoomId();
                    // In this file the V2 lookup is only requested by the back and share buttons.
                    // A non-zero room with code 1 opens the details page, as the back button does;
                    // any other code opens the share flow.
                    if (roomId != 0) {
                        if (isCounterOffBean.getCode() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", productId);
                            bundle.putInt("shopType", shopType);
                            bundle.putInt("roomId", roomId);
                            bundle.putInt("userId", priteria.huaniupaipai.com.framework.utils.SPUtils.getInstance(mActivity).getInt("userId", 0));
                            bundle.putInt("pageCount", 1);
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                            finishActivity();
                        } else {
                            if (MyApplication.isNewVersion105) {
                                // Resetting count gives the code retry a fresh three tries for
                                // this share attempt.
                                count = 0;
                                shareToWxV2();
                            } else {
                                shareToWx();
                            }
                        }

                    } else {
                        // Without a room neither button can go on, so a toast dialog is shown and
                        // the page closes when it is dismissed.
                        DialogInstance.showToastDialog(mActivity, "未获取到房间号，即将关闭当前页面", 2, new DialogInstance.DialogBtnOnclickListerner() {
                            @Override
                            public void Click() {
                                finishActivity();
                            }
                        });
                    }
                }
            } else if (t instanceof GroupCouponBean) {
                GroupCouponBean couponBean = (GroupCouponBean) t;
                if (couponBean.getData() != null) {
                    couponBeanData = couponBean.getData();
                    // The room lookup goes out before the views are filled; initDataToView does
                    // not depend on roomId.
                    presenter.getRoomIdByProductId(productId);
                    initDataToView();
                }
            } else if (t instanceof OrderInfoBean) {
                // order info needs no handling on this page
            } else if (t instanceof OrderInfoBeanV3) {
                OrderInfoBeanV3 orderInfoBean = (OrderInfoBeanV3) t;
                if (orderInfoBean.getData() != null) {
                    orderInfoBean.getData();
                }
            } else if (t instanceof BaseStringBean) {
                BaseStringBean baseStringBean = (BaseStringBean) t;
                // Code 1014 with data carries the code image as a string. Once it is decoded, the
                // share flow is entered again, and this time it gets past the missing-bitmap
                // check. Without data another fetch is scheduled.
                if (baseStringBean.getCode() == 1014 && baseStringBean.getData() != null) {
                    qrBitmap = stringToBitmap(baseStringBean.getData());
                    if (MyApplication.isNewVersion105) {

                        shareToWxV2();
                    } else {
                        shareToWx();
                    }
                } else if (baseStringBean.getCode() == 1014) {
                    handlerPin.postDelayed(pinTimeOut, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDataToView() {
        productName.setText(couponBeanData.getName());
        // Shows how much is saved as the direct price minus the guaranteed price. For example,
        // 99.00 direct and 59.00 guaranteed give 40.0 before formatting by formatDoublePointTwoV2.
        saveMoney.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice().doubleValue() - couponBeanData.getGuaranteedPrice().doubleValue()));
        productPrice.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
        cappingPrice.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));
        GlideUtil.loadImage(mActivity, couponBeanData.getPic(), 8.0F, cover);
        // The long literal keeps the multiplication from overflowing int. For example, 3600
        // seconds becomes 3,600,000 ms, and values above about 2,147,483 seconds would wrap in int
        // arithmetic.
        countdownViewIng.start(couponBeanData.getAuctionSecond() * 1000L);
        // Reads the "maxNumber" preference and shows 0 when it is absent.
        int maxNumberTemp = SPUtils.getInstance(mActivity).getInt("maxNumber", 0);
        shareNum.setText(maxNumberTemp + "");
    }

    @Subscribe
    public void onEvent(Message msg) {
        try {
            // The two codes are the ones passed to ShareUtilsNew.getGoodsBitmap by the
            // friend-share callbacks. On success msg.obj is cast to Bitmap and drawn into the
            // mini-program card; other bus messages fall through.
            if (msg.what == EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details) {
                dismiss();
                Bitmap bitmap = (Bitmap) msg.obj;
                shareImageLocal(bitmap);
            } else if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL_Details) {
                dismiss();
                LogUtils.d("test", "图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable e) {
        // A failed request only hides the loading view. No further code retry is scheduled from
        // here, so sharing resumes only when the user taps again.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        // Looks up views in activity_pay_order_result_v3. commonBack and backBtn share one click
        // branch, and shareBtn starts sharing.
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        saveMoney = (TextView) findViewById(R.id.saveMoney);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        productName = (TextView) findViewById(R.id.productName);
        productPrice = (TextView) findViewById(R.id.productPrice);
        cappingPrice = (TextView) findViewById(R.id.cappingPrice);
        countdownViewIng = (CountdownView) findViewById(R.id.countdownViewIng);
        questionBtn = findViewById(R.id.questionBtn);
        shareBtn = findViewById(R.id.shareBtn);
        shareNum = (TextView) findViewById(R.id.shareNum);
        backBtn = findViewById(R.id.backBtn);
        commonBack.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        commonTitle.setText("成功开启还价");
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextUnderLine(questionBtn);
    }


    private void getWxShareApplet() {
        boolean isWhereList = true;
        String selectroomId = "";
        // With a known room the link says iswherelist=false and adds selectroomId. For example,
        // roomId 12 appends "&selectroomId=12"; roomId 0 leaves iswherelist=true with no room
        // part.
        if (roomId != 0) {
            isWhereList = false;
            selectroomId = "&selectroomId=" + roomId;
        }
        qrImage = "https://h5.auction.example?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectroomId;
        // The code is built at once, so a later shareToWx finds qrBitmap set and skips rebuilding
        // it.
        qrBitmap = QrCodeUtil.createQRCode(qrImage);
        LogUtils.d("test", qrImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
            case R.id.backBtn:
                // The close message is posted before either branch, so listeners hear it even
                // while the room still has to be fetched.
                Message closeMsg = new Message();
                closeMsg.what = EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK;
                EventBus.getDefault().post(closeMsg);
                if (roomId == 0) {
                    // Lookup type 1; the reply continues in the IsCounterOffBeanV2 branch of
                    // onRequestSucess.
                    presenter.getRoomIdByProductIdV2(1, productId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", productId);
                    bundle.putInt("shopType", shopType);
                    bundle.putInt("roomId", roomId);
                    bundle.putInt("userId", priteria.huaniupaipai.com.framework.utils.SPUtils.getInstance(mActivity).getInt("userId", 0));
                    bundle.putInt("pageCount", 1);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    finishActivity();
                }
                break;
            case R.id.shareBtn:
                if (roomId != 0) {
                    if (MyApplication.isNewVersion105) {
                        // Each tap starts a new code-retry budget.
                        count = 0;
                        shareToWxV2();
                    } else {
                        shareToWx();
                    }
                } else {
                    // Lookup type 2; a non-zero room with any code but 1 opens the share flow from
                    // the reply.
                    presenter.getRoomIdByProductIdV2(2, productId);
                }

                break;
        }
    }


    /**
     * Counts code-image requests made by handlerPin for the current share attempt and caps them at
     * three.
     */
    int count = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so retries
     * run on the main thread alongside the views. Only what=1 is handled.
     */
    private Handler handlerPin = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                // For example, count 0 sends request 1, then 2, then 3. If the third reply is also
                // a 1014 without data, the next timeout sees count 3, only hides the loading view,
                // and stops.
                if (count < 3) {
                    count++;
                    // scene and page come from the ShareBean reply; shareToWxV2, which starts
                    // these retries, refuses to run before that reply is stored.
                    presenter.WxShareApplet(scene, page, MyApplication.shareVersion, false);

                } else {
                    dismiss();
                }
            }
        }

        ;
    };
    /**
     * Posted one second after shareToWxV2 finds no QR bitmap, or after a 1014 reply without data.
     */
    private Runnable pinTimeOut = new Runnable() {
        @Override
        public void run() {
            // Turns the one-second delay into a what=1 message, so every retry passes through the
            // counter in handleMessage.
            handlerPin.sendEmptyMessage(1);
        }
    };

    private void getWxShareAppletV2() {
        // For example, inviteCode "X1", productId 7 and roomId 12 give "a=X1&b=7&c=12". roomId is
        // read as stored when the ShareBean reply arrives.
        scene = "a=" + inviteCode + "&b=" + productId + "&c=" + roomId;
        LogUtils.d("test", "scene=" + scene);
        if (!TextUtils.isEmpty(shareBeanData.getUrl())) {
            page = shareBeanData.getUrl();
            // The isEmpty check above keeps substring(0, 1) from failing on an empty URL. One
            // leading slash is dropped, so "/pages/x" becomes "pages/x".
            String substring = page.substring(0, 1);
            if (substring.equalsIgnoreCase("/")) {
                page = page.substring(1);
            }
        }


    }

    private void shareToWxV2() {
        try {
            // All three replies must have arrived; until then a tap does nothing.
            if (couponBeanData == null) {
                return;
            }
            if (shareBeanData == null) {
                return;
            }
            if (personInfoBeanData == null) {
                return;
            }
            boolean isWhereList = true;
            String selectroomId = "";
            if (roomId != 0) {
                isWhereList = false;
                selectroomId = "&selectroomId=" + roomId;
            }

            // Both links carry the same query on different bases: the share URL for the
            // mini-program and the code URL for the web fallback.
            share_wxLink = shareBeanData.getUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectroomId;
            share_h5Link = shareBeanData.getCodeUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectroomId;
            share_title = couponBeanData.getName();
            share_contentText = "花牛拍拍超低价还价，不买也能赚！";
            share_pic = couponBeanData.getPic();

            LogUtils.d("test", "wxLink=" + share_wxLink);
            LogUtils.d("test", "share_h5Link=" + share_h5Link);
            // With no code yet, the loading view is shown and a retry is scheduled. A 1014 reply
            // with data decodes the image and calls this method again, which then reaches the
            // dialog.
            if (qrBitmap == null) {
                showLoading();
                handlerPin.postDelayed(pinTimeOut, 1000);
                return;

            }
            // The guaranteed price is the poster's start price and the direct price its end price.
            String startPrice = StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice());
            String endPrice = StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice());
            // Hides the loading view shown while the code was being retried.
            dismiss();
            DialogInstance.showShareGoodsPosterCouponDialog(mActivity, personInfoBeanData, couponBeanData, startPrice, endPrice, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void WxFriendShare(Bitmap bitmap) {
                    // Friend sharing first downloads the product picture. The result returns
                    // through onEvent to shareImageLocal, which sends the mini-program card and
                    // counts the share.
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL_Details);
                }

                @Override
                public void WxSpaceShare(Bitmap bitmap) {
                    // Moments sharing posts the poster bitmap from the dialog directly and counts
                    // the share right away.
                    showLoading();
                    new ShareUtilsNew().share(WechatMoments.NAME, bitmap);
                    presenter.addShareCount();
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

                @Override
                public void saveImage(Bitmap bitmap) {
                    // A null poster is ignored. Without storage permission the poster is kept and
                    // saved later in onRequestPermissionsResult.
                    if (bitmap == null) {
                        return;
                    }
                    mBitmapSave = bitmap;
                    if (!priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission.checkPermission(mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity,
                                needPermissions2,
                                PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                        return;
                    }

                    FileUtils.saveBitmap(mActivity, mBitmapSave);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a fixed mini-program path and RequestUrlMap.BaseH5Url instead of the share-link reply,
     * and builds any missing code locally rather than retrying.
     */
    private void shareToWx() {

        try {
            if (couponBeanData == null) {
                return;
            }
            boolean isWhereList = true;
            String selectroomId = "";
            if (roomId != 0) {
                isWhereList = false;
                selectroomId = "&selectroomId=" + roomId;
            }

            share_wxLink = "pages/flashshot/flashdetail/flashdetail?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectroomId;
            share_h5Link = RequestUrlMap.BaseH5Url + "flashshot/shotDetail?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectroomId;
            share_title = couponBeanData.getName();
            share_contentText = "花牛拍拍超低价闪拍，不买也能赚！";
            // This local shadows the share_pic field, and the friend-share callback below reads
            // this local copy.
            String share_pic = couponBeanData.getPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            // The link and title fields are already updated when this returns without a member
            // reply.
            if (personInfoBeanData == null) {
                return;
            }
            if (qrBitmap == null) {
                qrBitmap = QrCodeUtil.createQRCode(qrImage);
            }
            String startPrice = StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice());
            String endPrice = StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice());
            DialogInstance.showShareGoodsPosterCouponDialog(mActivity, personInfoBeanData, couponBeanData, startPrice, endPrice, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void WxFriendShare(Bitmap bitmap) {
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details, EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL_Details);
                }

                @Override
                public void WxSpaceShare(Bitmap bitmap) {
                    showLoading();
                    new ShareUtilsNew().share(WechatMoments.NAME, bitmap);
                    presenter.addShareCount();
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

                @Override
                public void saveImage(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    mBitmapSave = bitmap;
                    if (!priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission.checkPermission(mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity,
                                needPermissions2,
                                PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                        return;
                    }

                    FileUtils.saveBitmap(mActivity, mBitmapSave);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //通过 view 生成bitmap
    private void shareImageLocal(Bitmap bitmap) {

        try {
            // Draws the product picture and prices into a share layout.
            View wxImageView = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView cover = (ImageView) wxImageView.findViewById(R.id.cover);
            TextView startPrice = (TextView) wxImageView.findViewById(R.id.startPrice);
            TextView endPrice = (TextView) wxImageView.findViewById(R.id.endPrice);
            cover.setImageBitmap(bitmap);
            // The start price is shown as the value's plain text, while the end price passes
            // through formatDoublePointTwoV2.
            startPrice.setText(couponBeanData.getGuaranteedPrice() + "");
            endPrice.setText(StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));


            // The layout is rendered at full screen size.
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            Bitmap cache = null;
            cache = createBitmap3(wxImageView, screenWidth, screenHeight);
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            }
            LogUtils.d("test", "cache!=null");
            // The title, text and links come from the most recent shareToWx or shareToWxV2 call.
            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link, share_wxLink);
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the view at exactly width by height and draws it over white into an ARGB_8888
     * bitmap of 4 bytes per pixel. For example, 1080 by 2340 takes 10,108,800 bytes.
     */
    public Bitmap createBitmap3(View v, int width, int height) {
        // 设置view宽度
        v.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                height, View.MeasureSpec.EXACTLY));
        // Layout must run before getWidth and getHeight; until it does they return 0, and
        // Bitmap.createBitmap rejects a zero size.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // view的快照资源
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 画布
        Canvas canvas = new Canvas(bitmap);
        //画布绘制白色
        canvas.drawColor(Color.WHITE);
        // 把view中的内容绘制到画布上
        v.draw(canvas);
        return bitmap;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // Saves the poster kept in saveImage only when every requested permission was granted.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            if (verifyPermissions(grantResults)) {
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
        // Returns false at the first result that was not granted; an empty array yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
