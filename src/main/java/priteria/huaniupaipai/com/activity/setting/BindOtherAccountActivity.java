/*
 * Links WeChat and Douyin accounts to the app and shows each linked nickname. initData registers
 * with EventBus, sets up the presenter and views, registers the WeChat API and creates the Douyin
 * API. Tapping a row sends an authorization request to that platform. The result comes back as an
 * EventBus Message: what 18 carries WeChat JSON and what 21 carries Douyin JSON. The handler reads
 * the tokens, shows loading and asks the presenter for profile data. onRequestSucess then receives
 * WeChatDataBean or DyDataBean, fills the matching nickname and hides that row's unbound text.
 * onError and onOver only dismiss the loading view.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BindOtherAccountPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;
import priteria.huaniupaipai.com.framework.bean.WxBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * @Description 绑定第三方账号
 */
public class BindOtherAccountActivity extends BaseActivity<BindOtherAccountPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private LinearLayoutCompat btnDy;
    private LinearLayoutCompat btnWx;
    private TextView dyNickBindStatusText;
    private TextView dyNickName;
    private TextView wxNickBindStatusText;
    private TextView wxNickName;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatActivity mActivity;
    private View titleBg;
    private RelativeLayout titleBar;
    private AppCompatImageView imageBack;
    /**
     * Created and registered in registerApp, then used by the btnWx branch to send the WeChat auth
     * request.
     */
    private IWXAPI msgApi;
    /**
     * Holds the last WeChat openid and access token; it is also saved under the key "WxBean" so a
     * later callback without an openid can reuse it.
     */
    private WxBean wxBean;
    /**
     * Created at the end of initData and used only by the btnDy branch.
     */
    DouYinOpenApi douyinOpenApi;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected BindOtherAccountPresenter createPresenter() {
        return new BindOtherAccountPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_other_account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registration happens before anything else so the what 18 and what 21 authorization
        // messages can reach onEvent; onDestroy unregisters after super.onDestroy.
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(this);
        initView();
        registerApp();
        douyinOpenApi = DouYinOpenApiFactory.create(mActivity);

    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    public void onRequestSucess(Object response) {
        dismiss();
        // The response type decides which row is filled; a Douyin nickname sits one level deeper,
        // under getData().
        if (response instanceof WeChatDataBean) {
            WeChatDataBean weChatDataBean = (WeChatDataBean) response;
            wxNickName.setText("（" + weChatDataBean.getNickname() + "）");
            wxNickBindStatusText.setVisibility(View.GONE);

        } else if (response instanceof DyDataBean) {
            DyDataBean dyDataBean = (DyDataBean) response;
            dyNickName.setText("（" + dyDataBean.getData().getNickname() + "）");
            dyNickBindStatusText.setVisibility(View.GONE);

        }

    }

    @Override
    public void onError(Throwable e) {
        // Both failure and completion only close the loading view shown before each presenter
        // request, so rows keep their previous state.
        dismiss();

    }

    @Override
    public void onOver() {
        dismiss();

    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        btnWx = (LinearLayoutCompat) findViewById(R.id.btnWx);
        wxNickName = (TextView) findViewById(R.id.wxNickName);
        wxNickBindStatusText = (TextView) findViewById(R.id.wxNickBindStatusText);
        btnDy = (LinearLayoutCompat) findViewById(R.id.btnDy);
        dyNickName = (TextView) findViewById(R.id.dyNickName);
        dyNickBindStatusText = (TextView) findViewById(R.id.dyNickBindStatusText);

        commonBack.setOnClickListener(this);
        btnWx.setOnClickListener(this);
        btnDy.setOnClickListener(this);


        // Starts both rows as unbound, with empty nicknames and visible status text, until a
        // successful profile response hides that row's status text.
        commonTitle.setText("绑定第三方账号");
        wxNickName.setText("");        //微信昵称
        wxNickBindStatusText.setVisibility(View.VISIBLE);
        dyNickName.setText("");        //抖音昵称
        dyNickBindStatusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.btnWx:
                // Without WeChat installed, only a toast is shown and no request is sent.
                if (isWXAppInstalledAndSupported()) {
                    String s = TextUtils.getNumSmallLetter(5);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state sent is "sampleapp" followed by the string from
                    // getNumSmallLetter(5), which is also logged.
                    req.state = "sampleapp" + s;
                    LogUtils.d("random", s);
                    msgApi.sendReq(req);
                } else {
                    ToastUtil.toastLong("用户没有安装微信");
                }
                break;
            case R.id.btnDy:
                // Douyin authorization uses the fixed scope "user_info" and the fixed state "ww".
                Authorization.Request request = new Authorization.Request();
                request.scope = "user_info";
                request.state = "ww";
                douyinOpenApi.authorize(request);
                break;
        }

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so showLoading and the view changes
     * that follow can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        switch (message.what) {
            // The WeChat callback puts a JSON string in message.obj. If it has an openid but no
            // access_token, nothing is saved or requested. Any parse or cast failure is caught and
            // printed before showLoading, so the screen stays as it was.
            case 18:
                try {
                    //微信授权返回后回调
                    String data = (String) message.obj;
                    LogUtils.i("test", "接受到微信返回的信息");
                    JSONObject obj = new JSONObject(data);
                    if (obj.has("openid")) {
                        String openid = obj.getString("openid");
                        if (obj.has("access_token")) {
                            String access_token = obj.getString("access_token");
                            wxBean = new WxBean();
                            wxBean.setOpenid(openid);
                            wxBean.setAccess_token(access_token);
                            SPUtils.getInstance(mActivity).put("WxBean", wxBean);
                            showLoading();
                            presenter.getWeChatData(wxBean.getAccess_token(), wxBean.getOpenid());

                        }
                    } else {
                        // Without an openid in the payload, the WeChat token pair saved by an
                        // earlier callback is reused for the profile request.
                        wxBean = SPUtils.getInstance(mActivity).getBean("WxBean", WxBean.class);
                        showLoading();
                        presenter.getWeChatData(wxBean.getAccess_token(), wxBean.getOpenid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The Douyin result sits in the bundle under "result", and its "data" field is read as
            // a string and parsed again. Because getString also returns a nested object as text,
            // both {"data":{...}} and {"data":"{...}"} reach the tokens. Message codes other than
            // 18 and 21 are ignored.
            case 21:
                try {
                    Bundle bundle = message.getData();
                    String data = bundle.getString("result");
                    LogUtils.i("test", "接受到抖音授权返回的信息");

                    JSONObject obj = new JSONObject(data);
                    String data1 = obj.getString("data");
                    JSONObject obj1 = new JSONObject(data1);

                    String access_token = obj1.getString("access_token");
                    String refresh_token = obj1.getString("refresh_token");
                    String open_id = obj1.getString("open_id");
                    showLoading();
                    presenter.getDyData(access_token, open_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Creates the API instance used for sending, with signature checking on, and registers the app
     * ID with it.
     */
    private void registerApp() {
        msgApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    //判断是否安装了微信
    private boolean isWXAppInstalledAndSupported() {
        // Builds a separate short-lived API instance with a null app ID. Despite the method name,
        // the only condition returned is whether WeChat is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled();
    }

}
