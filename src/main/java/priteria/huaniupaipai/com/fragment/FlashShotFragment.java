/*
 * Builds a home screen made of a collapsing header, a horizontal recommendation strip also fed to
 * a view flipper, a two-column grid of the one-yuan area and a ViewPager with one child list
 * fragment. initData creates and wires the views, and requestData resets recommendPage and then
 * fetches the one-yuan list and page 1 of recommendations. Responses reach onRequestSucess, which
 * appends to the lists the adapters hold by reference. The recommendation strip loads further
 * pages when scrolled to its right end, guarded by isLoadingRecommend. Pull-to-refresh clears both
 * lists and fetches again. Load-more is forwarded over EventBus to the pager's child, but it is
 * switched off during setup.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BasePagerAdapter;
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapter;
import priteria.huaniupaipai.com.activity.adapter.ShotOneYuanAdapter;
import priteria.huaniupaipai.com.activity.adapter.ShotRecommendAdapter;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.OneYuanAreaBean;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.bean.ShotRecommendListBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.MyViewFlipper;

/**
 * 首页
 */
public class FlashShotFragment extends LazyLoadFragment<FlashShotPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private SmartRefreshLayout smartRefresh;
    private Activity mActivity;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppCompatImageView imageView;
    private AppCompatImageView integral;
    private RelativeLayout goodsListBtn;
    private RelativeLayout flashShotBtn;
    private MyViewFlipper myViewFlipper;
    private RecyclerView recyclerRecommend;
    private RecyclerView recycler;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private AppCompatImageView toolbarBg;
    private AppCompatImageView topLogo;
    /**
     * Kept current by the page change listener and sent as arg1 with the load-more message so the
     * receiver knows which page is showing.
     */
    private int currentViewPagerPosition;

    /**
     * One-based page of the recommendation strip; reset to 1 by requestData and by refresh, and
     * raised by the scroll listener.
     */
    private int recommendPage;
    private List<ShotRecommendListBean.Data.List> recommendListBeanData = new ArrayList<>();
    private ShotRecommendAdapter shotRecommendAdapter;
    /**
     * Set once the scroll listener has asked for another page and cleared by any recommendation
     * response or any error, so scrolling cannot stack requests for the same page.
     */
    private boolean isLoadingRecommend;
    private ShotOneYuanAdapter shotOneYuanAdapter;
    private FlashShotListAdapter flashShotListAdapter;
    private List<OneYuanAreaBean.Data> oneYuanList = new ArrayList<>();
    List<ShotCutTimeGoodsListBean.Data.List> listBeanDataList = new ArrayList<>();
    /**
     * The flipper is given the list only on the first non-empty response. Later pages are appended
     * to that same list, but setData is not called again, even after a refresh.
     */
    private boolean hasSetData;
    private LinearLayoutCompat searchLin;
    private LinearLayoutCompat oneYuanLin;
    private LinearLayoutCompat recommendLin;

    /**
     * Takes no parameters, so the arguments bundle stays empty.
     */
    public static FlashShotFragment newInstance() {
        FlashShotFragment cartFragment = new FlashShotFragment();
        Bundle bundle = new Bundle();
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_flash_shot;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "FlashShotFragment requestData");
        // Each request starts again from recommendation page 1.
        recommendPage = 1;
        getData();
    }

    private void getData() {
        // The two requests are independent and their responses may arrive in either order;
        // onRequestSucess tells them apart by bean type.
        presenter.get1yuan();
        getRecommendList();
    }

    private void getRecommendList() {
        presenter.getRecommendList(recommendPage);
    }


    @Override
    protected FlashShotPresenter createPresenter() {
        return new FlashShotPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView(mainView);

        // Runs after initView, so the recommendation list is empty before the first request fills
        // it.
        recommendListBeanData.clear();
    }


    @Override
    public void onRequestSucess(Object object) {
        if (object instanceof ShotRecommendListBean) {
            LogUtils.d("test", "ShotRecommendListBean");
            ShotRecommendListBean shotRecommendListBean = (ShotRecommendListBean) object;
            // Cleared on any recommendation response, even an empty one, so the strip can ask for
            // the next page again.
            isLoadingRecommend = false;
            if (shotRecommendListBean.getData() != null) {
                // Visibility follows the server's count, while rows are appended only when the
                // returned page is non-empty. A page past the end therefore leaves the section
                // shown but adds nothing.
                if (shotRecommendListBean.getData().getCount() == 0) {
                    recommendLin.setVisibility(View.GONE);
                } else {
                    recommendLin.setVisibility(View.VISIBLE);
                }
                if (shotRecommendListBean.getData().getList() != null && shotRecommendListBean.getData().getList().size() > 0) {
                    recommendListBeanData.addAll(shotRecommendListBean.getData().getList());
                    shotRecommendAdapter.notifyDataSetChanged();
                    if (!hasSetData) {
                        hasSetData = true;
                        myViewFlipper.setData(recommendListBeanData, new MyViewFlipper.ClickListener() {
                            @Override
                            public void click(int position) {
                                if (Utils.isFastDoubleClick()) {
                                    return;
                                }
                                // Guards against a flipper position left over from before a
                                // refresh emptied or shortened the list.
                                if (position >= recommendListBeanData.size()) {
                                    return;
                                }
                                navigationToFlashShotDetailsActivity(recommendListBeanData.get(position).getProductId(), recommendListBeanData.get(position).getId(), recommendListBeanData.get(position).getType());
                            }
                        });
                    }

                }
            }
        } else if (object instanceof OneYuanAreaBean) {
            OneYuanAreaBean bean = (OneYuanAreaBean) object;
            if (bean.getData() != null) {
                // An empty list hides the section. A null data field changes neither visibility
                // nor contents.
                if (bean.getData().size() == 0) {
                    oneYuanLin.setVisibility(View.GONE);
                } else {
                    oneYuanLin.setVisibility(View.VISIBLE);
                    oneYuanList.addAll(bean.getData());
                    shotOneYuanAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    @Override
    public void onError(Throwable e) {
        // Fires for either request without telling them apart, so a failed one-yuan call also
        // unlocks recommendation paging.
        isLoadingRecommend = false;
    }

    @Override
    public void onOver() {

    }

    private void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        imageView = view.findViewById(R.id.imageView);
        integral = view.findViewById(R.id.integral);
        goodsListBtn = view.findViewById(R.id.goodsListBtn);
        flashShotBtn = view.findViewById(R.id.flashShotBtn);
        myViewFlipper = view.findViewById(R.id.myViewFlipper);
        recyclerRecommend = view.findViewById(R.id.recyclerRecommend);
        recycler = view.findViewById(R.id.recycler);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarBg = view.findViewById(R.id.toolbarBg);
        topLogo = view.findViewById(R.id.topLogo);
        searchLin = view.findViewById(R.id.searchLin);
        oneYuanLin = view.findViewById(R.id.oneYuanLin);
        recommendLin = view.findViewById(R.id.recommendLin);
        viewPager = view.findViewById(R.id.viewPager);
        searchLin.setOnClickListener(this);
        goodsListBtn.setOnClickListener(this);
        flashShotBtn.setOnClickListener(this);
        // Called before the offset listener reads toolbar.getMeasuredHeight().
        MeasureView(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully open and grows more negative as it
                // collapses. With a 150 px toolbar, an offset of -100 takes this branch with a
                // partial background and the white logo, while -200 takes the else branch with a
                // fully opaque background and the other logo.
                if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                    double alpha1 = div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                    float alpha = (float) Math.abs(alpha1);
                    toolbarBg.setAlpha(alpha);
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo_white);
                } else {
                    float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                    toolbarBg.setAlpha(1.0f);
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo);
                }

            }

        });

        // Pages only when three things hold together: the list is idle, the last item is fully
        // visible, and the last movement was rightward. With 10 items, a fully visible position 9
        // after a rightward fling triggers a load, and the same view reached by scrolling left
        // does not.
        recyclerRecommend.setOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                // 获取最后一个完全显示的ItemPosition
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (!isLoadingRecommend) {
                            LogUtils.d("test", "getRecommendList");
                            recommendPage++;
                            getRecommendList();
                            // Raised after the request starts and cleared in onRequestSucess or
                            // onError.
                            isLoadingRecommend = true;
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dx of 0 or less clears the flag, so only the most recent scroll step counts.
                if (dx > 0) {
                    //大于0表示正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });
        recyclerRecommend.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Lets the strip scroll inside the coordinator layout without the parent also taking the
        // gesture.
        recyclerRecommend.setNestedScrollingEnabled(false);//禁止滑动冲突
        shotRecommendAdapter = new ShotRecommendAdapter(mActivity, recommendListBeanData, new ShotRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                navigationToFlashShotDetailsActivity(recommendListBeanData.get(position).getProductId(), recommendListBeanData.get(position).getId(), recommendListBeanData.get(position).getType());
            }
        });
        recyclerRecommend.setAdapter(shotRecommendAdapter);


        // The one-yuan grid has two columns and a vertical divider drawable between rows.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recycler.setNestedScrollingEnabled(false);//禁止滑动冲突
        recycler.addItemDecoration(new MyDecoration(mActivity, RecyclerView.VERTICAL, R.drawable.shape_pic_divider2));
        shotOneYuanAdapter = new ShotOneYuanAdapter(mActivity, oneYuanList, new ShotOneYuanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                navigationToFlashShotDetailsActivity(oneYuanList.get(position).getProductId(), oneYuanList.get(position).getId(), oneYuanList.get(position).getType());
            }
        });//商品列表
        recycler.setAdapter(shotOneYuanAdapter);//设置适配器
        // One title and one child fragment; the two arrays must stay the same length for the pager
        // adapter.
        String[] titles = new String[]{"即时闪拍"};
        FragmentManager fmanager = getChildFragmentManager();
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(fmanager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FlashShotHomeFragment1.newInstance(1));
        basePagerAdapter.setTitles(titles);
        basePagerAdapter.setFragments(fragments);
        viewPager.setAdapter(basePagerAdapter);
        currentViewPagerPosition = 0;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentViewPagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefresh.finishLoadMore(500);
                Message message = new Message();
                // The child fragment that receives the message decides what loading more means;
                // this fragment's own lists are not touched.
                message.arg1 = currentViewPagerPosition;
                message.what = EventBusConstant.REFRESH_FLASH_VIEWPAGER;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        // Registered after the combined listener, so SmartRefreshLayout keeps this one for refresh
        // and the empty onRefresh above never runs.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh(500);
                // The lists are cleared and the adapters notified before fetching again, because
                // responses append and would otherwise repeat the old rows.
                recommendListBeanData.clear();
                oneYuanList.clear();
                shotRecommendAdapter.notifyDataSetChanged();
                shotOneYuanAdapter.notifyDataSetChanged();
                recommendPage = 1;
               getData();
            }
        });
        // With load-more disabled, the onLoadMore forwarding above does not fire unless it is
        // enabled somewhere else.
        smartRefresh.setEnableLoadMore(false);
    }

    /**
     * The item's own id is passed under the key "auctionId" and its type under "shopType" for the
     * details screen.
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the previous one, so a double tap cannot open two
        // screens.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.flashShotBtn:
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                NavigationUtils.navigationToMyFlashShotActivity(mActivity, bundle);
                break;
            case R.id.goodsListBtn:
                NavigationUtils.navigationToAllGoodsActivity(mActivity, null);
                break;
            case R.id.searchLin:
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
        }
    }
}
