/*
 * Loads the splash GIF into GifImageView and checks that its movie time is above 50, so the delay
 * the splash screen derives from it stays positive; a GIF of 50 or less would give zero or less.
 */
package priteria.huaniupaipai.com.framework.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import priteria.huaniupaipai.com.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GifImageViewTest {

    @Test
    public void splashGifRunsLongerThanTheSplashLeadTime() {
        GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
        view.setMovieResource(R.drawable.icon_start);
        // SplashActivity schedules its next step at getMovieTime() - 50.
        assertTrue("movie time " + view.getMovieTime(), view.getMovieTime() > 50);
    }
}
