/*
 * Implements a local-life search page that keeps a search history in shared preferences, under the
 * key "searchHistory", as a SearchHistoryBean. initData reads parentId and typeStr from the
 * launching intent and wires the views. Each onResume rebuilds the history tags from the stored
 * list, newest first. Every search, whether from the submit button or a tapped tag, goes through
 * goSearch, which saves the term first and then uses typeStr to either open the normal result page
 * or hand the term back to the caller. Clearing history stores an empty list and redraws the tags.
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
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.SearchHistoryBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * @描述 本地生活搜索页
 */
public class LocalLifeSearchActivity extends BaseActivity<LocalLifePresenter> implements CallBackListener<Object>, View.OnClickListener {


    private AppCompatActivity mActivity;
    private TextView commonTitle;
    private TextView submit;
    private AppCompatImageView clear;
    private RelativeLayout commonBack;
    private LinearLayoutCompat searchLin;
    private EditText editText;
    private LinearLayoutCompat historyLin;
    private WarpLinearLayout wrap;
    private AppCompatImageView imageBack;
    private AppCompatImageView deleteHistory;
    private String typeStr ;//页面跳转来源 状态值
    /**
     * Forwarded unchanged to the result page; it is 0 when the launching extras lack it.
     */
    private int parentId;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_local_life_search;
    }


    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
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
        Bundle bundle = getIntent().getExtras();
        parentId = bundle.getInt("parentId", 0);
        // Without a typeStr extra, the page behaves as if opened from the home page, and goSearch
        // then navigates to the result page.
        typeStr=bundle.getString("typeStr","首页跳转搜索");
        initView();
    }

    private void initView() {

        //header
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        deleteHistory = findViewById(R.id.deleteHistory);
        commonTitle = findViewById(R.id.commonTitle);


        //中间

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

                // Dims the field to half opacity while it is empty and restores full opacity once
                // any character is present. For example, typing one letter sets alpha 1, and
                // deleting it sets 0.5.
                if (editText.getText().toString().length() > 0) {
                    editText.setAlpha(1);
                } else {
                    editText.setAlpha(0.5f);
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
        // Rebuilding here rather than in initData means the tags include terms saved before
        // leaving for the result page and coming back.
        refreshTab();
    }

    /**
     * @description 刷新历史标签
     */
    private void refreshTab() {
        try {
            if (wrap.getChildCount() > 0) {
                wrap.removeAllViews();//避免重复
            }

            // A null bean means nothing was ever saved, so the container stays empty and
            // historyLin keeps its current visibility.
            if (SPUtils.getInstance(mActivity).getBean("searchHistory", SearchHistoryBean.class) != null) {
                List<String> data = SPUtils.getInstance(mActivity).getBean("searchHistory", SearchHistoryBean.class).getHistory();
                LogUtils.d("test", "data=" + data.size());
                // Entries are stored oldest first because saveCatch appends, so reversing shows
                // the latest first. Stored [a, b, c] is displayed as c, b, a.
                if (data.size() > 0) {
                    Collections.reverse(data);//逆序 让新的在头部
                    historyLin.setVisibility(View.VISIBLE);
                } else {
                    historyLin.setVisibility(View.GONE);
                }

                for (int i = 0; i < data.size(); i++) {
                    // Each tag gets its own inflated item. Clicking it runs the same goSearch path
                    // as the submit button, so the tapped term moves to the newest end of the
                    // history.
                    View item = LayoutInflater.from(mActivity).inflate(R.layout.layout_history_tag, null);
                    TextView text = item.findViewById(R.id.text);
                    text.setText(data.get(i));//标签
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SingleClick
                        public void onClick(View v) {
                            goSearch(text.getText().toString());
                        }
                    });
                    LogUtils.d("test", "addView=" + i);
                    wrap.addView(item);
                }

            }

        } catch (Exception e) {
            // A failure while reading or drawing history is only printed, and any tags added
            // before it stay on screen.
            e.printStackTrace();
        }


    }

    /**
     * @description 保存新的搜索文字到本地
     */
    private void saveNewSearchText(String text) {
        try {
            // An existing bean is merged through saveCatch. Otherwise a fresh single-entry list is
            // stored.
            if (SPUtils.getInstance(mActivity).getBean("searchHistory", SearchHistoryBean.class) != null) {
                saveCatch(text);
            } else {
                SearchHistoryBean bean = new SearchHistoryBean();
                List<String> data = new ArrayList<>();
                data.add(text);
                bean.setHistory(data);
                LogUtils.d("test", "save data=" + data.size());
                SPUtils.getInstance(mActivity).put("searchHistory", bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @description 保存search信息
     */
    private void saveCatch(String text) {
        try {
            //去掉已有的相同文字（忽略大小写），再把新文字添加到历史记录尾部
            SearchHistoryBean catchBean = SPUtils.getInstance(mActivity).getBean("searchHistory", SearchHistoryBean.class);
            List<String> catchData;

            if (catchBean == null) {
                catchBean = new SearchHistoryBean();
                catchData = new ArrayList<>();
            } else {
                catchData = catchBean.getHistory();
                // The comparison ignores case, so searching "Tea" after "tea" drops the older
                // entry and stores the new spelling.
                for (int i = 0; i < catchData.size(); i++) {
                    if (catchData.get(i).equalsIgnoreCase(text)) {
                        catchData.remove(i);
                    }
                }
            }

            // Appending keeps the list ordered oldest to newest, which refreshTab relies on when
            // it reverses the list.
            catchData.add(text);
            catchBean.setHistory(catchData);
            LogUtils.d("test", "save data=" + catchData.size());
            SPUtils.getInstance(mActivity).put("searchHistory", catchBean);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores an empty list instead of removing the key, so later saves go through saveCatch.
     * refreshTab then hides historyLin because the size is zero.
     */
    private void deleteHistory() {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setHistory(new ArrayList<>());
        SPUtils.getInstance(mActivity).put("searchHistory", bean);
        refreshTab();
    }

    /**
     * @description 执行搜索
     */
    final void goSearch(String string) {

        // Empty input shows a toast and saves nothing. Whitespace-only text is not empty, so it is
        // saved and searched.
        if (string.isEmpty()) {
            DialogInstance.showToastDialog(mActivity, "请输入搜索文本", 2);
        } else {
            // History is saved before leaving, so the term is already stored when this page
            // resumes.
            saveNewSearchText(string);
            // typeStr picks the exit path. The home-page value opens the normal result page with
            // keyword, parentId and typeStr. The partition value returns the keyword to the caller
            // and closes. Any other value only saves history.
            if (typeStr.equalsIgnoreCase("首页跳转搜索")) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", string);
                bundle.putInt("parentId", parentId);
                bundle.putString("typeStr",typeStr);
                NavigationUtils.navigationToLocalLifeSearchNormalResultActivity(mActivity, bundle);
            } else if (typeStr.equalsIgnoreCase("新的分区跳转")) {
                Intent intent = new Intent();
                intent.putExtra("keyword", string);
                // The caller recognises this result by the INTENT_SEARCH_PAGE_BACK result code and
                // reads the "keyword" extra.
                setResult(EventBusConstant.INTENT_SEARCH_PAGE_BACK, intent);
                finishActivity();
            }

        }

    }

    /**
     * No presenter call is made from this class, so the request callbacks have nothing to handle.
     */
    @Override
    public void onRequestSucess(Object object) {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // One handler serves all four header and search views, dispatched by view id. Clearing
        // only empties the field, which the text watcher then dims; history is untouched.
        switch (v.getId()) {
            case R.id.deleteHistory:
                deleteHistory();
                break;
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                goSearch(editText.getText().toString());
                break;
            case R.id.clear:
                editText.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

}
