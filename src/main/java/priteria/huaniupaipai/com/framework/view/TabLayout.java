package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: the Material tab layout under the app's own name, so layouts and screens
 * use Tab, newTab, addTab and OnTabSelectedListener as they are.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
