/*
 * Shows chosen pictures from local paths, each with a delete control, followed by one add cell. A
 * delete tap reports the picture's position and an add tap asks the listener to choose more. The
 * item count decides whether the add cell exists, and binding tells pictures from the add cell by
 * comparing the position with the list size. The caller keeps ownership of the list. After it
 * changes, the caller must notify the adapter so the cells shift.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.io.File;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;

/**
 * Chosen pictures, each with a delete mark, followed by an add cell. With isSingle the add cell
 * goes away once one picture is chosen.
 */
public class UpLoadImageAdapter extends RecyclerView.Adapter<UpLoadImageAdapter.MyViewHolder> {

    private Context mContext;
    private List<PictureBean> data;
    private boolean isSingle;
    private OnItemClickListener onItemClickListener = null;

    public UpLoadImageAdapter(Context mContext, List<PictureBean> data, boolean isSingle, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.isSingle = isSingle;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_upload_media, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The shared layout also serves video cells, so its video marker is always hidden here.
        holder.videoIcon.setVisibility(View.GONE);
        // Positions below the list size are pictures; the position equal to the size is the add
        // cell.
        if (position < data.size()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.addText.setVisibility(View.GONE);
            // Each picture is read from its local path as a File.
            GlideUtil.loadLocalPathImage(mContext, new File(data.get(position).getPath()), holder.image);
            // A recycled add cell's tap listener is cleared so a tap on a picture does not open
            // the picker.
            holder.itemView.setOnClickListener(null);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bind-time position, so the caller removes that index from its
                    // list.
                    onItemClickListener.onItemDeleteClick(position);
                }
            });
        } else {
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.addText.setVisibility(View.VISIBLE);
            // The add cell shows "+ 图片" and hides the image and the delete control.
            holder.addText.setText("+ 图片");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener only learns that more pictures are wanted. Adding them to the
                    // list is up to the caller.
                    onItemClickListener.onItemUploadClick();
                }
            });
        }
    }

    /**
     * For example, with isSingle false and 2 pictures the count is 3, the last cell being the add
     * cell. With isSingle true, 1 picture gives a count of 1 and 0 pictures gives 1, the add cell
     * alone.
     */
    @Override
    public int getItemCount() {
        // The add cell follows the pictures unless a single-picture list is full.
        return data.size() + (isSingle && data.size() >= 1 ? 0 : 1);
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
     * Separates deleting a picture, which carries its position, from asking for a new one, which
     * carries none.
     */
    public interface OnItemClickListener {
        void onItemDeleteClick(int position);

        void onItemUploadClick();
    }
}
