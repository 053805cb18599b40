/*
 * Hosts a press-and-hold video recorder: holding the record button starts MovieRecorderView,
 * dragging up past a threshold arms cancellation, and lifting either discards the clip or, if it
 * is long enough, finishes with the clip's path as the result. One Handler ties the steps
 * together: message 1, sent by the recorder's finish callback or by a valid release, ends the
 * activity through finishActivity, while message 1000, posted one second after each release, turns
 * the record button back on. The isFinish flag, cleared when state is saved and set again in
 * onResume, decides whether finishing returns the path.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.view.MovieRecorderView;
import priteria.huaniupaipai.com.framework.utils.AppUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

/**
 * 视频录制页面
 */
public class RecordVideoActivity extends BaseVedioActivity {

    @BindView(R.id.movieRecorderView)
    MovieRecorderView mRecorderView;
    @BindView(R.id.tv_let_go_cancel)
    TextView tvLetGoCancel;
    @BindView(R.id.tv_move_up_cancel)
    TextView tvMoveUpCancel;
    @BindView(R.id.btn_press_on_record)
    ImageView btnPressOnRecord;
    @BindView(R.id.switch_iv)
    ImageView switch_iv;
    @BindView(R.id.close)
    ImageView close_iv;
    /**
     * Gate for returning a result: while false, finishActivity closes the screen without stopping
     * the recorder or setting RESULT_OK.
     */
    private boolean isFinish = true;

    /**
     * Set by the latest MOVE (or by CANCEL) and read on release to choose between discarding and
     * keeping the clip.
     */
    private boolean isCancelRecord;
    private int downX = 0, downY = 0;
    /**
     * Vertical drag threshold in pixels, negative because moving up lowers y; for a press at
     * y=500, a move to y=380 gives -120 and arms cancel, while a move to y=450 gives -50 and does
     * not.
     */
    private static final int CANCEL_RECORD_OFFSET = -100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        ButterKnife.bind(this);
        getTitleBar().setVisibility(View.GONE);
        Log.e("sd卡是否存在：", "" + AppUtils.ExistSDCard());
        Log.e("sd卡剩余空间：", "" + AppUtils.getSDFreeSize());
        Log.e("sd卡总容量：", "" + AppUtils.getSDAllSize());
        // The low-space dialog is only shown when a card exists and its free-size value from
        // AppUtils is under 10; otherwise recording is allowed.
        if (AppUtils.ExistSDCard() && AppUtils.getSDFreeSize() < 10) {
            showLackFreeSizeDialog();
        }
        switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("qqq", "change--");
                mRecorderView.switchCamera();
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Drives the whole record gesture; returning true consumes every event so MOVE and UP keep
        // arriving at this listener after DOWN.
        btnPressOnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording starts on touch-down, and the finish callback reuses message
                        // 1, so a recorder that stops by itself also ends the activity through the
                        // handler.
                        mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                            @Override
                            public void onRecordFinish() {
                                handler.sendEmptyMessage(1);
                            }
                        });
                        // Only the y coordinate of the press is used later as the baseline for the
                        // drag-to-cancel offset.
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        isCancelRecord = false;
                        if (tvMoveUpCancel.getVisibility() == View.GONE) {
                            tvMoveUpCancel.setVisibility(View.VISIBLE);
                        }
                        if (tvLetGoCancel.getVisibility() == View.VISIBLE) {
                            tvLetGoCancel.setVisibility(View.GONE);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY() - downY;
                        if (moveY < CANCEL_RECORD_OFFSET) {
                            isCancelRecord = true;
                            tvMoveUpCancel.setVisibility(View.GONE);
                            tvLetGoCancel.setVisibility(View.VISIBLE);
                        } else {
                            isCancelRecord = false;
                            tvMoveUpCancel.setVisibility(View.VISIBLE);
                            tvLetGoCancel.setVisibility(View.GONE);
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // A gesture taken away by the system or a parent discards the recording.
                        isCancelRecord = true;
                    // CANCEL has no break, so it falls through into the shared release cleanup
                    // with cancellation already forced on.
                    case MotionEvent.ACTION_UP:
                        if (tvMoveUpCancel.getVisibility() == View.VISIBLE) {
                            tvMoveUpCancel.setVisibility(View.GONE);
                        }
                        if (tvLetGoCancel.getVisibility() == View.VISIBLE) {
                            tvLetGoCancel.setVisibility(View.GONE);
                        }
                        // On cancel, any partial file is deleted before stopping, and the camera
                        // is reopened so the preview is ready for another press; an IOException
                        // there is only printed.
                        if (isCancelRecord) {
                            Toast.makeText(RecordVideoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                            if (mRecorderView.getmRecordFile() != null) {
                                mRecorderView.getmRecordFile().delete();
                            }
                            mRecorderView.stop();
                            try {
                                mRecorderView.initCamera();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.e("aaaaa", mRecorderView.getTimeCount() + "");
                            // A timer count of 3 or more keeps the clip and finishes; anything
                            // shorter is handled like a cancel, plus a toast, so no short file
                            // survives.
                            if (mRecorderView.getTimeCount() >= 3) {
                                handler.sendEmptyMessage(1);
                            } else {
                                if (mRecorderView.getmRecordFile() != null) {
                                    mRecorderView.getmRecordFile().delete();
                                }
                                mRecorderView.stop();
                                try {
                                    mRecorderView.initCamera();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(RecordVideoActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The button stays disabled for one second after each release, until
                        // message 1000 turns it back on, so a new press cannot start a recording
                        // during teardown.
                        btnPressOnRecord.setEnabled(false);
                        handler.sendEmptyMessageDelayed(1000, 1000);
                        break;
                }
                return true;
            }
        });
    }

    // 内存不够弹窗
    private void showLackFreeSizeDialog() {
        // Blocking dialog: it cannot be dismissed by touching outside, and its only button closes
        // the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("内存容量不足10M，不能使用此功能！");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back-key event so back cannot dismiss the dialog; repeat
                // events return false and go to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        builder.show();
    }

    /**
     * Any message other than 1000 (in practice 1) finishes the activity, so both an early stop and
     * a valid release take the same exit path.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                btnPressOnRecord.setEnabled(true);
            } else {
                finishActivity();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Turns result delivery back on once the screen returns to the foreground after a state
        // save.
        isFinish = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 状态被保存时停止录像，且不再返回录制结果
        isFinish = false;
        mRecorderView.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the recorder before reading its file so the returned path refers to a finished clip;
     * this expects getmRecordFile to be non-null whenever isFinish is true.
     */
    private void finishActivity() {
        if (isFinish) {
            mRecorderView.stop();
            Intent intent = new Intent();
            Log.d("TAG",mRecorderView.getmRecordFile().getAbsolutePath());
            intent.putExtra("path", mRecorderView.getmRecordFile().getAbsolutePath());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Callback contract for a shot: success carries the file path and a second count, and failure
     * carries nothing.
     */
    public interface OnShootCompletionListener {
        void OnShootSuccess(String path, int second);

        void OnShootFailure();
    }


}
