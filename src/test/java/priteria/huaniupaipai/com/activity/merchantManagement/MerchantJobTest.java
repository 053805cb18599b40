/*
 * Checks the merchant screens against canned backend answers: the merchant list and its apply
 * flow, buying a shop-window plan for an account chosen on another screen, and that
 * account-picking screen itself. The window test feeds the pick back with Robolectric's
 * receiveResult using result code 177, the same code the third test expects the picker to set.
 * Together they cover both ends of that hand-off. Between taps, the window test advances the main
 * looper clock with pause.
 */
package priteria.huaniupaipai.com.activity.merchantManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.MallWebDetailActivity;
import priteria.huaniupaipai.com.activity.SelectMerchantAccountActivity;
import priteria.huaniupaipai.com.activity.WindowManagementActivity;

public class MerchantJobTest extends JobTest {
    /** Lets the screen's double-tap guard (500 ms) pass before the next tap. */
    private static void pause() {
        // Idling the main looper for 600 ms moves its clock past the guard and runs any tasks that
        // fall due in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @Test
    public void merchantsAreListedAndApplyOpensTheEntryPage() throws Exception {
        backend.put("/api/member/userInfo/listShops", "{\"code\":10000,\"data\":[{\"name\":\"街角面馆\",\"province\":\"浙江\",\"city\":\"杭州\",\"detailAddress\":\"文一路1号\"}]}");
        MerchantManagementActivity screen = launch(MerchantManagementActivity.class, null);
        // The list is requested with storeCondition=-1 and no other parameter.
        assertEquals("storeCondition=-1", backend.takeRequest("/api/member/userInfo/listShops", 1000).query);
        assertTrue(texts(screen), texts(screen).contains("街角面馆"));
        screen.findViewById(R.id.submit).performClick();
        // Submit raises a dialog, and its right button leads on to the web page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgRight).performClick();
        Intent next = nextStarted(screen);
        assertEquals(MallWebDetailActivity.class.getName(), next.getComponent().getClassName());
        // The link is built from the backend's h5 base, the invitation page path, and the
        // signed-in token.
        assertEquals(backend.h5Url() + "invitation/invitation.html?identification=APP&token=sample-token-1001", next.getStringExtra("link_url"));
    }

    @Test
    public void windowPurchasePaysForTheChosenAccountAndPlan() throws Exception {
        backend.put("/api/merchant/list", "{\"code\":10000,\"data\":[{\"id\":8,\"name\":\"橱窗一年\",\"amount\":99}]}");
        backend.put("/api/user/deposit/getUserAmount", "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}");
        WindowManagementActivity screen = launch(WindowManagementActivity.class, null);
        assertTrue(texts(screen), texts(screen).contains("橱窗一年"));
        pause();
        screen.findViewById(R.id.checkAccountBtn).performClick();
        Intent pick = nextStarted(screen);
        assertEquals(SelectMerchantAccountActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("merchantId", 5).putExtra("merchantType", 1);
        // Hands back merchant 5 of type 1 as though the picker had finished with code 177. These
        // become id=5 and merchantType=1 in the purchase query.
        shadowOf(screen).receiveResult(pick, 177, picked);
        pause();
        screen.findViewById(R.id.payWayLin).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogInstance");
        LinearLayout ways = sheet.getDialog().findViewById(R.id.dlgList);
        // The first pay way shows the 500.0 balance from getUserAmount without reformatting it.
        assertEquals("余额支付（可用 ¥500.0）", ((android.widget.TextView) ways.getChildAt(0)).getText().toString());
        // Index 2 is the third row, labelled 支付宝支付, which the purchase query later reports as
        // payType=2.
        ways.getChildAt(2).performClick();
        assertTrue(texts(screen).contains("支付宝支付"));
        pause();
        screen.findViewById(R.id.rlCheck).performClick();
        pause();
        screen.findViewById(R.id.submit).performClick();
        // windowId 8 is the plan from /api/merchant/list. The whole query must match, in this
        // order.
        assertEquals("id=5&merchantType=1&windowId=8&payType=2&type=0",
                backend.takeRequest("/api/merchant/buyMerchantWindow", 3000).query);
    }

    @Test
    public void accountPickHandsBackTheChosenAccount() {
        backend.put("/api/merchant/getMyEshopAndStore", "{\"code\":10000,\"data\":{\"eshopList\":[{\"id\":5,\"name\":\"网店甲\",\"type\":1}],"
                + "\"storeList\":[{\"id\":6,\"name\":\"门店乙\",\"type\":2}]}}");
        Bundle extras = new Bundle();
        // selectMerchantId 0 matches neither of the ids, 5 and 6, in the answer.
        extras.putInt("selectMerchantId", 0);
        SelectMerchantAccountActivity screen = launch(SelectMerchantAccountActivity.class, extras);
        assertTrue(texts(screen), texts(screen).contains("网店甲") && texts(screen).contains("门店乙"));
        ((RecyclerView) screen.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.submit).performClick();
        // 177 is the result code that the window purchase test replays through receiveResult.
        assertEquals(177, shadowOf(screen).getResultCode());
        assertEquals(6, shadowOf(screen).getResultIntent().getIntExtra("merchantId", 0));
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("merchantType", 0));
    }
}
