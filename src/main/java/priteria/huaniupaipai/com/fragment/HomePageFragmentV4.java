/*
 * Builds a shopping home screen from several server replies: a banner carousel, a four-column
 * shortcut grid, four activity cards with product thumbnails, an advertisement image, two
 * local-life coupon goods, and a paged product list filtered by category tabs. requestData and
 * refreshData start presenter requests, and onRequestSucess branches on each reply's class to fill
 * the matching views. Some replies chain further requests: the column reply asks for the
 * life-column flag and, when it has a third panel, for the category list; that reply rebuilds the
 * tabs and loads page one of the products. A true life-column flag asks for the coupon goods.
 * Page, tab position and keywords are shared by the tab bar, the pop-up category chips and the
 * pull-to-refresh handlers, which each reset or advance them before calling getData.
 */
package priteria.huaniupaipai.com.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV4;
import priteria.huaniupaipai.com.fragment.adapter.HomePageKingKongAdapterV4;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentV2Presenter;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.HomeCouponBean;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.GoodsPreferredBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifImageView;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

/**
 * Views and adapters are only assigned in initView, which initData calls, so every reply handler
 * assumes initData has already run. A reply handled earlier would reach null fields and end in the
 * catch blocks, which only print the stack trace. The coupon-goods clicks cast the host activity
 * to MainActivity, so the fragment must be hosted there.
 */
public class HomePageFragmentV4 extends LazyLoadFragment<HomePageFragmentV2Presenter> implements View.OnClickListener, CallBackListener<Object> {

    Activity mActivity;
    private Bundle bundle;
    private GifImageView GifImageVIew;
    private AppCompatImageView gifImageViewBg;
    private AppCompatImageView moreBtnImage;
    private RelativeLayout moreBtn;
    private WarpLinearLayout wrapContent;
    private RelativeLayout dialogView;
    private View spaceView;

    private RecyclerView recyclerArea;
    private RecyclerView recyclerGoods;

    private HomePageKingKongAdapterV4 adapterKingKong;
    private FlashShotListAdapterV4 flashShotListAdapter;
    /**
     * Backing list of the shortcut grid adapter. It is refilled in place so the adapter keeps the
     * same list reference, and resetKingkong may remove entries from it.
     */
    private List<ColumnShowBean.Data.PanelOne> mRecyclerKingKongList = new ArrayList<>();
    /**
     * Banner items. They are cleared and refilled only when a front-show reply with code 1 carries
     * at least one item.
     */
    private List<FrontShowBean.Data> listBanner = new ArrayList<>();

    //internet
    private int currentPage = 1;
    /**
     * Id of the first third-panel entry. It is sent with the product request only for tab 0, and
     * it stays 0 until a column reply with a third panel arrives.
     */
    private int indexId;
    private List<FlashShotCategoryListBean.Data> mDataList = new ArrayList<>();
    /**
     * Fourth-panel entries in server order. Indexes 0 to 3 map to card1 through card4 in onClick,
     * and each card checks the size first, so a shorter list just makes the extra cards ignore
     * taps.
     */
    private List<ColumnShowBean.Data.PanelOne> panelFourList = new ArrayList<>();
    private int currentPositon;
    private int currentTypeId;
    /**
     * Label sent as the keyword for non-zero tabs, taken from the text of the chosen tab or chip.
     */
    private String currentKeywords = "";
    /**
     * Position of the tab whose products are listed. Position 0 is the fixed first tab, and a
     * position n above 0 is category n-1.
     */
    private int currentTabPosition = 0;
    private List<FlashShotCategoryBean.Data> categoryList = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Product list shown by recyclerGoods. Each products reply appends to it, so callers clear it
     * first whenever they want a fresh first page.
     */
    private List<GoodsPreferredBean.Data> goodsPreferredList = new ArrayList<>();
    //
    private TextView searchProductBtn;
    private BannerView itemBanner;
    //
    private RelativeLayout advertisementRel;
    private AppCompatImageView advertisementLeftBtn;
    private AppCompatImageView advertisementRightBtn;
    //
    private LinearLayoutCompat activitiesLin;
    private AppCompatImageView card1;
    private AppCompatImageView card2;
    private TextView cardTextView2;
    private TextView cardTextView3;
    private TextView cardTextView4;
    private SelectableRoundedImageView card3;
    private SelectableRoundedImageView card4;
    private AppCompatImageView product1;
    private AppCompatImageView product2;
    private AppCompatImageView product3;
    private AppCompatImageView product4;
    private AppCompatImageView product5;
    private AppCompatImageView product6;
    private AppCompatImageView product7;
    private AppCompatImageView product8;
    private AppCompatImageView topLogo;
    private RelativeLayout bannerRel;
    //
    private AppCompatImageView localLifeCard;
    private LinearLayoutCompat localLifeGoodsLin;
    private SelectableRoundedImageView couponCover1;
    private TextView couponTitle1;
    private TextView couponPrice1;
    private SelectableRoundedImageView couponCover2;
    private TextView couponTitle2;
    private TextView couponPrice2;
    //
    private LinearLayoutCompat recyclerLin;
    private TextView columnTitle;
    //
    private NestedScrollView nestedScrollView;
    /**
     * Category chips in the pop-up, in tab order, without the header chip. initTab rebuilds the
     * list, and it is used to highlight the chip whose text matches the chosen tab.
     */
    private List<TextView> mDialogTabList;
    private AppCompatImageView messageBtn;
    private LinearLayout noDataView;
    /**
     * Set from the life-column flag reply. It decides whether the local-life shortcut stays in the
     * grid and whether showIndexUI reveals the local-life sections.
     */
    private boolean showCoupon;
    private LinearLayoutCompat searchLin;

    /**
     * The arguments are an empty bundle, and nothing in this class reads them.
     */
    public static HomePageFragmentV4 newInstance() {
        Bundle args = new Bundle();
        HomePageFragmentV4 fragment = new HomePageFragmentV4();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        //四个位比例图
        LogUtils.d("test", "HomePageFragmentV3 requestData");
        // onRequestSucess treats a front-show reply with code 1 as banner data and one with code 2
        // as the local-life card image.
        presenter.getPanelPic(1, "pages/newhome/newhome");
        //台底广告图
        presenter.getPanelPic(2, "home/localLive/advertising");
        //首页金刚区
        presenter.getColumnShow();

        // Asks for the life-column flag. The column reply asks again, so the shortcut filter in
        // resetKingkong also runs after the grid list has been refilled, whichever reply comes
        // first.
        presenter.showLifeColumn();
    }

    @Override
    protected HomePageFragmentV2Presenter createPresenter() {
        return new HomePageFragmentV2Presenter(this);
    }

    @Override
    protected void initData() {
        // Order matters here: mActivity must be set before initView, which passes it to the layout
        // managers, adapters and decoration.
        mActivity = getActivity();
        //加载页面相关数据
        presenter.initData(mActivity);
        initView(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Repeats the first three requests of requestData; the life-column flag is still requested,
     * through the column reply. Any exception thrown while starting the requests is printed and
     * dropped.
     */
    public void refreshData() {
        try {
            //四个位比例图
            presenter.getPanelPic(1, "pages/newhome/newhome");
            //台底广告图
            presenter.getPanelPic(2, "home/localLive/advertising");
            //首页金刚区
            presenter.getColumnShow();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.moreBtn:
                // The more button toggles the pop-up category panel. The button image's selected
                // state mirrors whether the panel is open, and every path that closes the panel
                // also clears that state.
                if(dialogView.getVisibility() == View.GONE) {
                    dialogView.setVisibility(View.VISIBLE);
                    moreBtnImage.setSelected(true);
                } else {
                    dialogView.setVisibility(View.GONE);
                    moreBtnImage.setSelected(false);
                }
                break;
            // spaceView only closes the panel and never toggles it, so tapping outside the panel
            // cannot reopen it.
            case R.id.spaceView:
                dialogView.setVisibility(View.GONE);
                moreBtnImage.setSelected(false);
                break;
            case R.id.searchLin:
                //搜索
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
            case R.id.GifImageVIew:
            case R.id.GifImageViewBg:
                NavigationUtils.navigationToMemberCenterActivity(context, null);
                break;
            case R.id.advertisementLeftBtn:
                //邀请海报
                NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                break;
            case R.id.advertisementRightBtn:
                //直播间列表
                bundle = new Bundle();
                // Opens the room list with a fixed id of 1 and a fixed title string.
                bundle.putInt("id", 1);
                bundle.putString("title", "还价列表");
                NavigationUtils.navigationToHomePageRoomListActivity(context, bundle);
                break;
            case R.id.card2Lin:
            case R.id.card2:
                // Card n opens the detail page of panelFourList entry n-1, using its id and name.
                // The size check skips the tap while too few entries have arrived; for example, a
                // list of two entries makes card3 and card4 do nothing.
                if(panelFourList.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", panelFourList.get(1).getId());
                    bundle.putString("title", panelFourList.get(1).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundle);
                }
                break;
            case R.id.card3Lin:
            case R.id.card3:
                if(panelFourList.size() > 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", panelFourList.get(2).getId());
                    bundle.putString("title", panelFourList.get(2).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundle);
                }
                break;
            case R.id.cardTextView4:
            case R.id.card4:
                if(panelFourList.size() > 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", panelFourList.get(3).getId());
                    bundle.putString("title", panelFourList.get(3).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundle);
                }
                break;
            case R.id.card1:
                if(panelFourList.size() > 0) {
                    bundle = new Bundle();
                    bundle.putInt("id", panelFourList.get(0).getId());
                    bundle.putString("title", panelFourList.get(0).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundle);
                }
                break;
            case R.id.messageBtn:
                NavigationUtils.navigationMessageActivity(mActivity, null);
                break;
            case R.id.couponGoods1:
                // Navigation waits for the fine-location permission callback. couponGoodsId1 stays
                // 0 until initCoupon fills the first coupon slot, so a tap before the coupon reply
                // does nothing even after permission is granted.
                PermissionXUtil.checkPermission((MainActivity) mActivity, new OnRequestCallback() {
                    @Override
                    public void requestSuccess() {
                        if(couponGoodsId1 != 0) {
                            Bundle b = new Bundle();
                            b.putInt("productId", couponGoodsId1);
                            b.putInt("shopType", couponGoodsContentType1);
                            NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, b);
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.couponGoods2:
                // Works like the first coupon slot, using the second slot's id and content type.
                PermissionXUtil.checkPermission((MainActivity) mActivity, new OnRequestCallback() {
                    @Override
                    public void requestSuccess() {
                        if(couponGoodsId2 != 0) {
                            Bundle b = new Bundle();
                            b.putInt("productId", couponGoodsId2);
                            b.putInt("shopType", couponGoodsContentType2);
                            NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, b);
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        // Replies are routed by their class. An exception while filling views is printed and the
        // rest of that reply is dropped, and a category-list reply is accepted and ignored.
        try {
            if(o instanceof FrontShowBean) {
                FrontShowBean bean = (FrontShowBean) o;
                if(bean.getData() != null) {
                    // Code 1 replaces the banner items and rebuilds the banner adapter. Code 2
                    // loads only the first item's picture into the local-life card, with corner
                    // value 16. An empty data list leaves the views as they were.
                    if(bean.getCode() == 1) {
                        //banner
                        if(bean.getData().size() > 0) {
                            listBanner.clear();
                            listBanner.addAll(bean.getData());
                            initBanner();
                        }
                    } else if(bean.getCode() == 2) {
                        //图片
                        if(bean.getData().size() > 0) {
                            GlideUtil.loadImage(mActivity, bean.getData().get(0).getPicOrVideo(), 16, localLifeCard);
                        }
                    }
                }
            } else if(o instanceof GoodsPreferredBean) {
                GoodsPreferredBean goodsPreferredBean = (GoodsPreferredBean) o;
                // Products are appended, not replaced, which is what lets load-more add pages. The
                // empty view is shown only when the combined list is still empty after the append.
                goodsPreferredList.addAll(goodsPreferredBean.getData());
                flashShotListAdapter.notifyDataSetChanged();
                if(goodsPreferredList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else if(o instanceof FlashShotCategoryBean) {
                FlashShotCategoryBean flashShotCategoryBean = (FlashShotCategoryBean) o;
                // A category reply rebuilds the whole tab bar and the pop-up chips, then restarts
                // the product list at page one.
                categoryList.clear();
                categoryList.addAll(flashShotCategoryBean.getData());
                initTab();
            } else if(o instanceof ColumnShowBean) {
                try {
                    ColumnShowBean columnShowBean = (ColumnShowBean) o;
                    ColumnShowBean.Data data;
                    if(columnShowBean.getData() != null) {
                        data = columnShowBean.getData();
                        //金刚位
                        if(data.getPanelOne() != null) {
                            // The grid list is replaced only when the first panel has entries; an
                            // empty or missing panel keeps the previous shortcuts.
                            if(data.getPanelOne() != null && data.getPanelOne().size() > 0) {
                                mRecyclerKingKongList.clear();
                                mRecyclerKingKongList.addAll(data.getPanelOne());
                                adapterKingKong.notifyDataSetChanged();
                            }
                        }
                        // Requested after each refill so that resetKingkong filters the freshly
                        // loaded grid.
                        presenter.showLifeColumn();

                        //活动panelFour
                        if(data.getPanelFour() != null) {
                            // panelFourList is replaced whenever the fourth panel is present, even
                            // when it is empty, so the card click guards follow the latest reply.
                            panelFourList.clear();
                            panelFourList.addAll(data.getPanelFour());
                            if(data.getPanelFour().size() > 0) {
                                // Panel 0 supplies only card1's picture; card1 has no title view.
                                GlideUtil.loadImage(mActivity, data.getPanelFour().get(0).getPic(), 8, card1);
                            }
                            if(data.getPanelFour().size() > 1) {
                                // Panel 1 sets card 2's title, and its first two pictures fill
                                // product7 and product8, with later pictures ignored. With
                                // isNewVersion false, a picture opens its own product. With it
                                // true, a picture opens the detail page of panel 3 under panel 3's
                                // display label, and only when panel 3 exists.
                                cardTextView2.setText(data.getPanelFour().get(1).getName());
                                if(data.getPanelFour().get(1).getPics() != null) {
                                    List<ColumnShowBean.Data.PanelOne.Pics> pics = data.getPanelFour().get(1).getPics();
                                    for(int i = 0; i < pics.size(); i++) {
                                        if(!MyApplication.isNewVersion) {
                                            if(i == 0) {
                                                setOnClick(pics.get(i).getPic(), product7, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            } else if(i == 1) {
                                                setOnClick(pics.get(i).getPic(), product8, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            }
                                        } else if(data.getPanelFour().size() > 3) {
                                            // Uses the same label rule as card 4 below: an empty
                                            // name gives an empty label, one fixed name is swapped
                                            // for another fixed label, and any other name is used
                                            // as it is.
                                            String tabName = "";
                                            if(!TextUtils.isEmpty(data.getPanelFour().get(3).getName())) {
                                                if(data.getPanelFour().get(3).getName().equalsIgnoreCase("爆款推荐")) {
                                                    tabName = "爆款商品";
                                                } else {
                                                    tabName = data.getPanelFour().get(3).getName();
                                                }
                                            }
                                            if(i == 0) {
                                                oldVersionNav(pics.get(i).getPic(), tabName, data.getPanelFour().get(3).getId(), product7);
                                            } else if(i == 1) {
                                                oldVersionNav(pics.get(i).getPic(), tabName, data.getPanelFour().get(3).getId(), product8);
                                            }
                                        }

                                    }
                                }
                            }
                            if(data.getPanelFour().size() > 2) {
                                // Panel 2 fills card 3's title and picture, and its first two
                                // pictures go to product5 and product6. In new-version mode those
                                // pictures open panel 2's own detail page.
                                cardTextView3.setText(data.getPanelFour().get(2).getName());
                                GlideUtil.loadImage(mActivity, data.getPanelFour().get(2).getPic(), 0, card3);
                                if(data.getPanelFour().get(2).getPics() != null) {
                                    List<ColumnShowBean.Data.PanelOne.Pics> pics = data.getPanelFour().get(2).getPics();
                                    for(int i = 0; i < pics.size(); i++) {
                                        if(!MyApplication.isNewVersion) {
                                            if(i == 0) {
                                                setOnClick(pics.get(i).getPic(), product5, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            } else if(i == 1) {
                                                setOnClick(pics.get(i).getPic(), product6, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            }
                                        } else {
                                            if(i == 0) {
                                                oldVersionNav(pics.get(i).getPic(), data.getPanelFour().get(2).getName(), data.getPanelFour().get(2).getId(), product5);
                                            } else if(i == 1) {
                                                oldVersionNav(pics.get(i).getPic(), data.getPanelFour().get(2).getName(), data.getPanelFour().get(2).getId(), product6);
                                            }
                                        }
                                    }
                                }
                            }
                            if(data.getPanelFour().size() > 3) {
                                // Card 4's label is built as follows. An empty or null name gives
                                // an empty string. A name equal, ignoring case, to the first fixed
                                // title is shown as the second fixed label. Any other name is
                                // shown unchanged.
                                String tabName = "";
                                if(!TextUtils.isEmpty(data.getPanelFour().get(3).getName())) {
                                    if(data.getPanelFour().get(3).getName().equalsIgnoreCase("爆款推荐")) {
                                        tabName = "爆款商品";
                                    } else {
                                        tabName = data.getPanelFour().get(3).getName();
                                    }
                                }
                                cardTextView4.setText(tabName);
                                GlideUtil.loadImage(mActivity, data.getPanelFour().get(3).getPic(), 0, card4);
                                // The first four pictures of panel 3 fill product1 to product4. In
                                // new-version mode each of them opens the detail page built from
                                // panel 1's id and name.
                                if(data.getPanelFour().get(3).getPics() != null) {
                                    List<ColumnShowBean.Data.PanelOne.Pics> pics = data.getPanelFour().get(3).getPics();
                                    for(int i = 0; i < pics.size(); i++) {
                                        if(!MyApplication.isNewVersion) {
                                            if(i == 0) {
                                                setOnClick(pics.get(i).getPic(), product1, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            } else if(i == 1) {
                                                setOnClick(pics.get(i).getPic(), product2, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            } else if(i == 2) {
                                                setOnClick(pics.get(i).getPic(), product3, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            } else if(i == 3) {
                                                setOnClick(pics.get(i).getPic(), product4, pics.get(i).getProductId(), pics.get(i).getProductType());
                                            }
                                        } else {
                                            if(i == 0) {
                                                oldVersionNav(pics.get(i).getPic(), data.getPanelFour().get(1).getName(), data.getPanelFour().get(1).getId(), product1);
                                            } else if(i == 1) {
                                                oldVersionNav(pics.get(i).getPic(), data.getPanelFour().get(1).getName(), data.getPanelFour().get(1).getId(), product2);
                                            } else if(i == 2) {
                                                oldVersionNav(pics.get(i).getPic(), data.getPanelFour().get(1).getName(), data.getPanelFour().get(1).getId(), product3);
                                            } else if(i == 3) {
                                                oldVersionNav(pics.get(i).getPic(), data.getPanelFour().get(1).getName(), data.getPanelFour().get(1).getId(), product4);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //近期爆款panelThree
                        if(data.getPanelThree() != null && data.getPanelThree().size() > 0) {
                            // Only the first third-panel entry is used: its id becomes indexId for
                            // tab 0's product request and its name titles the list. Only then is
                            // the category list requested, and that reply builds the tabs and
                            // loads page one.
                            indexId = data.getPanelThree().get(0).getId();
                            columnTitle.setText(data.getPanelThree().get(0).getName());
                            presenter.getFlashShotCategory();
                        }

                    }
                } catch(Exception e) {
                    // A failure inside the column reply stops the rest of that reply but is caught
                    // here, before it reaches the outer catch.
                    e.printStackTrace();
                }
            } else if(o instanceof FlashShotCategoryListBean) {
                //不做处理
            } else if(o instanceof HomeCouponBean) {
                //本地生活优惠券
                HomeCouponBean couponBean = (HomeCouponBean) o;
                // Coupon goods are drawn only when the reply carries a list.
                if(couponBean.getData() != null) {
                    initCoupon(couponBean.getData());
                }
            } else if(o instanceof BaseBooleanBean) {
                BaseBooleanBean booleanBean = (BaseBooleanBean) o;
                // The flag decides whether the coupon goods are fetched and, through
                // resetKingkong, whether the local-life shortcut stays. A false flag does not
                // clear coupon slots that are already filled.
                if(booleanBean.getData()) {
                    showCoupon = true;
                    presenter.getIndexCoupon();
                } else {
                    showCoupon = false;
                }
                resetKingkong();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the picture and makes the view open the shortcut detail page for the given panel id
     * and title. Because id and btnName are captured per call, each product view keeps the values
     * from the last reply that set it.
     */
    private void oldVersionNav(String pic, String btnName, int id, AppCompatImageView product1) {
        GlideUtil.loadImage(mActivity, pic, 0, product1);
        product1.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("title", btnName);
                NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundle);
            }
        });
    }

    /**
     * When coupons are off, entries whose name matches the fixed local-life label, ignoring case,
     * are removed from the grid list. The adapter is refreshed in either case.
     */
    private void resetKingkong() {
        if(!showCoupon) {
            for(int i=0;i<mRecyclerKingKongList.size();i++) {
                if(mRecyclerKingKongList.get(i).getName().equalsIgnoreCase("本地生活")) {
                    mRecyclerKingKongList.remove(i);
                }
            }
        }
        adapterKingKong.notifyDataSetChanged();
    }

    /**
     * Loads the picture and makes the view open the product detail page. A content type of 0 is
     * sent as shop type 1 and any other value is sent as it is; for example, type 3 stays 3. The
     * new listener replaces any earlier one, so the latest reply wins.
     */
    private void setOnClick(String pic, AppCompatImageView product1, int productId, int contentType) {
        GlideUtil.loadImage(mActivity, pic, 0, product1);
        product1.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt("productId", productId);
                if(contentType == 0) {
                    b.putInt("shopType", 1);
                } else {
                    b.putInt("shopType", contentType);
                }
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, b);
            }
        });
    }


    /**
     * Product id and content type of the two coupon slots. initCoupon fills them and the coupon
     * click handlers read them; an id of 0 means that slot has not been filled yet.
     */
    int couponGoodsId1;
    int couponGoodsId2;
    int couponGoodsContentType1;
    int couponGoodsContentType2;

    /**
     * Fills at most two slots from the first two entries; further entries are ignored, and a
     * missing second entry leaves slot two unchanged. The price text is the double form of the
     * guaranteed price, so 9.9 shows as 9.9 and 10 shows as 10.0.
     */
    private void initCoupon(List<HomeCouponBean.Data> couponBeans) {
        if(couponBeans.size() > 0) {
            HomeCouponBean.Data couponBean = couponBeans.get(0);
            GlideUtil.loadImage(mActivity, couponBean.getPic(), 0, couponCover1);
            couponTitle1.setText(couponBean.getName());
            couponPrice1.setText(couponBean.getGuaranteedPrice().doubleValue() + "");
            couponGoodsId1 = couponBean.getId();
            couponGoodsContentType1 = couponBean.getContentType();
        }
        if(couponBeans.size() > 1) {
            HomeCouponBean.Data couponBean = couponBeans.get(1);
            GlideUtil.loadImage(mActivity, couponBean.getPic(), 0, couponCover2);
            couponTitle2.setText(couponBean.getName());
            couponPrice2.setText(couponBean.getGuaranteedPrice().doubleValue() + "");
            couponGoodsId2 = couponBean.getId();
            couponGoodsContentType2 = couponBean.getContentType();
        }
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        // The tabs are rebuilt from scratch on every category reply so they never pile up.
        if(tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // There is one tab more than there are categories: index 0 holds the fixed first label and
        // index i shows category i-1. For example, three categories give four tabs with positions
        // 0 to 3.
        for(int i = 0; i < categoryList.size() + 1; i++) {
            //循环创建View，并添加到tabLayout中
            @SuppressLint("InflateParams") View tabView = LayoutInflater.from(context).inflate(R.layout.item_tab_home_v4, null);
            TextView chooseIcon = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
            if(i == 0) {
                chooseIcon.setText("首页");
            } else {
                chooseIcon.setText(categoryList.get(i - 1).getDescription());
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        // The listener is cleared and attached only after the tabs exist. On the first build, the
        // automatic selection of the first added tab happens before any listener is present, which
        // is why the explicit load below is needed for the initial page.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the home sections. Any other tab hides them, leaving only the tab
                // bar and the product list.
                View view = tab.getCustomView();
                TextView chooseIcon = view.findViewById(R.id.choose_icon_tab_tv);
                setTextBold(chooseIcon);
                if(tab.getPosition() == 0) {
                    showIndexUI();
                } else {
                    showOtherUI();
                }
                currentTabPosition = tab.getPosition();
                // The list is cleared and reloaded only when Utils.isFastDoubleClick(200) does not
                // report a repeat, so quick successive selections keep the earlier list. The
                // scroll reset and chip highlighting below happen either way.
                if(!Utils.isFastDoubleClick(200)) {
                    currentPage = 1;
                    goodsPreferredList.clear();
                    flashShotListAdapter.notifyDataSetChanged();
                    currentKeywords = chooseIcon.getText().toString();
                    getData(currentTabPosition, currentKeywords);
                }
                // Scrolls back to the top and closes the pop-up so the new list starts in view.
                nestedScrollView.scrollTo(0, 0);
                dialogView.setVisibility(View.GONE);
                moreBtnImage.setSelected(false);
                // Chips are matched to the tab by text, ignoring case, so two categories with the
                // same description would both be highlighted.
                for(int i = 0; i < mDialogTabList.size(); i++) {
                    if(mDialogTabList.get(i).getText().toString().equalsIgnoreCase(chooseIcon.getText().toString())) {
                        mDialogTabList.get(i).setBackgroundResource(R.drawable.shape_corner48_fcedeb);
                        mDialogTabList.get(i).setTextColor(mActivity.getResources().getColor(R.color.color_FC4302));
                        mDialogTabList.get(i).setAlpha(1.0f);
                    } else {
                        mDialogTabList.get(i).setBackgroundResource(R.drawable.shape_corner48_e9e9e9);
                        mDialogTabList.get(i).setTextColor(mActivity.getResources().getColor(R.color.black));
                        mDialogTabList.get(i).setAlpha(0.9f);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView chooseIcon = view.findViewById(R.id.choose_icon_tab_tv);
                cancelTextBold(chooseIcon);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Initial load of tab 0, using the fixed first label as keyword. The same repeat guard as
        // for tab selection applies.
        if(!Utils.isFastDoubleClick(200)) {
            currentPage = 1;
            goodsPreferredList.clear();
            flashShotListAdapter.notifyDataSetChanged();
            currentKeywords = "首页";
            currentTabPosition = 0;
            getData(currentTabPosition, currentKeywords);
        }

        LogUtils.d("test", "111111111");
        // The pop-up panel is rebuilt too. A header chip comes first; it has no click handler and
        // is not added to mDialogTabList. Then comes one chip per tab, in tab order.
        wrapContent.removeAllViews();
        View radioBtn = getLayoutInflater().inflate(R.layout.layout_home_radio_btn, null);
        TextView text = radioBtn.findViewById(R.id.text);
        text.setText("全部分类");
        setTextBold(text);
        text.setBackgroundResource(R.drawable.shape_corner4_00000000);
        wrapContent.addView(radioBtn);

        mDialogTabList = new ArrayList<>();

        for(int i = 0; i < categoryList.size() + 1; i++) {
            View radioBtn2 = getLayoutInflater().inflate(R.layout.layout_home_radio_btn, null);
            TextView text2 = radioBtn2.findViewById(R.id.text);
            if(i == 0) {
                text2.setText("首页");
                // Chip 0 starts highlighted to match the tab that is selected by default.
                text2.setBackgroundResource(R.drawable.shape_corner48_fcedeb);
                text2.setTextColor(mActivity.getResources().getColor(R.color.color_FC4302));
                text2.setAlpha(1.0f);
            } else {
                text2.setText(categoryList.get(i - 1).getDescription());
            }
            // The tag holds the chip's tab position, which is read back when the chip is tapped.
            text2.setTag(i);
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTabPosition = (int) v.getTag();
                    currentKeywords = text2.getText().toString();
                    // Selecting the tab that is already selected only calls onTabReselected, which
                    // does nothing, so that case reloads here. For any other position, the select
                    // call at the end triggers onTabSelected, which does the reload. For example,
                    // with tab 2 shown, tapping chip 2 reloads here and tapping chip 3 reloads
                    // through the tab bar.
                    if(tabLayout.getSelectedTabPosition() == currentTabPosition) {
                        currentPage = 1;
                        goodsPreferredList.clear();
                        flashShotListAdapter.notifyDataSetChanged();
                        getData(currentTabPosition, currentKeywords);
                    }

                    LogUtils.d("test", "333333");
                    dialogView.setVisibility(View.GONE);
                    moreBtnImage.setSelected(false);
                    for(int j = 0; j < mDialogTabList.size(); j++) {
                        if(mDialogTabList.get(j).getText().toString().equalsIgnoreCase(text2.getText().toString())) {
                            mDialogTabList.get(j).setBackgroundResource(R.drawable.shape_corner48_fcedeb);
                            mDialogTabList.get(j).setTextColor(mActivity.getResources().getColor(R.color.color_FC4302));
                            mDialogTabList.get(j).setAlpha(1.0f);
                        } else {
                            mDialogTabList.get(j).setBackgroundResource(R.drawable.shape_corner48_e9e9e9);
                            mDialogTabList.get(j).setTextColor(mActivity.getResources().getColor(R.color.black));
                            mDialogTabList.get(j).setAlpha(0.9f);
                        }
                    }
                    int a = (int) v.getTag();
                    // Keeps the tab bar in step with the chosen chip.
                    tabLayout.getTabAt(a).select();
                }
            });
            mDialogTabList.add(text2);
            wrapContent.addView(radioBtn2);
        }
    }

    /**
     * The local-life card and goods are made visible only when showCoupon is set; otherwise their
     * visibility is left as it was.
     */
    private void showIndexUI() {
        bannerRel.setVisibility(View.VISIBLE);
        recyclerArea.setVisibility(View.VISIBLE);
        advertisementRel.setVisibility(View.VISIBLE);
        activitiesLin.setVisibility(View.VISIBLE);
        if(showCoupon) {
            localLifeCard.setVisibility(View.VISIBLE);
            localLifeGoodsLin.setVisibility(View.VISIBLE);
        }
        recyclerLin.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every home section so only the category's product list remains under the tab bar.
     */
    private void showOtherUI() {
        bannerRel.setVisibility(View.GONE);
        recyclerArea.setVisibility(View.GONE);
        advertisementRel.setVisibility(View.GONE);
        activitiesLin.setVisibility(View.GONE);
        localLifeCard.setVisibility(View.GONE);
        localLifeGoodsLin.setVisibility(View.GONE);
        recyclerLin.setVisibility(View.GONE);
    }

    /**
     * Requests the current page. Tab 0 uses the fixed first label with indexId, and any other tab
     * uses its own label with id 0. onRequestSucess appends the reply, so callers decide whether
     * the list is cleared first.
     */
    private void getData(final int position, final String keywords) {
        if(position == 0) {
            presenter.getGoodsPreferred("首页", currentPage, indexId);
        } else {
            presenter.getGoodsPreferred(keywords, currentPage, 0);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * A new adapter is set on each banner reply, and it is given listBanner itself, which has just
     * been refilled.
     */
    private void initBanner() {
        itemBanner.setAdapter(new BannerAdapter<FrontShowBean.Data>(listBanner) {
            @Override
            public void bindTitle(TextView txt_title, FrontShowBean.Data data) {
            }

            @Override
            public void bindImage(@NonNull ImageView img_idx, FrontShowBean.Data data) {
                // Banner pictures use corner value 4, unlike the 16 of the local-life card.
                GlideUtil.loadImage(mActivity, data.getPicOrVideo(), 4, img_idx);
            }

            @Override
            public void onItemClicked(final int position, final FrontShowBean.Data data) {
                // Rapid repeat taps are ignored. An empty product id skips navigation, and a
                // non-numeric id makes parseInt throw, which is caught and printed.
                if(Utils.isFastDoubleClick()) {
                    return;
                }
                try {
                    if(!TextUtils.isEmpty(data.getProductId())) {
                        Bundle b = new Bundle();
                        b.putInt("productId", Integer.parseInt(data.getProductId()));
                        b.putInt("shopType", data.getProductType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, b);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onOver() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_home_page_v4;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    //初始化页面控件
    @SuppressLint("InflateParams")
    private void initView(View mainView) {
        // Looks up every view, registers this fragment as the click listener for the fixed
        // buttons, and builds both lists and the refresh handlers. Any failure is printed and
        // leaves the remaining fields unset.
        try {
            topLogo = mainView.findViewById(R.id.topLogo);
            ImageView imageView = mainView.findViewById(R.id.no_data_iv);
            imageView.setBackgroundResource(R.mipmap.icon_no_data_page);
            noDataView = mainView.findViewById(R.id.noDataView);
            searchLin = mainView.findViewById(R.id.searchLin);
            searchProductBtn = mainView.findViewById(R.id.searchProductBtn);
            columnTitle = mainView.findViewById(R.id.columnTitle);
            messageBtn = mainView.findViewById(R.id.messageBtn);
            tabLayout = mainView.findViewById(R.id.tabLayout);
            moreBtn = mainView.findViewById(R.id.moreBtn);
            moreBtnImage = mainView.findViewById(R.id.moreBtnImage);
            itemBanner = mainView.findViewById(R.id.itemBanner);
            bannerRel = mainView.findViewById(R.id.bannerRel);
            recyclerArea = mainView.findViewById(R.id.recyclerArea);
            nestedScrollView = mainView.findViewById(R.id.nestedScrollView);
            //
            advertisementRel = mainView.findViewById(R.id.advertisementRel);
            advertisementLeftBtn = mainView.findViewById(R.id.advertisementLeftBtn);
            advertisementRightBtn = mainView.findViewById(R.id.advertisementRightBtn);
            //
            gifImageViewBg = mainView.findViewById(R.id.GifImageViewBg);
            GifImageVIew = mainView.findViewById(R.id.GifImageVIew);
            //
            activitiesLin = mainView.findViewById(R.id.activitiesLin);
            card1 = mainView.findViewById(R.id.card1);
            card2 = mainView.findViewById(R.id.card2);
            card3 = mainView.findViewById(R.id.card3);
            LinearLayoutCompat card3Lin = mainView.findViewById(R.id.card3Lin);
            LinearLayoutCompat card2Lin = mainView.findViewById(R.id.card2Lin);
            card4 = mainView.findViewById(R.id.card4);
            product1 = mainView.findViewById(R.id.product1);
            product2 = mainView.findViewById(R.id.product2);
            product3 = mainView.findViewById(R.id.product3);
            product4 = mainView.findViewById(R.id.product4);
            product5 = mainView.findViewById(R.id.product5);
            product6 = mainView.findViewById(R.id.product6);
            product7 = mainView.findViewById(R.id.product7);
            product8 = mainView.findViewById(R.id.product8);
            cardTextView2 = mainView.findViewById(R.id.cardTextView2);
            cardTextView3 = mainView.findViewById(R.id.cardTextView3);
            cardTextView4 = mainView.findViewById(R.id.cardTextView4);
            //
            localLifeCard = mainView.findViewById(R.id.localLifeCard);
            localLifeGoodsLin = mainView.findViewById(R.id.localLifeGoodsLin);
            LinearLayoutCompat couponGoods1 = mainView.findViewById(R.id.couponGoods1);
            LinearLayoutCompat couponGoods2 = mainView.findViewById(R.id.couponGoods2);
            couponCover1 = mainView.findViewById(R.id.couponCover1);
            couponTitle1 = mainView.findViewById(R.id.couponTitle1);
            couponPrice1 = mainView.findViewById(R.id.couponPrice1);
            couponCover2 = mainView.findViewById(R.id.couponCover2);
            couponTitle2 = mainView.findViewById(R.id.couponTitle2);
            couponPrice2 = mainView.findViewById(R.id.couponPrice2);
            //底部推荐商品
            recyclerLin = mainView.findViewById(R.id.recyclerLin);
            recyclerGoods = mainView.findViewById(R.id.recyclerGoods);
            //自定义弹框
            dialogView = mainView.findViewById(R.id.dialogView);
            spaceView = mainView.findViewById(R.id.spaceView);
            wrapContent = mainView.findViewById(R.id.wrapContent);
            //刷新控件
            final SmartRefreshLayout smartRefresh = mainView.findViewById(R.id.smartRefresh);

            moreBtn.setOnClickListener(this);
            spaceView.setOnClickListener(this);
            searchLin.setOnClickListener(this);
            GifImageVIew.setOnClickListener(this);
            gifImageViewBg.setOnClickListener(this);
            advertisementLeftBtn.setOnClickListener(this);
            advertisementRightBtn.setOnClickListener(this);
            messageBtn.setOnClickListener(this);
            card1.setOnClickListener(this);
            card3Lin.setOnClickListener(this);
            card2Lin.setOnClickListener(this);
            cardTextView4.setOnClickListener(this);
            couponGoods1.setOnClickListener(this);
            couponGoods2.setOnClickListener(this);

            GifImageVIew.setMovieResource(R.mipmap.icon_member_go);
            //首页金刚位
            recyclerArea.setLayoutManager(new GridLayoutManager(mActivity, 4));
            // The grid shows four shortcuts per row. Nested scrolling is off on both lists so the
            // outer NestedScrollView scrolls the whole page as one.
            recyclerArea.setNestedScrollingEnabled(false);
            // The whole grid list and the tapped position are passed on, so the target page
            // depends on the list contents at tap time, including any removals made by
            // resetKingkong.
            adapterKingKong = new HomePageKingKongAdapterV4(mActivity, mRecyclerKingKongList, new HomePageKingKongAdapterV4.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //跳转（相对应的type导航）
                    NavigationUtils.navigationToUnKnowPage(mActivity, mRecyclerKingKongList, position);
                }
            });
            recyclerArea.setAdapter(adapterKingKong);
            // The product list is a single-column grid with a divider drawable between items.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
            recyclerGoods.setLayoutManager(gridLayoutManager);
            recyclerGoods.setNestedScrollingEnabled(false);
            recyclerGoods.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
            flashShotListAdapter = new FlashShotListAdapterV4(mActivity, goodsPreferredList, new FlashShotListAdapterV4.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            recyclerGoods.setAdapter(flashShotListAdapter);
            //刷新监听
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The refresh indicator is closed at once rather than when the reply arrives.
                    // The list is then cleared and page one is requested for the current tab and
                    // keywords.
                    smartRefresh.finishRefresh();
                    currentPage = 1;
                    goodsPreferredList.clear();
                    flashShotListAdapter.notifyDataSetChanged();
                    getData(currentTabPosition, currentKeywords);
                }
            });
            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more also closes its indicator at once and moves to the next page, for
                    // example from 2 to 3. It requests that page without clearing the list, so the
                    // reply is appended.
                    smartRefresh.finishLoadMore();
                    currentPage = currentPage + 1;
                    getData(currentTabPosition, currentKeywords);
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle b = new Bundle();
        b.putInt("productId", productId);
        b.putInt("auctionId", auctionId);
        b.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, b);
    }
}
