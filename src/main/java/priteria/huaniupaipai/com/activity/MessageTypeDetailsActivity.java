/*
 * Shows one message's details. The title bar text comes from the "type" extra, while the caption,
 * body, time and optional link are fetched by the "id" extra each time the screen resumes. Tapping
 * the link row either reports an expired link or, for verification-code links, opens
 * MessageDetailsCheckCodeActivity with the message id. When that screen returns
 * FINISH_LAST_ACTIVITY, this one closes too.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MessageTypeDetailsBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MessageTypeDetailsActivity extends BaseActivity<MessagePresenter>
    implements View.OnClickListener,CallBackListener<Object>{
 private AppCompatActivity mActivity;
  private TextView commonTitle;
  private TextView time;
  private TextView title;
  private TextView content;
  private LinearLayoutCompat linkLin;
  private TextView linkText;
  /**
   * Last loaded message; onClick reads its link status, link type and id, and it stays null until
   * a load succeeds.
   */
  private MessageTypeDetailsBean.Data beanData;
  private int typeId;

  @Override protected MessagePresenter createPresenter() {
    return new MessagePresenter(this);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_message_type_details;
  }

  @Override protected void parseArgumentsFromIntent(Intent intent) {

  }

  @Override protected String setTitle() {
    return null;
  }

  @Override protected void initData() {
    mActivity = this;
    presenter.initData(mActivity);
    initView();
    Bundle bundle = getIntent().getExtras();
    // "id" selects the message to fetch, while "type" is only display text for the title bar.
    typeId = bundle.getInt("id");
    String typeName = bundle.getString("type");
    commonTitle.setText(typeName);
  }

  @Override protected void onResume() {
    super.onResume();
    // Fetching on every resume refreshes the details each time the user comes back to this screen,
    // including after the check-code screen.
    presenter.getMessageById(typeId);
  }

  @Override public void onRequestSucess(Object obj) {
    // Any exception in the block is caught and printed, which skips the view updates after the
    // line that threw.
    try {
      dismiss();
      if (obj instanceof MessageTypeDetailsBean) {
        MessageTypeDetailsBean messageTypeDetailsBean = (MessageTypeDetailsBean) obj;
        if (messageTypeDetailsBean.getData() != null) {
          beanData = messageTypeDetailsBean.getData();
          title.setText(beanData.getCaption());
          content.setText(beanData.getMessage());
          // The link row is made visible and clickable only for a non-empty link; otherwise its
          // visibility and click handling stay as the layout set them.
          if (!TextUtils.isEmpty(beanData.getLink())) {
            linkLin.setVisibility(View.VISIBLE);
            linkText.setText(beanData.getLink());
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextUnderLine(linkText);
            linkLin.setOnClickListener(this);
          }
          // The "T" separator in the server time becomes a space, so a value shaped like dateTtime
          // displays as date time.
          time.setText(beanData.getTime().replace("T", " "));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.commonBack:
        finishActivity();
        break;
      case R.id.linkLin:
        // Ignores taps that come before any message has loaded.
        if (beanData == null) {
          return;
        }
        // A linkStatus of 1 only shows a toast; for any other status only linkType 1 acts, and
        // other link types ignore the tap.
        if (beanData.getLinkStatus() == 1) {
          //链接失效
          DialogInstance.showToastDialog(mActivity,"链接已失效", 2);
        }else {
          if (beanData.getLinkType() == 1) {//验证码
            Bundle bundle = new Bundle();
            // The check-code screen reads this "id" back as the message id for its send and check
            // requests.
            bundle.putInt("id", beanData.getId());
            NavigationUtils.navigationToMessageDetailsCheckCodeActivity(mActivity, bundle);
          }
        }
        break;
    }
  }

  @Override public void onError(Throwable e) {
    dismiss();
  }

  @Override public void onOver() {
    dismiss();
  }

  private void initView() {
    RelativeLayout commonBack = findViewById(R.id.commonBack);
    commonTitle = findViewById(R.id.commonTitle);
    time = findViewById(R.id.time);
    title = findViewById(R.id.title);
    content = findViewById(R.id.content);
    linkLin = findViewById(R.id.linkLin);
    linkText = findViewById(R.id.linkText);
    commonBack.setOnClickListener(this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes must match: FINISH_LAST_ACTIVITY is set by the check-code screen after a verified
    // code, and any other result keeps this screen open.
    if (requestCode == EventBusConstant.INTENT_NEXT_ACTIVITY && resultCode == EventBusConstant.FINISH_LAST_ACTIVITY) {
      finishActivity();
    }
  }
}
