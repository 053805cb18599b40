/*
 * Lets the user bind a referrer by invite code. The field may be prefilled from the "inviterCode"
 * intent extra. A text watcher dims and disables submit while the trimmed text is empty. Submit
 * checks again, then shows an invite dialog whose left button shows a success dialog.
 * createPresenter returns null and the request callbacks have empty bodies, so nothing here is
 * sent to a server.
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
import priteria.huaniupaipai.com.activity.presenter.BindTeacherPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * @Description 绑定推荐人
 */
public class BindTeacherActivity extends BaseActivity<BindTeacherPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatEditText edit;
    private TextView submit;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatActivity mActivity;
    private View titleBg;
    private RelativeLayout titleBar;
    private AppCompatImageView imageBack;


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected BindTeacherPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_teacher;
    }

    @Override
    protected void initData() {
        mActivity = this;
        initView();
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        edit = (AppCompatEditText) findViewById(R.id.edit);
        submit = (TextView) findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The prefill runs before the watcher is attached, so it never triggers onTextChanged.
        // Submit stays clickable, as setOnClickListener left it, until the first edit.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("inviterCode"))) {
            edit.setText(getIntent().getStringExtra("inviterCode"));
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check uses trimmed text, so a field holding only spaces ("   ", trimmed
                // length 0) still disables submit.
                if (edit.getText().toString().trim().length() == 0) {
                    submit.setAlpha(0.5f);
                    submit.setClickable(false);
                } else {
                    submit.setAlpha(1f);
                    submit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        commonTitle.setText("绑定推荐人");
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onOver() {
    }

    @Override
    public void onRequestSucess(Object response) {
    }

    @Override
    public void onClick(View view) {
        // Unlike the other setting screens, taps are not filtered by a fast-double-click guard
        // here.
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                // Emptiness is checked again at click time because submit stays clickable until
                // the first edit, so an untouched empty field can reach this branch.
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "请输入邀请码");
                } else {
                    DialogInstance.showInviteTeacherDialog(mActivity, "", new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {
                            // Confirming with the left button shows the success dialog and passes
                            // 2 * 1000 = 2000 as its last argument; the right button and
                            // onShowChange have empty bodies.
                            DialogInstance.showCommonSuccessDialog(mActivity, "绑定成功", 2 * 1000);
                        }

                        @Override
                        public void ClickedRight() {
                        }


                        @Override
                        public void onShowChange(boolean isShow) {
                        }
                    });

                }
                break;
            default:
                break;
        }
    }
}
