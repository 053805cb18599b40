/*
 * Checks rules the network layer keeps for any screen. Each request carries the token header, and
 * answers reach the view. Moving MyApplication's base URLs redirects the next requests and
 * RequestUrlMap's copies. An expired login, as body code 16005 or as HTTP 401, leads to
 * LoginActivity, and a repeat tap on the same card inside the click guard window is dropped. The
 * tests that move the base URL start their own server and shut it down in finally, so a failure
 * does not leave it running.
 */
package priteria.huaniupaipai.com.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import backend.BackendStandIn;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.LoginActivity;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.MyCollectionActivity;
import priteria.huaniupaipai.com.activity.NewUserCourseDetailsActivity;
import priteria.huaniupaipai.com.activity.NewUserTrainActivityV2;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class NetworkRulesTest extends JobTest {
    /**
     * Four courses; the guard test taps the two cards of the first list row, and the URL test
     * waits for the first course's name.
     */
    private static final String COURSE = "{\"code\":10000,\"message\":\"success\",\"data\":["
            + "{\"productId\":1,\"productName\":\"课程一号\",\"guaranteedPrice\":\"10\"},{\"productId\":2,\"productName\":\"课程二号\"},"
            + "{\"productId\":3,\"productName\":\"课程三号\"},{\"productId\":4,\"productName\":\"课程四号\"}]}";

    @Test
    public void requestCarriesTokenAndAnswerReachesView() throws Exception {
        backend.put("/api/member/memberBasic/course", COURSE);
        NewUserTrainActivityV2 screen = launch(NewUserTrainActivityV2.class, null);
        BackendStandIn.Recorded request = backend.takeRequest("/api/member/memberBasic/course", 2000);
        assertEquals("sample-token-1001", request.headers.get("token"));
        assertTrue(waitFor(() -> texts(screen).contains("课程二号")));
    }

    @Test
    public void environmentSwitchMovesNextRequests() throws Exception {
        BackendStandIn other = new BackendStandIn().start();
        try {
            other.put("/api/member/memberBasic/course", COURSE);
            // All three base URLs point at the second server before launch, so the screen's very
            // first request goes there.
            MyApplication.BaseUrl = other.baseUrl();
            MyApplication.BaseH5Url = other.h5Url();
            MyApplication.BaseSocketUrl = other.socketUrl();
            NewUserTrainActivityV2 screen = launch(NewUserTrainActivityV2.class, null);
            assertNotNull(other.takeRequest("/api/member/memberBasic/course", 2000));
            // A short 100 ms wait is enough to show the usual backend got none of the course
            // requests.
            assertNull(backend.takeRequest("/api/member/memberBasic/course", 100));
            // RequestUrlMap must mirror the moved base URLs, so requests built from it follow the
            // switch.
            assertEquals(other.baseUrl(), RequestUrlMap.BaseUrl);
            assertEquals(other.h5Url(), RequestUrlMap.BaseH5Url);
            assertTrue(waitFor(() -> texts(screen).contains("课程一号")));
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void expiredLoginLeadsToLogin() {
        backend.put("/api/member/memberBasic/getMemberIndex", "{\"code\":16005,\"message\":\"登录已过期\"}");
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        MainActivity main = launch(MainActivity.class, extras);
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; waitFor repeats until the
        // started screen is LoginActivity.
        assertTrue(waitFor(() -> (next[0] = nextStarted(main)) != null
                && next[0].getComponent().getClassName().equals(LoginActivity.class.getName())));
        // The main screen must also finish, so back does not return to an expired session.
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredLoginAsHttp401LeadsToLogin() throws Exception {
        MockWebServer gateway = new MockWebServer();
        gateway.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request is answered with HTTP 401 and a body code of 401, whatever its
                // path.
                return new MockResponse().setResponseCode(401).setBody("{\"code\":401,\"message\":\"token expired\"}");
            }
        });
        gateway.start();
        try {
            MyApplication.BaseUrl = gateway.url("/").toString();
            MyCollectionActivity screen = launch(MyCollectionActivity.class, null);
            Intent[] next = new Intent[1];
            assertTrue(waitFor(() -> (next[0] = nextStarted(screen)) != null));
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
            // The stored userId must be reset to -1; reading with a default of 0 makes a missing
            // key fail the check too.
            assertEquals(-1, SPUtils.getInstance(screen).getInt("userId", 0));
        } finally {
            gateway.shutdown();
        }
    }

    @Test
    public void secondTapInsideGuardWindowIsDropped() {
        backend.put("/api/member/memberBasic/course", COURSE);
        NewUserTrainActivityV2 screen = launch(NewUserTrainActivityV2.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0);
        View left = list.getChildAt(0).findViewById(R.id.goodsLin1);
        list.getChildAt(0).findViewById(R.id.goodsLin2).performClick();
        // The goodsLin2 tap's intent is taken first so the next check looks at the goodsLin1 tap
        // alone.
        nextStarted(screen);
        left.performClick();
        // A tap on another card right after the first still starts the details screen, so the
        // guard does not drop taps on a different card.
        assertEquals(NewUserCourseDetailsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        left.performClick();
        // A repeat tap on the same card 300 ms later must start nothing.
        assertNull(nextStarted(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        left.performClick();
        // After a further 1000 ms the same card's tap goes through again.
        assertNotNull(nextStarted(screen));
    }
}
