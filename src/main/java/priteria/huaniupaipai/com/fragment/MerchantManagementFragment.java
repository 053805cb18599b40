/*
 * Shows one tab of a shop list, choosing the tab from the "position" argument. Each requestData or
 * pull-to-refresh clears the list and asks the presenter for the shops of the type mapped from
 * that tab. The response is appended to the list shared with the adapter, and a no-data label is
 * toggled. A loading indicator is shown before the request and dismissed in onRequestSucess,
 * onError and onOver.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsTabAdapter;
import priteria.huaniupaipai.com.activity.adapter.MerchantManagementAdapter;
import priteria.huaniupaipai.com.activity.presenter.MerchantManagementPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ListShopBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class MerchantManagementFragment extends LazyLoadFragment<MerchantManagementPresenter> implements
        CallBackListener<Object> {
    private RecyclerView recyclerViewData;
    private Activity mActivity;

    private EarningsDetailsTabAdapter tabAdapter;

    private TextView noDataText;
    private TextView merchantCount;
    private SmartRefreshLayout smartRefresh;

    private MerchantManagementAdapter flashShotOrderListAdapter;

    private List<ListShopBean.Data> listShopBeanData = new ArrayList<>();

    /**
     * The index is stored under "position", which initEvent reads back into currentPosition.
     */
    public static MerchantManagementFragment newInstance(int currentIndex) {
        MerchantManagementFragment fragment = new MerchantManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_merchant_management;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected MerchantManagementPresenter createPresenter() {
        return new MerchantManagementPresenter(this);
    }

    @Override
    protected void initEvent() {
        // This value decides the shop type requested by every later requestData and refresh.
        currentPosition = getArguments().getInt("position");
        LogUtils.d("test", "currentPosition=" + currentPosition);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView();
    }

    private int currentPosition;

    @Override
    public void requestData() {
        LogUtils.d("test", "requestData");
        initDataToView(currentPosition);
    }

    // tab 0 requests shop type -1, tabs 1 to 4 request their own number
    private void initDataToView(int currentPosition) {
        // The list is cleared before each request, so the response replaces the old rows instead
        // of stacking on them. An index outside 0 to 4 only clears the list: it shows no loading
        // indicator and sends no request.
        listShopBeanData.clear();
        flashShotOrderListAdapter.notifyDataSetChanged();
        switch (currentPosition) {
            case 0:
                showLoading();
                presenter.getListShops(-1);
                break;
            case 1:
                showLoading();
                presenter.getListShops(1);
                break;
            case 2:
                showLoading();
                presenter.getListShops(2);
                break;
            case 3:
                showLoading();
                presenter.getListShops(3);
                break;
            case 4:
                showLoading();
                presenter.getListShops(4);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("test", "onResume");
    }


    private void finishActivity() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void initView() {
        recyclerViewData = mainView.findViewById(R.id.recyclerViewData);
        noDataText = mainView.findViewById(R.id.NoDataText);
        merchantCount = mainView.findViewById(R.id.merchantCount);
        smartRefresh = mainView.findViewById(R.id.smartRefresh);
        // Load-more has no paging here and only closes its footer after one second. Refresh
        // reloads the whole tab.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is set to close after 1000 ms before the request is made, so its
                // timing does not depend on the response.
                refreshlayout.finishRefresh(1000);
                initDataToView(currentPosition);
            }
        });
        // The screen starts with an empty count and a visible no-data label, which stays until a
        // non-empty response hides it.
        merchantCount.setText("");
        noDataText.setVisibility(View.VISIBLE);
        recyclerViewData.setNestedScrollingEnabled(false);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter is given listShopBeanData, the same list that initDataToView clears and
        // onRequestSucess fills. Item clicks do nothing.
        flashShotOrderListAdapter = new MerchantManagementAdapter(mActivity, listShopBeanData, new MerchantManagementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerViewData.setAdapter(flashShotOrderListAdapter);

    }

    @Override
    public void onRequestSucess(Object bean) {
        // The loading indicator is dismissed first, whatever the bean type or content.
        dismiss();
        if (bean instanceof ListShopBean) {
            ListShopBean listShopBean = (ListShopBean) bean;
            // A null data list leaves the label unchanged, and an empty one shows it. A non-empty
            // one is appended and hides the label: for example, three shops after a clear give
            // three rows.
            if (listShopBean.getData() != null) {
                if (listShopBean.getData().size() > 0) {
                    listShopBeanData.addAll(listShopBean.getData());
                    flashShotOrderListAdapter.notifyDataSetChanged();
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed request only closes the loading indicator. The list stays empty from the clear
        // done before the request.
        dismiss();

    }

    @Override
    public void onOver() {
        dismiss();
    }
}
