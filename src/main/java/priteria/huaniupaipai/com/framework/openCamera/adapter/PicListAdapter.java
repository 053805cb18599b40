/*
 * Lists picture groups, one row per PicBean, showing the group's date with its size and the
 * group's first picture as the cover. Tapping a row hands that group's PictureBean list to the
 * registered ClickItemListener. The constructor also sets the static photoCountNum, which
 * PictureAdapter reads as its selection cap.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.bean.PicBean;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;

public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.HolderItem> {
    Context        context;
    List<PicBean> datas;
    ClickItemListener listener;
    private boolean isScrolling;
    /**
     * Because the field is static, it holds the cap from whichever PicListAdapter was constructed
     * last, and PictureAdapter's click handler checks against it.
     */
    public static int photoCountNum;

    public PicListAdapter(Context context, int maxSelect, List<PicBean> datass,int before) {
        // The before argument becomes the selection cap.
        photoCountNum = before;
        this.context = context;
        this.datas = datass;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    public void setadapterListener(ClickItemListener clickItemListener) {
        listener = clickItemListener;
    }

    @Override
    public HolderItem onCreateViewHolder(ViewGroup viewGroup, int position) {
        View convetView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pic_list_item_layout, viewGroup, false);
        HolderItem holderItem = new HolderItem(convetView);
        // The fields are filled by binding here rather than in the HolderItem constructor.
        ButterKnife.bind(holderItem, convetView);
        return holderItem;
    }

    @Override
    public void onBindViewHolder(HolderItem holderItem, int position) {
        try {
            final PicBean picBean = datas.get(position);
            if (picBean.getPicbean() != null) {
                // For example, a group of 3 pictures shows its date followed by "  (3)"; a group
                // with no list shows only the date.
                holderItem.picItemDate.setText(picBean.getDate() + "  (" + picBean.getPicbean().size() + ")");
            } else {
                holderItem.picItemDate.setText(picBean.getDate());
            }
            if (picBean.getPicbean() != null && picBean.getPicbean().size() > 0) {
                Glide.with(context).load(picBean.getPicbean().get(0).getPath()).into(holderItem.picImg);
            } else {
                // Loading a null model clears whatever a recycled row was showing.
                Glide.with(context).load((String) null).into(holderItem.picImg);
            }

            holderItem.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setadapterListener must have been called before a row is tapped, because
                    // this call runs outside the try block.
                    listener.onclickItem(picBean.getPicbean());
                }
            });
        } catch (Exception e) {
            // Any binding error is printed, and the row stays as far as binding got.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return (datas != null ? datas.size() : 0);
    }

    class HolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_img)
        ImageView picImg;
        @BindView(R.id.pic_item_date)
        TextView  picItemDate;

        public HolderItem(View view) {
            super(view);
        }
    }

    /**
     *  RecyclerView item 监听事件
     */
    public interface ClickItemListener {
        /**
         * Receives the tapped group's pictures, or null if the group has no list.
         */
        void onclickItem(ArrayList<PictureBean> list);
    }
}
