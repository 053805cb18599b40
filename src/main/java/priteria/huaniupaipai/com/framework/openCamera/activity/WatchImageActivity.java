/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching Intent,
 * starting at a given index and keeping a "current/total" counter up to date. initData reads the
 * extras, builds the pager with MyImageAdapter and raises the loading indicator. Each page's Glide
 * callback records its position in loadedPages and dismisses the indicator only when that page is
 * the one on screen. The page-change listener reads the same set to decide whether a newly
 * selected page needs the indicator again. The caller must set both extras before the activity
 * starts.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.senab.photoview.PhotoView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.openCamera.view.PhotoViewPager;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class WatchImageActivity extends BaseActivity {
    /**
     * Extra key for the zero-based index of the first image to show; it is read with a default of
     * -1 when absent.
     */
    public static String INTENT_KEY_POSITION = "position";
    /**
     * Extra key for the ArrayList<String> of image URLs to page through.
     */
    public static String INTENT_KEY_LIST = "imageUrllist";
    @BindView(R.id.activity_guide_photo)
    RelativeLayout activity_guide_photo;
    private MyImageAdapter adapter;
    private ArrayList<String> imageUrllist;              //传进来的需要保存的list
    /**
     * Copy of the passed list that the adapter and the counter read; its size is the total shown
     * after the slash.
     */
    private List<String> urls = new ArrayList<>();
    private int currentPosition;                        //开始浏览的图片位置
    /**
     * Entries are added by the Glide callbacks and never removed, so a page that the pager
     * destroys and recreates later does not bring the indicator back.
     */
    private Set<Integer> loadedPages = new HashSet<>();  // pages whose image has loaded or failed
    @BindView(R.id.tv_number_image)
    TextView tvNumberImage;
    @BindView(R.id.pvp_ablum)
    PhotoViewPager mViewPager;
    @BindView(R.id.statue_bar)
    View statueBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_watch_image;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Sizes the top spacer to the system status bar height so the content starts below it.
        ViewGroup.LayoutParams layoutParams = statueBar.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(this);
        imageUrllist = getIntent().getStringArrayListExtra(INTENT_KEY_LIST);
        //获取此次展示的第几张图片的id号
        currentPosition = getIntent().getIntExtra(INTENT_KEY_POSITION, -1);

        for (int i = 0; i < imageUrllist.size(); i++) {
            urls.add(imageUrllist.get(i));
        }
        tvNumberImage.setText("1/" + urls.size());
        //设置适配器
        showLoading();
        // The indicator shown just before is dismissed by the first load callback whose position
        // equals the pager's current item.
        adapter = new MyImageAdapter(urls, this);
        mViewPager.setAdapter(adapter);
        // Jumps straight to the requested page without animation. The listener is only added
        // afterwards, so this jump raises no onPageSelected and the counter is set by hand just
        // below; for example, position 2 with 5 URLs shows "3/5".
        mViewPager.setCurrentItem(currentPosition, false);

        //设置viewpager滑动监听
        tvNumberImage.setText((currentPosition + 1) + "/" + urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A neighbouring page may have finished loading before it is selected.
                if (!loadedPages.contains(position)) showLoading();
                // Kept so the counter stays one-based: position 0 shows "1/n".
                currentPosition = position;
                tvNumberImage.setText((currentPosition + 1) + "/" + urls.size());
            }
        });
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * The back button is the only bound click, and it closes the gallery.
     */
    @OnClick(R.id.iv_back)
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds one zoomable PhotoView per page straight from the URL list. The view itself serves as
     * the page key, which isViewFromObject relies on.
     */
    public class MyImageAdapter extends PagerAdapter {

        public final String TAG = MyImageAdapter.class.getSimpleName();
        private List<String> imageUrls;
        private WatchImageActivity activity;

        public MyImageAdapter(List<String> imageUrls, WatchImageActivity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imageUrl = imageUrls.get(position);
            PhotoView photoView = new PhotoView(activity);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 给imageView设置图片地址
            // The loading indicator goes once the shown page's image has loaded or failed.
            GlideUtil.loadImage(activity, imageUrl, photoView, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The position is recorded for a failure too, so a failed page never leaves
                    // the indicator up when it is selected again.
                    loadedPages.add(position);
                    if (position == mViewPager.getCurrentItem()) dismiss();
                    // Returning false lets Glide go on and update the target itself, so the image
                    // or error drawable still reaches the PhotoView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loadedPages.add(position);
                    if (position == mViewPager.getCurrentItem()) dismiss();
                    return false;
                }
            });

            // The page must be added to the container here; the pager only tracks the object that
            // instantiateItem returns.
            container.addView(photoView);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return photoView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            View view = (View) object;
            // Only the view is removed; the position stays in loadedPages.
            container.removeView(view);
        }
    }
}
