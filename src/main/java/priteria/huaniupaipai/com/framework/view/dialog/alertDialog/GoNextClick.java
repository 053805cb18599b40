/*
 * Handles the continue button after an envelope opens: it cancels the gif-pause timer, closes the
 * owner's dialog and calls the owner's ClickedRight callback.
 */
package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.view.View;

import java.util.Timer;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

class GoNextClick implements View.OnClickListener {
    final Timer timer;

    final OpenRedEnvelopeClick owner;

    GoNextClick(OpenRedEnvelopeClick owner, Timer timer){
        this.timer=timer;
        this.owner=owner;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Cancelled first so a pause task still pending does not run after the dialog closes.
        timer.cancel();
        owner.customDialog.dismiss();
        owner.click.ClickedRight();
    }
}
