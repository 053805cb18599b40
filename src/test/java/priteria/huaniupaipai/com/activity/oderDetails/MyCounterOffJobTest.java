/*
 * Exercises the counter-offer screen's two lists against canned backend answers: the bargain
 * records shown first, and the member's own offers behind rightBtn. Each test opens the screen at
 * position 0 in history mode and checks the request body the list sent, then waits for rows to
 * render. For own offers it also checks the Intent that the buy button starts. The last test makes
 * a load-more fail and checks that the retry asks for the same page again instead of moving on.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivityV4;
import priteria.huaniupaipai.com.fragment.MyCounterOffListFragment;

public class MyCounterOffJobTest extends JobTest {
    /**
     * position 0 with isHistory true opens the records list. Every test starts here and switches
     * tabs itself.
     */
    private MyCounterOffActivity open() {
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putBoolean("isHistory", true);
        return launch(MyCounterOffActivity.class, extras);
    }

    @Test
    public void recordsTabShowsBargainRecords() throws Exception {
        backend.put("/api/merchant/product/getProceedList", "{\"code\":10000,\"total\":1,\"data\":["
                + "{\"name\":\"小明的还价\",\"productName\":\"无线蓝牙耳机\",\"price\":\"88.00\",\"status\":3,\"gain\":\"1.20\",\"startDate\":1714528800}]}");
        MyCounterOffActivity records = open();
        BackendStandIn.Recorded asked = backend.takeRequest("/api/merchant/product/getProceedList", 2000);
        // The first load asks for status 1, page 1.
        assertTrue(asked.body, asked.body.contains("\"status\":1") && asked.body.contains("\"page\":1"));
        assertTrue(waitFor(() -> texts(records).contains("无线蓝牙耳机")));
        String shown = texts(records);
        // total 1 feeds the record count, and gain 1.20 is shown with a leading plus sign.
        assertTrue(shown, shown.contains("还价记录1条") && shown.contains("当前价：¥88.00") && shown.contains("+¥1.20"));
    }

    @Test
    public void ownCounterOffersShowAndPayingTheBalanceOpensTheOrder() throws Exception {
        // startDate is the current time in seconds, the same unit as auctionSecond 3600.
        backend.put("/api/merchant/product/mySponsorDicker", "{\"code\":10000,\"data\":[{\"id\":7,\"productId\":101,\"productType\":1,\"skuId\":501,"
                + "\"productName\":\"无线蓝牙耳机\",\"guaranteedPrice\":\"99.00\",\"startPrice\":\"199.00\",\"price\":\"150.00\",\"number\":3,"
                + "\"roomStatus\":1,\"resultStatus\":1,\"startDate\":" + (System.currentTimeMillis() / 1000) + ",\"auctionSecond\":3600}]}");
        MyCounterOffActivity mine = open();
        // rightBtn switches to the member's own offers, which are loaded from a different
        // endpoint.
        mine.findViewById(R.id.rightBtn).performClick();
        settle();
        BackendStandIn.Recorded asked = backend.takeRequest("/api/merchant/product/mySponsorDicker", 2000);
        assertTrue(asked.body, asked.body.contains("\"status\":1"));
        assertTrue(waitFor(() -> texts(mine).contains("抄底价   ¥99.00")));
        View page = null;
        // If several MyCounterOffListFragment instances are present, the last one found wins; its
        // view holds the buy button.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCounterOffListFragment) page = f.getView();
        }
        assertTrue(texts(mine).contains("¥150.00"));

        page.findViewById(R.id.buyBtn).performClick();
        Intent next = nextStarted(mine);
        assertEquals(ConfirmOrderActivityV4.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("productId", 0));
        assertEquals(7, next.getIntExtra("roomId", 0));
        // skuId is sent as a JSON number but arrives in the Intent as the string "501".
        assertEquals("501", next.getStringExtra("skuId"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        String path = "/api/merchant/product/mySponsorDicker";
        backend.put(path, "{\"code\":10000,\"data\":[{\"id\":7,\"productId\":101,\"productType\":1,"
                + "\"productName\":\"无线蓝牙耳机\",\"guaranteedPrice\":\"99.00\",\"startPrice\":\"199.00\",\"price\":\"150.00\",\"roomStatus\":2}]}");
        MyCounterOffActivity mine = open();
        mine.findViewById(R.id.rightBtn).performClick();
        settle();
        assertTrue(backend.takeRequest(path, 2000).body.contains("\"page\":1"));
        View page = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCounterOffListFragment) page = f.getView();
        }
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefresh);

        // A body that is not JSON makes the page-2 load fail.
        backend.put(path, "unavailable");
        refresh.autoLoadMore();
        settle();
        assertTrue(backend.takeRequest(path, 2000).body.contains("\"page\":2"));
        // The retry gets an empty list, so it succeeds without adding rows.
        backend.put(path, "{\"code\":10000,\"data\":[]}");
        // Waits until the refresh layout is idle again before triggering the second autoLoadMore.
        assertTrue(waitFor(() -> refresh.getState() == RefreshState.None));
        refresh.autoLoadMore();
        settle();
        BackendStandIn.Recorded again = backend.takeRequest(path, 2000);
        // The retry must ask for page 2 again, showing that the failed attempt did not advance the
        // page. If nothing arrives within 2000 ms, the message reads "no second request".
        assertTrue(again == null ? "no second request" : again.body, again != null && again.body.contains("\"page\":2"));
    }
}
