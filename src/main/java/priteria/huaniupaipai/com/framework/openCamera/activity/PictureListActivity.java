/*
 * Lets the user pick up to "count" pictures from the device. The presenter loads the pictures
 * grouped into PicBean groups, which are shown in the groups list. Tapping a group swaps that list
 * for a three-column grid of the group's pictures. The grid adapter reports the running number of
 * ticks, which the Done label shows. The picks themselves live in the static PhotoCount list,
 * which is cleared on open. Done refuses an empty selection; otherwise it posts the Message and
 * finishes, and receivers read the pictures from that list. Back from the grid returns to the
 * groups list instead of leaving the screen.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.openCamera.adapter.PicListAdapter;
import priteria.huaniupaipai.com.framework.openCamera.adapter.PictureAdapter;
import priteria.huaniupaipai.com.framework.openCamera.bean.PicBean;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.getdata.GetView;
import priteria.huaniupaipai.com.framework.openCamera.getdata.Presenter;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;

/**
 * Album picker: the month groups first, then a group's pictures to tick, at most "count" of them.
 * Done leaves the picks in PhotoCount.photoPaths and posts an EventBus Message with what =
 * "eventCode" (SELECT_PIC_COMPLETE when none is given).
 */
public class PictureListActivity extends BaseActivity implements GetView {
    private RecyclerView groups;
    private RecyclerView grid;
    private TextView done;
    private int maxCount;
    private int eventCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // With no "count" extra, up to 9 pictures can be picked.
        maxCount = intent.getIntExtra("count", 9);
        // Receivers of the posted Message tell callers apart by this code.
        eventCode = intent.getIntExtra("eventCode", EventBusConstant.SELECT_PIC_COMPLETE);
    }

    @Override
    protected String setTitle() {
        return "选择图片";
    }

    @Override
    protected void initData() {
        groups = findViewById(R.id.picture_list_groups);
        grid = findViewById(R.id.picture_list_grid);
        done = findViewById(R.id.picture_list_done);
        groups.setLayoutManager(new LinearLayoutManager(this));
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // Every PhotoCount instance returns the same static list. Clearing it here keeps picks
        // from an earlier visit out of this one.
        new PhotoCount().getPhotosPaths().clear();
        // Starts the label at "完成(0/9)" under the default limit.
        showCount(0);
        findViewById(R.id.commonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared list, not the displayed count, so Done does nothing but show a
                // toast until at least one picture is held there.
                if (new PhotoCount().getPhotosPaths().isEmpty()) {
                    Toast.makeText(PictureListActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Message message = new Message();
                message.what = eventCode;
                EventBus.getDefault().post(message);
                // Calls finish() directly rather than going through onBackPressed, so the
                // grid-versus-list check there is skipped.
                finish();
            }
        });
        // Loading is asynchronous, and the groups arrive in getsuccess.
        new Presenter(this).getData(this);
    }

    @Override
    public void getsuccess(List<PicBean> lists) {
        PicListAdapter adapter = new PicListAdapter(this, maxCount, lists, maxCount);
        adapter.setadapterListener(new PicListAdapter.ClickItemListener() {
            @Override
            public void onclickItem(ArrayList<PictureBean> list) {
                // Each group tap builds a fresh grid adapter over that group's pictures.
                showGroup(list);
            }
        });
        groups.setAdapter(adapter);
    }

    private void showGroup(ArrayList<PictureBean> list) {
        PictureAdapter adapter = new PictureAdapter(this, maxCount, list, 1);
        adapter.setPicListener(new PictureAdapter.onclickItemListener() {
            @Override
            public void onclickItem(int size) {
                // The label shows the size the adapter reports. For example, with a limit of 9, a
                // size of 3 gives "完成(3/9)".
                showCount(size);
            }
        });
        grid.setAdapter(adapter);
        groups.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);
    }

    private void showCount(int size) {
        done.setText("完成(" + size + "/" + maxCount + ")");
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title's back button come here. From the grid they only switch
        // back to the groups list.
        if (grid.getVisibility() == View.VISIBLE) {
            grid.setVisibility(View.GONE);
            groups.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
