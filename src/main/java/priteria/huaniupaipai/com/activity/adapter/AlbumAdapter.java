/*
 * Turns a list of image URLs into a grid of image cells, inflating the layout held in the layout
 * field and loading each URL through GlideUtil. A tap first opens the full-size viewer over a copy
 * of the list, starting at the tapped index, and only then tells the optional listener. The list
 * is the caller's own reference, so it must be non-null, and the caller must notify the adapter
 * after changing it.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.ImageBigUtils;

/**
 * Store album grid on the store page, cells filling the column. A tap opens the pictures full size at the tapped one.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> {

    private Activity mContext;
    private List<String> data;
    /**
     * Protected so that a subclass can swap the cell layout. AlbumAdapter75 sets it after super
     * returns, which works because views are only inflated later, in onCreateViewHolder.
     */
    protected int layout = R.layout.adapter_album_image;
    private OnItemClickListener onItemClickListener = null;

    public AlbumAdapter(Activity mContext, List<String> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            GlideUtil.loadImage(mContext, data.get(position), 4.0F, holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a fresh ArrayList built from the data, so it holds its own
                    // list rather than this adapter's.
                    ImageBigUtils.openBigImgArrayInCurrentPage(mContext, new ArrayList<>(data), position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
