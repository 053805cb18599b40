/*
 * Hands WeChat and Douyin answers to the app's callback screens, then follows them to the backend
 * requests and the screen started next. WeChat answers are built by hand and passed to
 * WXEntryActivity.onResp, and Douyin refusals to DouYinEntryActivity.onResp. The token steps are
 * replayed by posting an EventBus Message with what 18 for WeChat or 21 for Douyin. Each test then
 * takes the expected request from backend by path, with a wait of 3000, and for logins reads the
 * intent started from the login screen.
 */
package priteria.huaniupaipai.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.BindMobileActivity;
import priteria.huaniupaipai.com.activity.BindWxAccountActivity;
import priteria.huaniupaipai.com.activity.LoginActivity;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.douyinapi.DouYinEntryActivity;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;

/** WeChat and Douyin call back into these screens; their answers reach the screens that asked. */
public class CallbacksJobTest extends JobTest {
    /**
     * Only state, code and errCode are filled. The tests vary the state's prefix, bindAccount_ or
     * priteria, to aim the answer at binding or at login.
     */
    private static SendAuth.Resp weChatAnswer(String state, String code, int err) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = code;
        resp.errCode = err;
        return resp;
    }

    @Test
    public void weChatBindAnswerSendsItsCodeToBind() throws Exception {
        // The bind screen is launched first so that it is running when the answer arrives.
        launch(BindWxAccountActivity.class, null);
        WXEntryActivity entry = launch(WXEntryActivity.class, null);
        entry.onResp(weChatAnswer("bindAccount_abcde", "wx-code-7", BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/userInfo/gainMemberInfo", 3000);
        assertNotNull(sent);
        // The code reaches the member-info request as its query string, not in a body.
        assertEquals("code=wx-code-7", sent.query);
    }

    @Test
    public void weChatLoginAnswerSignsInOrAsksForAPhone() throws Exception {
        logOut();
        // The login endpoint is primed to answer code 16048 with 未注册, and the test expects that
        // answer to lead to BindMobileActivity rather than to a sign-in.
        backend.put("/open/member/loginV1", "{\"code\":16048,\"message\":\"未注册\"}");
        LoginActivity login = launch(LoginActivity.class, null);
        WXEntryActivity entry = launch(WXEntryActivity.class, null);
        // A denied answer only toasts 授权失败 and closes the entry screen; the login continues from
        // the message posted below.
        entry.onResp(weChatAnswer("priteriaabcde", null, BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // the token exchange itself goes to WeChat's own server; its answer is posted as WXEntryActivity posts it
        Message token = new Message();
        token.what = 18;
        // The openid and unionid must come back in the login body as wxOpenid and wxUnionid, and
        // the access token on the data passed on for phone binding.
        token.obj = "{\"access_token\":\"wx-token\",\"openid\":\"wx-open-1\",\"unionid\":\"wx-union-1\"}";
        EventBus.getDefault().post(token);
        String body = backend.takeRequest("/open/member/loginV1", 3000).body;
        assertTrue(body, body.contains("\"wxUnionid\":\"wx-union-1\"") && body.contains("\"wxOpenid\":\"wx-open-1\""));
        settle();
        Intent next = nextStarted(login);
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        UserInfoBean data = (UserInfoBean) next.getSerializableExtra("data");
        // The intent carries a UserInfoBean under "data" whose wxtoken is the WeChat access token,
        // so the binding screen can finish the WeChat login.
        assertEquals("wx-token", data.getData().getWxtoken());
    }

    @Test
    public void douyinAnswerSignsIn() throws Exception {
        logOut();
        // Primed with code 10000, an id and a token, the login answer is expected to lead to
        // MainActivity.
        backend.put("/open/member/loginV1", "{\"code\":10000,\"data\":{\"id\":1001,\"token\":\"sample-token-1001\"}}");
        LoginActivity login = launch(LoginActivity.class, null);
        DouYinEntryActivity entry = launch(DouYinEntryActivity.class, null);
        assertTrue(entry.isFinishing());   // a start not sent by Douyin
        Authorization.Response refused = new Authorization.Response();
        // BaseResp.isSuccess is errorCode == 0, so -2 counts as a refusal that only toasts.
        refused.errorCode = -2;
        entry.onResp(refused);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
        Bundle result = new Bundle();
        // Douyin's answer is a JSON string under "result" with access_token and open_id nested in
        // data; open_id must come back in the login body as dyOpenid.
        result.putString("result", "{\"data\":{\"access_token\":\"dy-token\",\"refresh_token\":\"r\",\"open_id\":\"dy-open-1\"}}");
        Message answer = new Message();
        answer.what = 21;
        answer.setData(result);
        EventBus.getDefault().post(answer);
        String body = backend.takeRequest("/open/member/loginV1", 3000).body;
        assertTrue(body, body.contains("\"dyOpenid\":\"dy-open-1\""));
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
