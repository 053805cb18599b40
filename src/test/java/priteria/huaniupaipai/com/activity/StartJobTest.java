/*
 * Tests the app's start path: the splash consent dialog and when the push and share SDKs start,
 * login by phone and SMS code, tourist entry, registration with an invite code, WeChat phone
 * binding, and the main screen's pages and chat entry. Tests that need a logged-out user call
 * logOut first, and set isNewUser to get the consent dialog. Navigation is read by polling with
 * next and stored login state by reading SPUtils. SDK use is read from the calls lists of
 * JPushInterface and KfStartHelper and from MobSDK.policyGranted.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.m7.imkfsdk.KfStartHelper;
import com.mob.MobSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class StartJobTest extends JobTest {
    /**
     * The shared-preferences helper the app stores token and userId in.
     */
    private SPUtils sp() {
        return SPUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    private Intent next(Activity activity) {
        // The array lets the polling lambda store the Intent. If no screen is started in time the
        // result is null, since waitFor's result is ignored.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void firstRunAgreesStartsTheSdksAndOpensLogin() {
        logOut();
        sp().saveBoolean("isNewUser", true);
        RuntimeEnvironment.getApplication().onCreate();   // started anew as a fresh install, before consent
        // Cleared after onCreate, so only calls made after consent count.
        JPushInterface.calls.clear();
        MobSDK.policyGranted = false;
        SplashActivity splash = launch(SplashActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rlDialog).getVisibility());
        // Nothing from JPush may run while the dialog waits for consent.
        assertTrue(JPushInterface.calls.isEmpty());
        splash.findViewById(R.id.right).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.rlDialog).getVisibility());
        // After agreeing, the start GIF runs, and its length must exceed 50 ms.
        assertTrue(((priteria.huaniupaipai.com.framework.view.GifImageView) splash.findViewById(R.id.GifImageVIew)).getMovieTime() > 50);
        Intent next = next(splash);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the consent message (10086) started the SDK stand-ins
        assertTrue(JPushInterface.calls.contains("init"));
        assertTrue(MobSDK.policyGranted);
        // The splash finishes itself once it starts the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheStartAfterAgreeingStartsTheSdksAndOpensNothing() throws Exception {
        logOut();
        sp().saveBoolean("isNewUser", true);
        RuntimeEnvironment.getApplication().onCreate();
        JPushInterface.calls.clear();
        org.robolectric.android.controller.ActivityController<SplashActivity> start =
                org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = start.get();
        splash.findViewById(R.id.right).performClick();
        // The GIF's length is kept so the test can wait past the moment the next screen would
        // start.
        int gif = ((priteria.huaniupaipai.com.framework.view.GifImageView) splash.findViewById(R.id.GifImageVIew)).getMovieTime();
        splash.finish();   // the user goes back while the start GIF runs
        start.pause().stop().destroy();
        // Sleeping the GIF's length plus 200 ms lets any delayed start run before the check that
        // nothing opened.
        Thread.sleep(gif + 200);
        settle();
        assertNull(nextStarted(splash));
        // Agreeing still started the SDKs, even though no screen followed.
        assertTrue(JPushInterface.calls.contains("init"));
    }

    @Test
    public void decliningClosesTheAppAndTheDialogComesBack() {
        logOut();
        sp().saveBoolean("isNewUser", true);
        SplashActivity splash = launch(SplashActivity.class, null);
        splash.findViewById(R.id.left).performClick();
        assertTrue(splash.isFinishing());
        // Declining opens nothing, and the relaunch below shows that the refusal is not kept.
        assertNull(nextStarted(splash));
        SplashActivity again = launch(SplashActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlDialog).getVisibility());
    }

    @Test
    public void savedTokenLeadsPastLoginToMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // Without logOut, the splash shows no dialog and goes on to MainActivity.
        assertEquals(View.GONE, splash.findViewById(R.id.rlDialog).getVisibility());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void loginAsksForSmsCodeAndLogsInWithPhoneAndCode() throws Exception {
        logOut();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_tel, "13800000000");
        login.findViewById(R.id.tv_message_code).performClick();
        BackendStandIn.Recorded sms = backend.takeRequest("/open/member/sendSms/sendPhoneCode", 5000);
        // The SMS request carries only the phone, in its query.
        assertEquals("phone=13800000000", sms.query);
        settle();
        type(login, R.id.login_message_code, "123456");
        // rlCheck is clicked before submit in every login and register test.
        login.findViewById(R.id.rlCheck).performClick();
        login.findViewById(R.id.submit).performClick();
        String body = backend.takeRequest("/open/member/loginV1", 5000).body;
        // Login sends phone and smsCode in the JSON body.
        assertTrue(body, body.contains("\"phone\":\"13800000000\"") && body.contains("\"smsCode\":\"123456\""));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // The token and user id from the login answer are stored through SPUtils.
        assertEquals("sample-token-1001", sp().getString("token", ""));
        assertEquals(1001, sp().getInt("userId", -1));
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessageAndStays() throws Exception {
        logOut();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_tel, "13800000000");
        type(login, R.id.login_message_code, "654321");
        login.findViewById(R.id.rlCheck).performClick();
        login.findViewById(R.id.submit).performClick();
        assertNotNull(backend.takeRequest("/open/member/loginV1", 5000));
        settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The dialog shows the message from the login answer, no screen opens, and no token is
        // stored.
        assertEquals("验证码错误", ((TextView) shown.findViewById(R.id.dlgContent)).getText().toString());
        assertNull(nextStarted(login));
        assertEquals("", sp().getString("token", ""));
    }

    @Test
    public void mainLoadsItsFourPagesAndTheMessageTabOpensChat() {
        KfStartHelper.calls.clear();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tabFlashShot).performClick();
        settle();
        String shown = texts(main);
        assertTrue(shown, shown.contains("出行"));          // home: king-kong panel from columnShowV1
        assertTrue(shown, shown.contains("双肩背包"));      // flash shot: products of the first category
        assertTrue(shown, shown.contains("测试会员"));       // my: member from getMemberIndex
        assertTrue(shown, shown.contains("2个正在还价中"));   // my: room count from myRoomNumber
        // The recorded path has no leading slash, unlike the paths given to takeRequest.
        assertNotNull(backend.requests().stream().filter(r -> r.path.equals("open/panel/showLifeColumn")).findFirst().orElse(null));
        main.findViewById(R.id.tabMessage).performClick();
        // The message tab starts the customer-service chat once, with the member's name as the
        // last argument.
        assertEquals("[initSdkChat YOUR_KF_ACCESS_ID huaNiuPaiPai_key_A1B2C3 测试会员]", KfStartHelper.calls.toString());
    }

    @Test
    public void touristSkipsLoginIntoMain() {
        logOut();
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.notLogin).performClick();
        Intent next = next(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Skipping login marks MainActivity as a tourist, and those extras still let the home
        // panel load.
        assertTrue(next.getBooleanExtra("isTourist", false));
        MainActivity main = launch(MainActivity.class, next.getExtras());
        assertTrue(texts(main).contains("出行"));
    }

    @Test
    public void registerSendsPhoneCodeAndInviteCodeThenOpensMain() throws Exception {
        logOut();
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.login_tel, "13900000000");
        type(register, R.id.login_message_code, "123456");
        type(register, R.id.login_code, "A1B2C3");
        register.findViewById(R.id.rlCheck).performClick();
        register.findViewById(R.id.submit).performClick();
        String body = backend.takeRequest("/open/member/loginV1", 5000).body;
        // The invite code goes in as inviterCode beside the phone.
        assertTrue(body, body.contains("\"inviterCode\":\"A1B2C3\"") && body.contains("\"phone\":\"13900000000\""));
        assertEquals(MainActivity.class.getName(), next(register).getComponent().getClassName());
        assertEquals("sample-token-1001", sp().getString("token", ""));
    }

    @Test
    public void bindMobileAsksTheStandInForTheSmsCode() throws Exception {
        logOut();
        // A WeChat login without a phone: only the WeChat token and openid are set, with loginType
        // 0.
        UserInfoBean unbound = new UserInfoBean();
        UserInfoBean.Data data = new UserInfoBean.Data();
        data.setWxtoken("wx-token");
        data.setOpenid("wx-open");
        unbound.setData(data);
        unbound.setLoginType(0);
        Bundle extras = new Bundle();
        extras.putSerializable("data", unbound);
        BindMobileActivity bind = launch(BindMobileActivity.class, extras);
        type(bind, R.id.login_tel, "13700000000");
        bind.findViewById(R.id.tv_message_code).performClick();
        assertEquals("phone=13700000000", backend.takeRequest("/open/member/sendSms/sendPhoneCode", 5000).query);
        // the invite-code row stays hidden until the login answers that an invite code is needed (16126)
        assertEquals(View.GONE, bind.findViewById(R.id.rlCode).getVisibility());
        // An empty WeChatDataBean is handed straight to onRequestSucess before submitting.
        bind.onRequestSucess(new priteria.huaniupaipai.com.framework.bean.WeChatDataBean());
        // Put after launch, so only the later login request gets the 16126 answer.
        backend.put("/open/member/loginV1", "{\"code\":16126,\"message\":\"未绑定邀请码\"}");
        type(bind, R.id.login_message_code, "123456");
        bind.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> bind.findViewById(R.id.rlCode).getVisibility() == View.VISIBLE));
    }
}
