/*
 * Searches goods, local group-buy coupons or local stores by keyword and shows the results one
 * page at a time. searchType picks the category, the RecyclerView that is shown and the presenter
 * call that getData makes; the presenter answers through onRequestSucess or onError. Each keyboard
 * search, pull-to-refresh or category change resets currentPage to 1 and empties all three result
 * lists before calling getData, while load-more raises currentPage and appends. Each result list
 * is the same object its adapter was built on, so the list is changed in place and the adapter is
 * then notified.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import priteria.huaniupaipai.com.activity.adapter.SearchCouponAdapter;
import priteria.huaniupaipai.com.activity.adapter.SearchGoodsAdapter;
import priteria.huaniupaipai.com.activity.adapter.SearchStoreAdapter;
import priteria.huaniupaipai.com.activity.presenter.SearchPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.bean.SearchProductBean;
import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements CallBackListener<Object>, View.OnClickListener {


    /**
     * Context for the layout managers, adapters, saved-location reads and navigation; it is set in
     * initData before initView uses it.
     */
    private AppCompatActivity mActivity;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private EditText editSearch;
    private LinearLayoutCompat checkbox;
    private AppCompatImageView clearText;

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerGoods,recyclerCoupon,recyclerStore;
    private LinearLayout noDataView;
    private ImageView noDataIv;
    private TextView noDataTv, noDataTvBtn;

    /**
     * Each of the three lists is handed by reference to its adapter in initView, so it is cleared
     * and refilled in place and never reassigned.
     */
    private List<SearchProductBean.Data> productList = new ArrayList<>();
    private SearchGoodsAdapter searchGoodsAdapter;

    private List<SearchCouponBean.Data> couponList = new ArrayList<>();
    private SearchCouponAdapter searchCouponAdapter;

    private List<SearchStoreBean.Data> storeList = new ArrayList<>();
    private SearchStoreAdapter searchStoreAdapter;

    private WarpLinearLayout wrapContent;
    private TextView checkText;

    private LinearLayoutCompat dialogBtn1, dialogBtn2, dialogBtn3;
    private AppCompatImageView ivBtn1, ivBtn2, ivBtn3;

    private RelativeLayout dialogType;
    private View dialogSpace;

    private AppCompatImageView deleteHistory;

    //1.商品 2.本地团购 3.本地商家
    private int searchType = 1;

    /**
     * Page sent with each request, starting at 1. Load-more raises it before requesting, and
     * onError lowers it again.
     */
    private int currentPage = 1;

    /**
     * Search box text captured by getData on page 1 requests and reused for later pages, so text
     * typed without searching does not change what load-more asks for.
     */
    private String keywords = "";


    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;

        // The presenter is set up before initView, whose last step sends the first search request
        // through it.
        presenter.initData(this);

        initView();

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onError(Throwable e) {
        // Steps back the failed page so the next load-more asks for it again. For example, if page
        // 3 fails, currentPage returns to 2 and the next load-more requests 3 again; a failed page
        // 1 stays at 1.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
    }

    /**
     * Results are routed by the type of the response object, and a response of a type other than
     * the current searchType is dropped. Page 1 requests are always preceded by clearing all three
     * lists, so page 1 replaces the old results and later pages append to them. The empty view depends on the whole list size, so an empty
     * later page leaves the results already shown visible.
     */
    @Override
    public void onRequestSucess(Object o) {
        // Only the list of the active category is appended to. A null data field adds nothing, but
        // the adapter is still notified and the empty-or-results switch still runs.
        if (o instanceof SearchProductBean && searchType == 1) {
            SearchProductBean bean = (SearchProductBean) o;
            if(bean.getData()!=null){
                productList.addAll(bean.getData());
            }
            searchGoodsAdapter.notifyDataSetChanged();

            if(productList.size()==0){
                noDataView.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.GONE);
                smartRefresh.setVisibility(View.VISIBLE);
            }

        } else if (o instanceof SearchCouponBean && searchType == 2) {
            // Coupon responses follow the same append, notify and empty-check steps as products,
            // using couponList and its adapter.
            SearchCouponBean bean = (SearchCouponBean) o;
            if(bean.getData()!=null){
                couponList.addAll(bean.getData());
            }
            searchCouponAdapter.notifyDataSetChanged();

            if(couponList.size()==0){
                noDataView.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.GONE);
                smartRefresh.setVisibility(View.VISIBLE);
            }

        } else if (o instanceof SearchStoreBean && searchType == 3) {
            // Store responses follow the same steps, using storeList and its adapter.
            SearchStoreBean bean = (SearchStoreBean) o;
            if(bean.getData()!=null){
                storeList.addAll(bean.getData());
            }
            searchStoreAdapter.notifyDataSetChanged();

            if(storeList.size()==0){
                noDataView.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.GONE);
                smartRefresh.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onOver() {

    }

    /**
     * Looks up every view, wires the click, refresh and keyboard-search handlers, and builds one
     * adapter per category on its list. It ends by requesting page 1 of the default category with
     * the box's current text.
     */
    private void initView() {

        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        editSearch = findViewById(R.id.editSearch);
        checkbox = findViewById(R.id.checkbox);
        clearText = findViewById(R.id.clearText);

        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerGoods = findViewById(R.id.recyclerGoods);
        recyclerCoupon = findViewById(R.id.recyclerCoupon);
        recyclerStore = findViewById(R.id.recyclerStore);


        noDataView = findViewById(R.id.NoDataView);
        noDataIv = findViewById(R.id.no_data_iv);
        noDataTv = findViewById(R.id.no_data_tv);
        noDataTvBtn = findViewById(R.id.no_data_tv_btn);
        checkText = findViewById(R.id.checkText);
        deleteHistory = findViewById(R.id.deleteHistory);
        wrapContent = findViewById(R.id.wrapContent);

        dialogType = findViewById(R.id.dialogType);
        dialogSpace = findViewById(R.id.dialogSpace);
        dialogBtn1 = findViewById(R.id.dialogBtn1);
        dialogBtn2 = findViewById(R.id.dialogBtn2);
        dialogBtn3 = findViewById(R.id.dialogBtn3);
        ivBtn1 = findViewById(R.id.ivBtn1);
        ivBtn2 = findViewById(R.id.ivBtn2);
        ivBtn3 = findViewById(R.id.ivBtn3);


        noDataTv.setText("Sorry，木有找到您搜索的内容");
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_search);

        // onClick tells these views apart by comparing references with the fields, so each field
        // must be looked up above before it is registered here.
        commonBack.setOnClickListener(this);
        deleteHistory.setOnClickListener(this);
        clearText.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        dialogBtn1.setOnClickListener(this);
        dialogBtn2.setOnClickListener(this);
        dialogBtn3.setOnClickListener(this);
        dialogSpace.setOnClickListener(this);


        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more raises the page before requesting, and getData keeps the page 1
                // keywords. finishLoadMore(500) closes the footer after 500 ms whether or not a
                // response has arrived, because nothing in the response callbacks ends the load.
                currentPage = currentPage + 1;
                getData();

                smartRefresh.finishLoadMore(500);
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 1. The lists are emptied and the adapters
                // notified so the old rows disappear before the new page arrives, and getData
                // re-reads the box text because the page is 1.
                currentPage = 1;
                productList.clear();
                couponList.clear();
                storeList.clear();
                searchGoodsAdapter.notifyDataSetChanged();
                searchCouponAdapter.notifyDataSetChanged();
                searchStoreAdapter.notifyDataSetChanged();
                getData();

                smartRefresh.finishRefresh(500);
            }
        });


        try {
            editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard search action starts a search. Returning false leaves the
                    // action unconsumed, so the system's default handling for it still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        currentPage = 1;
                        productList.clear();
                        couponList.clear();
                        storeList.clear();
                        searchGoodsAdapter.notifyDataSetChanged();
                        searchCouponAdapter.notifyDataSetChanged();
                        searchStoreAdapter.notifyDataSetChanged();
                        getData();

                    }


                    return false;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        recyclerGoods.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerStore.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));


        searchGoodsAdapter = new SearchGoodsAdapter(mActivity, productList, new SearchGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // A goods item passes its own contentType as shopType, while the coupon and store
                // items below fix shopType to 2.
                bundle.putInt("productId", productList.get(position).getId());
                bundle.putInt("shopType", productList.get(position).getContentType());
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
            }
        });
        recyclerGoods.setAdapter(searchGoodsAdapter);


        searchCouponAdapter = new SearchCouponAdapter(mActivity, couponList, new SearchCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", couponList.get(position).getId());
                //本地团购
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
            }
        });
        recyclerCoupon.setAdapter(searchCouponAdapter);


        searchStoreAdapter = new SearchStoreAdapter(mActivity, storeList, new SearchStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Stores open the same details screen as coupons, with the store id under the
                // productId key.
                bundle.putInt("productId", storeList.get(position).getId());
                //本地商家
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
            }
        });
        recyclerStore.setAdapter(searchStoreAdapter);



        // The first request is page 1 of searchType 1, the defaults set on the fields.
        getData();
    }


    /**
     * Builds one page request from the current state: page, queryType (the same as searchType), a
     * fixed page size of 20 and the text the box held at the last page 1 request, so a later page
     * keeps the keywords of the results it is added to. An empty box sends "" as keywords. A
     * searchType outside 1 to 3 sends no request at all.
     */
    private void getData(){
        Map<String, Object> map = new HashMap<>();
        map.put("page", currentPage);
        map.put("queryType", searchType);
        map.put("size", 20);
        if (currentPage == 1) {
            keywords = editSearch.getText().toString();
        }
        map.put("keywords", keywords);

        if (searchType == 1) {
            presenter.searchProductByKeywords(map);

        } else if (searchType == 2) {
            // The local categories add lon and lat only when a LocationBean is saved under
            // "location"; without one the request goes out with no coordinates. The finally block
            // sends the request even if reading the saved location throws, so a bad stored value
            // loses the coordinates but not the search.
            try {
                if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                    LocationBean bean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);

                    map.put("lon", bean.getLongitude());
                    map.put("lat", bean.getLatitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                presenter.searchCouponByKeywords(map);
            }

        } else if (searchType == 3) {
            // Uses the same location handling as the coupon branch, ending in the store search.
            try {
                if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                    LocationBean bean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);

                    map.put("lon", bean.getLongitude());
                    map.put("lat", bean.getLatitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                presenter.searchStoreByKeywords(map);
            }
        }


    }


    @Override
    public void onClick(View v) {
        if (v == commonBack) {
            finishActivity();
        } else if (v == clearText) {
            // Clearing the text starts no search. The shown results stay until the next keyboard
            // search, refresh or category change.
            editSearch.setText("");

        } else if (v == checkbox) {
            // The filter button toggles the category panel; picking a category or tapping
            // dialogSpace closes it.
            dialogType.setVisibility(dialogType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == dialogBtn1) {
            // Marks this button's check icon, hides the panel and shows only the goods list.
            // searchType is set before getData because getData and onRequestSucess both read it to
            // pick the category.
            ivBtn1.setVisibility(View.VISIBLE);
            ivBtn2.setVisibility(View.GONE);
            ivBtn3.setVisibility(View.GONE);
            dialogType.setVisibility(View.GONE);

            recyclerGoods.setVisibility(View.VISIBLE);
            recyclerCoupon.setVisibility(View.GONE);
            recyclerStore.setVisibility(View.GONE);

            //商品
            searchType = 1;

            // The lists are emptied before getData so that the page 1 response replaces the
            // earlier results instead of adding to them.
            productList.clear();
            couponList.clear();
            storeList.clear();
            currentPage = 1;
            getData();


            checkText.setText("商品");
        } else if (v == dialogBtn2) {
            // Does the same as the goods button, with searchType 2, the coupon list and its label.
            ivBtn1.setVisibility(View.GONE);
            ivBtn2.setVisibility(View.VISIBLE);
            ivBtn3.setVisibility(View.GONE);
            dialogType.setVisibility(View.GONE);

            recyclerGoods.setVisibility(View.GONE);
            recyclerCoupon.setVisibility(View.VISIBLE);
            recyclerStore.setVisibility(View.GONE);

            //本地团购
            searchType = 2;

            productList.clear();
            couponList.clear();
            storeList.clear();
            currentPage = 1;
            getData();

            checkText.setText("本地团购");
        } else if (v == dialogBtn3) {
            // Does the same as the goods button, with searchType 3, the store list and its label.
            ivBtn1.setVisibility(View.GONE);
            ivBtn2.setVisibility(View.GONE);
            ivBtn3.setVisibility(View.VISIBLE);
            dialogType.setVisibility(View.GONE);

            recyclerGoods.setVisibility(View.GONE);
            recyclerCoupon.setVisibility(View.GONE);
            recyclerStore.setVisibility(View.VISIBLE);

            //本地商家
            searchType = 3;

            productList.clear();
            couponList.clear();
            storeList.clear();
            currentPage = 1;
            getData();

            checkText.setText("本地商家");
        } else if (v == dialogSpace) {
            dialogType.setVisibility(View.GONE);
        }
    }
}
