/*
 * Receives callbacks from the Douyin open SDK. The activity shows a blank view and passes its
 * launch intent, and any later intent from onNewIntent, to DouYinOpenApi.handleIntent, which
 * answers through onReq, onResp or onErrorIntent. For a successful authorization, onResp exchanges
 * the returned auth code for an access token with a GET request on a background thread. It reads
 * the body with parserInputStream and posts it on EventBus as a Message tagged
 * Constants.RESULT_DY_LOGIN. The failure branch, the finally block of the background request and
 * onErrorIntent all finish the activity.
 */
package priteria.huaniupaipai.com.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.framework.utils.Constants;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi douYinOpenApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=new View(this);
        setContentView(view);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(),this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent before the SDK parses it.
        setIntent(intent);
        douYinOpenApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
    /**
     * 处理抖音SDK返回的授权结果
     * @param baseResp 返回数据
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses whose type is 2 are handled, and the cast below treats them as
        // Authorization.Response. Responses of any other type do nothing and leave the activity
        // open.
        if (baseResp.getType() == 2) {
            //授权成功后用返回的code换取access_token
            Authorization.Response authResp = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                String code = authResp.authCode;
                if (null == code)
                    throw  new RuntimeException("用户禁止授权...");
                LogUtils.i("test","code received");
                String url = "https://open.douyin.com/oauth/access_token/?client_key=YOUR_CLIENT_KEY"
                        +"&client_secret=YOUR_CLIENT_SECRET"
                        +"&code="+code+"&grant_type=authorization_code";
                // The request runs off the main thread. Its result goes out through EventBus, not
                // back into this activity, so any subscriber for Message events receives the raw
                // response body.
                new Thread(() ->{
                    HttpURLConnection conn=null;
                    try {
                        URL weburl=new URL(url);
                        conn=(HttpURLConnection)weburl.openConnection();
                        conn.setRequestMethod("GET");
                        // Sets only the connect timeout, 20000 ms, before connecting.
                        conn.setConnectTimeout(20000);
                        conn.connect();
                        // Only an HTTP 200 reply is posted. Other status codes and IOExceptions
                        // post nothing, and the finally block still disconnects and finishes the
                        // activity in every case.
                        if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                            InputStream inputStream=conn.getInputStream();
                            String data=parserInputStream(inputStream);
                            Bundle bundle=new Bundle();
                            // The body travels as a string in the Bundle under "result", alongside
                            // the what code that subscribers can match.
                            bundle.putString("result",data);
                            Message message=new Message();
                            message.what=Constants.RESULT_DY_LOGIN;
                            message.setData(bundle);
                            EventBus.getDefault().post(message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if(conn!=null){
                            conn.disconnect();
                        }
                        finish();
                    }
                }).start();

            } else {
                Toast.makeText(this, "授权失败"+authResp.grantedPermissions, Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }
    /**
     * Reads the stream line by line and joins the lines with no separator, because readLine drops
     * line terminators; for example, "a\nb" becomes "ab". The InputStreamReader decodes with the
     * platform default charset, and closing rd also closes the underlying stream.
     */
    public static String parserInputStream(InputStream input) throws IOException {
        InputStreamReader isr=new InputStreamReader(input);
        BufferedReader rd=new BufferedReader(isr);
        StringWriter writer=new StringWriter();
        String line;
        while ((line=rd.readLine())!=null){
            writer.write(line);
        }
        rd.close();
        writer.close();
        return writer.toString();
    }
    /**
     * intent跳转出错回调方法
     */
    @Override
    public void onErrorIntent(Intent intent) {
        // Called when the SDK cannot process the intent. The user sees a toast and the activity
        // finishes, because the blank view has nothing else to show.
        Toast.makeText(this, "intent出错啦", Toast.LENGTH_LONG).show();
        finish();
    }
}
