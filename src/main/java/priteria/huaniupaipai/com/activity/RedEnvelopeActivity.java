/*
 * Shows who received reward money in a room, with a header holding an avatar, an amount and a
 * count of the rewards left. initData reads roomId and maxNumber from the extras, requests page 1
 * of room users at 10 per page, and asks for the room user info. onRequestSucess handles each
 * response by its type: record pages are appended to recordsList and update the remaining count,
 * MyCounterRecord fills the amount and avatar or falls back to getMemberInfo, and PersonInfoBean
 * fills the avatar. On API 23 and above, scrolling to rest on the last row requests the next page.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.RedEnvelopeAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.MyCounterRecord;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.RoomInfoDetailsRecordBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * 闪拍奖励金领取列表
 */
public class RedEnvelopeActivity extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RecyclerView recycler;
    private RedEnvelopeAdapter redEnvelopeAdapter;
    /**
     * The adapter is built on this same list; pages are only ever appended to it.
     */
    List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    private TextView totalAmountStr;
    private int roomId;
    /**
     * Total number of rewards, from the extras; the count left is this minus the total from the
     * latest record response.
     */
    private int maxNumber;
    /**
     * Next page to request; starts at 1 and only grows.
     */
    private int page;
    private TextView money;
    private AppCompatImageView cover;
    private LinearLayout commonBack;


    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(mActivity);
        initView();
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so roomId and maxNumber must be present in the
        // intent.
        roomId = extras.getInt("roomId");
        maxNumber = extras.getInt("maxNumber");
        page = 1;
        getData();
        presenter.getRoomUserInfoByRoomId(roomId);
    }

    private void getData() {
        // Used for both the first load and every scroll-triggered load, always 10 rows per page.
        presenter.getRoomUserByRoomId(roomId, page, 10);
    }

    @Override
    public void onClick(View v) {
        finishActivity();
    }

    @Override
    public void onRequestSucess(Object o) {
        if (o instanceof RoomInfoDetailsRecordBean) {
            RoomInfoDetailsRecordBean bean = (RoomInfoDetailsRecordBean) o;
            if (bean.getData() != null) {
                recordsList.addAll(bean.getData());
            }
            // Called even when data is null; the remaining-count text below is still updated.
            redEnvelopeAdapter.notifyDataSetChanged();
            // For example, maxNumber 20 and a total of 7 shows 13 left.
            totalAmountStr.setText("共" + maxNumber + "个奖励金，剩余" + (maxNumber - bean.getTotal()) + "个未抢");
        } else if (o instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) o;
            if (bean.getData() != null) {
                GlideUtil.loadCircleImage(mContext, bean.getData().getIcon(), R.drawable.icon_default_head_circle, cover);
            }
        } else if (o instanceof MyCounterRecord) {
            MyCounterRecord myCounterRecord = (MyCounterRecord) o;
            if (myCounterRecord.getData() != null) {
                // Adding "" turns the amount into text, whatever its numeric type.
                money.setText(myCounterRecord.getData().getAmount() + "");
                GlideUtil.loadCircleImage(mContext, myCounterRecord.getData().getIcon(), R.drawable.icon_default_head_circle, cover);
            } else {
                presenter.getMemberInfo();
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
        cover = (AppCompatImageView) findViewById(R.id.cover);
        commonBack = (LinearLayout) findViewById(R.id.commonBack);
        money = (TextView) findViewById(R.id.money);
        totalAmountStr = (TextView) findViewById(R.id.totalAmountStr);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        commonBack.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        redEnvelopeAdapter = new RedEnvelopeAdapter(mActivity, recordsList);
        recycler.setAdapter(redEnvelopeAdapter);

        // Scroll paging is set up only on API 23 and above; below that only the first page is
        // loaded.
        if (Build.VERSION.SDK_INT >= 23) {
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int adapterlastPosition = recyclerView.getAdapter().getItemCount() - 1;
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    // load the next page once scrolling stops at the last item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Fires when scrolling stops with the last adapter row visible. childCount
                        // > 0 keeps an empty list from matching, since there the item count minus
                        // 1 and the no-position value of findLastVisibleItemPosition are both -1.
                        if (lastVisibleItem == adapterlastPosition && childCount > 0) {
                            // When Utils.isFastDoubleClick(200) reports true, the trigger is
                            // dropped and the page is not advanced.
                            if (Utils.isFastDoubleClick(200)) {
                                return;
                            }
                            // Raised before the request so that getData asks for the following
                            // page.
                            page++;
                            getData();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }


}
