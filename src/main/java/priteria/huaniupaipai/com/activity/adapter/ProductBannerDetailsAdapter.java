/*
 * Builds the pages of a product detail pager in which each entry is either a square image or a
 * video that starts playing as soon as its page is created. Both branches set the visible view's
 * height to screenWidth and its width to fill the parent. On every tick the video's progress
 * listener polls the hosting activity. It pauses the video when the activity is finishing, has its
 * pause flag set, or reports a position other than 1, so the activity passed in must be a
 * ProductVideoActivity.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.m7.imkfsdk.utils.GlideUtil;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.ProductVideoActivity;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;
import priteria.huaniupaipai.com.framework.view.GSYVideoPlayer;

public class ProductBannerDetailsAdapter extends PagerAdapter {
    private List<ProductImageBean> myItemList;
    Activity mActivity;
    /**
     * Used as the height of each page's image or player, while the width comes from MATCH_PARENT.
     */
    int screenWidth;

    public ProductBannerDetailsAdapter(Activity context, List<ProductImageBean> itemList, int screenWidth) {
        this.myItemList = itemList;
        this.mActivity = context;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return myItemList == null ? 0 : myItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Removes the page view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated parentless and attached once by addView at the end of this method.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_product_banner_details, null);
        final ImageView imageView = view.findViewById(R.id.item_image);
        final GSYVideoPlayer videoPlayer = view.findViewById(R.id.video_player);
        if (myItemList.get(position).isVideo()) {
            // The WRAP_CONTENT height given here is replaced by screenWidth on the next line.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = screenWidth;
            videoPlayer.setLayoutParams(params);
            videoPlayer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            videoPlayer.setUp(myItemList.get(position).getVideoUrl(), true, "");
            //增加title
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            // Unlike the banner adapters, touch gestures stay enabled here and playback starts at
            // once, without an overlay.
            videoPlayer.setIsTouchWiget(true);
            videoPlayer.startPlayLogic();
            // This cast runs while the page is being created, so any host other than
            // ProductVideoActivity throws here for a video entry.
            final ProductVideoActivity flashShotDetailsActivityV2 = (ProductVideoActivity) mActivity;
            videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(final int progress, int secProgress, final int currentPosition, final int duration) {
                    if (!mActivity.isFinishing()) {
                        // The video keeps playing only while the activity reports position 1 and
                        // its pause flag is clear. For example, a host reporting position 2 pauses
                        // the player on the next progress tick.
                        if (flashShotDetailsActivityV2.getPauseStauts() == true || flashShotDetailsActivityV2.getPosition() != 1) {
                            videoPlayer.onVideoPause();
                        }
                    } else {
                        videoPlayer.onVideoPause();
                    }
                }
            });
        } else {
            // Image entries get the same sizing, and the player is hidden so only the image takes
            // up space.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = screenWidth;
            imageView.setLayoutParams(params);
            GlideUtil.loadImage(mActivity, myItemList.get(position).getUrl(), 0.0F, imageView);
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

}
