/*
 * Runs the order detail screens against canned backend answers. It covers a shipped order with its
 * tracking and receipt confirmation, the full tracking list, the evaluation form, the pay result
 * page, and an unpaid flash order's address and pay steps. SHIPPED and LOGIC are the shared order
 * and tracking answers, and order builds the orderId extras that every launch starts from.
 * unpaidFlashOrder registers the flash order detail and balance answers before launching that
 * screen. Each test checks the text shown, then the request sent or the Intent started by a tap.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.LogisticalActivity;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivityV3;
import priteria.huaniupaipai.com.framework.view.RatingBar;

public class OrderDetailsJobTest extends OrderJobBase {
    /**
     * Order 71 in status 2, which the detail screen shows as 待收货. payAmount 88.00 is unitPrice
     * 80.00 plus freightAmount 8.00.
     */
    static final String SHIPPED = "{\"code\":10000,\"data\":{\"id\":71,\"addressId\":\"5\",\"contentType\":1,\"createTime\":\"2024-05-01T10:00:00\","
            + "\"deliveryCompany\":\"顺丰速运\",\"deliverySn\":\"SF1234\",\"orderSn\":\"NO20240501\",\"orderType\":2,\"payAmount\":\"88.00\","
            + "\"productId\":9,\"productName\":\"青花瓷瓶\",\"qty\":1,\"skuId\":3,\"status\":2,\"unitPrice\":\"80.00\",\"freightAmount\":\"8.00\","
            + "\"depositAmount\":\"10\",\"receiverName\":\"张三\",\"receiverPhone\":\"13800000000\",\"receiverDetailAddress\":\"西湖路1号\"}}";
    static final String LOGIC = "{\"code\":10000,\"data\":{\"data\":[{\"context\":\"快件已到达杭州转运中心\",\"time\":\"2024-05-02 08:00\"}]}}";

    /**
     * Every screen here reads its order from the orderId extra.
     */
    static Bundle order(int id) {
        Bundle b = new Bundle();
        b.putInt("orderId", id);
        return b;
    }

    @Test
    public void detailShowsShippedOrderAndConfirmsReceipt() throws Exception {
        backend.put("/api/order/orderInfo", SHIPPED);
        backend.put("/api/order/logic", LOGIC);
        OrderDetailsCommonActivity screen = launch(OrderDetailsCommonActivity.class, order(71));
        assertTrue(backend.takeRequest("/api/order/orderInfo", 2000).query.contains("orderId=71"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("青花瓷瓶") && shown.contains("待收货") && shown.contains("快件已到达杭州转运中心"));
        screen.findViewById(R.id.viewLogistics).performClick();
        Intent next = nextStarted(screen);
        assertEquals(LogisticalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71, next.getIntExtra("orderId", 0));
        away(1);
        // Confirming receipt sends order 71 in the query.
        screen.findViewById(R.id.confirmReceipt).performClick();
        settle();
        assertTrue(backend.takeRequest("/api/order/confirmOrder", 2000).query.contains("orderId=71"));
    }

    @Test
    public void logisticsShowsTrackAndParcel() throws Exception {
        backend.put("/api/order/orderInfo", SHIPPED);
        // The first trace carries the newest time. The loop adds traces 2 to 20 with an older
        // time, 20 traces in all.
        StringBuilder track = new StringBuilder("{\"context\":\"快件已到达杭州转运中心\",\"time\":\"2024-05-02 08:00\"}");
        for (int i = 2; i <= 20; i++) {
            track.append(",{\"context\":\"第").append(i).append("站 转运\",\"time\":\"2024-05-01 08:00\"}");
        }
        backend.put("/api/order/logic", "{\"code\":10000,\"data\":{\"data\":[" + track + "]}}");
        LogisticalActivity screen = launch(LogisticalActivity.class, order(71));
        assertTrue(backend.takeRequest("/api/order/logic", 2000).query.contains("orderId=71"));
        // Waits for the order number line, whose NO20240501 comes from orderSn in the orderInfo
        // answer, before reading the text.
        waitFor(() -> texts(screen).contains("订单编号"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("快件已到达杭州转运中心") && shown.contains("顺丰速运包裹") && shown.contains("订单编号：NO20240501"));
        // Every one of the 20 traces is laid out, down to the oldest.
        assertEquals(20, ((ViewGroup) screen.findViewById(R.id.logistics_recycler)).getChildCount());
        assertTrue(shown, shown.contains("第20站 转运"));
    }

    @Test
    public void evaluationSendsRatingAndText() throws Exception {
        // Only the status differs from SHIPPED: 3 instead of 2.
        backend.put("/api/order/orderInfo", SHIPPED.replace("\"status\":2", "\"status\":3"));
        Bundle extras = order(71);
        extras.putInt("type", 1);
        OrderDetailsEvaluateActivity screen = launch(OrderDetailsEvaluateActivity.class, extras);
        assertTrue(texts(screen), texts(screen).contains("青花瓷瓶"));
        RatingBar rating = screen.findViewById(R.id.ratingBar1);
        ((ViewGroup) rating).getChildAt(3).performClick();
        ((android.widget.EditText) screen.findViewById(R.id.editText)).setText("包装很好");
        screen.findViewById(R.id.submit).performClick();
        settle();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/order/evaluate/addEvaluateProduct", 2000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"orderId\":71") && sent.body.contains("包装很好") && sent.body.contains("\"evaluateGrade\":4"));
    }

    @Test
    public void payResultShowsAmountAndOpensOrders() {
        Bundle extras = new Bundle();
        extras.putString("totalAmount", "88.00");
        // The pay way has a trailing space; the check only looks for the words.
        extras.putString("payWay", "微信支付 ");
        extras.putBoolean("isCoupon", false);
        PayOrderResultActivityV3 screen = launch(PayOrderResultActivityV3.class, extras);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("¥ 88.00") && shown.contains("微信支付"));
        // viewOrder opens the order list, and the right title button then goes to the main screen.
        screen.findViewById(R.id.viewOrder).performClick();
        Intent next = nextStarted(screen);
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        screen.findViewById(R.id.commonRightTitle).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void refusedAddressChangeIsShownWhenPaying() throws Exception {
        // Code 12001 is a refusal, and its message must reach the user as a toast.
        backend.put("/api/order/updateReceiveInfo", "{\"code\":12001,\"message\":\"该订单不能修改地址\"}");
        priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsUnPayActivity screen = unpaidFlashOrder(71);
        assertTrue(texts(screen), texts(screen).contains("青花瓷瓶"));
        screen.findViewById(R.id.goAddressList).performClick();
        Intent picked = new Intent().putExtra("id", 6).putExtra("name", "李四").putExtra("phoneNumber", "13900000000")
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("region", "西湖区").putExtra("detailAddress", "湖滨路2号");
        // Returns address 6, with request code 1010, to the Intent that the address tap started.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(nextStarted(screen), 1010, picked);
        away(1);
        // After a new address is picked, paying first sends updateReceiveInfo with order 71 and
        // address 6. The refusal then shows its message.
        screen.findViewById(R.id.goPay).performClick();
        settle();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/order/updateReceiveInfo", 2000);
        assertTrue(sent.body, sent.body.contains("\"id\":71") && sent.body.contains("\"addressId\":6"));
        assertEquals("该订单不能修改地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingWithTheDefaultAddressOpensThePayChoice() throws Exception {
        backend.put("/api/member/memberAddress/getDefAddress", "{\"code\":10000,\"data\":{\"id\":5,\"receiverName\":\"张三\",\"phone\":\"13800000000\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailedAddress\":\"西湖路1号\"}}");
        priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsUnPayActivity screen = unpaidFlashOrder(72);
        assertTrue(texts(screen), texts(screen).contains("西湖路1号"));
        screen.findViewById(R.id.goPay).performClick();
        settle();
        assertTrue(dialog().isShowing());
        // With the default address left as it is, no address update arrives within 500 ms and the
        // pay dialog opens instead.
        assertEquals(null, backend.takeRequest("/api/order/updateReceiveInfo", 500));
    }

    /** Opens an unpaid flash order's screen, with the member's balance loaded. */
    private priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsUnPayActivity unpaidFlashOrder(int id) {
        // The detail path ends in the order id, so each id needs its own answer. orderSn follows
        // the same NO-plus-id pattern as the extra.
        backend.put("/api/order/orderdtl/" + id, "{\"code\":10000,\"data\":{\"auctionOrder\":{\"startPrice\":10,\"cappingPrice\":80},"
                + "\"order\":{\"orderSn\":\"NO" + id + "\",\"roomid\":31,\"goodsName\":\"青花瓷瓶\",\"payAmount\":88}}}");
        // The balance answer is loaded alongside the detail so the pay step has a balance to show.
        backend.put("/api/member/memberCapital/getMemberCapital", "{\"code\":10000,\"data\":{\"balance\":500.0}}");
        Bundle extras = order(id);
        extras.putString("orderSn", "NO" + id);
        return launch(priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsUnPayActivity.class, extras);
    }
}
