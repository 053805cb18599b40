package priteria.huaniupaipai.com.activity.oderDetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.framework.utils.Utils;

/** Job tests of orders and payment: each test gets its own EventBus and double-click clock, as a fresh app would. */
public abstract class OrderJobBase extends JobTest {
    @Before
    public void freshAppState() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field click = Utils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, -1L);
    }

    /** Clicks the first visible clickable text under root that contains the given text. */
    protected static boolean clickText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.hasOnClickListeners()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the choice in the latest dialog and lets its requests come back. */
    protected void choose(String text) {
        if (!clickText(dialog().getWindow().getDecorView(), text)) throw new AssertionError("no choice " + text);
        settle();
    }

    /** Lets time pass as when the user is away in another app. */
    protected void away(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
