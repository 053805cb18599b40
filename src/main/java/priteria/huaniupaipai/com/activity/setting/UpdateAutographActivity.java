/*
 * Lets the user edit the personalized signature of the member passed in under the "data" extra.
 * initData reads that member, and initView fills the edit box with the current signature and adds
 * a watcher that removes spaces as they are typed and updates the length counter and submit button
 * alpha. On submit, the presenter receives the member's current icon, id, gender and nickname
 * together with the trimmed new signature. The reply comes back through onRequestSucess, which
 * closes the screen with a toast only when the response code is 1005.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class UpdateAutographActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatEditText edit;
    private TextView submit;
    private TextView length;
    /**
     * Supplies both the starting text and the unchanged profile fields that are sent back on
     * submit, so it must be set before initView runs.
     */
    private MemberUserBean.DataBean memberUserBeanData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_autograph;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);

        // The launching intent must carry extras with a MemberUserBean.DataBean under "data". With
        // no extras, getExtras() returns null and this line throws.
        memberUserBeanData = (MemberUserBean.DataBean) getIntent().getExtras().get("data");
        initView();
    }

    @Override
    public void onRequestSucess(Object entity) {
        // Every outcome (success, error or completion) calls dismiss, so nothing left open by the
        // request outlives it.
        dismiss();
        if (entity instanceof BaseStringBean) {
            // Only response code 1005 counts as success. Any other code, or a response that is not
            // a BaseStringBean, leaves the screen open with no message.
            if (((BaseStringBean) entity).getCode() == 1005) {
                finishActivity();
                ToastUtil.showCenterToast(mActivity, "修改成功");
            }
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
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        edit = (AppCompatEditText) findViewById(R.id.edit);
        submit = (TextView) findViewById(R.id.submit);
        length = (TextView) findViewById(R.id.length);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);

        edit.setText(memberUserBeanData.getPersonalizedSignature());
        // The prefilled text is set before the watcher is added, so the counter and alpha do not
        // reflect it until the first edit. The alpha is only visual, and submit can still be
        // tapped.
        submit.setAlpha(0.5f);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去掉输入中的空格
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    // Counts the characters up to the end of the changed range, leaving out
                    // spaces, so the cursor stays just after the new input once the spaces are
                    // gone.
                    int cursor = s.toString().substring(0, start + count).replace(" ", "").length();
                    // setText runs this watcher again. The new text has no spaces, so that second
                    // call goes to the else branch, which updates the counter. This stops the
                    // recursion.
                    edit.setText(str1);
                    // Math.min keeps the selection within the new text length.
                    edit.setSelection(Math.min(cursor, str1.length()));
                } else {

                    // The counter and alpha use the trimmed length, so text that is only
                    // whitespace counts as empty and shows "0/100".
                    if (edit.getText().toString().trim().length() == 0) {
                        submit.setAlpha(0.5f);
                        length.setText("0/100");
                    } else {
                        submit.setAlpha(1f);
                        length.setText(edit.getText().toString().trim().length() + "/100");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commonTitle.setText("修改个性签名");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                // This check is what actually stops an empty submission, since the dimmed button
                // still receives clicks.
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "请输入个性签名");
                    return;
                }

                // Sends back the member's existing icon, id, gender and nickname unchanged, and
                // only the signature is new. The result arrives asynchronously through the
                // CallBackListener methods above.
                presenter.updateMemberInfo(memberUserBeanData.getIcon()
                        , memberUserBeanData.getId()
                        , memberUserBeanData.getGender()
                        , memberUserBeanData.getNickname()
                        , edit.getText().toString().trim());

                break;
            default:
                break;
        }
    }
}
