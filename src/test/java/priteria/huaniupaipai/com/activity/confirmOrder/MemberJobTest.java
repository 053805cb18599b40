/*
 * Walks the member upgrade screens against canned backend answers: the member centre list, the
 * product page, the three order screens that send an open-VIP or buy request, and the reply panel
 * for comments on the product page. Each test registers the answers its screen asks for, launches
 * the screen and checks the rendered text. It then taps through and checks either the next Intent
 * or the query or body of the request that reached the backend. Helpers set the member identity,
 * lay out a RecyclerView so that its rows exist, and wait for a started Intent.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class MemberJobTest extends JobTest {
    /**
     * Product 9 with cappingPrice 680.0, which the screens show as ¥680.00.
     */
    private static final String PRODUCT = "{\"code\":10000,\"data\":{\"productBasicVo\":{\"id\":9,\"name\":\"达人礼包甲\",\"pic\":\"\",\"albumPics\":\"\"},"
            + "\"auctionProductBasicVo\":{\"cappingPrice\":680.0}}}";
    /**
     * Default address id 5. The order tests look for it as addrId=5 or addressId=5 in the sent
     * query.
     */
    private static final String ADDRESS = "{\"code\":10000,\"data\":{\"id\":5,\"receiverName\":\"收货人甲\",\"phone\":\"13800000000\","
            + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailedAddress\":\"一号\"}}";

    @Before
    public void forgetLastTap() throws Exception {
        // Utils keeps the last tap time in a static field; the clock starts anew in each test.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Writing -1 means the first tap in a test is measured against that value, not against
        // whatever time an earlier test left behind.
        last.setLong(null, -1);
    }

    /**
     * Answers the member index with the given identity. The tests use 1 for the member centre and
     * 0 for a non-member buying from the product page.
     */
    private void identity(int identity) {
        backend.put("/api/member/memberBasic/getMemberIndex", "{\"code\":10000,\"data\":{\"username\":\"会员甲\",\"phone\":\"13800000000\",\"identity\":" + identity + "}}");
    }

    /**
     * measure(0, 0) passes an unspecified spec of size zero, so the list takes the full height of
     * its rows. Laying it out 1000 pixels wide then creates the children that getChildAt and texts
     * read.
     */
    private static RecyclerView showAll(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    /**
     * Polls with waitFor until nextStarted returns an Intent. The one-element array carries the
     * result out of the lambda, which can only capture effectively final locals. If waitFor gives
     * up first, the array still holds null and that is what is returned.
     */
    private Intent next(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    @Test
    public void memberCentreShowsLevelAndOpensProduct() {
        identity(1);
        backend.put("/open/merchant/product/getVipProductV2", "{\"code\":10000,\"data\":[{\"id\":9,\"skuId\":3,\"name\":\"达人礼包甲\",\"price\":\"680.00\"}]}");
        MemberCenterActivity a = launch(MemberCenterActivity.class, null);
        RecyclerView list = showAll(a, R.id.recycler);
        String shown = texts(a);
        assertTrue(shown, shown.contains("达人礼包甲") && shown.contains("680.00") && shown.contains("我要分享"));
        // Tapping the first row opens the upgrade page with both id 9 and skuId 3 from the list
        // answer.
        list.getChildAt(0).performClick();
        Intent next = next(a);
        assertEquals(MemberUpgradeActivityV3.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("productId", 0));
        assertEquals(3, next.getIntExtra("skuId", 0));
    }

    @Test
    public void productPageShowsProductAndOpensOrderForNonMember() throws Exception {
        identity(0);
        backend.put("/open/merchant/product/vipProductByIdDetails", PRODUCT);
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putInt("skuId", 3);
        MemberUpgradeActivityV3 a = launch(MemberUpgradeActivityV3.class, extras);
        // The query holds only the product id; the skuId extra is not sent with it.
        assertEquals("id=9", backend.takeRequest("/open/merchant/product/vipProductByIdDetails", 2000).query);
        assertTrue(texts(a), texts(a).contains("达人礼包甲") && texts(a).contains("¥680.00"));
        // identity(0) sets up the non-member case for which this button is expected to open the
        // order screen.
        a.findViewById(R.id.buyBtnV2).performClick();
        Intent next = next(a);
        assertEquals(MemberConfirmOrderActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("productId", 0));
    }

    @Test
    public void memberOrderPaysByWechatWithAddress() throws Exception {
        backend.put("/open/merchant/product/vipProductByIdDetails", PRODUCT);
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putInt("skuId", 3);
        MemberConfirmOrderActivityV2 a = launch(MemberConfirmOrderActivityV2.class, extras);
        String shown = texts(a);
        assertTrue(shown, shown.contains("达人礼包甲") && shown.contains("¥680.00") && shown.contains("收货人甲"));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.ll_weixin).performClick();
        // The sent query must carry product 9, payType=3 after the ll_weixin tap, and default
        // address 5.
        a.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/vip/openVipV2", 2000);
        assertNotNull(sent);
        assertTrue(sent.query, sent.query.contains("productId=9") && sent.query.contains("payType=3") && sent.query.contains("addrId=5"));
    }

    @Test
    public void upgradeGoodsBuysFirstProductByWechat() throws Exception {
        // Here price is the bare number 680, whereas the member centre list gives it as the string
        // "680.00".
        backend.put("/open/merchant/product/getVipProductV1", "{\"code\":10000,\"data\":[{\"id\":9,\"name\":\"达人礼包甲\",\"price\":680}]}");
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        MemberUpgradeGoodsActivityV2 a = launch(MemberUpgradeGoodsActivityV2.class, null);
        String shown = texts(a);
        assertTrue(shown, shown.contains("达人礼包甲") && shown.contains("收货人甲"));
        // No pay way is tapped before submit, yet the query is expected to carry payType=2.
        a.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/vip/buyVipGoodsV1", 2000);
        assertNotNull(sent);
        assertTrue(sent.query, sent.query.contains("payType=2") && sent.query.contains("addressId=5") && sent.query.contains("productId=9"));
    }

    @Test
    public void upgradeOrderFromH5OpensVipWithProductAndAddress() throws Exception {
        backend.put("/open/merchant/product/getVipProductV1", "{\"code\":10000,\"data\":[{\"id\":9,\"name\":\"达人礼包甲\",\"price\":680}]}");
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        MemberUpgradeActivityV2 a = launch(MemberUpgradeActivityV2.class, null);
        assertTrue(texts(a), texts(a).contains("达人礼包甲") && texts(a).contains("收货人甲"));
        // rlCheck is tapped before submit. The query must then match exactly, including isSelect=2
        // and the order of the parameters.
        a.findViewById(R.id.rlCheck).performClick();
        a.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/vip/openVipV1", 2000);
        assertNotNull(sent);
        assertEquals("payType=2&productId=9&isSelect=2&addrId=5", sent.query);
    }

    @Test
    public void evaluationReplyIsSentAndThePanelClosesByItsWord() throws Exception {
        backend.put("/open/merchant/product/vipProductByIdDetails", PRODUCT);
        // One comment, id 77, which the reply must name as evaluateId.
        backend.put("/open/order/evaluate/evaluateProductList", "{\"code\":10000,\"total\":1,\"data\":[{\"id\":77,\"memberUsername\":\"买家甲\",\"evaluateMessage\":\"很好\"}]}");
        backend.put("/api/order/evaluate/addEvaluateMember", "{\"code\":10000}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putInt("skuId", 3);
        MemberUpgradeActivityV3 a = launch(MemberUpgradeActivityV3.class, extras);
        // allBtn shows the comment list, and settle lets its rows load before the first row is
        // read.
        a.findViewById(R.id.allBtn).performClick();
        settle();
        ((RecyclerView) a.findViewById(R.id.recyclerComment)).getChildAt(0).findViewById(R.id.commentLin).performClick();
        settle();
        // The reply panel is added under the tag "test". Its content lives in the first child
        // fragment, so views are looked up there.
        DialogFragment panel = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("test");
        View shown = panel.getChildFragmentManager().getFragments().get(0).getView();
        ((EditText) shown.findViewById(R.id.editText)).setText("谢谢分享");
        TextView submit = shown.findViewById(R.id.submit);
        assertEquals("发送", submit.getText().toString());
        submit.performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/order/evaluate/addEvaluateMember", 2000);
        assertTrue(sent.body, sent.body.contains("\"evaluateMessage\":\"谢谢分享\"") && sent.body.contains("\"evaluateId\":77"));
        settle();
        // The close mark shows, and a tap on the 关闭 word under it reaches it and closes the panel.
        View close = shown.findViewById(R.id.close);
        // The failure message gives the close mark's size, so a zero-size mark is easy to spot.
        assertTrue(close.getWidth() + "x" + close.getHeight(), close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        ArrayList<View> word = new ArrayList<>();
        shown.findViewsWithText(word, "关闭", View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        word.get(0).getLocationInWindow(at);
        // Takes the centre of the word in window coordinates. The touch goes to the dialog's decor
        // view, so it is routed down to whatever view lies under that point, as a real tap would
        // be.
        float x = at[0] + word.get(0).getWidth() / 2f, y = at[1] + word.get(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = panel.getDialog().getWindow().getDecorView();
        // A down and an up 50 ms apart at the same point form a single tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Once the panel has closed, its fragment is gone from the manager.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("test"));
    }
}
