/*
 * Shows a paged, refreshable list of ComingFlashBean entries, where an item opens a detail screen
 * and can be subscribed or unsubscribed. currentPage, isHasNextPage and listBeanDataList are
 * shared by the refresh/load-more listener, getData and onRequestSucess. Each page's data is
 * appended to the list, which the adapter holds, so every change is followed by
 * notifyDataSetChanged. A successful subscribe or unsubscribe (codes 1007 and 10071) clears the
 * list and reloads from page 1.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.SoonFlashShotListAdapter;
import priteria.huaniupaipai.com.activity.presenter.SoonFlashShotPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class SoonFlashShotActivity extends BaseActivity<SoonFlashShotPresenter> implements View.OnClickListener, CallBackListener<Object> {


    private RelativeLayout titleBar;
    private AppCompatImageView imageBack;
    private RelativeLayout commonBack;
    private TextView commonTitle;


    private AppCompatActivity mActivity;
    private int currentPage = 1;
    /**
     * The adapter receives this same list instance, so it is changed in place (clear/addAll) and
     * never reassigned; reassigning would leave the adapter showing the old list.
     */
    List<ComingFlashBean.Data> listBeanDataList = new ArrayList<>();
    /**
     * False until a page arrives; onLoadMore requests the next page only while it is true.
     */
    private boolean isHasNextPage;
    private SoonFlashShotListAdapter soonFlashShotListAdapter;
    private ImageView noDataIv;
    private TextView noDataTv;
    private TextView noDataTvBtn;
    private LinearLayout noDataView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_soon_flash_shot;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected SoonFlashShotPresenter createPresenter() {
        return new SoonFlashShotPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        // Starting from an empty list means the first response alone decides whether the empty
        // view shows.
        listBeanDataList.clear();
        getData();
    }

    private void getData() {
        // Only the page number is sent; onRequestSucess appends whatever comes back to the list.
        presenter.getComingFlash(currentPage);
    }

    @Override
    public void onRequestSucess(Object result) {
        if (result instanceof ComingFlashBean) {
            ComingFlashBean bean = (ComingFlashBean) result;
            // A null or empty page leaves the list unchanged and ends paging. The empty view then
            // depends on the whole list, so an empty later page does not hide loaded items.
            isHasNextPage = bean.getData() != null && bean.getData().size() > 0;
            if (bean.getData() != null && bean.getData().size() > 0) {
                listBeanDataList.addAll(bean.getData());
                soonFlashShotListAdapter.notifyDataSetChanged();
            }
            if (listBeanDataList.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) result;
            // After a subscription change the whole list is reloaded from page 1, so each item's
            // subscription state comes fresh from the server rather than being patched locally.
            if (bean.getCode() == 1007) {
                DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                listBeanDataList.clear();
                soonFlashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();

            } else if (bean.getCode() == 10071) {
                DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                listBeanDataList.clear();
                soonFlashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);

        commonBack = (RelativeLayout) findViewById(R.id.commonBack);


        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        noDataIv = (ImageView) findViewById(R.id.no_data_iv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        noDataTvBtn = (TextView) findViewById(R.id.no_data_tv_btn);
        noDataView = (LinearLayout) findViewById(R.id.noDataView);

        // Kept as a local; the anonymous listener below captures it to finish its own animations.
        SmartRefreshLayout smartRefresh = findViewById(R.id.smartRefresh);
        RecyclerView view = findViewById(R.id.recycler);

        commonTitle.setText("即奖开抢");

        commonBack.setOnClickListener(this);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // With more pages, the footer closes after 500 ms while the next page is
                // requested; otherwise it closes at once and a "no more data" toast is shown.
                if (isHasNextPage) {
                    smartRefresh.finishLoadMore(500);
                    currentPage++;
                    getData();
                } else {
                    smartRefresh.finishLoadMore();
                    DialogInstance.showToastDialog(mActivity, "没有更多数据了", 0);
                }

            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Refresh clears the list and resets to page 1 before requesting, so stale items
                // are not mixed with the new first page.
                smartRefresh.finishRefresh(500);
                listBeanDataList.clear();
                soonFlashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });


        view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        soonFlashShotListAdapter = new SoonFlashShotListAdapter(mActivity, listBeanDataList, new SoonFlashShotListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives id, auctionId and contentType under the keys
                // productId, auctionId and shopType.
                bundle.putInt("productId", listBeanDataList.get(position).getId());
                bundle.putInt("auctionId", listBeanDataList.get(position).getAuctionId());
                bundle.putInt("shopType", listBeanDataList.get(position).getContentType());
                NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
            }

            @Override
            public void onItemSubscribe(int position) {
                // An isSubscription value of 1 calls subscribe, any other value calls
                // cancelSubscribe; both pass the item id and contentType.
                if (listBeanDataList.get(position).getIsSubscription() == 1) {
                    presenter.subscribe(listBeanDataList.get(position).getId(), listBeanDataList.get(position).getContentType());
                } else {
                    presenter.cancelSubscribe(listBeanDataList.get(position).getId(), listBeanDataList.get(position).getContentType());
                }
            }
        });
        view.setAdapter(soonFlashShotListAdapter);

    }


    @Override
    public void onClick(View view) {
        // Only commonBack is given this listener, so every click here closes the activity.
        finishActivity();
    }
}
