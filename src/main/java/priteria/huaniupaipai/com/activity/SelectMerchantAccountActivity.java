/*
 * Shows the merchant's e-shops and stores in one selectable list and returns the chosen account to
 * the caller. initData reads the preselected id from the intent, builds the list, then asks the
 * presenter for the accounts; onRequestSucess fills the list and highlights the entry whose id
 * matches. merchantId and merchantType hold the current choice, set either by that match or by
 * tapping a row, and submit sends them back through setResult before finishing. A merchantId of 0
 * counts as nothing chosen.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.WindowAccountListAdapter;
import priteria.huaniupaipai.com.activity.presenter.WindowManagementPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MerchantAccountListBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 选择商家账户
 */

public class SelectMerchantAccountActivity extends BaseActivity<WindowManagementPresenter> implements View.OnClickListener, CallBackListener<Object> {


    private AppCompatActivity mActivity;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private RecyclerView recycler;
    private WindowAccountListAdapter accountListAdapter;
    private List<MerchantAccountListBean.Data.EshopList> accountList = new ArrayList<>();

    /**
     * Id the caller passes under "selectMerchantId". It is used only to preselect a row once the
     * list arrives.
     */
    private int selectMerchantId;

    private TextView submit;

    /**
     * Current choice. Both stay 0 until a row matches selectMerchantId or is tapped.
     */
    private int merchantId;
    private int merchantType;


    @Override
    protected WindowManagementPresenter createPresenter() {
        return new WindowManagementPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_merchant_account;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;

        presenter.initData(mActivity);

        // getExtras() returns null when the intent has no extras, so the caller must put
        // selectMerchantId in the intent. If the extras exist but lack this key, getInt gives 0.
        selectMerchantId = getIntent().getExtras().getInt("selectMerchantId");

        // initView runs before the request so that the adapter exists when onRequestSucess
        // notifies it.
        initView();

        presenter.getMyEshopAndStore();
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void onRequestSucess(Object o) {
        try {
            // dismiss() is called on every outcome: success, error and completion.
            dismiss();
            if (o instanceof MerchantAccountListBean) {
                MerchantAccountListBean bean = (MerchantAccountListBean) o;

                if (bean.getData() != null) {
                    // E-shops come first, then stores, in one list, and both use the EshopList
                    // type. A null list is skipped.
                    if (bean.getData().getEshopList() != null) {
                        accountList.addAll(bean.getData().getEshopList());
                    }
                    if (bean.getData().getStoreList() != null) {
                        accountList.addAll(bean.getData().getStoreList());
                    }
                    accountListAdapter.notifyDataSetChanged();

                    // The loop does not stop at the first match. If an e-shop and a store share
                    // the selected id, the later store entry is the one highlighted and returned.
                    for (int i = 0; i < accountList.size(); i++) {
                        if (selectMerchantId == accountList.get(i).getId()) {
                            accountListAdapter.setCurrentPosition(i);
                            merchantId = accountList.get(i).getId();
                            merchantType = accountList.get(i).getType();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        if (v == commonBack) {
            finishActivity();
        } else if (v == submit) {

            // A merchantId of 0 means no row has been matched or tapped, so a toast is shown and
            // the screen stays open.
            if (merchantId == 0) {
                DialogInstance.showToastDialog(mActivity, "还未选择账户", 2);
            } else {
                Intent intent = new Intent();
                intent.putExtra("merchantId", merchantId);
                intent.putExtra("merchantType", merchantType);
                // The result code is EventBusConstant.FINISH_LAST_ACTIVITY, so the caller must
                // check for that code to read merchantId and merchantType.
                setResult(EventBusConstant.FINISH_LAST_ACTIVITY, intent);
                finishActivity();
            }
        }
    }

    private void initView() {
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        recycler = findViewById(R.id.recycler);
        submit = findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);


        commonTitle.setText("选择账户");

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        accountListAdapter = new WindowAccountListAdapter(mActivity, accountList, new WindowAccountListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Tapping a row marks it in the adapter and replaces the current choice with
                    // that row's id and type.
                    accountListAdapter.setCurrentPosition(position);
                    MerchantAccountListBean.Data.EshopList bean = accountList.get(position);
                    merchantId = bean.getId();
                    merchantType = bean.getType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recycler.setAdapter(accountListAdapter);


    }

}
