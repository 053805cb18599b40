/*
 * Shows a paged list of team earnings for one room, taken from the "roomId" intent extra. initData
 * sets up the views and then calls getData, which asks the presenter for page `page` in batches of
 * 10. onRequestSucess replaces the rows on page 1 or appends them on later pages, then refreshes
 * the adapter and toggles the empty view. Pull-to-refresh resets `page` to 1 and load-more raises
 * it, while onError steps it back so a failed load-more can be retried.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.TeamEarningsDetailsAdapter;
import priteria.huaniupaipai.com.activity.presenter.TransactionsRecordsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.TeamEarningsBean;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

/**
 * 团队收益详情
 */
public class TeamEarningsDetailsActivity extends BaseActivity<TransactionsRecordsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private RecyclerView recycler;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private SmartRefreshLayout smartRefresh;
    private RelativeLayout titleBar;
    private TeamEarningsDetailsAdapter teamEarningsDetailsAdapter;
    private LinearLayout noDataView;
    /**
     * Holds every row loaded since the last page-1 response that had data. It is cleared only when
     * page is 1 and the response data is non-null.
     */
    List<TeamEarningsBean.Data> mEarningsList = new ArrayList<>();
    /**
     * The 1-based page sent with each request. Load-more raises it, refresh resets it to 1, and a
     * failure lowers it again while it is above 1.
     */
    int page = 1;
    private int roomId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_earnings_details;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected TransactionsRecordsPresenter createPresenter() {
        return new TransactionsRecordsPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity=this;
        presenter.initData(this);
        // getExtras() is used directly, so this activity must be started with an extras bundle. A
        // missing "roomId" key falls back to 0.
        roomId = getIntent().getExtras().getInt("roomId",0);
        // initView must run before getData, because onRequestSucess uses the adapter and
        // noDataView that initView creates.
        initView();
        getData();
    }
    @Override
    public void onClick(View view) {
        finishActivity();
    }

    @Override
    public void onRequestSucess(Object o) {
        if (o instanceof TeamEarningsBean){
            TeamEarningsBean TeamEarningsBean = (TeamEarningsBean)o;
            if (TeamEarningsBean.getData()!=null){
                // On page 1 the old rows are dropped so that a refresh replaces the list; later
                // pages append. A response with null data leaves the list untouched, including no
                // clear.
                if (page == 1){
                    mEarningsList.clear();
                }
                mEarningsList.addAll(TeamEarningsBean.getData());
            }
            // The empty view is decided from the accumulated list, not from this response alone. A
            // page with no rows after earlier pages still keeps the list visible.
            teamEarningsDetailsAdapter.notifyDataSetChanged();

            if (mEarningsList.size()>0){
                noDataView.setVisibility(View.GONE);
            }else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Undoes the increment made by load-more. For example, if page 3 fails, page goes back to
        // 2, and the next load-more asks for 3 again. Page never drops below 1.
        if (page > 1) {
            page--;
        }
        ToastUtil.toastShort("加载失败");
    }

    @Override
    public void onOver() {

    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        smartRefresh = findViewById(R.id.smartRefresh);
        recycler = findViewById(R.id.recycler);
        noDataView = findViewById(R.id.noDataView);
        ImageView noDataIv = findViewById(R.id.no_data_iv);
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);
        commonBack.setOnClickListener(this);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // The spinner is closed after a 500 ms delay, whether or not the request has
                // finished yet.
                smartRefresh.finishLoadMore(500);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                smartRefresh.finishRefresh(500);
                getData();
            }
        });

        commonTitle.setText("团队收益详情");

        teamEarningsDetailsAdapter = new TeamEarningsDetailsAdapter(mActivity, mEarningsList);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recycler.setAdapter(teamEarningsDetailsAdapter);
    }

    /**
     * Builds the request parameters from the current roomId and page, with a fixed page size of
     * 10.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId",roomId);
        map.put("page",page);
        map.put("size",10);
        presenter.getTeamEarnings(map);
    }
}
