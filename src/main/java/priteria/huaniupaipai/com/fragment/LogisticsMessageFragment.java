/*
 * Shows the logistics messages (message type id 2) in a single-column list. initData builds the
 * views and the observable mList, then asks the presenter for data. onRequestSucess appends the
 * results to mList. A callback registered on mList turns each list change into the matching
 * adapter notify call, so the list is changed only through mList and never through the adapter.
 * Pull-to-refresh clears mList and fetches again; load-more is disabled. Tapping a row opens the
 * logistics screen for that item's order.
 */
package priteria.huaniupaipai.com.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.adapter.LogisticsMessageAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class LogisticsMessageFragment extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView noDataText;
    private TextView commonRightTitle;
    private LogisticsMessageAdapter teamMessageAdapter;
    private RecyclerView recyclerView;
    private View titleBg;
    /**
     * Shared with LogisticsMessageAdapter. Changes to it reach the RecyclerView only through the
     * OnListChangedCallback set in initView.
     */
    private ObservableList<MessageByTypeIdBean.Data> mList;
    private SmartRefreshLayout smartRefresh;
    private List<MessageByTypeIdBean.Data> listData = new ArrayList<>();

    private AppCompatActivity mActivity;

    public static LogisticsMessageFragment newInstance() {

        LogisticsMessageFragment f = new LogisticsMessageFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public int setContentViewResId() {
        return R.layout.fragment_logistics_message_list;
    }

    @Override
    protected void initEvent() {

    }




    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = (AppCompatActivity) getActivity();
        initView();
        getData();
    }

    /**
     * Type id 2 selects logistics messages. The result arrives asynchronously in onRequestSucess
     * or onError.
     */
    private void getData() {
        presenter.getMessageByTypeId(2);
    }


    @Override
    public void requestData() {
        LogUtils.d("test", "LogisticsMessageFragment requestData");
    }


    /**
     * Appends rather than replaces, so callers must clear mList before a fresh load. With a null
     * data list the no-data text is left as it was. An empty list shows it only if mList is still
     * empty.
     */
    @Override
    public void onRequestSucess(Object data) {
        if (data instanceof MessageByTypeIdBean) {
            MessageByTypeIdBean bean = (MessageByTypeIdBean) data;
            if (bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    mList.addAll(bean.getData());
                }
                if (mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On failure the no-data text appears only when nothing is loaded yet, so rows already shown
     * stay visible.
     */
    @Override
    public void onError(Throwable e) {
        if (mList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOver() {

    }

    private void initView() {
        titleBg = mainView.findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) mainView.findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) mainView.findViewById(R.id.imageBack);
        commonTitle = (TextView) mainView.findViewById(R.id.commonTitle);
        noDataText = (TextView) mainView.findViewById(R.id.noDataText);
        commonRightTitle = (TextView) mainView.findViewById(R.id.commonRightTitle);
        smartRefresh = (SmartRefreshLayout) mainView.findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        // onRefresh clears mList before fetching, so new results do not duplicate old rows. The
        // clear is reported as a range removal. The indicator is hidden after 500 ms regardless of
        // the response.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                mList.clear();
                getData();
            }
        });
        smartRefresh.setEnableLoadMore(false);
        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        commonTitle.setText("交易物流");
        commonRightTitle.setText("清除未读");
        commonRightTitle.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // The callback reads the teamMessageAdapter field, which is assigned below before any
        // change can fire. mList is created before the adapter because the adapter takes it as its
        // data.
        mList = new ObservableArrayList<>();
        mList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MessageByTypeIdBean.Data>>() {
            @Override
            public void onChanged(ObservableList<MessageByTypeIdBean.Data> dataObservableList) {
                teamMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MessageByTypeIdBean.Data> dataObservableList, int i, int i1) {
                teamMessageAdapter.notifyItemRangeChanged(i, i1);
            }

            @Override
            public void onItemRangeInserted(ObservableList<MessageByTypeIdBean.Data> dataObservableList, int i, int i1) {
                teamMessageAdapter.notifyItemRangeInserted(i, i1);
            }

            @Override
            public void onItemRangeMoved(ObservableList<MessageByTypeIdBean.Data> dataObservableList, int i, int i1, int i2) {
                // The last argument is the number of items moved. RecyclerView can only move a
                // single item, so a one-item move maps to notifyItemMoved and larger moves redraw
                // everything.
                if (i2 == 1) {
                    teamMessageAdapter.notifyItemMoved(i, i1);
                } else {
                    teamMessageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MessageByTypeIdBean.Data> dataObservableList, int i, int i1) {
                teamMessageAdapter.notifyItemRangeRemoved(i, i1);
            }
        });
        teamMessageAdapter = new LogisticsMessageAdapter(mActivity, mList, new LogisticsMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Each row is assumed to have a non-null order, which supplies the id, order
                // number and delivery company passed to the logistics screen.
                bundle.putInt("orderId", mList.get(position).getOrder().getId());
                bundle.putString("deliverySn", mList.get(position).getOrder().getOrderSn());
                bundle.putString("deliveryCompany", mList.get(position).getOrder().getDeliveryCompany());
                NavigationUtils.navigationToLogicActivity(mActivity, bundle);
            }
        });
        recyclerView.setAdapter(teamMessageAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button acts. The right title is hidden, and its clicks fall through to
        // default.
        switch (v.getId()) {
            case R.id.commonBack:
                getActivity().finish();
                break;
            default:

                break;
        }
    }
}
