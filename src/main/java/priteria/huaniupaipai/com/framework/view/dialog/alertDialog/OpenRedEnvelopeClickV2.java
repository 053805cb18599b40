/*
 * Drives the open-envelope click for a dialog whose listener receives a string. The click plays a
 * one-shot sound, hides the closed layout and its gif, and starts a second gif. After one second
 * it reveals the amount and the continue button. Each delay runs on a separate java.util.Timer
 * that cancels itself after one run, and its view updates are posted to the UI thread. The
 * continue button's listener is an inline class here rather than GoNextClick, so dismissal and
 * reporting happen without a separate owner object.
 */
package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.Timer;
import java.util.TimerTask;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifView;

/**
 * Same opening sequence as OpenRedEnvelopeClick, but it also hides gifView and reports the
 * amount through getData instead of calling ClickedRight.
 */
final class OpenRedEnvelopeClickV2 implements View.OnClickListener {
    final Activity context;
    /**
     * Timer passed in by the caller; onClick cancels it, so whatever it still had scheduled never
     * runs.
     */
    final Timer timer;
    final GifView gifView;
    final RelativeLayout animView1;
    final RelativeLayout animView2;
    final View close2;
    final GifView gifView2;
    final View goNextPage;
    final BaseDialog customDialog;
    /**
     * Receives content through getData when the continue button is pressed; nothing else here
     * calls it.
     */
    final DialogInstance.DialogReturnStrListerner click;
    final TextView money;

    final LinearLayoutCompat moneyLin;

    /**
     * Amount string used both for the animation and as the value reported to getData.
     */
    final String content;

    OpenRedEnvelopeClickV2(Activity context,
                                Timer timer,
                                GifView gifView, RelativeLayout animView1, RelativeLayout animView2, View close2, GifView gifView2, View goNextPage,
                                BaseDialog customDialog, DialogInstance.DialogReturnStrListerner click,
                                TextView money, LinearLayoutCompat moneyLin,String content) {
        this.context = context;
        this.timer = timer;
        this.gifView = gifView;
        this.animView1 = animView1;
        this.animView2 = animView2;
        this.close2 = close2;
        this.gifView2 = gifView2;
        this.goNextPage = goNextPage;
        this.customDialog = customDialog;
        this.click = click;

        this.money = money;
        this.moneyLin = moneyLin;

        this.content = content;
    }



    /**
     * 开红包
     */

    @SingleClick
    @Override
    public void onClick(View view) {
        LogUtils.d("test","endImageBtnV2 onClick");

        //播放红包原音
        try {
            // Sound failures, including MediaPlayer.create returning null, are caught and printed,
            // so the layout swap below is not skipped.
            final MediaPlayer player= MediaPlayer.create(context,R.raw.open_red_package);
            player.setLooping(false);
            player.start();
            final Timer timer=new Timer();
            // Stops and releases the player after getDuration milliseconds; the task then cancels
            // its timer, so that timer's thread ends.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    player.stop();
                    player.release();
                    timer.cancel();
                }
            },player.getDuration());
        } catch (Exception e) {//IllegalStateException extends  RuntimeException
            e.printStackTrace();
        }

        // Cancelled before the gifs change, dropping any task the caller's timer had pending.
        timer.cancel();
        gifView.pause();
        gifView.setVisibility(View.GONE);
        animView1.setVisibility(View.GONE);
        animView2.setVisibility(View.VISIBLE);
        close2.setVisibility(View.VISIBLE);

        gifView2.setMovieMovieResourceId(R.drawable.icon_open_red_envelope_v2);
        final Timer timer1 = new Timer();
        // Pauses gifView2 200 ms before its movie time; for example, 2000 ms gives a pause at 1800
        // ms. The pause is posted because TimerTask runs off the UI thread.
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                gifView2.post(new Runnable() {
                    @Override
                    public void run() {
                        gifView2.pause();
                    }
                });
                timer1.cancel();
            }
        }, gifView2.getMovieTime() - 200);

        // Registered synchronously, ahead of timer2's reveal of the button. It captures timer1 so
        // it can stop a pause that has not fired yet.
        goNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("test","goNextPage onClick");

                // Stops the pause task if it has not run yet; Timer.cancel has no further effect
                // when the timer already cancelled itself.
                timer1.cancel();
                customDialog.dismiss();
                // Sends the amount itself, not the text money shows mid-count at click time.
                click.getData(content);

            }
        });
        final Timer timer2 = new Timer();
        // One second after the click, the button, the money row and the amount animation are each
        // posted to their own view, since this task runs on the Timer's thread.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                goNextPage.post(new Runnable() {
                    @Override
                    public void run() {
                        goNextPage.setVisibility(View.VISIBLE);
                    }
                });

                moneyLin.post(new Runnable() {
                    @Override
                    public void run() {
                        moneyLin.setVisibility(View.VISIBLE);
                    }
                });

                money.post(new Runnable() {
                    @Override
                    public void run() {
                        StringUtils.playMoneyAnim(content,money,"0");
                    }
                });
                // Self-cancel after the single run lets this timer's thread end.
                timer2.cancel();
            }
        }, 1000);
    }

}
