package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class StartJobTest extends JobTest {
    @Test
    public void firstRunAgreesAndOpensLogin() {
        logOut();
        SPUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveBoolean("isNewUser", true);
        SplashActivity splash = launch(SplashActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rlDialog).getVisibility());
        splash.findViewById(R.id.right).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertNotNull(next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
