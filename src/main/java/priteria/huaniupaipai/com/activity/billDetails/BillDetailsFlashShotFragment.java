/*
 * Shows the details of one flash-shot bill. initData binds the views, attaches an adapter to
 * auctionUserList, reads "id" from the host activity's Intent, and asks the presenter for page 1
 * of the price records and for the order. Each result comes back through onRequestSucess, which
 * branches on the bean type. Order data fills the header texts, price records are appended to the
 * shared list, and person info is stored for navigationToChat. The "view more" click expands the
 * adapter and requests the next page, which is appended to the records already held.
 */
package priteria.huaniupaipai.com.activity.billDetails;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.moor.imkf.requesturl.RequestUrl;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BillDetailsFlashShotAdapter;
import priteria.huaniupaipai.com.activity.presenter.BillDetailsPresenter;
import priteria.huaniupaipai.com.fragment.LazyLoadFragment;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.bean.MyOrderByRoomIdBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class BillDetailsFlashShotFragment extends LazyLoadFragment<BillDetailsPresenter> implements
        View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;


    private TextView rewardType;
    private TextView addMoney;
    private TextView balance;
    private TextView bond;
    private TextView orderNoTime;
    private LinearLayoutCompat auctionGoodsDetails;
    private TextView goodsName;
    private TextView auctionId;
    private TextView payType;

    private TextView auctionCountAndPrice;
    private RecyclerView recyclerView;
    private TextView viewRecycleAll;
    private TextView submit;

    private int orderId;
    private OrderInfoBeanV2.Data orderInfoBeanDataV2;
    private OrderInfoBeanV2.Data.Order orderV2;


    @Override
    protected BillDetailsPresenter createPresenter() {
        return new BillDetailsPresenter(this);
    }


    @Override
    protected void initData() {
        // mActivity must be set before initDataToView, which passes it to the layout manager and
        // the adapter.
        mActivity = (AppCompatActivity) getActivity();

        initView(mainView);
        // This must follow initView, since it writes to the bound views. It also creates the
        // adapter that onRequestSucess later notifies, so it has to run before any price record
        // result is handled.
        initDataToView();
        // Bundle.getInt yields 0 when "id" is absent, so both requests would then be sent with 0.
        orderId = mActivity.getIntent().getExtras().getInt("id");
        presenter.getAddPriceRecord(orderId, currentPage);
        presenter.getMyOrderByRoomId(orderId);
    }

    /**
     * Page number passed to getAddPriceRecord. It starts at 1 and rises by one on each "view more"
     * click.
     */
    int currentPage = 1;

    /**
     * 回调接口返回的数据
     *
     * @param home 返回的数据结构
     */
    @Override
    public void onRequestSucess(Object home) {
        // The result arrives as Object and is dispatched by instanceof. A bean of any other type
        // is ignored.
        if (home instanceof PersonInfoBean) {
            PersonInfoBean personInfoBean = (PersonInfoBean) home;
            if (personInfoBean.getData() != null) {
                // Only stored here, without starting the chat; navigationToChat reads it on its
                // next call.
                memberUserBeanData = personInfoBean.getData();
            }
        } else if (home instanceof MyOrderByRoomIdBean) {
            MyOrderByRoomIdBean myOrderByRoomIdBean = (MyOrderByRoomIdBean) home;
            if (myOrderByRoomIdBean.getData() != null) {
                myOrderByRoomIdBeanData = myOrderByRoomIdBean.getData();

                // Only the create time and goods name come from the response. The other texts in
                // this branch are written as fixed strings.
                orderNoTime.setText("拍卖订单时间:" + myOrderByRoomIdBeanData.getCreateTime());
                goodsName.setText(myOrderByRoomIdBeanData.getGoodsName());
                addMoney.setText("+200");
                balance.setText("余额：887,080.24元");
                bond.setText("保证金：169.00元 释放至保证金余额");
                payType.setText("出价支付方式：  账户余额支付");
            }


        } else if (home instanceof AddPriceRecordBean) {
            //获取到竞拍对象
            AddPriceRecordBean addPriceRecordBean = (AddPriceRecordBean) home;
            if (addPriceRecordBean.getData() != null) {
                AddPriceRecordBean.Data data = addPriceRecordBean.getData();
                //判断该页有没数据，有则添加到集合中
                if (data.getRecords() != null && data.getRecords().size() > 0) {
                    // Records are appended and never cleared, so each page extends the previous
                    // ones. A page with null or empty records leaves both the list and the adapter
                    // unchanged.
                    auctionUserList.addAll(data.getRecords());
                    //刷新适配器
                    billDetailsFlashShotAdapter.notifyDataSetChanged();
                }
                //设定房间号
                if (auctionUserList.size() > 0) {
                    // The room number is read from the first record held, which is the first
                    // record of the earliest non-empty page.
                    auctionId.setText("房间号:" + auctionUserList.get(0).getRoomId());
                }
                //设置竞价信息
                auctionCountAndPrice.setText("共计出价" + addPriceRecordBean.getData().getTotal() + "次");
                // Compares the number of loaded records, not the total. With 10 held the link
                // stays INVISIBLE and keeps its layout space; with 11 it becomes visible.
                if (auctionUserList.size() > 10) {
                    viewRecycleAll.setVisibility(View.VISIBLE);
                    viewRecycleAll.setText("查看更多加价记录");
                } else {
                    viewRecycleAll.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // The error is only printed. The views keep whatever they already show, and currentPage is
        // not rolled back.
        e.printStackTrace();
    }

    @Override
    public void onOver() {

    }


    @Override
    public void requestData() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_bill_details_flash_shot;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    private void initView(View mainView) {
        rewardType = (TextView) mainView.findViewById(R.id.rewardType);
        addMoney = (TextView) mainView.findViewById(R.id.addMoney);
        balance = (TextView) mainView.findViewById(R.id.balance);
        bond = (TextView) mainView.findViewById(R.id.bond);
        payType = (TextView) mainView.findViewById(R.id.payType);
        orderNoTime = (TextView) mainView.findViewById(R.id.orderNoTime);
        auctionGoodsDetails = (LinearLayoutCompat) mainView.findViewById(R.id.auctionGoodsDetails);
        goodsName = (TextView) mainView.findViewById(R.id.goodsName);
        auctionId = (TextView) mainView.findViewById(R.id.auctionId);
        auctionCountAndPrice = (TextView) mainView.findViewById(R.id.auctionCountAndPrice);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        viewRecycleAll = (TextView) mainView.findViewById(R.id.viewRecycleAll);
        submit = (TextView) mainView.findViewById(R.id.submit);
        auctionGoodsDetails.setOnClickListener(this);
        submit.setOnClickListener(this);
        viewRecycleAll.setOnClickListener(this);
    }


    private void initDataToView() {

        rewardType.setText("闪拍收益");

        // Turned off so the RecyclerView does not run its own nested scrolling inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        // The adapter is given the same list object as auctionUserList, so new records appear
        // through addAll followed by notifyDataSetChanged. Item clicks do nothing.
        billDetailsFlashShotAdapter = new BillDetailsFlashShotAdapter(mActivity, auctionUserList, new BillDetailsFlashShotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(billDetailsFlashShotAdapter);

    }

    private MyOrderByRoomIdBean.Data myOrderByRoomIdBeanData;


    /**
     * Grows by one page per successful price record result; it is shared with the adapter.
     */
    List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();

    private BillDetailsFlashShotAdapter billDetailsFlashShotAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auctionGoodsDetails:
                // Does nothing until the order result has arrived, because the goods id comes from
                // it.
                if (myOrderByRoomIdBeanData == null) {
                    return;
                }
                //进入拍卖商品详情
                Bundle bundle = new Bundle();
                // Passes the order's goods id as "productId", together with shopType 2, to the
                // flash-shot details screen.
                bundle.putInt("productId", myOrderByRoomIdBeanData.getGoodsId());
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;
            case R.id.submit:
                //进入客服
                NavigationUtils.navigationToService(mActivity);
                break;
            case R.id.viewRecycleAll:
                // The adapter is switched to show everything before the next page is requested.
                // currentPage is raised even if that request later fails, so the next click asks
                // for the page after it.
                billDetailsFlashShotAdapter.showAll(true);
                currentPage++;
                presenter.getAddPriceRecord(orderId, currentPage);
                break;

            default:
                break;
        }
    }

    private PersonInfoBean.Data memberUserBeanData;
    private KfStartHelper helper;

    /**
     * With person data present, this builds the chat helper if needed, checks the storage write
     * permission and starts the chat with an id built from the invite code plus the username.
     * Without that data it only requests personal info, so the caller has to invoke it again once
     * the PersonInfoBean has been stored.
     */
    public void navigationToChat() {
        if (memberUserBeanData != null) {
            // The helper is created once and then reused, and setRequestBasic runs only on that
            // first creation.
            if (helper == null) {
                helper = new KfStartHelper(mActivity);
                RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            }
            PermissionXUtil.checkPermission(mActivity, new OnRequestCallback() {
                @Override
                public void requestSuccess() {
                    // The chat starts only inside the permission callback's requestSuccess.
                    helper.initSdkChat("KF_ACCESS_ID_PLACEHOLDER", "huaNiuPaiPai_key_" + memberUserBeanData.getInviteCode()
                            , memberUserBeanData.getUsername());
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            presenter.getPersonalIndex();
        }
    }
}
