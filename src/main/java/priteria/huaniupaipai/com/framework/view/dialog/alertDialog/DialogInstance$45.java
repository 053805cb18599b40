package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.view.View;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

final class DialogInstance$45
implements View.OnClickListener
{
  final DialogInstance.DialogTwoButtonClick listener;
  final BaseDialog customDialog;

  DialogInstance$45(DialogInstance.DialogTwoButtonClick listener, BaseDialog customDialog)
  {
    this.listener = listener;
    this.customDialog = customDialog;
  }
  
  @Override
  @SingleClick
  public void onClick(View view)
  {
    // Dismissal runs whether or not a listener is set, so a null listener just closes the dialog.
    if (listener != null) {
      listener.ClickedLeft();
    }
    customDialog.dismiss();
  }
}
