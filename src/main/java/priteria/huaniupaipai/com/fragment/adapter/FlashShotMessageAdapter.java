/*
 * Renders flash-shot messages as rows showing a time, caption, cover image, product name and a
 * fixed action label, and marks the unread state with a red dot and full opacity. A tap on a row
 * passes its position to the listener given to the constructor. The data list is held by
 * reference, so the count follows whatever the caller puts in it.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * 闪拍消息
 */
public class FlashShotMessageAdapter extends RecyclerView.Adapter<FlashShotMessageAdapter.MyViewHolder> {

    private Context mContext;

    private List<MessageByTypeIdBean.Data> data;

    OnItemClickListener onItemClickListener = null;


    public FlashShotMessageAdapter(Context mContext, List<MessageByTypeIdBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    private int currentPosition = 0;

    /**
     * Stores the index and rebinds all items.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            MessageByTypeIdBean.Data data = FlashShotMessageAdapter.this.data.get((position));
            // The creation time has its T separator turned into a space, so a value shaped like
            // dateTtime shows as date time. A null time throws, and the catch below handles it.
            holder.time.setText(data.getCreateTime().replace("T", " "));
            holder.title.setText(data.getCaption());
            GlideUtil.loadImage(this.mContext,
                    data.getFlashVo().getProductPic(),
                    5.0F,
                    holder.cover);

            holder.goodsName.setText(data.getFlashVo().getProductName());
            holder.reviewText.setText("参与闪拍");
            // An isRead value of 2 shows the red dot at full opacity; any other value hides the
            // dot and dims the row to 0.7.
            if (data.getIsRead() == 2) {
                holder.redDot.setVisibility(View.VISIBLE);
                holder.itemView.setAlpha(1f);
            } else {
                holder.redDot.setVisibility(View.GONE);
                holder.itemView.setAlpha(0.7f);
            }

            //不会重复触发双击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is captured when the row is bound, so it is the index this
                        // row had at its last bind.
                        onItemClickListener.onItemClick(position);

                    }
                }
            });
        } catch (Exception e) {
            // An exception, such as one from a null flash object, stops the binding partway. The
            // later fields, the read state and the click listener then keep whatever the holder
            // had before.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between rows.
        return position;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView time, title;
        View redDot;
        AppCompatImageView cover;
        AppCompatTextView goodsName;
        AppCompatTextView reviewText;

        public MyViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            redDot = view.findViewById(R.id.redDot);
            cover = view.findViewById(R.id.cover);
            goodsName = view.findViewById(R.id.goodsName);
            reviewText = view.findViewById(R.id.reviewText);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
