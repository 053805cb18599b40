/*
 * Shows a paged, vertically scrolling list of local-life coupons for one category id, with an
 * empty-state view in place of the list when no rows are held. requestData starts again at page 1,
 * reaching the bottom of the enclosing NestedScrollView asks for the next page, and
 * onRequestSucess appends each page to listBeanDataList, which the adapter reads directly.
 * initData must run before any fetch, because getData reads stored location through mActivity and
 * the callbacks use views found in initView. A failed request steps the page counter back so the
 * same page is asked for next time.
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
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapter1;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * Replies reach this fragment through the CallBackListener methods; createPresenter hands the
 * presenter this fragment.
 */
public class LocalLifeFragmentChild1 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {
    private RecyclerView recycler;
    private SwipeRefreshLayout smartRefresh;
    private LocalLifeListAdapter1 flashShotListAdapter;
    private boolean isLoadingRecommend;
    /**
     * The 1-based page number sent as "page": set to 1 by the constructor and requestData, raised
     * by the scroll listener and lowered by onError.
     */
    private int currentPage;
    private boolean isHasNextPage;
    private LinearLayout noDataView;
    private Activity mActivity;
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private int typeId;
    private int contentType;
    /**
     * The adapter holds this same list, so every addAll or clear here changes what it shows once
     * it is notified.
     */
    List<LocalLifeCouponBean.Data> listBeanDataList = new ArrayList<>();



    public LocalLifeFragmentChild1() {
        currentPage = 1;
    }

    /**
     * timePosition is stored under ARG_PARAM1, read back into typeId and sent as "id"; cType goes
     * under "contentType". Fragment arguments are kept by the system when it recreates the
     * fragment, unlike constructor fields.
     */
    public static LocalLifeFragmentChild1 newInstance(int timePosition,int cType) {
        LocalLifeFragmentChild1 fragment = new LocalLifeFragmentChild1();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, timePosition);
        bundle.putInt("contentType",cType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");

        // Clearing first makes a reload replace the rows rather than extend them.
        listBeanDataList.clear();
        currentPage = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-derives which of the empty view and the list is visible from the rows held; needs
        // initView to have found both views.
        if (listBeanDataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the request for currentPage with a fixed page size of 10. Location is added only when
     * a "latitudeInfo" JSON string has been stored; if it lacks "longitude" or "latitude" or fails
     * to parse, the exception is caught, its trace printed, and no request is sent.
     */
    private void getData() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("id", typeId);
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsono = new JSONObject(latitudeInfo);
                map.put("lon", jsono.getString("longitude"));
                map.put("lat", jsono.getString("latitude"));
            }
            presenter.productCouponById(map);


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
        // Reads back what newInstance stored; Bundle.getInt yields 0 for an absent key.
        Bundle bundle = getArguments();
        typeId = bundle.getInt(ARG_PARAM1);
        contentType = bundle.getInt("contentType");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, which passes it to the layout manager, the
        // divider and the adapter.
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
        // The spinner is stopped before the type check, so it is cleared even for replies this
        // fragment ignores.
        smartRefresh.setRefreshing(false);
        if (o instanceof LocalLifeCouponBean) {
            LocalLifeCouponBean bean = (LocalLifeCouponBean) o;
            // A null or empty page leaves the list as it was, so a page past the end does not wipe
            // rows already shown.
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
        isLoadingRecommend = false;
        // Example: a failed page 3 sets currentPage to 2, so the next bottom event asks for page 3
        // again; a failed page 1 stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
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
        flashShotListAdapter = new LocalLifeListAdapter1(mActivity, listBeanDataList, new LocalLifeListAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recycler.setAdapter(flashShotListAdapter);
        // The listener is attached only on API 23 and above; on older versions scrolling requests
        // no further pages.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Matches only the exact bottom offset: with content 3000 px tall in a 1200 px
                    // viewport, only scrollY 1800 loads more.
                    if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                        LogUtils.d("test", "底部=");
                        // This throttles repeated bottom events so one arrival does not fetch
                        // several pages. currentPage advances before any response, and onError
                        // rolls it back.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage++;
                        getData();
                    }
                }
            });
        }


        // Pull-to-refresh is off here; the callbacks only clear the spinner.
        smartRefresh.setEnabled(false);

    }



    /**
     * Packs the three ids under fixed keys and passes them with mActivity to NavigationUtils.
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);

    }


}
