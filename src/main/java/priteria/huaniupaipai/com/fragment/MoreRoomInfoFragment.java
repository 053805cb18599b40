/*
 * Shows a paged list of room entries for one product and lets the user dismiss it. newInstance
 * stores productId and shopType in the arguments, and initEvent reads them into fields and keeps
 * the bundle. initData builds the list and asks the presenter for page 1 of 10 rooms.
 * ProductRoomInfoBeanV3 responses fill productRoomInfoBeanData, the list the adapter renders.
 * Scrolling to the end requests the next page, and onError steps back. Clicks on the close button
 * or the blank area post a close message on EventBus.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV5;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV3;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class MoreRoomInfoFragment extends LazyLoadFragment<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {


    private int productId;
    private Bundle bundle;
    private RecyclerView currentRecycler;
    private LinearLayoutCompat close;

    private Activity mActivity;
    private IsCounterOfferAdapterV5 isCounterOfferAdapter;
    List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    List<ProductRoomInfoBeanV3.Data> productRoomInfoBeanData = new ArrayList<>();
    private int page;
    private int shopType;

    @Override
    public void requestData() {

    }

    /**
     * Both values are read back in initEvent, and the whole bundle is also passed to the adapter.
     */
    public static MoreRoomInfoFragment newInstance(int productId, int shopType) {
        MoreRoomInfoFragment fragment = new MoreRoomInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("shopType", shopType);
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
        // Kept as a field because initView hands this bundle to IsCounterOfferAdapterV5.
        bundle = getArguments();
        productId = bundle.getInt("productId");
        shopType = bundle.getInt("shopType");
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_more_room;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
        page = 1;
        presenter.getProductRoomInfo(productId, page, 10);
    }

    @Override
    public void onRequestSucess(Object response) {
        // ProductRoomInfoBean responses are accepted but change nothing; only the V3 form updates
        // the list.
        if (response instanceof ProductRoomInfoBean) {

        } else if (response instanceof ProductRoomInfoBeanV3) {
            ProductRoomInfoBeanV3 productRoomInfoBeanV3 = (ProductRoomInfoBeanV3) response;
            // Page 1 replaces the list, so reloading the first page does not duplicate rows, and
            // later pages append.
            if (page == 1) {
                productRoomInfoBeanData.clear();
            }
            if (productRoomInfoBeanV3.getData() != null) {
                productRoomInfoBeanData.addAll(productRoomInfoBeanV3.getData());
            }
            // Notifies even when the data is null, which is harmless because the list is left as
            // it was.
            isCounterOfferAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Steps the failed page back so that the next scroll to the end asks for it again; page
        // never drops below 1.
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
     * 初始化View
     */
    private void initView() {
        currentRecycler = mainView.findViewById(R.id.currentRecycler);
        close = mainView.findViewById(R.id.close);
        View spaceView = mainView.findViewById(R.id.spaceView);
        spaceView.setOnClickListener(this);
        close.setOnClickListener(this);
        currentRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // productRoomInfoBeanData is shared with the adapter by reference, so onRequestSucess only
        // needs to notify it.
        isCounterOfferAdapter = new IsCounterOfferAdapterV5(mActivity, productRoomInfoBeanData, bundle,false);
        currentRecycler.setAdapter(isCounterOfferAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    // Same end-of-list trigger as the record list; with 10 rooms loaded, reaching
                    // position 9 while idle requests page 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (itemCount - 1)) {
                        // Skips the empty case, where both positions equal -1.
                        if (childCount > 0) {
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                            // Raised before the request so that onError can roll it back.
                            page++;
                            presenter.getProductRoomInfo(productId, page, 10);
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

    /**
     * Handles both spaceView and close without checking which view was clicked; each click posts
     * CLOSE_ROOM_DIALOG.
     */
    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.what = EventBusConstant.CLOSE_ROOM_DIALOG;
        EventBus.getDefault().post(message);
    }
}
