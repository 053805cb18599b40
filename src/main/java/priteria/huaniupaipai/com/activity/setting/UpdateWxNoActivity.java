/*
 * Shows an input screen with an edit box that starts blank and a dimmed submit button under a
 * title set in code. A TextWatcher raises submit to full alpha while the trimmed text is non-blank
 * and dims it again when the text goes blank. Pressing submit with blank or all-space text shows a
 * prompt toast and returns. The back area finishes the screen. The activity builds an
 * UpdateWxNoPresenter in createPresenter and registers itself as its CallBackListener, and the
 * three callbacks at the end have empty bodies.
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
import priteria.huaniupaipai.com.activity.presenter.UpdateWxNoPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class UpdateWxNoActivity extends BaseActivity<UpdateWxNoPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle, submit;
    private AppCompatEditText edit;

    private AppCompatActivity mActivity;

    @Override
    protected UpdateWxNoPresenter createPresenter() {
        return new UpdateWxNoPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;
        // Nothing is read from the intent for this screen; initData only records the activity and
        // looks up and wires the views.
        initView();
    }


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_wx_no;
    }


    private void initView() {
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
        // The box always starts empty and submit is dimmed to match, because the watcher added
        // below reacts only to later edits.
        edit.setText("");
        submit.setAlpha(0.5f);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the alpha follows the trimmed text here, and clickability is never changed.
                // Submit stays pressable while dimmed, so onClick has to reject blank input
                // itself. For example, typing "  " keeps the alpha at 0.5.
                if (edit.getText().toString().trim().length() == 0) {
                    submit.setAlpha(0.5f);
                } else {
                    submit.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commonTitle.setText("修改微信号");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                // Back calls finishActivity without setting a result here.
                finishActivity();
                break;
            case R.id.submit:
                // Trimming first means input made only of spaces counts as empty and shows the
                // toast, and the return leaves the handler at once.
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "请输入微信号");
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucess(Object object) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }
}
