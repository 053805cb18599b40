package priteria.huaniupaipai.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;

/**
 * WeChat calls back here after an auth request. A bind request (state "bindAccount_…") posts the
 * auth code (what 1051); a login trades the code for the token JSON (access_token, openid,
 * unionid) and posts it (what 18).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        if (auth.state != null && auth.state.startsWith("bindAccount_")) {
            post(EventBusConstant.BIND_WX_WITHDRAW_ACCOUNT, auth.code);
            finish();
            return;
        }
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constants.APP_ID
                + "&secret=" + Constants.APP_SECRET + "&code=" + auth.code + "&grant_type=authorization_code";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        post(Constants.RESULT_WX_LOGIN, response.body().string());
                    } else {
                        loginFailed();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    loginFailed();
                }
            }
        }).start();
        finish();
    }

    /** The token exchange failed: says so, as a refused authorisation does. */
    private void loginFailed() {
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show());
    }

    private static void post(int what, String obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }
}
