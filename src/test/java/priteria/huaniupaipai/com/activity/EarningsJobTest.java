/*
 * Tests for the earnings and withdrawal screens. They cover the balance and pending figures,
 * password and frozen-account gates, withdrawal limits and the password retry, bank-card and
 * payout-account binding, payment-password setup, transaction and team records, pending arrivals,
 * deposit records, and the date-range query. member registers the two member replies most screens
 * load first, and some tests then override one of those paths. showAll and next give lists a real
 * height and wait for the next started intent. A Before hook resets the shared tap timestamp so
 * taps in one test are not affected by an earlier one.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class EarningsJobTest extends JobTest {
    @Before
    public void forgetLastTap() throws Exception {
        // Utils keeps the last tap time in a static field; the clock starts anew in each test.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so null is passed as the instance.
        last.setLong(null, -1);
    }

    /**
     * Sets the member reply with the given balance, a password already set, waitAmount 12.5 and
     * directFlashRevenue 3. It also sets the index reply with a phone and identity 1. Tests that
     * need other values put a new reply for the same path after calling this.
     */
    private void member(String balance) {
        backend.put("/api/member/memberBasic/getMyMember", "{\"code\":10000,\"data\":{\"balance\":" + balance
                + ",\"isPassword\":true,\"waitAmount\":12.5,\"directFlashRevenue\":3,\"directPut\":4}}");
        backend.put("/api/member/memberBasic/getMemberIndex", "{\"code\":10000,\"data\":{\"username\":\"会员甲\",\"phone\":\"13800000000\",\"identity\":1}}");
    }

    /** Lays the list out at full length: the generated layouts stack every view flat, leaving lists no height. */
    private static RecyclerView showAll(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A measure spec of 0 means unspecified with size 0, so the list measures to the full
        // height of its content.
        list.measure(0, 0);
        // Laying out at the measured height makes every row a real child, so getChildAt and texts
        // can reach rows below the first.
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    private Intent next(Activity a) {
        // waitFor's result is ignored. If no screen starts in time this returns null and the
        // caller's next call on it fails.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    @Test
    public void earningsShowBalanceAndOpenWithdrawal() {
        member("321.5");
        backend.put("/api/member/memberCapital/todayProfit", "{\"code\":10000,\"data\":{\"todayFlashMoney\":8.8,\"todayPushMoney\":1}}");
        MyEarningsActivity a = launch(MyEarningsActivity.class, null);
        // The bind-account and password entries sit in the menu that the settings icon opens.
        a.findViewById(R.id.setttingBtn).performClick();
        String shown = texts(a);
        // A balance of 321.5 is shown as "321.50", and waitAmount 12.5 as "12.50".
        assertTrue(shown, shown.contains("321.50"));
        assertTrue(shown, shown.contains("12.50"));
        // todayFlashMoney 8.8 is shown as "￥8.80".
        assertTrue(shown, shown.contains("￥8.80"));
        assertTrue(shown, shown.contains("修改支付密码"));
        a.findViewById(R.id.textWithdrawalBtn).performClick();
        Intent next = next(a);
        assertNotNull(next);
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        a.findViewById(R.id.rlBond).performClick();
        assertEquals(BondDetailsActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void withdrawalNeedsPasswordAndUnfrozenAccount() {
        member("50");
        // Overrides member's reply so isPassword is false, which makes the withdrawal tap ask for
        // a password first.
        backend.put("/api/member/memberBasic/getMyMember", "{\"code\":10000,\"data\":{\"balance\":50,\"isPassword\":false}}");
        MyEarningsActivity a = launch(MyEarningsActivity.class, null);
        a.findViewById(R.id.setttingBtn).performClick();
        assertTrue(texts(a).contains("设置支付密码"));
        a.findViewById(R.id.textWithdrawalBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dlgContent)).getText().toString().contains("缺少支付密码"));
        ask.findViewById(R.id.dlgRight).performClick();
        // Confirming the missing-password dialog opens the password setup screen.
        assertEquals(SettingPasswordActivity.class.getName(), next(a).getComponent().getClassName());

        member("50");
        // Status 2 with a function list that includes 提现 marks withdrawal as frozen for this
        // account.
        backend.put("/api/member/memberBasic/getMemberStatusV1", "{\"code\":10000,\"data\":{\"status\":2,\"function\":\"提现,还价\"}}");
        MyEarningsActivity frozen = launch(MyEarningsActivity.class, null);
        // Advancing the main looper by a second lets the delayed status work finish before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frozen.findViewById(R.id.textWithdrawalBtn).performClick();
        settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) shown.findViewById(R.id.dlgTitle)).getText().toString().contains("账户已冻结"));
        // A frozen account gets only the dialog, and no screen is started.
        assertNull(nextStarted(frozen));
    }

    @Test
    public void withdrawalSendsTypedAmountAfterPassword() throws Exception {
        member("100");
        backend.put("/api/member/memberCapital/withdrawType", "{\"code\":10000,\"data\":{\"type\":1,\"zfbNickname\":\"支付宝甲\"}}");
        // The stored account type 1 selects which bound account the withdrawal screen shows.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).saveInt("withdrawalAccountType", 1);
        WithdrawalActivity a = launch(WithdrawalActivity.class, null);
        String shown = texts(a);
        // A balance of 100 is shown as "¥100.00".
        assertTrue(shown, shown.contains("可提现金额：¥100.00"));
        assertTrue(shown, shown.contains("提现至 (支付宝甲）"));
        ((EditText) a.findViewById(R.id.etAmount)).setText("25.5");
        a.findViewById(R.id.submit).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.dlgInput)).setText("123456");
        pwd.findViewById(R.id.dlgRight).performClick();
        settle();
        assertNotNull(backend.takeRequest("/api/member/memberCapital/checkPwd", 2000));
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/balanceFlow/withdrawal", 2000);
        assertNotNull(sent);
        // The typed amount is sent as written, amount=25.5, with the account type 1.
        assertTrue(sent.query, sent.query.contains("amount=25.5") && sent.query.contains("type=1"));
        Intent next = next(a);
        assertEquals(WithdrawalFinishActivity.class.getName(), next.getComponent().getClassName());
        // The finish screen is launched with the extras the withdrawal screen passed, so it shows
        // the same account.
        WithdrawalFinishActivity finish = launch(WithdrawalFinishActivity.class, next.getExtras());
        assertTrue(texts(finish).contains("已绑定 (支付宝甲）"));
        assertEquals("0元", ((TextView) finish.findViewById(R.id.taxPrice)).getText().toString());
    }

    @Test
    public void withdrawalCapsNonMemberAndAsksAgainOnWrongPassword() throws Exception {
        member("1000");
        // identity 0 makes the user a non-member, who can withdraw at most 500 a day.
        backend.put("/api/member/memberBasic/getMemberIndex", "{\"code\":10000,\"data\":{\"phone\":\"13800000000\",\"identity\":0}}");
        backend.put("/api/member/memberCapital/withdrawType", "{\"code\":10000,\"data\":{\"type\":1,\"wxNickname\":\"微信甲\"}}");
        // A checkPwd failure code makes the screen ask for the password again instead of
        // withdrawing.
        backend.put("/api/member/memberCapital/checkPwd", "{\"code\":96024,\"message\":\"密码错误\"}");
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).saveInt("withdrawalAccountType", 2);
        WithdrawalActivity a = launch(WithdrawalActivity.class, null);
        EditText amount = a.findViewById(R.id.etAmount);
        amount.setText("600");
        a.findViewById(R.id.submit).performClick();
        // 600 is over the 500 daily cap, so the notice shows and no password dialog opens. 300
        // below passes the cap.
        assertTrue(texts(a).contains("非会员用户每日提现最高500元！"));
        amount.setText("300");
        a.findViewById(R.id.submit).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.dlgInput)).setText("111111");
        pwd.findViewById(R.id.dlgRight).performClick();
        settle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("支付密码错误，请重新输入", ((TextView) again.findViewById(R.id.dlgTitle)).getText().toString());
        ((EditText) again.findViewById(R.id.dlgInput)).setText("222222");
        again.findViewById(R.id.dlgRight).performClick();
        settle();
        // Both attempts reach checkPwd in the order typed, each hashed with md5Password.
        assertTrue(backend.takeRequest("/api/member/memberCapital/checkPwd", 2000).query.contains(StringUtils.md5Password("111111")));
        assertTrue(backend.takeRequest("/api/member/memberCapital/checkPwd", 2000).query.contains(StringUtils.md5Password("222222")));
        // Since neither attempt was accepted, no withdrawal request may arrive within 200 ms.
        assertNull(backend.takeRequest("/api/member/balanceFlow/withdrawal", 200));
    }

    @Test
    public void withdrawalRefusesMoreThanBalance() throws Exception {
        member("100");
        backend.put("/api/member/memberCapital/withdrawType", "{\"code\":10000,\"data\":{\"type\":2,\"wxNickname\":\"微信甲\"}}");
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).saveInt("withdrawalAccountType", 2);
        WithdrawalActivity a = launch(WithdrawalActivity.class, null);
        ((EditText) a.findViewById(R.id.etAmount)).setText("100.01");
        // 100.01 exceeds the balance of 100, and the warning appears while typing, before any tap.
        assertTrue(texts(a).contains("当前输入金额大于可提现金额！"));
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.submit).performClick();
        settle();
        // The latest dialog is the same one as before the tap, so submit opened no password
        // dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(backend.takeRequest("/api/member/memberCapital/checkPwd", 200));
    }

    @Test
    public void bankCardListOpensCardAndBindForm() {
        BankCardListActivity list = launch(BankCardListActivity.class, null);
        // The list is given full height first, or getChildAt(0) would find no row to tap.
        showAll(list, R.id.recycler).getChildAt(0).performClick();
        assertTrue(texts(list).contains("建设银行"));
        Intent card = next(list);
        assertEquals(BankCardDetailsActivity.class.getName(), card.getComponent().getClassName());
        BankCardDetailsActivity details = launch(BankCardDetailsActivity.class, card.getExtras());
        // The card number is masked, with only its last three digits shown.
        assertTrue(texts(details), texts(details).contains("招商银行") && texts(details).contains("6226 **** **** *544"));
        list.findViewById(R.id.submit).performClick();
        assertEquals(BindBankCardActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void bindBankCardShowsBankAndEnablesSubmit() {
        BindBankCardActivity a = launch(BindBankCardActivity.class, null);
        View submit = a.findViewById(R.id.submit);
        ((EditText) a.findViewById(R.id.editUserName)).setText("张三");
        ((EditText) a.findViewById(R.id.editIDCardNo)).setText("11010519491231002X");
        ((EditText) a.findViewById(R.id.editBankNo)).setText("6222021234567890");
        // Typing the card number alone fills in the bank and card type.
        assertTrue(texts(a).contains("工商银行 储蓄卡"));
        ((EditText) a.findViewById(R.id.editPhone)).setText("13800000000");
        // A phone number enables the code button, while submit stays off until a message code is
        // typed.
        assertTrue(a.findViewById(R.id.messageBtn).isClickable());
        assertTrue(!submit.isClickable());
        ((EditText) a.findViewById(R.id.editMessageCode)).setText("1234");
        assertTrue(submit.isClickable());
    }

    @Test
    public void withdrawalAccountsShowBindingAndOpenRebind() {
        backend.put("/api/member/memberCapital/withdrawType", "{\"code\":10000,\"data\":{\"type\":2,\"zfbNickname\":\"支付宝甲\"}}");
        BindWithdrawalAccountActivity a = launch(BindWithdrawalAccountActivity.class, null);
        String shown = texts(a);
        assertTrue(shown, shown.contains("已绑定 (支付宝甲）") && shown.contains("重新绑定") && shown.contains("未绑定"));
        a.findViewById(R.id.btnAli).performClick();
        Intent next = next(a);
        assertEquals(UpdateWithdrawalAccountActivity.class.getName(), next.getComponent().getClassName());
        // The account button passes type 0 to the rebind screen.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void rebindAlipaySendsCodeAndPassword() throws Exception {
        member("1");
        // type 4 means no account is bound. The sign request fails with 96001, but the test only
        // checks what was sent.
        backend.put("/api/member/memberCapital/withdrawType", "{\"code\":10000,\"data\":{\"type\":4}}");
        backend.put("/api/member/bind/getZfbSign", "{\"code\":96001,\"message\":\"验证码错误\"}");
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        UpdateWithdrawalAccountActivity a = launch(UpdateWithdrawalAccountActivity.class, extras);
        assertTrue(texts(a), texts(a).contains("绑定支付宝账户") && texts(a).contains("138****0000"));
        a.findViewById(R.id.getCode).performClick();
        BackendStandIn.Recorded sms = backend.takeRequest("/open/member/sendSms/sendPhoneCode", 2000);
        assertNotNull(sms);
        // The code is requested for the full phone from the member index, while the screen shows
        // it masked as "138****0000".
        assertEquals("phone=13800000000", sms.query);
        ((EditText) a.findViewById(R.id.inputCode)).setText("1234");
        ((EditText) a.findViewById(R.id.inputPwd)).setText("654321");
        // Advancing the looper clock by a second before the next tap lets timed work started by
        // the code request run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.aliBtn).performClick();
        BackendStandIn.Recorded sign = backend.takeRequest("/api/member/bind/getZfbSign", 2000);
        assertNotNull(sign);
        assertTrue(sign.query, sign.query.contains("smsCode=1234") && sign.query.contains("phone=13800000000")
                && sign.query.contains("pwd=" + StringUtils.md5Password("654321")));
    }

    @Test
    public void settingPasswordSendsCodeAndNewPassword() throws Exception {
        member("1");
        backend.put("/api/member/memberCapital/setPassword", "{\"code\":10000}");
        SettingPasswordActivity a = launch(SettingPasswordActivity.class, null);
        assertTrue(texts(a), texts(a).contains("设置支付密码") && texts(a).contains("138****0000"));
        a.findViewById(R.id.getCode).performClick();
        assertNotNull(backend.takeRequest("/open/member/sendSms/sendPhoneCode", 2000));
        ((EditText) a.findViewById(R.id.inputCode)).setText("1234");
        ((EditText) a.findViewById(R.id.inputPwd)).setText("135790");
        ((EditText) a.findViewById(R.id.inputPwd2)).setText("135790");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/memberCapital/setPassword", 2000);
        assertNotNull(sent);
        // Both password fields hold the same value, and it goes to setPassword hashed with
        // md5Password.
        assertTrue(sent.query, sent.query.contains("smsCode=1234") && sent.query.contains("phone=13800000000")
                && sent.query.contains("password=" + StringUtils.md5Password("135790")));
    }

    @Test
    public void transactionRecordsShowMonthAndOpenTeamEarnings() throws Exception {
        member("1");
        backend.put("/api/member/memberCapital/getMyTransactionRecordV1", "{\"code\":10000,\"data\":[{\"year\":\"2026\",\"month\":\"05\","
                + "\"earnings\":\"30.00\",\"expenditure\":\"5.00\",\"earningsRecord\":[{\"amount\":\"+30.00\",\"content\":\"还价收益甲\","
                + "\"description\":\"还价收益\",\"incomeType\":1,\"roomId\":77,\"status\":2,\"time\":\"2026-05-02T10:00:00\"}]}]}");
        TransactionsRecordsActivity a = launch(TransactionsRecordsActivity.class, null);
        showAll(a, R.id.recycler);
        String shown = texts(a);
        // The month "05" is shown as "5\n月", and the line breaks and spaces in the income and
        // expense text match the layout exactly.
        assertTrue(shown, shown.contains("5\n月") && shown.contains("收入 \n¥30.00\n    支出 \n¥5.00") && shown.contains("还价收益甲"));
        a.findViewById(R.id.monthBtn).performClick();
        assertTrue(texts(a), texts(a).contains("确定"));
        // The clock is advanced before the next tap so it comes after the month picker has
        // settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.earningsBtn).performClick();
        Intent next = next(a);
        assertEquals(TeamEarningsDetailsActivity.class.getName(), next.getComponent().getClassName());

        backend.put("/api/member/memberCapital/getTeamEarnings", "{\"code\":10000,\"data\":[{\"amount\":\"+3.00\",\"content\":\"团队成员乙\","
                + "\"description\":\"团队收益\",\"incomeType\":1,\"status\":2,\"time\":\"2026-05-02T10:00:00\"}]}");
        // The team screen gets the extras the records screen passed, including the record's
        // roomId.
        TeamEarningsDetailsActivity team = launch(TeamEarningsDetailsActivity.class, next.getExtras());
        showAll(team, R.id.recycler);
        assertTrue(texts(team), texts(team).contains("团队成员乙"));
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/memberCapital/getTeamEarnings", 2000);
        // roomId 77 from the earnings record reaches the team earnings request body.
        assertTrue(sent.body, sent.body.contains("\"roomId\":77"));
    }

    @Test
    public void earningsDetailsShowPendingArrivals() throws Exception {
        member("321.5");
        backend.put("/api/member/wait/getWailtArrivalList", "{\"code\":10000,\"data\":[{\"amount\":6.6,\"goodsName\":\"待到账商品甲\",\"isPersonal\":\"1\"}]}");
        EarningsDetailsActivity a = launch(EarningsDetailsActivity.class, null);
        // The second tab lists pending arrivals, and tapping it requests the arrival list.
        showAll(a, R.id.recyclerViewTab).getChildAt(1).performClick();
        settle();
        showAll(a, R.id.recyclerViewBill);
        String shown = texts(a);
        // The total ￥12.50 comes from waitAmount in the member reply, not from the arrival items.
        assertTrue(shown, shown.contains("待到账总计") && shown.contains("￥12.50") && shown.contains("待到账商品甲"));
        assertNotNull(backend.takeRequest("/api/member/wait/getWailtArrivalList", 2000));
    }

    @Test
    public void earningsDetailsShowBalanceOnOpen() {
        member("321.5");
        EarningsDetailsActivity a = launch(EarningsDetailsActivity.class, null);
        String shown = texts(a);
        // ￥3.00 matches directFlashRevenue 3 in the member reply, alongside the balance ￥321.50.
        assertTrue(shown, shown.contains("￥321.50") && shown.contains("￥3.00"));
    }

    @Test
    public void bondRecordsGoWhenTheScreenReturnsToAnEmptyList() {
        backend.put("/api/member/depositFlow/getByMemberId", "{\"code\":10000,\"data\":[{\"amount\":8.8,\"outType\":1,\"goodsName\":\"保证金商品甲\"}]}");
        // A controller keeps the same screen so that it can be resumed after the reply changes.
        org.robolectric.android.controller.ActivityController<BondDetailsActivity> bond = org.robolectric.Robolectric.buildActivity(BondDetailsActivity.class).setup();
        settle();
        RecyclerView list = showAll(bond.get(), R.id.recyclerView);
        assertTrue(texts(bond.get()), texts(bond.get()).contains("保证金商品甲"));
        backend.put("/api/member/depositFlow/getByMemberId", "{\"code\":10000,\"data\":[]}");
        bond.pause().resume();
        settle();
        // Resuming with an empty reply must clear the list, not keep the earlier rows.
        assertEquals(0, list.getChildCount());
        assertTrue(texts(bond.get()), !texts(bond.get()).contains("保证金商品甲"));
    }

    @Test
    public void bindBankCardOpensThePaymentAgreement() {
        BindBankCardActivity a = launch(BindBankCardActivity.class, null);
        TextView rule = a.findViewById(R.id.tv_rule_content);
        ((android.text.Spanned) rule.getText()).getSpans(0, rule.length(), android.text.style.ClickableSpan.class)[0].onClick(rule);
        assertEquals("花牛拍拍支付协议", next(a).getStringExtra("title"));
    }

    @Test
    public void earningsDetailsRangeCountsItsLastDay() throws Exception {
        member("1");
        backend.put("/api/member/memberCapital/getMyTransactionRecord", "{\"code\":10000,\"data\":[{\"amount\":5,\"amountType\":\"2\","
                + "\"content\":\"收益甲\",\"description\":\"还价收益\",\"status\":2,\"time\":\"2026-05-02 10:00:00\"}]}");
        EarningsDetailsActivity a = launch(EarningsDetailsActivity.class, null);
        assertNotNull(backend.takeRequest("/api/member/memberCapital/getMyTransactionRecord", 2000));
        // Tapping the month area of the first bill row opens the range picker, which is added as
        // the last child of the content view.
        showAll(a, R.id.recyclerViewBill).getChildAt(0).findViewById(R.id.monthLL).performClick();
        android.view.ViewGroup content = a.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        ((TextView) picker.findViewById(R.id.startTime)).setText("2026-5-1");
        ((TextView) picker.findViewById(R.id.endTime)).setText("2026-5-3");
        picker.findViewById(R.id.btnSubmit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/memberCapital/getMyTransactionRecord", 2000);
        // The start date is sent as typed, but the end date 2026-5-3 is sent as 2026-05-04, one
        // day later, so records on the last day are included.
        assertTrue(sent.body, sent.body.contains("\"startTime\":\"2026-5-1\"") && sent.body.contains("\"endTime\":\"2026-05-04\""));
    }
}
