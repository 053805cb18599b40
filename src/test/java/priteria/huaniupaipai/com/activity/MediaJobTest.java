/*
 * Follows an evaluation video from a coupon product's detail screen into the player and through
 * its fullscreen toggle. The detail screen lists evaluations from the stubbed evaluateProductList,
 * and a click on the review row starts VideoPlayerActivity. That Intent's extras are fed back into
 * launch to run the player, whose play calls are read from GSYVideoManager.calls.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.view.GSYVideoPlayer;

public class MediaJobTest extends JobTest {
    @Test
    public void playerPlaysTheEvaluationVideoAndTurnsToLandscape() {
        // calls is static and keeps entries across tests, so it is emptied first.
        GSYVideoManager.calls.clear();
        backend.put("/open/order/evaluate/evaluateProductList", "{\"code\":10000,\"total\":1,\"data\":[{\"id\":9,"
                + "\"memberUsername\":\"小李\",\"evaluateMessage\":\"很好吃\",\"evaluateVideo\":\"http://127.0.0.1/evaluate.mp4\"}]}");
        Bundle product = new Bundle();
        product.putInt("productId", 201);
        product.putInt("shopType", 2);
        FlashShotDetailsCouponActivity detail = launch(FlashShotDetailsCouponActivity.class, product);
        assertTrue(waitFor(() -> texts(detail).contains("很好吃")));
        View cell = detail.findViewById(R.id.videoIcon);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        Intent next = nextStarted(detail);
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());

        VideoPlayerActivity player = launch(VideoPlayerActivity.class, next.getExtras());
        assertTrue(GSYVideoManager.calls.toString(), GSYVideoManager.calls.contains("play http://127.0.0.1/evaluate.mp4"));

        GSYVideoPlayer view = player.findViewById(R.id.video_player);
        view.getFullscreenButton().performClick();
        // Fullscreen asks for landscape orientation; pressing back then returns the request to
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
    }
}
