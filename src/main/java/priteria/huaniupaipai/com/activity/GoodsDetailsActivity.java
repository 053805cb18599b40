/*
 * Shows one product's details. It reads productId and shopType from the launching Intent, asks
 * GoodsDetailsPresenter for the product and its collection state, and fills the banner, prices and
 * detail-image list when onRequestSucess receives the results, telling them apart by response type
 * and code. The collect button adds or cancels the favourite through the presenter, the share
 * button builds a mini-program link and an H5 link for a share dialog, and submit opens a buy
 * dialog when stock is positive. A two-tab TabLayout is kept in step with a CustomScrollView:
 * scrolling the user starts selects the section under the header, selecting a tab scrolls to its
 * section, and the scroll offset fades the header background, tab bar and back icon in.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ScreenUtils;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.presenter.GoodsDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.CustomScrollView;
import priteria.huaniupaipai.com.framework.view.TabLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as both view and callback for GoodsDetailsPresenter: every network result arrives through
 * the CallBackListener methods, and the back, share, collect and submit controls all route taps to
 * onClick.
 */
public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter> implements CallBackListener<Object>, View.OnClickListener {
    private AppCompatActivity mActivity;

    private CustomScrollView scrollView;
    private LinearLayout container;
    private LinearLayout view1;
    private BannerView banner;
    private LinearLayout videoBottomView;
    private TextView title;
    private TextView directPrice;
    private TextView marketPrice;
    private View ivBg;
    private RelativeLayout tab1;
    private TextView tab1Title;
    private TextView tab1Content;
    private ImageView tab1Image;
    private RelativeLayout tab2;
    private TextView tab2Title;
    private TextView tab2Content;
    private ImageView tab2Image;
    private RelativeLayout tab3;
    private TextView tab3Title;
    private TextView tab3Content;
    private LinearLayout view2;
    private TextView evaluateNum;
    private LinearLayout allBtn;
    private RecyclerView recyclerEvaluate;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    private View evaluateSpace;
    private LinearLayout view3;
    private RecyclerView recyclerImage;
    private RelativeLayout header;
    private ImageView back;
    private TabLayout tabLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout noDataViewEvaluation;
    private RecyclerView recyclerEvaluateAll;
    private LinearLayout bottom;
    private LinearLayoutCompat shareBtn;
    private LinearLayoutCompat collectBtn;
    private AppCompatImageView collectImage;
    private TextView collectText;
    private TextView submit;

    /**
     * Tab labels. Their count drives both the tab-creation loop and the scroll-position search, so
     * it must match the number of sections in mList.
     */
    private String[] tabTxt = new String[]{"介绍", "详情"};
    /**
     * Index last sent to tabLayout by setScrollPos. It starts at 0, so a first scroll that lands
     * in section 0 makes no tab call.
     */
    private int lastPos;
    /**
     * Sections the tabs map to, in tab order. initTab fills it with view1 and then view3.
     */
    private List<LinearLayout> mList;
    /**
     * Set true on a touch-down on the scroll view and cleared by onTabSelected, so only scrolling
     * the user starts changes the selected tab.
     */
    private boolean isScroll;
    private boolean isNeedScrollTo;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Read from the Intent extras and passed on to the product request, the add-collection request
     * and both share links.
     */
    private int shopType;
    /**
     * Stays null until a product response with data arrives. The collect, share and submit
     * handlers all return early while it is null.
     */
    private ProductBean.Data productBeanData;
    /**
     * First '|'-separated entry of the product's pic, used as the share image. It stays null when
     * pic is empty.
     */
    private String productImage;

    @Override
    protected GoodsDetailsPresenter createPresenter() {
        return new GoodsDetailsPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected String setTitle() {  //有title设置title ，无title设置null
        return null;
    }

    /**
     * initView must run before the two requests so that the views the callbacks write to are
     * already bound. The Intent must carry extras. Bundle.getInt returns 0 for a missing key.
     */
    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);

        Bundle extras = getIntent().getExtras();
        int productId = extras.getInt("productId");
        shopType = extras.getInt("shopType");

        initView();
        // The two requests are independent. Their responses can arrive in either order, and
        // onRequestSucess tells them apart by type.
        presenter.getProductById(productId, shopType);
        presenter.getProductCollection(productId);
    }

    @Override
    public void onRequestSucess(Object response) {
        // Hides the loading indicator first, whatever the response type, so the collect button's
        // showLoading is always undone.
        dismiss();

        // ProductBean carries the product. BaseStringBean code 1003 or 1004 reports that a
        // collection was added or cancelled. BaseBooleanBean code 1005 reports the initial
        // collected state. Any other type or code leaves the UI unchanged.
        if (response instanceof ProductBean) {
            ProductBean bean = (ProductBean) response;
            if (bean.getData() != null) {
                productBeanData = bean.getData();
                initProductInfo();
            }
        } else if (response instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) response;
            if (bean.getCode() == 1003) { //添加收藏
                DialogInstance.showToastDialog(mActivity, "收藏成功", 1);
                // collectImage's selected flag is the screen's only record of whether the product
                // is collected, and onClick reads it to choose between add and cancel.
                collectImage.setSelected(true);
                collectText.setText("已收藏");

            } else if (bean.getCode() == 1004) {  // 取消收藏
                DialogInstance.showToastDialog(mActivity, "已取消收藏", 1);
                collectImage.setSelected(false);
                collectText.setText("收藏");

            }
        } else if (response instanceof BaseBooleanBean) {
            BaseBooleanBean bean = (BaseBooleanBean) response;
            if (bean.getData() != null) {
                // Code 1005 answers getProductCollection. A data value of true shows the collected
                // state, and false shows the uncollected one.
                if (bean.getCode() == 1005) {
                    if (bean.getData()) {
                        collectImage.setSelected(true);
                        collectText.setText("已收藏");
                    } else {
                        collectImage.setSelected(false);
                        collectText.setText("收藏");
                    }
                }
            }
        }
    }

    /**
     * Requires productBeanData to be set. The album, pic and detail strings are '|'-separated
     * lists. For example, "a.jpg|b.jpg" becomes two banner items, and a pic of "x.jpg|y.jpg" keeps
     * only "x.jpg". An empty string leaves the banner or the detail list without an adapter.
     */
    private void initProductInfo() {
        title.setText(productBeanData.getProductBasicVo().getName() + "");
        directPrice.setText(productBeanData.getAuctionProductBasicVo().getCappingPrice() + "");
        marketPrice.setText("¥" + productBeanData.getAuctionProductBasicVo().getMarketPrice());
        TextUtils.setTextFlag(marketPrice);
        String productImageList = productBeanData.getProductBasicVo().getAlbumPics();
        String pic = productBeanData.getProductBasicVo().getPic();
        String detailPics = productBeanData.getProductBasicVo().getDetailPics();
        List<String> list = new ArrayList<>();
        List<String> detailList = new ArrayList<>();
        if (!android.text.TextUtils.isEmpty(productImageList)) {
            // The split pattern is escaped because a bare '|' is regex alternation. String.split
            // drops trailing empty strings, so "a.jpg|" gives just ["a.jpg"], while an empty entry
            // in the middle, as in "a||b", is kept.
            if (productImageList.contains("|")) {
                String[] temp = productImageList.split("\\|");
                for (int i = 0; i < temp.length; i++) {
                    list.add(temp[i]);
                }
            } else {
                list.add(productImageList);
            }
            // Each banner item is loaded with GlideUtil. Titles are left blank and item clicks do
            // nothing.
            banner.setAdapter(new BannerAdapter<String>(list) {
                @Override
                public void bindImage(ImageView imageView, String item) {
                    GlideUtil.loadImage(mActivity, item, 0, imageView);
                }

                @Override
                public void bindTitle(TextView textView, String item) {
                }

                @Override
                public void onItemClicked(int position, String item) {

                }
            });
        }
        if (!android.text.TextUtils.isEmpty(pic)) {
            if (pic.contains("|")) {
                String[] temp = pic.split("\\|");
                productImage = temp[0];
            } else {
                productImage = pic;
            }
        }
        if (!android.text.TextUtils.isEmpty(detailPics)) {
            if (detailPics.contains("|")) {
                String[] temp = detailPics.split("\\|");
                for (int i = 0; i < temp.length; i++) {
                    detailList.add(temp[i]);
                }
            } else {
                detailList.add(detailPics);
            }
            // A one-column grid lays the detail images out as a vertical list. Turning nested
            // scrolling off lets the outer CustomScrollView do all the scrolling, so its offsets
            // stay valid for the tab sync.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
            recyclerImage.setLayoutManager(gridLayoutManager);
            recyclerImage.setNestedScrollingEnabled(false);
            // Clicks on detail images do nothing.
            GoodsDetailsAdapter adapterAll = new GoodsDetailsAdapter(mActivity, detailList, new GoodsDetailsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {

                }
            });
            recyclerImage.setAdapter(adapterAll);
        }

    }

    /**
     * Dismisses here and in onOver so a failed or finished request never leaves the loading
     * indicator showing.
     */
    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }


    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Taps that Utils.isFastDoubleClick flags as too quick are dropped before any handler
        // runs.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finishActivity();
                break;

            case R.id.collectBtn:  //收藏
                if (productBeanData == null) {
                    return;
                }
                // The loading indicator shown here is dismissed by whichever of onRequestSucess,
                // onError or onOver runs next.
                showLoading();
                // Chooses add or cancel from the state the last server answer left on
                // collectImage, not from any field.
                if (!collectImage.isSelected()) {
                    presenter.addMyCollection(productBeanData.getProductBasicVo().getId(), shopType);
                } else {
                    presenter.cancelCollection(productBeanData.getProductBasicVo().getId());
                }
                break;
            case R.id.shareBtn: //分享
                if (productBeanData == null) {
                    return;
                }
                int id = productBeanData.getProductBasicVo().getId();
                // Both links carry the product id twice, as productId and auctionid, plus
                // shopType. For example, id 42 with shopType 1 ends in
                // "?productId=42&auctionid=42&shopType=1". wxLink is a relative mini-program page
                // path, and h5Link prefixes RequestUrlMap.BaseH5Url.
                String wxLink = "pages/flashshot/flashshotdetail/flashshotdetail?productId=" + id + "&auctionid=" + id+"&shopType="+shopType;
                String h5Link = RequestUrlMap.BaseH5Url + "flashshot/shotDetail?productId=" + id + "&auctionid=" + id +"&shopType="+shopType;
                String title = productBeanData.getProductBasicVo().getName();
                // Captured as a local so the share callbacks use the image resolved in
                // initProductInfo, which can be null.
                String pic = productImage;
                LogUtils.d("test", "wxLink=" + wxLink);
                DialogInstance.showShareNoDyDialog(getSupportFragmentManager(), mActivity, new DialogInstance.DialogShareNormalClick() {
                    @Override
                    public void WxFriendShare() {
                        // All four share callbacks make the same shareWxMiniProgram call and
                        // differ only in the platform NAME constant. Loading is shown and
                        // dismissed around each call.
                        showLoading();
                        ShareUtilsNew wxShare = new ShareUtilsNew();
                        wxShare.shareWxMiniProgram(Wechat.NAME, title, ".......", pic, h5Link, wxLink);
                        dismiss();
                    }

                    @Override
                    public void WxSpaceShare() {
                        showLoading();
                        ShareUtilsNew wxShare = new ShareUtilsNew();
                        wxShare.shareWxMiniProgram(WechatMoments.NAME, title, ".......", pic, h5Link, wxLink);
                        dismiss();
                    }

                    // The DyFriendShare option has no action.
                    @Override
                    public void DyFriendShare() {

                    }

                    @Override
                    public void QQFriendShare() {
                        showLoading();
                        ShareUtilsNew wxShare = new ShareUtilsNew();
                        wxShare.shareWxMiniProgram(QQ.NAME, title, ".......", pic, h5Link, wxLink);
                        dismiss();
                    }

                    @Override
                    public void QQSpaceShare() {
                        showLoading();
                        ShareUtilsNew wxShare = new ShareUtilsNew();
                        wxShare.shareWxMiniProgram(QZone.NAME, title, ".......", pic, h5Link, wxLink);
                        dismiss();
                    }
                });
                break;
            case R.id.submit:
                if (productBeanData == null) {
                    return;
                }
                // Stock of zero or below shows a toast and no buy dialog.
                if (productBeanData.getProductBasicVo().getStock() <= 0) {
                    DialogInstance.showToastDialog(mActivity, "库存不足，等待商家补货", 0);
                } else {
                    DialogInstance.showBuyGoodsDialog(getSupportFragmentManager(), mActivity, productBeanData, null, new DialogInstance.DialogOneBtnOnclickListerner() {
                        @Override
                        public void Click(int position) {
                            // The position the buy dialog reports is forwarded as the last
                            // argument to the confirm-order screen, with empty strings for the two
                            // middle arguments.
                            NavigationUtils.navigationToConfirmOrderActivity(mActivity, productBeanData.getProductBasicVo().getId(), "",  "",position);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Binds every view from activity_goods_details, sizes the banner, wires the four clickable
     * controls to onClick, and then sets up the tab and scroll sync, which needs those views.
     */
    private void initView() {
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        container = (LinearLayout) findViewById(R.id.container);
        view1 = (LinearLayout) findViewById(R.id.view1);
        banner = (BannerView) findViewById(R.id.banner);
        videoBottomView = (LinearLayout) findViewById(R.id.videoBottomView);
        title = (TextView) findViewById(R.id.title);
        directPrice = (TextView) findViewById(R.id.directPrice);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        ivBg = (View) findViewById(R.id.ivBg);
        tab1 = (RelativeLayout) findViewById(R.id.tab1);
        tab1Title = (TextView) findViewById(R.id.tab1Title);
        tab1Content = (TextView) findViewById(R.id.tab1Content);
        tab1Image = (ImageView) findViewById(R.id.tab1Image);
        tab2 = (RelativeLayout) findViewById(R.id.tab2);
        tab2Title = (TextView) findViewById(R.id.tab2Title);
        tab2Content = (TextView) findViewById(R.id.tab2Content);
        tab2Image = (ImageView) findViewById(R.id.tab2Image);
        tab3 = (RelativeLayout) findViewById(R.id.tab3);
        tab3Title = (TextView) findViewById(R.id.tab3Title);
        tab3Content = (TextView) findViewById(R.id.tab3Content);
        view2 = (LinearLayout) findViewById(R.id.view2);
        evaluateNum = (TextView) findViewById(R.id.evaluateNum);
        allBtn = (LinearLayout) findViewById(R.id.allBtn);
        recyclerEvaluate = (RecyclerView) findViewById(R.id.recyclerEvaluate);
        noDataIv = (ImageView) findViewById(R.id.no_data_iv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        noDataTvBtn = (TextView) findViewById(R.id.no_data_tv_btn);
        evaluateSpace = (View) findViewById(R.id.evaluateSpace);
        view3 = (LinearLayout) findViewById(R.id.view3);
        recyclerImage = (RecyclerView) findViewById(R.id.recyclerImage);
        header = (RelativeLayout) findViewById(R.id.header);
        back = (ImageView) findViewById(R.id.back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        noDataViewEvaluation = (LinearLayout) findViewById(R.id.noDataViewEvaluation);
        recyclerEvaluateAll = (RecyclerView) findViewById(R.id.recyclerEvaluateAll);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        shareBtn = (LinearLayoutCompat) findViewById(R.id.shareBtn);
        collectBtn = (LinearLayoutCompat) findViewById(R.id.collectBtn);
        collectImage = (AppCompatImageView) findViewById(R.id.collectImage);
        collectText = (TextView) findViewById(R.id.collectText);
        submit = (TextView) findViewById(R.id.submit);

        DisplayMetrics metrics = new DisplayMetrics();
        // The banner's height is set to the screen width in pixels, which makes it square at full
        // width. On a 1080 px wide screen it is 1080 × 1080.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = screenWidth;
        banner.setLayoutParams(layoutParams);

        back.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        submit.setOnClickListener(this);

        initTab();
    }

    private void initTab() {
        // The order here must match tabTxt, because tab i scrolls to mList.get(i) and the scroll
        // search maps section i back to tab i.
        mList = new ArrayList<>();
        mList.add(view1);
        mList.add(view3);

        for (int i = 0; i < tabTxt.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
        }

        // Returns false so the touch still reaches the scroll view. It only marks what follows as
        // scrolling the user started.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });
        MeasureView(header);

        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Sections are searched from last to first, and the first one whose top minus the
                // header height is below offset t wins. With view3 at top 2000 and a header 150
                // high, t = 1900 exceeds 1850 and selects tab 1. With t = 500, view3 fails, and
                // view1 at top 0 passes (500 > -150), selecting tab 0.
                if (isScroll) {
                    //方法一:通过判断height来获取当前位置
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        if (t > mList.get(i).getTop() - header.getMeasuredHeight()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
                // The fade factor is min(1, 2t / h), where h is view1's height. With h = 1000, t =
                // 250 gives alpha 0.5, and any t of 500 or more gives full opacity. It runs on
                // every scroll, including scrolling started by a tab.
                int measuredHeight = mList.get(0).getMeasuredHeight();
                ivBg.setAlpha((float) t / measuredHeight * 2f > 1 ? 1 : (float) t / measuredHeight * 2f);
                tabLayout.setAlpha((float) t / measuredHeight * 2f > 1 ? 1 : (float) t / measuredHeight * 2f);
                // At the very top, the white back icon is shown fully opaque. Elsewhere, the other
                // icon fades in with the same factor as the tab bar.
                if (t == 0) {
                    back.setBackgroundResource(R.drawable.icon_back_common_white);
                    back.setAlpha(1.0f);
                } else {
                    back.setBackgroundResource(R.drawable.icon_back_common);
                    back.setAlpha((float) t / measuredHeight * 2f > 1 ? 1 : (float) t / measuredHeight * 2f);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing isScroll stops the smooth scroll below from re-selecting tabs on the
                // way. The next touch-down sets it again.
                isScroll = false;
                int positon = tab.getPosition();

                int tabTop = mList.get(positon).getTop();
                int scrollH = 0;
                // Tab 0 scrolls to its section's own top. Other tabs subtract the header height so
                // the section starts just below the header: view3 at top 2000 with a 150 header
                // scrolls to 1850.
                if (positon == 0) {
                    scrollH = tabTop;
                } else {
                    scrollH = tabTop - header.getMeasuredHeight();
                }
                scrollView.smoothScrollTo(0, scrollH);
                // The refresh layout is hidden whenever a tab is selected.
                smartRefreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Kept in a field so it can unregister itself on the first global layout, which makes its
        // body run once. Its reads of screen, status-bar and tab heights happen after layout, when
        // those sizes exist.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenH = ScreenUtils.getScreenHeight();
                int statusBarH = getStatusBarHeight(mActivity);
                int tabH = tabLayout.getHeight();
                LinearLayout linearLayout = mList.get(mList.size() - 1);
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }


    /**
     * Updates tabLayout only when the section index changes, so the many scroll events inside one
     * section make no tab calls, while lastPos is always kept current.
     */
    private void setScrollPos(int pos) {
        if (lastPos != pos) {
            tabLayout.setScrollPosition(pos, 0, true);
        }
        lastPos = pos;
    }
}
