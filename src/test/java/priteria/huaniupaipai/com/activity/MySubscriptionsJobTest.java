/*
 * Checks the subscriptions screen, whose ViewPager pages each load subscribeFindAllV1 with their
 * own status value. The first stub answers status 3 with a store and every other request with a
 * product. So the first page shows the product, and page index 3 shows the store. The second test
 * swaps in a non-JSON reply and refreshes, to check that the earlier rows are dropped.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class MySubscriptionsJobTest extends JobTest {
    @Test
    public void subscriptionTabsShowTheirItemsAndOpenThem() throws Exception {
        backend.put("/api/user/subscribeFindAllV1", "[{\"when\":{\"status\":\"3\"},\"answer\":{\"code\":10000,\"data\":[{\"contentType\":3,"
                + "\"store\":{\"id\":88,\"storeName\":\"街角咖啡馆\",\"businessTime\":\"09:00-21:00\",\"storeAddress\":\"中山路1号\"}}]}},"
                + "{\"answer\":{\"code\":10000,\"data\":[{\"productId\":501,\"contentType\":1,\"productName\":\"蓝牙音箱\",\"cappingPrice\":\"199\"}]}}]");
        MyCollectionActivity screen = launch(MyCollectionActivity.class, null);
        BackendStandIn.Recorded first = backend.takeRequest("/api/user/subscribeFindAllV1", 2000);
        // The first page asks with status 4 and page 1, so the fallback product answer applies.
        assertTrue(first.query, first.query.contains("status=4") && first.query.contains("page=1"));
        assertTrue(waitFor(() -> texts(screen).contains("蓝牙音箱")));

        ViewPager pager = screen.findViewById(R.id.viewPager);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerViewData)).getChildAt(0).performClick();
        Intent next = nextStarted(screen);
        assertEquals(FlashShotDetailsActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("productId", 0));

        // Moving to page index 3 loads that page with status 3.
        pager.setCurrentItem(3);
        settle();
        assertTrue(backend.takeRequest("/api/user/subscribeFindAllV1", 2000).query.contains("status=3"));
        assertTrue(waitFor(() -> texts(screen).contains("街角咖啡馆")));
    }

    @Test
    public void aFailedRefreshLeavesNoStaleRows() throws Exception {
        backend.put("/api/user/subscribeFindAllV1", "{\"code\":10000,\"data\":[{\"productId\":501,\"contentType\":1,\"productName\":\"蓝牙音箱\",\"cappingPrice\":\"199\"}]}");
        MyCollectionActivity screen = launch(MyCollectionActivity.class, null);
        assertTrue(waitFor(() -> texts(screen).contains("蓝牙音箱")));

        // After a reply that is not JSON, the refreshed list must show no row from the earlier
        // load.
        backend.put("/api/user/subscribeFindAllV1", "unavailable");
        ViewPager pager = screen.findViewById(R.id.viewPager);
        ((SmartRefreshLayout) pager.getChildAt(0).findViewById(R.id.smartRefresh)).autoRefresh();
        settle();
        assertFalse(texts(screen), texts(screen).contains("蓝牙音箱"));
    }
}
