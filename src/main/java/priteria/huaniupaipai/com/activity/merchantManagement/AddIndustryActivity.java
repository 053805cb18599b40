/*
 * Shows a screen of tappable industry labels under a title bar whose title appears only after
 * scrolling. initData stores the activity reference, then initView binds the views and the scroll
 * listener, then initDataToView inflates one chip per label into the wrap container. Each chip
 * keeps its checked state in its own View selected flag, and no list of choices is held anywhere
 * else. createPresenter returns null, the request callbacks have empty bodies, and the close
 * button finishes the screen.
 */
package priteria.huaniupaipai.com.activity.merchantManagement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.AddIndustryPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

public class AddIndustryActivity extends BaseActivity<AddIndustryPresenter> implements View.OnClickListener , CallBackListener<Object> {

    /**
     * Assigned in initData before the other setup runs, and used as the LayoutInflater context in
     * initDataToView.
     */
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private NestedScrollView nestedScrollView;
    private WarpLinearLayout wrap;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    @Override
    protected AddIndustryPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_industry;
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // Must be assigned before initDataToView, which inflates items with this context.
        mActivity = this;
        // initView has to run first because initDataToView adds children to wrap, and wrap is only
        // looked up here.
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

        commonBack.setOnClickListener(this);
        // The title text is set now but hidden; the scroll listener below reveals it.
        commonTitle.setText("选择行业");
        imageBack.setBackgroundResource(R.drawable.icon_close_black);
        commonTitle.setVisibility(View.GONE);

        MeasureView(titleBar);
        // Show the title only once the content has scrolled past the title bar
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Compares scroll offset with the bar height. For example, with a 120 px bar,
                // scrollY 80 hides the title and scrollY 120 shows it. If the bar was never
                // measured, the height reads 0, so any scroll event shows the title.
                if (scrollY < titleBar.getMeasuredHeight()) {
                    commonTitle.setVisibility(View.GONE);
                } else {
                    commonTitle.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initDataToView() {
        // A fixed list of 33 labels, duplicates included. Each entry gets its own independent
        // chip, so equal labels can be checked separately.
        List<String> mlist = new ArrayList<>();
        mlist.add("美食美食");
        mlist.add("美食美食美食美食");
        mlist.add("美食美食美食美食美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食美食美食美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食美食美食美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食美食美食美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食美食美食美食美食美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");
        mlist.add("美食美食");

        for (int i = 0; i < mlist.size(); i++) {
            // Inflating with a null parent means the item root's layout_ attributes from XML are
            // not applied.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_add_industry_item, null);
            // Declared final so the anonymous click listener can capture it.
            final AppCompatTextView checkBox = view.findViewById(R.id.checkbox);
            checkBox.setText(mlist.get(i));
            checkBox.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Toggles on each tap. An unselected chip becomes selected with the filled
                       // background, and a second tap restores the outlined background. The
                       // selected flag is the only record of the choice.
                       if(checkBox.isSelected() == false){
                           checkBox.setSelected(true);
                           checkBox.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
                       }else{
                           checkBox.setSelected(false);
                           checkBox.setBackgroundResource(R.drawable.shape_corner4_ffffff_line_edf1f7);
                       }

                   }
               });

            // Chips are added in list order, so the on-screen order follows mlist.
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
            // Only the close button is handled; clicks from any other view fall through the
            // switch.
            case R.id.commonBack:
                finishActivity();
                break;
        }
    }
}
