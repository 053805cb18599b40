/*
 * Shows the device's videos in a three-column grid and lets the user pick one to return.
 * loadVideos asks VideoDataSource for a MediaStore cursor, getVideo copies each row into a
 * VideoInfoBean, and setadapter builds the adapter, whose selection callback stores the chosen
 * path. The finish button then both posts the path on EventBus and returns it as the activity
 * result, while the scroll listener tells the adapter when scrolling stops so it can redraw.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.openCamera.adapter.VideolistAdapter;
import priteria.huaniupaipai.com.framework.openCamera.bean.VideoInfoBean;
import priteria.huaniupaipai.com.framework.openCamera.getdata.VideoDataSource;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;

public class VideoListActivity extends BaseActivity {

    @BindView(R.id.video_list)
    RecyclerView recyclerView;
    @BindView(R.id.video_finish)
    TextView finish_tv;
    @BindView(R.id.video_back_img)
    ImageView back_iv;
    @BindView(R.id.statue_bar)
    View statueBar;

    VideolistAdapter adapter;

    /**
     * Reused across loads; getVideo clears it before refilling, so reloading does not duplicate
     * entries.
     */
    private List<VideoInfoBean> infos = new ArrayList<>();
    /**
     * Path of the current selection; null before any pick and "" after the adapter reports no
     * item, and both count as no selection.
     */
    String path;

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        loadVideos();

        finish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as empty, so the toast appears until a
                // video with a path has been chosen.
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(VideoListActivity.this, "请选择一个视频", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("test","finish_tv");
                    Log.i("test","path="+path);
                    // The path is delivered twice: as an EventBus message tagged
                    // SELECT_VIDEO_COMPLETE for any subscribers, and as the "path" extra under
                    // result code 2 for the caller.
                    Message message = new Message();
                    message.what = EventBusConstant.SELECT_VIDEO_COMPLETE;
                    message.obj = path;
                    EventBus.getDefault().post(message);
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(2, intent);
                    finish();
                }
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test","back_iv");
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; when scrolling stops the adapter is
                // told so and every item is redrawn, while during scrolling it only gets the flag.
                if (newState == 0) {
                    adapter.setscrolling(false);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setscrolling(true);
                    super.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    private void loadVideos() {
        // dismiss runs right after getVideoLoader returns, so the loading indicator covers only
        // the time spent inside that call.
        showLoading();
        new VideoDataSource(this).getVideoLoader(new VideoDataSource.OnImagesLoadedListener() {
            @Override
            public void onImagesLoaded(Cursor cursor) {
                getVideo(cursor);
            }
        });

        dismiss();
    }

    private void getVideo(Cursor cursor) {
        infos.clear();
        String[] proj = {"_data", "video_id"};

        // A null cursor shows a toast and returns before setadapter, so no adapter is attached; an
        // empty cursor skips the loop and attaches an adapter with no items.
        if (cursor == null) {
            Toast.makeText(this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
            return;
        }

        if (cursor.moveToFirst()) {
            do {
                VideoInfoBean info = new VideoInfoBean();

                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the
                // column, so the query must include size, data, title, display name, MIME type and
                // duration.
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                info.setSize(size);

                String path = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                info.setPath(path);

                String title = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                info.setTitle(title);

                //视频名称 不带路径
                String displayName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                info.setDisplayName(displayName);

                String mimeType = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                info.setType(mimeType);

                //时长
                Long duration = Long.valueOf(cursor
                        .getLong(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                info.setDurtion(duration);

                infos.add(info);
            } while (cursor.moveToNext());
        }

        setadapter();
    }

    private void setadapter() {
        // A new adapter is made on every load, and its selection callback replaces path each time,
        // so the finish button always sees the latest pick.
        adapter = new VideolistAdapter(this, R.layout.video_item_layout, infos);
        recyclerView.setAdapter(adapter);
        adapter.getInfo(new VideolistAdapter.CallbackVideoInfoListener() {
            @Override
            public void getvideoInfo(VideoInfoBean info) {
                // Reset before checking, so a null info clears any earlier selection instead of
                // keeping a stale path.
                path = "";
                if (info != null) {
                    path = info.getPath();
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_videolist_layout;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return "视频选择";
    }
}
