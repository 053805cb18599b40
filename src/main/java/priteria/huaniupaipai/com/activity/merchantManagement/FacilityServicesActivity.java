/*
 * Lets the user pick facility and service options shown as chips, and keeps a separate vertical
 * list of entries that can be added or deleted. initData applies the window setup, stores the
 * activity reference, then calls initView (views, scroll-based title, list adapter) and
 * initDataToView (chips). The chip selection lives only in each chip's selected flag and is not
 * linked to the list. The list's contents change only through the adapter callbacks, and the add
 * button only makes the list visible.
 */
package priteria.huaniupaipai.com.activity.merchantManagement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.FacilityServicesItemAdapter;
import priteria.huaniupaipai.com.activity.presenter.FacilityServicesPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.AndroidWorkaround;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

public class FacilityServicesActivity extends BaseActivity<FacilityServicesPresenter> implements View.OnClickListener , CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private NestedScrollView nestedScrollView;
    private WarpLinearLayout wrap;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private RecyclerView recyclerView;
    private FacilityServicesItemAdapter facilityServicesItemAdapter;

    @Override
    protected FacilityServicesPresenter createPresenter() {
        return new FacilityServicesPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_facility_services;
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // This runs before the views are bound, on the root content view.
        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // ADJUST_PAN shifts the window so a focused input stays visible, instead of resizing the
        // layout when the soft keyboard opens.
        FacilityServicesActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivity = this;
        initView();
        initDataToView();
    }

    private void initView(){
        titleBar = findViewById(R.id.titleBar);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        wrap = findViewById(R.id.wrap);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        recyclerView = findViewById(R.id.recyclerView);
        // Kept as a local because it is only needed to attach the click listener; onClick tells it
        // apart by id.
        LinearLayoutCompat addServiceBtn = findViewById(R.id.addServiceBtn);

        commonBack.setOnClickListener(this);
        addServiceBtn.setOnClickListener(this);
        commonTitle.setText("设施服务");
        imageBack.setBackgroundResource(R.drawable.icon_close_black);
        // The title starts hidden; the scroll listener shows it once the content passes the title
        // bar's height.
        commonTitle.setVisibility(View.GONE);

        MeasureView(titleBar);
        // Show the title only once the content has scrolled past the title bar
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with a 120 px title bar, scrollY 119 hides the title and scrollY 120
                // shows it. If the bar's measured height is 0, every scroll event shows the title.
                if (scrollY < titleBar.getMeasuredHeight()) {
                    commonTitle.setVisibility(View.GONE);
                } else {
                    commonTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        //显示已选择的设施和服务recyclerView
        LinearLayoutManager gm = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gm);
        // Turning off nested scrolling lets the enclosing NestedScrollView carry the scroll, so
        // the list moves with the page rather than scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Starts empty and is final so the callbacks below can capture it. The callbacks edit this
        // list that was passed to the adapter, then refresh the view.
        final List<String> mRecycleList = new ArrayList<>();
        facilityServicesItemAdapter = new FacilityServicesItemAdapter(mActivity, mRecycleList, new FacilityServicesItemAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int pos) {
                // remove(int) removes by index, not by string value. A position outside 0..size-1
                // throws IndexOutOfBoundsException.
                mRecycleList.remove(pos);
                // notifyDataSetChanged rebinds every row, so positions after the removed one shift
                // down by one.
                facilityServicesItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemCheckedClick(int pos,boolean flag) {

            }

            @Override
            public void onItemAddClick(String addItem) {
                // New entries are appended at the end, and duplicates are allowed.
                mRecycleList.add(addItem);
                facilityServicesItemAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(facilityServicesItemAdapter);
    }

    private void initDataToView() {
        // Eight fixed option labels. Each one becomes an independent chip, even when labels
        // repeat.
        List<String> mlist = new ArrayList<>();
        mlist.add("美食美食");
        mlist.add("美食美食美食美食");
        mlist.add("美食美食美食美食美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");

        for (int i = 0; i < mlist.size(); i++) {
            // With a null parent, the item root's layout_ attributes from XML are not applied when
            // it is added to wrap.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_add_facility_services_item, null);
            final RelativeLayout itemView = view.findViewById(R.id.itemView);
            final AppCompatTextView checkBox = view.findViewById(R.id.checkbox);
            final AppCompatImageView checkedImageView = view.findViewById(R.id.checkedImageView);
            checkBox.setText(mlist.get(i));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap flips the state and updates three views together. Selecting switches
                    // the chip background, gives the outer item the outlined background, and shows
                    // the check icon. Deselecting reverses all three, so they stay in step.
                    if(checkBox.isSelected() == false){
                        checkBox.setSelected(true);
                        checkBox.setBackgroundResource(R.drawable.shape_corner4_00000000);
                        itemView.setBackgroundResource(R.drawable.shape_corner4_00000000_line_ff3058);
                        checkedImageView.setVisibility(View.VISIBLE);
                    }else{
                        checkBox.setSelected(false);
                        checkBox.setBackgroundResource(R.drawable.shape_corner4_ffffff_line_edf1f7);
                        itemView.setBackgroundResource(R.drawable.shape_corner4_00000000);
                        checkedImageView.setVisibility(View.GONE);
                    }

                }
            });

            // Chips appear in the same order as mlist.
            wrap.addView(view);
        }

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object data) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commonBack:
                finishActivity();
                break;

            case R.id.addServiceBtn:
                    // Only makes the list visible and adds no entry; entries come from
                    // onItemAddClick. No branch hides the list again once it is shown.
                    recyclerView.setVisibility(View.VISIBLE);
                break;

        }
    }
}
