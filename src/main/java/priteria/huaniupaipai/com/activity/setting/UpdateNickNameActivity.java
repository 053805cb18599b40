/*
 * Lets the user change their username. The current profile arrives as a PersonInfoBean.Data stored
 * under "data" in the launching intent's extras, and it prefills the edit box. Submit sends the
 * trimmed text through SettingPresenter.upUsername. The activity is also the presenter's
 * CallBackListener, so the reply comes back to onRequestSucess, onError or onOver, and each of
 * these dismisses the loading shown before the request. Only a BaseStringBean reply with code 1005
 * opens a dialog whose button sets RESULT_OK and closes the screen, which tells the caller the
 * name changed.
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
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class UpdateNickNameActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle, submit;
    private AppCompatEditText edit;

    private AppCompatActivity mActivity;
    /**
     * Set in initData before initView runs, because initView reads its username to fill the edit
     * box.
     */
    private PersonInfoBean.Data memberUserBeanData;


    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        // The intent must carry non-null extras holding a PersonInfoBean.Data under "data", since
        // initView calls getUsername on this object straight away.
        memberUserBeanData = (PersonInfoBean.Data) getIntent().getExtras().get("data");
        initView();
    }


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_nick_name;
    }

    @Override
    public void onRequestSucess(Object object) {
        // Dismissed before any check, so the loading indicator closes on every reply. A reply that
        // is not a BaseStringBean, or has a code other than 1005, leaves the screen open with no
        // message.
        dismiss();
        if (object instanceof BaseStringBean) {
            if(((BaseStringBean) object).getCode() == 1005){
                DialogInstance.showToastDialog(mActivity, "修改成功", 1, new DialogInstance.DialogBtnOnclickListerner() {

                    @Override
                    public void Click() {
                        // RESULT_OK is set only when the dialog button is pressed, just before
                        // finishing, so the caller sees success only after the user confirms the
                        // dialog.
                        setResult(RESULT_OK);
                        finishActivity();
                    }
                });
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

    private void initView(){
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        edit = (AppCompatEditText) findViewById(R.id.edit);
        submit = (TextView) findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);

        // TextUtils.isEmpty covers both null and "", so either case gives an empty box instead of
        // passing null to setText.
        edit.setText(TextUtils.isEmpty(memberUserBeanData.getUsername()) ? "" : memberUserBeanData.getUsername());

        // The watcher is added after setText, so prefilling does not trigger it. Submit keeps its
        // layout state until the user's first edit.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checks the trimmed text, so a name of only spaces dims submit to 0.5 alpha and
                // makes it unclickable, and any visible character restores full alpha and
                // clickability.
                if(edit.getText().toString().trim().length() == 0){
                    submit.setAlpha(0.5f);
                    submit.setClickable(false);
                }else{
                    submit.setAlpha(1.0f);
                    submit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commonTitle.setText("修改名称");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                // Checked again here because the watcher only disables submit after an edit, so an
                // empty box on entry can still be clicked. For example, "   " trims to "" and
                // shows the prompt toast without starting a request.
                if(TextUtils.isEmpty(edit.getText().toString().trim())){
                    ToastUtil.showToast(mActivity, "请输入昵称");
                    return;
                }
                showLoading();
                // The same trimmed string that passed the check is sent, so leading and trailing
                // spaces never reach the presenter.
                presenter.upUsername(edit.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
