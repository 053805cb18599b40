package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player view: the library's standard player with its title, back, start and
 * full-screen buttons, under the name the layouts and adapters use.
 */
public class GSYVideoPlayer extends StandardGSYVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
