/*
 * Shows one of two paged record lists, picked by the "position" argument: winning records when it
 * is 0, otherwise raffle-chance records. initEvent reads the position, and initData binds the
 * views and the matching adapter through initView. requestData and the refresh/load-more listener
 * then call getData, which asks the presenter for page currentPage of ten rows. Results come back
 * through onRequestSucess, which appends them to the list the adapter displays and shows the empty
 * view only while that list is empty. onError steps the page back and updates the empty view the
 * same way.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.RaffleLimitRecordAdapter;
import priteria.huaniupaipai.com.activity.adapter.SuccessRecordAdapter;
import priteria.huaniupaipai.com.activity.presenter.LuckDrawHomePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.RaffleLimitRecordBean;
import priteria.huaniupaipai.com.framework.bean.SucceedRecordBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.view.NoDataView;

public class LuckDrawRecordFragment extends LazyLoadFragment<LuckDrawHomePresenter> implements CallBackListener<Object> {
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";
    private Activity mActivity;
    private RecyclerView recycler;
    private SmartRefreshLayout smartRefresh;
    private NoDataView noDataView;
    private int position;
    private SuccessRecordAdapter successRecordAdapter;
    private RaffleLimitRecordAdapter raffleLimitRecordAdapter;
    private String url;
    private BridgeWebView web;

    /**
     * The tab index is stored under "position" so that initEvent can read it back when the
     * fragment is built.
     */
    public static LuckDrawRecordFragment newInstance(int position) {
        LuckDrawRecordFragment fragment = new LuckDrawRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LuckDrawHomePresenter createPresenter() {
        return new LuckDrawHomePresenter(this);
    }

    @Override
    protected void initEvent() {
        // Both getData and initView branch on this value, so it has to be set before either of
        // them runs.
        position = getArguments().getInt("position");
    }
    /**
     * This is a 1-based page number shared by getData, both listener callbacks and onError.
     */
    int currentPage = 1;
    @Override
    protected void initData() {
        // initView passes mActivity to the layout manager and the adapters, so it must be assigned
        // before initView is called.
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView(mainView);

    }

    /**
     * The page size is fixed at 10. For example, after two load-mores currentPage is 3, so the
     * third page of ten is requested.
     */
    private void getData() {
        if(position==0){
            presenter.getSucceedRecord(currentPage,10);
        }else{
            presenter.getRaffleLimitRecord(currentPage,10);
        }

    }
    private NoDataView NoDataView;

    @Override
    public void onRequestSucess(Object requestBean) {
        // The branch is chosen by the bean's type, not by position. Rows are appended, never
        // replaced, so onRefresh clears the list first. A null or empty page leaves the list as it
        // was.
        if(requestBean instanceof SucceedRecordBean){
            SucceedRecordBean succeedRecordBean = (SucceedRecordBean)requestBean;
            if(succeedRecordBean.getData()!=null&&succeedRecordBean.getData().size()>0){
                dataList.addAll(succeedRecordBean.getData());
                successRecordAdapter.notifyDataSetChanged();
            }
            // This checks the whole accumulated list, not the last page. An empty later page
            // therefore keeps the earlier rows showing.
            if(dataList.size()==0){
                NoDataView.setVisibility(View.VISIBLE);
            }else{
                NoDataView.setVisibility(View.GONE);
            }
        }else if(requestBean instanceof RaffleLimitRecordBean){
            // This mirrors the winning-record branch for the raffle-chance list: non-empty pages
            // are appended, and the empty view follows the total size.
            RaffleLimitRecordBean recordBean = (RaffleLimitRecordBean)requestBean;
            LogUtils.d("test","1111111");
            if(recordBean.getData()!=null){
                LogUtils.d("test","2222222");
                if(recordBean.getData().size()>0){
                    LogUtils.d("test","3333333");
                    limitRecordBeanData.addAll(recordBean.getData());
                    raffleLimitRecordAdapter.notifyDataSetChanged();
                }
            }
            if(limitRecordBeanData.size()==0){
                NoDataView.setVisibility(View.VISIBLE);
            }else{
                NoDataView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed load-more page is stepped back so the next load-more asks for it again.
        if (currentPage > 1) {
            currentPage--;
        }
        // The empty view follows whichever list this tab displays: position 1 uses the raffle
        // list, and every other value uses the winning list.
        List<?> shownList = position==1 ? limitRecordBeanData : dataList;
        NoDataView.setVisibility(shownList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOver() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_luck_draw_record;
    }

    @Override
    protected String setTitle() {
        return null;
    }
    /**
     * Each list is handed to its adapter in initView, and every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<RaffleLimitRecordBean.Data> limitRecordBeanData = new ArrayList<>();
    private List<SucceedRecordBean.Data> dataList = new ArrayList<>();
    private void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        NoDataView = (NoDataView) view.findViewById(R.id.NoDataView);
        // The empty-view text matches the tab: position 0 reads "no winning records", and other
        // values read "no raffle chances".
        if(position==0){
            NoDataView.setNoDataText("暂无中奖记录");
        }else{
            NoDataView.setNoDataText("暂无抽奖机会");
        }
        NoDataView.setNoDataImage(R.mipmap.icon_no_data_order);

        LogUtils.d("test","position == "+position);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));



        // Only one of the two adapters is created per fragment. The onRefresh branch on position
        // relies on the same test to reach the adapter that exists.
        if (position == 1) {

            // Tapping an item finishes the host activity, which returns the user to the screen
            // beneath it.
            raffleLimitRecordAdapter =
                    new RaffleLimitRecordAdapter(mActivity, limitRecordBeanData, new RaffleLimitRecordAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //点击立即抽奖跳到主页面
                            mActivity.finish();
                        }
                    });
            recycler.setAdapter(raffleLimitRecordAdapter);
        }else{
            successRecordAdapter =
                    new SuccessRecordAdapter(mActivity, dataList, new SuccessRecordAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    });
            recycler.setAdapter(successRecordAdapter);

        }

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. If the request fails, onError moves it
                // back. finishLoadMore(500) closes the footer after half a second, whatever the
                // response.
                currentPage++;
                getData();
                smartRefresh.finishLoadMore(500);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 and clearing the list before the request keeps the fresh
                // first page from being appended after the old rows.
                currentPage=1;
                if(position==1){
                    limitRecordBeanData.clear();
                    raffleLimitRecordAdapter.notifyDataSetChanged();
                }else{
                    dataList.clear();
                    successRecordAdapter.notifyDataSetChanged();

                }
                getData();
                smartRefresh.finishRefresh(500);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData() {
        // This fetches the page currentPage currently points at, which is page 1 on the first
        // load.
        getData();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
