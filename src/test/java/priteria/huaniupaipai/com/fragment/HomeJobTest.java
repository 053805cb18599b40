/*
 * Checks the home tab of MainActivity and the new-user list. On the home tab, panels from
 * columnShowV1 become cards and chips, and goods are requested from goodsPreferred with the
 * panelThree id and then shown. openHome launches MainActivity at position 0, and homeView finds
 * the HomePageFragmentV4 view that the home tests tap into. Other tests require one goods request
 * per chip tap, the next page when the new-user list is scrolled to its bottom, a single request
 * after a failed load, and a gap only below each goods row.
 */
package priteria.huaniupaipai.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.time.Duration;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.HomePageKingKongDetailsActivity;
import priteria.huaniupaipai.com.activity.HomeSearchActivity;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.NewUserActivity;

public class HomeJobTest extends JobTest {
    /**
     * Returns the view of the first HomePageFragmentV4 among the attached fragments and fails the
     * test if the home page is not there.
     */
    private View homeView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragmentV4) return f.getView();
        }
        throw new AssertionError("home page not shown");
    }

    private MainActivity openHome() {
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        return launch(MainActivity.class, extras);
    }

    @Test
    public void homeShowsPanelsAndGoodsAndOpensCardAndSearch() throws Exception {
        backend.put("/open/panel/columnShowV1", "{\"code\":10000,\"data\":{"
                + "\"panelOne\":[{\"id\":1,\"name\":\"数码\",\"urlType\":1}],"
                + "\"panelThree\":[{\"id\":21,\"name\":\"近期爆款\"}],\"panelFour\":["
                + "{\"id\":11,\"name\":\"新人专享\"},{\"id\":12,\"name\":\"限时闪拍\"},"
                + "{\"id\":13,\"name\":\"好物推荐\"},{\"id\":14,\"name\":\"爆款推荐\"}]}}");
        MainActivity main = openHome();
        BackendStandIn.Recorded goods = backend.takeRequest("/open/merchant/product/goodsPreferred", 3000);
        // Goods are asked for under the keyword 首页 together with panelThree's id, 21.
        assertTrue(goods.body, goods.body.contains("\"keyword\":\"首页\"") && goods.body.contains("\"id\":21"));
        assertTrue(waitFor(() -> texts(main).contains("无线蓝牙耳机")));
        View home = homeView(main);
        String shown = texts(main);
        assertTrue(shown, shown.contains("限时闪拍"));
        assertTrue(shown, shown.contains("数码") && shown.contains("近期爆款") && shown.contains("爆款商品"));

        // card2Lin is the second panelFour card, so its id 12 and name must go into the intent as
        // id and title.
        home.findViewById(R.id.card2Lin).performClick();
        Intent card = nextStarted(main);
        assertEquals(HomePageKingKongDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(12, card.getIntExtra("id", 0));
        assertEquals("限时闪拍", card.getStringExtra("title"));

        home.findViewById(R.id.searchLin).performClick();
        assertEquals(HomeSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void homeLoadsGoodsWhenPanelFourHasTwoCards() throws Exception {
        // panelFour has only two cards here, the second with one picture, and goods must still be
        // requested and shown.
        backend.put("/open/panel/columnShowV1", "{\"code\":10000,\"data\":{"
                + "\"panelThree\":[{\"id\":21,\"name\":\"近期爆款\"}],\"panelFour\":["
                + "{\"id\":11,\"name\":\"新人专享\"},{\"id\":12,\"name\":\"限时闪拍\","
                + "\"pics\":[{\"pic\":\"\",\"productId\":5,\"productType\":1}]}]}}");
        MainActivity main = openHome();
        BackendStandIn.Recorded goods = backend.takeRequest("/open/merchant/product/goodsPreferred", 3000);
        assertTrue("goods list not requested", goods != null && goods.body.contains("\"id\":21"));
        assertTrue(waitFor(() -> texts(main).contains("无线蓝牙耳机")));
    }

    @Test
    public void homeChipOfAnotherTabLoadsItsGoodsOnce() throws Exception {
        MainActivity main = openHome();
        assertTrue(waitFor(() -> texts(main).contains("无线蓝牙耳机")));
        ViewGroup chips = homeView(main).findViewById(R.id.wrapContent);
        View chip = null;
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView text = chips.getChildAt(i).findViewById(R.id.text);
            if ("数码".contentEquals(text.getText())) chip = text;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        chip.performClick();
        settle();
        // Counts every recorded goodsPreferred request with keyword 数码; exactly one means a single
        // chip tap does not ask twice.
        long asked = backend.requests().stream()
                .filter(r -> r.path.endsWith("goodsPreferred") && r.body.contains("\"keyword\":\"数码\"")).count();
        assertEquals(1, asked);
    }

    /**
     * Builds one page of ten rows with ids from to from+9, each named 新人好物 plus its id, and the
     * given total; newUserPage(11, 20) gives rows 11 to 20 of 20.
     */
    private static String newUserPage(int from, int total) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + 10; i++) {
            rows.append(i > from ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"新人好物").append(i).append("\"}");
        }
        return "{\"code\":10000,\"total\":" + total + ",\"data\":[" + rows + "]}";
    }

    @Test
    public void newUserListLoadsTheNextPageAtTheBottom() throws Exception {
        backend.put("/open/panel/columnShow", "{\"code\":10000,\"data\":{\"panelOne\":[{\"id\":7,\"name\":\"新人专区\"}]}}");
        // Page 2 gets rows 11 to 20, and any other request, such as page 1, gets rows 1 to 10.
        backend.put("/open/merchant/product/productById", "[{\"when\":{\"page\":2},\"answer\":" + newUserPage(11, 20) + "},"
                + "{\"answer\":" + newUserPage(1, 20) + "}]");
        Bundle extras = new Bundle();
        extras.putInt("pid", 5);
        NewUserActivity screen = launch(NewUserActivity.class, extras);
        assertTrue(backend.takeRequest("/open/merchant/product/productById", 2000).body.contains("\"page\":1"));
        // The trailing line break keeps 新人好物1 from also matching 新人好物10 or 新人好物11.
        assertTrue(waitFor(() -> texts(screen).contains("新人好物1\n")));

        NestedScrollView list = screen.findViewById(R.id.nestedScrollView);
        // Scrolling to content height minus view height puts the list's bottom in view, which must
        // trigger the page 2 request.
        list.scrollTo(0, list.getChildAt(0).getMeasuredHeight() - list.getMeasuredHeight());
        BackendStandIn.Recorded next = backend.takeRequest("/open/merchant/product/productById", 2000);
        assertTrue(next != null && next.body.contains("\"page\":2"));
        assertTrue(waitFor(() -> texts(screen).contains("新人好物11\n")));
    }

    @Test
    public void aFailedNewUserListIsNotRequestedOverAndOver() throws Exception {
        backend.put("/open/panel/columnShow", "{\"code\":10000,\"data\":{\"panelOne\":[{\"id\":7,\"name\":\"新人专区\"}]}}");
        backend.put("/open/merchant/product/productById", "unavailable");
        Bundle extras = new Bundle();
        extras.putInt("pid", 5);
        launch(NewUserActivity.class, extras);
        settle();
        // A failed first load must not be requested again on its own, so settling leaves the count
        // at one.
        long asked = backend.requests().stream().filter(r -> r.path.equals("open/merchant/product/productById")).count();
        assertEquals(1, asked);
    }

    @Test
    public void homeGoodsRowsKeepTheirDividerGapBelowThem() throws Exception {
        MainActivity main = openHome();
        assertTrue(waitFor(() -> texts(main).contains("无线蓝牙耳机")));
        androidx.recyclerview.widget.RecyclerView goods = homeView(main).findViewById(R.id.recyclerGoods);
        View row = goods.getChildAt(0);
        // the divider line is drawn under each row, so that is where its gap belongs
        assertEquals(1, goods.getLayoutManager().getBottomDecorationHeight(row));
        // No right decoration is expected, so the gap sits only below the row.
        assertEquals(0, goods.getLayoutManager().getRightDecorationWidth(row));
    }
}
