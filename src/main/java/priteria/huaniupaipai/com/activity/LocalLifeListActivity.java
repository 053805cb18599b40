/*
 * Shows a paged, filterable list of local-life coupons for one category tab, with the tabs taken
 * from the ColumnShowBean passed in the launch intent. The tabs, the sort buttons, the filter
 * panel, pull-to-refresh and the search result all write shared filter fields (categoryId, the
 * sort flags, the price range, distance, minCategoryId, keyWord and currentPage) and then call
 * getProductList. That method turns the fields into a request map for the presenter. The presenter
 * answers through onRequestSucess: coupon pages replace or extend mCouponList, which the adapter
 * reads directly, and sub-category results rebuild the category chips. Filter chips only change
 * fields, and the list reloads when the panel's submit button is pressed.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapterV4;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.PriceTagBean;
import priteria.huaniupaipai.com.framework.SearchCategoryBean;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MinCategoryBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;

/**
 * Serves both as the presenter's result callback and as the click listener for every button that
 * initView registers.
 */
public class LocalLifeListActivity extends BaseActivity<LocalLifePresenter> implements CallBackListener<Object>, View.OnClickListener {
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView searchTv;
    private LinearLayoutCompat searchLin;
    private TabLayout tabLayout;
    List<ColumnShowBean.Data.PanelOne> tabList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler;
    private LinearLayout noDataView;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    BaseDialog dialog;
    /**
     * One-based page number. When it is 1, the next coupon response replaces the list; any higher
     * value makes the response append to it.
     */
    private int currentPage;
    private LocalLifeListAdapterV4 listAdapter;
    private List<LocalLifeCouponBean.Data> mCouponList = new ArrayList<>();
    /**
     * Id of the selected tab's entry in localTabList. It is sent as categoryId and passed to
     * getMinCategory to load that tab's sub-categories.
     */
    private int categoryId;
    /**
     * Read from the parentId intent extra and sent in every request under the key id.
     */
    private int parentId;
    /**
     * Tab entries picked from the intent's ColumnShowBean by position, one tab per entry, in the
     * same order as the tabs.
     */
    private List<ColumnShowBean.Data.PanelOne.StoreCategoryVO> localTabList;
    /**
     * Price-sort button state: 0 means off, 1 means the low icon is shown and 2 means the high
     * icon is shown.
     */
    private int selectPrice = 0;
    //搜索关键词
    private String keyWord = "";
    /**
     * Sent as saleSort. It is 0 until a sort button is first touched, 1 while sale sort is on, and
     * 2 once sale sort is turned off or another sort takes over.
     */
    private int saleSort = 0;
    private boolean selectSale;
    private boolean selectDistance;
    /**
     * Sent as priceSort. It is 0 while price sort is off; while it is on, 2 goes with the low icon
     * and 1 with the high icon.
     */
    private int priceSort = 0;
    /**
     * Sent as distanceSort: 1 while the distance button is selected, otherwise 0.
     */
    private int distanceSort = 0;
    /**
     * Lower and upper price bounds (startPriceSort and endPriceSort). A value of 0 means no bound,
     * and getProductList then leaves that key out.
     */
    private int startPriceSort = 0;
    private int endPriceSort = 0;
    /**
     * Radius taken from a distance chip, which labels the value divided by 1000 as Km, so 3000 is
     * shown as 3Km. A value of 0 leaves the key out of the request.
     */
    private int distance = 0;
    private TextView priceBtn;
    private AppCompatImageView priceImage;
    private LinearLayoutCompat rightScreenBtn;
    private RelativeLayout dialogScreen;
    private TextView reset;
    private TextView submit;
    private TextView saleBtn;
    private TextView distanceBtn;
    private EditText startPrice;
    private EditText endPrice;
    private WarpLinearLayout wrapPrice;
    private WarpLinearLayout wrapDistance;
    private WarpLinearLayout wrapCategory;
    private WarpLinearLayout wrapOther;
    private TextView wrapCategoryTitle;
    /**
     * Set by the 同城 chip and sent as 1 or 0. That chip also sets distance to 0, so the request
     * carries either a radius or the city flag, never both.
     */
    private boolean cityQuery;
    private List<SearchCategoryBean.Data> categoryList = new ArrayList<>();
    /**
     * Sub-categories of the current tab, refilled from the getMinCategory response. initCategory
     * draws one chip per entry.
     */
    private List<ColumnShowBean.Data.PanelOne.StoreCategoryVO> categoryVOList = new ArrayList<>();
    /**
     * Id of the chosen sub-category chip, with 0 meaning none. It is cleared on every tab change
     * and every chip rebuild, so a sub-category never carries over to another tab.
     */
    private int minCategoryId;
    private View space;
    /**
     * Index of the category chip tapped last. It is written from the chip listener and read inside
     * the same loop.
     */
    private int currentTabSelectPosition;
    /**
     * Assigned first in initData, because initView and the adapter use it as their Context.
     */
    private AppCompatActivity mActivity;

    @Override
    public void onRequestSucess(Object res) {
        if (res instanceof MinCategoryBean) {
            MinCategoryBean bean = (MinCategoryBean) res;
            // Null data removes the chips and drops the chosen sub-category, so the next request
            // carries no minCategoryId. categoryVOList is emptied as well, and the title
            // visibility follows it.
            if (bean.getData() != null) {
                categoryVOList.clear();
                categoryVOList.addAll(bean.getData());
                initCategory();
            } else {
                if (wrapCategory.getChildCount() > 0) {
                    wrapCategory.removeAllViews();
                }
                minCategoryId = 0;
                categoryVOList.clear();
                wrapCategoryTitle.setVisibility(View.GONE);
            }
        } else if (res instanceof LocalLifeCouponBean) {
            LocalLifeCouponBean bean = (LocalLifeCouponBean) res;
            // Page 1 starts the list over and later pages are added to the end. A response with
            // null data leaves the rows as they are, but the empty view still follows the total
            // size.
            if (currentPage == 1) {
                mCouponList.clear();
            }
            if (bean.getData() != null) {
                mCouponList.addAll(bean.getData());
            }
            listAdapter.notifyDataSetChanged();

            if (mCouponList.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }

        } else if (res instanceof SearchCategoryBean) {
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_local_life_list;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        Bundle bundle = getIntent().getExtras();
        parentId = bundle.getInt("parentId");
        int position = bundle.getInt("position");
        String title = bundle.getString("title");
        commonTitle.setText(title);
        ColumnShowBean.Data data = (ColumnShowBean.Data) bundle.getSerializable("columnShowBeanData");
        // Chooses the tab source by position: 3 takes the first panelThree entry, 1 takes the
        // second panelThree entry, and 2 takes the first panelTwo entry.
        if (position == 3) {
            localTabList = data.getPanelThree().get(0).getStoreCategoryVO();
        } else if (position == 1) {
            localTabList = data.getPanelThree().get(1).getStoreCategoryVO();
        } else if (position == 2) {
            localTabList = data.getPanelTwo().get(0).getStoreCategoryVO();
        }
        LogUtils.d("test", "localTabList = " + localTabList.size());
        initTab();
        initPrice();
        initDistance();
        // At this point categoryVOList is still empty, so this call only hides the category title
        // until the sub-category response rebuilds the chips.
        initCategory();
        // Tab 0 is loaded here because initTab registers its listener after the tabs are added, so
        // the first tab raises no selection event that would send a request.
        if (localTabList.size() > 0) {
            currentPage = 1;
            mCouponList.clear();
            categoryId = localTabList.get(0).getId();
            LogUtils.d("test", "categoryId=" + categoryId);
            getProductList();
            presenter.getMinCategory(categoryId);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            // Opens the search page with a fixed typeStr; a keyword coming back is handled in
            // onActivityResult.
            case R.id.searchLin: {
                Bundle bundle = new Bundle();
                bundle.putString("typeStr", "新的分区跳转");
                NavigationUtils.navigationToLocalLifeSearchActivity(mActivity, bundle);

                break;
            }
            // Sale, distance and price sorts exclude each other. Turning one on dims and deselects
            // the other two and sets their values back to off (saleSort 2, distanceSort 0,
            // priceSort 0).
            case R.id.saleBtn:
                saleBtn.setSelected(!saleBtn.isSelected());
                selectSale = saleBtn.isSelected();
                if (selectSale) {
                    saleBtn.setAlpha(1);
                    saleSort = 1;
                    distanceSort = 0;
                    distanceBtn.setAlpha((float) 0.5);
                    distanceBtn.setSelected(false);
                    selectPrice = 0;
                    priceSort = 0;
                    priceBtn.setSelected(false);
                    priceBtn.setAlpha((float) 0.5);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_normal);
                } else {
                    saleBtn.setAlpha((float) 0.5);
                    saleSort = 2;
                }
                // Every sort change starts again from page 1 and empties the list at once, so rows
                // of the old order are not shown while the new request runs.
                currentPage = 1;
                mCouponList.clear();
                listAdapter.notifyDataSetChanged();
                getProductList();
                break;
            case R.id.distanceBtn:
                distanceBtn.setSelected(!distanceBtn.isSelected());
                selectDistance = distanceBtn.isSelected();
                if (selectDistance) {
                    distanceBtn.setAlpha(1);
                    distanceSort = 1;
                    saleBtn.setAlpha((float) 0.5);
                    saleSort = 2;
                    saleBtn.setSelected(false);
                    selectPrice = 0;
                    priceSort = 0;
                    priceBtn.setSelected(false);
                    priceBtn.setAlpha((float) 0.5);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_normal);
                } else {
                    distanceBtn.setAlpha((float) 0.5);
                    distanceSort = 0;
                }
                currentPage = 1;
                mCouponList.clear();
                listAdapter.notifyDataSetChanged();
                getProductList();
                break;
            // No break here, so a tap on the price label falls through and behaves exactly like a
            // tap on the price icon.
            case R.id.priceBtn:

            case R.id.priceImage:
                // selectPrice cycles 0 → 1 → 2 → 1 → 2… and never returns to 0 from here. Only the
                // sale and distance buttons reset it to 0. From the off state, taps give:
                // selectPrice 1, priceSort 2, low icon; then 2, priceSort 1, high icon; then 1,
                // priceSort 2, low icon; and so on.
                if (selectPrice == 0) {
                    selectPrice = 1;
                    priceSort = 2;
                    priceBtn.setSelected(true);
                    priceBtn.setAlpha(1);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_low);
                    saleBtn.setAlpha((float) 0.5);
                    saleSort = 2;
                    saleBtn.setSelected(false);
                    distanceSort = 0;
                    distanceBtn.setAlpha((float) 0.5);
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
                listAdapter.notifyDataSetChanged();
                getProductList();
                break;
            // Only shows the filter panel; nothing is requested until submit.
            case R.id.rightScreenBtn:
                dialogScreen.setVisibility(View.VISIBLE);
                break;
            // Clears the typed prices and rebuilds all three chip groups, which also zeroes
            // minCategoryId, the price bounds, the distance and cityQuery. The sort flags and
            // keyWord are kept, and no request is sent until submit.
            case R.id.reset:
                startPrice.setText("");
                endPrice.setText("");
                initCategory();
                startPriceSort = 0;
                endPriceSort = 0;
                initPrice();
                distance = 0;
                minCategoryId = 0;
                cityQuery = false;
                initDistance();
                break;
            // Typed prices override chip values only when at least one field has text; an empty
            // field then counts as 0. For example, start "20" with end empty gives startPrice 20
            // and no endPrice key. If both fields are empty, the bounds keep whatever a price chip
            // set.
            case R.id.submit:
                try {
                    dialogScreen.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(startPrice.getText().toString()) || !TextUtils.isEmpty(endPrice.getText().toString())) {
                        startPriceSort = TextUtils.isEmpty(startPrice.getText().toString()) ? 0 : Integer.parseInt(startPrice.getText().toString());
                        endPriceSort = TextUtils.isEmpty(endPrice.getText().toString()) ? 0 : Integer.parseInt(endPrice.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    currentPage = 1;
                    mCouponList.clear();
                    listAdapter.notifyDataSetChanged();
                    getProductList();
                }
                break;
            // Closes the panel without a request. Chip taps have already written their fields, so
            // the next request of any kind will use them.
            case R.id.space:
                dialogScreen.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds four fixed price chips. An end of 0 means no upper bound, so "300以上" sends only
     * startPrice 300, and "50以下" sends only endPrice 50 because its start of 0 is dropped.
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
        bean4.setEnd(0);
        bean4.setShow("300以上");
        categoryList.add(bean1);
        categoryList.add(bean2);
        categoryList.add(bean3);
        categoryList.add(bean4);


        // Captured by every chip's listener. The index stored as the tag maps a tapped chip back
        // to its range in categoryList.
        List<TextView> mCategoryTextViewList = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            TextView textView = addView(categoryList.get(i).getShow());
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects exactly the tapped chip and copies its range. Tapping it again keeps
                    // it selected, so only reset can clear the choice.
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
     * Builds four radius chips from meter values. 10000 is shown as 同城 and means a city-wide query
     * instead of a radius.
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
            TextView textView;
            // Integer division, so 1000 gives 1 and 5000 gives 5 for the label.
            int km = categoryList.get(i) / 1000;
            if (categoryList.get(i) != 10000) {
                textView = addView(km + "Km");
            } else {
                textView = addView("同城");
            }
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // textView here is the chip this listener was created for, which is the same
                    // view as v.
                    textView.setSelected(true);
                    if (categoryList.get(position) == 10000) {
                        cityQuery = true;
                        distance = 0;
                    } else {
                        distance = categoryList.get(position);
                        cityQuery = false;
                    }
                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (position == j) {
                            continue;
                        } else {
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
     * Rebuilds one chip per entry of categoryVOList and clears minCategoryId, so a fresh
     * sub-category list always starts with none chosen.
     */
    private void initCategory() {
        if (wrapCategory.getChildCount() > 0) {
            wrapCategory.removeAllViews();
        }
        minCategoryId = 0;
        List<TextView> mCategoryTextViewList = new ArrayList<>();
        for (int i = 0; i < categoryVOList.size(); i++) {
            final TextView textView = addView(categoryVOList.get(i).getName());
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTabSelectPosition = (int) v.getTag();

                    // Marks only the tapped chip and records its id. The choice is sent with the
                    // next request, normally after submit.
                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (currentTabSelectPosition == j) {
                            mCategoryTextViewList.get(j).setSelected(true);
                            minCategoryId = categoryVOList.get(j).getId();

                        } else {
                            mCategoryTextViewList.get(j).setSelected(false);
                        }
                    }

                }
            });
            mCategoryTextViewList.add(textView);
            wrapCategory.addView(textView);

        }
        // The category title is shown only when there is at least one chip under it.
        wrapCategoryTitle.setVisibility(categoryVOList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        searchTv = (TextView) findViewById(R.id.searchTv);
        searchLin = (LinearLayoutCompat) findViewById(R.id.searchLin);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        noDataView = (LinearLayout) findViewById(R.id.noDataView);
        noDataIv = (ImageView) findViewById(R.id.no_data_iv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        noDataTvBtn = (TextView) findViewById(R.id.no_data_tv_btn);
        commonBack.setOnClickListener(this);
        searchLin.setOnClickListener(this);

        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);
        // The adapter holds the same list object as mCouponList, so clearing or adding to it
        // followed by notifyDataSetChanged is enough to update the rows.
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recycler.setNestedScrollingEnabled(false);
        listAdapter = new LocalLifeListAdapterV4(mActivity, mCouponList);
        recycler.setAdapter(listAdapter);
        // Both handlers close the indicator after 500 ms whatever the response does, and then
        // request again.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefresh.finishLoadMore(500);
                // Asks for the next page with all current filters unchanged; onRequestSucess
                // appends the result because currentPage is no longer 1.
                currentPage++;
                getProductList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 with the current filters and empties
                // the list first.
                smartRefresh.finishRefresh(500);
                currentPage = 1;
                mCouponList.clear();
                listAdapter.notifyDataSetChanged();
                getProductList();
            }
        });
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);


        rightScreenBtn = (LinearLayoutCompat) findViewById(R.id.rightScreenBtn);
        space = (View) findViewById(R.id.space);

        saleBtn = (TextView) findViewById(R.id.saleBtn);
        distanceBtn = (TextView) findViewById(R.id.distanceBtn);
        priceBtn = (TextView) findViewById(R.id.priceBtn);
        priceImage = (AppCompatImageView) findViewById(R.id.priceImage);
        dialogScreen = (RelativeLayout) findViewById(R.id.dialogScreen);
        reset = (TextView) findViewById(R.id.reset);
        submit = (TextView) findViewById(R.id.submit);
        startPrice = (EditText) findViewById(R.id.startPrice);
        endPrice = (EditText) findViewById(R.id.endPrice);
        wrapPrice = (WarpLinearLayout) findViewById(R.id.wrapPrice);
        wrapCategoryTitle = (TextView) findViewById(R.id.wrapCategoryTitle);
        wrapCategory = (WarpLinearLayout) findViewById(R.id.wrapCategory);
        wrapDistance = (WarpLinearLayout) findViewById(R.id.wrapDistance);
        wrapOther = (WarpLinearLayout) findViewById(R.id.wrapOther);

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
     * Builds one custom-view tab per localTabList entry. The titles and the fragment list go only
     * into a local adapter; nothing in this method connects that adapter to a view.
     */
    private void initTab() {
        try {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseListPagerAdapter baseListPagerAdapter = new BaseListPagerAdapter(fragmentManager);
            final ArrayList<Fragment> fragmentList = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            for (int i = 0; i < localTabList.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_local_life_list, null);
                TextView text = view.findViewById(R.id.text);
                AppCompatImageView appCompatImageView = view.findViewById(R.id.image);
                text.setText(localTabList.get(i).getName());
                titles.add(localTabList.get(i).getName());
                // The first tab is styled as selected by hand, because the selection listener is
                // attached after this loop.
                if (i == 0) {
                    text.setTextSize(18);
                    setTextBold(text);
                    appCompatImageView.setSelected(true);
                }


                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tab.setContentDescription(localTabList.get(i).getName());
                tabLayout.addTab(tab);
            }
            baseListPagerAdapter.setTitles(titles);
            baseListPagerAdapter.setFragments(fragmentList);

            // Added after all tabs exist, so building the tabs triggers no request.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();

                    View tabView = tab.getCustomView();
                    TextView text = tabView.findViewById(R.id.text);
                    AppCompatImageView appCompatImageView = tabView.findViewById(R.id.image);
                    setTextBold(text);
                    appCompatImageView.setSelected(true);
                    text.setTextSize(18);

                    // When Utils.isFastDoubleClick(200) reports true, the new tab is only restyled
                    // and no request is sent, so the list keeps showing the previous tab's data.
                    if (!Utils.isFastDoubleClick(200)) {
                        LogUtils.d("test", "onTabSelected getProductList");
                        currentPage = 1;
                        mCouponList.clear();
                        listAdapter.notifyDataSetChanged();
                        // Tab positions match localTabList indexes because the tabs were added in
                        // list order.
                        categoryId = localTabList.get(position).getId();
                        // Dropped before the request so the old tab's sub-category is not sent
                        // with the new categoryId; getMinCategory then rebuilds the chips for the
                        // new tab.
                        minCategoryId = 0;
                        getProductList();
                        presenter.getMinCategory(categoryId);
                    } else {
                        LogUtils.d("test", "onTabSelected too fast");
                    }


                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Gives the tab's unselected look back: normal weight, icon deselected, size
                    // 16 against 18 when selected.
                    View tabView = tab.getCustomView();
                    TextView text = tabView.findViewById(R.id.text);
                    AppCompatImageView appCompatImageView = tabView.findViewById(R.id.image);
                    cancelTextBold(text);
                    appCompatImageView.setSelected(false);
                    text.setTextSize(16);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the request from the shared fields. Keys whose value is 0 (the price bounds, distance
     * and minCategoryId) are left out, while the sort keys, cityQuery, keywords, categoryId and id
     * are always sent. For example, after the "300以上" chip and the 3Km chip, the map holds
     * startPrice 300 and distance 3000 but no endPrice or minCategoryId.
     */
    private void getProductList() {
        Map<String, Object> map = new HashMap<>();
        if (startPriceSort != 0) map.put("startPrice", startPriceSort);
        if (endPriceSort != 0) map.put("endPrice", endPriceSort);
        map.put("page", currentPage);
        map.put("size", 10);
        map.put("queryType", 2);
        map.put("saleSort", saleSort);
        map.put("distanceSort", distanceSort);
        map.put("cityQuery", cityQuery ? 1 : 0);
        map.put("priceSort", priceSort);
        if (distance != 0) map.put("distance", distance);
        if (minCategoryId != 0) map.put("minCategoryId", minCategoryId);
        map.put("keywords", keyWord);
        map.put("categoryId", categoryId);
        map.put("id", parentId);

        try {
            // A saved location adds city, lon and lat. Without one the request goes out without
            // them.
            if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                LocationBean bean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                map.put("city", bean.getCity());
                map.put("lon", bean.getLongitude());
                map.put("lat", bean.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so that a failure while reading the saved location still sends the
            // request.
            presenter.productCouponById(map, 3);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the search page's result code pair; any other result is left to the
        // superclass.
        if (requestCode == EventBusConstant.INTENT_SEARCH_PAGE && resultCode == EventBusConstant.INTENT_SEARCH_PAGE_BACK) {
            keyWord = data.getStringExtra("keyword");

            LogUtils.d("test", "keyWord=" + keyWord);
            // The search bar text changes only for a non-empty keyword, but the list reloads in
            // either case, using whatever keyWord now holds.
            if (!TextUtils.isEmpty(keyWord)) {
                searchTv.setText(keyWord);
                searchTv.setAlpha(1);
            }

            currentPage = 1;
            mCouponList.clear();
            listAdapter.notifyDataSetChanged();
            getProductList();
        }
    }

    /**
     * Inflates one filter chip with no parent; each caller sets a tag and a listener and then adds
     * the chip to its wrap layout.
     */
    private TextView addView(String str) {
        final TextView view = (TextView) getLayoutInflater().inflate(R.layout.layout_search_tag, null);
        view.setText(str);
        return view;
    }
}
