/*
 * Shows a paged list of local-life stores for one panel id, loaded through the presenter's store
 * query, with pull-to-refresh and an empty-state view. Pages are appended to listBeanDataList,
 * which the adapter reads directly. Bottom-of-scroll paging is gated by two flags kept by the
 * callbacks: isLoadingRecommend ignores bottom events while a scroll-started page is in flight,
 * and isHasNextPage stops paging once a page comes back empty. requestData and a pull-to-refresh
 * both clear the rows and start again at page 1.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapter2;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class LocalLifeFragmentChild2 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {
    private RecyclerView recycler;
    private SwipeRefreshLayout smartRefresh;
    private LocalLifeListAdapter2 flashShotListAdapter;
    private boolean isLoadingRecommend;
    private int currentPage;
    /**
     * Starts false, so scrolling loads nothing until a first reply has brought rows; any non-empty
     * page sets it true, even a short one.
     */
    private boolean isHasNextPage;
    private LinearLayout noDataView;
    private Activity mActivity;
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private int timePosition;
    private int contentType;
    List<LocalLifeStoreBean.Data> listBeanDataList = new ArrayList<>();



    /**
     * timePosition goes out as "panelId"; cType is stored under "contentType".
     */
    public static LocalLifeFragmentChild2 newInstance(int timePosition,int cType) {
        LocalLifeFragmentChild2 fragment = new LocalLifeFragmentChild2();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, timePosition);
        bundle.putInt("contentType",cType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");

        // Restarts at page 1 with no rows; isHasNextPage is recomputed from the first reply.
        listBeanDataList.clear();
        currentPage = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs initView to have found both views.
        if (listBeanDataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Page size is fixed at 10; a stored location string missing either key throws, is caught, and
     * no query is sent.
     */
    private void getData() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("panelId", timePosition);

            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsono = new JSONObject(latitudeInfo);
                map.put("lon", jsono.getString("longitude"));
                map.put("lat", jsono.getString("latitude"));
            }

            presenter.queryStoreList(map);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }


    @Override
    protected void initEvent() {
        Bundle bundle = getArguments();
        timePosition = bundle.getInt(ARG_PARAM1);
        contentType = bundle.getInt("contentType");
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

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_local_life_child;
    }

    @Override
    protected String setTitle() {
        return null;
    }



    @Override
    public void onRequestSucess(Object o) {
        // Stopping the spinner first clears it for pull-to-refresh and scroll loads alike.
        smartRefresh.setRefreshing(false);
        if (o instanceof LocalLifeStoreBean) {
            isLoadingRecommend = false;
            LocalLifeStoreBean bean = (LocalLifeStoreBean) o;
            // Example: page 2 returning 4 rows keeps this true, so the next bottom event asks for
            // page 3; an empty page 3 sets it false, and scrolling loads nothing more until a
            // refresh brings rows back.
            isHasNextPage = bean.getData() != null && bean.getData().size() > 0;
            if (bean.getData() != null && bean.getData().size() > 0) {

                listBeanDataList.addAll(bean.getData());
                flashShotListAdapter.notifyDataSetChanged();

            }

            if (listBeanDataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Resets the guard and steps the page back, so the failed page is asked for again.
        isLoadingRecommend = false;
        if (currentPage > 1) {
            currentPage--;
        }
        // Clearing the spinner lets the user pull to refresh again after a failure.
        smartRefresh.setRefreshing(false);
    }

    @Override
    public void onOver() {
        smartRefresh.setRefreshing(false);
    }

    private void initView(View mainView) {
        smartRefresh = mainView.findViewById(R.id.smartRefresh);
        recycler = mainView.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = mainView.findViewById(R.id.nestedScrollView);
        noDataView = mainView.findViewById(R.id.NoDataView);
        ImageView imageView = mainView.findViewById(R.id.no_data_iv);
        imageView.setBackgroundResource(R.mipmap.icon_no_data_order);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // 让RecyclerView不接管滚动事件
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
        flashShotListAdapter = new LocalLifeListAdapter2(mActivity, listBeanDataList,false,new LocalLifeListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recycler.setAdapter(flashShotListAdapter);
        // Paging by scroll exists only on API 23 and above.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Matches only the exact bottom offset, the child's height minus the
                    // viewport's.
                    if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                        LogUtils.d("test", "底部=");
                        // Both flags must allow it; while a page is in flight, further bottom
                        // events are ignored until onRequestSucess or onError clears the mark.
                        if (!isLoadingRecommend && isHasNextPage) {
                            currentPage++;
                            getData();
                            isLoadingRecommend = true;

                        }
                    }
                }
            });
        }

        // Clearing and notifying before the request removes the old rows at once, so page 1 is not
        // appended after stale ones.
        smartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listBeanDataList.clear();
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });

    }



}
