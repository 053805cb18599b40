/*
 * Lists goods that are being bargained over, with a banner, a fading title bar and an empty-state
 * view. initData builds the views, then asks the presenter for the banner pictures and calls
 * showLifeColumn. A BaseBooleanBean reply sets status to 1 or 2 and triggers the first product
 * request, and until that reply arrives getData sends nothing. Replies come back through
 * onRequestSucess, are sorted by runtime type, and are appended to mRecyclerList, which also
 * decides whether the no-data view is shown. Returning to the screen after a pause reloads the
 * list from page 1.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV3;
import priteria.huaniupaipai.com.activity.presenter.HomePageKingKongDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DickerProductListBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class HomePageRoomListActivity extends BaseActivity<HomePageKingKongDetailsPresenter> implements CallBackListener<Object>, View.OnClickListener{

    private int currentPage;
    /**
     * Shared with the adapter by reference, so it is changed in place and the adapter is then
     * notified.
     */
    private List<FlashShotCategoryListBean.Data> mRecyclerList = new ArrayList<>();
    private FlashShotListAdapterV3 adapter;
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
    private List<FrontShowBean.Data> listBanner = new ArrayList<>();
    private BannerView itemBanner;
    private AppCompatActivity mActivity;
    /**
     * Shown at start and whenever the list is empty after a product response.
     */
    private LinearLayout noDataView;

    @Override
    public void onClick(View v) {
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
        initView();
        presenter.getPanelPic(1, "home/dicker/advertising");
        presenter.showLifeColumn();
    }

    /**
     * False on the first onResume, so that resume does not load anything; the first load comes
     * from the BaseBooleanBean reply instead.
     */
    boolean isPause = false;
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause){
            currentPage = 1;
            // Cleared before refetching so the reloaded page 1 does not add to the items that were
            // already shown.
            mRecyclerList.clear();
            adapter.notifyDataSetChanged();
            showLoading();
            getData();
        }
        isPause = false;
    }

    /**
     * 0 means no BaseBooleanBean reply has arrived yet; it becomes 1 for true and 2 for false, and
     * that value is passed to dickerProductList.
     */
    int status = 0;
    private void getData() {
        if (status != 0){
            presenter.dickerProductList(currentPage, status);
        }else{
            // With no status yet, no request is made, but the loading indicator from refresh,
            // load-more or resume is still closed.
            dismiss();
        }
    }

    @Override
    public void onRequestSucess(Object t) {
        dismiss();
        if (t instanceof DickerProductListBean){
            DickerProductListBean bean = (DickerProductListBean)t;
            if (bean.getData() != null && bean.getData().size() > 0){
                mRecyclerList.addAll(bean.getData());
            }
            // The empty state depends on the whole list, not on this page, so an empty later page
            // keeps the earlier items visible.
            if (mRecyclerList.size() == 0){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.GONE);
            }
            // Notified even when the page was empty, so a refresh that returns nothing redraws the
            // cleared list.
            adapter.notifyDataSetChanged();
        }else if (t instanceof BaseBooleanBean){
            BaseBooleanBean bean = (BaseBooleanBean)t;
            if (bean.getData()){
                status = 1;
            }else{
                status = 2;
            }
            // Every boolean reply starts the product list again from page 1.
            currentPage = 1;
            getData();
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
        // Undoes the load-more increment so the next load-more asks for the same page again. For
        // example, a failed move from page 2 to 3 sets the page back to 2, and page 1 is never
        // lowered.
        if (currentPage > 1){
            currentPage--;
        }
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
        noDataView = (LinearLayout)findViewById(R.id.noDataView);
        ImageView noDataIv = (ImageView)findViewById(R.id.no_data_iv);
        TextView noDataTv = (TextView)findViewById(R.id.no_data_tv);
        noDataIv.setBackgroundResource(R.mipmap.icon_no_data_page);
        noDataTv.setText("暂无还价中的商品");
        noDataView.setVisibility(View.VISIBLE);
        commonBack = (RelativeLayout)findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView)findViewById(R.id.imageBack);
        commonTitle = (TextView)findViewById(R.id.commonTitle);
        commonRightTitle = (TextView)findViewById(R.id.commonRightTitle);
        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        smartRefresh = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        commonBack.setOnClickListener(this);
        commonTitle.setText("还价中的商品");
        titleBg.setAlpha(0);
        commonTitle.setTextColor(getResources().getColor(R.color.white));
        imageBack.setBackgroundResource(R.drawable.icon_back_common_white);
        // The scroll listener needs API 23. Because of setNestedScrollingEnabled(false) below, the
        // list scrolls with the outer NestedScrollView, whose offset drives the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MeasureView(titleBar);
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // With a bar height of 200 and scrollY 50, div receives 50 and 200, and the
                    // absolute value of its result becomes the alpha. At 200 or beyond the
                    // background is opaque and the icon and title turn dark.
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
                // If status is still 0, getData makes no request, yet the page counter has already
                // moved up.
                currentPage++;
                showLoading();
                getData();

                smartRefresh.finishLoadMore(500);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                currentPage = 1;
                mRecyclerList.clear();
                adapter.notifyDataSetChanged();
                showLoading();
                getData();

                smartRefresh.finishRefresh(500);
            }
        });
        // Lets the RecyclerView scroll as part of the surrounding NestedScrollView instead of on
        // its own.
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(
                mActivity, RecyclerView.VERTICAL, false));
        adapter = new FlashShotListAdapterV3(mActivity, mRecyclerList, new FlashShotListAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Only productId and shopType are passed to the details screen.
                bundle.putInt("productId", mRecyclerList.get(position).getId());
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
        // Uses the same layout as the category details screen, so that layout must also contain
        // noDataView, no_data_iv and no_data_tv.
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
