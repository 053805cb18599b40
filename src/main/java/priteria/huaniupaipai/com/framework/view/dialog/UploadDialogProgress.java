package priteria.huaniupaipai.com.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ProgressBean;

/** Shows how far a save or upload has got: a bar, the percentage and the count of files. */
public class UploadDialogProgress extends Dialog {

    public interface OnDismissCallbackListener {
        void onDismiss(int dialogCode);
    }

    private final TextView content;
    private final TextView count;
    private final ProgressBar progress;

    public UploadDialogProgress(Activity context, final OnDismissCallbackListener listener) {
        super(context, R.style.DialogTransP);
        setContentView(R.layout.dialog_instance_upload);
        setCancelable(false);
        content = findViewById(R.id.dlgContent);
        count = findViewById(R.id.dlgTitle);
        progress = findViewById(R.id.dlgProgress);
        // Code 1 when the bar was full, 0 when closed before.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(progress.getProgress() >= progress.getMax() ? 1 : 0);
            }
        });
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /** versionName carries the percentage text; current/total are the files done. */
    public void setData(ProgressBean bean) {
        progress.setMax(bean.getProgressMax());
        progress.setProgress(bean.getTotalSize() == 0 ? 0 : (int) (bean.getCurrentSize() * bean.getProgressMax() / bean.getTotalSize()));
        count.setText(bean.getVersionName() + "%  " + bean.getCurrentSize() + "/" + bean.getTotalSize());
    }
}
