/*
 * Measures and lays out WarpLinearLayout with three children of 100 by 50 in an exact width of
 * 250, and checks that a child which would pass the width starts a new row.
 */
package priteria.huaniupaipai.com.framework.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WarpLinearLayoutTest {

    @Test
    public void childrenThatDoNotFitStartANewRow() {
        WarpLinearLayout layout = new WarpLinearLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.MarginLayoutParams(100, 50));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 250, layout.getMeasuredHeight());

        // Two children fill 200 of the 250 pixels, and the third would end at 300. It therefore
        // starts a second row at top 50, left 0, and two rows of 50 make the measured height of
        // 100.
        assertEquals(100, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(100, layout.getChildAt(1).getLeft());
        assertEquals(50, layout.getChildAt(2).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
    }
}
