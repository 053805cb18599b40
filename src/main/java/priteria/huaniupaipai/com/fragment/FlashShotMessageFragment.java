/*
 * Shows a list of messages fetched with MessagePresenter.getMessageByTypeId(3) in a RecyclerView
 * whose adapter reads from the ObservableArrayList mList. initData builds the views and sends the
 * first request, and onRequestSucess appends the results to mList. The list's change callback
 * turns each insert, remove, move or change into the matching adapter notification, so the data
 * paths never notify the adapter directly. Pull-to-refresh clears mList and fetches again,
 * load-more is disabled, tapping a row opens the flash-shot detail screen, and the back button
 * finishes the host activity.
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
import priteria.huaniupaipai.com.fragment.adapter.FlashShotMessageAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class FlashShotMessageFragment extends LazyLoadFragment<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {


    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;

    private TextView noDataText;
    private TextView commonRightTitle;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private AppCompatActivity mActivity;
    private FlashShotMessageAdapter teamMessageAdapter;
    /**
     * The adapter's data source is created in initView, so onError and onRequestSucess depend on
     * initView having run.
     */
    private ObservableList<MessageByTypeIdBean.Data> mList;

    private List<MessageByTypeIdBean.Data> listData = new ArrayList<>();

    /**
     * This lazy-load hook only logs; the first fetch happens in initData.
     */
    @Override
    public void requestData() {
        LogUtils.d("test", "FlashShotMessageFragment requestData");

    }

    public static FlashShotMessageFragment newInstance() {
        FlashShotMessageFragment messageFragment = new FlashShotMessageFragment();
        Bundle args = new Bundle();
        messageFragment.setArguments(args);
        return messageFragment;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mActivity = (AppCompatActivity) getActivity();
        initView();
        getData();
    }

    private void getData() {
        // Type id 3 is fixed; each call appends its results, so a caller that wants a fresh list
        // must clear mList first.
        presenter.getMessageByTypeId(3);
    }

    @Override
    public void onError(Throwable e) {
        // On failure the empty text appears only when no rows are shown; an error after a
        // successful load keeps the old rows.
        if (mList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        if (o instanceof MessageByTypeIdBean) {
            MessageByTypeIdBean bean = (MessageByTypeIdBean) o;
            if (bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    // addAll on the observable list fires onItemRangeInserted; for example, 5 rows
                    // added to 3 existing ones notify positions 3 to 7.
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
    public void onOver() {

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
                // Load-more is switched off below, so this only closes the footer after 500 ms.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(500) ends the spinner after 500 ms whatever the response; clear
                // fires onItemRangeRemoved before the new request is sent.
                refreshLayout.finishRefresh(500);
                mList.clear();
                getData();
            }
        });
        smartRefresh.setEnableLoadMore(false);

        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        commonTitle.setText("闪拍通知");
        commonRightTitle.setText("清除未读");
        // The right-hand title is hidden, and onClick has no branch for it.
        commonRightTitle.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        recyclerView.setLayoutManager(layoutManager);
        // mList is created before the adapter, but the callback reads teamMessageAdapter only when
        // the list changes, and that happens after the adapter is assigned below.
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

                // RecyclerView's notifyItemMoved moves a single item, so a move of several items
                // falls back to a full rebind.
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
        teamMessageAdapter = new FlashShotMessageAdapter(mActivity, mList, new FlashShotMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                Bundle bundle = new Bundle();
                // Only the productId from the row's flash data and a fixed shopType of 2 are sent;
                // no auctionId is included.
                bundle.putInt("productId", mList.get(positon).getFlashVo().getProductId());
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);

            }
        });
        recyclerView.setAdapter(teamMessageAdapter);
        // The empty text starts hidden until the first response or error decides whether to show
        // it.
        noDataText.setVisibility(View.GONE);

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
