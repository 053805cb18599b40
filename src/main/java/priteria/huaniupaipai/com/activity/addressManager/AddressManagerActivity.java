/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete or toggle the
 * default address, or pick one address to send back to the calling screen. initData reads the
 * isClickBack flag and builds the views, and initView connects the adapter's row callbacks to
 * presenter calls. The presenter reports back through onRequestSucess, onError and onOver. An
 * address-list result replaces dataList and switches between the list and the empty view; a status
 * result with code 1003, 1004 or 1005 shows a toast and fetches the list again.
 */
package priteria.huaniupaipai.com.activity.addressManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AddressManagerListAdapter;
import priteria.huaniupaipai.com.activity.presenter.AddressManagerPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.NoDataView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class AddressManagerActivity extends BaseActivity<AddressManagerPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private NoDataView noDataView;
    private RelativeLayout NoDataViewRl;
    private RelativeLayout submitRl;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RecyclerView recyclerView;
    private LinearLayoutCompat submit;
    private AddressManagerListAdapter addressManagerListAdapter;
    private List<String> mList;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place with clear and
     * addAll followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old rows.
     */
    private List<AddressListBeanV2.Data> dataList = new ArrayList<>();
    /**
     * When true, tapping a row returns that address to the caller and closes the screen; when
     * false, a row tap does nothing.
     */
    private boolean isClickBack;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected AddressManagerPresenter createPresenter() {
        return new AddressManagerPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;
        // A caller that omits the extra gets false, which makes the screen manage-only.
        isClickBack = getIntent().getBooleanExtra("isClickBack",false);
        initView();
    }

    @Override
    public void onRequestSucess(Object o) {
        try {
            // The loading dialog is dismissed before the type checks, so it closes even when the
            // result matches neither branch.
            dismiss();
            if (o instanceof AddressListBeanV2) {
                AddressListBeanV2 addressListBean = (AddressListBeanV2) o;
                // Clearing first means an empty response leaves no stale addresses behind.
                dataList.clear();
                if (addressListBean.getData().size()>0){
                    NoDataViewRl.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    submitRl.setVisibility(View.VISIBLE);
                    dataList.addAll(addressListBean.getData());
                    addressManagerListAdapter.notifyDataSetChanged();
                }else {
                    NoDataViewRl.setVisibility(View.VISIBLE);
                    noDataView.setNoDataImage(R.mipmap.icon_no_data_address);
                    noDataView.setNoDataText("暂无收货地址，请添加地址");
                    // The empty-state button opens the same add-address screen as the submit
                    // button, using -1 as the argument, and skips rapid repeat taps.
                    noDataView.setNoDataTextBtn("添加地址", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastDoubleClick()){
                                return;
                            }
                            NavigationUtils.navigationToUpdateAddressActivity(mActivity,-1);
                        }
                    });
                    recyclerView.setVisibility(View.GONE);
                    submitRl.setVisibility(View.GONE);
                }
            }else if (o instanceof BaseStringBean){
                BaseStringBean baseStringBean = (BaseStringBean) o;
                // Each code stands for one finished operation (delete, set default, cancel
                // default), and each one reloads the list so the default marker and rows match the
                // server; any other code is ignored.
                if (baseStringBean.getCode() == 1003){
                    DialogInstance.showToastDialog(mActivity,"删除成功",1);
                    presenter.getAddressList();
                }else if (baseStringBean.getCode() == 1004){
                    DialogInstance.showToastDialog(mActivity,"设置默认地址成功",1);
                    presenter.getAddressList();
                }else if (baseStringBean.getCode() == 1005){
                    DialogInstance.showToastDialog(mActivity,"取消默认地址",1);
                    presenter.getAddressList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Both failure and completion only close the loading dialog; the list and its visibility
        // stay as they were.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        noDataView = findViewById(R.id.NoDataView);
        NoDataViewRl = findViewById(R.id.NoDataViewRl);
        submitRl = findViewById(R.id.submitRl);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        recyclerView = findViewById(R.id.recyclerView);
        submit = findViewById(R.id.submit);
        //公共头部
        commonTitle.setText("我的收货地址");
        // Vertical, non-reversed list of address rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
        addressManagerListAdapter = new AddressManagerListAdapter(mActivity, dataList, new AddressManagerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isClickBack){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("name",dataList.get(position).getReceiverName());
                    bundle.putString("phoneNumber",dataList.get(position).getPhone());
                    // The full address is the four parts joined with no separator, so province
                    // "A", city "B", region "C" and detail "D" give "ABCD". The separate parts are
                    // also passed so the caller can rebuild it.
                    bundle.putString("allDetailAddress",dataList.get(position).getProvince()+dataList.get(position).getCity()
                            + dataList.get(position).getRegion()+ dataList.get(position).getDetailedAddress());
                    bundle.putString("province",dataList.get(position).getProvince());
                    bundle.putString("city",dataList.get(position).getCity());
                    bundle.putString("region",dataList.get(position).getRegion());
                    bundle.putString("detailAddress",dataList.get(position).getDetailedAddress());
                    bundle.putInt("isDefault",dataList.get(position).getDefaultAddress());
                    bundle.putInt("id",dataList.get(position).getId());
                    intent.putExtras(bundle);
                    // The result code is EventBusConstant.INTENT_ADDRESS_MANAGER rather than
                    // RESULT_OK, so the caller must compare against that constant.
                    setResult(EventBusConstant.INTENT_ADDRESS_MANAGER,intent);
                    finishActivity();
                }
            }

            @Override
            public void onItemEditClick(int position) {
                //编辑地址
                NavigationUtils.navigationToUpdateAddressActivity(mActivity,dataList.get(position));
            }

            @Override
            public void onItemDeleteClick(int position) {
                //删除地址
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要删除吗?", "取消", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedRight() {
                        // The loading dialog stays up until the presenter answers; a 1003 reply
                        // then reloads the list.
                        showLoading();
                        presenter.deleteAddress(dataList.get(position).getId());
                    }

                    @Override
                    public void ClickedLeft() {

                    }

                    @Override
                    public void onShowChange(boolean show) {

                    }
                });
            }

            @Override
            public void onItemSetDefault(int position) {
                //设置默认地址
                if (dataList.get(position).getDefaultAddress() == 2){
                    presenter.defaultAddress(dataList.get(position).getId(),"1");
                }else {
                    presenter.defaultAddress(dataList.get(position).getId(),"2");
                }
            }
        });
        // The click listener is set only after the adapter exists, so row callbacks can use
        // dataList and presenter.
        recyclerView.setAdapter(addressManagerListAdapter);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The list is fetched only for a logged-in user; otherwise the views keep their layout
        // defaults and no request is made.
        if (Utils.isLogin(mActivity)){
            showLoading();
            presenter.getAddressList();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                NavigationUtils.navigationToUpdateAddressActivity(mActivity,-1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when request 1010 returns RESULT_OK (-1), so addresses added or edited on
        // another screen appear here.
        if (requestCode == 1010 && resultCode == -1){
            showLoading();
            presenter.getAddressList();
        }
    }

    @Override
    protected String setTitle() {
        // Returns null because the title text is set directly on commonTitle in initView.
        return null;
    }

}
