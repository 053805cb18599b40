// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served; playback is not rebuilt): the player frame and its buttons; records what is played.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected final TextView titleView;
    protected final ImageView backButton, fullscreenButton, startButton;
    protected String url;
    protected boolean playing, touchWidget;
    protected GSYVideoProgressListener progressListener;
    protected VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = button(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        fullscreenButton = button(context, android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        startButton = button(context, android.R.drawable.ic_media_play, Gravity.CENTER);
        startButton.setOnClickListener(v -> startPlayLogic());
    }

    private ImageView button(Context context, int icon, int gravity) {
        ImageView b = new ImageView(context);
        b.setImageResource(icon);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return b;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        playing = true;
        startButton.setVisibility(View.GONE);
        // Nothing plays in this stub: the URL is only added to GSYVideoManager.calls, unlike the
        // library, which starts the media player.
        GSYVideoManager.calls.add("play " + url);
    }

    public void onVideoPause() {
        playing = false;
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * Empty here, whereas the library resumes paused playback.
     */
    public void onVideoResume() {
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    /**
     * Stored but never called in this stub, since nothing plays; the library reports the position
     * during playback.
     */
    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }
}
