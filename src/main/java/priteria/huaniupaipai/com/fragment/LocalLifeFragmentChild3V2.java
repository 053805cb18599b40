/*
 * Shows a paged list of local coupon items for the id passed in the arguments, with an optional
 * flipper of coupon-purchase tips above it. requestData resets to page 1 and asks the presenter
 * for coupons, and for tips when showTop is set. Results come back through onRequestSucess, which
 * appends coupons to listBeanDataList and switches between the empty view and the list. The
 * adapter reads the same listBeanDataList. Scrolling the NestedScrollView to its bottom moves to
 * the next page, onError steps the page back after a failed later page, and onResume after a pause
 * reloads whatever is still empty. initView reads showTop, so initEvent must read the arguments
 * before initData runs.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapterV2;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.MyViewFlipper;

/*精选周边商品的二级列表*/
public class LocalLifeFragmentChild3V2 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {


    /**
     * Bundle keys: ARG_PARAM1 holds the id sent with every coupon request, ARG_PARAM2 whether the
     * tips flipper is shown, and ARG_PARAM3 is read into isColumnShow.
     */
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private static String ARG_PARAM2 = "ARG_PARAM2";
    private static String ARG_PARAM3 = "ARG_PARAM3";
    /**
     * Read from ARG_PARAM1 in initEvent and sent as "id" in every coupon request.
     */
    private int timePosition;
    private boolean showTop;
    private boolean isColumnShow;

    private MyViewFlipper viewFlipper;
    private RecyclerView recycler;
    private LocalLifeListAdapterV2 flashShotListAdapter;
    private LinearLayout noDataView;

    /**
     * 1-based page of the latest coupon request: requestData and onResume set it to 1, reaching
     * the scroll bottom adds one, and onError takes one back.
     */
    private int currentPage;
    private boolean isHasNextPage;
    /**
     * True while a coupon request is outstanding, so onError rolls back the page only for a failed
     * coupon load.
     */
    private boolean isLoadingRecommend;

    /**
     * The adapter is built over this same list, so appended pages appear only after
     * notifyDataSetChanged.
     */
    List<LocalLifeCouponBean.Data> listBeanDataList = new ArrayList<>();

    private Activity mActivity;
    /**
     * Tips bound to the flipper; replaced only when a response carries at least one tip.
     */
    private List<CouponBuyTipsBean.Data> mListTips = new ArrayList<>();

    /**
     * This form always shows the tips (ARG_PARAM2 true) and leaves ARG_PARAM3 unset, so getBoolean
     * reads it back as false.
     */
    public static LocalLifeFragmentChild3V2 newInstance(int param1) {
        LocalLifeFragmentChild3V2 fragment = new LocalLifeFragmentChild3V2();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static LocalLifeFragmentChild3V2 newInstance(int param1, boolean param2, boolean param3) {
        LocalLifeFragmentChild3V2 fragment = new LocalLifeFragmentChild3V2();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");
        // Clearing before the page-1 request keeps the new first page from landing after the old
        // pages.
        listBeanDataList.clear();
        currentPage = 1;
        getData();
        if (showTop) {//展示顶部的话就加载优惠券购买tips
            presenter.getCouponBuyTips();
        }
    }


    /**
     * Set in onPause so onResume refreshes only when returning from a pause, not on the first
     * resume.
     */
    boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // With no items after a pause, the no-data view is shown and page 1 is requested
            // again; onRequestSucess swaps in the list once items arrive.
            if (listBeanDataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                currentPage = 1;
                getData();
            } else {
                noDataView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }

            if (mListTips.size() == 0) {
                viewFlipper.setVisibility(View.GONE);
                if (showTop) {//展示顶部的话就加载优惠券购买tips
                    presenter.getCouponBuyTips();
                }
            } else {
                viewFlipper.setVisibility(View.VISIBLE);
                // The flipper is given the stored tips again without a new request.
                viewFlipper.setDataV2(mListTips, new MyViewFlipper.ClickListener() {
                    @Override
                    public void click(int postion) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                    }
                });
            }
        }
    }


    private void getData() {
        try {
            // Request parameters: page number, page size 10, the id from the arguments and
            // contentType 2, e.g. the second page asks for page 2 with size 10.
            Map<String, Object> map = new HashMap<>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("id", timePosition);
            map.put("contentType", 2);

            // The location is read as JSON from "latitudeInfo"; if it is empty, lon and lat are
            // left out. Bad JSON or a missing key throws, the catch below swallows it, and no
            // request is sent.
            String locationJson = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(locationJson)) {
                JSONObject jsonObject = new JSONObject(locationJson);
                map.put("lon", jsonObject.getString("longitude"));
                map.put("lat", jsonObject.getString("latitude"));
            }
            // Set just before the call so onError knows a coupon page was loading.
            isLoadingRecommend = true;
            presenter.productCouponById(map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }

    @Override
    protected void initEvent() {

        // Both factories set a Bundle, so getArguments is not null for fragments made through
        // them.
        Bundle b = getArguments();
        timePosition = b.getInt(ARG_PARAM1);
        showTop = b.getBoolean(ARG_PARAM2);
        isColumnShow = b.getBoolean(ARG_PARAM3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected void initData() {
        // The activity is captured first because initView passes it to the layout manager,
        // decoration and adapter.
        mActivity = getActivity();
        initView(mainView);
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_local_life_child3_v2;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object data) {
        // Product-list responses are accepted but not used here.
        if (data instanceof HomeProductBean) {//首页的所有商品列表
        } else if (data instanceof LocalLifeCouponBean) {
            isLoadingRecommend = false;
            LocalLifeCouponBean bean = (LocalLifeCouponBean) data;
            // A null or empty page adds nothing, and the list keeps its earlier pages.
            if (bean.getData() != null && bean.getData().size() > 0) {
                listBeanDataList.addAll(bean.getData());
                flashShotListAdapter.notifyDataSetChanged();
            }

            // Visibility follows the whole list, not the last page, so an empty later page still
            // leaves earlier items shown.
            if (listBeanDataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }

        } else if (data instanceof CouponBuyTipsBean) {
            CouponBuyTipsBean bean = (CouponBuyTipsBean) data;
            // An empty tips response keeps the previous tips.
            if (bean.getData() != null && bean.getData().size() > 0) {
                mListTips.clear();
                mListTips.addAll(bean.getData());

                viewFlipper.setDataV2(mListTips, new MyViewFlipper.ClickListener() {
                    @Override
                    public void click(int postion) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                    }
                });
                viewFlipper.setVisibility(View.VISIBLE);
            }

            // Hides the flipper only when no tips have ever been stored.
            if (mListTips.size() == 0) {
                viewFlipper.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {
        // Example: reaching the bottom moved the page from 2 to 3; if that request fails the page
        // goes back to 2, so the next bottom reach asks for 3 again. Page 1 is never decremented.
        if (isLoadingRecommend && currentPage > 1) {
            currentPage--;
        }
        isLoadingRecommend = false;
    }


    private void initView(View view) {
        viewFlipper = view.findViewById(R.id.viewFlipper);
        recycler = view.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        
        noDataView = view.findViewById(R.id.NoDataView);
        ImageView no_data_iv = view.findViewById(R.id.no_data_iv);
        no_data_iv.setBackgroundResource(R.mipmap.icon_no_data_order);


        // A one-column grid, so items stack like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        recycler.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole content, and its
        // scroll position is what detects the bottom for paging.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
        // Without showTop the flipper stays hidden and requestData never loads tips.
        if (!showTop) {
            viewFlipper.setVisibility(View.GONE);
        }

        flashShotListAdapter = new LocalLifeListAdapterV2(mActivity, listBeanDataList, new LocalLifeListAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int Position) {
                // position indexes listBeanDataList, the list the adapter shows.
                if (listBeanDataList.size() > 0) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", listBeanDataList.get(Position).getId());
                    // The detail screen gets the product id and shopType 2.
                    bundle.putInt("shopType", 2);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                }
            }
        });
        recycler.setAdapter(flashShotListAdapter);


        // The paging listener is set only on API 23 and above; below that only page 1 is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals content height minus viewport
                    // height, e.g. 3000 px of content in a 1200 px view gives scrollY 1800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        LogUtils.d("test", "底部=");
                        // Repeated bottom events in quick succession are dropped, so one swipe
                        // does not request several pages.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage++;
                        getData();
                    }
                }
            });
        }


    }


    /**
     * 跳转到 快拍详情
     */
    private void navigationToFlashShotDetailsActivity(int productId, int auctionId, int shopType) {
        // Builds the same detail-screen bundle as an item click, but also carries auctionId and
        // takes shopType as an argument.
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId", auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }


}
