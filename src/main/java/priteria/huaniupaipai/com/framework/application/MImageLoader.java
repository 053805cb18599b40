/*
 * Glide-backed loader for the preview library's IZoomMediaLoader. displayImage loads a URL fitted
 * to the ImageView and reports failure or readiness to the library's MySimpleTarget. The GIF, stop
 * and memory-clearing hooks do nothing.
 */
package priteria.huaniupaipai.com.framework.application;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Description: 加载图片
 */
public class MImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Fragment fragment, String url, ImageView imageView, final MySimpleTarget simpleTarget) {
        Glide.with(fragment).load(url).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Glide's exception is not passed on; the target only learns that loading failed.
                simpleTarget.onLoadFailed(null);
                // Returning false lets Glide go on with its normal failure handling, such as
                // showing any error placeholder, after the target is told.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                // Returning false lets Glide still set the drawable into the ImageView itself.
                return false;
            }

        }).into(imageView);

    }

    @Override
    public void displayGifImage(Fragment fragment, String url, ImageView imageView, final MySimpleTarget simpleTarget) {

    }


    @Override
    public void onStop(Fragment fragm) {

    }

    @Override
    public void clearMemory(Context c) {

    }

}
