/*
 * Produces the banner pages for the member upgrade screen. Each entry is shown as a cover image,
 * and video entries add an overlay that reveals and starts an inline player. Pages are created and
 * attached in instantiateItem and detached in destroyItem, with the root view serving as the page
 * key. Once playback starts, a progress listener brings the cover back near the end of the video.
 * The same listener pauses the player whenever the MemberUpgradeActivityV3 host reports its pause
 * flag or is finishing.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.m7.imkfsdk.utils.GlideUtil;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberUpgradeActivityV3;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.view.GSYVideoPlayer;

public class ProductBannerMemberAdapter extends PagerAdapter {
    /**
     * Entries are read by position, and a null list gives an empty banner.
     */
    private List<ProductImageBean> myItemList;
    Activity mActivity;
    /**
     * Gets the position when the start button is tapped, or when spaceView is tapped after a video
     * has started.
     */
    onItemClick onItemClick;

    public interface onItemClick {
        void click(int position);
    }

    public ProductBannerMemberAdapter(Activity context, List<ProductImageBean> itemList, onItemClick onItemClick) {
        this.myItemList = itemList;
        this.mActivity = context;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return myItemList == null ? 0 : myItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the page view itself, matching is by reference.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // No parent is passed at inflation because addView below attaches the page.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_product_banner, null);
        final ImageView imageView = view.findViewById(R.id.item_image);
        final View spaceView = view.findViewById(R.id.spaceView);
        final ImageView isVideo = view.findViewById(R.id.isVideo);
        final GSYVideoPlayer videoPlayer = view.findViewById(R.id.video_player);
        // Loads the cover for every entry, so a video page shows its still image until the overlay
        // is used.
        GlideUtil.loadImageNoConner(mActivity, myItemList.get(position).getUrl(), imageView);
        if (myItemList.get(position).isVideo()) {
            isVideo.setVisibility(View.VISIBLE);
            videoPlayer.setUp(myItemList.get(position).getVideoUrl(), true, "");
            //增加title
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            // The player's start button forwards the position to the callback instead of starting
            // playback.
            videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.click(position);
                }
            });
            // Disabling touch on the player means playback begins only from the overlay tap.
            videoPlayer.setIsTouchWiget(false);
        } else {
            isVideo.setVisibility(View.GONE);
        }
        isVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.GONE);
                isVideo.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.startPlayLogic();
                // A host of any type other than MemberUpgradeActivityV3 makes this cast throw on
                // the first overlay tap.
                MemberUpgradeActivityV3 flashShotDetailsActivityV2 = (MemberUpgradeActivityV3) mActivity;
                videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(final int progress, int secProgress, final int currentPosition, final int duration) {
                        // With under 300 left, the cover and overlay are restored for replay. For
                        // example, 2900 of 3000 leaves 100, so both become visible.
                        if (duration - currentPosition < 300) {
                            LogUtils.d("test", "isPlaying====");
                            if (!mActivity.isFinishing()) {
                                imageView.setVisibility(View.VISIBLE);
                                isVideo.setVisibility(View.VISIBLE);
                            }
                        }
                        // While the activity is alive, the pause happens only if it reports its
                        // pause flag true, and a finishing activity always pauses the player.
                        if (!mActivity.isFinishing()) {
                            if (flashShotDetailsActivityV2.getPauseStauts() == true) {
                                videoPlayer.onVideoPause();
                            }
                        } else {
                            videoPlayer.onVideoPause();
                        }
                    }
                });
                // Attached only after playback starts, so spaceView is inert until the overlay has
                // been tapped once.
                spaceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.click(position);
                    }
                });
            }
        });
        container.addView(view);
        return view;
    }

}
