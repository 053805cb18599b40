/*
 * Runs the picture list, video list, video recorder and image viewer screens against a media store
 * that the test fills itself. Before each test a content provider is registered under the
 * MediaStore authority, and it returns whatever cursor a test put in its static rows. Empty files
 * in the app's cache directory stand in for the pictures and videos. Each test then taps through
 * one screen and checks what it hands back: paths in PhotoCount, a result intent, a toast or a
 * page counter.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;

public class PictureJobTest extends JobTest {
    /** The device's media store, holding the rows a test gives it. */
    public static class Media extends android.content.ContentProvider {
        /**
         * Static, so a test can set it before launching a screen; every query gets this same
         * cursor, whatever its uri, projection or selection.
         */
        static android.database.Cursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @org.junit.Before
    public void deviceMedia() {
        // Registered before each test, so queries the screens send to the MediaStore authority
        // reach Media and see the rows a test set.
        org.robolectric.Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    private static File deviceFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file is created empty, so the path in a cursor row points at a file that exists.
        file.createNewFile();
        return file;
    }

    @Test
    public void pictureListShowsDeviceImagesAndHandsBackThePick() throws Exception {
        File photo = deviceFile("photo1.jpg");
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
        // DATE_ADDED is given in seconds, as MediaStore keeps it; the group title asserted below
        // must match this value, with a count of one image.
        images.addRow(new Object[]{photo.getPath(), 1700000000L});
        Media.rows = images;
        Bundle extras = new Bundle();   // as PersonInfoActivity.addPic passes them
        // With count 1, the done label expected after one tap is 完成(1/1).
        extras.putInt("count", 1);
        extras.putInt("type", 1);
        extras.putInt("eventCode", 1015);
        PictureListActivity screen = launch(PictureListActivity.class, extras);
        // texts(screen) is also the failure message, so a failed check prints every text the
        // screen holds.
        assertTrue(texts(screen), texts(screen).contains("2023 年11 月  (1)"));
        ((RecyclerView) screen.findViewById(R.id.picture_list_groups)).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        ((RecyclerView) screen.findViewById(R.id.picture_list_grid)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(texts(screen).contains("完成(1/1)"));
        screen.findViewById(R.id.picture_list_done).performClick();
        // The pick is read from the static PhotoCount.photoPaths, not from a result intent, and
        // pressing done also finishes the screen.
        assertEquals(photo.getPath(), PhotoCount.photoPaths.get(0).getPath());
        assertTrue(screen.isFinishing());
    }

    /** One 65-second video in the media store. */
    private static File videoOnDevice(String name) throws Exception {
        File video = deviceFile(name + ".mp4");
        MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION});
        // DURATION is in milliseconds: 65000 ms is one minute and five seconds, which the list is
        // expected to show as 01:05.
        videos.addRow(new Object[]{1, 1024L, video.getPath(), name, name + ".mp4", "video/mp4", 65000L});
        Media.rows = videos;
        return video;
    }

    @Test
    public void videoListHandsBackThePickedVideo() throws Exception {
        File video = videoOnDevice("clip1");
        VideoListActivity screen = launch(VideoListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.video_list);
        // The rows are waited for rather than read at once, because the first holder is expected
        // to exist only some time after launch.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        assertTrue(texts(screen), texts(screen).contains("01:05"));
        // It is the tick box, not the row, that selects the video; finishing then gives result
        // code 2 with the path under "path".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_cb).performClick();
        screen.findViewById(R.id.video_finish).performClick();
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals(video.getPath(), shadowOf(screen).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void untickedVideoIsNotHandedBack() throws Exception {
        videoOnDevice("clip2");
        VideoListActivity screen = launch(VideoListActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.video_list);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_cb).performClick();
        settle();
        // A second tap on the same box unticks it. With nothing chosen, finish must keep the
        // screen open and toast 请选择一个视频.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_cb).performClick();
        settle();
        screen.findViewById(R.id.video_finish).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("请选择一个视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingAfterACancelledOneIsNotCancelled() {
        RecordVideoActivity screen = launch(RecordVideoActivity.class, null);
        View button = screen.findViewById(R.id.btn_press_on_record);
        // The finger goes down at y 500 and moves up 200 pixels before it lifts. The screen is
        // expected to treat that slide as a cancel and toast 取消 instead of recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the button is back after a second
        // The second press runs from 2000 to 2100, a 100 ms hold. The too-short toast shows it is
        // handled as a new recording and not cancelled again.
        button.dispatchTouchEvent(MotionEvent.obtain(2000, 2000, MotionEvent.ACTION_DOWN, 10, 500, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(2000, 2100, MotionEvent.ACTION_UP, 10, 500, 0));
        assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageViewerTakesItsLoadingDownOnceThePageIsIn() throws Exception {
        Bundle extras = new Bundle();
        // Three existing files make three pages, and position 0 opens the first.
        extras.putStringArrayList(WatchImageActivity.INTENT_KEY_LIST, new java.util.ArrayList<>(java.util.Arrays.asList(
                deviceFile("view1.jpg").getPath(), deviceFile("view2.jpg").getPath(), deviceFile("view3.jpg").getPath())));
        extras.putInt(WatchImageActivity.INTENT_KEY_POSITION, 0);
        WatchImageActivity screen = launch(WatchImageActivity.class, extras);
        // The latest dialog is the loading indicator. The test waits until it is hidden after the
        // first page, and again after moving to the second.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pvp_ablum)).setCurrentItem(1);
        // After moving to index 1 the counter reads page over total, 2/3.
        assertTrue(texts(screen).contains("2/3"));
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
