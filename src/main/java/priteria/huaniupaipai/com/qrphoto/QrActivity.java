package priteria.huaniupaipai.com.qrphoto;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;

/**
 * Scans a QR code with the back camera and returns its text as the extra "result" (RESULT_OK).
 * Without a usable camera it says so and stays open until closed.
 */
public class QrActivity extends BaseActivity<BasePresenter> implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String NO_CAMERA = "没有可用的摄像头";
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceView preview;
    private TextView hint;
    private Camera camera;
    private volatile boolean decoding;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qr;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        preview = findViewById(R.id.qr_preview);
        hint = findViewById(R.id.qr_hint);
        findViewById(R.id.commonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        if (Camera.getNumberOfCameras() == 0) {
            noCamera();
            return;
        }
        preview.getHolder().addCallback(this);
    }

    private void noCamera() {
        hint.setText(NO_CAMERA);
        Toast.makeText(this, NO_CAMERA, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                noCamera();
                return;
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            noCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || data == null) return;
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (text != null) {
                            setResult(RESULT_OK, new Intent().putExtra("result", text));
                            finishActivity();
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(QrActivity.this);
                        }
                    }
                });
            }
        }).start();
    }

    /** The text of the QR code in an NV21 preview frame, or null when it holds none. */
    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }
}
