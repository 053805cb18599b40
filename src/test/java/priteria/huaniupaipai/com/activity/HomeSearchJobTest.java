/*
 * Robolectric tests for the home search flows. The search box passes its keyword to the results
 * screen, and the results screen posts keyword searches for goods and then for coupons. The coupon
 * list on the search screen must load its second page after an upward drag, and the king-kong list
 * loads products for an id and opens the flash-shot detail. Requests are checked by their JSON
 * bodies: goods searches carry queryType 1 and coupon searches carry queryType 2.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class HomeSearchJobTest extends JobTest {
    @Test
    public void searchSendsTheKeywordToTheResults() {
        HomeSearchActivity search = launch(HomeSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.editText)).setText("耳机");
        search.findViewById(R.id.submit).performClick();
        Intent next = nextStarted(search);
        assertEquals(HomeSearchDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The typed text is passed on unchanged as the keyword extra.
        assertEquals("耳机", next.getStringExtra("keyword"));
    }

    @Test
    public void resultsShowFoundGoodsAndCouponTabAsksForCoupons() throws Exception {
        backend.put("/open/panel/search/searchProductByKeywords", "{\"code\":10000,\"data\":["
                + "{\"id\":101,\"name\":\"无线蓝牙耳机\",\"guaranteedPrice\":\"99.00\",\"contentType\":1}]}");
        Bundle extras = new Bundle();
        extras.putString("keyword", "耳机");
        HomeSearchDetailsActivity results = launch(HomeSearchDetailsActivity.class, extras);
        BackendStandIn.Recorded sent = backend.takeRequest("/open/panel/search/searchProductByKeywords", 2000);
        // The goods search is posted as JSON with the keyword from the extras and queryType 1.
        assertTrue(sent.body, sent.body.contains("\"keywords\":\"耳机\"") && sent.body.contains("\"queryType\":1"));
        assertTrue(waitFor(() -> texts(results).contains("无线蓝牙耳机")));
        // guaranteedPrice arrives as the string 99.00 and is expected on screen exactly as sent.
        assertTrue(texts(results).contains("99.00"));

        // Switching to the coupon tab sends a second search on the coupon path with queryType 2
        // and the same keyword.
        results.findViewById(R.id.btnCoupon).performClick();
        sent = backend.takeRequest("/open/panel/search/searchCouponByKeywords", 2000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"queryType\":2") && sent.body.contains("\"keywords\":\"耳机\""));
    }

    @Test
    public void searchCouponTabLoadsItsNextPageWhenPulledUp() {
        backend.put("/open/panel/search/searchCouponByKeywords", "{\"code\":10000,\"data\":["
                + "{\"id\":31,\"name\":\"双人火锅套餐\",\"storeName\":\"老街火锅\",\"directPrice\":88.0,\"marketPrice\":128.0}]}");
        SearchActivity search = launch(SearchActivity.class, null);
        // Taps the checkbox and then dialogBtn2; after that the coupon reply must be on screen
        // before the drag starts.
        search.findViewById(R.id.checkbox).performClick();
        search.findViewById(R.id.dialogBtn2).performClick();
        assertTrue(waitFor(() -> texts(search).contains("双人火锅套餐")));

        // The drag is sent to the window's decor view at the list's centre in window coordinates,
        // so ordinary touch dispatch carries it down to the list.
        View list = search.findViewById(R.id.recyclerCoupon), window = search.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, one every 20 ms and each 60 px higher, then the lift at 220 ms and 600 px
        // above the start, make one fast upward drag.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
        // The drag must produce a coupon request whose body, with spaces removed, asks for page 2.
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> r.path.equals("open/panel/search/searchCouponByKeywords")
                && r.body.replace(" ", "").contains("\"page\":2"))));
    }

    @Test
    public void kingKongListShowsItsTypesProductsAndOpensOne() throws Exception {
        backend.put("/open/merchant/product/productById", "{\"code\":10000,\"data\":["
                + "{\"id\":102,\"auctionId\":7,\"name\":\"保温杯 500ml\",\"guaranteedPrice\":\"39.00\",\"contentType\":1}]}");
        Bundle extras = new Bundle();
        extras.putInt("id", 12);
        extras.putString("title", "限时闪拍");
        HomePageKingKongDetailsActivity list = launch(HomePageKingKongDetailsActivity.class, extras);
        BackendStandIn.Recorded sent = backend.takeRequest("/open/merchant/product/productById", 2000);
        // The product request body carries the id extra 12 and starts at page 1.
        assertTrue(sent.body, sent.body.contains("\"id\":12") && sent.body.contains("\"page\":1"));
        assertTrue(waitFor(() -> texts(list).contains("保温杯 500ml")));
        assertTrue(texts(list).contains("限时闪拍"));

        // Tapping goodsLin1 must open the detail with the row's id 102, not its auctionId 7.
        list.findViewById(R.id.goodsLin1).performClick();
        Intent next = nextStarted(list);
        assertEquals(FlashShotDetailsActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("productId", 0));
    }
}
