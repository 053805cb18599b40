/*
 * Covers the order confirmation, payment and result screens. Each test seeds product, address,
 * balance or order answers, launches one screen with extras, picks a pay method, submits, and then
 * reads the recorded requests to check what was sent and which screen opens next. The @Before
 * answers give every test freight 10.0 and a zero discount unless the test puts its own. Balance
 * payments pass through a password dialog, and the check request carries the hashed password.
 * Where finishing a payment or a share would need an outside app, the test only checks that the
 * screen stays open.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.oderDetails.OrderJobBase;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;

public class ConfirmOrderJobTest extends OrderJobBase {
    /**
     * Prices for product 9: start 10, guaranteed 20, capping 80 and market 100. The confirm
     * screen's totals are built on the capping price, 80 per item.
     */
    static final String PRODUCT = "{\"code\":10000,\"data\":{\"productBasicVo\":{\"id\":9,\"name\":\"青花瓷瓶\",\"pic\":\"\",\"stock\":5},"
            + "\"auctionProductBasicVo\":{\"startPrice\":10,\"guaranteedPrice\":20,\"cappingPrice\":80,\"marketPrice\":100}}}";
    /**
     * Default address with id 5. Several tests look for addressId 5 in the requests they record.
     */
    static final String ADDRESS = "{\"code\":10000,\"data\":{\"id\":5,\"receiverName\":\"张三\",\"phone\":\"13800000000\",\"province\":\"浙江省\","
            + "\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailedAddress\":\"西湖路1号\",\"defaultAddress\":1}}";

    @Before
    public void priceAnswers() {
        backend.put("/api/merchant/product/calculateFreight", "{\"code\":10000,\"data\":10.0}");
        backend.put("/open/member/getDiscountsPrice", "{\"code\":10000,\"data\":\"0.00\"}");
    }

    @Test
    public void submitOrderSendsProductAndAddressThenPays() throws Exception {
        backend.put("/open/merchant/product/productByIdDetailsV1", PRODUCT);
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        backend.put("/api/user/deposit/getUserAmount", "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}");
        backend.put("/api/merchant/order/createOrder", "{\"code\":10000,\"data\":{\"id\":71,\"orderSn\":\"NO71\"}}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putString("skuId", "3");
        extras.putInt("num", 1);
        extras.putInt("shopType", 1);
        extras.putString("skuInfo", "大号");
        ConfirmOrderActivityV2 screen = launch(ConfirmOrderActivityV2.class, extras);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("青花瓷瓶") && shown.contains("张三") && shown.contains("西湖路1号"));
        screen.findViewById(R.id.ll_weixin).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        BackendStandIn.Recorded order = backend.takeRequest("/api/merchant/order/createOrder", 2000);
        assertNotNull(order);
        // skuId is sent as the string "3", as it was passed in the extras, while productId and
        // addressId are sent as numbers.
        assertTrue(order.body, order.body.contains("\"productId\":9") && order.body.contains("\"addressId\":5") && order.body.contains("\"skuId\":\"3\""));
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByOrderId", 2000);
        // The payment uses the id 71 returned by createOrder, and payType 2 goes with the WeChat
        // row chosen above.
        assertTrue(pay.query, pay.query.contains("orderId=71") && pay.query.contains("payType=2"));
    }

    @Test
    public void discountThatNoLongerAppliesLeavesTheTotal() throws Exception {
        backend.put("/open/merchant/product/productByIdDetailsV1", PRODUCT);
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        // The discount depends on the amount query: 5.00 for amount 1 and 0.00 for any other
        // request.
        backend.put("/open/member/getDiscountsPrice", "[{\"when\":{\"amount\":\"1\"},\"answer\":{\"code\":10000,\"data\":\"5.00\"}},"
                + "{\"answer\":{\"code\":10000,\"data\":\"0.00\"}}]");
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putString("skuId", "3");
        extras.putInt("num", 1);
        extras.putInt("shopType", 1);
        ConfirmOrderActivityV2 screen = launch(ConfirmOrderActivityV2.class, extras);
        // One item gives 80 capping price + 10 freight - 5 discount = 85.00.
        assertTrue(texts(screen), texts(screen).contains("¥85.00"));
        // The add button raises the count to 2, so the discount request no longer matches the
        // amount=1 case and gets the 0.00 answer.
        screen.findViewById(R.id.add).performClick();
        settle();
        // 2 x 80.00 + 10.00 freight, with no discount for two.
        assertTrue(texts(screen), texts(screen).contains("¥170.00"));
    }

    @Test
    public void paymentOrderPaysByBalanceWithTypedPassword() throws Exception {
        backend.put("/api/order/orderInfo", "{\"code\":10000,\"data\":{\"id\":71,\"addressId\":\"5\",\"orderSn\":\"NO71\","
                + "\"payAmount\":\"88.00\",\"expirationTime\":\"2099-01-01T00:00:00\",\"status\":0}}");
        backend.put("/api/user/deposit/getUserAmount", "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}");
        backend.put("/api/member/memberCapital/checkPwd", "{\"code\":10000,\"message\":\"ok\"}");
        Bundle extras = new Bundle();
        extras.putInt("orderId", 71);
        extras.putBoolean("showOwn", true);
        // The order is loaded by its id alone. showOwn is set, and the screen is expected to show
        // both the 88.00 pay amount and the 500.00 balance.
        PaymentOrderActivity screen = launch(PaymentOrderActivity.class, extras);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("88.00") && shown.contains("500.00"));
        screen.findViewById(R.id.ll_yue).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        ((android.widget.EditText) dialog().findViewById(R.id.dlgInput)).setText("654321");
        // The password is typed into the dialog's input before its right button confirms it.
        dialog().findViewById(R.id.dlgRight).performClick();
        settle();
        // The check request must carry the password in the form made by the app's md5Password
        // helper. Computing it with the same helper keeps the expected value in step with the app.
        assertTrue(backend.takeRequest("/api/member/memberCapital/checkPwd", 2000).query
                .contains(priteria.huaniupaipai.com.framework.utils.StringUtils.md5Password("654321")));
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByOrderId", 2000);
        // Balance payment uses payType 3 and carries addressId 5, taken from the order info where
        // it arrives as the string "5".
        assertTrue(pay.query, pay.query.contains("orderId=71") && pay.query.contains("payType=3") && pay.query.contains("addressId=5"));
        assertTrue(nextStarted(screen).getComponent().getClassName().endsWith("PayOrderResultActivity"));
    }

    @Test
    public void currentPriceBuySendsRoomAndAddressToAlipay() throws Exception {
        backend.put("/open/merchant/product/productByIdDetailsV1", PRODUCT);
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        // rushPurchase answers with a signed order string, which the screen passes on to the
        // Alipay SDK.
        backend.put("/api/user/deposit/rushPurchase", "{\"code\":10000,\"data\":\"app_id=1&biz_content=x&sign=y\"}");
        SocketRoomDetailsBean room = new SocketRoomDetailsBean();
        // The room price of 300 is what the screen is expected to show, in place of the product's
        // capping price of 80.
        room.setPrice(new BigDecimal("300"));
        room.setGuaranteedPrice(new BigDecimal("50"));
        room.setOrderId(31);
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putInt("roomId", 31);
        extras.putInt("shopType", 1);
        extras.putString("type", "当前价购买");
        extras.putSerializable("roomBean", room);
        extras.putString("skuId", "3");
        extras.putString("skuInfo", "");
        ConfirmOrderActivityV4 screen = launch(ConfirmOrderActivityV4.class, extras);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("青花瓷瓶") && shown.contains("¥300") && shown.contains("张三"));
        screen.findViewById(R.id.ll_ali).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        BackendStandIn.Recorded pay = backend.takeRequest("/api/user/deposit/rushPurchase", 2000);
        assertNotNull(pay);
        // roomId 31 comes from the extras, addressId 5 from the default address, and isAliPay true
        // from the Alipay row chosen above.
        assertTrue(pay.body, pay.body.contains("\"roomId\":31") && pay.body.contains("\"addressId\":5") && pay.body.contains("\"isAliPay\":true"));
        // Alipay's PayTask then runs on its own thread; with no Alipay app it cannot finish, and the screen stays open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void payResultShowsPaidOrderAndPaysAgain() throws Exception {
        // paymentTypes "2,3" is expected to be shown as two method names, balance first and then
        // WeChat. Status 1 is sent with a failed result in the extras.
        backend.put("/api/order/orderInfo", "{\"code\":10000,\"data\":{\"id\":71,\"payAmount\":\"88.00\",\"paymentTypes\":\"2,3\",\"status\":1}}");
        Bundle extras = new Bundle();
        extras.putInt("result", PayOrderResultActivity.PAY_FAIL);   // as NavigationUtils passes a failed payment
        extras.putInt("orderId", 71);
        extras.putBoolean("needBack", false);
        PayOrderResultActivity screen = launch(PayOrderResultActivity.class, extras);
        assertTrue(backend.takeRequest("/api/order/orderInfo", 2000).query.contains("orderId=71"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("余额支付 微信支付") && shown.contains("¥ 88.00") && shown.contains("订单支付失败"));
        // For a failed result the pay-again button must be visible, and tapping it reopens payment
        // for the same order, 71.
        assertTrue(screen.findViewById(R.id.payAgain).isShown());
        screen.findViewById(R.id.payAgain).performClick();
        android.content.Intent next = nextStarted(screen);
        assertTrue(next.getComponent().getClassName().endsWith("PaymentOrderActivity"));
        assertTrue(next.getIntExtra("orderId", 0) == 71);
    }

    @Test
    public void groupCouponPurchaseSendsContactThenPaysByWechat() throws Exception {
        backend.put("/open/panel/couponDetailById", "{\"code\":10000,\"data\":{\"id\":21,\"name\":\"双人火锅套餐\",\"pic\":\"\","
                + "\"directPrice\":99.0,\"guaranteedPrice\":59.0,\"stock\":8,\"skuId\":4,\"orderToken\":\"tok-1\",\"stores\":[{\"id\":12}]}}");
        backend.put("/api/merchant/order/createCouponOrder", "{\"code\":10000,\"data\":{\"id\":81,\"orderSn\":\"C81\"}}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 21);
        extras.putInt("shopType", 2);
        GroupCouponConfirmOrderActivityV2 screen = launch(GroupCouponConfirmOrderActivityV2.class, extras);
        // The coupon detail is requested with productId in the request body, not in the query.
        assertTrue(backend.takeRequest("/open/panel/couponDetailById", 2000).body.contains("\"productId\":21"));
        String shown = texts(screen);
        // 99.00 is the directPrice. guaranteedPrice 59 is not the price the screen is expected to
        // show.
        assertTrue(shown, shown.contains("双人火锅套餐") && shown.contains("¥99.00"));
        ((android.widget.EditText) screen.findViewById(R.id.editName)).setText("李四");
        ((android.widget.EditText) screen.findViewById(R.id.editPhone)).setText("13900000000");
        screen.findViewById(R.id.ll_weixin).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        BackendStandIn.Recorded order = backend.takeRequest("/api/merchant/order/createCouponOrder", 2000);
        assertNotNull(order);
        assertTrue(order.body, order.body.contains("\"secondName\":\"李四\"") && order.body.contains("\"secondPhone\":\"13900000000\"")
                && order.body.contains("\"createOrderToken\":\"tok-1\"") && order.body.contains("\"storeId\":12"));
        BackendStandIn.Recorded pay = backend.takeRequest("/api/merchant/order/payByCouponOrderId", 2000);
        // Coupon orders pay through their own endpoint, with the new order id 81 and payType 2 for
        // WeChat.
        assertTrue(pay.query, pay.query.contains("orderId=81") && pay.query.contains("payType=2"));
    }

    @Test
    public void counterOfferDepositPaidByBalanceOpensRoomResult() throws Exception {
        backend.put("/open/merchant/product/productByIdDetailsV1", PRODUCT);
        backend.put("/api/member/memberAddress/getDefAddress", ADDRESS);
        backend.put("/api/user/deposit/getUserAmount", "{\"code\":10000,\"data\":{\"balance\":500.0,\"payPassword\":\"set\"}}");
        backend.put("/api/member/memberCapital/checkPwd", "{\"code\":10000,\"message\":\"ok\"}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putString("skuId", "3");
        extras.putInt("shopType", 1);
        extras.putInt("roomType", 0);
        extras.putString("skuInfo", "");
        ConfirmOrderActivityV3 screen = launch(ConfirmOrderActivityV3.class, extras);
        assertTrue(texts(screen), texts(screen).contains("青花瓷瓶"));
        // robBuyLin1 is chosen before the pay method; with roomType 0, the deposit request is
        // expected to carry robBuy 1.
        screen.findViewById(R.id.robBuyLin1).performClick();
        screen.findViewById(R.id.ll_yue).performClick();
        away(1);
        screen.findViewById(R.id.submit).performClick();
        settle();
        ((android.widget.EditText) dialog().findViewById(R.id.dlgInput)).setText("123456");
        dialog().findViewById(R.id.dlgRight).performClick();
        settle();
        // The deposit is paid only after the password dialog is confirmed, so this request is
        // taken after the second settle.
        BackendStandIn.Recorded pay = backend.takeRequest("/api/user/deposit/paymentProductRoom", 2000);
        assertNotNull(pay);
        assertTrue(pay.body, pay.body.contains("\"productId\":9") && pay.body.contains("\"robBuy\":1") && pay.body.contains("\"addressId\":5"));
        android.content.Intent next = nextStarted(screen);
        // A paid deposit opens the room result screen for the same product, id 9.
        assertTrue(next.getComponent().getClassName().endsWith("PayOrderResultActivityV2"));
        assertTrue(next.getIntExtra("productId", 0) == 9);
    }

    @Test
    public void counterOfferResultShowsProductAndShares() throws Exception {
        backend.put("/open/merchant/product/productByIdDetailsV1", PRODUCT);
        // The room lookup answers roomId 31 with status 1 for product 9.
        backend.put("/api/auction/roomUser/getRoomIdByProductId", "{\"code\":10000,\"data\":{\"roomId\":31,\"status\":1}}");
        backend.put("/api/member/memberBasic/getMemberIndex", "{\"code\":10000,\"data\":{\"username\":\"u1\",\"inviteCode\":\"INV1\"}}");
        backend.put("/open/user/getDetailsUrl", "{\"code\":10000,\"data\":{\"url\":\"https://h5.example/d\",\"codeUrl\":\"https://h5.example/c\"}}");
        Bundle extras = new Bundle();
        extras.putInt("productId", 9);
        extras.putInt("shopType", 1);
        PayOrderResultActivityV2 screen = launch(PayOrderResultActivityV2.class, extras);
        assertTrue(backend.takeRequest("/api/auction/roomUser/getRoomIdByProductId", 2000).query.contains("productId=9"));
        // The share link answer must be requested when the screen opens, before the share button
        // is tapped.
        assertNotNull(backend.takeRequest("/open/user/getDetailsUrl", 2000));
        assertTrue(texts(screen), texts(screen).contains("青花瓷瓶"));
        screen.findViewById(R.id.shareBtn).performClick();
        settle();
        // Sharing to WeChat needs the WeChat app; here the screen stays up without crashing.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void finalPaymentShowsTheOrderFromItsId() throws Exception {
        // Only the order is loaded. totalAmount and payAmount are both 250.00, which equals
        // unitPrice 300.00 - guaranteedPrice 50.
        backend.put("/api/order/orderInfo", "{\"code\":10000,\"data\":{\"id\":71,\"productName\":\"青花瓷瓶\",\"unitPrice\":\"300.00\","
                + "\"totalAmount\":\"250.00\",\"payAmount\":\"250.00\",\"roomVO\":{\"guaranteedPrice\":50}}}");
        Bundle extras = new Bundle();
        extras.putInt("orderId", 71);
        extras.putString("typeStr", "支付尾款");
        ConfirmOrderActivityV5 screen = launch(ConfirmOrderActivityV5.class, extras);
        // The order is requested with the orderId from the extras, so no product or address answer
        // is needed for this screen.
        assertTrue(backend.takeRequest("/api/order/orderInfo", 2000).query.contains("orderId=71"));
        String shown = texts(screen);
        // The shown total is the payAmount of 250.00, not the 300.00 unit price.
        assertTrue(shown, shown.contains("青花瓷瓶") && shown.contains("¥250.00"));
    }
}
