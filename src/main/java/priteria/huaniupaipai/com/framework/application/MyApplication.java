/*
 * Application class holding server URLs, order timeouts and other static settings, and setting
 * SmartRefreshLayout defaults in a static block. Third-party SDK setup waits for privacy consent:
 * onCreate reads the isNewUser preference, calling initSDK at once for a returning user, while for
 * a new user it registers on EventBus and waits for a Message whose what is 10086. initSDK also
 * registers lifecycle callbacks that count created and started activities to track whether the app
 * is in the foreground. getResources resets the configuration to defaults on every call, so the
 * system font scale is not applied.
 */
package priteria.huaniupaipai.com.framework.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.services.core.ServiceSettings;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.mob.MobSDK;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.DynamicTimeFormat;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.PlaySoundPoolUtil;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

/**
 * 全局Application
 */

public class MyApplication extends Application {
    public static String BaseUrl ="https://gateway.app.example/";
    public static String BaseH5Url ="https://h5.app.example/";
    public static String BaseShareMiniProgram ="release";
    public static String BaseSocketUrl ="wss://socket.app.example/socketMsg";
    /**
     * 12*60 = 720 minutes, that is 12 hours.
     */
    public static int FLASHOrderOverTime=12*60; //闪发订单需要的时间 单位 分钟
    /**
     * 24*60 = 1440 minutes, one full day.
     */
    public static int OrderOverTime=24*60; //普通订单需要的时间 单位 分钟
    /**
     * Set in onCreate from the isNewUser preference and changed to 1 once consent arrives through
     * onEvent.
     */
    public static int NEW_USER=1;  //区分新老用户    1老 -1新
    public static Context context;
    public static Context mContext;
    public static String THUMP_PICTURE_DIR;
    /**
     * Number of created but not yet destroyed activities, kept by the lifecycle callbacks and held
     * at 0 or above.
     */
    public static int activityAlive;
    public static int shareVersion = 3;// 分享接口版本切换
    public static boolean isNewVersion =true; 
    public static boolean isNewVersionV2 =true;
    public static boolean isNewVersion105 =true;
    /**
     * Number of started but not yet stopped activities; going from 0 to 1 marks the app as
     * foreground.
     */
    public int activityAount = 0;// 定义个变量记录启动activity的数目
    private boolean isForeground;


    //全局变量SoundPool
    private static PlaySoundPoolUtil playSoundPool;
    
    static {
        // 支持矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The static block runs when the class loads, before onCreate, so every SmartRefreshLayout
        // built later gets these defaults and this header.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                //开始设置全局的基本参数
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.color_cccccc, android.R.color.white);//全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
                header.setAccentColor(context.getResources().getColor(R.color.black));
                return header;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isForeground=true;
        context=getApplicationContext();
        THUMP_PICTURE_DIR = context.getFilesDir().getAbsolutePath() + "/JChatDemo";
        // Defaults to true when the key is absent, so a fresh install takes the consent-waiting
        // path.
        boolean isNewUser = SPUtils.getInstance(MyApplication.this).getBoolean("isNewUser", true);
        if (!isNewUser) {
            NEW_USER = 1;
            initSDK();
        }else {
            NEW_USER = -1;
            // The application stays registered until onEvent receives a Message whose what is
            // 10086.
            EventBus.getDefault().register(this);
        }
    }
    
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message event) {
        LogUtils.i("---","MyApplication EventBusModel");
        // Other Message events are ignored; unregistering after this one keeps initSDK from
        // running a second time.
        if (event.what == 10086){
            initSDK();
            NEW_USER = 1;
            EventBus.getDefault().unregister(this);
        }
    }
    
    /***** 同意隐私政策才能初始化 *****/
    private void initSDK(){
        ZoomMediaLoader.getInstance().init(new MImageLoader());
        mContext = getApplicationContext().getApplicationContext();
        AutoSizeConfig.getInstance().getUnitsManager()
              .setSupportDP(false)
              .setSupportSubunits(Subunits.MM);

        // Registered only after consent, so activities created before initSDK runs are not
        // counted.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        Utils.init(this);

        DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));
        //JPush 设置开启日志,发布时请关闭日志后，
        JPushInterface.setDebugMode(false);

        //初始化JPush推送SDK
        JPushInterface.init(this);

        //初始化分享SDK
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true,null);

        //初始化高德SDK
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
    }
    
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any font scale other than 1 calls getResources, which puts the configuration back to
        // defaults.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        // setToDefaults puts fontScale back to 1, so text is not resized by the system font
        // setting.
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }


    public static PlaySoundPoolUtil getSoundPool(){
        if(playSoundPool==null){
            // Uses the context set in onCreate; a call before that would pass null.
            playSoundPool=new PlaySoundPoolUtil(context);
        }
        return playSoundPool;
    }
    
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityAlive++;
            LogUtils.e("--//--onActivityCreated",activityAlive+"");
        }
        @Override
        public void onActivityStarted(Activity activity) {
            if(activityAount == 0){
                isForeground=true;
            }
            activityAount++;
            LogUtils.e("--//--onActivityStarted",activityAount+"  isForeground:"+isForeground);

        }
        @Override
        public void onActivityResumed(Activity activity) {
        }
        @Override
        public void onActivityPaused(Activity activity) {
        }
        @Override
        public void onActivityStopped(Activity activity) {
            activityAount--;
            // Held at 0 because a stop can arrive for an activity started before these callbacks
            // were registered, which would otherwise push the count below zero.
            if(activityAount <= 0){
                activityAount=0;
                isForeground=false;
            }
            LogUtils.e("--//--onActivityStopped",activityAount+"  isForeground:"+isForeground);
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
            activityAlive--;
            // Clamped for the same reason, since a destroy can come for an activity created before
            // registration.
            if (activityAlive <= 0){
                activityAlive = 0;
            }
            LogUtils.e("--//--onActivityDestroyed",activityAlive+"");
        }
    };
}
