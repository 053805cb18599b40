/*
 * Lays out an evaluation's media grid. Cell 0 is always the video slot: it shows the chosen video,
 * or an add-video cell when videoUrl is null or empty. Images follow from cell 1. The last cell is
 * an add-image cell while images plus video number fewer than MAX_FILES. setCurrentPosition
 * replaces both the image list and the video path and redraws everything. The listener receives
 * separate add and delete events for the video and for images. For images it is given the index
 * into the image list, not the cell position.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.m7.imkfsdk.utils.GlideUtil;

import java.io.File;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.UploadImageAndVideoBean;

/**
 * Media of an evaluation: the video cell first (the chosen video, or an add-video cell), then the
 * chosen images, then an add-image cell while fewer than 8 files are chosen (a video counts as one).
 */
public class UploadImageAndVideoAdapter extends RecyclerView.Adapter<UploadImageAndVideoAdapter.MyViewHolder> {

    /**
     * The cap counts the video as one file along with the images.
     */
    private static final int MAX_FILES = 8;
    private Context mContext;
    private List<UploadImageAndVideoBean> data;
    /**
     * A local file path; null or empty means no video has been chosen.
     */
    private String videoUrl;
    private OnItemClickListener onItemClickListener = null;

    public UploadImageAndVideoAdapter(Context mContext, List<UploadImageAndVideoBean> data, String videoUrl, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.videoUrl = videoUrl;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes the current images and video path (empty for none) and redraws every cell.
     */
    public void setCurrentPosition(List<UploadImageAndVideoBean> data, String videoUrl) {
        this.data = data;
        this.videoUrl = videoUrl;
        notifyDataSetChanged();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one gives the add-video cell.
     */
    private boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_upload_media, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both listeners are cleared first, because a recycled holder may last have been a cell of
        // the other kind. The branches below then set only the listener that their cell uses.
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(null);
        boolean filled;
        // Cell 0 stays the video slot even when the image list is empty or full.
        if (position == 0) {
            filled = hasVideo();
            holder.videoIcon.setVisibility(filled ? View.VISIBLE : View.GONE);
            if (filled) {
                // The video file is handed to Glide as a File for the cell's image.
                Glide.with(mContext).load(new File(videoUrl)).into(holder.image);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position here is always 0, the video cell.
                        onItemClickListener.onItemVideoDeleteClick(position);
                    }
                });
            } else {
                // With no video, the cell shows "+ 视频" and a tap on the whole cell asks for a
                // video.
                holder.addText.setText("+ 视频");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemVideoAddClick(position);
                    }
                });
            }
        } else {
            holder.videoIcon.setVisibility(View.GONE);
            // Images start at cell 1, so image i sits at position i + 1.
            final int index = position - 1;
            // The index equals data.size() only for the trailing add-image cell, since the item
            // count allows at most one cell past the images.
            filled = index < data.size();
            if (filled) {
                GlideUtil.loadLocalPathImage(mContext, new File(data.get(index).getLocalPath()), holder.image);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the image list index, so cell 3 deletes image 2.
                        onItemClickListener.onItemImageDeleteClick(index);
                    }
                });
            } else {
                holder.addText.setText("+ 图片");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the add cell the index passed equals the current number of images,
                        // the slot the new image would take.
                        onItemClickListener.onItemImageAddClick(index);
                    }
                });
            }
        }
        // Visibility is set once from filled after either branch, so all four cell states end up
        // showing either the picture and delete control or the add text, never both.
        holder.image.setVisibility(filled ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(filled ? View.VISIBLE : View.GONE);
        holder.addText.setVisibility(filled ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // With 3 images and a video, files is 4, below 8, so the count is 1 + 3 + 1 = 5. With 7
        // images and a video, files is 8, so the count is 1 + 7 = 8 and there is no add-image
        // cell. With 8 images and no video the count is 9, and cell 0 still offers to add a video.
        int files = data.size() + (hasVideo() ? 1 : 0);
        return 1 + data.size() + (files < MAX_FILES ? 1 : 0);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;
        TextView delete, addText, videoIcon;

        /**
         * The layout must contain the ids image, delete, addText and videoIcon.
         */
        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            delete = view.findViewById(R.id.delete);
            addText = view.findViewById(R.id.addText);
            videoIcon = view.findViewById(R.id.videoIcon);
        }
    }

    /**
     * The image callbacks get indexes into the image list. The video callbacks get the cell
     * position, which is 0.
     */
    public interface OnItemClickListener {
        void onItemImageAddClick(int position);

        void onItemImageDeleteClick(int position);

        void onItemVideoAddClick(int position);

        void onItemVideoDeleteClick(int position);
    }
}
