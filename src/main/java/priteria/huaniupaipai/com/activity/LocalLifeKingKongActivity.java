/*
 * Shows a paged list of local-life coupons for one panel, with sort buttons, a filter drawer and
 * pull-to-refresh. initData reads the panel id and its sub-categories from the intent, builds the
 * views and filter tags, then requests page 1. Every sort tap, filter submit, refresh or returned
 * search keyword resets currentPage to 1, clears mCouponList and calls getProductList.
 * getProductList folds the shared sort and filter fields into one request map for the presenter.
 * Each coupon response is appended to mCouponList, which is the same list the adapter draws from.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapterV4;
import priteria.huaniupaipai.com.activity.presenter.LocalLifeKKPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.PriceTagBean;
import priteria.huaniupaipai.com.framework.SearchCategoryBean;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

/**
 * 同城生活
 */
public class LocalLifeKingKongActivity extends BaseActivity<LocalLifeKKPresenter> implements View.OnClickListener, CallBackListener<Object> {
    List<ColumnShowBean.Data.PanelOne> tabList = new ArrayList<>();

    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView searchTv;
    private LinearLayoutCompat searchLin;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler;
    private LinearLayout noDataView;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    private AppCompatActivity mActivity;
    /**
     * Page number sent as "page". Load-more increments it; every new query sets it back to 1 after
     * clearing mCouponList.
     */
    private int currentPage = 1;
    /**
     * The adapter is built on this same list instance, so responses are added here with addAll and
     * then notifyDataSetChanged is called, rather than handing the adapter a new list.
     */
    private List<LocalLifeCouponBean.Data> mCouponList = new ArrayList<>();
    private LocalLifeListAdapterV4 listAdapter;

    /**
     * Set only from the first panel of a ColumnShowBean response; getProductList sends pid as
     * "id", not this field.
     */
    private int cPid;
    private LinearLayoutCompat rightScreenBtn;
    private View space;
    private TextView saleBtn;
    private TextView distanceBtn;
    private TextView priceBtn;
    private AppCompatImageView priceImage;
    private RelativeLayout dialogScreen;
    private TextView reset;
    private TextView submit;
    private EditText startPrice;
    private EditText endPrice;
    private WarpLinearLayout wrapPrice;
    private TextView wrapCategoryTitle;
    private WarpLinearLayout wrapCategory;
    private WarpLinearLayout wrapDistance;
    private WarpLinearLayout wrapOther;
    private List<ColumnShowBean.Data.PanelOne.StoreCategoryVO> localTabList = new ArrayList<>();
    /**
     * Price tap state: 0 means price sort is off, 1 means the low icon is shown, and 2 means the
     * high icon is shown. Tapping sale or distance sets it back to 0, so the next price tap starts
     * over at ascending.
     */
    private int selectPrice = 0;
    private String keyWord = "";

    /**
     * Starts at 0. A selected sale button sets 1; a deselected sale button, or choosing distance
     * or price, sets 2. The value is always sent, so 0 is sent only until the first sort tap.
     */
    private int saleSort = 0;
    private int priceSort = 0;
    private int distanceSort = 0;
    //价格区间
    private int startPriceSort = 0, endPriceSort = 0;
    //商品分类
    private int categoryIdSort = 0;

    /**
     * Radius picked from the distance tags, for example 3000 from the "3Km" tag. A value of 0
     * leaves "distance" out of the request, which is the case when nothing is picked or the
     * city-wide tag is chosen.
     */
    private int distance = 0;
    /**
     * True only after the city-wide distance tag is tapped. It is sent as 1 or 0.
     */
    private boolean cityQuery;

    @Override
    protected LocalLifeKKPresenter createPresenter() {
        return new LocalLifeKKPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_local_life_king_kong;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // The intent must carry extras, and columnShowBeanData must have a panel at the given
        // position. Otherwise the lookups below throw before any view is built.
        mActivity = LocalLifeKingKongActivity.this;
        presenter.initData(this);


        Bundle bundle = getIntent().getExtras();
        pid = bundle.getInt("pid");
        int position = bundle.getInt("position");
        String title = bundle.getString("title");
        ColumnShowBean.Data columnShowBeanData = (ColumnShowBean.Data) bundle.getSerializable("columnShowBeanData");
        // The sub-categories of the chosen panel become the tags of the filter's category row,
        // built later by initCategory.
        localTabList = columnShowBeanData.getPanelOne()
                .get(position)
                .getMinStoreCategoryVO();

        // initView has to run first, because setting the title and the three init*Tag builders all
        // use views it looks up.
        initView();
        commonTitle.setText(title);
        initPrice();
        initDistance();
        initCategory();
        getProductList();


    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    public void onRequestSucess(Object t) {
        try {
            if (t instanceof ColumnShowBean) {
                ColumnShowBean bean = (ColumnShowBean) t;
                if (bean.getData() != null) {
                    ColumnShowBean.Data data = bean.getData();
                    if (data.getPanelOne() != null && data.getPanelOne().size() > 0) {
                        cPid = data.getPanelOne().get(0).getId();
                        getProductList();
                    }
                }
            } else if (t instanceof LocalLifeCouponBean) {
                LocalLifeCouponBean bean = (LocalLifeCouponBean) t;
                if (bean.getData() != null) {
                    // Pages build up. Page 2 from load-more is added after page 1, and only the
                    // callers that reset currentPage to 1 clear the list first.
                    mCouponList.addAll(bean.getData());
                    listAdapter.notifyDataSetChanged();
                }

                // Runs even when data was null, so a first page that returns nothing shows the
                // empty view.
                if (mCouponList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.searchLin:
                Bundle bundle = new Bundle();
                bundle.putString("typeStr", "新的分区跳转");
                NavigationUtils.navigationToLocalLifeSearchActivity(mActivity, bundle);
                break;

            case R.id.rightScreenBtn:
                dialogScreen.setVisibility(View.VISIBLE);
                break;
            case R.id.space:
                dialogScreen.setVisibility(View.GONE);
                break;
            case R.id.saleBtn:
                // Toggling sale on sets saleSort 1 and clears both distance and price sort,
                // including the price tap state. Toggling it off sets saleSort 2 but leaves the
                // other sorts as they are.
                saleBtn.setSelected(!saleBtn.isSelected());
                selectSale = this.saleBtn.isSelected();
                if (selectSale) {
                    this.saleBtn.setAlpha(1);
                    saleSort = 1;
                    this.distanceSort = 0;
                    this.distanceBtn.setAlpha(0.5f);
                    this.distanceBtn.setSelected(false);
                    this.selectPrice = 0;
                    this.priceSort = 0;
                    priceBtn.setSelected(false);
                    priceBtn.setAlpha(0.5f);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_normal);
                } else {
                    saleBtn.setAlpha(0.5f);
                    saleSort = 2;
                }

                // Any sort change starts the query again from page 1 on an empty list, so results
                // from the old ordering are not mixed in.
                currentPage = 1;
                mCouponList.clear();
                getProductList();
                break;
            case R.id.distanceBtn:
                // Distance on sets distanceSort 1, sets saleSort to 2 and clears price sort.
                // Distance off only sets distanceSort back to 0.
                distanceBtn.setSelected(!distanceBtn.isSelected());
                selectDistance = distanceBtn.isSelected();
                if (selectDistance) {
                    distanceBtn.setAlpha(1);
                    distanceSort = 1;
                    saleBtn.setAlpha(0.5f);
                    saleSort = 2;
                    this.saleBtn.setSelected(false);
                    this.selectPrice = 0;
                    this.priceSort = 0;
                    priceBtn.setSelected(false);
                    priceBtn.setAlpha(0.5f);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_normal);
                } else {
                    distanceBtn.setAlpha(0.5f);
                    distanceSort = 0;
                }

                currentPage = 1;
                mCouponList.clear();
                getProductList();
                break;
            // Price has three states. The first tap sets priceSort 2 with the low icon. After
            // that, taps alternate priceSort 1 (high icon) and 2 (low icon). Choosing price also
            // clears the sale and distance sorts, so only one sort is active at a time.
            case R.id.priceBtn:
            case R.id.priceImage:
                if (selectPrice == 0) {
                    selectPrice = 1;
                    priceSort = 2;
                    priceBtn.setSelected(true);
                    priceBtn.setAlpha(1);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_low);

                    saleBtn.setAlpha(0.5f);
                    saleSort = 2;
                    this.saleBtn.setSelected(false);
                    distanceSort = 0;
                    distanceBtn.setAlpha(0.5f);
                    distanceBtn.setSelected(false);

                } else if (selectPrice == 1) {
                    priceSort = 1;
                    selectPrice = 2;
                    priceImage.setBackgroundResource(R.mipmap.icon_price_high);

                } else if (selectPrice == 2) {
                    priceSort = 2;
                    selectPrice = 1;
                    priceImage.setBackgroundResource(R.mipmap.icon_price_low);
                }
                currentPage = 1;
                mCouponList.clear();
                getProductList();
                break;
            // Clears the price boxes and the category, price and distance filter values, then
            // rebuilds the three tag rows so no tag shows as selected. Sort fields are not
            // touched, and no request is made until submit is tapped.
            case R.id.reset:
                startPrice.setText("");
                endPrice.setText("");

                this.categoryIdSort = 0;
                initCategory();

                this.startPriceSort = 0;
                this.endPriceSort = 0;
                initPrice();

                this.distance = 0;
                this.cityQuery=false;
                initDistance();
                break;
            // When either price box has text, each box is parsed and an empty one means no bound.
            // If parsing throws, the catch logs it and the finally block still closes nothing
            // further but reloads page 1 with whatever price values are set by then.
            case R.id.submit:
                try {
                    dialogScreen.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(startPrice.getText().toString()) || !TextUtils.isEmpty(endPrice.getText().toString())) {
                        // Typed values override any price tag picked earlier. For example, a start
                        // box of "20" with an empty end box gives startPriceSort 20 and
                        // endPriceSort 0, so only a lower bound is sent. If both boxes are empty,
                        // the tag's values stay in place.
                        startPriceSort = TextUtils.isEmpty(startPrice.getText().toString()) ? 0 : Integer.parseInt(startPrice.getText().toString());
                        endPriceSort = TextUtils.isEmpty(endPrice.getText().toString()) ? 0 : Integer.parseInt(endPrice.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    currentPage = 1;
                    mCouponList.clear();
                    getProductList();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Looks up every view and registers this activity as the click listener for the header, sort
     * buttons and filter drawer. The tag rows get their own listeners in the init*Tag methods.
     */
    private void initView() {
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        searchTv = findViewById(R.id.searchTv);
        searchLin = findViewById(R.id.searchLin);
        smartRefresh = findViewById(R.id.smartRefresh);
        recycler = findViewById(R.id.recycler);
        noDataView = findViewById(R.id.noDataView);
        noDataIv = findViewById(R.id.no_data_iv);
        noDataTv = findViewById(R.id.no_data_tv);
        noDataTvBtn = findViewById(R.id.no_data_tv_btn);

        commonBack.setOnClickListener(this);
        searchLin.setOnClickListener(this);

        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recycler.setNestedScrollingEnabled(false);
        listAdapter = new LocalLifeListAdapterV4(mActivity, mCouponList);
        recycler.setAdapter(listAdapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the loading indicator after 500 ms whether or not the response has
                // arrived. It is not tied to the request finishing.
                smartRefresh.finishLoadMore(500);

                // Asks for the next page without clearing anything, so the response is appended
                // below what is already shown.
                currentPage++;
                getProductList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh(500);

                // Pull-to-refresh rebuilds from page 1 using the same sort and filter fields as
                // the current list.
                currentPage = 1;
                mCouponList.clear();
                getProductList();
            }
        });

        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);


        rightScreenBtn = findViewById(R.id.rightScreenBtn);
        space = findViewById(R.id.space);
        saleBtn = findViewById(R.id.saleBtn);
        distanceBtn = findViewById(R.id.distanceBtn);
        priceBtn = findViewById(R.id.priceBtn);
        priceImage = findViewById(R.id.priceImage);
        dialogScreen = findViewById(R.id.dialogScreen);
        reset = findViewById(R.id.reset);
        submit = findViewById(R.id.submit);


        startPrice = findViewById(R.id.startPrice);
        endPrice = findViewById(R.id.endPrice);

        wrapPrice = findViewById(R.id.wrapPrice);
        wrapCategoryTitle = findViewById(R.id.wrapCategoryTitle);
        wrapCategory = findViewById(R.id.wrapCategory);
        wrapDistance = findViewById(R.id.wrapDistance);
        wrapOther = findViewById(R.id.wrapOther);

        saleBtn.setOnClickListener(this);
        distanceBtn.setOnClickListener(this);
        priceBtn.setOnClickListener(this);
        priceImage.setOnClickListener(this);
        rightScreenBtn.setOnClickListener(this);
        reset.setOnClickListener(this);
        submit.setOnClickListener(this);
        space.setOnClickListener(this);
    }

    /**
     * Builds the query from the current field state. Filters that hold 0 (price bounds, distance,
     * category) are left out. Sort fields, paging, cityQuery, keywords and pid are always
     * included. The stored location adds city and coordinates when it is present.
     */
    private void getProductList() {
        Map<String, Object> map = new HashMap<>();
        // With the "50以下" tag, start is 0, so only endPrice 50 is sent. With "300以上", end is 0, so
        // only startPrice 300 is sent.
        if (startPriceSort != 0) {
            map.put("startPrice", startPriceSort);
        }
        if (endPriceSort != 0) {
            map.put("endPrice", endPriceSort);
        }
        map.put("page", currentPage);
        map.put("size", 10);
        map.put("queryType", 2);
        map.put("saleSort", saleSort);
        map.put("distanceSort", distanceSort);
        map.put("priceSort", priceSort);
        if (distance != 0) {
            map.put("distance", distance);
        }
        map.put("cityQuery", cityQuery ? 1 : 0);
        map.put("keywords", keyWord);
        map.put("id", pid);
        if (categoryIdSort != 0) {
            map.put("minCategoryId", categoryIdSort);
        }

        try {
            // Location keys are added only when a LocationBean has been saved under "location".
            // Without one, the request still goes out with no city, lon or lat.
            if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                LocationBean locationBean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                map.put("city", locationBean.getCity());
                map.put("lon", locationBean.getLongitude());
                map.put("lat", locationBean.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so that a failure while reading the stored location still sends
            // the request.
            presenter.productCouponById(map);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventBusConstant.INTENT_SEARCH_PAGE && resultCode == EventBusConstant.INTENT_SEARCH_PAGE_BACK) {
            keyWord = data.getStringExtra("keyword");
            LogUtils.d("test", "keyWord=" + keyWord);
            if (!TextUtils.isEmpty(keyWord)) {
                searchTv.setText(keyWord);
                searchTv.setAlpha(1);
            }
            currentPage = 1;
            mCouponList.clear();
            getProductList();
        }
    }


    /**
     * Inflates one tag view without a parent. The WarpLinearLayout it is added to then supplies
     * its layout params.
     */
    private TextView addView(String text) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_search_tag, null);
        textView.setText(text);
        return textView;
    }


    /**
     * Rebuilds the price tag row from four fixed ranges. Tapping a tag marks only that tag as
     * selected and copies its start and end into the price fields. It does not request anything;
     * submit does.
     */
    private void initPrice() {
        if (wrapPrice.getChildCount() > 0) {
            wrapPrice.removeAllViews();
        }

        List<PriceTagBean> categoryList = new ArrayList<>();
        PriceTagBean bean1 = new PriceTagBean();
        bean1.setStart(0);
        bean1.setEnd(50);
        bean1.setShow("50以下");
        PriceTagBean bean2 = new PriceTagBean();
        bean2.setStart(50);
        bean2.setEnd(100);
        bean2.setShow("50-100");
        PriceTagBean bean3 = new PriceTagBean();
        bean3.setStart(100);
        bean3.setEnd(300);
        bean3.setShow("100-300");
        PriceTagBean bean4 = new PriceTagBean();
        bean4.setStart(300);
        // An end of 0 stands for no upper bound, because getProductList leaves out a zero
        // endPrice.
        bean4.setEnd(0);
        bean4.setShow("300以上");
        categoryList.add(bean1);
        categoryList.add(bean2);
        categoryList.add(bean3);
        categoryList.add(bean4);


        List<TextView> mCategoryTextViewList = new ArrayList<>();

        for (int i = 0; i < categoryList.size(); i++) {
            final TextView textView = addView(categoryList.get(i).getShow());

            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag index stored with setTag picks both the range and the view to
                    // select. The other tags in this row are deselected.
                    int position = (int) v.getTag();

                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (position == j) {
                            mCategoryTextViewList.get(j).setSelected(true);
                            startPriceSort = categoryList.get(j).getStart();
                            endPriceSort = categoryList.get(j).getEnd();
                        } else {
                            mCategoryTextViewList.get(j).setSelected(false);
                        }
                    }
                }
            });
            mCategoryTextViewList.add(textView);
            wrapPrice.addView(textView);
        }
    }


    /**
     * Rebuilds the distance row from four fixed values. Like the price row, tapping a tag only
     * updates fields until submit.
     */
    private void initDistance() {
        if (wrapDistance.getChildCount() > 0) {
            wrapDistance.removeAllViews();
        }

        List<Integer> categoryList = new ArrayList<>();
        categoryList.add(1000);
        categoryList.add(3000);
        categoryList.add(5000);
        categoryList.add(10000);


        List<TextView> mCategoryTextViewList = new ArrayList<>();

        for (int i = 0; i < categoryList.size(); i++) {
            final TextView textView;
            // The label is the value divided by 1000 plus "Km", so 5000 is shown as "5Km". The
            // 10000 entry is labelled "同城" instead.
            int kilometers = categoryList.get(i) / 1000;
            if (categoryList.get(i) != 10000) {
                textView = addView(kilometers + "Km");
            } else {
                textView = addView("同城");
            }


            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    textView.setSelected(true);
                    // The city-wide tag sets cityQuery and zeroes distance, so the request leaves
                    // out the radius and sends cityQuery 1. Any other tag sends its radius with
                    // cityQuery 0.
                    if (categoryList.get(position) == 10000) {
                        cityQuery = true;
                        distance = 0;
                    } else {
                        distance = categoryList.get(position);
                        cityQuery = false;
                    }

                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (position != j) {
                            mCategoryTextViewList.get(j).setSelected(false);
                        }
                    }
                }
            });
            mCategoryTextViewList.add(textView);
            wrapDistance.addView(textView);
        }
    }

    /**
     * Index of the last tapped category tag. It is written only by the category row's click
     * handler.
     */
    private int currentTabSelectPosition;

    /**
     * Rebuilds the category row from the current panel's sub-categories. Tapping a tag stores that
     * sub-category's id in categoryIdSort, which is sent as "minCategoryId" when it is not 0.
     */
    private void initCategory() {
        if (wrapCategory.getChildCount() > 0) {
            wrapCategory.removeAllViews();
        }

        List<TextView> mCategoryTextViewList = new ArrayList<>();
        for (int i = 0; i < localTabList.size(); i++) {
            final TextView textView = addView(localTabList.get(i).getName());

            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTabSelectPosition = (int) v.getTag();

                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (currentTabSelectPosition == j) {
                            mCategoryTextViewList.get(j).setSelected(true);
                            categoryIdSort = localTabList.get(j).getId();
                        } else {
                            mCategoryTextViewList.get(j).setSelected(false);
                        }
                    }
                }
            });
            mCategoryTextViewList.add(textView);
            wrapCategory.addView(textView);
        }

        // With no sub-categories, the row is empty, so its title is hidden as well.
        wrapCategoryTitle.setVisibility(localTabList.size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Hold whether the sale and distance buttons are currently toggled on. They are set in onClick
     * from each button's selected state.
     */
    private boolean selectDistance, selectSale;
    private int categoryId = 0;
    private int parentId;
    private int pid = 0;
    private List<SearchCategoryBean.Data> categoryList = new ArrayList<>();
}
