/*
 * Shows the photos from PhotoCount in two linked views: a swipeable pager of zoomable PhotoViews
 * and a horizontal thumbnail strip backed by PicturePreviewAdapter. initData copies each photo
 * path into mList with only the first marked selected, then wires both views. A swipe runs
 * onPageSelected, which moves the selection flags, the strip's scroll and the "n/total" counter,
 * while a thumbnail tap comes back through onClick and moves the pager. editIndex and mBean are
 * the state both paths share. The done button posts a Message on the default EventBus and closes
 * the screen; a result with request code 2 swaps the current photo's path.
 */
package priteria.huaniupaipai.com.framework.openCamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.openCamera.adapter.PicturePreviewAdapter;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.openCamera.view.PhotoViewPager;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * @description: 图片预览
 */


public class PicturePreviewActivity extends BaseActivity implements PicturePreviewAdapter.OnClickItemListener {


    @BindView(R.id.common_back_img)
    ImageView common_back_img;//返回键
    @BindView(R.id.common_right_title_text)
    TextView common_right_title_text;//统计张数
    @BindView(R.id.picture_preview_edit)
    TextView picture_preview_edit;//编辑
    @BindView(R.id.picture_preview_over)
    TextView picture_preview_over;//完成
    @BindView(R.id.picture_preview_recyclerView)
    RecyclerView picture_preview_recyclerView;
    @BindView(R.id.picture_preview_page)
    PhotoViewPager mViewPager;
    @BindView(R.id.statue_bar)
    View statueBar;
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_title_text)
    TextView common_title_text;


    private PicturePreviewAdapter adapter;
    private MyImageAdapter adapterPage;
    /**
     * Zero-based index of the photo on screen; the counter shows it plus one.
     */
    private int editIndex = 0;
    /**
     * Entry of mList at editIndex; the edit button does nothing while it is null.
     */
    private PictureBean mBean;
    private String savePath;
    private List<PictureBean> mList = new ArrayList<>();
    private int mScaleX = 4;
    private int mScaleY = 3;
    /**
     * Message.what posted by the done button; parseArgumentsFromIntent replaces this 3 with the
     * intent's value or 0, and 0 falls back to SELECT_PIC_COMPLETE.
     */
    private int eventCode = 3;

    /**
     * Pager adapter that builds one PhotoView per PictureBean and loads its path through
     * GlideUtil.
     */
    public class MyImageAdapter extends PagerAdapter {
        public final String TAG = MyImageAdapter.class.getSimpleName();
        private List<PictureBean> imageUrls;
        private PicturePreviewActivity activity;

        public MyImageAdapter(List<PictureBean> imageUrls, PicturePreviewActivity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int editIndex) {
            // editIndex here is the page position passed in by ViewPager, not the activity field.
            String bean = imageUrls.get(editIndex).getPath();
            PhotoView photoView = new PhotoView(activity);

            GlideUtil.loadImage(activity, bean, photoView);

            container.addView(photoView);
            // The view itself is the page key, which isViewFromObject compares by identity.
            return photoView;
        }

        @Override
        public int getCount() {

            // A null list gives an empty pager instead of a NullPointerException.
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int editIndex, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a photo
            // whose path was replaced in onActivityResult is loaded again instead of the old
            // PhotoView being kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Handles the back, counter, edit and done taps bound by ButterKnife; the counter tap does
     * nothing.
     */
    @SingleClick
    @OnClick({R.id.common_back, R.id.common_right_title_text, R.id.picture_preview_edit, R.id.picture_preview_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_title_text://统计几张图片
                break;
            case R.id.picture_preview_edit://编辑图片
                if (mBean != null) {
                    clipImage();
                }
                break;
            case R.id.picture_preview_over:
                // Example: an intent without an eventCode extra leaves eventCode at 0, so what
                // becomes SELECT_PIC_COMPLETE; an intent carrying 5 posts what = 5; with no intent
                // at all the field keeps 3.
                Message mMessage = new Message();
                if (eventCode != 0) {
                    mMessage.what = eventCode;
                } else {
                    mMessage.what = EventBusConstant.SELECT_PIC_COMPLETE;
                }
                EventBus.getDefault().post(mMessage);

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // Missing extras give a 4:3 scale and event code 0; a null intent leaves all three fields
        // at their initial values.
        if (intent != null) {
            mScaleX = intent.getIntExtra("scaleX", 4);
            mScaleY = intent.getIntExtra("scaleY", 3);
            eventCode = intent.getIntExtra("eventCode", 0);
        }
    }

    @Override
    protected void initData() {
        // Sizes the statueBar spacer to the status bar height.
        statueBar.getLayoutParams().height = DensityUtil.getStatusBarHeight(this);
        common_title_text.setText(setTitle());
        commonTitle.setText(setTitle());

        List<PictureBean> url = new PhotoCount().getPhotosPaths();

        // The counter starts from editIndex 0, so 4 photos show 1/4.
        common_right_title_text.setText((editIndex + 1) + "/" + url.size());

        // Each path is copied into a fresh PictureBean, so the selected flags set here and in
        // onPageSelected touch only mList, not the list PhotoCount returned.
        mList.clear();
        for (int i = 0; i < url.size(); i++) {
            PictureBean bean = new PictureBean();
            bean.setPath(url.get(i).getPath());

            if (i == 0)
                bean.setSelected(true);
            else
                bean.setSelected(false);

            mList.add(bean);
        }

        // Needs at least one photo: with an empty list, get(0) throws IndexOutOfBoundsException.
        mBean = mList.get(0);



        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picture_preview_recyclerView.setLayoutManager(manager);


        adapter = new PicturePreviewAdapter(this, R.layout.activity_picture_preview_item, mList, this);

        picture_preview_recyclerView.setAdapter(adapter);


        // The pager reads its pages from PhotoCount's list rather than mList, which is why
        // onActivityResult updates both.
        adapterPage = new MyImageAdapter(new PhotoCount().getPhotosPaths(), this);
        mViewPager.setAdapter(adapterPage);
        // false jumps straight to the page without the slide animation.
        mViewPager.setCurrentItem(editIndex, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int editIndex) {
                super.onPageSelected(editIndex);

                // The new page is stored in the field so that the strip, the counter and a later
                // edit all use it.
                PicturePreviewActivity.this.editIndex = editIndex;


                for (int i = 0; i < mList.size(); i++) {
                    if (i == editIndex)
                        mList.get(i).setSelected(true);
                    else
                        mList.get(i).setSelected(false);
                }
                mBean = mList.get(editIndex);

                // The whole strip is refreshed, because the previously selected item may lie
                // anywhere in the list.
                adapter.notifyItemRangeChanged(0, mList.size());//刷新位置，为了改变选中是否的状态

                //当前项不在可见范围内时滚动到该项
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) picture_preview_recyclerView.getLayoutManager());
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // Items at the visible edges count as out of view, since they may be only partly
                // shown: with items 2 to 5 visible, selecting 2 or 5 scrolls and selecting 3 does
                // not.
                if (editIndex <= firstItemPosition || editIndex >= lastItemPosition) {
                    picture_preview_recyclerView.scrollToPosition(PicturePreviewActivity.this.editIndex);
                }
                common_right_title_text.setText((PicturePreviewActivity.this.editIndex + 1) + "/" + mList.size());

            }
        });
    }

    /**
     * Thumbnail tap from PicturePreviewAdapter; moving the pager fires onPageSelected when the
     * page actually changes, and that updates the selection flags and the strip's scroll.
     */
    @Override
    public void onClick(PictureBean mBean, int editIndex) {
        this.mBean = mBean;
        this.editIndex = editIndex;
        mViewPager.setCurrentItem(editIndex, false);
        common_right_title_text.setText((this.editIndex + 1) + "/" + mList.size());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled activity leaves the photos unchanged.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case 2: {
                // Request code 2 puts savePath in place of the photo at editIndex, in PhotoCount's
                // list, in mBean and on screen; the strip redraws one item, while the pager
                // rebuilds all pages through POSITION_NONE.
                PictureBean photoBean = new PictureBean();
                photoBean.setPath(savePath);

                new PhotoCount().getPhotosPaths().set(editIndex, photoBean);
                mBean.setPath(savePath);
                adapter.notifyItemChanged(editIndex);
                adapterPage.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and hooks onViewClicked to its four views.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitle() {
        // Both title views show this text after initData.
        return "图片预览";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_preview;
    }


    private void clipImage() {
    }
}
