/*
 * Application subclass that publishes itself through the static context field in onCreate and
 * holds app-wide static flags such as login status and notification count. getSoundPool lazily
 * creates a single PlaySoundPoolUtil from that context.
 */
package priteria.huaniupaipai.com.framework.application;

import android.app.Application;
import android.content.Context;

import priteria.huaniupaipai.com.framework.utils.PlaySoundPoolUtil;

public class AppContext extends Application {
    public static Context context;
    private static final String TAG = "JPush";
    public static String isKill;
    public static boolean isUpdataExamine =false;
    public static String gpsFlag; //定位类型
    public static boolean isMainRun =false;
    public static boolean loginStatus = false; //当前登录状态
    public static boolean isEditStatus = false;
    public static int limitCode = 0;
    public static boolean skipGesturePassword = false; //跳过手势登录
    public static int notificationCount = 0; //是否有推送消息
    public static String maintenanceMessage; //提示升级
    public static boolean upDateCarList = false; //刷新车辆状态
    public static boolean UpDateAddress = false; //经纬度信息上传
    public static boolean isClickNotification = false; //是否点击通知栏
    public static String registerId;
    private static PlaySoundPoolUtil playSoundPool;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before getSoundPool builds the pool, otherwise PlaySoundPoolUtil would be given
        // a null context.
        context = this;
    }
    public static PlaySoundPoolUtil getSoundPool(){
        if(playSoundPool==null){
            playSoundPool=new PlaySoundPoolUtil(context);
        }
        return playSoundPool;
    }
}
