/*
 * Shows one product list page for the timePosition taken from its arguments, loaded in two steps.
 * requestData resets the list and page and fetches the flash list with getComingFlash(1, 4).
 * Whether that succeeds or fails, getData then requests product page currentPage for timePosition.
 * Products build up in listBeanDataList and are passed to HomeListAdapterV2 along with the flash
 * list. Reaching the bottom of the NestedScrollView loads the next page while isHasNextPage is
 * true and no page is loading. The isLoadingFlash and isLoadingRecommend flags let onError tell
 * which request failed.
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
import priteria.huaniupaipai.com.activity.adapter.HomeListAdapterV2;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentChildV2Presenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class HomePageFragmentChildV2 extends LazyLoadFragment<HomePageFragmentChildV2Presenter> implements CallBackListener<Object> {

    private LinearLayout noDataView;
    private RecyclerView recycler;
    private Activity mActivity;

    /**
     * Argument key shared by newInstance, which writes the value, and initEvent, which reads it.
     */
    private static String ARG_PARAM1 = "ARG_PARAM1";

    private int timePosition;
    private HomeListAdapterV2 flashShotListAdapter;
    private boolean isHasNextPage;
    private boolean isLoadingRecommend;
    private boolean isLoadingFlash;
    private int currentPage;


    public HomePageFragmentChildV2() {
    }


    public static HomePageFragmentChildV2 newInstance(int timePosition) {
        HomePageFragmentChildV2 fragment = new HomePageFragmentChildV2();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, timePosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the accumulated products and goes back to page 1 before reloading. Products are
     * always fetched after the flash request finishes.
     */
    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");
        listBeanDataList.clear();
        currentPage = 1;
        getComingFlash();
    }

    private void getComingFlash() {
        isLoadingFlash = true;
        presenter.getComingFlash(1, 4);
    }

    /**
     * Chooses the empty-state view from the accumulated product list only; the flash list is
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listBeanDataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }

    }

    /**
     * The same list instance is given to the adapter in initView and in each update call, so it
     * must be changed in place, never reassigned.
     */
    List<HomeProductBean.Data> listBeanDataList = new ArrayList<>();
    private List<ComingFlashBean.Data> dataList = new ArrayList<>();

    private void getData() {
        presenter.getHomeProductById(currentPage, timePosition);

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_home_page_child_v2;
    }

    @Override
    protected HomePageFragmentChildV2Presenter createPresenter() {
        return new HomePageFragmentChildV2Presenter(this);
    }

    @Override
    protected void initEvent() {
        // Assumes the fragment came from newInstance. With no arguments, getArguments returns null
        // and this call throws.
        timePosition = getArguments().getInt(ARG_PARAM1);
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

    /**
     * Handles both response types and catches and prints any exception they raise.
     */
    @Override
    public void onRequestSucess(Object data) {

        try {
            if (data instanceof HomeProductBean) {
                HomeProductBean bean = (HomeProductBean) data;
                isLoadingRecommend = false;
                if (bean.getData() != null) {
                    // A total of 0 shows the empty view. Otherwise a page is added only while the
                    // list is shorter than total. For example, with total 25 and 20 rows held, a
                    // page of 5 brings the list to 25 and clears isHasNextPage. If a page arrives
                    // when 25 rows are already held, it is dropped and currentPage steps back.
                    if (bean.getTotal() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        if (bean.getData().size() > 0) {
                            if (listBeanDataList.size() >= bean.getTotal()) {
                                currentPage--;
                                isHasNextPage = false;
                            } else {
                                listBeanDataList.addAll(bean.getData());
                                isHasNextPage = listBeanDataList.size() < bean.getTotal();
                                flashShotListAdapter.update(listBeanDataList, dataList);
                            }
                        }
                    }

                }
            } else if (data instanceof ComingFlashBean) {
                ComingFlashBean bean = (ComingFlashBean) data;
                isLoadingFlash = false;
                // Only a response with code 10000 and non-null data replaces the flash list;
                // otherwise the previous one stays. In both cases the product request follows.
                if (bean.getCode() == 10000 && bean.getData() != null) {
                    dataList.clear();
                    dataList.addAll(bean.getData());
                }
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the flash request fails, products are still fetched. When a product page after the
     * first fails, currentPage is stepped back so the next scroll asks for the same page again.
     */
    @Override
    public void onError(Throwable throwable) {
        isLoadingRecommend = false;
        if (isLoadingFlash) {
            isLoadingFlash = false;
            getData();
        } else if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onOver() {

    }

    private void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        noDataView = view.findViewById(R.id.NoDataView);
        ImageView imageView = view.findViewById(R.id.no_data_iv);
        imageView.setBackgroundResource(R.mipmap.icon_no_data_order);
        // Uses a one-column grid. Nested scrolling is off so that the outer NestedScrollView,
        // whose listener drives paging, handles the scrolling.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
        flashShotListAdapter = new HomeListAdapterV2(mActivity, listBeanDataList, dataList, new HomeListAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a position outside the current list before reading the row's ids.
                if (listBeanDataList.size() > position) {
                    navigationToFlashShotDetailsActivity(listBeanDataList.get(position).getId(), listBeanDataList.get(position).getAuctionId(), listBeanDataList.get(position).getContentType());
                }
            }
        });
        recycler.setAdapter(flashShotListAdapter);
        // The bottom-of-scroll listener is attached only on API 23 and later. On older devices
        // only the first page loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //监听滑到底部
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 滑动到底部
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        LogUtils.d("test", "底部=");
                        if (!isLoadingRecommend && isHasNextPage) {
                            currentPage++;
                            getData();
                            isLoadingRecommend = true;
                        }
                    }
                }
            });
        }

    }


    /**
     * Passes the row's contentType under the key shopType.
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);

        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);

    }
}
