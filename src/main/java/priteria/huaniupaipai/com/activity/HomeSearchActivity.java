/*
 * Home-page search screen that keeps a keyword history in shared preferences under the key
 * "searchHomeHistory" and shows it as tappable tags. Typing and pressing submit, or tapping a tag,
 * both go through goSearch, which saves the keyword and then opens the search details screen with
 * it under "keyword". The history is kept oldest-first in storage and is turned around only for
 * display. refreshTab rebuilds the tags on every onResume, so a keyword saved just before leaving
 * shows up when the user comes back.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SearchPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.SearchHistoryBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 描述：主页搜索
 */
public class HomeSearchActivity extends BaseActivity<SearchPresenter> implements CallBackListener<Object>, View.OnClickListener {
    /**
     * Set to this activity in initData; used as the context for preferences, inflation, dialogs
     * and navigation, so it must be set before any of those run.
     */
    private AppCompatActivity mActivity;
    private RelativeLayout commonBack;
    /**
     * 标题
     **/
    private TextView commonTitle;
    /**
     * 返回
     **/
    private AppCompatImageView imageBack;
    /**
     * 删除历史搜索记录
     **/
    private AppCompatImageView deleteHistory;
    private LinearLayoutCompat searchLin;
    private EditText editText;
    private AppCompatImageView clear;
    private TextView submit;
    private LinearLayoutCompat historyLin;
    /**
     * Wrapping container holding one inflated tag view per history entry; cleared and refilled by
     * refreshTab.
     */
    private WarpLinearLayout wrap;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        getIntent().getExtras();
        // initView must run here, before onResume calls refreshTab, or wrap and historyLin would
        // still be null there.
        initView();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.clear:
                editText.setText("");
                break;
            case R.id.submit:
                goSearch(editText.getText().toString());
                break;
            case R.id.deleteHistory:
                deleteHistory();
                break;
        }
    }


    private void initView() {
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        deleteHistory = findViewById(R.id.deleteHistory);
        commonTitle = findViewById(R.id.commonTitle);
        searchLin = findViewById(R.id.searchLin);
        editText = findViewById(R.id.editText);
        clear = findViewById(R.id.clear);
        submit = findViewById(R.id.submit);
        historyLin = findViewById(R.id.historyLin);
        wrap = findViewById(R.id.wrap);
        commonBack.setOnClickListener(this);
        clear.setOnClickListener(this);
        submit.setOnClickListener(this);
        deleteHistory.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dims the input to half opacity when it is empty and restores full opacity as
                // soon as it has any text.
                if (editText.getText().toString().length() > 0) {
                    editText.setAlpha((float) 1);
                } else {
                    editText.setAlpha((float) 0.5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up keywords saved by goSearch just before the details
        // screen opened.
        refreshTab();
    }

    private void refreshTab() {
        try {
            // Old tags are removed first so repeated resumes do not stack duplicate tags.
            if (wrap.getChildCount() > 0) {
                wrap.removeAllViews();
            }
            // A missing bean leaves the tags cleared and historyLin untouched; after deleteHistory
            // the bean exists with an empty list, which hides historyLin instead.
            if (SPUtils.getInstance(mActivity).getBean("searchHomeHistory", SearchHistoryBean.class) != null) {
                List<String> data = SPUtils.getInstance(mActivity).getBean("searchHomeHistory", SearchHistoryBean.class).getHistory();
                LogUtils.d("test", "data=" + data.size());
                if (data.size() > 0) {
                    // Storage appends new keywords at the end, so reversing puts the newest first:
                    // stored ["a","b","c"] shows as c, b, a.
                    Collections.reverse(data);
                    historyLin.setVisibility(View.VISIBLE);
                } else {
                    historyLin.setVisibility(View.GONE);
                }
                for (int i = 0; i < data.size(); i++) {
                    // Each entry gets its own tag layout; the listener captures that tag's
                    // TextView, so a tap searches that tag's text.
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_history_tag, null);
                    TextView view1 = view.findViewById(R.id.text);
                    view1.setText(data.get(i));
                    view1.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            goSearch(view1.getText().toString());
                        }
                    });
                    LogUtils.d("test", "addView=" + i);
                    wrap.addView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveNewSearchText(String key) {
        try {
            // With no stored bean yet, a fresh one is created holding only this keyword; otherwise
            // saveCatch merges it into the existing list.
            if (SPUtils.getInstance(mActivity).getBean("searchHomeHistory", SearchHistoryBean.class) != null) {
                saveCatch(key);
            } else {
                SearchHistoryBean bean = new SearchHistoryBean();
                List<String> keys = new ArrayList<>();
                keys.add(key);
                bean.setHistory(keys);
                LogUtils.d("test", "save data=" + keys.size());
                SPUtils.getInstance(mActivity).put("searchHomeHistory", bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCatch(String key) {
        try {
            SearchHistoryBean bean = SPUtils.getInstance(mActivity).getBean("searchHomeHistory", SearchHistoryBean.class);
            List<String> keys;
            // A stored bean whose list is null is treated as empty history.
            if (bean.getHistory() == null) {
                keys = new ArrayList<>();
            } else {
                keys = bean.getHistory();
                // Earlier entries equal to the key ignoring case are dropped so a repeat search
                // moves to the newest slot: ["a","b"] plus "A" becomes ["b","A"].
                for (int i = 0; i < keys.size(); i++) {
                    if (keys.get(i).equalsIgnoreCase(key)) {
                        keys.remove(i);
                    }
                }
            }
            // Appending at the end keeps the oldest-first order that refreshTab reverses for
            // display.
            keys.add(key);
            bean.setHistory(keys);
            LogUtils.d("test", "save data=" + keys.size());
            SPUtils.getInstance(mActivity).put("searchHomeHistory", bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteHistory() {
        // An empty list is stored rather than the key being removed, so later saves take the
        // saveCatch path and refreshTab hides the history area.
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setHistory(new ArrayList<>());
        SPUtils.getInstance(mActivity).put("searchHomeHistory", bean);
        refreshTab();
    }

    final void goSearch(String key) {
        // Only the empty string is rejected with a toast; a keyword of spaces still passes and is
        // saved.
        if (key.isEmpty()) {
            DialogInstance.showToastDialog(mActivity, "请输入搜索文本", 2);
            return;
        }
        // The keyword is saved before navigating, so it is already in storage when onResume
        // refreshes the tags on return.
        saveNewSearchText(key);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        NavigationUtils.navigationToHomeSearchDetailsActivity(mActivity, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_search;
    }

    /**
     * The presenter callbacks are accepted here and nothing is done with them on this screen.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onRequestSucess(Object o) {

    }

    @Override
    public void onOver() {

    }
}
