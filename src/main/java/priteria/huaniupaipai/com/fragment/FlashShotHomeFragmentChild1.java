/*
 * Shows the paged list of flash-sale goods for one hour slot, passed in through newInstance. Each
 * onResume clears the list, returns to page 1 and asks the presenter for that page, with the hour
 * as text; results arrive in onRequestSucess or onError. Items are appended to listBeanDataList,
 * which was handed to the adapter, and the view is refreshed with notifyDataSetChanged. Scrolling
 * the outer NestedScrollView to its bottom requests the next page while the server reports one and
 * no request is in flight. Tapping an item opens its details screen.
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
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 限时秒杀 childFragment
 */
public class FlashShotHomeFragmentChild1 extends LazyLoadFragment<FlashShotPresenter> implements CallBackListener<Object> {

    private static String ARG_PARAM1 = "ARG_PARAM1";
    private Activity mActivity;


    /**
     * Hour slot from the arguments, 0 or 10 through 23 as the parent builds it, sent as the
     * request filter.
     */
    private int timePosition;
    private RecyclerView recycler;
    /**
     * One-based page number of the last request.
     */
    private int currentPage;
    /**
     * hasNextPage from the last successful response; it is false until one arrives, so reaching
     * the bottom fetches nothing before the first page loads.
     */
    private boolean isHasNextPage;

    private FlashShotListAdapter flashShotListAdapter;
    /**
     * Passed to the adapter and grown page by page.
     */
    List<ShotCutTimeGoodsListBean.Data.List> listBeanDataList = new ArrayList<>();
    private LinearLayout NoDataView;
    /**
     * Set when a next-page request goes out and cleared on any response or error, so repeated
     * bottom-scroll events send only one request.
     */
    private boolean isLoadingRecommend;


    public static FlashShotHomeFragmentChild1 newInstance(int Position) {

        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, Position);
        FlashShotHomeFragmentChild1 fragment = new FlashShotHomeFragmentChild1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_flash_shot_child_1;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "LocalLifeFragment requestData");
    }

    @Override
    protected FlashShotPresenter createPresenter() {
        return new FlashShotPresenter(this);
    }


    @Override
    protected void initEvent() {
        timePosition = getArguments().getInt(ARG_PARAM1);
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
    public void onResume() {
        super.onResume();
        // Clearing before the reload stops a return to this screen from duplicating the items
        // already shown.
        listBeanDataList.clear();
        currentPage = 1;
        getData();
    }

    private void getData() {
        // Sends the page and the hour as a string, for example page 2 with "14".
        presenter.getCutTimeGoodsListV2(currentPage, "" + timePosition);
    }

    private void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        NoDataView = (LinearLayout) view.findViewById(R.id.NoDataView);
        ImageView no_data_iv = (ImageView) view.findViewById(R.id.no_data_iv);
        no_data_iv.setBackgroundResource(R.mipmap.icon_no_data_order);
        //设置网格布局管理器
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Nested scrolling is off so that the NestedScrollView does the scrolling, which is what
        // the bottom check below watches.
        recycler.setNestedScrollingEnabled(false);
        //设置自定义的分割线
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));


        flashShotListAdapter = new FlashShotListAdapter(mActivity, listBeanDataList, new FlashShotListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a click while the list is empty, for example after onResume clears it
                // and before the reload arrives.
                if (listBeanDataList.size() > 0) {
                    navigationToFlashShotDetailsActivity(listBeanDataList.get(position).getProductId(), listBeanDataList.get(position).getId(), listBeanDataList.get(position).getType());
                }
            }
        });


        recycler.setAdapter(flashShotListAdapter);
        //判断手机版本号 大于6.0才执行这部分代码
        if (Build.VERSION.SDK_INT >= 23) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //判断是否滑動到底部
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

    @Override
    public void onRequestSucess(Object data) {
        // Responses of any other type are ignored.
        if (data instanceof ShotCutTimeGoodsListBean) {
            isLoadingRecommend = false;
            ShotCutTimeGoodsListBean shotCutTimeGoodsListBean = (ShotCutTimeGoodsListBean) data;
            if (shotCutTimeGoodsListBean.getData() != null) {
                ShotCutTimeGoodsListBean.Data shotCutTimeGoodsListBeanData = shotCutTimeGoodsListBean.getData();
                // Updated before the total check, so an empty result also stops further paging.
                isHasNextPage = shotCutTimeGoodsListBeanData.isHasNextPage();

                // A total of 0 shows the no-data view and adds nothing, leaving the list that
                // onResume cleared for page 1.
                if (shotCutTimeGoodsListBeanData.getTotal() == 0) {
                    NoDataView.setVisibility(View.VISIBLE);
                    flashShotListAdapter.notifyDataSetChanged();
                } else {
                    NoDataView.setVisibility(View.GONE);
                    listBeanDataList.addAll(shotCutTimeGoodsListBeanData.getList());
                    flashShotListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Clearing the flag lets a later bottom scroll send a new request.
        isLoadingRecommend = false;
    }

    @Override
    public void onOver() {

    }

    /**
     * Passes the product id, the item's own id as auctionId and its type as shopType.
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }
}
