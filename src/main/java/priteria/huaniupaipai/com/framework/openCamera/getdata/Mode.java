/*
 * Loads device images and groups them by the year and month they were added. dataSuccess asks an
 * ImageDataSource, built on the activity, for a cursor. getdata then walks its rows, turns each
 * DATE_ADDED value into a label, and appends each picture whose file still exists to the PicBean
 * for that label, making groups in the order their labels first appear. After that each group's
 * list is reversed and picBeans goes to the callback. picBeans and times are fields that are never
 * reset, so a second load on the same Mode adds to the groups from the first load.
 */
package priteria.huaniupaipai.com.framework.openCamera.getdata;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.openCamera.bean.PicBean;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class Mode {
    private List<List<PictureBean>>  data = new ArrayList<>();
    /**
     * One PicBean per distinct label, in first-seen order; this same list object is what the
     * callback receives.
     */
    private List<PicBean> picBeans = new ArrayList<>();
    ContentResolver contentResolver;
    Uri uri;
    Cursor cursor;
    private Calendar cal;
    /**
     * Labels already met; addTime uses it to decide when a new group is needed, and timeCount
     * counts its entries.
     */
    private List<String> times;
    int timeCount;

    public Mode() {
        contentResolver = MyApplication.mContext.getContentResolver();
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // This cursor is closed without being read; the rows that get used come from the loader in
        // dataSuccess.
        cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) { cursor.close(); }
        cal = Calendar.getInstance();
        times = new ArrayList<>();
        timeCount = 0;

    }

    public void dataSuccess(GetDataSuccess getDataSuccess, FragmentActivity activity) {
        new ImageDataSource(activity).getImageLoader(new ImageDataSource.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(Cursor cursor) {
                getdata(cursor);
                LogUtils.i("aaa", "picbeans---" + picBeans.size());
                // Each group is reversed in place, so within a month the pictures come out in the
                // opposite of cursor order.
                for (int x = 0; x < picBeans.size(); x++) {
                    List<PictureBean> picbean = picBeans.get(x).getPicbean();
                    Collections.reverse(picbean);
                }
                getDataSuccess.getDataSuccess(picBeans);
            }
        });
    }


    private void getdata(Cursor cursor) {
        // For a null or empty cursor only a toast is shown, and picBeans is still passed to the
        // callback unchanged.
        if (cursor!= null&&cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long long_date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                // DATE_ADDED is in seconds since the epoch, so it is scaled to the milliseconds
                // that Date expects.
                String date = getTimeInfo(long_date * 1000);
                boolean b = addTime(date);
                File file = new File(path);
                boolean exists = file.exists();
                // Rows whose file is missing on disk are skipped.
                if (exists) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setDate(date);
                    pictureBean.setPath(path);
                    if (b) {
                        PicBean picBean = new PicBean();
                        ArrayList<PictureBean> beans = new ArrayList<>();
                        picBean.setDate(date);
                        beans.add(pictureBean);
                        picBean.setPicbean(beans);
                        picBeans.add(picBean);
                    } else {
                        PicBean picBean1 = getPicBean(date);
                        // getPicBean returns null when no group carries this label, and the
                        // picture is then not added.
                        if (picBean1 != null) {
                            picBean1.getPicbean().add(pictureBean);
                        }
                    }
                }
            }
            cursor.close();
        } else {
            Toast.makeText(MyApplication.mContext, "没有扫描到图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a "<year> 年<month> 月" label in the device's default time zone. Calendar months start
     * at 0, hence the +1, so the third month gives "... 年3 月" without zero padding. The day is
     * computed but not used in the label.
     */
    public String getTimeInfo(long time) {
        String[] str = new String[3];
        Date date = new Date(time);
        cal.setTime(date);
        str[0] = cal.get(Calendar.YEAR) + "";
        str[1] = cal.get(Calendar.MONTH) + 1 + "";
        str[2] = cal.get(Calendar.DATE) + "";
        String s = str[0] + " 年" + str[1] + " 月";
        return s;
    }

    /**
     * Returns true only the first time a label is seen, which tells getdata to start a new group.
     */
    private boolean addTime(String time) {
        if (times.contains(time)) {
            return false;
        } else {
            times.add(time);
            timeCount++;
            return true;
        }
    }

    /**
     * Linear search for the first group whose label exactly equals time, returning null if none
     * matches.
     */
    private PicBean getPicBean(String time) {
        PicBean picBean = null;
        Iterator<PicBean> iterator = picBeans.iterator();
        while (iterator.hasNext()) {
            PicBean next = iterator.next();
            if (next.getDate().equals(time)) {
                picBean = next;
                break;
            }
        }
        return picBean;
    }




    /**
     * Asks the system media scanner to rescan the external storage root. On API 17 and later this
     * goes through MediaScannerConnection.scanFile; on older versions it goes through a
     * media-mounted broadcast to the media provider's receiver. Any exception is only logged.
     */
    private void allScanBeforeSearchRes() {
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                MediaScannerConnection.scanFile(MyApplication.mContext,
                        new String[]{Environment.getExternalStorageDirectory().toString()}, null, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                MyApplication.mContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtils.i("---", "eee--" + e);
        }

    }
}
