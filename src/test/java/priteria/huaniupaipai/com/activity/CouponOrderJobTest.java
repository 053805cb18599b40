/*
 * Tests for the coupon order screens. An unpaid order loads its detail by id and is paid from the
 * balance after a password check. A failed load followed by cancel leaves the screen open. A paid
 * order shows its status, code dialog and store link. The coupon and order helpers build the
 * detail reply and the launch extras for a given status, so each test only picks the status it
 * needs.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.oderDetails.OrderJobBase;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class CouponOrderJobTest extends OrderJobBase {
    /**
     * Builds the couponOrderDetailApp reply with the given status. Status 0 leads to the unpaid
     * screen and 1 to the to-use screen, and the store id is 12.
     */
    static String coupon(int status) {
        return "{\"code\":10000,\"data\":{\"amount\":1,\"contentType\":2,\"couponCode\":\"8866 1234\",\"createTime\":\"2024-05-01T10:00:00\","
                + "\"groupPrice\":\"99.00\",\"depositAmount\":\"59.00\",\"orderSn\":\"C81\",\"orderType\":1,\"payAmount\":\"99.00\",\"productId\":21,"
                + "\"productName\":\"双人火锅套餐\",\"skuId\":4,\"status\":" + status + ",\"storeName\":\"老街火锅\","
                + "\"store\":{\"id\":12,\"storeAddress\":\"河坊街8号\",\"businessTime\":\"10:00-22:00\",\"contactsPhone\":\"0571-1234\"}}}";
    }

    /**
     * Launch extras for order 81. The id must match the one the screen sends as id=81.
     */
    static Bundle order(int status) {
        Bundle b = new Bundle();
        b.putInt("status", status);
        b.putInt("orderId", 81);
        return b;
    }

    @Test
    public void unpaidCouponOrderPaysByBalance() throws Exception {
        backend.put("/api/order/couponOrderDetailApp", coupon(0));
        backend.put("/api/user/deposit/getUserAmount", "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}");
        backend.put("/api/member/memberCapital/checkPwd", "{\"code\":10000,\"message\":\"ok\"}");
        CouponOrderDetailsUnPayActivity screen = launch(CouponOrderDetailsUnPayActivity.class, order(0));
        assertTrue(backend.takeRequest("/api/order/couponOrderDetailApp", 2000).query.contains("id=81"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("双人火锅套餐") && shown.contains("老街火锅") && shown.contains("去支付"));
        screen.findViewById(R.id.goPay).performClick();
        settle();
        // choose and dialog come from OrderJobBase. They pick the balance option in the payment
        // sheet and reach the password dialog it opens.
        choose("余额支付");
        ((EditText) dialog().findViewById(R.id.dlgInput)).setText("112233");
        dialog().findViewById(R.id.dlgRight).performClick();
        settle();
        // The password goes to checkPwd hashed with md5Password, never as the typed digits.
        assertTrue(backend.takeRequest("/api/member/memberCapital/checkPwd", 2000).query.contains(StringUtils.md5Password("112233")));
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByCouponOrderId", 2000);
        // Paying by balance sends payType=3 for order 81 once the password check answers with code
        // 10000.
        assertTrue(pay.query, pay.query.contains("orderId=81") && pay.query.contains("payType=3"));
        assertTrue(nextStarted(screen).getComponent().getClassName().endsWith("PayOrderResultActivityV3"));
    }

    @Test
    public void cancelAfterFailedCouponOrderLoadKeepsScreen() throws Exception {
        // Any code other than 10000 makes the load fail, so the screen is left without order data.
        backend.put("/api/order/couponOrderDetailApp", "{\"code\":10001,\"message\":\"订单不存在\"}");
        CouponOrderDetailsUnPayActivity screen = launch(CouponOrderDetailsUnPayActivity.class, order(0));
        assertTrue(backend.takeRequest("/api/order/couponOrderDetailApp", 2000).query.contains("id=81"));
        away(1);
        screen.findViewById(R.id.cancelBtn).performClick();
        settle();
        // Cancelling must not close the screen when the order never loaded.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void paidCouponOrderShowsCodeAndStore() throws Exception {
        backend.put("/api/order/couponOrderDetailApp", coupon(1));
        CouponOrderDetailsCommonActivity screen = launch(CouponOrderDetailsCommonActivity.class, order(1));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("待使用") && shown.contains("双人火锅套餐") && shown.contains("河坊街8号"));
        screen.findViewById(R.id.viewCode).performClick();
        settle();
        // The dialog's string form is added to the failure message to help diagnose a missing code
        // dialog.
        assertTrue(texts(screen) + dialog(), dialog().isShowing());
        screen.findViewById(R.id.goStoreBtn).performClick();
        // The store button passes the store id 12 from the detail reply's store object.
        assertTrue(nextStarted(screen).getIntExtra("storeId", 0) == 12);
    }
}
