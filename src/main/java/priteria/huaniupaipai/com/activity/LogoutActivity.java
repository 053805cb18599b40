/*
 * Account deletion screen. It lists five fixed conditions in a RecyclerView and shows an agreement
 * sentence whose bracketed title opens the agreement web page. The submit button moves on to the
 * deletion result screen only when the agreement checkbox is ticked. Clicks from the back and
 * submit buttons go through onClick, while the agreement link uses its own listener, which ignores
 * rapid repeats.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LogoutAdapter;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class LogoutActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RecyclerView recycler;
    private AppCompatActivity mActivity;
    private CheckBox checkbox;
    private TextView tvRuleContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logout;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, because the layout manager, the adapter and the
        // click listeners all use it as their context.
        mActivity = this;
        presenter.initData(this);
        initView();
        initDataToView();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        TextView submit = findViewById(R.id.submit);
        recycler = findViewById(R.id.recycler);
        checkbox = findViewById(R.id.checkbox);
        tvRuleContent = findViewById(R.id.tv_rule_content);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvRuleContent.setText(getClickableSpan());
        // LinkMovementMethod is required for the ClickableSpan to receive touches; without it, the
        // agreement title would not react.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
        //标题
        commonTitle.setText("注销账号");
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        //添加数据
        List<String> list = new ArrayList<>();
        list.add("1. 自愿放弃在花牛拍拍商城中的资产和虚拟权益");
        list.add("2. 账户内无未完成的订单和服务");
        list.add("3. 在花牛拍拍商城无该账户激活的店铺");
        list.add("4. 账户当前为有效账户，非冻结状态");
        list.add("5. 已解除绑定信息");
        LogoutAdapter logoutAdapter = new LogoutAdapter(mActivity, list, null);
        recycler.setAdapter(logoutAdapter);
    }

    /**
     * The span starts at the index of "《" and runs to the end of the text. In this 40-character
     * sentence that index is 28, so characters 28 through 39 ("《花牛拍拍账户注销协议》") are clickable and
     * highlighted.
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.isFastDoubleClick returning true stops a quick repeat tap from opening the
                // agreement page twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html?identification=APP", "注销协议", true, false);
            }
        };
        //需要显示的文本内容
        String string = "申请注销即表示您自愿放弃花牛拍拍账号内所有虚拟资产并同意《花牛拍拍账户注销协议》";
        SpannableString span = new SpannableString(string);
        int length = span.length();
        //设置《》字体的点击事件
        span.setSpan(new Clickable(l), string.indexOf("《"), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * This is an inner class, not static, so updateDrawState can call the activity's getResources.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        //设置高亮字体的显示状态
        @Override
        public void updateDrawState(TextPaint ds) {
            // The linked title is drawn in the color_2F81FE color without an underline.
            ds.setColor(getResources().getColor(R.color.color_2F81FE));
            ds.setUnderlineText(false);//去除下划线
        }

    }

    /**
     * Back finishes the screen. Submit first requires the checkbox; if it is unticked, a toast
     * asks the user to read and tick the agreement and nothing else happens.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commonBack) {
            finishActivity();
        } else if (id == R.id.submit) {
            //注销
            if (!checkbox.isChecked()) {
                DialogInstance.showToastDialog(mActivity, "请阅读并勾选协议", 0);
                return;
            }
            NavigationUtils.navigationToLogoutResultActivity(mActivity, null);
        }
    }

    private void initDataToView() {
    }

    @Override
    public void onRequestSucess(Object data) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onOver() {
    }
}
