package priteria.huaniupaipai.com.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import cn.sharesdk.wechat.moments.WechatMoments;
import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.QrCodeUtil;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.CustomScrollView;
import priteria.huaniupaipai.com.framework.view.TabLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener,
        CallBackListener<Object> {
    int productId;
    private int shopType = -1;
    private String roomId = "-1";
    private int intentRoomId;

    AppCompatActivity mActivity;
    private AppCompatImageView imageBack, imageRight;
    private TextView commonTitle;
    private PersonInfoBean.Data personInfoBeanData;


    private View titleBg;
    private LinearLayout view2;

    private CustomScrollView nestedScrollView;

    private TabLayout tabLayout;
    private RelativeLayout tabBg;
    private LinearLayout container;
    private RelativeLayout header;

    /**
     * Order must match mTabList: index 0 to 3 map to view0, view1, view2, view3.
     */
    private String[] tabTxt = {"商品", "参数", "评论", "详情"};
    private List<LinearLayout> mTabList;
    private int lastPos;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private String scene, page;
    boolean isScroll;

    private ProductBean.Data productBeanData;
    private ShareBean.Data shareBeanData;
    private ProductRoomInfoBean.Data productRoomInfoBeanData;
    private SocketRoomDetailsBean roomBean;
    private String qrImage;
    private String inviteCode;
    private String share_pic;

    private String share_wxLink, share_h5Link;
    private String share_contentText;
    private String share_title;
    private Bitmap qrBitmap;
    private Bitmap mBitmapSave;
    private boolean isPause;

    // Signals the pin handler once the QR code wait has timed out
    private Runnable pinTimeOut = new Runnable() {
        @Override
        public void run() {
            handlerPin.sendEmptyMessage(1);
        }
    };
    protected String[] needPermissions2 = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private void initTab() {
        tabLayout = findViewById(R.id.tabLayout);
        header = findViewById(R.id.header);
        tabBg = findViewById(R.id.tabBg);
        container = findViewById(R.id.container);

        LinearLayout view0 = findViewById(R.id.view0);
        LinearLayout view1 = findViewById(R.id.view1);
        LinearLayout view3 = findViewById(R.id.view3);
        mTabList = new ArrayList<>();

        mTabList.add(view0);
        mTabList.add(view1);
        // view2 is a field, not looked up here. It must already be assigned, because its getTop is
        // read for tab 2.
        mTabList.add(view2);
        mTabList.add(view3);

        // Tabs are added in tabTxt order, and tab index i is used as an index into mTabList. The
        // two must stay the same length and order.
        for (int i = 0; i < tabTxt.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTxt[i]);
            if (i == 0) {
                tab.select();
            }
            tabLayout.addTab(tab);
        }
        // nestedScrollView must be assigned before initTab runs.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the scroll view still receives and handles the touch. Only
                // ACTION_DOWN is used, to mark the scroll as user-driven.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        // header's measured height is read later as the scroll offset for every section except the
        // first.
        MeasureView(header);
        initTabView();
    }

    private void initTabView() {

        nestedScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Only scrolls that began with a finger press move the tab indicator. A tab click
                // clears the flag first, so its own smooth scroll cannot drag the indicator to the
                // sections it passes.
                if (isScroll) {
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        // Scanning from the last tab down means the lowest section whose top has
                        // passed under the header wins. With a header 100 high and sections at
                        // tops 0, 800 and 1500, scrollY 900 fails 1500 - 100 but passes 800 - 100,
                        // so tab 1 is chosen.
                        if (scrollY > mTabList.get(i).getTop() - header.getMeasuredHeight()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
                // From 150 on, the bar is opaque and the dark icons replace the white ones.
                if (scrollY >= 150) {
                    commonTitle.setAlpha((float) (scrollY * 0.015));
                    imageRight.setBackgroundResource(R.drawable.icon_auction_share_black);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    tabBg.setAlpha((float) 1);
                    titleBg.setAlpha((float) 1);
                    commonTitle.setAlpha((float) 1);
                } else {
                    // Fades the tab bar and title background in as scrollY * 0.015, so scrollY 40
                    // gives alpha 0.6. Alpha reaches 1.0 at about 67, well before the 150 switch.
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
                // Cleared before the smooth scroll starts so onScrollChanged leaves the tab choice
                // alone until the next touch.
                isScroll = false;
                int pos = tab.getPosition();
                //相应内容top的位置
                int toTop = mTabList.get(pos).getTop();
                LogUtils.d("test", "pos=" + pos);
                LogUtils.d("test", "top=" + toTop);
                // Tab 0 goes to its raw top. Every other section is scrolled so its top sits just
                // below the header instead of under it.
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
        // lastPos starts at 0, which matches tab 0 being selected in initTab. Scrolling within the
        // first section therefore never re-sets the tab.
        lastPos = pos;
    }

    /**
     * 生成小程序分享的 scene 和 page
     */
    private void getWxShareAppletV2() {
        // a=inviteCode&b=productId&c=roomId
        scene = "a=" + inviteCode + "&b=" + productId + "&c=" + roomId;
        LogUtils.d("test", "scene=" + scene);
        // page 去掉开头的 "/"
        if (!TextUtils.isEmpty(shareBeanData.getUrl())) {
            page = shareBeanData.getUrl();
            // The isEmpty check above ensures substring(0, 1) has a character to read.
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
        // intentRoomId 0 means no room came with the intent. The link then carries
        // iswherelist=true and no selectroomId.
        if (intentRoomId != 0) {
            selectRoom = "&selectroomId=" + getRoomId();
        } else {
            iswhereList = true;
        }
        // With productId 7, shopType 2, inviteCode AB12 and no room, the query is
        // "?iswherelist=true&productId=7&shopType=2&inviteCode=AB12&intoType=share".
        qrImage = shareBeanData.getCodeUrl() + "?" + "iswherelist" + "=" + iswhereList
                + "&productId=" + productId + "&shopType=" + shopType
                + "&inviteCode=" + inviteCode + "&intoType=share"
                + selectRoom;
        qrBitmap = QrCodeUtil.createQRCode(qrImage);
        LogUtils.d("test", qrImage);
    }

    final void shareToWxV2() {
        try {
            // All three of product, share and person data are required. If any is missing, the
            // method returns without showing anything.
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

            // If the QR bitmap is not ready yet, a loading state is shown and pinTimeOut posts
            // message 1 to handlerPin after 1000 ms. No dialog is shown on this call.
            if (qrBitmap == null) {
                LogUtils.d("test", "qrBitmap=null");
                showLoading();
                handlerPin.postDelayed(pinTimeOut, 1000);
                return;
            }
            String gurantePrice = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            String currentPrice = "";
            // With no room data, the capping price is shown as the current price. Otherwise the
            // room's price is used.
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
                            ShareUtilsNew.getGoodsBitmap(share_pic, 1041);
                        }

                        @Override
                        public void WxSpaceShare(Bitmap shareBmp) {
                            showLoading();
                            ShareUtilsNew shareUtilsNew = new ShareUtilsNew();
                            shareUtilsNew.share(WechatMoments.NAME, shareBmp);
                            // The share count is added as soon as the Moments share starts, not
                            // after it succeeds.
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
                            // A null poster bitmap is ignored.
                            if (AbstractIcon == null) {
                                return;
                            }
                            // 保存图片
                            mBitmapSave = AbstractIcon;
                            boolean hasPermissionStorage = CheckComappPermission.checkPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE");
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
     * Unlike shareToWxV2, this builds a missing QR bitmap on the spot from qrImage. qrImage must
     * have been set by getWxShareAppletV1.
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

            // personInfoBeanData is checked only after the share fields are filled. Those fields
            // are updated even when no dialog is shown.
            if (personInfoBeanData == null) {
                return;
            }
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
                            ShareUtilsNew.getGoodsBitmap(share_pic, 1041);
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
                            boolean hasPermissionStorage = CheckComappPermission.checkPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE");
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

    public int getRoomId() {
        // A room id passed with the intent takes priority. Otherwise the user's own room from the
        // room info is used, or 0 when that info has not loaded.
        if (intentRoomId != 0) {
            return intentRoomId;
        }
        return productRoomInfoBeanData == null ? 0 : productRoomInfoBeanData.getMyRoomId();
    }

    public boolean getPauseStauts() {
        return isPause;
    }
}
