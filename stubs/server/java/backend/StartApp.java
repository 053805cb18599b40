// The start command (README): runs the app as Android starts it, under Robolectric, against this stand-in; writes each screen's texts and PNG to target/start/.
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import priteria.huaniupaipai.com.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private final File out = new File("target/start");
    private BackendStandIn backend;
    private ActivityController<? extends Activity> screen;
    private int shots;

    @Test
    public void startTheApp() throws Exception {
        backend = new BackendStandIn(new File("stubs/server/data")).start();
        backend.pointAppAtIt();
        out.mkdirs();
        try {
            // Android: the launcher starts the manifest's MAIN/LAUNCHER activity in a new task.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0).get(0).activityInfo;
            open(main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            write("privacy-dialog");

            // The person agrees; the start GIF plays, then the next screen opens.
            tap(R.id.right);
            write("start-gif");
            follow("LoginActivity");
            write("login");

            // The person types a phone number, asks for the SMS code, types it, ticks the agreement and logs in.
            type(R.id.login_tel, "13800000000");
            tap(R.id.tv_message_code);
            waitFor(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("sendPhoneCode")));
            idle(1000);
            type(R.id.login_message_code, "123456");
            tap(R.id.rlCheck);
            write("login-code-sent");
            tap(R.id.submit);
            follow("MainActivity");
            write("main-home");

            // The person visits the other pages through the tab bar.
            tap(R.id.tabFlashShot);
            write("main-flashshot");
            tap(R.id.tabLocalLife);
            allowPermissions();
            write("main-locallife");
            tap(R.id.tabMy);
            write("main-my");
        } finally {
            backend.shutdown();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> before = screen;
        screen = Robolectric.buildActivity(type, intent).setup();
        if (before != null) {
            // The host stops the screen left behind and destroys it when it finished itself.
            before.pause().stop();
            if (before.get().isFinishing()) before.destroy();
        }
        settle();
    }

    /** Waits for the screen to start the next one and opens it as the host would. */
    private void follow(String expected) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen.get()).getNextStartedActivity()) != null);
        if (next[0] == null || !next[0].getComponent().getClassName().endsWith(expected)) {
            throw new AssertionError("expected " + expected + ", got " + next[0] + "\n" + texts(screen.get()));
        }
        open(next[0]);
    }

    private void tap(int id) {
        screen.get().findViewById(id).performClick();
        settle();
    }

    /** The system's permission dialog, answered "allow" by the person. */
    private void allowPermissions() {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        if (asked == null) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        settle();
    }

    private void type(int id, String text) {
        ((TextView) screen.get().findViewById(id)).setText(text);
        idle(100);
    }

    /** Writes the screen's visible texts and a PNG of its window under target/start/. */
    private void write(String name) throws Exception {
        Activity activity = screen.get();
        String base = String.format("%02d-%s-%s", ++shots, activity.getClass().getSimpleName(), name);
        Files.write(new File(out, base + ".txt").toPath(), texts(activity).getBytes(StandardCharsets.UTF_8));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: wrote target/start/" + base + ".{txt,png}");
    }

    private static String texts(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Runs the main looper while answers come back from the stand-in, until a quiet spell. */
    private void settle() {
        int seen = -1;
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            idle(50);
            int now = backend.requests().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    private void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) idle(50);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
