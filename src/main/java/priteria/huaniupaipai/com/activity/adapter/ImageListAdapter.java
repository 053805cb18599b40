/*
 * Shows a media strip: an optional video comes first, followed by one row per image URL. A
 * non-empty videoUrl shifts every image row by one, so row 0 shows the video's first frame and
 * opens a player, and row n shows data[n-1]. Tapping an image opens a full-size viewer over the
 * whole image array, starting at that image's index in the array and not at the row index, so the
 * video never appears in the viewer. An Activity is held because the player and the image viewer
 * are both started from it.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.ImageBigUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {

    private Activity mContext;
    private String[] data;

    /**
     * Null or empty means no video row.
     */
    private String videoUrl;
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener = null;

    public ImageListAdapter(Activity mContext, String[] homeProductBean,  String videoUrl) {
        this.mContext = mContext;
        this.data = homeProductBean;
        this.videoUrl = videoUrl;
    }

    /**
     * Stores the index and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_image_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // The video test is checked on each bind and must match getItemCount, or image indexes
            // shift out of step with rows.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (position == 0) {
                    final String mBean = videoUrl;
                    // The video view and its icon are shown and the image view is hidden, so one
                    // row layout serves both kinds.
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.coverVideo.setVisibility(View.VISIBLE);
                    holder.coverImage.setVisibility(View.GONE);
                    GlideUtil.loadFirstFrame(mContext, mBean, holder.coverVideo);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.d("test", "navigationToPlayer  mBean=" + mBean);
                            NavigationUtils.navigationToPlayer(mContext, mBean);
                        }
                    });
                } else {
                    // Example: with a video and 3 images there are 4 rows; row 2 shows data[1],
                    // and a tap opens the viewer at index 1.
                    final String mBean = data[position-1];
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.coverVideo.setVisibility(View.GONE);
                    holder.coverImage.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(mContext, mBean, holder.coverImage, true);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer list is rebuilt from data on each tap, so it holds only
                            // images and their indexes match data.
                            ArrayList<String> imgs=new ArrayList<String>();
                            for (int i=0; i<data.length; i++) {
                                imgs.add(data[i]);
                            }
                            LogUtils.d("test", "openBigImgArrayInCurrentPage  position - 1=" +(position - 1));
                            ImageBigUtils.openBigImgArrayInCurrentPage(mContext, imgs, position - 1);
                        }
                    });
                }
            } else {
                // Without a video, rows map one to one onto data, and the viewer opens at the row
                // index.
                final String mBean = data[position];
                holder.videoIcon.setVisibility(View.GONE);
                holder.coverVideo.setVisibility(View.GONE);
                holder.coverImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(mContext, mBean, holder.coverImage, true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgs=new ArrayList<String>();
                        for (int i=0; i<data.length; i++) {
                            imgs.add(data[i]);
                        }
                        LogUtils.d("test", "openBigImgArrayInCurrentPage  position =" + position);
                        ImageBigUtils.openBigImgArrayInCurrentPage(mContext, imgs, position);
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception while binding, such as an out-of-range array index, is printed and the
            // row stays partly bound.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Example: a videoUrl and 3 images give 4 rows; a null or empty videoUrl gives 3. A null
        // data array would throw here.
        return (TextUtils.isEmpty(videoUrl)?0:1) + data.length;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal row positions, including the video row.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position is its own view type, so a holder is reused only for the same row.
        return i;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView coverImage;
        AppCompatImageView coverVideo;
        AppCompatImageView videoIcon;

        /**
         * All three views are looked up for every row because each bind toggles their visibility
         * between the video and image cases.
         */
        public MyViewHolder(@NonNull View view) {
            super(view);
            coverImage = (AppCompatImageView) view.findViewById(R.id.coverImage);
            coverVideo = (AppCompatImageView) view.findViewById(R.id.coverVideo);
            videoIcon = (AppCompatImageView) view.findViewById(R.id.videoIcon);
        }
    }

    public interface OnItemClickListener {
        //点击事件
        void onItemClick(int position);
    }
}
