/*
 * Shows a product list for one category, passed in as an "id" extra, with a banner above it and a
 * title bar that fades in as the page scrolls. initData reads the extras, builds the views, then
 * asks the presenter for page 1 of products and for the banner pictures. Both replies arrive
 * through onRequestSucess and are told apart by runtime type: product pages are appended to
 * mRecyclerList, and banner data replaces listBanner. Pull-to-refresh resets to page 1 and clears
 * the list, while load-more moves on to the next page, and both go through getData.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.HomeListAdapterV3;
import priteria.huaniupaipai.com.activity.presenter.HomePageKingKongDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class HomePageKingKongDetailsActivity extends BaseActivity<HomePageKingKongDetailsPresenter> implements CallBackListener<Object>, View.OnClickListener{

    /**
     * One-based page index sent with each product request; set to 1 on start and refresh, raised
     * by load-more, and never lowered in this class, even when a request fails.
     */
    private int currentPage;
    /**
     * The adapter is built over this same list object, so it is changed in place and then the
     * adapter is notified, never reassigned.
     */
    private List<HomeProductBean.Data> mRecyclerList = new ArrayList<>();
    private HomeListAdapterV3 adapter;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private NestedScrollView nestedScrollView;
    private int typeId;
    private String title;
    /**
     * Handed to the BannerAdapter in initBanner, so it is cleared and refilled rather than
     * replaced.
     */
    private List<FrontShowBean.Data> listBanner = new ArrayList<>();
    private BannerView itemBanner;
    private AppCompatActivity mActivity;

    @Override
    public void onClick(View v) {
        // The only view that registers this listener is commonBack, so any click here closes the
        // screen.
        finishActivity();
    }

    @Override
    protected HomePageKingKongDetailsPresenter createPresenter() {
        return new HomePageKingKongDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        // Assumes the starting intent carries extras; getInt gives 0 when "id" is absent, so
        // typeId would then be 0.
        Bundle bundle = getIntent().getExtras();
        typeId = bundle.getInt("id");
        title = bundle.getString("title");
        // initView has to run before getData, because responses call adapter.notifyDataSetChanged
        // and the adapter is only created in initView.
        initView();
        currentPage = 1;
        getData();
        presenter.getPanelPic(typeId);
    }

    private void getData() {
        presenter.getHomeProductById(currentPage, typeId);
    }

    @Override
    public void onRequestSucess(Object t) {
        dismiss();
        if (t instanceof HomeProductBean){
            HomeProductBean bean = (HomeProductBean)t;
            // A null or empty page leaves the list and the adapter untouched, so reaching the last
            // page shows no change.
            if (bean.getData() != null && bean.getData().size() > 0){
                mRecyclerList.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        }else if (t instanceof FrontShowBean){
            FrontShowBean bean  = (FrontShowBean)t;
            if (bean.getData() != null && bean.getData().size() > 0){
                listBanner.clear();
                listBanner.addAll(bean.getData());
                initBanner();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        itemBanner = (BannerView)findViewById(R.id.itemBanner);
        recycler = (RecyclerView)findViewById(R.id.recycler);
        titleBar = (RelativeLayout)findViewById(R.id.titleBar);
        titleBg = (View)findViewById(R.id.titleBg);
        commonBack = (RelativeLayout)findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView)findViewById(R.id.imageBack);
        commonTitle = (TextView)findViewById(R.id.commonTitle);
        commonRightTitle = (TextView)findViewById(R.id.commonRightTitle);
        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        smartRefresh = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        commonBack.setOnClickListener(this);
        commonTitle.setText(title);
        titleBg.setAlpha(0);
        commonTitle.setTextColor(getResources().getColor(R.color.white));
        imageBack.setBackgroundResource(R.drawable.icon_back_common_white);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar keeps its starting look: a transparent background and a white title and icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MeasureView(titleBar);
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // While scrollY is below the bar height, the absolute value of div's result
                    // becomes the background alpha. With a bar height of 200 and scrollY 50, div
                    // receives 50 and 200. From 200 onward the background is fully opaque and the
                    // title and icon switch to their dark versions.
                    if (scrollY < titleBar.getMeasuredHeight()) {
                        double div = div(scrollY, titleBar.getMeasuredHeight(), 2);
                        titleBg.setAlpha((float) Math.abs(div));
                        commonTitle.setTextColor(getResources().getColor(R.color.white));
                        imageBack.setBackgroundResource(R.drawable.icon_back_common_white);
                    } else {
                        titleBg.setAlpha(1);
                        imageBack.setBackgroundResource(R.drawable.icon_back_common);
                        commonTitle.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                    }
                }
            });
        }
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // The page is advanced before the request, and no upper limit is checked here.
                currentPage++;
                showLoading();
                getData();

                // Ends the load-more indicator after a fixed 500 ms, whether or not the response
                // has arrived.
                smartRefresh.finishLoadMore(500);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                currentPage = 1;
                // Clearing before the fetch makes the page-1 result replace the list instead of
                // being appended to it.
                mRecyclerList.clear();
                adapter.notifyDataSetChanged();
                showLoading();
                getData();

                smartRefresh.finishRefresh(500);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(
                mActivity, RecyclerView.VERTICAL, false));
        adapter = new HomeListAdapterV3(mActivity, mRecyclerList, new HomeListAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes mRecyclerList directly, so it must match the adapter's item
                // order.
                bundle.putInt("productId", mRecyclerList.get(position).getId());
                bundle.putInt("auctionId", mRecyclerList.get(position).getAuctionId());
                bundle.putInt("shopType", mRecyclerList.get(position).getContentType());
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
            }
        });
        recycler.setAdapter(adapter);
    }

    private void initBanner(){
        itemBanner.setAdapter(new BannerAdapter<FrontShowBean.Data>(listBanner) {
            @Override
            public void bindTitle(TextView title, FrontShowBean.Data data) {

            }

            @Override
            public void bindImage(ImageView imageView, FrontShowBean.Data data) {
                GlideUtil.loadImage(mActivity, data.getPicOrVideo(),4, imageView);
            }

            @Override
            public void onItemClicked(int position, FrontShowBean.Data data) {
                if (Utils.isFastDoubleClick()){
                    return;
                }

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_page_king_kong_details;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }
}
