/*
 * Drives the lucky-draw screens against stubbed backend replies and checks what they show, request
 * and open. Each test registers replies with backend.put, launches a screen, reads its visible
 * text through texts, and inspects either the requests the screen sent or the Intent it started.
 * The home test covers the chance count, the masked winner list, the chance details and the link
 * to the records. The record tests cover the chances tab, its single first-page request, and its
 * tab labels after a restart. The last test covers a room's reward-money list.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class LuckDrawJobTest extends JobTest {
    @Test
    public void drawHomeShowsChancesAndWinnersAndOpensRecords() {
        backend.put("/api/user/raffleLimitById", "{\"code\":10000,\"data\":\"2\"}");
        backend.put("/open/user/productSucceedFindAll", "{\"code\":10000,\"data\":[{\"name\":\"张三丰\",\"gradeAward\":\"一等奖\"}]}");
        backend.put("/api/user/chanceDetailsFindAll", "{\"code\":10000,\"data\":[{\"describe\":\"邀请好友\",\"countNumber\":1,\"createTime\":\"2024-03-01T09:00:00\"}]}");
        LuckDrawHomeActivity screen = launch(LuckDrawHomeActivity.class, null);
        String shown = texts(screen);
        // The "2" comes from raffleLimitById's data and "+1" from countNumber 1. A three-character
        // winner name keeps its first and last character, with two asterisks between them.
        assertTrue(shown, shown.contains("2") && shown.contains("张**丰 一等奖") && shown.contains("邀请好友") && shown.contains("+1"));
        // The draw button sends no request: with chances left it says the draw is not open yet.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("该功能暂未开放，敬请期待！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgContent)).getText().toString());
        screen.findViewById(R.id.moreBtn).performClick();
        Intent next = nextStarted(screen);
        assertEquals(LuckDrawRecordActivity.class.getName(), next.getComponent().getClassName());
        // The records screen is opened on tab index 1, the chances tab.
        assertEquals(1, next.getIntExtra("position", 0));
    }

    @Test
    public void recordsShowTheChancesTab() throws Exception {
        backend.put("/api/user/raffleLimitRecord", "{\"code\":10000,\"data\":[{\"name\":\"签到奖励\",\"status\":1,\"time\":\"2024-03-02 10:00\"}]}");
        Bundle extras = new Bundle();
        extras.putInt("position", 1);
        LuckDrawRecordActivity screen = launch(LuckDrawRecordActivity.class, extras);
        BackendStandIn.Recorded sent = backend.takeRequest("/api/user/raffleLimitRecord", 1000);
        assertNotNull(sent);
        // The first page is asked for with page 1 in the request body, not in the query.
        assertTrue(sent.body, sent.body.contains("\"page\":1"));
        // A second wait of 300 ms must find nothing, so opening the tab sends the request only
        // once.
        assertNull(backend.takeRequest("/api/user/raffleLimitRecord", 300));
        assertTrue(texts(screen), texts(screen).contains("签到奖励"));
    }

    @Test
    public void recordsKeepTwoTabsWhenTheUserComesBack() {
        backend.put("/api/user/raffleLimitById", "{\"code\":10000,\"data\":\"2\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckDrawRecordActivity.class).putExtra("position", 1);
        ActivityController<LuckDrawRecordActivity> controller = Robolectric.buildActivity(LuckDrawRecordActivity.class, intent).setup();
        settle();
        // A full pause-to-resume cycle must not add the tabs again. The count stays 2, and the
        // chances label still carries the "2" from raffleLimitById.
        controller.pause().stop().restart().start().resume();
        settle();
        TabLayout tabs = controller.get().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("抽奖机会(2)", tabs.getTabAt(1).getContentDescription().toString());
    }

    @Test
    public void rewardMoneyListsTheRoomsClaims() throws Exception {
        backend.put("/api/auction/roomUser/getRoomUserByRoomId", "{\"code\":10000,\"total\":2,\"data\":[{\"userName\":\"李小龙\",\"amount\":1.5,\"offerTime\":1700000000}]}");
        backend.put("/api/auction/roomUser/getRoomUserInfoByRoomId", "{\"code\":10000,\"data\":{\"amount\":\"5.2\"}}");
        Bundle extras = new Bundle();
        extras.putInt("roomId", 77);
        extras.putInt("maxNumber", 10);
        RedEnvelopeActivity screen = launch(RedEnvelopeActivity.class, extras);
        // maxNumber is not sent; only roomId and the first page of 10 go out.
        assertEquals("roomId=77&page=1&size=10", backend.takeRequest("/api/auction/roomUser/getRoomUserByRoomId", 1000).query);
        String shown = texts(screen);
        // With maxNumber 10 and total 2 claims, 10 - 2 = 8 remain. Amount 1.5 is shown with two
        // decimals as "1.50", and the room's "5.2" is shown as given.
        assertTrue(shown, shown.contains("共10个奖励金，剩余8个未抢") && shown.contains("李**龙") && shown.contains("1.50") && shown.contains("5.2"));
    }
}
