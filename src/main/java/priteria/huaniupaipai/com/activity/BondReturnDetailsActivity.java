/*
 * Runs a deposit refund screen built from three parts: a pull-to-refresh, paged list of deposit
 * records that the user ticks, a read-only amount field showing the sum of the ticked records with
 * a place-value label, and a submit button that asks for a password. Every presenter reply comes
 * back through onRequestSucess, which tells replies apart by type: a record page is appended to
 * listBeanList, the deposit summary fills totalMoney, and a BaseStringBean code drives the refund
 * steps. currentPage holds the paging state. Ticking a record reruns the sum, and the sum's
 * setText reruns the unit label through the text watcher.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BondReturnDetailsAccountAdapter;
import priteria.huaniupaipai.com.activity.adapter.BondReturnDetailsDataAdapter;
import priteria.huaniupaipai.com.activity.presenter.BondReturnDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BondDetailsListBean;
import priteria.huaniupaipai.com.framework.bean.MyEarnestBean;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 保证金退还Activity
 */
public class BondReturnDetailsActivity extends BaseActivity<BondReturnDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar, commonBack;
    private View titleBg;
    private AppCompatImageView imageBack;
    private TextView commonTitle, commonRightTitle, totalMoney, amountCompany, submit, noDataText;
    private AppCompatEditText etAmount;
    private AppCompatImageView amountCompanyLogo;

    private RecyclerView recyclerViewReturnAccount, recyclerViewData;
    /**
     * Records of every page loaded since the last refresh, in arrival order. Each item's checked
     * flag holds the user's selection and feeds both the amount sum and the submit list.
     */
    private List<BondDetailsListBean.Data.Records> listBeanList = new ArrayList<>();
    private BondReturnDetailsDataAdapter adapterData;
    private BondReturnDetailsAccountAdapter adapterAccount;

    private SmartRefreshLayout smartRefresh;
    /**
     * Page number of the last requested record page, counted from 1. It is set to 1 in
     * initDataToView and on refresh, raised by load-more, and lowered again by onError when a
     * load-more fails.
     */
    private int currentPage;
    private boolean isHasNextPage;
    /**
     * Rebuilt on each submit as one "earnestnoList=<relationno>&" pair per checked record.
     */
    private String listStr = "";


    @Override
    protected BondReturnDetailsPresenter createPresenter() {
        return new BondReturnDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bond_return_details;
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
        presenter.initData(this);
        initView();
    }

    @Override
    public void onRequestSucess(Object result) {
        // Both indicators are finished for every reply, since this one handler serves list pages,
        // the summary and the refund steps alike.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        dismiss();
        if (result instanceof BondDetailsListBean) {
            BondDetailsListBean e = (BondDetailsListBean) result;
            if (e.getData() != null) {
                BondDetailsListBean.Data data = e.getData();
                // An empty page adds nothing but still refreshes the adapter, so a refresh that
                // cleared the list redraws it as empty.
                if (data.getRecords().size() > 0) {
                    listBeanList.addAll(data.getRecords());
                }
                adapterData.notifyDataSetChanged();
                // The empty-state text follows the server's total count, not the list size, so it
                // stays hidden while total is non-zero even if this page brought no records.
                if (data.getTotal() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    noDataText.setVisibility(View.GONE);
                }
            }
        } else if (result instanceof MyEarnestBean) {
            MyEarnestBean e = (MyEarnestBean) result;
            if (e.getData() != null) {
                MyEarnestBean.Data data = e.getData();
                totalMoney.setText("可退还金额：¥" + data.getDeposit());
            }
        } else if (result instanceof BaseStringBean) {
            BaseStringBean e = (BaseStringBean) result;
            // Refund flow codes: 1001 ends the flow by opening the success screen with the current
            // time in milliseconds under "creatTime" and closing this one. 1002 shows the loader
            // and calls returnEarnest. 1003 opens the password-failure dialog, whose entry goes
            // back to checkPassword, so each wrong password offers another try. Other codes are
            // ignored.
            if (e.getCode() == 1001) {
                ToastUtil.showCenterToast(mActivity, "操作成功");
                Bundle bundle = new Bundle();
                bundle.putLong("creatTime", System.currentTimeMillis());
                NavigationUtils.navigationToBondReturnSuccessActivity(mActivity, bundle);
                finishActivity();
            } else if (e.getCode() == 1002) {
                showLoading();
                presenter.returnEarnest();
            } else if (e.getCode() == 1003) {
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {
                        showLoading();
                        presenter.checkPassword(data);
                    }
                });
            }
        }
    }

    /**
     * The progress indicators are reset and a failed load-more's page step is undone; records
     * already loaded stay in the list.
     */
    @Override
    public void onError(Throwable e) {
        if (smartRefresh.isLoading() && currentPage > 1) {
            currentPage--;
        }
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        ActivityManager.getAppManager().addActivity(this);
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        etAmount = findViewById(R.id.etAmount);
        amountCompanyLogo = findViewById(R.id.amountCompanyLogo);
        amountCompany = findViewById(R.id.amountCompany);
        totalMoney = findViewById(R.id.totalMoney);
        noDataText = findViewById(R.id.noDataText);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerViewReturnAccount = findViewById(R.id.recyclerViewReturnAccount);
        recyclerViewData = findViewById(R.id.recyclerViewData);
        submit = findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonTitle.setText("保证金退还");
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so getData asks for the next page; onError
                // lowers it again if that request fails.
                currentPage++;
                getData();
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before the request, so the arriving first page is appended
                // to an empty list instead of after stale records.
                currentPage = 1;
                listBeanList.clear();
                getData();
            }
        });
        // The watcher is added before setText("0") below, so the initial zero already gets the
        // large bold style and the "个" label.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initEditCompany();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAmount.setText("0");
        // With both focus flags off the field cannot be typed into, and its text changes only
        // through setText in getCurrentMoney.
        etAmount.setFocusable(false);
        etAmount.setFocusableInTouchMode(false);
        // Limits entries to two decimals. A lone "." entered into an empty field becomes "0.".
        // Once the text from the dot on is the dot plus two digits, every further insertion is
        // replaced by nothing: for "12.34", substring(2) is ".34", of length 3. Returning null
        // keeps the input as entered.
        etAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        initDataToView();
    }

    /**
     * Styles the amount and picks a place-value label from the digit count of the integer part.
     * Empty text is drawn at size 18 and plain, anything else at 36 and bold. For "300.5", "300"
     * has three digits, giving "百"; "0" gives "个"; ".5" has an empty integer part and hides label
     * and logo; a lone "." returns after styling with no label change. More than 14 digits leave
     * the previous label in place.
     */
    private void initEditCompany() {
        String text = etAmount.getText().toString();
        if (text.length() == 0) {
            etAmount.setTextSize(18);
            cancelTextBold(etAmount);
        } else {
            etAmount.setTextSize(36);
            setTextBold(etAmount);
        }
        if (text.contains(".")) {
            if (text.length() == 1) {
                return;
            }
            // split drops trailing empty strings, so "5." gives ["5"] and labels "个", while text
            // made only of dots gives an empty array, which the length check skips.
            String[] strings = text.split("\\.");
            if (strings.length > 0) {
                String s = strings[0];
                if (s.length() == 0) {
                    amountCompanyLogo.setVisibility(View.GONE);
                    amountCompany.setVisibility(View.GONE);
                } else {
                    amountCompanyLogo.setVisibility(View.VISIBLE);
                    amountCompany.setVisibility(View.VISIBLE);
                    if (s.length() == 1) {
                        amountCompany.setText("个");
                    } else if (s.length() == 2) {
                        amountCompany.setText("十");
                    } else if (s.length() == 3) {
                        amountCompany.setText("百");
                    } else if (s.length() == 4) {
                        amountCompany.setText("千");
                    } else if (s.length() == 5) {
                        amountCompany.setText("万");
                    } else if (s.length() == 6) {
                        amountCompany.setText("十万");
                    } else if (s.length() == 7) {
                        amountCompany.setText("百万");
                    } else if (s.length() == 8) {
                        amountCompany.setText("千万");
                    } else if (s.length() == 9) {
                        amountCompany.setText("亿");
                    } else if (s.length() == 10) {
                        amountCompany.setText("十亿");
                    } else if (s.length() == 11) {
                        amountCompany.setText("百亿");
                    } else if (s.length() == 12) {
                        amountCompany.setText("千亿");
                    } else if (s.length() == 13) {
                        amountCompany.setText("万亿");
                    } else if (s.length() == 14) {
                        amountCompany.setText("兆");
                    }
                }
            }
        } else {
            // Without a dot the whole text counts as the integer part, e.g. "1200" has four digits
            // and gives "千".
            if (text.length() == 0) {
                amountCompanyLogo.setVisibility(View.GONE);
                amountCompany.setVisibility(View.GONE);
            } else {
                amountCompanyLogo.setVisibility(View.VISIBLE);
                amountCompany.setVisibility(View.VISIBLE);
                if (text.length() == 1) {
                    amountCompany.setText("个");
                } else if (text.length() == 2) {
                    amountCompany.setText("十");
                } else if (text.length() == 3) {
                    amountCompany.setText("百");
                } else if (text.length() == 4) {
                    amountCompany.setText("千");
                } else if (text.length() == 5) {
                    amountCompany.setText("万");
                } else if (text.length() == 6) {
                    amountCompany.setText("十万");
                } else if (text.length() == 7) {
                    amountCompany.setText("百万");
                } else if (text.length() == 8) {
                    amountCompany.setText("千万");
                } else if (text.length() == 9) {
                    amountCompany.setText("亿");
                } else if (text.length() == 10) {
                    amountCompany.setText("十亿");
                } else if (text.length() == 11) {
                    amountCompany.setText("百亿");
                } else if (text.length() == 12) {
                    amountCompany.setText("千亿");
                } else if (text.length() == 13) {
                    amountCompany.setText("万亿");
                } else if (text.length() == 14) {
                    amountCompany.setText("兆");
                }
            }
        }
    }

    /**
     * Binds the record list to a vertical RecyclerView and requests the deposit summary. Record
     * pages themselves are requested only through getData, from the refresh and load-more
     * listeners.
     */
    private void initDataToView() {
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapterData = new BondReturnDetailsDataAdapter(mActivity, listBeanList, new BondReturnDetailsDataAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos, boolean isChecked) {
                LogUtils.d("test", "position=" + pos);
                LogUtils.d("test", "checked=" + isChecked);
                listBeanList.get(pos).setChecked(isChecked);
                getCurrentMoney();
            }

            @Override
            public void getMoreData() {
            }
        });
        recyclerViewData.setAdapter(adapterData);
        presenter.initData(this);
        // Paging starts at 1, so the first load-more asks for page 2.
        currentPage = 1;
        presenter.getMyEarnest();
    }


    /**
     * Shows the loader and asks the presenter for page currentPage; onRequestSucess and onError
     * both dismiss the loader again.
     */
    private void getData() {
        showLoading();
        presenter.getEarnestList(currentPage, 1);
    }

    /**
     * Sums incomeamount over the checked records as a decimal and writes it to etAmount, which
     * triggers the unit watcher, e.g. 100.5 and 200 checked give "300.5".
     */
    private void getCurrentMoney() {
        BigDecimal money = BigDecimal.ZERO;
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).isChecked()) {
                money = money.add(BigDecimal.valueOf(listBeanList.get(i).getIncomeamount()));
            }
        }
        etAmount.setText(money + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The field's initial text is exactly "0", and any text of zero value counts as
                // nothing selected.
                if (new BigDecimal(etAmount.getText().toString()).signum() == 0) {
                    ToastUtil.showToast(mActivity, "请选择需要退还的保证金");
                    return;
                }
                // listStr is cleared first so records from an earlier submit do not pile up. With
                // relationno values A and B checked it becomes "earnestnoList=A&earnestnoList=B&",
                // trailing "&" included.
                listStr = "";
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (listBeanList.get(i).isChecked()) {
                        listStr += "earnestnoList=" + listBeanList.get(i).getRelationno() + "&";
                    }
                }
                // The password dialog opens only when at least one record is checked. Its entry
                // goes straight to checkPassword without showing the loader, unlike the retry path
                // for code 1003.
                if (listStr.length() > 0) {
                    DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {

                        @Override
                        public void getData(String data) {
                            presenter.checkPassword(data);
                        }
                    });
                }
                break;
        }
    }
}
