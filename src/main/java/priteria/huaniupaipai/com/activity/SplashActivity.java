/*
 * Shows the launch screen and routes the user onward. On first run it shows a consent dialog whose
 * text links to two agreement web pages, and the startup GIF plays only after the user accepts;
 * returning users go straight to the GIF. In both paths a Timer fires just before the GIF ends,
 * hops to the UI thread and opens the login or main screen depending on login state, then
 * finishes. The isNewUser preference, read once from initData through initDialogShow, picks the
 * path and is cleared on acceptance. The timer field is shared with onDestroy, which cancels any
 * pending navigation.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SplashPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AuctionDialogLocalRecord;
import priteria.huaniupaipai.com.framework.bean.SearchHistoryLocalBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.GifImageView;

public class SplashActivity extends BaseActivity<SplashPresenter> implements CallBackListener<Object> {
    private RelativeLayout rlDialog;
    private TextView content, left, right;
    private GifImageView gifImageVIew;
    /**
     * Set to this in initData. The anonymous listeners and timer tasks use it as their context, so
     * initData must run before any of them can fire.
     */
    private AppCompatActivity mActivity;
    /**
     * Created only once the GIF starts. It stays null while the consent dialog is still up, which
     * is why onDestroy checks it.
     */
    private Timer timer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {

        return new SplashPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;
        gifImageVIew = findViewById(R.id.GifImageVIew);
        rlDialog = findViewById(R.id.rlDialog);
        content = findViewById(R.id.content);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        initDialogShow();

    }


    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Forwards clicks to the wrapped listener. It draws its text in color_78A5F8 with no
     * underline, so a linked title reads as a link inside the plain consent text.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_78A5F8));
            ds.setUnderlineText(false);
        }
    }

    private void initDialogShow() {
        // Defaults to true, so a missing preference, as on a fresh install or after data is
        // cleared, counts as a new user.
        boolean isNewUser = SPUtils.getInstance(SplashActivity.this).getBoolean("isNewUser", true);

        if (isNewUser) {//新用户，显示弹窗
            rlDialog.setVisibility(View.VISIBLE);

            View.OnClickListener clickListener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops a tap that follows another too quickly, so one quick double tap opens
                    // only one agreement page.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    NavigationUtils.navigationToMallWebDetailActivity(mActivity,
                            RequestUrlMap.BaseH5Url + "userServiceList/agreement/privacyAgreement.html?identification=APP", "", false, false);

                }
            };

            View.OnClickListener clickListener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    NavigationUtils.navigationToMallWebDetailActivity(mActivity,
                            RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html?identification=APP", "", false, false);

                }
            };
            SpannableString spannableString = new SpannableString("感谢您选择花牛拍拍APP！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策声明》和《花牛拍拍用户服务协议》内的所有条款，" +
                    "点击\"同意并继续”按钮代表你已同意前述协议及以下约定：" +
                    "\n1.我们可能会收集MAC地址信息：如社会化分享（ShareSDK）会收集唯一设备识别码(设备MAC地址)，用于安全事件调查；" +
                    "\n2.关于用户信息的收集和使用，请务必审慎阅读《隐私政策声明》中的第二条和第六条；" +
                    "\n3.我们可能会申请存储权限：保存您到专属海报到本地；设置头像选择相册图片时需要获取该权限才能正常使用" +
                    "\n4.我们可能会申请位置信息权限：我们可能会收集您的位置信息来判断您所处的地点，为您推荐您所在区域可以竟拍购实的商品或服务(我们仅收集您当时所处的地理位置，不会将您不同时段的位置信息进行联系、结合以判断您的行踪轨迹；" +
                    "\n5.我们可能会申请相机权限：设置头像选择相机时需要获取该权限才能正常使用；" +
                    "\n6.我们可能会申请麦克风权限：为更好地使用花牛拍拍服务,您可能会启用麦克风与我们、花牛拍拍商家或其他主体沟通，我们可能会收集您的语音信息以识别您的需求。" +
                    "\n您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。");

            // The ranges 63 to 71 and 72 to 84 are character offsets into the text above. They
            // must be updated if that text is edited, or the links land on the wrong words. The
            // first span opens the privacy agreement page and the second opens the user agreement
            // page.
            spannableString.setSpan(new Clickable(clickListener1), 63, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new Clickable(clickListener2), 72, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.setText(spannableString);
            //设置协议链接可点击
            content.setMovementMethod(LinkMovementMethod.getInstance());

            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the screen without saving the flag, so the dialog appears
                    // again on the next launch.
                    finishActivity();
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlDialog.setVisibility(View.GONE);

                    // The GIF is loaded before scheduling because the timer delay below is read
                    // from this movie's length.
                    gifImageVIew.setMovieResource(R.drawable.icon_start);
                    timer = new Timer();
                    // The delay is the GIF length minus 50 ms, so a 3000 ms GIF navigates at 2950
                    // ms. The result must not be negative, since Timer.schedule rejects negative
                    // delays.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A TimerTask runs on the Timer's own background thread, so navigation
                            // and finishing are posted to the UI thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips navigation if the activity is already closing, for
                                    // example when the user left during the animation.
                                    if (mActivity.isFinishing()) {
                                        return;
                                    }
                                    if (!Utils.isLogin(mActivity)) {
                                        NavigationUtils.navigationToLoginActivity(mActivity);
                                    } else {
                                        NavigationUtils.navigationToMainActivity(mActivity);
                                    }

                                    finishActivity();
                                }
                            });
                        }
                    }, gifImageVIew.getMovieTime() - 50);

                    // Runs right after scheduling, not when the timer fires, so agreement is
                    // recorded, and the SDKs are started, even if the activity is closed before
                    // navigation.
                    SPUtils.getInstance(SplashActivity.this).saveBoolean("isNewUser", false);
                    // Posted on the default EventBus, where subscribers tell it apart by its what
                    // value of 10086.
                    Message msg = new Message();
                    msg.what = 10086;
                    EventBus.getDefault().post(msg);

                }
            });

            //初始化搜索历史
            SearchHistoryLocalBean searchHistoryLocalBean = new SearchHistoryLocalBean();
            // Stores an empty search history list and an empty auction record list under fixed
            // keys, so later reads find an empty list instead of no entry. This runs as soon as
            // the dialog is shown, before the user answers.
            searchHistoryLocalBean.setList(new ArrayList<>());
            SPUtils.getInstance(mActivity).put("search_history", searchHistoryLocalBean);

            //初始化竞拍弹窗历史记录
            AuctionDialogLocalRecord auctionDialogLocalRecord = new AuctionDialogLocalRecord();
            auctionDialogLocalRecord.setListDataBean(new ArrayList<>());
            SPUtils.getInstance(mActivity).put("auction_history", auctionDialogLocalRecord);
        } else {//老用户
            // Returning users skip the dialog and get the same timed navigation as the accept
            // path.
            gifImageVIew.setMovieResource(R.drawable.icon_start);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity.isFinishing()) {
                                return;
                            }
                            if (!Utils.isLogin(mActivity)) {
                                NavigationUtils.navigationToLoginActivity(mActivity);
                            } else {
                                NavigationUtils.navigationToMainActivity(mActivity);
                            }

                            finishActivity();
                        }
                    });
                }
            }, gifImageVIew.getMovieTime() - 50);
        }
    }

    /**
     * These CallBackListener callbacks are left empty because this screen handles no results
     * through them.
     */
    @Override
    public void onRequestSucess(Object object) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending task from navigating after the activity is gone. The timer is
        // null here when the GIF never started.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
