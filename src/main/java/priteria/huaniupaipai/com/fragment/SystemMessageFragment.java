/*
 * Shows the messages fetched for message type id 4 in a single-column list with pull-to-refresh.
 * Rows live in an ObservableArrayList whose change callback forwards every insert, remove, move or
 * change to SystemMessageAdapter. Because of that, the code only mutates mList and never notifies
 * the adapter directly. initData wires the views and list in initView before getData asks
 * MessagePresenter for the messages. onRequestSucess appends the result and toggles the
 * empty-state text, a pull-to-refresh clears the list and requests again, and the title bar's back
 * button finishes the host activity.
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
import priteria.huaniupaipai.com.fragment.adapter.SystemMessageAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class SystemMessageFragment extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener,CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView noDataText;

    private RecyclerView  recyclerView;
    private SmartRefreshLayout smartRefresh;

    /**
     * Receives every notification from the mList callback, so it must be assigned before mList is
     * first mutated; initView assigns it before getData runs.
     */
    private SystemMessageAdapter teamMessageAdapter;
    private List<MessageByTypeIdBean.Data> listData = new ArrayList<>();
    // 消息数据列表
    private ObservableList<MessageByTypeIdBean.Data> mList;

    private AppCompatActivity mActivity;



    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_system_message_list;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void requestData() {
        LogUtils.d("test","CouponMessageFragment requestData");

    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }



    @Override
    protected void initData() {
        // The cast requires an AppCompatActivity host.
        mActivity = (AppCompatActivity) getActivity();

        // initView must run first because it creates mList, which onRequestSucess, onError and the
        // refresh handler all use.
        initView();

        getData();
    }

    private void getData() {

        // No page argument is passed, which matches load-more being disabled in initView.
        presenter.getMessageByTypeId(4);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRequestSucess(Object bean) {

        if (bean instanceof MessageByTypeIdBean) {

            MessageByTypeIdBean messageBean = (MessageByTypeIdBean) bean;

            // Null data changes neither the list nor the empty-state text.
            if (messageBean.getData() != null) {

                if (messageBean.getData().size() > 0) {
                    // Appending fires onItemRangeInserted, which becomes an adapter insert.
                    // Results are appended rather than replacing the list, so a repeat load
                    // depends on the refresh handler having cleared mList first.
                    mList.addAll(messageBean.getData());
                }

                // Visibility follows the whole list, not just this response: an empty response
                // after earlier rows keeps the text hidden.
                if (mList.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onError(Throwable error) {

        // A failed request shows the empty text only if nothing is displayed; existing rows stay
        // visible.
        if (mList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onOver() {

    }



    /**
     * 初始化组件
     */
    private void initView() {

        titleBg =mainView.findViewById(R.id.titleBg);
        commonBack =mainView.findViewById(R.id.commonBack);
        imageBack =mainView.findViewById(R.id.imageBack);
        commonTitle =mainView.findViewById(R.id.commonTitle);

        noDataText =mainView.findViewById(R.id.noDataText);

        commonRightTitle =mainView.findViewById(R.id.commonRightTitle);

        smartRefresh =mainView.findViewById(R.id.smartRefresh);
        recyclerView =mainView.findViewById(R.id.recyclerView);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is disabled below, so this only closes the footer after 500 ms if it
                // is ever triggered.
                refreshlayout.finishLoadMore(500);
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 500 ms whether or not the new data has arrived.
                refreshLayout.finishRefresh(500);
                // Clearing fires onItemRangeRemoved before the new request, so the re-fetched rows
                // replace the old ones instead of being appended after them.
                mList.clear();
                getData();
            }
        });

        smartRefresh.setEnableLoadMore(false);


        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);

        commonTitle.setText("系统通知");
        commonRightTitle.setText("清除未读");
        // The right-hand action is hidden. Its click listener stays registered, but onClick has no
        // case for it.
        commonRightTitle.setVisibility(View.GONE);


        // 初始化消息数据列表
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));

        // Created before the adapter because the adapter is handed this same instance and reads
        // rows from it.
        mList = new ObservableArrayList<>();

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
                // A single-item move maps to an animated notifyItemMoved. A multi-item move has no
                // matching single call, so the whole list is rebound.
                if (itemCount == 1) {//移动一个数据
                    teamMessageAdapter.notifyItemMoved(fromPosition, toPosition);
                } else {//移动的数据多于一个，尽量不要有多个移动
                    teamMessageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MessageByTypeIdBean.Data> sender, int positionStart, int itemCount) {
                teamMessageAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });


        teamMessageAdapter = new SystemMessageAdapter(mActivity, mList, new SystemMessageAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int pos) {

            }

        });

        recyclerView.setAdapter(teamMessageAdapter);
        // Hidden until a response or an error decides whether the list is empty.
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.commonBack:
                // Back closes the whole host activity rather than popping this fragment.
                getActivity().finish();
                break;

            default:
                break;
        }
    }
}
