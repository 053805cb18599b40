/*
 * Shows the message centre: two category headers with unread badges and a paged list of messages
 * for the selected category. onResume reloads the categories and restarts paging at page 1.
 * getData sends a page request only once messageTypeBean is non-null, so no list request goes out
 * before the categories have loaded at least once. The first category response selects the second
 * category and loads its list. Pull-to-refresh resets to page 1, load-more increments currentPage,
 * and each MessageTypeListBean response is appended to listBeanData, which the adapter displays.
 */
package priteria.huaniupaipai.com.activity;

import android.app.Activity;
import android.content.Intent;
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
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class MessageActivity extends BaseActivity<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatTextView title;
    private AppCompatTextView clearText;
    private SmartRefreshLayout smartRefresh;
    private LinearLayoutCompat permissionLin;
    private RelativeLayout closeRel;
    private LinearLayoutCompat businessRemindLin;
    private LinearLayoutCompat systemAttentionLin;
    private TextView businessRemindNum;
    private TextView systemAttentionNum;
    private RecyclerView recycler;
    private View spaceView;
    private RelativeLayout titleBar;

    private Activity mActivity;
    boolean isPause;
    private MessageTypeListAdapter messageTypeListAdapter;
    /**
     * Last category response; non-null from then on, which is what lets getData send list
     * requests.
     */
    private MessageTypeBean messageTypeBean;
    private List<MessageAllBean.Data> listMessage = new ArrayList<>();
    /**
     * Categories from the latest response: index 0 drives the business-remind badge and tap, index
     * 1 the system-attention badge and tap.
     */
    private List<MessageTypeBean.Data> messageTypeData = new ArrayList<>();

    /**
     * Category whose messages are listed; -1 until one is chosen, and it stays -1 if the category
     * response has fewer than two entries and no header has been tapped.
     */
    private int currentId = -1;
    /**
     * Page number starting at 1; every category switch, resume and refresh sets it back to 1.
     */
    private int currentPage = 1;

    /**
     * List the adapter displays; pages are appended here, so it is cleared whenever paging
     * restarts.
     */
    private List<MessageTypeListBean.Data> listBeanData = new ArrayList<>();


    /**
     * Makes the automatic selection of the second category happen only on the first category
     * response of this activity instance.
     */
    boolean isFirst = true;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initData() {

        // Set before initView, which uses it as context for the layout manager and adapter.
        mActivity = this;

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Categories are requested before getData, but on the first resume messageTypeBean is
        // still null, so getData only refreshes the empty list and the category response starts
        // the first page load.
        presenter.getParentAllMessageType();
        currentPage = 1;
        // Cleared before getData so page 1 replaces the old items instead of being appended to
        // them.
        listBeanData.clear();
        getData();

        // Permission banner is shown again on each resume while the permission check still fails.
        if (!Utils.isPermissionOpen(mActivity)){
            permissionLin.setVisibility(View.VISIBLE);
        }else{
            permissionLin.setVisibility(View.GONE);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    private void getData(){
        // Notified before the guard, so a just-cleared list is shown as empty even when no request
        // is sent.
        messageTypeListAdapter.notifyDataSetChanged();
        if (messageTypeBean!=null) {
            showLoading();
            //getAllMessage
            presenter.getAllMessage(currentId,currentPage);
        }
    }

    @Override
    public void onRequestSucess(Object object) {
        dismiss();
        if (object instanceof MessageTypeBean){
            messageTypeBean = (MessageTypeBean) object;
            if (messageTypeBean.getData()!=null) {
                messageTypeData.clear();
                messageTypeData.addAll(messageTypeBean.getData());

                if (messageTypeData.size()>0) {
                    if (messageTypeData.get(0).getNum()>0){
                        businessRemindNum.setVisibility(View.VISIBLE);
                        // Counts above 99 are shown as "99", e.g. 150 shows "99" and 7 shows "7".
                        businessRemindNum.setText(messageTypeData.get(0).getNum()>99?"99":""+messageTypeData.get(0).getNum());
                    }else{
                        businessRemindNum.setVisibility(View.GONE);
                    }
                }

                if (messageTypeData.size()>1){
                    if (messageTypeData.get(1).getNum()>0){
                        systemAttentionNum.setVisibility(View.VISIBLE);
                        systemAttentionNum.setText(messageTypeData.get(1).getNum()>99?"99":""+messageTypeData.get(1).getNum());
                    }else{
                        systemAttentionNum.setVisibility(View.GONE);
                    }

                    // Selects the second category once and starts its list from page 1; later
                    // category responses only update the badges.
                    if (isFirst){
                        isFirst = false;
                        currentId = messageTypeData.get(1).getId();
                        currentPage = 1;
                        listBeanData.clear();
                        getData();
                    }
                }
            }
        } else if (object instanceof MessageTypeListBean){
            MessageTypeListBean messageTypeListBean = (MessageTypeListBean) object;
            // Appended, not replaced: the callers that restart paging clear the list before
            // requesting, and load-more relies on this append.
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
    public void onClick(View v) {

        // When Utils.isFastDoubleClick reports true the tap is dropped.
        if (Utils.isFastDoubleClick()){
            return;
        }

        switch (v.getId()){


            case R.id.closeRel:
                // Hides the banner only until the next onResume, which checks the permission
                // again.
                permissionLin.setVisibility(View.GONE);
                break;
            case R.id.businessRemindLin:

                // Size checks keep the taps from reading a category index the last response did
                // not contain.
                if (messageTypeData!=null && messageTypeData.size()>0) {
                    currentId = messageTypeData.get(0).getId();
                    currentPage = 1;
                    listBeanData.clear();
                    getData();
                }
                break;
            case R.id.systemAttentionLin:
                if (messageTypeData!=null && messageTypeData.size()>1) {
                    currentId = messageTypeData.get(1).getId();
                    currentPage = 1;
                    listBeanData.clear();
                    getData();
                }
                break;
        }
    }

    private void initView(){
        titleBar = findViewById(R.id.titleBar);

        spaceView = findViewById(R.id.spaceView);
        title = findViewById(R.id.title);
        clearText = findViewById(R.id.clearText);
        smartRefresh = findViewById(R.id.smartRefresh);
        permissionLin = findViewById(R.id.permissionLin);
        closeRel = findViewById(R.id.closeRel);
        businessRemindLin = findViewById(R.id.businessRemindLin);
        systemAttentionLin = findViewById(R.id.systemAttentionLin);
        recycler = findViewById(R.id.recycler);
        businessRemindNum = findViewById(R.id.businessRemindNum);
        systemAttentionNum = findViewById(R.id.systemAttentionNum);

        // permissionLin is registered too but has no case in onClick, so tapping it passes the
        // double-click check and does nothing else.
        permissionLin.setOnClickListener(this);
        closeRel.setOnClickListener(this);
        businessRemindLin.setOnClickListener(this);
        systemAttentionLin.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        messageTypeListAdapter = new MessageTypeListAdapter(mActivity, listBeanData, new MessageTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the tapped row from listBeanData; any exception, such as a stale position,
                // is printed and no navigation happens.
                try {
                    MessageTypeListBean.Data data = listBeanData.get(position);
                    int id = data.getId();
                    String type = data.getType();
                    Bundle bundle = new Bundle();
                    // The detail screen receives the message id and type under the keys "id" and
                    // "type".
                    bundle.putInt("id",id);
                    bundle.putString("type",type);
                    NavigationUtils.navigationToMessageTypeDetailsActivity(mActivity,bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recycler.setAdapter(messageTypeListAdapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the load-more animation after 500 ms, whether or not the response has
                // arrived.
                smartRefresh.finishLoadMore(500);

                // Next page is requested and appended, e.g. after page 1 the first load-more asks
                // for page 2.
                currentPage++;
                getData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and also reloads the categories so the badge counts
                // update.
                smartRefresh.finishRefresh(500);
                currentPage = 1;
                listBeanData.clear();
                presenter.getParentAllMessageType();
                getData();
            }
        });

    }

}
