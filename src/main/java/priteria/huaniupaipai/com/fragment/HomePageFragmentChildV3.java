/*
 * Shows one tab's products in a single-column RecyclerView and loads them page by page through the
 * presenter. The tab index given to newInstance is stored in the arguments, read back in
 * initEvent, and sent with the page number on each request. requestData restarts at page 1 with an
 * empty list, and reaching the bottom of the NestedScrollView asks for the next page. Responses
 * reach onRequestSucess, which appends products to listBeanDataList and toggles the empty-state
 * view; the adapter and the click handler read that same list. onError rolls the page counter
 * back.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.HomeListAdapterV3;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentChildV2Presenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class HomePageFragmentChildV3 extends LazyLoadFragment<HomePageFragmentChildV2Presenter> implements CallBackListener<Object> {
    /**
     * Bundle key under which newInstance stores the tab index and initEvent reads it back.
     */
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private RecyclerView recycler;
    private HomeListAdapterV3 flashShotListAdapter;
    private Activity mActivity;
    private boolean isLoadingRecommend; //是否正在加载推荐数据
    private boolean isHasNextPage;
    private int currentPage;
    /**
     * Products of every page loaded since the last requestData; the adapter is built over this
     * same list and item clicks index into it.
     */
    List<HomeProductBean.Data> listBeanDataList = new ArrayList<>();
    private int timePosition;
    private LinearLayout noDataView;
    private List<ComingFlashBean.Data> dataList = new ArrayList<>();

    /**
     * Passing the index through arguments rather than a field lets Android restore it when it
     * recreates the fragment.
     */
    public static HomePageFragmentChildV3 newInstance(int timePosition) {
        HomePageFragmentChildV3 fragment = new HomePageFragmentChildV3();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, timePosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");
        // Clearing before the reset to page 1 stops a refresh from appending page 1 after the old
        // pages.
        listBeanDataList.clear();
        currentPage = 1;
        getComingFlash();
    }

    private void getComingFlash() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on noDataView having been found in initView, so the view must already be built.
        if (listBeanDataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Both values are read at call time, so timePosition must already be set by initEvent;
        // after a refresh and two bottom scrolls this asks for page 3.
        presenter.getHomeProductById(currentPage, timePosition);
    }

    @Override
    protected HomePageFragmentChildV2Presenter createPresenter() {
        return new HomePageFragmentChildV2Presenter(this);
    }

    @Override
    protected void initEvent() {
        timePosition = getArguments().getInt(ARG_PARAM1);
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_home_page_child_v2;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView(mainView);

    }

    @Override
    public void onRequestSucess(Object object) {
        try {
            if (object instanceof HomeProductBean) {
                HomeProductBean bean = ((HomeProductBean) object);
                // A null data list leaves both the list and the empty view untouched; an empty
                // page skips the adapter update but still sets the empty view.
                if (bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        listBeanDataList.addAll(bean.getData());
                        // dataList is passed too, so the adapter also gets the latest values from
                        // the ComingFlashBean branch.
                        flashShotListAdapter.update(listBeanDataList, dataList);
                    }
                    if (listBeanDataList.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                }
            } else if (object instanceof ComingFlashBean) {
                ComingFlashBean bean = ((ComingFlashBean) object);
                // dataList is replaced, not appended, and only when the code is 10000 and data is
                // present; the adapter sees it on the next product update.
                if (bean.getCode() == 10000 && bean.getData() != null) {
                    dataList.clear();
                    dataList.addAll(bean.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed next page is requested again on the next scroll to the bottom.
        isLoadingRecommend = false;
        // Page 1 is never decremented, so the counter stays at least 1; a failed page 3 sets it
        // back to 2.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    private void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        noDataView = view.findViewById(R.id.NoDataView);
        ImageView imageView = view.findViewById(R.id.no_data_iv);
        imageView.setBackgroundResource(R.mipmap.icon_no_data_order);
        // A grid with a span count of 1 lays items out as one column.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, which is what
        // the bottom-detection listener watches.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));

        flashShotListAdapter = new HomeListAdapterV3(mActivity, listBeanDataList, dataList, new HomeListAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a position beyond the list, such as a click arriving after a refresh
                // cleared it.
                if (listBeanDataList.size() > position) {
                    navigationToFlashShotDetailsActivity(listBeanDataList.get(position).getId(), listBeanDataList.get(position).getAuctionId(), listBeanDataList.get(position).getContentType());
                }
            }
        });

        recycler.setAdapter(flashShotListAdapter);
        // The scroll listener is installed only on API 23 and above; below that no further pages
        // load.
        if (Build.VERSION.SDK_INT >= 23) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    // Reached the bottom: load the next page
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        // Bottom detection is an exact match: with 3000 px of content in a 1200 px
                        // viewport it fires only at scrollY 1800.
                        LogUtils.d("test", "底部=");
                        // Bottom events close together, as judged by Utils.isFastDoubleClick, are
                        // dropped so one scroll does not request several pages.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        // The page is advanced before the request, and onError undoes it if the
                        // request fails.
                        currentPage++;
                        getData();
                    }
                }
            });
        }
    }

    /**
     * contentType from the list item is passed under the key shopType.
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }

    /**
     * Nothing needs to happen when a request finishes.
     */
    @Override
    public void onOver() {
    }
}
