/*
 * Shows a paged list of help records for one room and lets the user dismiss it. newInstance stores
 * the room id, a count, maxNumber and a money flag in the arguments, and initEvent reads them back
 * into fields. initData builds the list and asks the presenter for page 1 of 10 rows. Each
 * successful RoomInfoDetailsRecordBean response is appended to recordsList, the list the adapter
 * renders. Scrolling to the end requests the next page, and onError undoes that page step. Tapping
 * the blank area posts a close message on EventBus, and tapping a row opens the red envelope
 * screen.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.RoomInfoDetailsRecordBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class MoreRecordInfoFragment extends LazyLoadFragment<FlashShotDetailsPresenter> implements CallBackListener<Object> {


    private int productId;
    private Bundle bundle;
    private RecyclerView currentRecycler;
    private Activity mActivity;
    private CounterOffRecordListAdapter counterOffRecordListAdapter;
    List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private int page;
    private int roomId;

    @Override
    public void requestData() {

    }

    /**
     * The keys written here must match those read in initEvent; a missing key reads back as 0 or
     * false.
     */
    public static MoreRecordInfoFragment newInstance(int roomId, int countStr, int maxNumber, boolean showMoney) {
        MoreRecordInfoFragment fragment = new MoreRecordInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putInt("countStr", countStr);
        bundle.putInt("maxNumber", maxNumber);
        bundle.putBoolean("showMoney", showMoney);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected void initEvent() {
        // Relies on the fragment being built through newInstance; without arguments the bundle is
        // null and the reads below fail.
        bundle = getArguments();
        roomId = bundle.getInt("roomId");
        countStr = bundle.getInt("countStr");
        maxNumber = bundle.getInt("maxNumber");
        showMoney = bundle.getBoolean("showMoney");
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_more_record;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
        // Paging restarts at 1 here, and the scroll listener counts up from this value.
        page = 1;
        presenter.getRoomUserByRoomId(roomId, page, 10);
    }

    @Override
    public void onRequestSucess(Object response) {
        // The presenter can return other response types; only record beans are handled, and a null
        // or empty page leaves the list and adapter unchanged.
        if (response instanceof RoomInfoDetailsRecordBean) {
            RoomInfoDetailsRecordBean roomInfoDetailsRecordBean = (RoomInfoDetailsRecordBean) response;
            if (roomInfoDetailsRecordBean.getData() != null && roomInfoDetailsRecordBean.getData().size() > 0) {
                // recordsList is the same instance given to the adapter, so appending and
                // notifying is enough to show the new rows.
                recordsList.addAll(roomInfoDetailsRecordBean.getData());
                counterOffRecordListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed next page is requested again on the next scroll to the end.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created in initView, so it stays null until initData has run, and onRequestSucess depends on
     * that.
     */
    private List<SocketRoomDetailsBean.Records> recordsList;
    private TextView count;
    private int countStr;
    private int maxNumber;
    private boolean showMoney;

    /**
     * 初始化View
     */
    private void initView() {
        TextView title = mainView.findViewById(R.id.title);
        View spaceView = mainView.findViewById(R.id.spaceView);
        count = mainView.findViewById(R.id.count);
        currentRecycler = mainView.findViewById(R.id.currentRecycler);
        title.setText("助力TA的人");
        count.setVisibility(View.VISIBLE);
        recordsList = new ArrayList<>();
        currentRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Shows the count passed in, not the number of loaded rows; for example countStr 25
        // displays "25条".
        count.setText(countStr + "条");
        counterOffRecordListAdapter = new CounterOffRecordListAdapter(mActivity, recordsList, false, new CounterOffRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomId, String price) {
                // The tapped row's roomId and price are sent together with this fragment's
                // maxNumber.
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", roomId);
                bundle.putString("price", price);
                bundle.putInt("maxNumber", maxNumber);
                NavigationUtils.navigationToRedEnvelopeActivity(mActivity, bundle);
            }
        });
        currentRecycler.setAdapter(counterOffRecordListAdapter);
        counterOffRecordListAdapter.setShowMoney(showMoney);
        spaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment does not close itself; it posts a Message whose what is
                // CLOSE_RECORD_DIALOG on the default EventBus.
                Message message = new Message();
                message.what = EventBusConstant.CLOSE_RECORD_DIALOG;
                EventBus.getDefault().post(message);
            }
        });
        // The paging listener is added only on API 23 and above; on older versions only the first
        // page loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    // Fires when scrolling stops with the last row visible; with 10 rows loaded,
                    // itemCount is 10 and position 9 triggers page 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (itemCount - 1)) {
                        // With an empty list, itemCount - 1 and findLastVisibleItemPosition are
                        // both -1 and would match, so the child check stops a request there.
                        if (childCount > 0) {
                            // When Utils.isFastDoubleClick returns true, the event is dropped and
                            // page is left unchanged.
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                            // page is raised before the request so that onError can step it back
                            // if this page fails.
                            page++;
                            presenter.getRoomUserByRoomId(roomId, page, 10);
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
