/*
 * Binds product reviews into RecyclerView rows. Each row shows the reviewer, date, text, star
 * grade, like and comment counts, and an optional grid of review pictures or a video. A like tap
 * is reported to the listener and then applied at once to the row's bean and views, so the shown
 * count and icon change without waiting for any outside result. A comment tap is only forwarded.
 * Both counts are capped on screen at "99+".
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.RatingBar;

public class ProductEvaluationsAdapter extends RecyclerView.Adapter<ProductEvaluationsAdapter.MyViewHolder> {

    private Activity mContext;
    /**
     * Rows map one-to-one to this list by position, and the like toggle writes back into its
     * beans.
     */
    private List<EvaluateProductListBean.Data> data;
    /**
     * When this is null, both the like and comment taps are ignored entirely.
     */
    private OnItemClickListener onItemClickListener = null;


    private int currentPosition = 0;

    public ProductEvaluationsAdapter(Activity context, List<EvaluateProductListBean.Data> myItemList, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = myItemList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the value and rebinds every row through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never hands one position's holder
        // to another, and each row gets its own holder.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_evalution, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, which can leave the row partly
        // filled.
        try {
            final EvaluateProductListBean.Data mBean = data.get(position);
            TextUtils.setName(mBean.getMemberUsername(), holder.name);
            holder.date.setText(mBean.getCreateTime());
            holder.content.setText(mBean.getEvaluateMessage());
            holder.ratingBar.setStar(mBean.getEvaluateGrade());

            // The like count is capped for display: 150 shows "99+" and 42 shows "42".
            if (mBean.getGiveAmount() > 99) {
                holder.assistNum.setText("99+");
            } else {
                holder.assistNum.setText(mBean.getGiveAmount() + "");
            }

            if (mBean.getEvaluateAmount() > 99) {
                holder.commentNum.setText("99+");
            } else {
                holder.commentNum.setText(mBean.getEvaluateAmount() + "");

            }

            GlideUtil.loadCircleImage(mContext, mBean.getMemberPic(), R.drawable.icon_default_head_circle, holder.cover);
            // A fresh four-column grid manager is set on each bind.
            holder.recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            // An isGive value of 2 shows the red icon, and any other value shows the grey one.
            if (mBean.getIsGive() == 2) {
                holder.assistImage.setBackgroundResource(R.drawable.icon_assist_red);
            } else {
                holder.assistImage.setBackgroundResource(R.drawable.icon_assist_333);
            }

            // The grid starts hidden and is shown only when the review has pictures or a video.
            holder.recycler.setVisibility(View.GONE);

            if (!android.text.TextUtils.isEmpty(mBean.getEvaluatePic())) {
                // Picture URLs are joined by '|', so "a.jpg|b.jpg" yields two entries, and the
                // video URL is passed along with them.
                String[] ss = mBean.getEvaluatePic().split("\\|");
                ImageListAdapter adapter = new ImageListAdapter(mContext, ss, mBean.getEvaluateVideo());
                holder.recycler.setAdapter(adapter);
                holder.recycler.setVisibility(View.VISIBLE);
            } else if (!android.text.TextUtils.isEmpty(mBean.getEvaluateVideo())) {
                // With no pictures but a video, an empty picture array is passed along with the
                // video URL.
                String[] ss = new String[]{};
                ImageListAdapter adapter = new ImageListAdapter(mContext, ss, mBean.getEvaluateVideo());
                holder.recycler.setAdapter(adapter);
                holder.recycler.setVisibility(View.VISIBLE);
            }

            // Without a listener the tap does nothing, not even the local toggle.
            holder.assistLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {

                        // The listener is told first, then the bean's like state and count are
                        // flipped locally. For example, isGive 2 with count 100 becomes isGive 1
                        // with 99, shown as "99".
                        onItemClickListener.onItemAssistClick(position);
                        int giveAmount = mBean.getGiveAmount();
                        if (mBean.getIsGive() == 2) {
                            giveAmount--;
                            mBean.setIsGive(1);
                            mBean.setGiveAmount(giveAmount);
                            holder.assistImage.setBackgroundResource(R.drawable.icon_assist_333);
                        } else {
                            giveAmount++;
                            mBean.setIsGive(2);
                            mBean.setGiveAmount(giveAmount);
                            holder.assistImage.setBackgroundResource(R.drawable.icon_assist_red);
                        }

                        // Applies the same 99+ display cap as the initial bind, this time to the
                        // updated count.
                        if (giveAmount > 99) {
                            holder.assistNum.setText("99+");
                        } else {
                            holder.assistNum.setText(giveAmount + "");
                        }

                    }
                }
            });

            holder.commentLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Only the position is forwarded, and the comment count is left as bound.
                        onItemClickListener.onItemCommentClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given at construction, so changes to it appear only after
        // a notify call.
        return data.size();
    }


    public interface OnItemClickListener {
        void onItemAssistClick(int position);

        void onItemCommentClick(int position);
    }


    /**
     * Holds a row's subviews, looked up once when the holder is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        TextView name, date, content, assistNum, commentNum;
        RatingBar ratingBar;
        RecyclerView recycler;
        LinearLayoutCompat assistLin, commentLin;
        AppCompatImageView assistImage;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            ratingBar = view.findViewById(R.id.ratingBar);
            content = view.findViewById(R.id.content);
            assistNum = view.findViewById(R.id.assistNum);
            assistImage = view.findViewById(R.id.assistImage);
            commentNum = view.findViewById(R.id.commentNum);
            recycler = view.findViewById(R.id.recycler);
            assistLin = view.findViewById(R.id.assistLin);
            commentLin = view.findViewById(R.id.commentLin);
        }
    }

}
