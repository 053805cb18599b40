/*
 * Lists the user's subscriptions as a paged, pull-to-refresh list inside a lazily loaded tab.
 * initEvent reads the "position" argument, initData binds the views and wires the refresh layout
 * and adapter, and requestData asks the presenter for a page using currentPage and that position.
 * Replies arrive in onRequestSucess, which appends rows to flashShotList, the same list handed to
 * the adapter, and then switches between the list and the empty view. Pull-to-refresh resets to
 * page 1 and clears the list; load-more raises the page number, and onError lowers it again.
 */
package priteria.huaniupaipai.com.activity.myFlash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MyCollectionAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.MyFlashShotPresenter;
import priteria.huaniupaipai.com.fragment.LazyLoadFragment;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.SubscribeBeanV2;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 我的-我的闪拍-我的订阅
 */
public class MySubscribeFragment extends LazyLoadFragment<MyFlashShotPresenter> implements CallBackListener<Object> {

    private Activity mActivity;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerViewData;
    private LinearLayout noDataView;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    /**
     * Holds every page fetched since the last refresh; the adapter is built from this list, so
     * each change to it is followed by notifyDataSetChanged.
     */
    private List<SubscribeBeanV2.Data> flashShotList = new ArrayList<>();
    private MyCollectionAdapterV2 flashShotOrderListAdapter;
    private int currentPosition;
    /**
     * Page number sent with each request, starting at 1; load-more raises it and refresh sets it
     * back to 1.
     */
    private int currentPage = 1;

    /**
     * 获取封装好数据的Fragment
     */
    public static MySubscribeFragment newInstance(int position) {
        // Stores the position in the arguments so initEvent can read it back after the fragment is
        // created or restored.
        MySubscribeFragment fragment = new MySubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestData() {
        // Called by LazyLoadFragment to start loading; it requests whatever page currentPage holds
        // at that moment.
        LogUtils.d("test","requestData");
        initDataToView();
    }

    private void initDataToView() {
        // The reply comes back through this fragment's callbacks, because the presenter was built
        // with this fragment as its listener.
        presenter.subscribeFindALl(currentPage, currentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("test","MySubscribeFragment onResume");
        // Visibility is checked again on each return to the screen; this relies on initView having
        // already bound noDataView and recyclerViewData.
        initRecyclerVisibility();
    }

    private void initRecyclerVisibility() {
        // An empty list shows the no-data view and hides the list; a list with rows does the
        // opposite.
        if (flashShotList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            recyclerViewData.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerViewData.setVisibility(View.GONE);
        }
    }

    @Override
    protected MyFlashShotPresenter createPresenter() {
        return new MyFlashShotPresenter(this);
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_flash_shot;
    }

    @Override
    protected void initEvent() {
        currentPosition = getArguments().getInt("position");
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    private void finishActivity() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onRequestSucess(Object result) {
        try {
            dismiss();
            // Only a SubscribeBeanV2 reply changes the list. A null or empty page adds nothing but
            // still updates visibility; for example, 10 rows on page 1 plus 5 on page 2 leave 15
            // rows shown.
            if (result instanceof SubscribeBeanV2) {
                SubscribeBeanV2 bean = (SubscribeBeanV2) result;
                if (bean.getData() != null && bean.getData().size() > 0) {
                    flashShotList.addAll(bean.getData());
                    flashShotOrderListAdapter.notifyDataSetChanged();
                }
                initRecyclerVisibility();
            }
        } catch (Exception e) {
            // Any exception while applying the reply is printed and dropped, and the list keeps
            // whatever had already been added.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error) {
        dismiss();
        // A failed load-more page is stepped back so the next load-more asks for it again.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        smartRefresh = mainView.findViewById(R.id.smartRefresh);
        recyclerViewData = mainView.findViewById(R.id.recyclerViewData);
        noDataView = mainView.findViewById(R.id.NoDataView);
        noDataIv = mainView.findViewById(R.id.no_data_iv);
        noDataTv = mainView.findViewById(R.id.no_data_tv);
        noDataTvBtn = mainView.findViewById(R.id.no_data_tv_btn);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // finishLoadMore(500) ends the footer animation after 500 ms on its own timer, not
                // when the reply arrives.
                refreshLayout.finishLoadMore(500);
                currentPage++;
                initDataToView();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                currentPage = 1;
                // The list is emptied before the request so the fresh first page replaces what was
                // shown instead of being appended to it.
                flashShotList.clear();
                flashShotOrderListAdapter.notifyDataSetChanged();
                initDataToView();
            }
        });

        recyclerViewData.setNestedScrollingEnabled(false);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        flashShotOrderListAdapter = new MyCollectionAdapterV2(mActivity, flashShotList, new MyCollectionAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The clicked position indexes straight into flashShotList to pick the product id
                // and the content type, and the content type is sent under the "shopType" key.
                bundle.putInt("productId", flashShotList.get(position).getProductId());
                bundle.putInt("shopType", flashShotList.get(position).getContentType());
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
            }
        });
        recyclerViewData.setAdapter(flashShotOrderListAdapter);
        noDataTv.setText("暂无数据");
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_order);
    }

}
