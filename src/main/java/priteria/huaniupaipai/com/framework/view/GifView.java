package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The GIF player of the red-envelope dialogs and list badges; see GifImageView.
 */
public class GifView extends GifImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieMovieResourceId(int resId) {
        setMovieResource(resId);
    }
}
