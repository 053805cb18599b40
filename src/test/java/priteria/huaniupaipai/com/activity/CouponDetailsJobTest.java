package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV3;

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
        assertTrue(asked.body, asked.body.replace(" ", "").contains("\"productId\":201") && asked.body.contains("\"type\":2"));
        assertTrue(waitFor(() -> texts(detail).contains("双人火锅套餐")));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("¥99.00") && shown.contains("¥59.90") && shown.contains("可省39.10元")
                && shown.contains("老街火锅") && shown.contains("营业时间：10:00-22:00") && shown.contains("发起还价"));
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":1,\"productId\":201"))));

        detail.findViewById(R.id.submit).performClick();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(detail)) != null));
        assertNotNull(backend.takeRequest("/api/member/memberBasic/getMemberStatusV1", 1000));
        assertEquals(GroupCouponConfirmOrderActivityV3.class.getName(), next[0].getComponent().getClassName());
        assertEquals(201, next[0].getIntExtra("productId", 0));
        assertEquals(601, next[0].getIntExtra("skuId", 0));
        assertEquals(31, next[0].getIntExtra("shopId", 0));
        assertEquals(2, next[0].getIntExtra("shopType", 0));
    }
}
