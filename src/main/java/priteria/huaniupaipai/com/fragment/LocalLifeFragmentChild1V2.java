/*
 * Shows a paged list of local-life coupons for one id, optionally topped by a flipping strip of
 * purchase tips fed by a second presenter request. Both replies arrive in onRequestSucess, which
 * tells them apart by type: coupon pages are appended to listBeanDataList, shared with the
 * adapter, while tips replace mListTips and are bound to the flipper. Reaching the bottom of the
 * NestedScrollView requests the next page, and isLoadingRecommend marks a coupon request in flight
 * so onError knows whether to step the page back. After a pause, onResume refetches whichever list
 * is still empty.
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
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapter1;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.MyViewFlipper;

public class LocalLifeFragmentChild1V2 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {
    private RecyclerView recycler;
    private int timePosition;
    /**
     * True shows the tips strip and lets it be requested; read from ARG_PARAM2.
     */
    private boolean showTop;
    private Boolean isColumnShow;
    private LocalLifeListAdapter1 flashShotListAdapter;
    private boolean isLoadingRecommend;
    private int currentPage;
    private boolean isHasNextPage;
    private LinearLayout noDataView;
    private Activity mActivity;
    private MyViewFlipper viewFlipper;
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private static String ARG_PARAM2 = "ARG_PARAM2";
    private static String ARG_PARAM3 = "ARG_PARAM3";
    /**
     * The adapter holds this same list; rows are only appended here, apart from the clear in
     * requestData.
     */
    List<LocalLifeCouponBean.Data> listBeanDataList = new ArrayList<>();
    /**
     * Tips bound to the flipper; replaced only by a non-empty tips reply.
     */
    private List<CouponBuyTipsBean.Data> mListTips = new ArrayList<>();


    /**
     * The header is on by default; ARG_PARAM3 is left unset, so initEvent reads isColumnShow as
     * false through Bundle.getBoolean's default.
     */
    public static LocalLifeFragmentChild1V2 newInstance(int timePosition) {
        LocalLifeFragmentChild1V2 fragment = new LocalLifeFragmentChild1V2();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, timePosition);
        bundle.putBoolean(ARG_PARAM2, true);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Lets the caller choose whether the tips header is shown and what isColumnShow holds.
     */
    public static LocalLifeFragmentChild1V2 newInstance(int timePosition, boolean showHeader, boolean isReSetMarginLeft) {
        LocalLifeFragmentChild1V2 fragment = new LocalLifeFragmentChild1V2();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, timePosition);
        bundle.putBoolean(ARG_PARAM2, showHeader);
        bundle.putBoolean(ARG_PARAM3, isReSetMarginLeft);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragmentChildV2 requestData");

        // Restarts at page 1 and, when the header is on, also asks for tips; each reply is handled
        // by its own type in onRequestSucess.
        listBeanDataList.clear();
        currentPage = 1;
        getData();
        if (showTop) {
            presenter.getCouponBuyTips();
        }
    }

    /**
     * Set by onPause so that onResume acts only when the fragment comes back from a pause, not on
     * its first resume.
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
            // An empty list on return triggers a fresh page-1 load, not just the empty view; rows
            // already held are kept without reloading.
            if (listBeanDataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                currentPage = 1;
                getData();
            } else {
                noDataView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            LogUtils.d("test", "mListTips=" + mListTips.size());

            // Tips are asked for again only when none are held and the header is on; held tips are
            // bound again with the same throttled click handler, which does nothing further.
            if (mListTips.size() == 0) {
                viewFlipper.setVisibility(View.GONE);
                if (showTop) {
                    presenter.getCouponBuyTips();
                }
            } else {
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDataV2(mListTips, new MyViewFlipper.ClickListener() {
                    @Override
                    public void click(int index) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }

                    }
                });
            }
        }
    }


    /**
     * Sends size 10, the id from timePosition and contentType fixed at 1. isLoadingRecommend is
     * raised just before sending, so a location parse failure that skips the request leaves the
     * flag as it was.
     */
    private void getData() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("id", timePosition);
            map.put("contentType", 1);
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsono = new JSONObject(latitudeInfo);
                map.put("lon", jsono.getString("longitude"));
                map.put("lat", jsono.getString("latitude"));
            }
            isLoadingRecommend = true;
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
        Bundle bundle = getArguments();
        timePosition = bundle.getInt(ARG_PARAM1);
        showTop = bundle.getBoolean(ARG_PARAM2);
        isColumnShow = bundle.getBoolean(ARG_PARAM3);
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
        return R.layout.layout_fragment_local_life_child3_v2;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void onRequestSucess(Object o) {
        // Both coupon pages and tips replies come through here, so the reply's type decides which
        // list changes.
        if (o instanceof LocalLifeCouponBean) {
            LocalLifeCouponBean bean = (LocalLifeCouponBean) o;
            // Clearing the mark means a later failure is not taken for a coupon failure and does
            // not step the page back.
            isLoadingRecommend = false;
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
        } else if (o instanceof CouponBuyTipsBean) {
            CouponBuyTipsBean bean = (CouponBuyTipsBean) o;
            // A null or empty tips reply keeps the previous tips and leaves the flipper as it was.
            if (bean.getData() != null && bean.getData().size() > 0) {
                mListTips.clear();
                mListTips.addAll(bean.getData());
                viewFlipper.setDataV2(mListTips, new MyViewFlipper.ClickListener() {
                    @Override
                    public void click(int index) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }

                    }
                });
                viewFlipper.setVisibility(View.VISIBLE);
            }
            // The flipper is shown when tips arrive and hidden when none are held.
            if (mListTips.size()==0){
                viewFlipper.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A failed coupon page request steps the page back so it is asked for again. Completion is
     * ignored.
     */
    @Override
    public void onError(Throwable throwable) {
        // Example: a failed page 2 sets currentPage to 1, and the next bottom event asks for page
        // 2 again. A failure while no coupon request is marked leaves the page alone.
        if (isLoadingRecommend) {
            isLoadingRecommend = false;
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }

    @Override
    public void onOver() {

    }

    private void initView(View mainView) {
        recycler = mainView.findViewById(R.id.recycler);
        NestedScrollView nestedScrollView = mainView.findViewById(R.id.nestedScrollView);
        noDataView = mainView.findViewById(R.id.NoDataView);
        ImageView imageView = mainView.findViewById(R.id.no_data_iv);
        viewFlipper = mainView.findViewById(R.id.viewFlipper);
        imageView.setBackgroundResource(R.mipmap.icon_no_data_order);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // 让RecyclerView不接管滚动事件
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new MyDecoration(mActivity, 1, R.drawable.shape_pic_divider2));
        // With the header off the flipper stays hidden, and this fragment never asks for tips.
        if (!showTop) {
            viewFlipper.setVisibility(View.GONE);
        }

        flashShotListAdapter = new LocalLifeListAdapter1(mActivity, listBeanDataList, new LocalLifeListAdapter1.OnItemClickListener() {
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
                    // Matches only the exact bottom offset: content 2500 px tall in a 1000 px
                    // viewport loads more only at scrollY 1500.
                    if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                        LogUtils.d("test", "底部=");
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
