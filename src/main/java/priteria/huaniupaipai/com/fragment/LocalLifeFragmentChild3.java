/*
 * Shows a paged list of local-life coupons for a fixed id and content type passed as fragment
 * arguments. requestData and pull-to-refresh both restart at page 1, and scrolling the
 * NestedScrollView to its exact bottom requests the next page. Every page goes through getData to
 * presenter.productCouponById. Its results come back through onRequestSucess, onError or onOver,
 * and each of these stops the refresh spinner. Tapping an item opens the details screen with the
 * coupon's id.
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
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapterV3;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class LocalLifeFragmentChild3 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private Activity mActivity;
    private LocalLifeListAdapterV3 flashShotListAdapter;
    private RecyclerView recycler;
    /**
     * 1-based page sent as "page"; onError steps it back after a failed later page.
     */
    private int currentPage;
    private LinearLayout noDataView;


    private SwipeRefreshLayout smartRefresh;
    /**
     * The id from ARG_PARAM1, sent unchanged as "id" with every query.
     */
    private int timePosition;
    /**
     * Sent as "contentType" with every query; it is 0 when the argument is absent.
     */
    private int contentType;
    private boolean isHasNextPage;

    public static LocalLifeFragmentChild3 newInstance(int position, int mContentType) {
        LocalLifeFragmentChild3 fragment = new LocalLifeFragmentChild3();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putInt("contentType", mContentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first load happens here, not in initData, and always starts from an empty list at page
     * 1.
     */
    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");
        listBeanDataList.clear();
        currentPage = 1;
        getData();
    }

    /**
     * This relies on initView having already bound noDataView and recycler. The check shows the
     * empty view whenever no coupons are held, including before the first response.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(listBeanDataList.size()==0){
            noDataView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示数据集合
     */
    List<LocalLifeCouponBean.Data> listBeanDataList = new ArrayList<>();

    /**
     * Builds the query for 10 coupons on page currentPage. Coordinates come from the stored
     * "latitudeInfo" JSON when present. A JSON parse failure is caught, and then no request is
     * sent.
     */
    private void getData() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("id", timePosition);
            map.put("contentType", contentType);
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject latitudeJson = new JSONObject(latitudeInfo);
                map.put("lon", latitudeJson.getString("longitude"));
                map.put("lat", latitudeJson.getString("latitude"));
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
        Bundle args = getArguments();
        timePosition = args.getInt(ARG_PARAM1);
        contentType =args.getInt("contentType");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Only binds the views; the data load is left to requestData.
     */
    @Override
    protected void initData() {
        mActivity = getActivity();
        initView(mainView);
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_local_life_child3;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object pojo) {
        // The spinner is stopped before the type checks, so it also stops for responses this
        // fragment ignores.
        smartRefresh.setRefreshing(false);
        // HomeProductBean responses are accepted but change nothing.
        if (pojo instanceof HomeProductBean) {

        } else if (pojo instanceof LocalLifeCouponBean) {
            LocalLifeCouponBean baseRxBean = (LocalLifeCouponBean) pojo;
            if (baseRxBean.getData() != null && baseRxBean.getData().size() > 0) {
                listBeanDataList.addAll(baseRxBean.getData());
                flashShotListAdapter.notifyDataSetChanged();
            }
            // As with the store list, an empty later page keeps the earlier items visible. The
            // empty view appears only when the accumulated list is empty.
            if (listBeanDataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The page is stepped back only above 1, so a failed page 1 stays at 1. For example, a failure
     * on page 3 leaves currentPage at 2, and the next bottom scroll asks for page 3 again.
     */
    @Override
    public void onError(Throwable thr) {
        isLoadingRecommend = false;
        if (currentPage > 1) {
            currentPage--;
        }
        smartRefresh.setRefreshing(false);
    }

    /**
     * Ends the refresh indicator once the request has finished, whatever its result.
     */
    @Override
    public void onOver() {
        smartRefresh.setRefreshing(false);
    }

    private boolean isLoadingRecommend;



    private void initView(View view) {
        smartRefresh = (SwipeRefreshLayout) view.findViewById(R.id.smartRefresh);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        noDataView = (LinearLayout) view.findViewById(R.id.NoDataView);
        ImageView noDataIv = (ImageView) view.findViewById(R.id.no_data_iv);
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_order);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // 设置不滑动
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
        // The adapter holds listBeanDataList itself, so changes to that list must be followed by
        // notifyDataSetChanged.
        flashShotListAdapter = new LocalLifeListAdapterV3(mActivity, listBeanDataList, new LocalLifeListAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The size guard avoids reading an item after a refresh has cleared the list.
                if (listBeanDataList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", listBeanDataList.get(position).getId());
                    // shopType is always 2 here, and no auctionId is passed.
                    bundle.putInt("shopType", 2);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                }
            }
        });
        recycler.setAdapter(flashShotListAdapter);

        // 低于 Android 6.0 (API 23) 时不设置此监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // It loads the next page when scrollY exactly equals the child's height minus the
            // viewport's height. For example, 3000 minus 1800 gives 1200.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 滑到底部时加载下一页
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        LogUtils.d("test", "底部=");
                        // Bottom hits inside Utils' double-click window are ignored, so one fling
                        // does not request several pages.
                        if(Utils.isFastDoubleClick()){return;}
                        currentPage++;
                        getData();
                    }
                }
            });
        }
        // Clearing the list and redrawing before the request means the old coupons are not left on
        // screen while page 1 reloads.
        smartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                listBeanDataList.clear();
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });
    }


}
