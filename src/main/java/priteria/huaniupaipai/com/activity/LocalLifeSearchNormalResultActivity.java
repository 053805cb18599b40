/*
 * Shows the coupon results for a search keyword, with three sort buttons (sales, distance, price)
 * and a slide-out filter panel of price, category and distance tags plus typed price bounds.
 * initData binds the views, fills the search bar with the "keyword" extra, starts the first search
 * and asks the presenter for categories. Results come back through onRequestSucess as either
 * SearchCouponBean or SearchCategoryBean. The sort and filter fields are shared state that getData
 * turns into the request map. Sort clicks re-query at once, while filter tag clicks only change
 * fields until submit sends the query.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeSearchListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.PriceTagBean;
import priteria.huaniupaipai.com.framework.SearchCategoryBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

/**
 * Acts as its own presenter callback and click listener, so one onClick switch handles every bound
 * button.
 */
public class LocalLifeSearchNormalResultActivity extends BaseActivity<LocalLifePresenter>
        implements CallBackListener<Object>, View.OnClickListener {

    /**
     * The no-data views are shown only when couponList is still empty after a coupon response.
     */
    private TextView noDataTv, noDataTvBtn;
    private ImageView noDataIv;
    private LinearLayout noDataView;

    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private LinearLayoutCompat searchLin;
    /**
     * searchText shows the keyword and is read back in getData as the "keywords" parameter, so it
     * is the one source of the search term.
     */
    private TextView searchText, saleBtn, distanceBtn, priceBtn, reset, submit;

    /**
     * Typed bounds are read only on submit, and they replace the price tag choice only when at
     * least one of them is non-empty.
     */
    private EditText startPrice, endPrice;

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler;
    private LocalLifeSearchListAdapter searchCouponAdapter;

    private LinearLayoutCompat rightScreenBtn;
    /**
     * dialogScreen is the filter panel: rightScreenBtn shows it, while tapping space or pressing
     * submit hides it.
     */
    private RelativeLayout dialogScreen;

    private AppCompatActivity mActivity;
    private View space;

    private WarpLinearLayout wrapPrice, wrapCategory, wrapDistance, wrapOther;

    private TextView wrapCategoryTitle;

    /**
     * priceImage shows the price sort direction and accepts the same click as priceBtn.
     */
    private AppCompatImageView priceImage;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_local_life_search_normal_result;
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

    /**
     * Sent as "page"; set back to 1 before every fresh query.
     */
    int currentPage = 1;
    /**
     * Sent unchanged as "queryType" on every request.
     */
    int searchType = 2;

    private boolean selectSale;
    private boolean selectDistance;
    /**
     * The price sort request value is the reverse of this state: selectPrice 1 sends priceSort 2,
     * and selectPrice 2 sends priceSort 1.
     */
    private int selectPrice = 0;//0:不选择 1:价格从低到高 2:价格从高到低


    /**
     * couponList gathers results across responses, so every caller clears it before a fresh query
     * to keep pages from piling up.
     */
    private List<SearchCouponBean.Data> couponList = new ArrayList<>();
    /**
     * Each category response is appended here, and the category tags are then rebuilt from the
     * whole list.
     */
    private List<SearchCategoryBean.Data> categoryList = new ArrayList<>();


    /**
     * initView must run before setText and getData, because getData reads searchText and the
     * response handler uses the adapter it creates.
     */
    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        String keyword = getIntent().getExtras().getString("keyword");
        initView();
        searchText.setText(keyword);
        getData();
        // The category reply arrives later through onRequestSucess, which builds the category
        // tags; price and distance tags are fixed, so they are built at once.
        presenter.getCategory();

        initPrice();
        initDistance();


    }

    /**
     * saleSort is 0 at start, 1 while sales is chosen and 2 once it is turned off or cleared by
     * another sort; distanceSort is 0 or 1; priceSort is 0, 1 or 2.
     */
    private int saleSort = 0;
    private int priceSort = 0;
    private int distanceSort = 0;

    /**
     * A price bound of 0 means no bound, and getData leaves the key out.
     */
    private int startPriceSort = 0;
    private int endPriceSort = 0;
    /**
     * 0 means no category chosen, so "categoryId" is left out.
     */
    private int categoryIdSort = 0;
    /**
     * Uses the same units as the distance tag values (1000 is shown as 1Km); 0 leaves "distance"
     * out.
     */
    private int distance = 0;

    /**
     * Sent as 1 or 0; set only by the 同城 distance tag.
     */
    private boolean cityQuery;

    /**
     * Fields equal to 0 are left out of the map, while page, size 10, queryType, the three sorts,
     * cityQuery and keywords are always sent.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();

        // Because 0 means unset, an explicit bound of 0 is never sent; for example, "50以下" sends
        // only endPrice 50.
        if (startPriceSort != 0) {
            map.put("startPrice", startPriceSort);
        }
        if (endPriceSort != 0) {
            map.put("endPrice", endPriceSort);
        }

        map.put("page", currentPage);
        map.put("size", 10);

        if (categoryIdSort != 0) {
            map.put("categoryId", categoryIdSort);
        }
        map.put("queryType", searchType);
        map.put("saleSort", saleSort);
        map.put("distanceSort", distanceSort);
        map.put("cityQuery", cityQuery ? 1 : 0);
        map.put("priceSort", priceSort);
        if (distance != 0) {
            map.put("distance", distance);
        }
        map.put("keywords", searchText.getText().toString());

        // The location read sits in try/finally, so the search is still sent, without lon and lat,
        // when reading the stored location throws or finds nothing.
        try {
            LocationBean locationBean = null;
            if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                locationBean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                map.put("lon", locationBean.getLongitude());
                map.put("lat", locationBean.getLatitude());
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The loading indicator started here is dismissed in onRequestSucess, onError or
            // onOver.
            showLoading();
            presenter.searchCouponByKeywords(map);
        }

    }


    /**
     * The reply type is checked with instanceof, because coupon and category requests share this
     * one callback.
     */
    @Override
    public void onRequestSucess(Object o) {
        dismiss();
        if (o instanceof SearchCouponBean) {
            SearchCouponBean searchCouponBean = (SearchCouponBean) o;
            if (searchCouponBean.getData() != null) {
                // The new page is appended, which relies on callers having cleared couponList for
                // a new search.
                couponList.addAll(searchCouponBean.getData());
            }
            searchCouponAdapter.update(couponList, 1);
            // The empty view follows the whole gathered list, not only this response.
            if (couponList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else if (o instanceof SearchCategoryBean) {
            SearchCategoryBean searchCategoryBean = (SearchCategoryBean) o;
            if (searchCategoryBean.getData() != null) {
                categoryList.addAll(searchCategoryBean.getData());
            }
            initCategory();
        }

    }

    /**
     * Old tags are removed first, so a reset rebuild leaves every price tag unselected and adds no
     * duplicates.
     */
    private void initPrice() {
        if (wrapPrice.getChildCount() > 0) {
            wrapPrice.removeAllViews();
        }

        // The last range ends at 0, which getData treats as no upper bound; so "300以上" sends only
        // startPrice 300, and "50-100" sends 50 and 100.
        final List<PriceTagBean> priceTagBeanList = new ArrayList<>();
        PriceTagBean priceTagBean = new PriceTagBean();
        priceTagBean.setStart(0);
        priceTagBean.setEnd(50);
        priceTagBean.setShow("50以下");

        PriceTagBean priceTagBean1 = new PriceTagBean();
        priceTagBean1.setStart(50);
        priceTagBean1.setEnd(100);
        priceTagBean1.setShow("50-100");

        PriceTagBean priceTagBean2 = new PriceTagBean();
        priceTagBean2.setStart(100);
        priceTagBean2.setEnd(300);
        priceTagBean2.setShow("100-300");

        PriceTagBean priceTagBean3 = new PriceTagBean();
        priceTagBean3.setStart(300);
        priceTagBean3.setEnd(0);
        priceTagBean3.setShow("300以上");

        priceTagBeanList.add(priceTagBean);
        priceTagBeanList.add(priceTagBean1);
        priceTagBeanList.add(priceTagBean2);
        priceTagBeanList.add(priceTagBean3);


        final List<TextView> mCategoryTextViewList = new ArrayList<>();
        for (int i = 0; i < priceTagBeanList.size(); ++i) {
            final TextView textView = addView(priceTagBeanList.get(i).getShow());

            // The tag is an index valid in both priceTagBeanList and mCategoryTextViewList,
            // because both are filled in the same loop order.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: the clicked tag becomes selected and all others are cleared;
                    // clicking it again keeps it selected, so only reset clears the choice.
                    int id = (int) v.getTag();
                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (id == j) {
                            mCategoryTextViewList.get(j).setSelected(true);
                            // Only the fields change here; no request is sent until submit.
                            startPriceSort = priceTagBeanList.get(j).getStart();
                            endPriceSort = priceTagBeanList.get(j).getEnd();
                        } else {
                            //不是本次选中的view则改为未选中的样式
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
     * Three tags show the value divided by 1000 with "Km" (3000 becomes "3Km"), while 10000 is
     * shown as 同城 and means a same-city query.
     */
    private void initDistance() {
        if (wrapDistance.getChildCount() > 0) {
            wrapDistance.removeAllViews();
        }

        final List<Integer> priceTagBeanList = new ArrayList<>();

        priceTagBeanList.add(1000);
        priceTagBeanList.add(3000);
        priceTagBeanList.add(5000);
        priceTagBeanList.add(10000);

        final List<TextView> mCategoryTextViewList = new ArrayList<>();
        for (int i = 0; i < priceTagBeanList.size(); ++i) {
            int distanceShow = priceTagBeanList.get(i) / 1000;

            TextView textView1;
            if (priceTagBeanList.get(i) != 10000) {
                textView1 = addView(distanceShow + "Km");
            } else {
                textView1 = addView("同城");
            }
            final TextView textView = textView1;

            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();


                    // The clicked view is selected first, and the loop below then clears every
                    // other tag.
                    textView.setSelected(true);
                    //10000 表示同城查询
                    if (priceTagBeanList.get(id) == 10000) {
                        // A city query sets distance to 0, so the request carries cityQuery 1 and
                        // no "distance" key.
                        cityQuery = true;
                        distance = 0;
                    } else {
                        distance = priceTagBeanList.get(id);
                        cityQuery = false;
                    }

                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (id != j) {
                            //不是本次选中的view则改为未选中的样式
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
     * Called after each category response and on reset, and the rebuilt tags always start
     * unselected.
     */
    private void initCategory() {
        if (wrapCategory.getChildCount() > 0) {
            wrapCategory.removeAllViews();
        }

        final List<TextView> mCategoryTextViewList = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); ++i) {
            final TextView textView = addView(categoryList.get(i).getName());

            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    for (int j = 0; j < mCategoryTextViewList.size(); j++) {
                        if (id == j) {
                            mCategoryTextViewList.get(j).setSelected(true);
                            // Stores the server id of the category at the tapped index, not the
                            // index itself.
                            categoryIdSort = categoryList.get(j).getId();
                        } else {
                            //不是本次选中的view则改为未选中的样式
                            mCategoryTextViewList.get(j).setSelected(false);
                        }

                    }
                }
            });
            mCategoryTextViewList.add(textView);
            wrapCategory.addView(textView);
        }

        // The category heading is hidden while no categories have arrived.
        wrapCategoryTitle.setVisibility(categoryList.size() > 0 ? View.VISIBLE : View.GONE);

    }


    /**
     * On failure only the loading indicator closes, and the list and empty view keep their
     * previous state.
     */
    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }


    /**
     * All clickable views are routed to onClick in this class.
     */
    private void initView() {

        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        searchLin = findViewById(R.id.searchLin);
        searchText = findViewById(R.id.searchText);

        commonBack.setOnClickListener(this);
        searchLin.setOnClickListener(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        recycler = findViewById(R.id.recycler);
        noDataView = findViewById(R.id.noDataView);

        noDataIv = findViewById(R.id.no_data_iv);
        noDataTv = findViewById(R.id.no_data_tv);
        noDataTvBtn = findViewById(R.id.no_data_tv_btn);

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

        // The list does not pass nested scroll events to its parents.
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter gets the same couponList reference that onRequestSucess later passes to
        // update.
        searchCouponAdapter = new LocalLifeSearchListAdapter(mActivity, couponList);
        recycler.setAdapter(searchCouponAdapter);

    }

    /**
     * Sales, distance and price sorts are mutually exclusive: choosing one clears the other two in
     * both their fields and their looks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back button and the search bar close this screen.
            case R.id.commonBack:
            case R.id.searchLin:
                finishActivity();
                break;
            case R.id.saleBtn:
                // Selecting sales sets saleSort 1 and clears distance and price; deselecting sets
                // saleSort 2, not 0, with no other change.
                saleBtn.setSelected(!saleBtn.isSelected());
                selectSale = saleBtn.isSelected();
                if (selectSale) {
                    saleBtn.setAlpha(1.0f);
                    saleSort = 1;

                    distanceSort = 0;
                    distanceBtn.setAlpha(0.5f);
                    distanceBtn.setSelected(false);

                    //价格清空
                    selectPrice = 0;
                    priceSort = 0;
                    priceBtn.setSelected(false);
                    priceBtn.setAlpha(0.5f);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_normal);

                } else {
                    saleBtn.setAlpha(0.5f);
                    saleSort = 2;
                }
                currentPage = 1;
                couponList.clear();
                getData();
                break;
            case R.id.distanceBtn:
                distanceBtn.setSelected(!distanceBtn.isSelected());
                selectDistance = distanceBtn.isSelected();
                if (selectDistance) {
                    distanceBtn.setAlpha(1.0f);
                    distanceSort = 1;

                    // Choosing distance sets saleSort to 2 rather than 0, the same value as a
                    // deselected sales button.
                    saleSort = 2;
                    saleBtn.setAlpha(0.5f);
                    saleBtn.setSelected(false);

                    //价格清空
                    selectPrice = 0;
                    priceSort = 0;
                    priceBtn.setSelected(false);
                    priceBtn.setAlpha(0.5f);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_normal);

                } else {
                    distanceBtn.setAlpha(0.5f);
                    distanceSort = 0;
                }
                currentPage = 1;
                couponList.clear();
                getData();
                break;
            case R.id.priceBtn:
            case R.id.priceImage:
                //0,不选，点击之后变选中
                if (selectPrice == 0) {
                    selectPrice = 1;
                    priceSort = 2;
                    priceBtn.setSelected(true);
                    priceBtn.setAlpha(1.0f);
                    priceImage.setBackgroundResource(R.mipmap.icon_price_low);

                    saleBtn.setAlpha(0.5f);
                    saleSort = 2;
                    saleBtn.setSelected(false);
                    distanceSort = 0;
                    distanceBtn.setAlpha(0.5f);
                    distanceBtn.setSelected(false);
                } else if (selectPrice == 1) {
                    priceSort = 1;
                    selectPrice = 2;
                    priceImage.setBackgroundResource(R.mipmap.icon_price_high);
                } else if (selectPrice == 2) {
                    selectPrice = 1;
                    priceSort = 2;
                    priceImage.setBackgroundResource(R.mipmap.icon_price_low);
                }
                // Each sort change restarts from page 1 with an empty list, so the next response
                // fills the list from scratch.
                currentPage = 1;
                couponList.clear();
                getData();
                break;
            case R.id.space:
                dialogScreen.setVisibility(View.GONE);
                break;
            case R.id.rightScreenBtn:
                dialogScreen.setVisibility(View.VISIBLE);
                break;
            // Reset clears the typed bounds and every filter field and rebuilds the tags
            // unselected, but sends no request and leaves the sorts and the panel as they are.
            case R.id.reset:
                startPrice.setText("");
                endPrice.setText("");

                categoryIdSort = 0;
                initCategory();

                startPriceSort = 0;
                endPriceSort = 0;
                initPrice();

                distance = 0;
                cityQuery = false;
                initDistance();

                break;
            case R.id.submit:
                try {
                    dialogScreen.setVisibility(View.GONE);
                    // Typed bounds win over a price tag only if at least one is filled; an empty
                    // side becomes 0. For example, "20" and empty sends only startPrice 20.
                    if (!TextUtils.isEmpty(startPrice.getText().toString()) || !TextUtils.isEmpty(endPrice.getText().toString())) {
                        // Non-numeric input makes parseInt throw, and the catch keeps any bound
                        // already set; the finally block still sends the query.
                        startPriceSort = TextUtils.isEmpty(startPrice.getText().toString()) ? 0 : Integer.parseInt(startPrice.getText().toString());
                        endPriceSort = TextUtils.isEmpty(endPrice.getText().toString()) ? 0 : Integer.parseInt(endPrice.getText().toString());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    currentPage = 1;
                    couponList.clear();
                    getData();
                }
                break;

            default:


        }
    }

    /**
     * Inflates one filter tag with no parent; the layout root must be a TextView, and the caller
     * adds it to a wrap container.
     */
    private TextView addView(String text) {
        TextView textViewLocal = (TextView) getLayoutInflater().inflate(R.layout.layout_search_tag, null);

        textViewLocal.setText(text);
        return textViewLocal;
    }

}
