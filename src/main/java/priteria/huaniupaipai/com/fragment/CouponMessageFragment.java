/*
 * Shows the notices of message type 9 under the title "优惠券通知". initData builds the views, then
 * asks MessagePresenter for the messages, and onRequestSucess appends them to mList. mList is an
 * ObservableArrayList whose change callback forwards every insert, removal, move or change to the
 * RecyclerView adapter, so list edits never call notify directly. Pull-to-refresh clears mList and
 * requests again, and load-more is switched off. noDataText appears when a response or error
 * leaves the list empty.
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
import priteria.huaniupaipai.com.fragment.adapter.RushBuyMessageAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * Description     优惠券通知
 */
public class CouponMessageFragment extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle, noDataText, commonRightTitle;
    private SmartRefreshLayout smartRefresh;
    //消息
    private RecyclerView recyclerView;
    private AppCompatActivity mActivity;
    private List<MessageByTypeIdBean.Data> listData = new ArrayList<>();
    private RushBuyMessageAdapter teamMessageAdapter;
    private ObservableList<MessageByTypeIdBean.Data> mList;

    public static CouponMessageFragment newInstance() {
        // Arguments are set to an empty Bundle; nothing in this class reads them.
        CouponMessageFragment fragment = new CouponMessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initData() {
        // initView must run before getData, because onRequestSucess writes into mList, which
        // initView creates.
        mActivity = (AppCompatActivity) getActivity();
        initView();
        getData();
    }

    private void getData() {
        // The type id is fixed at 9 and there is no paging, so every call fetches the whole set.
        presenter.getMessageByTypeId(9);
    }

    @Override
    public void onRequestSucess(Object response) {
        if (response instanceof MessageByTypeIdBean) {
            MessageByTypeIdBean bean = (MessageByTypeIdBean) response;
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

    @Override
    public void onError(Throwable throwable) {
        // The placeholder is shown only when nothing is loaded, for example after a refresh
        // cleared the list and the request failed.
        if (mList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOver() {

    }

    //初始化View
    private void initView() {
        titleBg = mainView.findViewById(R.id.titleBg);
        commonBack = mainView.findViewById(R.id.commonBack);
        imageBack = mainView.findViewById(R.id.imageBack);
        commonTitle = mainView.findViewById(R.id.commonTitle);
        noDataText = mainView.findViewById(R.id.noDataText);
        commonRightTitle = mainView.findViewById(R.id.commonRightTitle);
        smartRefresh = mainView.findViewById(R.id.smartRefresh);
        recyclerView = mainView.findViewById(R.id.recyclerView);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is disabled below, so this only closes the animation after 500 ms.
                refreshlayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The animation ends after a fixed 500 ms whether or not the response has arrived,
                // since onOver does nothing. Clearing first stops the new response from being
                // appended to old items.
                refreshlayout.finishRefresh(500);
                mList.clear();
                getData();
            }
        });
        smartRefresh.setEnableLoadMore(false);
        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        commonTitle.setText("优惠券通知");
        commonRightTitle.setText("清除未读");
        // The right-hand button is hidden and its click case is empty.
        commonRightTitle.setVisibility(View.GONE);
        // A span count of 1 lays the messages out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mList = new ObservableArrayList<MessageByTypeIdBean.Data>();
        // The callbacks use teamMessageAdapter, which is assigned further down. They fire only
        // when mList changes, and that happens only after initView returns.
        mList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MessageByTypeIdBean.Data>>() {
            @Override
            public void onChanged(ObservableList<MessageByTypeIdBean.Data> dataEntities) {
                teamMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MessageByTypeIdBean.Data> dataEntities, int i, int i1) {
                teamMessageAdapter.notifyItemRangeChanged(i, i1);

            }

            @Override
            public void onItemRangeInserted(ObservableList<MessageByTypeIdBean.Data> dataEntities, int i, int i1) {
                teamMessageAdapter.notifyItemRangeInserted(i, i1);

            }

            @Override
            public void onItemRangeMoved(ObservableList<MessageByTypeIdBean.Data> dataEntities, int i, int i1, int i2) {
                // The last argument is the item count. A single-item move maps to notifyItemMoved,
                // and larger moves fall back to a full refresh.
                if (i2 == 1) {
                    teamMessageAdapter.notifyItemMoved(i, i1);
                } else {
                    teamMessageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MessageByTypeIdBean.Data> dataEntities, int i, int i1) {
                teamMessageAdapter.notifyItemRangeRemoved(i, i1);

            }
        });
        teamMessageAdapter = new RushBuyMessageAdapter(mActivity, mList, new RushBuyMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(teamMessageAdapter);
        noDataText.setText("暂无优惠券");
        // Hidden until the first response or error decides whether the list is empty.
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                // The back button finishes the host activity rather than popping this fragment.
                getActivity().finish();
                break;
            case R.id.commonRightTitle:
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_logistics_message_list;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "CouponMessageFragment requestData");
    }

}
