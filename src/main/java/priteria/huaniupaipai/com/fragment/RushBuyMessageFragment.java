/*
 * Shows the list of messages fetched with the fixed type id 9, with pull-to-refresh and an
 * empty-state text. initData runs initView and then getData. Replies are appended to the
 * ObservableArrayList mList, which the adapter also holds; a change callback on mList turns every
 * add, remove or move into the matching adapter notification. A pull-to-refresh clears mList and
 * fetches again, load-more is switched off, and the back bar finishes the host activity. mList and
 * the adapter are created in initView, so any reply or error must come after initView.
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

public class RushBuyMessageFragment extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {


    /**
     * Shared with the adapter, so every edit to it redraws the list through the callback set up in
     * initView.
     */
    private ObservableList<MessageByTypeIdBean.Data> mList;

    private List<MessageByTypeIdBean.Data> listData = new ArrayList<>();
    private AppCompatActivity mActivity;
    private RushBuyMessageAdapter teamMessageAdapter;
    private TextView noDataText;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RelativeLayout commonBack;
    private View titleBg;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;

    public static RushBuyMessageFragment newInstance() {
        RushBuyMessageFragment fragment = new RushBuyMessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void requestData() {
        LogUtils.d("test","RushBuyMessageFragment requestData");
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

    private void getData() {
        // There is no paging, so each call fetches the whole set and onRequestSucess appends all
        // of it.
        presenter.getMessageByTypeId(9);
    }

    @Override
    public void onError(Throwable exception) {
        // A refresh clears mList first, so a failed refresh leaves the list empty and shows the
        // no-data text.
        if (mList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onRequestSucess(Object result) {
        if (result instanceof MessageByTypeIdBean) {
            MessageByTypeIdBean messageByTypeIdBean = (MessageByTypeIdBean) result;
            if (messageByTypeIdBean.getData() != null) {
                if (messageByTypeIdBean.getData().size() > 0) {
                    // Appends without deduplication; only the clear in onRefresh keeps a second
                    // fetch from doubling the rows.
                    mList.addAll(messageByTypeIdBean.getData());

                }
                // An empty but non-null data list shows the no-data text; a null data field leaves
                // the visibility as it was.
                if (mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }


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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is disabled below, so this only closes the footer after 500 ms.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 500 ms whether or not the reply has arrived yet.
                refreshLayout.finishRefresh(500);
                // clear triggers onItemRangeRemoved, so the rows vanish before the new request
                // goes out.
                mList.clear();
                getData();

            }
        });
        smartRefresh.setEnableLoadMore(false);
        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        commonTitle.setText("抢购通知");
        commonRightTitle.setText("清除未读");
        // Hidden, and onClick has no case for it, so a click on it does nothing.
        commonRightTitle.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Created before the callback and the adapter so both attach to this same instance; the
        // callback refers to teamMessageAdapter, which is assigned below before any change can
        // fire.
        mList = new ObservableArrayList<>();
        // keep the adapter in step with changes to the list
        mList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MessageByTypeIdBean.Data>>() {
            @Override
            public void onChanged(ObservableList<MessageByTypeIdBean.Data> sender) {
                teamMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MessageByTypeIdBean.Data> sender, int positionStart, int itemCount) {
                teamMessageAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<MessageByTypeIdBean.Data> sender, int positionStart, int itemCount) {
                teamMessageAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<MessageByTypeIdBean.Data> sender, int fromPosition, int toPosition, int itemCount) {
                // A single-item move maps to notifyItemMoved; larger moves fall back to a full
                // redraw.
                if (itemCount == 1) {
                    teamMessageAdapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    teamMessageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MessageByTypeIdBean.Data> sender, int positionStart, int itemCount) {
                teamMessageAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        teamMessageAdapter = new RushBuyMessageAdapter(mActivity, mList, new RushBuyMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(teamMessageAdapter);
        // Hides the empty text until the first reply decides whether it should show.
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only commonBack is handled; other registered views fall through.
        switch (v.getId()) {
            case R.id.commonBack:
                getActivity().finish();
                break;
        }
    }
}
