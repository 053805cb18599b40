/*
 * Shows a list of PictureBean images in a RecyclerView, loading each one through a content Uri
 * built from its file path, and fills the row background with the theme color when the bean is
 * selected. Tapping an image makes that bean the only selected one in the list, redraws every row,
 * and then reports the bean and position to the listener given at construction. The adapter keeps
 * the caller's list by reference, so the selection flags it sets are visible through the caller's
 * list too.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.HandlePhotoUtil;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;

public class PicturePreviewAdapter extends RecyclerView.Adapter<PicturePreviewAdapter.HolderItem>  {
    Context context;

    List<PictureBean> mDatas;
    private OnClickItemListener mListener;

    /**
     * showType is accepted but not stored; only the context, list and listener are kept.
     */
    public PicturePreviewAdapter(Context context, int showType,List<PictureBean> mDatas,OnClickItemListener mListener){
        this.mListener =  mListener;
        this.context = context;
        this.mDatas = mDatas;
    }

    public interface OnClickItemListener{
        void onClick(PictureBean bean,int position);
    }

    @Override
    public HolderItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        HolderItem holder = new HolderItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_picture_preview_item,viewGroup,false));
        ButterKnife.bind(holder,holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(HolderItem holder, final int position) {

        try {
            final PictureBean pictureBean = mDatas.get(position);
            ImageView picturePreviewItemImg = holder.picturePreviewItemImg;
            LinearLayout picturePreviewItemRl = holder.picturePreviewItemRl;
            // Both branches set the background, so a recycled row never keeps the highlight from a
            // bean it showed earlier.
            if (pictureBean.isSelected()){
                picturePreviewItemRl.setBackgroundColor(context.getResources().getColor(R.color.color_theme));
            }else {
                picturePreviewItemRl.setBackgroundColor(Color.TRANSPARENT);
            }
            File file = new File(pictureBean.getPath());
            // The file path is turned into a content Uri before Glide loads it.
            Uri path = HandlePhotoUtil.getImageContentUri(context,file);
            Glide.with(context).load(path).into(picturePreviewItemImg);

            picturePreviewItemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the callback already sees
                    // the tapped bean as the only selected one.
                    updateSelecteState(position);
                    mListener.onClick(pictureBean, position);
                }
            });
        }catch (Exception e) {
            // Any failure while binding this row, such as a null path, is printed, and the row
            // keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    class HolderItem extends RecyclerView.ViewHolder{
        @BindView(R.id.picture_preview_item_img)
        ImageView picturePreviewItemImg;
        @BindView(R.id.picture_preview_item_rl)
        LinearLayout picturePreviewItemRl;
        public HolderItem(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Sets the flag on the bean at selectPostion, clears it on every other bean, and then redraws
     * all rows. For example, with three beans and selectPostion 1 the flags become false, true,
     * false; a position outside 0..size-1 clears all of them.
     */
    public void updateSelecteState(int selectPostion){

        for (int x= 0;x<mDatas.size();x++){
            if (x ==selectPostion){
                mDatas.get(x).setSelected(true);
            }else {
                mDatas.get(x).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
