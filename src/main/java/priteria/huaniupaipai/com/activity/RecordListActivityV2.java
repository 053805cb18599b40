/*
 * Shows a paged list of price records for one room, like RecordListActivity, but each page arrives
 * as a flat RoomResultBeanV2.Data list that is appended straight into listBeanData. initData reads
 * roomId, status and makeRange from the extras, builds the views and asks for page 1. Refresh
 * clears the rows and reloads page 1, load-more asks for the next page of 10, and onRequestSucess
 * appends the rows and toggles the empty-state view. onError gives back a failed page, but never
 * goes below page 1.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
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
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AuctionRecordMoreListAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.RoomResultBeanV2;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * 加价记录更多
 */
public class RecordListActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Page of the latest request; reset to 1 by initData and refresh, and raised by one on each
     * load-more.
     */
    private int currentPage;
    private int auctionId;
    private int shotStatus;
    private int status;
    /**
     * Stored as text and parsed on each request, so a non-numeric extra throws
     * NumberFormatException at every call.
     */
    private String roomId;

    private RelativeLayout commonBack;
    private View titleBg;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RecyclerView recycler;
    private SmartRefreshLayout smartRefresh;
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private AuctionRecordMoreListAdapterV2 adapter;
    private LinearLayout noDataView;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    private ImageView noDataIv;
    /**
     * Read from the extras only after initView has built the adapter, so the adapter starts with
     * 0.0 and gets the real value on the first update.
     */
    private double makeRange;

    /**
     * The adapter holds this same list; each page's Data items are added to its end.
     */
    private List<RoomResultBeanV2.Data> listBeanData = new ArrayList<>();

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        noDataIv = (ImageView) findViewById(R.id.no_data_iv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        noDataTvBtn = (TextView) findViewById(R.id.no_data_tv_btn);
        noDataView = (LinearLayout) findViewById(R.id.NoDataView);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new AuctionRecordMoreListAdapterV2(mActivity, listBeanData, makeRange);
        recycler.setAdapter(adapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                // Requests page currentPage, 10 rows per page; the false flag goes to the
                // presenter as given.
                presenter.getRoomResult(status, Integer.parseInt(roomId), currentPage, 10, false);
                // Stops the load-more animation after 500 ms, apart from when the data actually
                // returns.
                smartRefresh.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptied first so that page 1 replaces the old rows instead of being appended.
                // The adapter is told at once so it never holds rows the list no longer has.
                listBeanData.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                presenter.getRoomResult(status, Integer.parseInt(roomId), currentPage, 10, false);
                smartRefresh.finishRefresh(500);
            }
        });

        commonBack.setOnClickListener(this);
        commonTitle.setText("闪拍记录");
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }


    @Override
    protected void initData() {
        // Must come before initView, which passes mActivity to the layout manager and the adapter.
        mActivity = this;
        presenter.initData(mActivity);
        initView();
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_order);
        noDataTv.setText("暂无加价记录");
        // getExtras is used without a null check, so the launching intent must carry roomId,
        // status and makeRange.
        Bundle extras = getIntent().getExtras();
        roomId = extras.getString("roomId");
        status = extras.getInt("status");
        makeRange = extras.getDouble("makeRange");
        LogUtils.d("test", "makeRange=" + makeRange);

        currentPage = 1;
        presenter.getRoomResult(status, Integer.parseInt(roomId), currentPage, 10, false);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object o) {
        // Responses of any other type are ignored by this screen.
        if (o instanceof RoomResultBeanV2) {
            RoomResultBeanV2 bean = (RoomResultBeanV2) o;
            // A null data list ends the handler, leaving the list and empty-state views as they
            // were.
            if (bean.getData() == null) {
                return;
            }
            if (bean.getData() == null) {
                return;
            }
            // An empty page changes nothing, so loading past the last page keeps the rows already
            // shown.
            if (bean.getData().size() > 0) {
                listBeanData.addAll(bean.getData());
                adapter.update(listBeanData, makeRange);
            }
            // Decided from all rows gathered so far: rows from page 1 keep the list visible even
            // if page 2 comes back empty.
            if (listBeanData.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed load-more gives its page back so the next pull asks for it again.
        if (currentPage > 1) {
            // With the guard, page 1 stays at 1 when the first load or a refresh fails, while a
            // failed page 3 drops back to 2.
            currentPage--;
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onClick(View v) {
        // Only commonBack is given this listener, so every click closes the screen.
        finishActivity();
    }
}
