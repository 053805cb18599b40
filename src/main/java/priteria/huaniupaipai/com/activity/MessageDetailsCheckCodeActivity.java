/*
 * Drives a four-digit verification-code screen for one message. On start it asks the presenter to
 * send a code for the message id taken from the launching extras. It mirrors each character typed
 * into one input into four separate boxes and submits the code once four characters are present.
 * Both presenter replies arrive through onRequestSucess and are told apart by bean type: a
 * BaseStringBean answers the send request and a CheckInitAccountCodeBean answers the check. A
 * successful check opens the create-account screen with the returned user name and password, sets
 * a result for the caller and closes this screen, while failures clear every box for another try.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.CheckInitAccountCodeBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MessageDetailsCheckCodeActivity extends BaseActivity<MessagePresenter>
    implements View.OnClickListener, CallBackListener<Object> {
  private AppCompatActivity mActivity;
  private RelativeLayout commonBack;
  private AppCompatImageView imageBack;
  private TextView commonTitle;
  private LinearLayoutCompat llPwd;
  private TextView password1;
  private TextView password2;
  private TextView password3;
  private TextView password4;
  private AppCompatEditText etPassword;
  /**
   * Message id read from the "id" extra; the same value is sent with the code request and with
   * every code check.
   */
  private int typeId;

  @Override protected MessagePresenter createPresenter() {
    return new MessagePresenter(this);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_message_details_check_code;
  }

  @Override protected void parseArgumentsFromIntent(Intent intent) {

  }

  @Override protected String setTitle() {
    return null;
  }

  /**
   * Views are looked up before the send request goes out, so the send reply can move focus to
   * etPassword.
   */
  @Override protected void initData() {
    mActivity = this;
    presenter.initData(mActivity);
    initView();
    Bundle bundle = getIntent().getExtras();
    // The launching Intent must carry extras; getInt yields 0 when the "id" key is absent.
    typeId = bundle.getInt("id");
    presenter.sendInitAccountCode(typeId);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.commonBack:
        finishActivity();
        break;
    }
  }

  @Override public void onRequestSucess(Object obj) {
    dismiss();
    if (obj instanceof BaseStringBean) {
      BaseStringBean baseStringBean = (BaseStringBean) obj;
      // 10000 is treated as the success code for the send reply; any other code shows the server's
      // message instead.
      if (baseStringBean.getCode() == 10000) {
        // On success the focus moves to the input only when the dialog listener's Click fires,
        // while the failure branch below refocuses at once.
        DialogInstance.showToastDialog(mActivity, "验证码发送成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
          @Override public void Click() {
            etPassword.requestFocus();
          }
        });
      } else {
        DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);
        etPassword.requestFocus();
      }
    } else if (obj instanceof CheckInitAccountCodeBean) {
      CheckInitAccountCodeBean checkInitAccountCodeParseBean = (CheckInitAccountCodeBean) obj;
      // A success code with null data does nothing more, so the screen stays open with the entered
      // digits.
      if (checkInitAccountCodeParseBean.getCode() == 10000) {
        if (checkInitAccountCodeParseBean.getData() != null) {
          Bundle bundle = new Bundle();
          bundle.putString("userName", checkInitAccountCodeParseBean.getData().getUserName());
          bundle.putString("password", checkInitAccountCodeParseBean.getData().getPassword());
          NavigationUtils.navigationToCreateAccountActivity(mActivity, bundle);
          // FINISH_LAST_ACTIVITY is the result MessageTypeDetailsActivity checks in
          // onActivityResult to close itself as well, so the user lands on the create-account
          // screen past both.
          setResult(EventBusConstant.FINISH_LAST_ACTIVITY);
          finishActivity();
        }
      } else {
        // Clearing etPassword also fires the TextWatcher with empty text, which clears password1
        // again, so the boxes and the input end up empty together.
        password1.setText("");
        password2.setText("");
        password3.setText("");
        password4.setText("");
        etPassword.setText("");
        DialogInstance.showToastDialog(mActivity, checkInitAccountCodeParseBean.getMessage(), 2);
      }
    }
  }

  /**
   * A failed request resets the entry the same way as a rejected code, so the user retypes all
   * four digits.
   */
  @Override public void onError(Throwable e) {
    dismiss();
    password1.setText("");
    password2.setText("");
    password3.setText("");
    password4.setText("");
    etPassword.setText("");
  }

  @Override public void onOver() {
    dismiss();
  }

  private void initView() {
    commonBack = findViewById(R.id.commonBack);
    commonBack.setOnClickListener(this);
    imageBack = findViewById(R.id.imageBack);
    commonTitle = findViewById(R.id.commonTitle);
    llPwd = findViewById(R.id.ll_pwd);
    password1 = findViewById(R.id.password1);
    password2 = findViewById(R.id.password2);
    password3 = findViewById(R.id.password3);
    password4 = findViewById(R.id.password4);
    etPassword = findViewById(R.id.etPassword);
    // Only onTextChanged does work, and each edit redraws the boxes from the whole text rather
    // than tracking the changed position.
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.d("test", "etPassword length=" + s.length());
        if (!TextUtils.isEmpty(s.toString())) {
          // Refills boxes 1 to n from the first n characters, then a branch below blanks box n+1
          // so a deleted digit disappears; going from "123" to "12" rewrites boxes 1 and 2 and
          // clears password3.
          initEditText();
          if (s.toString().length() == 4) {
            // Exactly four characters submits the check behind a loading indicator that dismiss()
            // in the callbacks hides; a length above four neither submits nor clears a box.
            showLoading();
            presenter.checkInitAccountCode(typeId, etPassword.getText().toString());
          } else if (s.toString().length() == 3) {
            password4.setText("");
          } else if (s.toString().length() == 2) {
            password3.setText("");
          } else if (s.toString().length() == 1) {
            password2.setText("");
          }
        } else {
          // With empty text the loop in initEditText writes nothing, so the first box is cleared
          // here.
          password1.setText("");
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    etPassword.requestFocus();
  }

  //初始化密码框
  private void initEditText() {
    String editString = etPassword.getText().toString();
    // Indexes past 3 are ignored, so at most four boxes are written, each with a one-character
    // substring.
    for (int i = 0; i < editString.length(); i++) {
      if (i == 0) {
        password1.setText(editString.substring(0, 1));
      } else if (i == 1) {
        password2.setText(editString.substring(1, 2));
      } else if (i == 2) {
        password3.setText(editString.substring(2, 3));
      } else if (i == 3) {
        password4.setText(editString.substring(3, 4));
      }
    }
  }
}
