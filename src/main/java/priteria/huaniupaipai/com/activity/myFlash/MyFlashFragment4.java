/*
 * Shows a paged list fetched with the presenter's getListFlashShots, sending the creation position
 * and the current page. Rows from each MyFlashShotBean reply are appended to flashShotList, and
 * the fragment shows either the list or an empty-state view. initData binds the views, sets up
 * refresh and load-more, and creates the adapter; requestData then fetches currentPage, and the
 * CallBackListener methods handle the replies. Views from initView are used by onResume and
 * onRequestSucess, so initData has to run before them.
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
import priteria.huaniupaipai.com.activity.adapter.MyFlashShotAdapter4;
import priteria.huaniupaipai.com.activity.presenter.MyFlashShotPresenter;
import priteria.huaniupaipai.com.fragment.LazyLoadFragment;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MyFlashShotBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class MyFlashFragment4 extends LazyLoadFragment<MyFlashShotPresenter> implements CallBackListener<Object> {
    private MyFlashShotAdapter4 flashShotOrderListAdapter;

    /**
     * Rows displayed by the adapter. Refresh clears them and each successful non-empty page
     * appends to them.
     */
    private List<MyFlashShotBean.Data> flashShotList;
    private Activity mActivity;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerViewData;
    private LinearLayout noDataView;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    /**
     * Set in initEvent from the arguments and included in every request.
     */
    private int currentPosition;
    /**
     * Starts at 1. Load-more adds one, refresh resets it, and onError takes one off while it is
     * above 1.
     */
    private int currentPage = 1;

    {
        // The list is ready before any lifecycle callback reads its size.
        flashShotList = new ArrayList<>();
    }

    /**
     * Saves the position under the "position" key that initEvent reads.
     */
    public static MyFlashFragment4 newInstance(int position) {
        MyFlashFragment4 fragment = new MyFlashFragment4();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 初始化数据
     */
    @Override
    public void requestData() {
        initDataToView();
    }

    private void initDataToView() {
        // Each request pairs this fragment's position with the page number.
        presenter.getListFlashShots(currentPosition, currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("test", "MyFlashFragment2 onResume");
        initRecyclerViewVisibility();
    }

    private void initRecyclerViewVisibility() {
        // With 0 rows the empty-state view shows and the list is hidden; otherwise the reverse.
        if (flashShotList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerViewData.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerViewData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected MyFlashShotPresenter createPresenter() {
        return new MyFlashShotPresenter(this);
    }

    @Override
    protected void initEvent() {
        Bundle bundle = getArguments();
        // Relies on arguments from newInstance, since getArguments() is null otherwise; the
        // position read here goes into every request.
        currentPosition = bundle.getInt("position");
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView();
    }


    private void finishActivity() {
        // Finishes the host activity and applies the slide animation to its exit.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }


    @Override
    public void onRequestSucess(Object response) {
        try {
            // Closes the indicator before processing, so it closes even when processing fails.
            dismiss();
            if (response instanceof MyFlashShotBean) {
                MyFlashShotBean bean = (MyFlashShotBean) response;
                // A null or empty page changes nothing: page 2 with 0 rows keeps page 1's rows and
                // currentPage stays 2.
                if (bean.getData() != null && bean.getData() != null && bean.getData().size() > 0) {
                    flashShotList.addAll(bean.getData());
                    flashShotOrderListAdapter.notifyDataSetChanged();
                }
                // Visibility is updated only for MyFlashShotBean replies.
                initRecyclerViewVisibility();
            }
        } catch (Exception e) {
            // Exceptions from the reply stay inside the callback and are printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Closes the indicator. The list keeps its rows and a failed load-more page is stepped
        // back so it is requested again.
        dismiss();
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer stops after 500 ms without waiting for data.
                refreshlayout.finishLoadMore(500);
                // Page goes up first: 1 becomes 2 for this request, and onError brings it back to
                // 1.
                currentPage++;
                initDataToView();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(500);
                currentPage = 1;
                // Old rows are dropped and the adapter is told before refetching, so page 1 starts
                // a fresh list.
                flashShotList.clear();
                flashShotOrderListAdapter.notifyDataSetChanged();
                initDataToView();
            }
        });
        recyclerViewData.setNestedScrollingEnabled(false);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        flashShotOrderListAdapter = new MyFlashShotAdapter4(mActivity, flashShotList, new MyFlashShotAdapter4.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerViewData.setAdapter(flashShotOrderListAdapter);
        // Fixed empty-state text and icon; initRecyclerViewVisibility only toggles visibility.
        noDataTv.setText("暂无数据");
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_order);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int setContentViewResId() {
        // Layout that has to contain each id looked up in initView.
        return R.layout.fragment_flash_shot;
    }
}
