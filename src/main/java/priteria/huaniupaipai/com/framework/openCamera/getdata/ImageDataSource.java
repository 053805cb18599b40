/*
 * Asks the activity's LoaderManager for a CursorLoader over the external images table, with the
 * file path and added date, newest first. The finished cursor goes to the listener given to
 * getImageLoader.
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
 * Loads the device's pictures, newest first, through the activity's LoaderManager and hands the
 * cursor to the listener.
 */
public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * A different id from the video loader's, so both can share one LoaderManager without
     * replacing each other.
     */
    private static final int LOADER_ID = 1;
    private final FragmentActivity activity;
    private OnImagesLoadedListener listener;

    public ImageDataSource(FragmentActivity activity) {
        this.activity = activity;
    }

    public void getImageLoader(OnImagesLoadedListener listener) {
        // Set before initLoader because a loader that already has data may call onLoadFinished
        // right away.
        this.listener = listener;
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection holds only DATA and DATE_ADDED, so the listener can read just these two
        // columns.
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The cursor belongs to the loader, which closes it. Listeners read it but do not close
        // it, and may receive a new one when the media store changes.
        listener.onImagesLoaded(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(Cursor cursor);
    }
}
