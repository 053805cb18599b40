/*
 * Robolectric tests for the local-life screens: the main tab's column panels, the category and
 * panel lists with their filters, tabs and price sort, coupon search, the group-coupon deal, and
 * the store home with its licences. COLUMNS is the column reply these tests share, and panelExtras
 * passes the same data, parsed by Gson into ColumnShowBean, to the list screens. savePlace runs
 * before MainActivity launches so the column request can carry the saved coordinates. Most checks
 * read the JSON body or query of the request a tap causes, then the rows or the intent that
 * follow.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV2;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentV3;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class LocalLifeJobTest extends JobTest {
    /**
     * One panelOne column, 41, with sub-category 411, and one panelThree column, 51, with two
     * sub-categories, 511 and 512; there is no panelTwo.
     */
    private static final String COLUMNS = "{\"code\":10000,\"data\":{\"panelOne\":[{\"id\":41,\"name\":\"美食\","
            + "\"minStoreCategoryVO\":[{\"id\":411,\"name\":\"火锅\"}]}],\"panelThree\":[{\"id\":51,\"name\":\"好店\","
            + "\"storeCategoryVO\":[{\"id\":511,\"name\":\"小吃\"},{\"id\":512,\"name\":\"烧烤\"}]}]}}";
    /**
     * A single coupon row, so a list that replaces its rows holds exactly one item after any
     * reload.
     */
    private static final String LIST = "{\"code\":10000,\"data\":[{\"id\":31,\"name\":\"双人火锅套餐\",\"storeName\":\"蜀香火锅\","
            + "\"storeAddress\":\"文三路1号\",\"directPrice\":68,\"marketPrice\":80,\"guaranteedPrice\":50,\"stock\":3}]}";

    /**
     * key is the id extra the target screen reads: pid for the category screen and parentId for
     * the panel list. In these tests position is 0 with the panelOne id 41 and 3 with the
     * panelThree id 51.
     */
    private Bundle panelExtras(String key, int id, int position) {
        Bundle extras = new Bundle();
        extras.putInt(key, id);
        extras.putInt("position", position);
        extras.putString("title", "美食");
        // The column data travels as a Serializable extra parsed from COLUMNS, so its ids match
        // the ones the tests expect in requests.
        extras.putSerializable("columnShowBeanData", new com.google.gson.Gson().fromJson(COLUMNS, ColumnShowBean.class).getData());
        return extras;
    }

    /**
     * Saves a location with latitude 30.27 and longitude 120.15 under the key location; the column
     * request must send these as lat and lon.
     */
    private static void savePlace() {
        LocationBean place = new LocationBean();
        place.setCity("杭州市");
        place.setLatitude(30.27);
        place.setLongitude(120.15);
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put("location", place);
    }

    @Test
    public void localLifeTabLoadsColumnsForTheSavedPlaceAndOpensACategory() throws Exception {
        savePlace();
        backend.put("/open/panel/lifeColumnShow", COLUMNS);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tabLocalLife).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/open/panel/lifeColumnShow", 3000);
        assertNotNull(sent);
        assertTrue(sent.query, sent.query.contains("lon=120.15") && sent.query.contains("lat=30.27"));
        settle();
        RecyclerView kingKong = null;
        // The local-life page is found among the fragment manager's fragments, and its recycler
        // holds the column entries.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof LocalLifeFragmentV3) kingKong = page.getView().findViewById(R.id.recycler);
        }
        assertTrue(texts(main), texts(main).contains("美食"));
        // Tapping the first entry may start other activities first, so the loop skips intents
        // until the category screen, which must get pid 41, the first panelOne id.
        kingKong.getChildAt(0).performClick();
        Intent next = nextStarted(main);
        while (next != null && !next.getComponent().getClassName().equals(LocalLifeKingKongActivity.class.getName())) next = nextStarted(main);
        assertNotNull(next);
        assertEquals(41, next.getIntExtra("pid", 0));
    }

    @Test
    public void recommendMoreStillOpensItsPanelAfterARefreshThatLeavesItOut() throws Exception {
        savePlace();
        // This first reply has only a panelTwo column, id 61.
        backend.put("/open/panel/lifeColumnShow", "{\"code\":10000,\"data\":{\"panelTwo\":[{\"id\":61,\"name\":\"推荐\","
                + "\"couponList\":[{\"id\":31,\"name\":\"双人火锅套餐\",\"guaranteedPrice\":50,\"distance\":800}]}]}}");
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tabLocalLife).performClick();
        assertNotNull(backend.takeRequest("/open/panel/lifeColumnShow", 3000));
        settle();
        LocalLifeFragmentV3 page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalLifeFragmentV3) page = (LocalLifeFragmentV3) f;
        }
        backend.put("/open/panel/lifeColumnShow", COLUMNS);   // the next columns have no recommend panel
        // The refresh returns COLUMNS, which has no panelTwo, yet moreBtn1 must still open the
        // panel list for id 61 from the first reply.
        page.refresh();
        assertNotNull(backend.takeRequest("/open/panel/lifeColumnShow", 3000));
        settle();
        page.getView().findViewById(R.id.moreBtn1).performClick();
        Intent next = nextStarted(main);
        while (next != null && !next.getComponent().getClassName().equals(LocalLifeListActivity.class.getName())) next = nextStarted(main);
        assertNotNull(next);
        assertEquals(61, next.getIntExtra("parentId", 0));
    }

    @Test
    public void categoryListsItsCouponsAndSearchesWithTheKeywordReturned() throws Exception {
        backend.put("/open/panel/productCouponById", LIST);
        LocalLifeKingKongActivity screen = launch(LocalLifeKingKongActivity.class, panelExtras("pid", 41, 0));
        // The category request body carries the pid 41.
        assertTrue(backend.takeRequest("/open/panel/productCouponById", 3000).body.contains("\"id\":41"));
        assertTrue(texts(screen), texts(screen).contains("双人火锅套餐") && texts(screen).contains("火锅"));
        screen.findViewById(R.id.searchLin).performClick();
        // The search screen is started for a result, and its typeStr extra is checked next.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("新的分区跳转", search.getStringExtra("typeStr"));

        LocalLifeSearchActivity searchScreen = launch(LocalLifeSearchActivity.class, search.getExtras());
        ((EditText) searchScreen.findViewById(R.id.editText)).setText("毛肚");
        searchScreen.findViewById(R.id.submit).performClick();
        // Submitting finishes the search with result code 1056, and the test then hands that
        // result intent back to the category screen by hand.
        assertEquals(1056, shadowOf(searchScreen).getResultCode());
        shadowOf(screen).receiveResult(search, 1056, shadowOf(searchScreen).getResultIntent());
        BackendStandIn.Recorded sent = backend.takeRequest("/open/panel/productCouponById", 3000);
        // The reload carries the returned keyword together with the same category id, 41.
        assertTrue(sent.body, sent.body.contains("\"keywords\":\"毛肚\"") && sent.body.contains("\"id\":41"));
        settle();
        // LIST has one row, so a count of two would mean the reload appended instead of replacing.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount());   // the results replace the rows
    }

    @Test
    public void categoryFilterWithOnlyAnUpperPriceSendsThatBound() throws Exception {
        backend.put("/open/panel/productCouponById", LIST);
        LocalLifeKingKongActivity screen = launch(LocalLifeKingKongActivity.class, panelExtras("pid", 41, 0));
        assertNotNull(backend.takeRequest("/open/panel/productCouponById", 3000));
        // Opens the filter and fills only the upper price bound.
        screen.findViewById(R.id.rightScreenBtn).performClick();
        ((EditText) screen.findViewById(R.id.endPrice)).setText("50");
        screen.findViewById(R.id.dialogScreen).findViewById(R.id.submit).performClick();   // a row has a "submit" too
        String sent = backend.takeRequest("/open/panel/productCouponById", 3000).body;
        // The empty lower bound must be left out of the body entirely, not sent with some value.
        assertTrue(sent, sent.contains("\"endPrice\":50") && !sent.contains("startPrice"));
    }

    @Test
    public void panelListShowsTheFirstTabAndReloadsForTheNextTab() throws Exception {
        backend.put("/open/panel/productCouponById", LIST);
        LocalLifeListActivity screen = launch(LocalLifeListActivity.class, panelExtras("parentId", 51, 3));
        String first = backend.takeRequest("/open/panel/productCouponById", 3000).body;
        // With parentId 51 the first tab is sub-category 511, and the tab titles include the name
        // of 512.
        assertTrue(first, first.contains("\"categoryId\":511") && first.contains("\"id\":51"));
        assertTrue(texts(screen), texts(screen).contains("双人火锅套餐") && texts(screen).contains("烧烤"));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        Thread.sleep(250);
        // Selecting the second tab must reload with categoryId 512.
        tabs.getTabAt(1).select();
        String second = backend.takeRequest("/open/panel/productCouponById", 3000).body;
        assertTrue(second, second.contains("\"categoryId\":512"));
    }
    /**
     * Search reply with one coupon, id 31, whose row opens the group-coupon screen.
     */
    private static final String COUPONS = "{\"code\":10000,\"data\":[{\"id\":31,\"name\":\"双人火锅套餐\",\"storeName\":\"蜀香火锅\","
            + "\"directPrice\":68.0,\"marketPrice\":80.0,\"sale\":\"12\",\"distance\":800}]}";

    @Test
    public void searchSendsTheKeywordAndListsTheCouponsFound() throws Exception {
        Bundle from = new Bundle();
        from.putString("typeStr", "首页跳转搜索");
        // With this typeStr, submitting starts the normal results screen, while the category
        // caller above gets a result back instead.
        LocalLifeSearchActivity search = launch(LocalLifeSearchActivity.class, from);
        ((EditText) search.findViewById(R.id.editText)).setText("火锅");
        search.findViewById(R.id.submit).performClick();
        Intent next = nextStarted(search);
        assertEquals(LocalLifeSearchNormalResultActivity.class.getName(), next.getComponent().getClassName());

        backend.put("/open/panel/search/searchCouponByKeywords", COUPONS);
        // The results screen gets the search screen's extras, so the keyword reaches it through
        // them.
        LocalLifeSearchNormalResultActivity result = launch(LocalLifeSearchNormalResultActivity.class, next.getExtras());
        BackendStandIn.Recorded sent = backend.takeRequest("/open/panel/search/searchCouponByKeywords", 3000);
        assertTrue(sent.body, sent.body.contains("\"keywords\":\"火锅\""));
        assertTrue(texts(result), texts(result).contains("双人火锅套餐"));
        result.findViewById(R.id.priceBtn).performClick();
        String byPrice = backend.takeRequest("/open/panel/search/searchCouponByKeywords", 3000).body;
        assertTrue(byPrice, byPrice.contains("\"priceSort\":2"));   // low to high, as the icon shows
        settle();
        ((RecyclerView) result.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent coupon = nextStarted(result);
        assertEquals(GroupCouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(31, coupon.getIntExtra("productId", 0));
    }

    @Test
    public void groupCouponShowsTheDealAndBuyOpensTheOrder() throws Exception {
        backend.put("/open/panel/couponDetailById", "{\"code\":10000,\"data\":{\"id\":31,\"name\":\"双人火锅套餐\",\"directPrice\":68.0,"
                + "\"marketPrice\":80,\"sale\":\"12\",\"subscriptionSum\":\"5\",\"isSubscription\":1,\"couponTimes\":[],"
                + "\"store\":{\"id\":9,\"storeName\":\"蜀香火锅\",\"businessTime\":\"10:00-22:00\",\"storeAddress\":\"文三路1号\"}}}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 31);
        extras.putInt("type", 2);
        GroupCouponActivity screen = launch(GroupCouponActivity.class, extras);
        BackendStandIn.Recorded sent = backend.takeRequest("/open/panel/couponDetailById", 3000);
        // The detail request body names productId 31.
        assertTrue(sent.body, sent.body.contains("\"productId\":31"));
        String shown = texts(screen);
        // The discount is directPrice over marketPrice: 68 / 80 = 0.85, shown as 8.5.
        assertTrue(shown, shown.contains("双人火锅套餐") && shown.contains("蜀香火锅") && shown.contains("8.5折"));
        screen.findViewById(R.id.subscribeBtn).performClick();
        // Subscribing must send exactly this query, with contentType 2 and no other parameters.
        assertEquals("productId=31&contentType=2", backend.takeRequest("/api/user/subscribe", 3000).query);
        screen.findViewById(R.id.buyBtn).performClick();
        Intent next = nextStarted(screen);
        assertEquals(GroupCouponConfirmOrderActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("productId", 0));
    }

    @Test
    public void storeHomeListsItsCouponsAndOpensOne() throws Exception {
        backend.put("/open/panel/queryStoreById", "{\"code\":10000,\"data\":{\"id\":9,\"storeName\":\"蜀香火锅\",\"description\":\"川味老店\","
                + "\"storeAddress\":\"文三路1号\",\"businessTime\":\"10:00-22:00\"}}");
        backend.put("/open/panel/productCouponByStoreId", "{\"code\":10000,\"data\":[{\"id\":31,\"name\":\"双人火锅套餐\","
                + "\"directPrice\":68.0,\"marketPrice\":80.0,\"guaranteedPrice\":50,\"stock\":3}]}");
        Bundle extras = new Bundle();
        extras.putInt("storeId", 9);
        StoreHomeActivity screen = launch(StoreHomeActivity.class, extras);
        // The store detail request carries the storeId from the extras in its body.
        assertTrue(backend.takeRequest("/open/panel/queryStoreById", 3000).body.contains("\"storeId\":9"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("蜀香火锅") && shown.contains("文三路1号") && shown.contains("双人火锅套餐"));
        ((RecyclerView) screen.findViewById(R.id.recyclerFlash)).getChildAt(0).performClick();
        // A row in the flash list opens FlashShotDetailsCouponActivity with that row's id, 31.
        Intent next = nextStarted(screen);
        assertEquals(FlashShotDetailsCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("productId", 0));
    }

    @Test
    public void merchantQualificationShowsTheStoreLicences() throws Exception {
        backend.put("/open/panel/getLicenceByStoreId", "{\"code\":10000,\"data\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]}");
        Bundle extras = new Bundle();
        extras.putInt("storeId", 9);
        MerchantQualificationActivity screen = launch(MerchantQualificationActivity.class, extras);
        // The licence request sends the storeId as its only query parameter.
        assertEquals("storeId=9", backend.takeRequest("/open/panel/getLicenceByStoreId", 3000).query);
        // The two image URLs in the reply give two adapter items.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerImage)).getAdapter().getItemCount());
    }

    @Test
    public void panelListFirstPriceTapSortsLowToHigh() throws Exception {
        backend.put("/open/panel/productCouponById", LIST);
        LocalLifeListActivity screen = launch(LocalLifeListActivity.class, panelExtras("parentId", 51, 3));
        assertNotNull(backend.takeRequest("/open/panel/productCouponById", 3000));
        // The first tap on the price button must both select the button and send the sort.
        screen.findViewById(R.id.priceBtn).performClick();
        String sent = backend.takeRequest("/open/panel/productCouponById", 3000).body;
        assertTrue(sent, screen.findViewById(R.id.priceBtn).isSelected() && sent.contains("\"priceSort\":2"));   // low to high, as the icon shows
    }

    @Test
    public void panelListNextTabSendsNoSubCategoryOfThePreviousTab() throws Exception {
        backend.put("/open/panel/productCouponById", LIST);
        // getMinCategory supplies one finer category, 5111, and the filter's wrapCategory list is
        // filled from it.
        backend.put("/open/panel/getMinCategory", "{\"code\":10000,\"data\":[{\"id\":5111,\"name\":\"凉皮\"}]}");
        LocalLifeListActivity screen = launch(LocalLifeListActivity.class, panelExtras("parentId", 51, 3));
        assertNotNull(backend.takeRequest("/open/panel/productCouponById", 3000));
        settle();
        screen.findViewById(R.id.rightScreenBtn).performClick();
        ((android.view.ViewGroup) screen.findViewById(R.id.wrapCategory)).getChildAt(0).performClick();
        screen.findViewById(R.id.dialogScreen).findViewById(R.id.submit).performClick();
        String first = backend.takeRequest("/open/panel/productCouponById", 3000).body;
        // The filtered request must carry the chosen minCategoryId 5111.
        assertTrue(first, first.contains("\"minCategoryId\":5111"));
        Thread.sleep(250);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        String second = backend.takeRequest("/open/panel/productCouponById", 3000).body;
        // After switching to the 512 tab, the finer category chosen under 511 must no longer be
        // sent.
        assertTrue(second, second.contains("\"categoryId\":512") && !second.contains("minCategoryId"));
    }
}
