/*
 * Plays a single video URL in a GSY player and handles rotation. initData hands the activity to
 * the presenter and calls init, which reads the URL extra, sets up the player, makes the
 * fullscreen button rotate through OrientationUtils and starts playback; any exception there is
 * caught and printed. The lifecycle callbacks pause and resume the player, and onDestroy releases
 * every GSY video and the orientation listener. The back key first leaves landscape, and only a
 * later press detaches the player callbacks and closes the screen.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.VideoPlayPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.view.GSYVideoPlayer;

public class VideoPlayerActivity extends BaseActivity<VideoPlayPresenter> implements CallBackListener<Object> {

    /**
     * Of these keys, only INTENT_KEY_URL is read in this class.
     */
    public static final String INTENT_KEY_URL = "player_url";
    public static final String INTENT_VIDEO_ID = "player_id";
    public static final String JUMP_DATA_POSITION = "jump_data_position";
    public static final String JUMP_CODE = "jump_code";
    public static final String JUMP_DATA = "jump_data";
    String jumpCode;
    int jumpDataPostion;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.activity_play)
    FrameLayout activityPlay;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_player;
    }

    OrientationUtils orientationUtils;
    private String url;
    private String id;
    GSYVideoPlayer videoPlayer;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter(this);
    }

    @Override
    protected void initData() {
        presenter.initData(this);
        init();
    }

    private void init() {
        try {

            // url is set only when the extra exists and is not empty; otherwise setUp receives the
            // field's default, null.
            if (getIntent().hasExtra(INTENT_KEY_URL) && !getIntent().getStringExtra(INTENT_KEY_URL).isEmpty()) {
                url = getIntent().getStringExtra(INTENT_KEY_URL);
            }

            videoPlayer = findViewById(R.id.video_player);
            // The last argument sets an empty title, even though the title view is made visible
            // below.
            videoPlayer.setUp(url, true, "");
            //增加title
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            //设置返回键
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
            //设置旋转
            orientationUtils = new OrientationUtils(this, videoPlayer);
            //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orientationUtils.resolveByClick();
                }
            });
            // 是否可以滑动调整
            videoPlayer.setIsTouchWiget(true);
            videoPlayer.startPlayLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int o = newConfig.orientation;
    }

    @Override
    public void onRequestSucess(Object object) {
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused here and resumed in onResume, so playback stops while the activity
        // is in the background.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the GSYVideoManager singleton, not just this screen's
        // player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * In landscape, the back press is turned into a fullscreen-button click, which calls
     * resolveByClick to rotate back, and the method returns. The first press leaves landscape and
     * a second press closes the screen.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }
}
