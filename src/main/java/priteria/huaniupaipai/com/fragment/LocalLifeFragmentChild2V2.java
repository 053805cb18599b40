/*
 * Shows a paged list of local stores in one of two modes chosen by the fragment arguments. In
 * column mode the id passed in is sent to getColumnShow, the returned panels become tabs, and the
 * selected tab's id becomes the panelId for store queries. Otherwise the id is used as the panelId
 * directly. Every page request goes through getData, and its results arrive in onRequestSucess,
 * which appends them to the list the adapter shows. Scrolling the NestedScrollView to the very
 * bottom asks for the next page.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapter2;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class LocalLifeFragmentChild2V2 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private static String ARG_PARAM2 = "ARG_PARAM2";
    private static String ARG_PARAM3 = "ARG_PARAM3";
    private Activity mActivity;
    private LocalLifeListAdapter2 flashShotListAdapter;
    private RecyclerView recycler;
    /**
     * 1-based page number sent as "page"; reset to 1 whenever the list is cleared, incremented on
     * each bottom-of-scroll load.
     */
    private int currentPage;
    private boolean showTop;
    private TabLayout tabLayout;
    private List<CouponBuyTipsBean.Data> mListTips = new ArrayList<CouponBuyTipsBean.Data>();

    private List<ColumnShowBean.Data.PanelOne> mList = new ArrayList<ColumnShowBean.Data.PanelOne>();
    private LinearLayout noDataView;
    /**
     * Holds the id from ARG_PARAM1: the column id for getColumnShow in column mode, otherwise the
     * panelId itself.
     */
    private int timePosition;
    /**
     * The panelId sent with every store query; it must be set before getData runs, either from
     * timePosition or from the selected tab.
     */
    private int currentPid;
    private boolean isColumnShow;

    /**
     * Set once requestData has run, so initData knows a rebuilt view must reload its first page.
     */
    boolean hasShow = false;

    boolean isPause = false;

    /**
     * ARG_PARAM3 is not put here, so getBoolean in initEvent returns false and this instance
     * always runs in direct panel mode.
     */
    public static LocalLifeFragmentChild2V2 newInstance(int position) {
        LocalLifeFragmentChild2V2 fragment = new LocalLifeFragmentChild2V2();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putBoolean(ARG_PARAM2, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static LocalLifeFragmentChild2V2 newInstance(int position, boolean showTop, boolean isColumnShow) {
        LocalLifeFragmentChild2V2 fragment = new LocalLifeFragmentChild2V2();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putBoolean(ARG_PARAM2, showTop);
        args.putBoolean(ARG_PARAM3, isColumnShow);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Starts a fresh first page: it clears the accumulated stores and shows the tab row only in
     * column mode.
     */
    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");
        listBeanDataList.clear();
        currentPage = 1;
        if (isColumnShow) {
            tabLayout.setVisibility(View.VISIBLE);
            // The stores are not loaded here; they load from initTab once the column response
            // arrives.
            presenter.getColumnShow(timePosition);
        } else {
            tabLayout.setVisibility(View.GONE);
            currentPid = timePosition;
            getData();
        }
        hasShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isHasNextPage;

    /**
     * 展示数据集合
     */
    List<LocalLifeStoreBean.Data> listBeanDataList = new ArrayList<>();

    /**
     * Builds the query for page currentPage (10 items) of panel currentPid. It adds "lon"/"lat"
     * when a "latitudeInfo" JSON string is stored.
     */
    private void getData() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("panelId", currentPid);
            // An empty string means no stored location, and the query is then sent without
            // coordinates.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject latitudeJson = new JSONObject(latitudeInfo);
                map.put("lon", latitudeJson.getString("longitude"));
                map.put("lat", latitudeJson.getString("latitude"));
            }
            presenter.queryStoreList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }


    @Override
    protected void initEvent() {
        // Arguments must have been set through newInstance; each value read here falls back to 0
        // or false when its key is absent.
        Bundle args = getArguments();
        timePosition = args.getInt(ARG_PARAM1);
        showTop = args.getBoolean(ARG_PARAM2);
        isColumnShow = args.getBoolean(ARG_PARAM3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected void initData() {
        mActivity = getActivity();
        initView(mainView);
        // When requestData has already run, the views were just re-inflated by initView with an
        // empty adapter, so the same first-page load is repeated here. The tab row's visibility is
        // not touched on this path.
        if (hasShow) {
            listBeanDataList.clear();
            currentPage = 1;
            if (isColumnShow) {
                presenter.getColumnShow(timePosition);
            } else {
                currentPid = timePosition;
                getData();
            }
        }
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_local_life_childv2;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object pojo) {
        try {
            if (pojo instanceof LocalLifeStoreBean) {
                isLoadingRecommend = false;
                LocalLifeStoreBean baseRxBean = (LocalLifeStoreBean) pojo;
                // An empty or null page leaves the list unchanged. For example, page 1 with 10
                // stores followed by an empty page 2 still shows those 10.
                if (baseRxBean.getData() != null && baseRxBean.getData().size() > 0) {
                    listBeanDataList.addAll(baseRxBean.getData());
                    flashShotListAdapter.notifyDataSetChanged();
                }
                // The empty view depends on the accumulated list, not on the last page, so it
                // appears only when nothing at all has loaded.
                if (listBeanDataList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
            } else if (pojo instanceof ColumnShowBean) {
                // Rebuilds mList from scratch by concatenating PanelOne through PanelFour in that
                // order. Tab i therefore maps to mList index i.
                ColumnShowBean baseRxBean = (ColumnShowBean) pojo;
                if (baseRxBean.getData() != null) {
                    ColumnShowBean.Data date = baseRxBean.getData();
                    mList.clear();
                    if (date.getPanelOne() != null) {
                        mList.addAll(date.getPanelOne());
                    }
                    if (date.getPanelTwo() != null) {
                        mList.addAll(date.getPanelTwo());
                    }
                    if (date.getPanelThree() != null) {
                        mList.addAll(date.getPanelThree());
                    }
                    if (date.getPanelFour() != null) {
                        mList.addAll(date.getPanelFour());
                    }
                    if (mList.size() > 0) {
                        initTab(mList);
                    } else {
                        // With no panels, the tabs are not rebuilt and no store query is sent.
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing tabs with one custom tab per panel name. It then loads the first
     * panel's stores.
     */
    private void initTab(List<ColumnShowBean.Data.PanelOne> mList) {
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < mList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout_v5, null);
            ((TextView) view.findViewById(R.id.choose_icon_tab_tv)).setText(mList.get(i).getName());
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection does not trigger it. The explicit load below covers that first panel.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The tab position indexes mList, which was filled in the same order the tabs
                    // were added. The list is emptied and redrawn before page 1 of the new panel
                    // is requested.
                    currentPid = mList.get(tab.getPosition()).getId();
                    listBeanDataList.clear();
                    flashShotListAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads page 1 for the first panel, matching the tab that starts out selected.
        if (mList.size() > 0) {
            currentPid = mList.get(0).getId();
            getData();
        }

    }

    @Override
    public void onError(Throwable thr) {
        // A failed next page is requested again on the next scroll to the bottom.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onOver() {
    }

    private boolean isLoadingRecommend;


    /**
     * Binds the views and the adapter to listBeanDataList. It must run before any response
     * handler, since they use recycler, noDataView, tabLayout and the adapter.
     */
    private void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        noDataView = (LinearLayout) view.findViewById(R.id.NoDataView);
        ImageView noDataIv = (ImageView) view.findViewById(R.id.no_data_iv);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_order);
        // A one-column grid, so items lay out as a vertical list inside the scroll view.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // 设置不滑动
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
        // The adapter shares listBeanDataList itself, so every addAll or clear on that list must
        // be followed by notifyDataSetChanged.
        flashShotListAdapter = new LocalLifeListAdapter2(mActivity, listBeanDataList, new LocalLifeListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recycler.setAdapter(flashShotListAdapter);

        // 低于 Android 6.0 (API 23) 时不设置此监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The bottom is reached only when scrollY equals the content height minus the viewport
            // height. For example, content 2400 and viewport 1600 give a match at scrollY 800.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 滑到底部时加载下一页
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        LogUtils.d("test", "底部=");
                        // Rapid repeated bottom hits within Utils' double-click window are
                        // dropped, so they do not skip pages.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage++;
                        getData();
                    }
                }
            });
        }

    }


    /**
     * 跳转快闪商品详情
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        // Packs the three ids into the Bundle keys the details screen reads, then opens it from
        // mActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }


}
