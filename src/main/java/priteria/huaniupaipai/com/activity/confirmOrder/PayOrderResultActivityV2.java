/*
 * Shows one product's name, picture, prices, saving and auction countdown, then lets the user
 * share it to WeChat or move on to the product's room. Startup asks the presenter for the product.
 * Its reply fills the views and asks for a room id, the room reply asks for member info, and that
 * reply asks for a share address, so each request is started from onRequestSucess as the previous
 * reply arrives. roomId, inviteCode, shareBeanData and qrBitmap are filled along that chain and
 * read later by the share and back handlers. With MyApplication.isNewVersion105 set, the share QR
 * is fetched from the server through a delayed retry loop on handlerPin; otherwise it is encoded
 * locally from a built URL.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.PayOrderResultPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBeanV2;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV2;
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
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Receives every presenter reply through onRequestSucess and every click through onClick; both
 * read and write the same instance fields, so the order in which replies arrive decides what a
 * click can use.
 */
public class PayOrderResultActivityV2 extends BaseActivity<PayOrderResultPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView saveMoney;
    private AppCompatImageView cover;
    private TextView productName;
    private TextView productPrice;
    private TextView cappingPrice;
    private CountdownView countdownViewIng;
    private TextView questionBtn;
    private LinearLayoutCompat shareBtn;
    private TextView shareNum;
    private TextView backBtn;


    /**
     * Both are read from the launching intent's extras with 0 as default, and both are repeated in
     * every room navigation bundle and share link.
     */
    private int productId;
    private int shopType;
    private AppCompatActivity mActivity;
    /**
     * 0 means the room is not known yet. Back and share then ask the server for it first, and
     * share links set iswherelist=true and omit selectroomId.
     */
    private int roomId;
    private PersonInfoBean.Data personInfoBeanData;
    private ShareBean.Data shareBeanData;
    private ProductBean.Data productBeanData;
    private String share_title;
    private String share_contentText;
    private String share_pic;

    /**
     * Built by getWxShareAppletV2 and sent with each retry in handlerPin, so they hold the
     * inviteCode and roomId present when the share address arrived.
     */
    private String scene;
    private String page;
    private String share_wxLink;
    private String share_h5Link;
    /**
     * URL encoded by the older share path; qrBitmap below is the QR put on the poster by both
     * paths, and once it is set shareToWxV2 stops fetching it.
     */
    private String qrImage;
    private Bitmap qrBitmap;
    private String inviteCode;



    @Override
    protected PayOrderResultPresenter createPresenter() {
        return new PayOrderResultPresenter(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending pinTimeOut so a delayed QR retry does not start after the screen is
        // destroyed.
        handlerPin.removeCallbacks(pinTimeOut);
        // Pairs with the register in initData; onEvent gets no download results after this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // Registered before any request goes out, so download events started by a share reach
        // onEvent.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        productId = bundle.getInt("productId",0);
        shopType = bundle.getInt("shopType",0);
        presenter.initData(this);
        // Views are bound before the product request is sent because the product reply writes
        // straight into them through initDataToView.
        initView();
        presenter.getProductById(productId,shopType);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * Dispatches each presenter reply by its class, and a reply whose data is null is ignored. An
     * exception in any branch, such as a missing nested product object, is caught and printed, so
     * the chain of requests stops there.
     */
    @Override
    public void onRequestSucess(Object obj) {
        try {
            if (obj instanceof PersonInfoBean) {
                PersonInfoBean personInfo = (PersonInfoBean) obj;
                if (personInfo.getData() != null) {
                    personInfoBeanData = personInfo.getData();
                    inviteCode = personInfoBeanData.getInviteCode();
                    // Continues the startup chain; the ShareBean branch below then prepares the
                    // share parameters.
                    presenter.getDetailsUrl(1,1);//获取h5地址

                }
            } else   if (obj instanceof ShareBean) {
                ShareBean shareBean = (ShareBean) obj;
                if (shareBean.getData() != null) {
                    shareBeanData = shareBean.getData();
                    // The new path only stores scene and page for a later server QR request; the
                    // old path builds and encodes the QR at once.
                    if(MyApplication.isNewVersion105){
                        getWxShareAppletV2();
                    }else{
                        getWxShareApplet();
                    }

                }
            } else if (obj instanceof ProductRoomInfoBeanV2) {
                ProductRoomInfoBeanV2 productRoomInfoBean = (ProductRoomInfoBeanV2) obj;
                if (productRoomInfoBean.getData() != null) {
                    // Either room reply stores the room id and then asks for member info, which
                    // the PersonInfoBean branch turns into inviteCode.
                    roomId = productRoomInfoBean.getData().getMyRoomId();
                    presenter.getMemberInfo();

                }
            } else  if (obj instanceof IsCounterOffBean) {
                IsCounterOffBean isCounterOffBean = (IsCounterOffBean) obj;
                if (isCounterOffBean.getData() != null) {
                    roomId = isCounterOffBean.getData().getRoomId();
                    presenter.getMemberInfo();
                }
            }else   if (obj instanceof IsCounterOffBeanV2) {
                IsCounterOffBeanV2 isCounterOffBeanV2 = (IsCounterOffBeanV2) obj;
                if (isCounterOffBeanV2.getData() != null) {
                    // Room reply with a code: back calls getRoomIdByProductIdV2 with 1 and share
                    // with 2, and here a code of 1 opens the room and closes this page while any
                    // other code starts sharing.
                    roomId = isCounterOffBeanV2.getData().getRoomId();
                    if (roomId != 0) {
                        if(isCounterOffBeanV2.getCode() == 1){  //进入房间页面
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", productId);
                            bundle.putInt("shopType", shopType);
                            bundle.putInt("roomId", roomId);
                            // userId comes from SharedPreferences with 0 as default; pageCount is
                            // 1 in both navigation bundles.
                            bundle.putInt("userId",SPUtils.getInstance(mActivity).getInt("userId",0));
                            bundle.putInt("pageCount", 1);
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext,bundle);
                            finishActivity();
                        }else {
                            if(MyApplication.isNewVersion105){
                                // Resets the retry counter so this share gets its full three QR
                                // requests.
                                count = 0;
                                shareToWxV2();
                            }else{
                                shareToWx();
                            }

                        }
                    } else {
                        // A zero room id ends the page: finishActivity runs from the dialog's
                        // click callback.
                        DialogInstance.showToastDialog(mActivity, "未获取到房间号，即将关闭当前页面", 2, new DialogInstance.DialogBtnOnclickListerner() {
                            @Override
                            public void Click() {
                                finishActivity();
                            }
                        });
                    }
                }
            }
            else if (obj instanceof ProductBean) {
                ProductBean productBean = (ProductBean) obj;
                productBeanData = productBean.getData();
                // The room request is sent before the views are filled, so it goes out even if
                // initDataToView then throws on a missing nested object.
                presenter.getRoomIdByProductId(productId);//获取roomId
                initDataToView();
                }
           else if (obj instanceof OrderInfoBean) {

            }
            else if (obj instanceof OrderInfoBeanV3) {
                OrderInfoBeanV3 orderInfoBeanV3 = (OrderInfoBeanV3) obj;
                if(orderInfoBeanV3.getData()!= null){
                    orderInfoBeanV3.getData();

                }
        }else if (obj instanceof BaseStringBean) {
                BaseStringBean b = (BaseStringBean) obj;
                if(b.getCode() == 1014){//获取分享二维码
                    if (b.getData() != null) {
                        // stringToBitmap turns the reply's data into the QR; calling the share
                        // method again now passes its qrBitmap check and reaches the poster
                        // dialog.
                        qrBitmap = stringToBitmap((b.getData()));
                        if(MyApplication.isNewVersion105){
                            shareToWxV2();
                        }else{
                            shareToWx();
                        }
                    } else {
                        // No data schedules another try through pinTimeOut; handlerPin stops
                        // asking once count reaches 3.
                        handlerPin.postDelayed(pinTimeOut,1000);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the basic and auction objects are present; if one is null the exception ends in the
     * caller's catch and later views stay unfilled.
     */
    private void initDataToView() {
        productName.setText(productBeanData.getProductBasicVo().getName());
        double priceLimit=productBeanData.getAuctionProductBasicVo().getCappingPrice();//封顶价
        double rangePriceEnd = productBeanData.getAuctionProductBasicVo().getGuaranteedPrice();//保底价
        // Saving is capping price minus guaranteed price, e.g. 199.00 - 59.00 gives 140.0 before
        // formatting.
        saveMoney.setText(StringUtils.formatDoublePointTwoV2(priceLimit-rangePriceEnd));
        productPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
        cappingPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
        GlideUtil.loadImage(mActivity, productBeanData.getProductBasicVo().getPic(), 16f, cover);
        // Seconds to milliseconds for the countdown; the 1000L literal makes the product a long,
        // so 3600 becomes 3,600,000 and large values do not overflow an int.
        countdownViewIng.start(productBeanData.getAuctionProductBasicVo().getAuctionSecond() * 1000L);
        // The number beside the share button is read from SharedPreferences under maxNumber, 0 if
        // absent.
        int maxNumber = SPUtils.getInstance(mActivity).getInt("maxNumber",0);
        shareNum.setText(maxNumber+"");
    }

    /**
     * Binds the layout's views; must run before any product reply reaches initDataToView.
     */
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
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
        questionBtn = (TextView) findViewById(R.id.questionBtn);
        shareBtn = (LinearLayoutCompat) findViewById(R.id.shareBtn);
        shareNum = (TextView)findViewById(R.id.shareNum);
        backBtn = (TextView) findViewById(R.id.backBtn);
        commonBack.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        commonTitle.setText("成功开启还价");
        TextUtils.setTextUnderLine(questionBtn);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
            case R.id.backBtn:
                Message msg = new Message();
                // Both back controls first post PAY_DEPOSIT_SUCCESS_CLICK on EventBus for other
                // subscribers, then go to the room.
                msg.what = EventBusConstant.PAY_DEPOSIT_SUCCESS_CLICK;
                EventBus.getDefault().post(msg);
                // With no room yet, navigation waits for the room reply handled in the
                // IsCounterOffBeanV2 branch.
                if(roomId == 0){
                    presenter.getRoomIdByProductIdV2(1,productId);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", productId);
                    bundle.putInt("shopType", shopType);
                    bundle.putInt("roomId", roomId);
                    bundle.putInt("userId",SPUtils.getInstance(mActivity).getInt("userId",0));
                    bundle.putInt("pageCount", 1);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext,bundle);
                    finishActivity();
                }
                break;
            case R.id.shareBtn://分享
                // A known room shares at once; otherwise the room lookup runs first and its reply
                // starts the share.
                if(roomId != 0){
                    if(MyApplication.isNewVersion105){
                        count = 0;
                        shareToWxV2();
                    }else{
                        shareToWx();
                    }

                }else{
                    presenter.getRoomIdByProductIdV2(2,productId);
                }
                break;
        }
    }


    /**
     * Gets the result of ShareUtilsNew.getGoodsBitmap started by the friend-share button; on
     * success the downloaded product picture becomes the cover of the shared card.
     */
    @Subscribe
    public void onEvent(android.os.Message msg) {
        try {
            if (msg.what == EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details) {
                dismiss();
                shareImageLocal((Bitmap)msg.obj);


            } else  if (msg.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL_Details) {
                dismiss();
                LogUtils.d("test","图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the server QR request: scene packs invite code, product id and room id, e.g.
     * inviteCode K7, productId 12 and roomId 5 give a=K7&b=12&c=5.
     */
    private void getWxShareAppletV2() {
        scene = "a="+inviteCode+"&b="+productId+"&c="+roomId;
        LogUtils.d("test","scene="+scene);
        if(!android.text.TextUtils.isEmpty(shareBeanData.getUrl())){
            page = shareBeanData.getUrl();
            // One leading slash is removed, so /pages/detail becomes pages/detail; an empty url
            // leaves page as it was.
            if (page.substring(0,1).equalsIgnoreCase("/"))
                page = page.substring(1);
        }
    }


    /**
     * Older path: encodes an H5 detail URL into qrBitmap on the device, so sharing needs no QR
     * request to the server.
     */
    private void getWxShareApplet() {
        String selectRoomParam = "";
        boolean isWhereList = true;
        // roomId 0 yields iswherelist=true and no selectroomId; roomId 8 yields iswherelist=false
        // and a trailing &selectroomId=8.
        if (roomId != 0) {
            isWhereList = false;
            selectRoomParam = "&selectroomId=" + roomId;
        }
        qrImage = "https://h5.shop.example?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;
        qrBitmap = QrCodeUtil.createQRCode(qrImage);
        LogUtils.d("test",qrImage);
    }
    /**
     * Builds the share links and shows the poster dialog once the product, share address, member
     * info and QR are all present; a missing data object ends the method without a message.
     */
    private void shareToWxV2() {
        try {
            if (productBeanData == null)
                return;

            if(shareBeanData == null){
                return;
            }

            if (personInfoBeanData == null)
                return;

            String selectRoomParam = "";
            boolean isWhereList = true;
            if (roomId != 0) {
                isWhereList = false;
                selectRoomParam = "&selectroomId=" + roomId;
            }
            //在微信好友聊天界面 点开分享链接跳转到的指定页面 带参数
            share_wxLink = shareBeanData.getUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;
            // The mini-program link starts from the ShareBean url and the web link from its code
            // url; both carry the same query.
            share_h5Link = shareBeanData.getCodeUrl() + "?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "优选竞购超低价还价，不买也能赚！";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test","wxLink="+share_wxLink);
            LogUtils.d("test","share_h5Link="+share_h5Link);
            // Without a QR, shows loading and schedules handlerPin; the server reply re-enters
            // this method, which rebuilds the links and then reaches the dialog.
            if(qrBitmap == null){
                showLoading();
                handlerPin.postDelayed(pinTimeOut,1000);
                return;
            }
            // Here priceLimit holds the guaranteed price and rangePriceEnd the capping price,
            // passed to the dialog in that order.
            String priceLimit = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String rangePriceEnd = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            dismiss();
            DialogInstance.showShareGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, priceLimit, rangePriceEnd, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void QQFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void WxFriendShare(Bitmap qrBitmap) {
                    showLoading();
                    // Downloads the product picture; onEvent gets success or failure and, on
                    // success, finishes the share in shareImageLocal.
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details,EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL_Details);
                }

                @Override
                public void QQSpaceShare(Bitmap qrBitmap) {


                }

                @Override
                public void WxSpaceShare(Bitmap qrBitmap) {
                    showLoading();
                    // Moments gets the bitmap handed in by the dialog, which shadows the field,
                    // and the share is counted at once.
                    new ShareUtilsNew().share(WechatMoments.NAME,qrBitmap);
                    presenter.addShareCount();
                }

                @Override
                public void DyFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void saveImage(Bitmap qrBitmap) {
                    if (qrBitmap == null)
                        return;
                    // Kept in a field because, when permission is missing, the save happens later
                    // in onRequestPermissionsResult.
                    mBitmapSave = qrBitmap;
                    if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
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
     * Older share: links point to a fixed mini-program page and the base H5 url, and the QR is
     * encoded from qrImage if it was not built yet; unlike shareToWxV2 it shows no loading and
     * does not need shareBeanData.
     */
    private void shareToWx() {
        try {
            if (productBeanData == null)
                return;
            String selectRoomParam = "";
            boolean isWhereList = true;
            if (roomId != 0) {
                isWhereList = false;
                selectRoomParam = "&selectroomId=" + roomId;
            }
            //在微信好友聊天界面 点开分享链接跳转到的指定页面 带参数
            share_wxLink = "pages/flashshot/flashdetail/flashdetail?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;
            share_h5Link = RequestUrlMap.BaseH5Url+"flashshot/shotDetail?iswherelist=" + isWhereList + "&productId=" + productId + "&shopType=" + shopType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;
            share_title = productBeanData.getProductBasicVo().getName();
            share_contentText = "优选竞购超低价闪拍，不买也能赚！";
            share_pic = productBeanData.getProductBasicVo().getPic();
            LogUtils.d("test","wxLink="+share_wxLink);

            // Checked only after the links are built, so share_wxLink and share_h5Link are updated
            // even when the dialog cannot be shown.
            if (personInfoBeanData == null)
                return;

            if(qrBitmap == null){
                qrBitmap = QrCodeUtil.createQRCode(qrImage);
            }
            String priceLimit = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String rangePriceEnd = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice());
            DialogInstance.showShareGoodsPosterDialog(mActivity, personInfoBeanData, productBeanData, priceLimit, rangePriceEnd, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void QQFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void WxFriendShare(Bitmap qrBitmap) {
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details);
                }

                @Override
                public void QQSpaceShare(Bitmap qrBitmap) {


                }

                @Override
                public void WxSpaceShare(Bitmap qrBitmap) {
                    showLoading();
                    new ShareUtilsNew().share(WechatMoments.NAME,qrBitmap);
                    presenter.addShareCount();
                }

                @Override
                public void DyFriendShare(Bitmap qrBitmap) {

                }

                @Override
                public void saveImage(Bitmap qrBitmap) {
                    if (qrBitmap == null)
                        return;
                    mBitmapSave = qrBitmap;
                    if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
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
     * Renders the share card at full screen size around the downloaded picture and sends it as a
     * WeChat mini-program share, using the title, text and links set by the last share method.
     */
    private void shareImageLocal(Bitmap qrBitmap) {
        try {
            View svDetailsLong = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView imAvater = (ImageView) svDetailsLong.findViewById(R.id.cover);
            TextView startPrice = (TextView) svDetailsLong.findViewById(R.id.startPrice);
            TextView endPrice = (TextView) svDetailsLong.findViewById(R.id.endPrice);

            imAvater.setImageBitmap(qrBitmap);

            // The guaranteed price shows as the raw double, e.g. 59.0, while the capping price
            // goes through the formatter.
            startPrice.setText(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()+"");//保底价
            endPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));//封顶价


            // A null result skips the share and the share count.
            Bitmap cache = createBitmap3(svDetailsLong, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

            if(cache == null){
                LogUtils.d("test","cache==null");
                return;
            }
            LogUtils.d("test","cache!=null");
            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache,share_h5Link,share_wxLink);
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 按给定宽高测量并布局传入的View，绘制到白底的Bitmap上并返回
     */
    public Bitmap createBitmap3(View scrollView, int width, int height) {
        // At ARGB_8888 each pixel takes 4 bytes, so a 1080 by 2340 screen gives a bitmap of about
        // 10.1 MB.
        int bitmapMaxWidth = width;
        int bitmapMaxHeight = height;

        // The inflated view is not attached to a window, so without this measure and layout its
        // size would be zero and Bitmap.createBitmap would throw.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(bitmapMaxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bitmapMaxHeight, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0,
                scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(),
                scrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so transparent parts of the layout appear white in the shared image.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request made from saveImage is handled here; mBitmapSave is written to
        // a file when every requested permission was granted.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            if (verifyPermissions(grantResults)) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array skips the loop and counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Request code that links requestPermissions in saveImage to onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    protected String[] needPermissions2 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onError(Throwable throwable) {
        // A failed or finished request hides the loading shown by the share steps.
        dismiss();
    }
    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Retry counter for server QR requests; each share start on the new path resets it to 0.
     */
    int count=0;
    /**
     * Created on the thread that builds the activity, the main thread, so retries run there. Trace
     * from count 0: three messages with what 1 raise count to 1, 2 and 3, each sending a request,
     * and a fourth finds count at 3 and only hides loading, so one share start sends at most three
     * requests.
     */
    private Handler handlerPin = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 1){
                if(count < 3){

                    count++;
                    // Sends the scene and page prepared by getWxShareAppletV2 with the app's share
                    // version; the reply is handled as the 1014 BaseStringBean in onRequestSucess.
                    presenter.WxShareApplet(scene,page,MyApplication.shareVersion,false);
                }else{
                    dismiss();
                }

            }
        }
    };
    /**
     * Delayed trigger for handlerPin, posted by shareToWxV2 while the QR is missing, and again
     * after a 1014 reply without data.
     */
    private Runnable pinTimeOut = new Runnable() {
        @Override
        public void run() {
            // Sends what 1, the only value handleMessage acts on.
            handlerPin.sendEmptyMessage(1);
        }
    };
    /**
     * Bitmap waiting for storage permission; set by saveImage and read in
     * onRequestPermissionsResult.
     */
    private Bitmap mBitmapSave;

}
