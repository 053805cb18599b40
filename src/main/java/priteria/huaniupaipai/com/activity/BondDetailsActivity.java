/*
 * Shows the user's auction deposit: the paid, frozen and refundable amounts, a paged list of
 * deposit records, and the chosen refund type. BondDetailsPresenter runs each request and hands
 * replies back to onRequestSucess, which branches on the reply type to append records, fill the
 * balances, store the refund type or confirm a type change. listBeanList is shared with the
 * adapter, so each reload path clears it, notifies the adapter and asks for page one, while
 * load-more only raises currentPage. Returning from a pause reloads the list and balances, and
 * every resume fetches the refund type again.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BondDetailsAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.BondDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BondDetailsListBean;
import priteria.huaniupaipai.com.framework.bean.MyEarnestBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class BondDetailsActivity extends BaseActivity<BondDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView attentionIcon;
    private AppCompatTextView bondBalance;
    private AppCompatTextView returnBondBtn;
    private AppCompatTextView returnTypeBtn;
    private AppCompatTextView cardMoney1;
    private AppCompatTextView cardMoney2;
    private AppCompatTextView cardMoney3;
    private RecyclerView recyclerView;
    private TextView moreData;
    private TextView noDataText;
    private AppCompatActivity mActivity;
    /**
     * Page of the record list, starting at 1; raised by load-more and the moreData button, and
     * reset to 1 on first load, pull refresh and return from a pause.
     */
    private int currentPage;
    /**
     * The same instance is handed to the adapter, so this class only clears it or adds to it and
     * never replaces it.
     */
    private List<RecordBeanV2.Data> listBeanList = new ArrayList<>();//列表数据
    private BondDetailsAdapterV2 bondDetailsAdapter;
    private boolean isHasNextPage;
    /**
     * Refund-type setting from the last PwdAndReturnTypeBean; null until getEarnestType answers,
     * and the refund-type button does nothing until then.
     */
    private PwdAndReturnTypeBean.Data memberUserBeanData;
    /**
     * Set in onPause so onResume can tell a return from the first showing.
     */
    private boolean isPause;
    private BondDetailsListBean.Data bondDetailsListBeanData;

    @Override
    protected BondDetailsPresenter createPresenter() {
        return new BondDetailsPresenter(this);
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
        initView();

    }

    @Override
    public void onRequestSucess(Object t) {
        // dismiss runs first. Any exception in the branches, such as a failed amount parse, is
        // caught and printed, and the views after it in that branch stay unchanged.
        try {
            dismiss();
            if(t instanceof RecordBeanV2){
                RecordBeanV2 bean= (RecordBeanV2) t;
                if(bean.getData()!=null){
                    // A page with records is added after the earlier ones, while an empty page
                    // leaves the list as it is. For example, page 1 with 10 records shows them and
                    // hides noDataText; a later empty page keeps those 10, and noDataText stays
                    // hidden.
                    if(bean.getData().size()>0) {
                        listBeanList.addAll(bean.getData());
                        bondDetailsAdapter.notifyDataSetChanged();
                    }
                    if(listBeanList.size()==0) {
                        noDataText.setVisibility(View.VISIBLE);
                    }else{
                        noDataText.setVisibility(View.GONE);
                    }
                }
            }else if(t instanceof MyEarnestBean){
                MyEarnestBean bean= (MyEarnestBean) t;
                if(bean.getData()!=null){
                    MyEarnestBean.Data data = bean.getData();
                    bondBalance.setText(data.getDeposit());// 缴纳保证金金额

                    cardMoney2.setText(data.getFreezeDeposit());// 冻结保证金金额
                    cardMoney3.setText(data.getNowFlashShot() + "");

                    String availableDeposit = data.getAvailableDeposit();// 可申请退回金额
                    // An empty amount leaves cardMoney1 unchanged, and a value of zero or below
                    // shows 0.00. For example, "-3.5" becomes 0.00 while "12.50" is shown as
                    // given. A non-numeric string makes parseDouble throw, and the outer catch
                    // swallows the exception.
                    if (availableDeposit.length() > 0) {
                        if (Double.parseDouble(availableDeposit) > 0) {
                            cardMoney1.setText(availableDeposit);
                        } else {
                            cardMoney1.setText("0.00");
                        }
                    }
                }

            }else if(t instanceof PwdAndReturnTypeBean){
                PwdAndReturnTypeBean bean= (PwdAndReturnTypeBean) t;
                if(bean.getData()!=null){
                    // Kept for the refund-type dialog, which takes its return type as the current
                    // choice.
                    memberUserBeanData=bean.getData();

                }
            }else if(t instanceof BaseStringBean){
                BaseStringBean bean = (BaseStringBean) t;
                // Code 1002 is treated as a successful refund-type change. Fetching the type again
                // refreshes memberUserBeanData, so the next dialog shows the new choice.
                if (bean.getCode() == 1002) {
                    ToastUtil.showToast(mActivity, "设置成功");
                    presenter.getEarnestType();
                }
            }
        }catch (Exception e){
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

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        attentionIcon = (AppCompatImageView) findViewById(R.id.attentionIcon);
        bondBalance = (AppCompatTextView) findViewById(R.id.bondBalance);
        returnTypeBtn = (AppCompatTextView) findViewById(R.id.returnTypeBtn);
        returnBondBtn = (AppCompatTextView) findViewById(R.id.returnBondBtn);
        cardMoney1 = (AppCompatTextView) findViewById(R.id.cardMoney1);
        cardMoney2 = (AppCompatTextView) findViewById(R.id.cardMoney2);
        cardMoney3= (AppCompatTextView) findViewById(R.id.cardMoney3);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        SmartRefreshLayout smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        moreData= (TextView) findViewById(R.id.moreData);
        noDataText = (TextView) findViewById(R.id.noDataText);
        // Hidden here and never shown again by this class.
        moreData.setVisibility(View.GONE);
        commonTitle.setText("闪拍保证金");

        attentionIcon.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        returnBondBtn.setOnClickListener(this);
        moreData.setOnClickListener(this);
        returnTypeBtn.setOnClickListener(this);
        returnTypeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        returnTypeBtn.getPaint().setAntiAlias(true);//抗锯齿

        // Runs before the refresh listener is attached, so the adapter exists before any refresh
        // notifies it; the first page and the balances are also requested from here.
        initDataToView();

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested at once, and the loading footer closes after 500 ms
                // whether or not the reply has arrived.
                currentPage++;
                getData();
                smartRefresh.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh empties the list and notifies the adapter before requesting page one,
                // so the new rows are not appended to the old ones.
                currentPage = 1;
                listBeanList.clear();
                bondDetailsAdapter.notifyDataSetChanged();
                getData();
                smartRefresh.finishRefresh(500);
            }
        });
    }

    private void initDataToView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        bondDetailsAdapter = new BondDetailsAdapterV2(mActivity, listBeanList, new BondDetailsAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(bondDetailsAdapter);

        currentPage=1;
        // The presenter receives this activity before the first record and balance requests are
        // made.
        presenter.initData(this);
        getData();
        presenter.getMyEarnest();
    }

    private void getData() {
        presenter.getEarnestList(currentPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On the first showing isPause is false, so only the refund type is fetched. After a
        // pause, the list and balances are reloaded from page one, as a pull refresh would do.
        if(isPause) {
            currentPage = 1;
            listBeanList.clear();
            bondDetailsAdapter.notifyDataSetChanged();
            presenter.getEarnestList(currentPage);
            presenter.getMyEarnest();
            isPause = false;
        }
        presenter.getEarnestType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.attentionIcon:
                NavigationUtils.navigationToMallWebDetailActivity(mActivity,
                        RequestUrlMap.BaseH5Url + "userServiceList/ServiceAgreement.html?identification=APP"
                        , "", false, false);
                break;
            case R.id.returnBondBtn:
                // Utils.isFastDoubleClick drops a tap that comes too soon after the previous one;
                // the later cases use the same guard.
                if (Utils.isFastDoubleClick())
                    return;
                NavigationUtils.navigationToBondReturnDetailsActivity(mActivity,null);
                break;
            case R.id.returnTypeBtn:
                if (Utils.isFastDoubleClick())
                    return;
                // Ignored until the refund type has loaded.
                if(memberUserBeanData==null)return;
                int returnType=memberUserBeanData.getReturnType();
                DialogInstance.showEarnestChoiceDialog(getSupportFragmentManager(), mActivity, returnType, new DialogInstance.DialogOneBtnOnclickListerner() {
                    @Override
                    public void Click(int position) {
                        // position is the option picked in the dialog, and the reply comes back as
                        // a BaseStringBean.
                        presenter.setEarnestType(position);
                    }
                });
                break;
            case R.id.moreData:
                if (Utils.isFastDoubleClick())
                    return;
                if (bondDetailsListBeanData != null) {
                    currentPage++;
                    getData();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bond_details;
    }
}
