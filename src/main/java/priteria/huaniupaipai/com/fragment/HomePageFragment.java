/*
 * Builds the home page: once loaded, it asks its presenter for a panel-image list and two banner
 * panels, and renders the results that come back through onRequestSucess. A PanelPicBean fills the
 * banner carousel, and a BannerPanel1 with code 111 fills a five-column grid. initData sets up an
 * app-bar offset listener that fades the toolbar background and swaps the title layouts, creates
 * the WeChat and Douyin API handles, and registers on EventBus. onDestroyView unregisters it.
 * Clicks either start camera-gated QR scanning, whose result returns through onActivityResult, or
 * a WeChat or Douyin authorization. onEvent handles EventBus Message objects that carry JSON
 * results.
 */
package priteria.huaniupaipai.com.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.fragment.adapter.HomePageKingKongAdapter;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BannerPanel1;
import priteria.huaniupaipai.com.framework.bean.PanelPicBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GradientTextView;
import priteria.huaniupaipai.com.framework.view.MyViewFlipper;
import priteria.huaniupaipai.com.qrphoto.QrActivity;

/**
 * Serves as the presenter's CallBackListener, so successful responses of every request type arrive
 * through the same onRequestSucess and are told apart by their runtime class.
 */
public class HomePageFragment extends LazyLoadFragment<HomePageFragmentPresenter> implements CallBackListener<Object> {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.activitiesCard)
    AppCompatImageView activitiesCard;
    @BindView(R.id.txtGetGift)
    GradientTextView txtGetGift;
    @BindView(R.id.txtGetGift2)
    GradientTextView txtGetGift2;
    @BindView(R.id.itemVf)
    MyViewFlipper itemVf;
    @BindView(R.id.itemBanner)
    BannerView itemBanner;
    @BindView(R.id.recyclerArea)
    RecyclerView recyclerArea;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spaceView)
    View spaceView;
    @BindView(R.id.topLogo)
    AppCompatImageView topLogo;
    @BindView(R.id.unNormalTitle)
    LinearLayoutCompat unNormalTitle;
    @BindView(R.id.normalTitle)
    LinearLayoutCompat normalTitle;
    @BindView(R.id.toolbarBg)
    AppCompatImageView toolbarBg;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.QRCode)
    RelativeLayout QRCode;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Activity mActivity;
    private boolean isAlpha;
    private BannerAdapter bannerAdapter;
    private BroadcastReceiver broadcastReceiver;
    boolean is400;

    public HomePageFragment() {
    }


    /**
     * The arguments Bundle stays empty, so this fragment takes no creation parameters.
     */
    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Sends four presenter requests without waiting on any of them. Both getBannerPanel1 responses
     * end up in the BannerPanel1 branch of onRequestSucess, which acts only on code 111.
     */
    @Override
    public void requestData() {
        LogUtils.d("test", "HomePageFragment requestData");
        txtGetGift.setGradientColor(R.color.color_FF8960, R.color.color_FF62A5);
        txtGetGift2.setGradientColor(R.color.color_FEC602, R.color.color_FC9401);
        presenter.initData(getActivity());
        presenter.getPanelPic();
        presenter.getBannerPanel1(1);
        presenter.getBannerPanel1(2);
        GlideUtil.loadImage(mActivity, "", activitiesCard);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_home_page;
    }

    @Override
    protected HomePageFragmentPresenter createPresenter() {
        return new HomePageFragmentPresenter(this);
    }

    /**
     * Stores mActivity, which the banner adapter, Glide loads, the grid adapter and the QR intent
     * all use later.
     */
    @Override
    protected void initData() {
        mActivity = getActivity();
        // Measures the toolbar first so that getMeasuredHeight in the offset listener has a value
        // to compare against and divide by.
        MeasureView(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and a growing negative offset as it
                // collapses, so the absolute value is the distance collapsed. With a 150px
                // toolbar, an offset of -60 stays in this branch and the alpha follows div; an
                // offset of -200 goes to the else branch, where alpha is fixed at 1 and the other
                // logo and title layout are shown.
                if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                    /**
                     * 上半滑动
                     */
                    double scale2 = div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                    //透明度根据滑动距离的百分比为基准
                    toolbarBg.setAlpha((float) Math.abs(scale2));
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo_white);
                    unNormalTitle.setVisibility(View.GONE);
                    normalTitle.setVisibility(View.VISIBLE);
                } else {
                    /**
                     * 下半滑动
                     */
                    int totalScrollRange = appbarLayout.getTotalScrollRange();
                    int ojbScrollRange = Math.abs(verticalOffset);
                    unNormalTitle.setVisibility(View.VISIBLE);
                    normalTitle.setVisibility(View.GONE);
                    //背景完全不透明
                    toolbarBg.setAlpha(1);
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo);
                }
            }
        });
        // Creates msgApi before any click can reach the wxLogin case, which calls sendReq on it.
        registerApp();
        // Pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        douyinOpenApi = DouYinOpenApiFactory.create(mActivity);
    }


    /**
     * A null or empty data list leaves the banner or grid as it was. A non-empty one replaces the
     * adapter completely instead of updating it.
     */
    @Override
    public void onRequestSucess(Object data) {
        if (data instanceof PanelPicBean) {
            PanelPicBean bean = (PanelPicBean) data;
            List<PanelPicBean.DataBean> dataList = bean.getData();
            if (dataList != null && dataList.size() > 0) {
                bannerAdapter = new BannerAdapter<PanelPicBean.DataBean>(dataList) {

                    @Override
                    public void bindImage(ImageView image, PanelPicBean.DataBean itemData) {
                        GlideUtil.loadImage(mActivity, itemData.getPicUrl(), image);
                    }

                    @Override
                    public void bindTitle(TextView title, PanelPicBean.DataBean itemData) {

                    }

                    @Override
                    public void onItemClicked(int position, PanelPicBean.DataBean itemData) {

                    }
                };
                itemBanner.setAdapter(bannerAdapter);
            }
        } else if (data instanceof BannerPanel1) {
            BannerPanel1 bean = (BannerPanel1) data;
            List<BannerPanel1.DataBean> dataList = bean.getData();
            if (dataList != null && dataList.size() > 0) {
                switch (bean.getCode()) {
                    case 111://大金刚
                        // Nested scrolling is turned off so the grid moves with the surrounding
                        // scroll container rather than scrolling on its own.
                        recyclerArea.setLayoutManager(new GridLayoutManager(mActivity, 5));
                        recyclerArea.setNestedScrollingEnabled(false);
                        HomePageKingKongAdapter adapter = new HomePageKingKongAdapter(mActivity, dataList, new HomePageKingKongAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                        recyclerArea.setAdapter(adapter);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @SingleClick
    @OnClick({R.id.QRCode, R.id.dyLogin, R.id.wxLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.QRCode:
                //权限申请.
                String strs[] = new String[]{
                        Manifest.permission.CAMERA
                };
                // The host activity is cast to MainActivity, so this fragment only works inside
                // that activity. The scanner starts only from requestSuccess, which means only
                // once the camera permission is granted.
                PermissionXUtil.checkPermission((MainActivity) getActivity(), new OnRequestCallback() {
                    @Override
                    public void requestSuccess() {
                        Intent qrIntent = new Intent(mActivity, QrActivity.class);
                        // The request code 1000 must match the check in onActivityResult, or the
                        // scan result is ignored.
                        startActivityForResult(qrIntent, 1000);
                    }
                }, strs);
                break;
            case R.id.wxLogin:
                // Decides only from isWXAppInstalled, using a separate IWXAPI created for each
                // call.
                if (isWXAppInstalledAndSupported()) {
                    // The state is a fixed prefix plus five characters from getNumSmallLetter. The
                    // random part is logged under the tag random.
                    String str = TextUtils.getNumSmallLetter(5);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "priteria" + str;
                    LogUtils.d("random", str);
                    msgApi.sendReq(req);
                } else {
                    ToastUtil.toastLong("用户没有安装微信");
                }

                break;
            case R.id.dyLogin:
                // 定义一个Request,scope和state根据需要自行配置
                Authorization.Request request = new Authorization.Request();
                request.scope = "user_info";
                request.state = "ww";
                douyinOpenApi.authorize(request);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on request code 1000 with a non-null "result" extra, which it logs. Any other
     * result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                if (data.hasExtra("result")) {
                    String resultStr = data.getStringExtra("result");
                    if (resultStr != null) {
                        LogUtils.d("test", resultStr);
                    }
                }
            }
        }

    }

    /**
     * Set in registerApp during initData and reused for each WeChat login click.
     */
    private IWXAPI msgApi;
    /**
     * Created at the end of initData; the dyLogin click calls authorize on it.
     */
    DouYinOpenApi douyinOpenApi;
    /**
     * Holds the last unionid from a case 18 event, or the value saved earlier in SPUtils.
     */
    private String unionid;


    /**
     * Creates and registers the shared WeChat API handle with the app id string.
     */
    private void registerApp() {
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    private boolean isWXAppInstalledAndSupported() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxapi.registerApp("YOUR_WX_APP_ID");
        return wxapi.isWXAppInstalled();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view and SPUtils calls here run
     * there. Any parse failure in a case is caught and printed, and the event is then dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        switch (msg.what) {
            case 18:
                try {

                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");

                    LogUtils.i("test", "接受到微信返回的信息=" + result);

                    // If the JSON has a unionid, it overwrites the stored one. If not, the
                    // previously saved value is reused, and an empty string is used when nothing
                    // was ever saved.
                    JSONObject json = new JSONObject(result);
                    if (json.has("unionid")) {
                        unionid = json.getString("unionid");
                        SPUtils.getInstance(mActivity).saveString("unionid", unionid);
                    } else {
                        unionid = SPUtils.getInstance(mActivity).getString("unionid", "");
                    }

                    LogUtils.i("test", "unionid=" + unionid);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                try {

                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");

                    LogUtils.i("test", "接受到抖音授权返回的信息");

                    // Expects a two-level structure: a top-level "data" string that is itself JSON
                    // holding access_token, refresh_token and open_id. A missing key throws
                    // JSONException, which the catch below absorbs.
                    JSONObject object = new JSONObject(result);
                    String data = object.getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    String access_token = jsonObject.getString("access_token");
                    String refresh_token = jsonObject.getString("refresh_token");
                    String open_id = jsonObject.getString("open_id");
                    OkHttpClient client = new OkHttpClient();
                    String  token_url="https://open.douyin.com/fans/data?" + "access_token=" + access_token + "&" + "open_id=" + open_id;
                    // The logged URL leaves out access_token, so only open_id appears in logs.
                    LogUtils.i("test", "token_url=https://open.douyin.com/fans/data?open_id=" + open_id);

                    Request request = new Request.Builder()
                            .url(token_url)
                            .build();
                    // enqueue sends the request asynchronously and returns at once. The callbacks
                    // run on OkHttp's worker threads rather than the main thread, so onResponse
                    // only logs and touches no views.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() reads the whole body into memory and consumes it, so it can
                            // be read only once.
                            String responseStr = response.body().string();
                            LogUtils.i("response===========>", responseStr);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Runs a GET on a new background thread, so the network call stays off the main thread. The
     * body is read and logged only for HTTP 200; other codes produce no output, and IOExceptions
     * are printed.
     */
    private void getClientToken() {
        LogUtils.d("test token_url", "https://open.douyin.com/oauth/client_token?"
                + "client_key=" + "YOUR_DOUYIN_CLIENT_KEY" + "&" + "grant_type=" + "client_credential");
        new Thread(() -> {

            try {
                URL url = new URL("https://open.douyin.com/oauth/client_token?"
                        + "client_key=" + "YOUR_DOUYIN_CLIENT_KEY" + "&" + "client_secret="
                        + "YOUR_DOUYIN_CLIENT_SECRET" + "&" + "grant_type=" + "client_credential");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.setConnectTimeout(20000);

                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = conn.getInputStream();
                    //InputStream转为String
                    String result = parserInputStream(is);
                    LogUtils.d("test getClientToken result", result);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

    }
    /**
     * Joins the stream line by line using the platform default charset. readLine drops the line
     * terminators, so "a\nb" comes back as "ab". Closing the BufferedReader also closes the
     * wrapped stream.
     */
    public static String parserInputStream(InputStream inputStream) throws IOException {

        InputStreamReader reader = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(reader);
        StringWriter writer = new StringWriter();
        String temp = null;
        while ((temp = br.readLine()) != null) {
            writer.write(temp);
        }
        br.close();
        writer.close();
        return writer.toString();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void initEvent() {

    }
}
