// Stand-in for ImagePreview's MySimpleTarget (not served): told when an image has loaded or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
