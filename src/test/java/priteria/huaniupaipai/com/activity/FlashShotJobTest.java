/*
 * Robolectric job tests for the flash-shot auction screens: each test registers canned backend
 * replies, launches a screen and then checks the requests it sends, the text it shows and the
 * intent it starts. putProduct seeds the two product endpoints the detail tests need, and a test
 * may overwrite one afterwards, as the video test does with the detail reply. Socket traffic is
 * read back from the recorded requests, where frames carry method FRAME and their bodies are
 * compared with spaces stripped. The room tests pass a nonzero roomId, so the screen opens that
 * room instead of the plain product page.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivityV3;

public class FlashShotJobTest extends JobTest {
    /**
     * Seeds the detail reply for product 101 (stock 20, capping price 199.0, guaranteed price
     * 99.0) and a stock list with a single SKU, id 501, whose id later comes back as the skuId
     * extra.
     */
    private void putProduct() {
        backend.put("/open/merchant/product/productByIdDetailsV1", "{\"code\":10000,\"data\":{"
                + "\"productBasicVo\":{\"id\":101,\"name\":\"无线蓝牙耳机\",\"stock\":20,\"presellStatus\":1},"
                + "\"auctionProductBasicVo\":{\"cappingPrice\":199.0,\"guaranteedPrice\":99.0,\"startPrice\":1.0,\"auctionSecond\":300}}}");
        backend.put("/open/merchant/product/viewStock", "{\"code\":10000,\"data\":[{\"id\":501,\"stock\":20,\"attributeValueNames\":\"黑色\"}]}");
    }

    /**
     * Builds launch extras for product 101 with shopType 1. A roomId of 0 means the plain product
     * page, so the room fields are left out; any other roomId adds the room, its owner's userId
     * and pageCount 1.
     */
    private static Bundle product(int roomId, int userId) {
        Bundle b = new Bundle();
        b.putInt("productId", 101);
        b.putInt("shopType", 1);
        if (roomId != 0) {
            b.putInt("roomId", roomId);
            b.putInt("userId", userId);
            b.putInt("pageCount", 1);
        }
        return b;
    }

    // A phone screen on which the room list starts above the fold.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void detailShowsPricesJoinsRoomListAndStartsCounterOffer() throws Exception {
        putProduct();
        // The /socket/1 reply lists three rooms, and room 9 is the first row the test taps later.
        backend.put("/socket/1", "{\"messageType\":1,\"roomList\":[{\"roomId\":9,\"userId\":3003,\"roomStatus\":1,\"userName\":\"小红\"},"
                + "{\"roomId\":61002,\"userId\":3004,\"roomStatus\":1,\"userName\":\"小明\"},{\"roomId\":61003,\"userId\":3005,\"roomStatus\":1}],\"userList\":[]}");
        FlashShotDetailsActivityV2 detail = launch(FlashShotDetailsActivityV2.class, product(0, 0));
        // The detail request must carry the id from the extras as the query parameter id=101.
        BackendStandIn.Recorded asked = backend.takeRequest("/open/merchant/product/productByIdDetailsV1", 2000);
        assertTrue(asked.query, asked.query.contains("id=101"));
        String shown = texts(detail);
        // Prices are shown with two decimals, and the saving is the capping price minus the
        // guaranteed price: 199.00 - 99.00 = 100.00.
        assertTrue(shown, shown.contains("无线蓝牙耳机") && shown.contains("¥199.00") && shown.contains("¥99.00") && shown.contains("可省100.00元"));
        // A request on /socketMsg shows that the socket was opened, and a join frame with
        // messageType 1 for product 101 must follow it.
        BackendStandIn.Recorded frame = backend.takeRequest("/socketMsg", 2000);
        assertNotNull(frame);
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":1,\"productId\":101"))));

        detail.findViewById(R.id.submit).performClick();
        // A one-element array lets the lambda passed to waitFor hand the started intent back out.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(detail)) != null));
        assertEquals(ConfirmOrderActivityV3.class.getName(), next[0].getComponent().getClassName());
        assertEquals(101, next[0].getIntExtra("productId", 0));
        assertEquals("501", next[0].getStringExtra("skuId"));
        // With no room in the extras, the order is expected with roomType 0; the default of -1
        // makes a missing extra fail.
        assertEquals(0, next[0].getIntExtra("roomType", -1));

        androidx.recyclerview.widget.RecyclerView rooms = detail.findViewById(R.id.recyclerRoom);
        // Waits until the first room row is laid out and visible, then lets pending work settle
        // before the rows are counted.
        assertTrue(waitFor(() -> rooms.getChildCount() > 0 && rooms.getChildAt(0).isShown()));
        settle();
        // Two of the three rooms in the socket reply end up as children, and the second must be
        // visible with a real height.
        assertEquals(2, rooms.getChildCount());
        assertTrue(rooms.getChildAt(1).isShown() && rooms.getChildAt(1).getHeight() > 0);
        assertEquals("房间号：61002", ((TextView) rooms.getChildAt(1).findViewById(R.id.roomNo)).getText().toString());
        // Each row has its own submit view; tapping the first row's view opens another detail
        // screen for room 9.
        TextView help = rooms.getChildAt(0).findViewById(R.id.submit);
        assertEquals("帮TA还价", help.getText().toString());
        help.performClick();
        Intent room = nextStarted(detail);
        assertEquals(FlashShotDetailsActivityV2.class.getName(), room.getComponent().getClassName());
        assertEquals(9, room.getIntExtra("roomId", 0));
    }

    @Test
    public void friendsRoomShowsCountdownAndHelpingSendsTheBargain() throws Exception {
        putProduct();
        // The start time is ten minutes ago, in the format startDate is sent in; with
        // auctionSecond 3600 the room has about fifty minutes left.
        String started = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 600000));
        backend.put("/socket/5", "{\"messageType\":2,\"id\":\"7\",\"roomStatus\":1,\"startDate\":\"" + started + "\","
                + "\"auctionSecond\":3600,\"maxNumber\":10,\"count\":3,\"price\":80.5,\"guaranteedPrice\":99,\"startPrice\":199.0,"
                + "\"userName\":\"小明\",\"records\":[{\"userName\":\"小红\",\"price\":5.5,\"userId\":3003}],\"userList\":[]}");
        // With the room-user status reply set to false, the button is expected to read the
        // help-bargain label checked below.
        backend.put("/api/auction/roomUser/getRoomUserStatusByRoomId", "{\"code\":10000,\"data\":false}");
        FlashShotDetailsActivityV2 room = launch(FlashShotDetailsActivityV2.class, product(7, 2002));
        assertTrue(waitFor(() -> texts(room).contains("房间号：7")));
        String left = ((TextView) room.findViewById(R.id.countdownViewIng)).getText().toString();
        // 3600 s minus the 600 s already gone leaves 3000 s, which shows as 00:50:00 at launch, or
        // 00:49:xx if a second passes before the read.
        assertTrue(left, left.matches("00:(49|50):\\d\\d"));
        assertEquals("帮TA还价", ((TextView) room.findViewById(R.id.submitText)).getText().toString());

        room.findViewById(R.id.submit).performClick();
        // Recorded request paths have no leading slash, unlike the path given to takeRequest.
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> r.path.equals("api/user/deposit/userBargainV1"))));
        BackendStandIn.Recorded bargain = backend.takeRequest("/api/user/deposit/userBargainV1", 3000);
        assertNotNull(bargain);
        // The bargain is sent as query parameters naming product 101 and room 7.
        assertTrue(bargain.query, bargain.query.contains("productId=101") && bargain.query.contains("roomId=7"));
    }

    @Test
    public void leavingARoomSendsTheLeaveMessageAndOpensNoNewSocket() {
        putProduct();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashShotDetailsActivityV2.class).putExtras(product(7, 2002));
        // Built through an ActivityController instead of launch so the test can drive pause, stop
        // and destroy itself.
        ActivityController<FlashShotDetailsActivityV2> room = Robolectric.buildActivity(FlashShotDetailsActivityV2.class, intent).setup();
        settle();
        // Entering room 7 must send exactly one messageType 5 frame for product 101 and room 7.
        assertTrue(waitFor(() -> frames("\"messageType\":5,\"productId\":101,\"roomId\":7") == 1));

        // Tearing the screen down must send exactly one messageType 2 frame for the same room.
        room.pause().stop().destroy();
        assertTrue(waitFor(() -> frames("\"messageType\":2,\"productId\":101,\"roomId\":7") == 1));
        settle();
        // Non-frame requests on socketMsg count socket openings, so a count of one means leaving
        // did not open a second socket.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("socketMsg") && !"FRAME".equals(r.method)).count());
    }

    /**
     * Counts recorded socket frames whose body, with spaces removed, contains part, so JSON
     * spacing does not affect the match.
     */
    private long frames(String part) {
        return backend.requests().stream().filter(r -> "FRAME".equals(r.method) && r.body.replace(" ", "").contains(part)).count();
    }

    @Test
    public void productVideoOpensFromTheBannerAndPagesItsItems() {
        putProduct();
        // Overrides the detail reply with two album pictures joined by '|' and a video URL.
        backend.put("/open/merchant/product/productByIdDetailsV1", "{\"code\":10000,\"data\":{\"productBasicVo\":{\"id\":101,\"name\":\"无线蓝牙耳机\","
                + "\"stock\":20,\"albumPics\":\"http://127.0.0.1/a.png|http://127.0.0.1/b.png\",\"video\":\"http://127.0.0.1/v.mp4\"},"
                + "\"auctionProductBasicVo\":{\"cappingPrice\":199.0,\"guaranteedPrice\":99.0}}}");
        FlashShotDetailsActivityV2 detail = launch(FlashShotDetailsActivityV2.class, product(0, 0));
        androidx.viewpager.widget.ViewPager banner = detail.findViewById(R.id.viewpagerBanner);
        android.view.View page = null;
        // The page in view is the child whose left edge equals the pager's scroll offset; if no
        // child matches, page stays null and the clicks below throw.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) page = banner.getChildAt(i);
        }
        page.findViewById(R.id.isVideo).performClick();
        page.findViewById(R.id.spaceView).performClick();
        // After both taps, the next started activity must be the video viewer.
        Intent next = nextStarted(detail);
        assertEquals(ProductVideoActivity.class.getName(), next.getComponent().getClassName());
        // max is 2, which matches the two album pictures.
        assertEquals(2, next.getIntExtra("max", 0));

        ProductVideoActivity viewer = launch(ProductVideoActivity.class, next.getExtras());
        // The viewer title reads position/max, for example 1/2 when the position extra is 1.
        assertEquals(next.getIntExtra("position", -1) + "/2", ((TextView) viewer.findViewById(R.id.commonTitle)).getText().toString());
    }

    @Test
    public void upcomingListLoadsItsNextPage() throws Exception {
        backend.put("/open/panel/upcomingFlash", "{\"code\":10000,\"data\":[{\"id\":101,\"name\":\"无线蓝牙耳机\",\"contentType\":1}]}");
        SoonFlashShotActivity list = launch(SoonFlashShotActivity.class, null);
        // The first load asks for page=1, and autoLoadMore on the refresh layout must make the
        // next request ask for page=2.
        assertTrue(backend.takeRequest("/open/panel/upcomingFlash", 2000).query.contains("page=1"));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) list.findViewById(R.id.smartRefresh)).autoLoadMore();
        settle();
        BackendStandIn.Recorded next = backend.takeRequest("/open/panel/upcomingFlash", 2000);
        // A missing second request is reported by a message instead of failing on null.
        assertTrue(next == null ? "no second page asked" : next.query, next != null && next.query.contains("page=2"));
    }
}
