/*
 * Shows a paged, single-column list of products for the position passed to newInstance, and opens
 * a product's detail screen when an item is tapped. requestData resets the list to page 1 and asks
 * the presenter for getHomeProductById(currentPage, timePosition); the reply comes back in
 * onRequestSucess, which appends the items to listBeanDataList, works out isHasNextPage and
 * refreshes the adapter. Reaching the bottom of the NestedScrollView requests the next page, and
 * onError rolls currentPage back. initEvent must run before requestData, because getData reads
 * timePosition. initView must run before any reply or onResume, because both touch noDataView and
 * the adapter.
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
import priteria.huaniupaipai.com.activity.adapter.NewUserListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentChildV2Presenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class NewUserFragmentChild extends LazyLoadFragment<HomePageFragmentChildV2Presenter> implements CallBackListener<Object> {
    /**
     * Bundle key that newInstance writes the position under and initEvent reads back into
     * timePosition.
     */
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private Activity mActivity;

    private RecyclerView recycler;
    private LinearLayout noDataView;

    /**
     * One-based page number: requestData sets it to 1, a bottom hit raises it, and onError or an
     * already-full list lowers it again.
     */
    private int currentPage;
    private boolean isLoadingRecommend = false;
    /**
     * Stays false until the first successful reply, so bottom hits request nothing before page 1
     * has loaded.
     */
    private boolean isHasNextPage;
    private NewUserListAdapter flashShotListAdapter;
    /**
     * The same list object goes to the adapter and to the click handler, so adapter positions
     * index straight into it.
     */
    List<HomeProductBean.Data> listBeanDataList = new ArrayList<>();
    private List<ComingFlashBean.Data> dataList = new ArrayList<>();
    private int timePosition;

    public static NewUserFragmentChild newInstance(int position) {
        NewUserFragmentChild fragment = new NewUserFragmentChild();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "NewUserFragmentChild requestData");
        // Clearing the list does not notify the adapter; the old rows stay on screen until the
        // next successful reply calls update.
        listBeanDataList.clear();
        currentPage = 1;
        getComingFlash();
    }

    private void getComingFlash() {
        getData();
    }

    @Override
    protected void initEvent() {
        timePosition = getArguments().getInt(ARG_PARAM1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an empty list shows the no-data view even before the first
        // reply arrives.
        if (listBeanDataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void getData() {
        presenter.getHomeProductById(currentPage, timePosition);
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_new_user_child;
    }

    @Override
    protected HomePageFragmentChildV2Presenter createPresenter() {
        return new HomePageFragmentChildV2Presenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(Throwable exception) {

        // Clears the in-flight flag and steps currentPage back, so a later bottom hit requests
        // the same page again.
        isLoadingRecommend = false;
        if (currentPage > 1) {
            --currentPage;
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onRequestSucess(Object result) {
        // The flag is cleared before parsing, so an exception below still leaves later bottom hits
        // free to load.
        isLoadingRecommend = false;
        try {
            if (result instanceof HomeProductBean) {
                HomeProductBean homeProductBean = (HomeProductBean) result;
                if (homeProductBean.getData() != null ) {
                    // A total of 0 only shows the empty view; the list and the adapter are left as
                    // they were.
                    if (homeProductBean.getTotal() == 0){
                        noDataView.setVisibility(View.VISIBLE);
                    }else {
                        noDataView.setVisibility(View.GONE);
                        if (homeProductBean.getData().size() > 0) {
                            // If the list already holds the total or more, the page is dropped and
                            // currentPage steps back. For example, with 10 items per page and a
                            // total of 25, pages 1 to 3 fill the list to 25, and isHasNextPage
                            // then turns false.
                            if (listBeanDataList.size() >= homeProductBean.getTotal()){
                                --currentPage;
                            }else{
                                listBeanDataList.addAll(homeProductBean.getData());
                                // After page 2 of the example above, 20 < 25 keeps paging on;
                                // after page 3, 25 < 25 is false and bottom hits stop.
                                isHasNextPage = listBeanDataList.size() < homeProductBean.getTotal();
                                flashShotListAdapter.update(listBeanDataList);
                            }
                        }
                    }
                }
            }else if (result instanceof ComingFlashBean) {
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        noDataView = view.findViewById(R.id.NoDataView);
        ImageView no_data_iv = view.findViewById(R.id.no_data_iv);
        no_data_iv.setBackgroundResource(R.mipmap.icon_no_data_order);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        recycler.setLayoutManager(layoutManager);
        // The outer NestedScrollView does the scrolling, which is why paging listens to its scroll
        // events rather than the RecyclerView's.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, GridLayoutManager.VERTICAL, R.drawable.shape_pic_divider2));
        flashShotListAdapter = new NewUserListAdapter(mActivity, listBeanDataList, new NewUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Bounds check so a tap on a stale row cannot index past the end of a list that
                // has just been cleared.
                if (listBeanDataList.size() > position) {
                    navigationToFlashShotDetailsActivity(
                            listBeanDataList.get(position).getId(),
                            listBeanDataList.get(position).getAuctionId(),
                            listBeanDataList.get(position).getContentType()
                    );
                }
            }

        });
        recycler.setAdapter(flashShotListAdapter);
        // The scroll listener is attached only on API 23 and above, so on older devices only page
        // 1 is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrolled to the bottom: load the next page
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // Fires only on exact equality: with a child 3000 px tall in an 800 px
                        // view, only scrollY == 2200 counts as the bottom.
                        LogUtils.d("test", "底部=");
                        if (!isLoadingRecommend && isHasNextPage) {
                            // The page is raised before getData because getData sends currentPage
                            // as it stands.
                            ++currentPage;
                            getData();
                            // Blocks repeated bottom hits from requesting more pages. Within this
                            // class, onError and onRequestSucess clear the flag.
                            isLoadingRecommend = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Packs the product id, auction id and content type under the keys productId, auctionId and
     * shopType for the detail screen.
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }
}
