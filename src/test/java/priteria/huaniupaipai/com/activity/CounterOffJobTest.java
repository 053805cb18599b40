/*
 * Tests for the counter-offer screens. The chances screen requests the first page of its record
 * and shows the award count and each record. The room list posts a paged request, shows each
 * product with a two-decimal price, and opens the detail screen for a tapped product. Canned JSON
 * replies are registered before launch, and the requests the screens send are then taken back and
 * inspected.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class CounterOffJobTest extends JobTest {
    @Test
    public void chanceShowsCountsAndRecords() throws Exception {
        // The reply carries platformAwardCount 2 and one record with countNumber 3. The screen
        // should render these as "平台奖励：2次/天" and "+3".
        backend.put("/api/member/bargainCountRecord/getMyBargainCountRecord", "{\"code\":10000,\"data\":{\"sum\":\"5\",\"platformAwardCount\":2,"
                + "\"list\":[{\"countNumber\":3,\"createTime\":\"2024-05-01T10:00:00\",\"describe\":\"邀请好友获得\",\"recordType\":2}]}}");
        CounterOffChanceActivity chance = launch(CounterOffChanceActivity.class, null);
        // The request is read back within 2000 ms, so the check below fails if the screen did not
        // ask for the record at all.
        BackendStandIn.Recorded asked = backend.takeRequest("/api/member/bargainCountRecord/getMyBargainCountRecord", 2000);
        assertTrue(asked.query, asked.query.contains("page=1"));
        // The reply is handled asynchronously, so the test waits until the record text appears
        // before reading the screen.
        assertTrue(waitFor(() -> texts(chance).contains("邀请好友获得")));
        String shown = texts(chance);
        assertTrue(shown, shown.contains("平台奖励：2次/天") && shown.contains("+3") && shown.contains("还价机会"));
    }

    @Test
    public void roomListShowsProductsInCounterOfferAndOpensOne() throws Exception {
        // The single product has id 103 and guaranteedPrice 69.0, which the test follows through
        // to the list text and to the next screen's extras.
        backend.put("/open/merchant/product/dickerProductListV1", "{\"code\":10000,\"data\":["
                + "{\"id\":103,\"name\":\"双肩背包\",\"guaranteedPrice\":69.0,\"contentType\":1,\"productIsRoom\":1}]}");
        Bundle extras = new Bundle();
        extras.putInt("id", 1);
        extras.putString("title", "还价列表");
        HomePageRoomListActivity list = launch(HomePageRoomListActivity.class, extras);
        BackendStandIn.Recorded asked = backend.takeRequest("/open/merchant/product/dickerProductListV1", 2000);
        // This endpoint takes a JSON body, not a query string, and the list must ask for page 1
        // with stats 1.
        assertTrue(asked.body, asked.body.contains("\"page\":1") && asked.body.contains("\"stats\":1"));
        assertTrue(waitFor(() -> texts(list).contains("双肩背包")));
        // A guaranteedPrice of 69.0 is shown with two decimals as "69.00".
        assertTrue(texts(list).contains("69.00"));

        list.findViewById(R.id.goodsLin1).performClick();
        Intent next = nextStarted(list);
        assertEquals(FlashShotDetailsActivityV2.class.getName(), next.getComponent().getClassName());
        // The product id from the reply, 103, must travel to the detail screen as productId.
        assertEquals(103, next.getIntExtra("productId", 0));
    }
}
