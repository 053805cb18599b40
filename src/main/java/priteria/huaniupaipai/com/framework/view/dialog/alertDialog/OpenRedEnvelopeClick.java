/*
 * Runs the open-envelope click for a dialog: it plays a one-shot sound, swaps the closed layout
 * for the opened one, starts a second gif, and later reveals the amount and the continue button.
 * Each delayed step uses its own java.util.Timer, and each of those tasks cancels its timer after
 * one run. View changes from those tasks go through post() because Timer tasks run on a background
 * thread. The continue button gets a GoNextClick that reads this object's dialog and callback
 * fields. It also gets the gif-pause timer so it can stop that timer.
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
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifView;

final class OpenRedEnvelopeClick implements View.OnClickListener {
    final Activity context;
    /**
     * Timer passed in by the constructor's caller; onClick cancels it, dropping any task still
     * scheduled on it.
     */
    final Timer timer;
    final GifView gifView;
    final RelativeLayout animView1;
    final RelativeLayout animView2;
    final View close2;
    final GifView gifView2;
    final View goNextPage;
    final BaseDialog customDialog;
    final DialogInstance.DialogTwoButtonClick click;

    final LinearLayoutCompat moneyLin;
    final TextView money;

    /**
     * Amount text handed to StringUtils.playMoneyAnim together with the money view.
     */
    final String content;

    OpenRedEnvelopeClick(Activity context,
                                Timer timer,
                                GifView gifView, RelativeLayout animView1, RelativeLayout animView2, View close2, GifView gifView2, View goNextPage,
                                BaseDialog customDialog, DialogInstance.DialogTwoButtonClick click,
                                LinearLayoutCompat moneyLin, TextView money,
                                String content) {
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

        this.moneyLin = moneyLin;
        this.money = money;

        this.content = content;
    }



    /**
     * 开红包
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        //播放红包原音
        try {
            // MediaPlayer.create returns null when the sound cannot be prepared; that and any
            // other failure here lands in the catch, so the layout steps below still run.
            final MediaPlayer player= MediaPlayer.create(context,R.raw.open_red_package);
            player.setLooping(false);
            player.start();
            final Timer timer=new Timer();
            // Stops and releases the player after getDuration milliseconds, so each click's player
            // is freed once its sound has played.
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

        // Cancels the caller's timer before the layout swap, so its pending tasks are dropped once
        // the envelope is open.
        timer.cancel();
        gifView.pause();
        // These changes run directly because a click listener is called on the UI thread.
        animView1.setVisibility(View.GONE);
        animView2.setVisibility(View.VISIBLE);
        close2.setVisibility(View.VISIBLE);

        gifView2.setMovieMovieResourceId(R.drawable.icon_open_red_envelope_v2);
        final Timer timer1 = new Timer();
        // Pauses gifView2 200 ms before its movie time; for example, a 1500 ms movie is paused at
        // 1300 ms.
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
        // Set synchronously, ahead of timer2's reveal of the button. timer1 is passed so a click
        // can cancel a pause that has not fired yet.
        goNextPage.setOnClickListener(new GoNextClick(this, timer1));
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
                        //数字翻牌
                        StringUtils.playMoneyAnim(content,money,"0");
                    }
                });
                timer2.cancel();
            }
        }, 1000);
    }


}
