/*
 * Tests for the coupon detail screen. It loads the coupon by productId with the caller's shopType
 * as type, and shows prices, the saving and the store. It sends a socket frame with messageType 1
 * for the product, and on submit checks member status before opening the confirm-order screen.
 * When a roomId is given, socket frames with messageType 2 drive the room user list, which is
 * replaced on each new frame. A buy-out frame for another user's room relabels the buy button and
 * routes through a confirm dialog to a second confirm-order screen.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV3;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV4;

public class CouponDetailsJobTest extends JobTest {
    @Test
    public void couponDetailShowsTheCouponJoinsItsRoomsAndStartsACounterOffer() throws Exception {
        backend.put("/open/panel/couponDetailById", "{\"code\":10000,\"data\":{\"id\":201,\"name\":\"双人火锅套餐\",\"skuId\":601,"
                + "\"stock\":8,\"directPrice\":99.0,\"guaranteedPrice\":59.9,\"isSubscription\":1,"
                + "\"store\":{\"id\":31,\"storeName\":\"老街火锅\",\"businessTime\":\"10:00-22:00\"},\"stores\":[{\"id\":31}]}}");
        Bundle caller = new Bundle();
        caller.putInt("productId", 201);
        caller.putInt("shopType", 2);
        FlashShotDetailsCouponActivity detail = launch(FlashShotDetailsCouponActivity.class, caller);

        BackendStandIn.Recorded asked = backend.takeRequest("/open/panel/couponDetailById", 2000);
        // Spaces are stripped before matching productId because the body's spacing after colons is
        // not fixed. The type value 2 comes from the shopType extra.
        assertTrue(asked.body, asked.body.replace(" ", "").contains("\"productId\":201") && asked.body.contains("\"type\":2"));
        assertTrue(waitFor(() -> texts(detail).contains("双人火锅套餐")));
        String shown = texts(detail);
        // The saving is directPrice minus guaranteedPrice: 99.0 − 59.9 = 39.10, shown as
        // "可省39.10元" next to "¥99.00" and "¥59.90".
        assertTrue(shown, shown.contains("¥99.00") && shown.contains("¥59.90") && shown.contains("可省39.10元")
                && shown.contains("老街火锅") && shown.contains("营业时间：10:00-22:00") && shown.contains("发起还价"));
        // A recorded FRAME request is a socket message. The screen must send one with messageType
        // 1 for product 201 once the detail has loaded.
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":1,\"productId\":201"))));

        detail.findViewById(R.id.submit).performClick();
        // A one-slot array lets the waitFor lambda store the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(detail)) != null));
        // Submitting first asks for the member status, and only then opens the next screen.
        assertNotNull(backend.takeRequest("/api/member/memberBasic/getMemberStatusV1", 1000));
        assertEquals(GroupCouponConfirmOrderActivityV3.class.getName(), next[0].getComponent().getClassName());
        assertEquals(201, next[0].getIntExtra("productId", 0));
        // skuId 601 comes from the detail reply, and shopId 31 comes from the first entry of its
        // stores list.
        assertEquals(601, next[0].getIntExtra("skuId", 0));
        assertEquals(31, next[0].getIntExtra("shopId", 0));
        assertEquals(2, next[0].getIntExtra("shopType", 0));
    }

    @Test
    public void roomShowsOnlyTheUsersOfTheLatestRoomFrame() throws Exception {
        backend.put("/open/panel/couponDetailById", "{\"code\":10000,\"data\":{\"id\":201,\"name\":\"双人火锅套餐\",\"guaranteedPrice\":59.9}}");
        // A room frame with messageType 2 whose userList is filled in through %s, so one template
        // serves both the first frame and the later one.
        String frame = "{\"messageType\":2,\"roomStatus\":2,\"records\":[],\"userList\":[%s]}";
        backend.put("/socket/5", String.format(frame, "{\"userName\":\"王小红\",\"amount\":1.5},{\"userName\":\"李小明\",\"amount\":2}"));
        Bundle caller = new Bundle();
        caller.putInt("productId", 201);
        caller.putInt("shopType", 2);
        caller.putInt("roomId", 7);
        caller.putInt("userId", 2002);
        // A controller is kept so the test can pause and resume the same screen later.
        ActivityController<FlashShotDetailsCouponActivity> room = Robolectric.buildActivity(FlashShotDetailsCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashShotDetailsCouponActivity.class).putExtras(caller)).setup();
        settle();
        RecyclerView users = room.get().findViewById(R.id.recyclerNewUserAdd);
        // User names are masked between their first and last character, so "王小红" is shown as
        // "王**红".
        assertTrue(waitFor(() -> users.getChildCount() > 0 && rowText(users, 0).startsWith("王**红")));

        backend.put("/socket/5", String.format(frame, "{\"userName\":\"赵小刚\",\"amount\":3}"));
        // Pausing and resuming makes the screen take the latest frame again, which now holds a
        // single different user.
        room.pause().resume();
        assertTrue(waitFor(() -> rowText(users, 0).startsWith("赵**刚")));
        // Every row must show the new user, which proves the earlier users were replaced rather
        // than kept above or below the new one.
        for (int i = 0; i < users.getChildCount(); i++) {
            assertTrue(rowText(users, i), rowText(users, i).startsWith("赵**刚"));
        }
    }

    /**
     * Reads the name label of a laid-out row, so the row index must be below getChildCount.
     */
    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void visitorConfirmsBuyingOutAnotherUsersRoomAndReachesTheConfirmScreen() throws Exception {
        backend.put("/open/panel/couponDetailById", "{\"code\":10000,\"data\":{\"id\":201,\"name\":\"双人火锅套餐\",\"skuId\":601,"
                + "\"guaranteedPrice\":59.9,\"stores\":[{\"id\":31}]}}");
        // A frame with robBuy 1 and room id 7 at price 45.5 makes the screen offer to take over
        // the room at the current price.
        backend.put("/socket/5", "{\"messageType\":2,\"robBuy\":1,\"id\":7,\"roomStatus\":1,\"price\":45.5,\"guaranteedPrice\":59.9,"
                + "\"records\":[],\"userList\":[]}");
        Bundle caller = new Bundle();
        caller.putInt("productId", 201);
        caller.putInt("shopType", 2);
        caller.putInt("roomId", 7);
        // The userId 2002 given here is the visitor opening room 7.
        caller.putInt("userId", 2002);
        FlashShotDetailsCouponActivity room = launch(FlashShotDetailsCouponActivity.class, caller);
        assertTrue(waitFor(() -> texts(room).contains("双人火锅套餐") && texts(room).contains("房间号：7")));
        assertEquals("当前价抢走", ((TextView) room.findViewById(R.id.buyBtn)).getText().toString());

        room.findViewById(R.id.buyBtn).performClick();
        // Tapping the buy button must first show a confirmation dialog, not start the order
        // directly.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) ask.findViewById(R.id.dlgRight)).getText().toString());
        ask.findViewById(R.id.dlgRight).performClick();
        Intent next = nextStarted(room);
        assertNotNull(next);
        assertEquals(GroupCouponConfirmOrderActivityV4.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("roomId", 0));
        assertEquals(201, next.getIntExtra("productId", 0));
        // The button label travels on as the type extra, so the confirm screen knows which
        // purchase path was taken.
        assertEquals("当前价抢走", next.getStringExtra("type"));
    }
}
