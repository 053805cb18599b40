package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.view.View;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

final class DialogInstance$46
implements View.OnClickListener
{
  final DialogInstance.DialogTwoButtonClick listener;
  final BaseDialog customDialog;

  DialogInstance$46(DialogInstance.DialogTwoButtonClick listener, BaseDialog customDialog)
  {
    this.listener = listener;
    this.customDialog = customDialog;
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    // A null listener is allowed. The dialog still closes, after ClickedRight when a listener
    // exists.
    if (listener != null) {
      listener.ClickedRight();
    }
    customDialog.dismiss();
  }
}
