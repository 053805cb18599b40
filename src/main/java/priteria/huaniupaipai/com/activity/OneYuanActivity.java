/*
 * Shows a paged list of home products for one type id taken from the launching intent, fetched
 * through OneYuanPresenter one page at a time. initData reads typeId, starts at page 1, builds the
 * views and requests the first page; each successful response is appended to mRecyclerList and the
 * adapter is refreshed. Pull-to-refresh resets to page 1 and clears the list, while load-more
 * advances currentPage and requests again, and both paths end in onRequestSucess. Scrolling fades
 * the title bar in, and tapping an item opens a detail screen with that item's ids.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.OneYuanAdapter;
import priteria.huaniupaipai.com.activity.presenter.OneYuanPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class OneYuanActivity extends BaseActivity<OneYuanPresenter> implements View
        .OnClickListener,
        CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private RecyclerView recycler;
    private OneYuanAdapter adapter;
    private RelativeLayout titleBar, commonBack;
    private TextView commonTitle;
    private AppCompatImageView imageBack;
    private View titleBg;
    private TextView commonRightTitle;

    /**
     * typeId stays fixed for the screen's life. currentPage is the 1-based page last requested;
     * load-more raises it and refresh resets it.
     */
    private int typeId, currentPage;

    /**
     * Shared with the adapter, so every change to it is followed by notifyDataSetChanged.
     */
    private List<HomeProductBean.Data> mRecyclerList = new ArrayList<>();

    @Override
    protected OneYuanPresenter createPresenter() {
        return new OneYuanPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_one_yuan;
    }


    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        // The launching intent must carry extras; a Bundle without typeId gives 0 from getInt.
        Bundle bundle = getIntent().getExtras();
        typeId = bundle.getInt("typeId");
        // Paging starts at 1. initView must run before getData so the adapter exists when the
        // first page returns.
        currentPage = 1;
        initView();
        getData();
    }

    private void getData() {
        // The reply comes back through onRequestSucess, which appends it to mRecyclerList.
        presenter.getHomeProductById(currentPage, typeId);
    }


    @Override
    public void onClick(View view) {
        // Only commonBack registers this listener, so any click here means going back, and the
        // view is not checked.
        finishActivity();
    }


    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onRequestSucess(Object o) {
        if (o instanceof HomeProductBean) {
            HomeProductBean liveBean = (HomeProductBean) o;
            if (liveBean.getData() != null) {
                // A null or empty page leaves the list and adapter untouched, so a load-more past
                // the last page changes only currentPage.
                if (liveBean.getData().size() > 0) {
                    mRecyclerList.addAll(liveBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        SmartRefreshLayout smartRefresh = findViewById(R.id.smartRefresh);
        recycler = findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);

        // The bar starts transparent with the title hidden, which matches the state the scroll
        // listener sets at offset 0.
        titleBg.setAlpha(0f);
        commonTitle.setVisibility(View.GONE);
        // The scroll listener needs API 23; on older devices the bar stays transparent and the
        // title stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fade the title bar in while scrolling; fully opaque once past its height
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // i1 is the new vertical scroll offset. Below the bar's measured height, the
                    // alpha is derived by div from the offset and that height, and Math.abs keeps
                    // it non-negative.
                    if (i1 < titleBg.getMeasuredHeight()) {
                        double alpha =
                                div(i1, titleBg.getMeasuredHeight(), 2);
                        double toolbarAlpha = Math.abs(alpha);
                        titleBg.setAlpha((float) toolbarAlpha);
                        // The back icon uses the white variant over the transparent bar and
                        // switches to the normal one once the bar is opaque.
                        imageBack.setBackgroundResource(R.drawable.icon_back_common_white);
                        commonTitle.setVisibility(View.GONE);
                    } else {
                        titleBg.setAlpha(1f);
                        commonTitle.setVisibility(View.VISIBLE);
                        imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    }
                }
            });
        }

        commonTitle.setText("一元专区");
        commonBack.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new OneYuanAdapter(mActivity, mRecyclerList,
                new OneYuanAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Guards against a tap after refresh has cleared the list, when the
                        // position would have no entry.
                        if (mRecyclerList.size() > 0) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("productId",
                                    mRecyclerList.get(position).getId());

                            bundle1.putInt("auctionId",
                                    mRecyclerList.get(position).getAuctionId());
                            bundle1.putInt("shopType",
                                    mRecyclerList.get(position).getContentType());
                            NavigationUtils.navigationToFlashShotDetailsActivity(mActivity,
                                    bundle1);
                        }
                    }
                });
        recycler.setAdapter(adapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the load-more animation after 500 ms while the next page is requested.
                smartRefresh.finishLoadMore(500);
                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh(500);
                // Refresh restarts from page 1 and clears the list first, so the reply replaces
                // the content instead of being appended to the old pages.
                currentPage = 1;
                mRecyclerList.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }

}
