// Stand-in for ImagePreview's IZoomMediaLoader (not served): the app's image loader for the preview.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment fragment, String url, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment fragment, String url, ImageView imageView, MySimpleTarget simpleTarget);

    void onStop(Fragment fragment);

    void clearMemory(Context c);
}
