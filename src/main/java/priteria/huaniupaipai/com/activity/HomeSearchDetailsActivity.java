/*
 * Shows keyword search results in three tabs (products, coupons, stores), each with its own list,
 * RecyclerView and adapter; the keyword comes from the launching Intent. getData builds a paged
 * query from currentPage and searchIndex and hands it to the presenter. Replies come back through
 * onRequestSucess, which picks the list by the reply's bean type, appends to it and refreshes that
 * adapter. A page-1 request clears the matching list first, so refresh and tab switches replace
 * the contents while load-more appends. initView must run before getData because the adapters that
 * getData notifies are created there.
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
import androidx.appcompat.widget.LinearLayoutCompat;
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
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV4;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapter;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeSearchListAdapter;
import priteria.huaniupaipai.com.activity.presenter.SearchPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.bean.SearchProductBean;
import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class HomeSearchDetailsActivity extends BaseActivity<SearchPresenter> implements CallBackListener<Object>, View.OnClickListener {
    private AppCompatActivity mActivity;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private LinearLayoutCompat searchLin;
    private TextView distanceSort;
    private TextView priceAddSort;
    private TextView priceReduceSort;
    private TextView saleSort;
    private TextView searchText;
    private TextView btnProduct;
    private TextView btnCoupon;
    private TextView btnStore;
    private String keyword;
    /**
     * The three lists are handed to the adapters in initView and are only ever cleared or appended
     * to, never reassigned, so the adapters keep seeing the same objects.
     */
    private List<SearchProductBean.Data> productList=new ArrayList<>();
    private List<SearchCouponBean.Data> couponList=new ArrayList<>();
    private List<SearchStoreBean.Data> storeList=new ArrayList<>();
    private RecyclerView recyclerProduct;
    private RecyclerView productCoupon;
    private RecyclerView productStore;
    private FlashShotListAdapterV4 searchGoodsAdapter;
    private LocalLifeSearchListAdapter searchCouponAdapter;
    private LocalLifeListAdapter searchStoreAdapter;
    private int searchIndex;//0=商品  1=卡券  2=门店
    private LinearLayout noDataView;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    /**
     * One-based page number shared by all three tabs; it is reset to 1 on refresh and on every tab
     * switch.
     */
    private int currentPage;
    private SmartRefreshLayout smartRefresh;
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity=this;
        presenter.initData(this);
        initView();
        // The keyword is read before the first getData because every query map carries it under
        // "keywords".
        keyword = getIntent().getExtras().getString("keyword");
        searchText.setText(keyword);
        searchIndex = 0;
        currentPage = 1;
        getData();

    }

    @Override
    public void onRequestSucess(Object result) {
        // The reply's bean type decides which list it belongs to, independent of the tab shown
        // now, so a product reply still lands in productList after the user has switched tabs.
        if (result instanceof SearchProductBean) {
            SearchProductBean searchProductBean = (SearchProductBean) result;
            if (searchProductBean.getData() != null) {
              productList.addAll(searchProductBean.getData());
            }
            searchGoodsAdapter.notifyDataSetChanged();

            // The empty-state view is touched only when the reply matches the active tab, so a
            // late reply for a tab the user has left cannot show or hide the placeholder over
            // another tab's list.
            if (searchIndex == 0 && productList != null && productList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else if (searchIndex == 0) {
                noDataView.setVisibility(View.GONE);
            }

        } else if (result instanceof SearchCouponBean) {
            SearchCouponBean searchCouponBean = (SearchCouponBean) result;
            LogUtils.d("test","1----");
            if (searchCouponBean.getData() != null) {
                LogUtils.d("test","2----"+searchCouponBean.getData().size());
                couponList.addAll(searchCouponBean.getData());
            }
            // The coupon adapter is refreshed through its update method with the same list, not
            // notifyDataSetChanged like the other two.
            searchCouponAdapter.update(couponList,2);
            LogUtils.d("test","3----"+couponList.size());

            if (searchIndex == 1 && couponList != null && couponList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else if (searchIndex == 1) {
                noDataView.setVisibility(View.GONE);
            }

        } else if (result instanceof SearchStoreBean) {
            SearchStoreBean searchStoreBean = (SearchStoreBean) result;
            LogUtils.d("test","1----");
            if (searchStoreBean.getData() != null) {
                LogUtils.d("test","2----"+searchStoreBean.getData().size());
                storeList.addAll(searchStoreBean.getData());
            }

            searchStoreAdapter.notifyDataSetChanged();
            LogUtils.d("test","3----"+storeList.size());

            if (searchIndex == 2 && storeList != null && storeList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else if (searchIndex == 2) {
                noDataView.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Looks up all views and wires click and refresh listeners, then gives each RecyclerView its
     * own layout manager and adapter.
     */
    private void initView(){
        commonBack= findViewById(R.id.commonBack);
        imageBack= findViewById(R.id.imageBack);
        searchLin= findViewById(R.id.searchLin);
        distanceSort= findViewById(R.id.distanceSort);
        priceAddSort= findViewById(R.id.priceAddSort);
        priceReduceSort= findViewById(R.id.priceReduceSort);
        saleSort= findViewById(R.id.saleSort);
        distanceSort.setOnClickListener(this);
        priceAddSort.setOnClickListener(this);
        priceReduceSort.setOnClickListener(this);
        saleSort.setOnClickListener(this);

        searchText= findViewById(R.id.searchText);
        btnProduct= findViewById(R.id.btnProduct);
        btnCoupon= findViewById(R.id.btnCoupon);
        btnStore= findViewById(R.id.btnStore);

       recyclerProduct= findViewById(R.id.recyclerProduct);
       productCoupon= findViewById(R.id.productCoupon);
        productStore= findViewById(R.id.productStore);

        noDataView= findViewById(R.id.noDataView);
        noDataIv= findViewById(R.id.no_data_iv);
        noDataTv= findViewById(R.id.no_data_tv);
        noDataTvBtn= findViewById(R.id.no_data_tv_btn);
        smartRefresh= findViewById(R.id.smartRefresh);
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);

        // Load-more asks for the next page and appends. Pull-to-refresh goes back to page 1, which
        // makes getData clear the list first.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The indicator is closed after a fixed 500 ms delay, whether or not the request
                // has answered by then.
                smartRefresh.finishLoadMore(500);

                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh(500);
                currentPage = 1;
                getData();
            }
        });


        commonBack.setOnClickListener(this);
        btnProduct.setOnClickListener(this);
        btnCoupon.setOnClickListener(this);
        btnStore.setOnClickListener(this);


        // Each RecyclerView gets its own LinearLayoutManager because a RecyclerView rejects a
        // layout manager that is already attached to another one.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false);
        recyclerProduct.setLayoutManager(layoutManager1);
        productCoupon.setLayoutManager(layoutManager2);
        productStore.setLayoutManager(layoutManager3);
        // Each adapter wraps the field list itself, so later clear and addAll calls on the list
        // show up after a notify without passing a new list.
        searchGoodsAdapter = new FlashShotListAdapterV4(mActivity, productList,2);
        recyclerProduct.setAdapter(searchGoodsAdapter);
        searchCouponAdapter = new LocalLifeSearchListAdapter(mActivity, couponList);
        productCoupon.setAdapter(searchCouponAdapter);
        searchStoreAdapter= new LocalLifeListAdapter(mActivity, storeList,2);
        productStore.setAdapter(searchStoreAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commonBack:
                finishActivity();
                break;
            // Each tab button enlarges and bolds its own label, shrinks the other two, shows only
            // its RecyclerView, and restarts its search at page 1. The distance sort is hidden
            // only on the product tab.
            case R.id.btnProduct:
                distanceSort.setVisibility(View.GONE);
                setTextBold(btnProduct);
                cancelTextBold(btnCoupon);
                cancelTextBold(btnStore);

                btnProduct.setTextSize(18);
                btnCoupon.setTextSize(16);
                btnStore.setTextSize(16);
                recyclerProduct.setVisibility(View.VISIBLE);
                productCoupon.setVisibility(View.GONE);
                productStore.setVisibility(View.GONE);

                searchIndex = 0;
                currentPage = 1;
                getData();
                break;
            case R.id.btnCoupon:
                distanceSort.setVisibility(View.VISIBLE);
                setTextBold(btnCoupon);
                cancelTextBold(btnProduct);
                cancelTextBold(btnStore);

                btnProduct.setTextSize(16);
                btnCoupon.setTextSize(18);
                btnStore.setTextSize(16);
                recyclerProduct.setVisibility(View.GONE);
                productCoupon.setVisibility(View.VISIBLE);
                productStore.setVisibility(View.GONE);
                searchIndex = 1;
                currentPage = 1;
                getData();
                break;
            case R.id.btnStore:
                distanceSort.setVisibility(View.VISIBLE);
                setTextBold(btnStore);
                cancelTextBold(btnProduct);
                cancelTextBold(btnCoupon);

                btnProduct.setTextSize(16);
                btnCoupon.setTextSize(16);
                btnStore.setTextSize(18);
                recyclerProduct.setVisibility(View.GONE);
                productCoupon.setVisibility(View.GONE);
                productStore.setVisibility(View.VISIBLE);
                searchIndex = 2;
                currentPage = 1;
                getData();
                break;
            // The sort buttons only change their selected state here; nothing in getData reads
            // them.
            case R.id.distanceSort:
                distanceSort.setSelected(!distanceSort.isSelected());
                break;
            case R.id.priceAddSort:
                // Price ascending and descending exclude each other: choosing one deselects the
                // other, and tapping the active one clears it, so at most one is ever selected.
                if (priceAddSort.isSelected()) {
                    priceAddSort.setSelected(false);
                } else {
                    priceReduceSort.setSelected(false);
                    priceAddSort.setSelected(true);

                }
                break;
            case R.id.priceReduceSort:
                if (priceReduceSort.isSelected()) {
                    priceReduceSort.setSelected(false);
                } else {
                    priceAddSort.setSelected(false);
                    priceReduceSort.setSelected(true);

                }
                break;
            case R.id.saleSort:
                saleSort.setSelected(!saleSort.isSelected());
                break;
        }
    }

    /**
     * queryType is searchIndex + 1, so products send 1, coupons 2 and stores 3. For example, the
     * coupon tab on its second page sends page=2, queryType=2, size=10, plus the keyword.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page",currentPage);
        map.put("queryType",searchIndex+1);
        map.put("size",10);
        map.put("keywords",keyword);
        if(searchIndex == 0){
            // On page 1 the old results are dropped and the adapter notified before the request
            // goes out, so the list is empty until the reply arrives.
            if (currentPage == 1) {
                productList.clear();
                searchGoodsAdapter.notifyDataSetChanged();
            }
            presenter.searchProductByKeywords(map);
        } else if(searchIndex == 1){
            // Coupon and store searches add lon/lat from the saved "location" bean when one
            // exists. Any exception while reading it is printed and swallowed.
            try {
                if(SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null){
                    LocationBean bean =  SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                    map.put("lon",bean.getLongitude());
                    map.put("lat",bean.getLatitude());
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Because this runs in finally, the list reset and the request still happen when
                // reading the location failed, only without coordinates.
                if (currentPage == 1) {
                    couponList.clear();
                    searchCouponAdapter.update(couponList,2);
                }
                presenter.searchCouponByKeywords(map);
            }
        } else if(searchIndex == 2){
            try {
                if(SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null){
                    LocationBean bean =  SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                    map.put("lon",bean.getLongitude());
                    map.put("lat",bean.getLatitude());
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Same page-1 reset as the coupon branch, here for the store list and adapter.
                if (currentPage == 1) {
                    storeList.clear();
                    searchStoreAdapter.notifyDataSetChanged();
                }
                presenter.searchStoreByKeywords(map);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_search_details;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }
    /**
     * Failed requests change nothing: lists, adapters and the empty-state view keep their last
     * state.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }
}
