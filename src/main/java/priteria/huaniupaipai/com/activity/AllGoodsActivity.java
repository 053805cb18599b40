/*
 * Shows a paged, sortable list of goods under a collapsing app bar, fetching each page through the
 * presenter and appending the results to one list that the adapter displays. initData wires the
 * views, and then initView requests page 1 with sort 0. Pull-to-refresh, load-more and the sort
 * button each change currentPage and defaultSort before calling getData again. Responses arrive in
 * onRequestSucess, which appends rows or shows the empty view, while onError and onOver only
 * dismiss the loading indicator. Tapping a row opens the goods details for that row's product.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AllGoodsAdapter;
import priteria.huaniupaipai.com.activity.presenter.AllGoodsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ListProjectsByCategoryBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 分类列表 （全部商品）
 */
public class AllGoodsActivity extends BaseActivity<AllGoodsPresenter> implements CallBackListener<Object>, View.OnClickListener {
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView cover;
    private Toolbar toolbar;
    private ImageView ivBg;
    private CoordinatorLayout coordinatorLayout;
    private ImageView commonBack;
    private LinearLayout searchBtn;
    private ImageView searchView;
    private TextView commonTitle;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerRight;
    private LinearLayoutCompat sortLin;
    private AppCompatImageView sortImg;
    private AppCompatActivity mActivity;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    private LinearLayout noDataView; //暂无数据
    /**
     * Sort code sent with every request; it starts at 0 and, once the sort button is tapped,
     * alternates between 1 and 2 (see onClick).
     */
    private int defaultSort = 0;
    /**
     * Holds every row fetched so far across pages; it is passed to the adapter, read by position
     * in the row click handler, and emptied on refresh and on sort.
     */
    private List<ListProjectsByCategoryBean.Data.List> listDataBean = new ArrayList<>();
    private AllGoodsAdapter adapter;
    /**
     * Page number for the next request, starting at 1; load-more increments it, while refresh and
     * sort reset it to 1.
     */
    private int currentPage = 1;

    @Override
    protected AllGoodsPresenter createPresenter() {
        return new AllGoodsPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_goods;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent arguments) {
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, which uses it for the layout manager, the adapter
        // and navigation.
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    @Override
    public void onRequestSucess(Object result) {
        // The loading indicator shown in getData is closed on every callback, including errors.
        dismiss();
        if (result instanceof ListProjectsByCategoryBean) {
            ListProjectsByCategoryBean listProjectsByCategoryBean = (ListProjectsByCategoryBean) result;
            // When getData returns null, only the loading indicator changes.
            if (listProjectsByCategoryBean.getData() != null) {
                // A total above zero appends this page's rows to those already held, so pages
                // accumulate; a total of zero hides the list and shows the empty view.
                if (listProjectsByCategoryBean.getData().getTotal() > 0) {
                    noDataView.setVisibility(View.GONE);
                    recyclerRight.setVisibility(View.VISIBLE);
                    List<ListProjectsByCategoryBean.Data.List> l = listProjectsByCategoryBean.getData().getList();
                    listDataBean.addAll(l);
                    adapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerRight.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        cover = findViewById(R.id.cover);
        toolbar = findViewById(R.id.toolbar);
        ivBg = findViewById(R.id.iv_bg);
        commonBack = findViewById(R.id.commonBack);
        commonTitle = findViewById(R.id.commonTitle);
        searchBtn = findViewById(R.id.searchBtn);
        searchView = findViewById(R.id.searchView);
        //排序
        sortLin = findViewById(R.id.sortLin);
        sortImg = findViewById(R.id.sortImg);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerRight = findViewById(R.id.recyclerRight);
        //暂无数据
        noDataView = findViewById(R.id.NoDataView);
        noDataIv = findViewById(R.id.no_data_iv);
        noDataTv = findViewById(R.id.no_data_tv);
        noDataTvBtn = findViewById(R.id.no_data_tv_btn);
        commonBack.setOnClickListener(this);
        commonTitle.setOnClickListener(this);
        sortLin.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        noDataTv.setText("暂无数据");
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_order);

        MeasureView(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative as the bar collapses, hence the absolute
                // values. While the offset stays within the toolbar height, the background alpha
                // follows the offset and the header keeps the white back icon and white title.
                // Beyond that height the background is fully opaque and the common back icon and
                // black title are used.
                if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                    double d = div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                    ivBg.setAlpha((float) Math.abs(d));
                    commonBack.setBackgroundResource(R.drawable.icon_back_white_circle);
                    commonTitle.setTextColor(getResources().getColor(R.color.white));
                } else {
                    ivBg.setAlpha(1.0f);
                    commonBack.setBackgroundResource(R.drawable.icon_back_common);
                    commonTitle.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page; its rows are appended in onRequestSucess.
                currentPage++;
                getData();
                // Ends the load-more animation after 500 ms without waiting for the response;
                // finishRefresh below does the same for pull-to-refresh.
                smartRefreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                // Clearing before the fetch makes page 1 replace the old rows instead of being
                // appended after them.
                listDataBean.clear();
                getData();
                smartRefreshLayout.finishRefresh(500);
            }
        });
        recyclerRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new AllGoodsAdapter(mActivity, listDataBean, new AllGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes listDataBean directly, so the list must match the rows the
                // adapter is showing.
                bundle.putInt("productId", listDataBean.get(position).getProductId());
                bundle.putInt("shopType", listDataBean.get(position).getType());
                NavigationUtils.navigationToGoodsDetailsActivity(mActivity, bundle);
            }
        });
        recyclerRight.setAdapter(adapter);
        // First load: page 1 with sort 0.
        getData();
    }

    private void getData() {
        // Each request reads the current page and sort fields, so callers update them first.
        showLoading();
        presenter.getListProjectsByCategory(currentPage, defaultSort);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
            // The back icon and the title both close the screen.
            case R.id.commonTitle:
                finishActivity();
                break;
            case R.id.searchBtn:
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
            case R.id.sortLin://排序
                // The list is emptied and the page reset so that the newly sorted results start
                // again from page 1.
                listDataBean.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                // Sort cycles 0, 1, 2, 1, 2: for example, three taps send 1, then 2, then 1, and 0
                // is never chosen again.
                if (defaultSort == 0) {
                    defaultSort = 1;
                    sortImg.setBackgroundResource(R.drawable.icon_sort2);
                } else if (defaultSort == 1) {
                    defaultSort = 2;
                    sortImg.setBackgroundResource(R.drawable.icon_sort3);
                } else if (defaultSort == 2) {
                    defaultSort = 1;
                    sortImg.setBackgroundResource(R.drawable.icon_sort2);
                }
                getData();
                break;
        }
    }
}
