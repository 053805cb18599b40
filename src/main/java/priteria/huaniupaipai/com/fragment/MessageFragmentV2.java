package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MessageTypeListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * Message tab with two categories, each with an unread badge, and a paged list of messages for the
 * selected category.
 */
public class MessageFragmentV2 extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout closeRel;
    private LinearLayoutCompat businessRemindLin, systemAttentionLin;
    private RecyclerView recycler;

    private List<MessageAllBean.Data> listMessage = new ArrayList<>();
    private AppCompatTextView title, clearText;
    private RelativeLayout titleBar;
    private LinearLayoutCompat permissionLin;
    private SmartRefreshLayout smartRefresh;
    private TextView businessRemindNum, systemAttentionNum;
    private View spaceView;

    private Activity mActivity;

    private List<MessageTypeBean.Data> messageTypeData = new ArrayList<>();

    private MessageTypeBean messageTypeBean;
    /**
     * Stays -1 until the first category response picks the second category as the default.
     */
    private int currentId = -1;
    private int currentPage = 1;
    private List<MessageTypeListBean.Data> listBeanData = new ArrayList<>();
    private MessageTypeListAdapter messageTypeListAdapter;


    @Override
    public void requestData() {
        LogUtils.d("test", "MessageFragment requestData");
    }

    public static MessageFragmentV2 newInstance() {
        MessageFragmentV2 fragment = new MessageFragmentV2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_messagev2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView(mainView);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Every resume refetches the badge counts and reloads page 1. The permission banner is checked
     * again each time, so it hides once the permission is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getParentAllMessageType();
        currentPage = 1;
        listBeanData.clear();
        getData();
        if (!Utils.isPermissionOpen(mActivity)) {
            permissionLin.setVisibility(View.VISIBLE);
        } else {
            permissionLin.setVisibility(View.GONE);
        }
    }

    boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Does nothing until the category response has arrived. So on the very first resume only the
     * categories are requested, and the list load is started from onRequestSucess.
     */
    private void getData() {
        if (messageTypeBean != null) {
            showLoading();
            presenter.getAllMessage(currentId, currentPage);
        }
    }

    /**
     * Lets the default category be chosen only once per fragment instance. Later resumes keep
     * whatever category the user last picked.
     */
    boolean isFirst = true;

    @Override
    public void onRequestSucess(Object response) {
        dismiss();
        // One callback serves both the category request and the list request, so the response type
        // decides which branch runs.
        if (response instanceof MessageTypeBean) {
            messageTypeBean = (MessageTypeBean) response;
            if (messageTypeBean.getData() != null) {
                messageTypeData.clear();
                messageTypeData.addAll(messageTypeBean.getData());
                if (messageTypeData.size() > 0) {
                    // Index 0 feeds the business reminder badge and index 1 the system badge. A
                    // count of 0 or less hides the badge, and any count above 99 shows as "99",
                    // e.g. 150 shows "99".
                    if (messageTypeData.get(0).getNum() > 0) {
                        businessRemindNum.setVisibility(View.VISIBLE);
                        businessRemindNum.setText(messageTypeData.get(0).getNum() > 99 ? "99" : messageTypeData.get(0).getNum() + "");
                    } else {
                        businessRemindNum.setVisibility(View.GONE);
                    }
                }
                if (messageTypeData.size() > 1) {
                    if (messageTypeData.get(1).getNum() > 0) {
                        systemAttentionNum.setVisibility(View.VISIBLE);
                        systemAttentionNum.setText(messageTypeData.get(1).getNum() <= 99 ? messageTypeData.get(1).getNum() + "" : "99");
                    } else {
                        systemAttentionNum.setVisibility(View.GONE);
                    }
                    // First category response only: select index 1 and load its first page now,
                    // because the earlier getData call was skipped while messageTypeBean was null.
                    if (isFirst) {
                        isFirst = false;
                        currentId = messageTypeData.get(1).getId();
                        currentPage = 1;
                        listBeanData.clear();
                        getData();
                    }
                }
            }
        } else if (response instanceof MessageTypeListBean) {
            MessageTypeListBean messageTypeListBean = (MessageTypeListBean) response;
            // Appends rather than replaces. Every path that loads page 1 clears listBeanData
            // first, so pages accumulate in order.
            listBeanData.addAll(messageTypeListBean.getData());
            messageTypeListAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View view) {
        // Drops clicks that Utils.isFastDoubleClick reports as too quick.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.closeRel:
                permissionLin.setVisibility(View.GONE);
                break;
            case R.id.businessRemindLin:
                // The size checks stop a tap before the categories have loaded from indexing an
                // empty list.
                if (messageTypeData != null && messageTypeData.size() > 0) {
                    currentId = messageTypeData.get(0).getId();
                    currentPage = 1;
                    listBeanData.clear();
                    getData();
                }
                break;
            case R.id.systemAttentionLin:
                if (messageTypeData != null && messageTypeData.size() > 1) {
                    currentId = messageTypeData.get(1).getId();
                    currentPage = 1;
                    listBeanData.clear();
                    getData();
                }
                break;
        }
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        spaceView = view.findViewById(R.id.spaceView);
        title = view.findViewById(R.id.title);
        clearText = view.findViewById(R.id.clearText);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        permissionLin = view.findViewById(R.id.permissionLin);
        closeRel = view.findViewById(R.id.closeRel);
        businessRemindLin = view.findViewById(R.id.businessRemindLin);
        systemAttentionLin = view.findViewById(R.id.systemAttentionLin);
        recycler = view.findViewById(R.id.recycler);
        businessRemindNum = view.findViewById(R.id.businessRemindNum);
        systemAttentionNum = view.findViewById(R.id.systemAttentionNum);

        permissionLin.setOnClickListener(this);
        closeRel.setOnClickListener(this);
        businessRemindLin.setOnClickListener(this);
        systemAttentionLin.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        messageTypeListAdapter = new MessageTypeListAdapter(mActivity, listBeanData, new MessageTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An out-of-range position or any failure while navigating is printed and the tap
                // is ignored.
                try {
                    MessageTypeListBean.Data data = listBeanData.get(position);
                    int id = data.getId();
                    String type = data.getType();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("type",type );
                    NavigationUtils.navigationToMessageTypeDetailsActivity(mActivity, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recycler.setAdapter(messageTypeListAdapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer after 500 ms whether or not the request has finished.
                smartRefresh.finishLoadMore(500);
                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and refetches both the badge counts and the current category's
                // list.
                smartRefresh.finishRefresh(500);
                currentPage=1;
                listBeanData.clear();
                messageTypeListAdapter.notifyDataSetChanged();
                presenter.getParentAllMessageType();
                getData();
            }
        });
    }
}
