/*
 * Shows a swipeable full-screen pager of product images, starting at the page given in the extras.
 * The title shows the page as "n/max". The extras supply the position, the total max and an
 * ImageBean carrying the list. When scrolling settles on page 0 or on the last page, the pager
 * jumps without animation to index size-2 or index 1. This makes the outer pages act as wraparound
 * edges. The current page index and the paused state are exposed through getPosition and
 * getPauseStauts.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.ProductBannerDetailsAdapter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;

public class ProductVideoActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_video;
    }
    private int currentPosition;//视图行为那边的当前页数
    private int currentPositionForAdapter=1;//适配器里头的当前
    private int max;//总页数
    private TextView commonTitle;

    private List<ProductImageBean> itemList;
    private AppCompatActivity mActivity;
    /**
     * True from onPause until the next onResume; read through getPauseStauts.
     */
    boolean isPause;
    @Override
    protected void initData() {
        mActivity=ProductVideoActivity.this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing "position" or "max" extra
        // starts at page 0 with a total of 0.
        currentPosition = bundle.getInt("position");
        currentPositionForAdapter = currentPosition;
        max = bundle.getInt("max");
        ImageBean imageBean =(ImageBean) bundle.getSerializable("imageBean");
        itemList = imageBean.getItemList();
        ViewPager viewpagerBanner=findViewById(R.id.viewpager);
        RelativeLayout commonBack=findViewById(R.id.commonBack);
        commonTitle=findViewById(R.id.commonTitle);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        dm = getResources().getDisplayMetrics();
        // The adapter receives the screen width in pixels along with the image list.
        int screenWidth = dm.widthPixels;
        viewpagerBanner.setAdapter(new ProductBannerDetailsAdapter(mActivity, itemList,screenWidth));
        viewpagerBanner.setCurrentItem(currentPosition);
        viewpagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                currentPositionForAdapter=position;
                Log.i("ceshi", "currentPosition2=" + currentPosition);
                // With max 3 and five items (pages 0 to 4), page 0 shows "3/3", pages 1 to 3 show
                // themselves, and page 4 shows "1/3". Each edge is titled like the page it later
                // jumps to.
                if (currentPosition <= max) {
                    commonTitle.setText((currentPosition == 0 ? max : currentPosition) + "/" + max);
                } else {
                    commonTitle.setText("1/" + max);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state. The jump waits until the swipe animation has
                // finished, and passing false makes the switch invisible. With five items, page 0
                // jumps to 3 and page 4 jumps to 1.
                if (state == 0) {
                    Log.i("ceshi", "onPageScrollStateChanged: 滑动状态结束");
                    if (currentPosition == 0) {
                        viewpagerBanner.setCurrentItem(itemList.size() - 2, false);
                    } else if (currentPosition == itemList.size() - 1) {
                        viewpagerBanner.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Sets the initial title, since onPageSelected does not fire for the position set before
        // the listener was added.
        if (max == 1) {
            commonTitle.setText("1/1");
        } else {
            commonTitle.setText(currentPosition + "/" + (max));
        }
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }
    public boolean getPauseStauts(){
        return isPause;
    }
    /**
     * Returns the last selected page index, or the starting position if the user has not paged
     * yet.
     */
    public int  getPosition(){
        return currentPositionForAdapter;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }
    /**
     * Wraps the list so that it can travel as a single Serializable extra under the "imageBean"
     * key.
     */
    public static class ImageBean implements Serializable {
        List<ProductImageBean> itemList;

        public List<ProductImageBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ProductImageBean> itemList) {
            this.itemList = itemList;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;
    }
}
