/*
 * Asks the activity's LoaderManager for a CursorLoader over the external videos table, newest
 * first. The finished cursor goes to the listener given to getVideoLoader. It follows the same
 * pattern as the image loader, but with a different loader id and richer columns.
 */
package priteria.huaniupaipai.com.framework.openCamera.getdata;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * Loads the device's videos, newest first, through the activity's LoaderManager and hands the
 * cursor to the listener.
 */
public class VideoDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Id 2 keeps this loader apart from the image loader's id 1 on the same LoaderManager.
     */
    private static final int LOADER_ID = 2;
    private final FragmentActivity activity;
    private OnImagesLoadedListener listener;

    public VideoDataSource(FragmentActivity activity) {
        this.activity = activity;
    }

    public void getVideoLoader(OnImagesLoadedListener listener) {
        // Stored before initLoader, since an existing loader with data can report back at once.
        this.listener = listener;
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection order is _ID, SIZE, DATA, TITLE, DISPLAY_NAME, MIME_TYPE, DURATION, so,
        // for example, index 6 is the duration in milliseconds. Looking columns up by name avoids
        // depending on this order.
        return new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The loader owns and closes this cursor. It may hand over a new one whenever the video
        // table changes.
        listener.onImagesLoaded(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(Cursor cursor);
    }
}
