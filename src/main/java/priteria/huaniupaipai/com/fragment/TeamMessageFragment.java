/*
 * Shows a single-column list of messages that the presenter fetches for type id 1, with
 * pull-to-refresh and an empty-state text. initData looks up the views and builds the observable
 * list and its adapter. Only then does it ask the presenter for data, and the result comes back
 * through onRequestSucess or onError. Results are appended to mList, and a change callback on that
 * list forwards each insert, removal, move or change to the adapter, so no code here notifies the
 * adapter directly. A refresh clears the list and requests again.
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
import priteria.huaniupaipai.com.fragment.adapter.TeamMessageAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * The fragment is its own click listener for the title bar and also the presenter's callback,
 * which is why createPresenter passes this to MessagePresenter.
 */
public class TeamMessageFragment extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;//标题背景
    private RelativeLayout commonBack;//返回布局
    private AppCompatImageView imageBack;//返回图片
    private TextView commonTitle;//标题文字
    private TextView noDataText;
    private TextView commonRightTitle;//标题右部
    private SmartRefreshLayout smartRefresh;//刷新加载layout
    private RecyclerView recyclerView;
    private AppCompatActivity mActivity;
    private TeamMessageAdapter teamMessageAdapter;
    private List<MessageByTypeIdBean.Data> listData = new ArrayList<MessageByTypeIdBean.Data>();
    /**
     * This is the backing list shared with teamMessageAdapter. It is created in initView, so it
     * stays null until initView has run, and the response handlers and the refresh listener rely
     * on that having happened.
     */
    private ObservableList<MessageByTypeIdBean.Data> mList;

    public static TeamMessageFragment newInstance() {
        TeamMessageFragment fragment = new TeamMessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "TeamMessageFragment requestData");
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_team_message_list;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    /**
     * Order matters here: initView must create mList and the adapter before getData, because the
     * response handler adds to mList and its change callback calls teamMessageAdapter.
     */
    @Override
    protected void initData() {
        mActivity = (AppCompatActivity) getActivity();
        initView();
        getData();
    }

    private void getData() {
        // Asks the presenter for messages with type id 1; the answer comes back through
        // onRequestSucess or onError.
        presenter.getMessageByTypeId(1);
    }

    @Override
    public void onRequestSucess(Object object) {
        if (object instanceof MessageByTypeIdBean) {
            MessageByTypeIdBean bean = (MessageByTypeIdBean) object;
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
        if (mList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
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
        // Passing 500 to finishRefresh and finishLoadMore ends the animation after a 500 ms delay,
        // independent of when the response arrives.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Clearing first makes the new response replace the old items instead of adding to
                // them; the clear reaches the adapter as a range removal.
                mList.clear();
                getData();
            }
        });

        // Load-more is switched off, so in practice only onRefresh runs.
        smartRefresh.setEnableLoadMore(false);
        commonTitle.setText("团队消息");
        commonRightTitle.setText("清除未读");
        commonRightTitle.setVisibility(View.GONE);

        // A grid with span count 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));

        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        mList = new ObservableArrayList<>();
        // The callback is registered before teamMessageAdapter is assigned. This holds only
        // because no list change happens until getData runs after initView.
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
                // A single moved item maps to notifyItemMoved, while a larger moved range falls
                // back to a full rebind.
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

        teamMessageAdapter = new TeamMessageAdapter(mActivity, mList, new TeamMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(teamMessageAdapter);
        noDataText.setVisibility(View.GONE);


    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it finishes the host activity; clicks on
        // commonRightTitle match no case and do nothing.
        switch (v.getId()) {
            case R.id.commonBack:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    protected void initEvent() {
    }

}
