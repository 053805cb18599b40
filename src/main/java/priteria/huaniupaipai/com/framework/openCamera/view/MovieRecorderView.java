/*
 * Holds a SurfaceView for the camera preview and a hidden "no camera" label over it. The camera is
 * opened when the surface is created and released by stop() when the surface is destroyed.
 * record() unlocks the open camera, hands it to a MediaRecorder writing an MP4 under the app's
 * movies folder, and starts a one-second Timer. On the tenth tick it stops on the UI thread and
 * calls the listener. stop() cancels the timer, ends the recorder and releases the camera, so
 * another recording needs initCamera() first.
 */
package priteria.huaniupaipai.com.framework.openCamera.view;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Camera preview that records an MP4 while record() runs, up to MAX_SECONDS, then reports the end.
 * Without a usable camera it shows and toasts that there is none, and recording does nothing.
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Limit in whole seconds, counted by the timer ticks: the tenth tick, about ten seconds in,
     * ends the recording.
     */
    private static final int MAX_SECONDS = 10;
    private static final String NO_CAMERA = "没有可用的摄像头";
    private final SurfaceView surfaceView;
    private final TextView noCameraText;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Timer timer;
    private File mRecordFile;
    /**
     * Volatile because the Timer thread increments it while getTimeCount() reads it from the UI
     * thread.
     */
    private volatile int timeCount;
    /**
     * The facing constant is also used as the camera index in initCamera.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noCameraText = new TextView(context);
        noCameraText.setText(NO_CAMERA);
        noCameraText.setTextColor(Color.WHITE);
        noCameraText.setGravity(Gravity.CENTER);
        noCameraText.setVisibility(GONE);
        addView(noCameraText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview needs a surface, so the camera is opened only once one exists.
        try {
            initCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    public void initCamera() throws IOException {
        // Releases any camera already open first, so switching or reopening never holds two.
        if (camera != null) releaseCamera();
        if (Camera.getNumberOfCameras() == 0) {
            noCameraText.setVisibility(VISIBLE);
            return;
        }
        try {
            // Clamped to the last index, so a device with one camera opens index 0 even when the
            // front camera is chosen. Open failures, such as the camera being busy, show the label
            // and leave camera null.
            camera = Camera.open(Math.min(cameraId, Camera.getNumberOfCameras() - 1));
        } catch (RuntimeException e) {
            camera = null;
            noCameraText.setVisibility(VISIBLE);
            return;
        }
        noCameraText.setVisibility(GONE);
        // A 90-degree turn for portrait display. The recording's orientation hint is set
        // separately in record().
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(surfaceView.getHolder());
        camera.startPreview();
    }

    public void switchCamera() {
        // With fewer than two cameras this does nothing. Otherwise it flips the facing and reopens
        // the camera through initCamera.
        if (Camera.getNumberOfCameras() < 2) return;
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            initCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void record(final OnRecordFinishListener listener) {
        // With no open camera, including after stop(), it only shows a toast.
        if (camera == null) {
            Toast.makeText(getContext(), NO_CAMERA, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        mRecordFile = new File(dir != null ? dir : getContext().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        timeCount = 0;
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            // MediaRecorder needs its sources set before the output format, and the encoders, size
            // and file after it. prepare() must come before start().
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(640, 480);
            // 1024 * 1024 = 1,048,576 bits per second.
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            // The hint is 270 for the front camera and 90 for the back.
            mediaRecorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "录制失败", Toast.LENGTH_SHORT).show();
            // stop() here also releases the camera, so a later record() finds it null until
            // initCamera() runs again.
            stop();
            return;
        }
        timer = new Timer();
        // The first tick comes one second after start, then once per second, so timeCount holds
        // elapsed whole seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                if (timeCount >= MAX_SECONDS) {
                    // The timer runs on its own thread. post() moves stopping the recorder and
                    // calling the listener onto the view's UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                            if (listener != null) listener.onRecordFinish();
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /** Ends recording and releases the camera; initCamera() opens it again. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop() throws when nothing has been recorded yet. The catch lets
                // release() still run.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        releaseCamera();
    }

    private void releaseCamera() {
        // Stops the preview before releasing the camera, and clears the field so initCamera and
        // record see that no camera is open.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Seconds recorded so far, reset to 0 at each record().
     */
    public int getTimeCount() {
        return timeCount;
    }

    public File getmRecordFile() {
        return mRecordFile;
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
