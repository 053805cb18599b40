/*
 * Drives the order list screen through its jobs: loading orders per tab, clearing rows when a load
 * fails, paying one order by balance, WeChat or Alipay, refunding a coupon order, and retrying a
 * wrong pay password. Each test first seeds answers with backend.put and then launches
 * MyOrderListActivity. It then reads back what the screen sent with takeRequest and checks the
 * query or body. The payment tests share one path: tap goPay, settle, pick a choice in the latest
 * dialog through choose, then follow the dialog or callback that choice leads to.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.wxapi.WXPayEntryActivity;

public class OrdersJobTest extends OrderJobBase {
    /**
     * One unpaid order (status 0) with id 71 and addressId 5; the payment tests expect exactly
     * these two ids in the payByOrderId query.
     */
    static final String ORDERS = "{\"code\":10000,\"data\":[{\"id\":71,\"addressId\":5,\"contentType\":1,\"createTime\":\"2024-05-01T10:00:00\","
            + "\"orderType\":2,\"payAmount\":\"88.00\",\"productId\":9,\"productName\":\"青花瓷瓶\",\"qty\":\"1\",\"status\":0,"
            + "\"unitPrice\":\"80.00\",\"freightAmount\":\"8.00\",\"depositAmount\":\"10\"}]}";
    /**
     * Account answer served in every payment test before the pay choices are offered; it carries a
     * balance of 500 and a filled payPassword field.
     */
    static final String AMOUNT = "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}";

    @Test
    public void orderListShowsOrdersByTab() throws Exception {
        backend.put("/api/order/getOrders", ORDERS);
        Bundle extras = new Bundle();
        // Position 1 must ask for status=0, and selecting tab index 2 later must ask for status=1,
        // so in these assertions the tab index runs one ahead of the status value.
        extras.putInt("position", 1);
        extras.putBoolean("isSale", true);
        MyOrderListActivity screen = launch(MyOrderListActivity.class, extras);
        BackendStandIn.Recorded first = backend.takeRequest("/api/order/getOrders", 2000);
        // The query is passed as the failure message so a wrong status shows the whole query that
        // was sent.
        assertTrue(first.query, first.query.contains("status=0"));
        assertTrue(texts(screen), texts(screen).contains("青花瓷瓶"));
        assertTrue(texts(screen).contains("待支付"));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        // settle lets the tab switch's request go out and its answer be handled before the request
        // is checked.
        settle();
        assertTrue(backend.takeRequest("/api/order/getOrders", 2000).query.contains("status=1"));
    }

    @Test
    public void aFailedTabSwitchLeavesNoStaleRows() throws Exception {
        backend.put("/api/order/getOrders", ORDERS);
        MyOrderListActivity screen = launch(MyOrderListActivity.class, null);
        assertTrue(texts(screen), texts(screen).contains("青花瓷瓶"));
        // Swapping the answer for text that is not JSON makes the next load fail; the test then
        // requires the switch to clear the earlier tab's rows instead of leaving them on screen.
        backend.put("/api/order/getOrders", "unavailable");
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        settle();
        assertFalse(texts(screen), texts(screen).contains("青花瓷瓶"));
    }

    @Test
    public void balancePaySendsTypedPassword() throws Exception {
        backend.put("/api/order/getOrders", ORDERS);
        backend.put("/api/user/deposit/getUserAmount", AMOUNT);
        backend.put("/api/member/memberCapital/checkPwd", "{\"code\":10000,\"message\":\"ok\"}");
        MyOrderListActivity screen = launch(MyOrderListActivity.class, null);
        // goPay on the single order row opens the dialog of pay choices, which settle lets appear
        // before choose looks for it.
        screen.findViewById(R.id.goPay).performClick();
        settle();
        choose("余额支付");
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.dlgInput)).setText("123456");
        // dlgRight submits the typed password; the check request and then the pay request must
        // follow.
        password.findViewById(R.id.dlgRight).performClick();
        settle();
        BackendStandIn.Recorded check = backend.takeRequest("/api/member/memberCapital/checkPwd", 2000);
        // The typed digits must appear in the checkPwd query only in their md5Password form, so
        // the test hashes the same input to compare.
        assertTrue(check.query.contains(StringUtils.md5Password("123456")));
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByOrderId", 2000);
        assertNotNull(pay);
        // payType=3 marks balance pay; the other payment tests expect 2 for WeChat and 1 for
        // Alipay.
        assertTrue(pay.query, pay.query.contains("orderId=71") && pay.query.contains("payType=3") && pay.query.contains("addressId=5"));
        Intent next = nextStarted(screen);
        assertEquals("priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivityV3", next.getComponent().getClassName());
    }

    @Test
    public void wechatPayAnswerFromWXPayEntryOpensResult() throws Exception {
        backend.put("/api/order/getOrders", ORDERS);
        backend.put("/api/user/deposit/getUserAmount", AMOUNT);
        // Prepay fields the app needs to build its WeChat pay request, with orderNO NO71 for the
        // order.
        backend.put("/api/merchant/order/payByOrderId", "{\"code\":10000,\"data\":{\"partnerid\":\"p1\",\"prepayid\":\"wx1\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"signType\":\"s\",\"payType\":\"1\",\"orderNO\":\"NO71\"}}");
        MyOrderListActivity screen = launch(MyOrderListActivity.class, null);
        screen.findViewById(R.id.goPay).performClick();
        settle();
        choose("微信支付");
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByOrderId", 2000);
        assertTrue(pay.query, pay.query.contains("orderId=71") && pay.query.contains("payType=2"));
        // No WeChat app here: the SDK cannot send the PayReq; WeChat's answer is handed to its callback screen.
        away(2);
        // setup() takes the callback screen through create, start and resume, as the system would
        // when WeChat returns to the app.
        WXPayEntryActivity entry = org.robolectric.Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code, so the order screen must go on to the result
        // screen.
        resp.errCode = 0;
        entry.onResp(resp);
        settle();
        Intent next = nextStarted(screen);
        assertEquals("priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivityV3", next.getComponent().getClassName());
        // The payWay extra must match exactly, including its trailing space.
        assertEquals("微信支付 ", next.getStringExtra("payWay"));
        // The callback screen must finish itself once it has passed the answer on.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void alipayRequestsPayInfoWithoutCrash() throws Exception {
        backend.put("/api/order/getOrders", ORDERS);
        backend.put("/api/user/deposit/getUserAmount", AMOUNT);
        // For Alipay the data is a signed order-info string rather than an object.
        backend.put("/api/merchant/order/payByOrderId", "{\"code\":10000,\"data\":\"app_id=1&biz_content=x&sign=y\"}");
        MyOrderListActivity screen = launch(MyOrderListActivity.class, null);
        screen.findViewById(R.id.goPay).performClick();
        settle();
        choose("支付宝支付");
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByOrderId", 2000);
        assertTrue(pay.query, pay.query.contains("orderId=71") && pay.query.contains("payType=1"));
        // With no Alipay app present, the test only requires that the screen survives and still
        // lists the order.
        assertTrue(texts(screen).contains("青花瓷瓶"));
    }

    @Test
    public void couponOrderListShowsTabAndRefunds() throws Exception {
        // An empty sale order list keeps the coupon list as the only source of rows.
        backend.put("/api/order/getOrders", "{\"code\":10000,\"data\":[]}");
        backend.put("/api/order/couponOrderFindAll", "{\"code\":10000,\"data\":[{\"id\":81,\"contentType\":2,\"createTime\":\"2024-05-01T10:00:00\","
                + "\"productName\":\"双人火锅套餐\",\"payAmount\":99.00,\"amount\":\"1\",\"status\":1,\"orderType\":3}]}");
        Bundle extras = new Bundle();
        extras.putInt("position", 2);
        // With isSale false, position 2 loads the coupon list, and its request body must carry
        // status 1.
        extras.putBoolean("isSale", false);
        MyOrderListActivity screen = launch(MyOrderListActivity.class, extras);
        BackendStandIn.Recorded list = backend.takeRequest("/api/order/couponOrderFindAll", 2000);
        assertTrue(list.body, list.body.contains("\"status\":1"));
        assertTrue(texts(screen), texts(screen).contains("双人火锅套餐"));
        screen.findViewById(R.id.refund).performClick();
        settle();
        // The refund button must send the coupon order's id, 81, as orderId.
        assertTrue(backend.takeRequest("/api/order/returnPaymentCouponOrder", 2000).query.contains("orderId=81"));
    }

    @Test
    public void wrongPasswordAsksAgainAndRetries() throws Exception {
        backend.put("/api/order/getOrders", ORDERS);
        backend.put("/api/user/deposit/getUserAmount", AMOUNT);
        // Two conditional answers: a checkPwd whose pwd equals the hash of 999999 gets code 96024,
        // and any other gets 10000. So the first try fails and the retry with 123456 passes.
        backend.put("/api/member/memberCapital/checkPwd", "[{\"when\":{\"pwd\":\"" + StringUtils.md5Password("999999")
                + "\"},\"answer\":{\"code\":96024,\"message\":\"wrong\"}},{\"answer\":{\"code\":10000}}]");
        MyOrderListActivity screen = launch(MyOrderListActivity.class, null);
        screen.findViewById(R.id.goPay).performClick();
        settle();
        choose("余额支付");
        ((EditText) dialog().findViewById(R.id.dlgInput)).setText("999999");
        dialog().findViewById(R.id.dlgRight).performClick();
        settle();
        // The failed check must open a fresh dialog whose title says the pay password is wrong.
        Dialog retry = dialog();
        assertTrue(texts(screen), ((android.widget.TextView) retry.findViewById(R.id.dlgTitle)).getText().toString().contains("支付密码错误"));
        // Waiting 300 ms for a payByOrderId that must not come proves a failed check sends no
        // payment.
        assertEquals(null, backend.takeRequest("/api/merchant/order/payByOrderId", 300));
        ((EditText) retry.findViewById(R.id.dlgInput)).setText("123456");
        retry.findViewById(R.id.dlgRight).performClick();
        settle();
        // Once the retry passes the check, the balance payment goes out with payType=3.
        assertTrue(backend.takeRequest("/api/merchant/order/payByOrderId", 2000).query.contains("payType=3"));
    }
}
