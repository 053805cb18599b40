package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the camera screens: the content is shown below a title bar with the activity's title,
 * which a screen may hide through getTitleBar().
 */
public class BaseVedioActivity extends AppCompatActivity {
    private TextView titleBar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(this);
        titleBar.setText(getTitle());
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextSize(18);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    public View getTitleBar() {
        return titleBar;
    }
}
