/*
 * Drives the group-coupon order screens end to end against canned backend answers: a deposit paid
 * from balance, a final payment on an existing room order, and the result page that follows. The
 * @Before method registers the coupon detail, discount, balance and password-check answers that
 * all three tests share. Each test launches one screen with its extras, taps through it, and reads
 * back both the request the screen sent and the next screen it started. typePassword fills in the
 * password dialog that a balance payment raises, so it must come after the submit tap.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.FlashShotDetailsCouponActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderJobBase;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;

public class ConfirmOrderMoreJobTest extends OrderJobBase {
    /**
     * Coupon 21 on sku 4 at store 12, matching the extras the tests pass. directPrice 99.0 less
     * guaranteedPrice 19.9 gives the 79.10 saving checked in the last test, and auctionSecond 3600
     * is the one-hour window that the 1小时内 text checks.
     */
    static final String COUPON = "{\"code\":10000,\"data\":{\"id\":21,\"name\":\"双人火锅套餐\",\"pic\":\"\",\"directPrice\":99.0,"
            + "\"guaranteedPrice\":19.9,\"stock\":8,\"skuId\":4,\"auctionSecond\":3600,\"stores\":[{\"id\":12}]}}";

    @Before
    public void couponAnswers() {
        backend.put("/open/panel/couponDetailById", COUPON);
        backend.put("/open/member/getDiscountsPrice", "{\"code\":10000,\"data\":\"0.00\"}");
        // A 500.0 balance covers both the 19.90 deposit and the 60.10 final payment.
        backend.put("/api/user/deposit/getUserAmount", "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}");
        // The password check always answers ok, so typePassword("123456") leads straight on to the
        // payment request.
        backend.put("/api/member/memberCapital/checkPwd", "{\"code\":10000,\"message\":\"ok\"}");
    }

    /**
     * Fills the input of the dialog returned by dialog() and taps its right button. settle() then
     * lets the check and payment calls run before the test reads them.
     */
    private void typePassword(String pwd) {
        ((EditText) dialog().findViewById(R.id.dlgInput)).setText(pwd);
        dialog().findViewById(R.id.dlgRight).performClick();
        settle();
    }

    @Test
    public void couponDepositPaidByBalanceOpensCouponRoomResult() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("productId", 21);
        extras.putInt("shopType", 2);
        extras.putInt("roomType", 0);
        extras.putInt("skuId", 4);
        extras.putInt("shopId", 12);
        extras.putString("skuInfo", "");
        GroupCouponConfirmOrderActivityV3 screen = launch(GroupCouponConfirmOrderActivityV3.class, extras);
        // The detail request must carry the product id from the extras in its body.
        assertTrue(backend.takeRequest("/open/panel/couponDetailById", 2000).body.contains("\"productId\":21"));
        String shown = texts(screen);
        // 19.9 must appear with two decimals as ￥19.90.
        assertTrue(shown, shown.contains("双人火锅套餐") && shown.contains("￥19.90") && shown.contains("1小时内"));
        // Picks the first rob-buy option, reported in the payment body as robBuy 1. ll_yue selects
        // balance, reported as isBalance true.
        screen.findViewById(R.id.robBuyLin1).performClick();
        screen.findViewById(R.id.ll_yue).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        typePassword("123456");
        // Waits up to 2000 ms for the payment call; a null result means the screen never sent it.
        BackendStandIn.Recorded pay = backend.takeRequest("/api/user/deposit/paymentProductRoom", 2000);
        assertNotNull(pay);
        assertTrue(pay.body, pay.body.contains("\"productId\":21") && pay.body.contains("\"skuId\":4") && pay.body.contains("\"shopId\":12")
                && pay.body.contains("\"robBuy\":1") && pay.body.contains("\"isBalance\":true"));
        // The deposit path ends on the coupon result page, which receives the same product id and
        // shop type.
        Intent next = nextStarted(screen);
        assertEquals(PayOrderResultActivityCouponV2.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("productId", 0));
        assertEquals(2, next.getIntExtra("shopType", 0));
    }

    @Test
    public void couponFinalPaymentByBalancePaysRoomOrder() throws Exception {
        // The room bean carries the price reached (80) and the guaranteed price already paid
        // (19.9). The screen shows 80 - 19.9 = 60.10 as the amount still due.
        SocketRoomDetailsBean room = new SocketRoomDetailsBean();
        room.setPrice(new BigDecimal("80"));
        room.setGuaranteedPrice(new BigDecimal("19.9"));
        room.setOrderId(55);
        Bundle extras = new Bundle();
        extras.putInt("productId", 21);
        extras.putInt("roomId", 31);
        extras.putInt("shopType", 2);
        extras.putInt("skuId", 4);
        extras.putInt("shopId", 12);
        extras.putString("type", "支付尾款");
        extras.putSerializable("roomBean", room);
        GroupCouponConfirmOrderActivityV4 screen = launch(GroupCouponConfirmOrderActivityV4.class, extras);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("双人火锅套餐") && shown.contains("¥80") && shown.contains("60.10"));
        screen.findViewById(R.id.ll_yue).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        typePassword("123456");
        // The final payment goes to a different endpoint than the deposit, and it names order 55
        // from the room bean.
        BackendStandIn.Recorded pay = backend.takeRequest("/api/order/paymentCouponProduct", 2000);
        assertNotNull(pay);
        assertTrue(pay.body, pay.body.contains("\"orderId\":55") && pay.body.contains("\"payType\":\"3\"") && pay.body.contains("\"roomId\":31")
                && pay.body.contains("\"shopId\":12"));
        Intent next = nextStarted(screen);
        assertEquals(PayOrderResultActivityV3.class.getName(), next.getComponent().getClassName());
        // The result page receives the 60.10 worked out from the room bean as a string.
        assertEquals("60.10", next.getStringExtra("totalAmount"));
        assertEquals("余额支付", next.getStringExtra("payWay"));
    }

    @Test
    public void couponRoomResultShowsSavingAndBackOpensRoom() throws Exception {
        // The room lookup answers room 31, which the back button later passes on.
        backend.put("/api/auction/roomUser/getRoomIdByProductId", "{\"code\":10000,\"data\":{\"roomId\":31,\"status\":1}}");
        backend.put("/api/member/memberBasic/getMemberIndex", "{\"code\":10000,\"data\":{\"username\":\"u1\",\"inviteCode\":\"INV1\"}}");
        backend.put("/open/user/getDetailsUrl", "{\"code\":10000,\"data\":{\"url\":\"https://h5.example/d\",\"codeUrl\":\"https://h5.example/c\"}}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 21);
        extras.putInt("shopType", 2);
        PayOrderResultActivityCouponV2 screen = launch(PayOrderResultActivityCouponV2.class, extras);
        // Here the product id goes in the query string, unlike the coupon detail request, which
        // carries it in the body.
        assertTrue(backend.takeRequest("/api/auction/roomUser/getRoomIdByProductId", 2000).query.contains("productId=21"));
        String shown = texts(screen);
        // 79.10 is directPrice 99.0 less guaranteedPrice 19.90 from COUPON, which the @Before
        // answer still supplies to this screen.
        assertTrue(shown, shown.contains("双人火锅套餐") && shown.contains("79.10") && shown.contains("19.90"));
        screen.findViewById(R.id.backBtn).performClick();
        Intent next = nextStarted(screen);
        assertEquals(FlashShotDetailsCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("roomId", 0));
        assertEquals(21, next.getIntExtra("productId", 0));
    }
}
