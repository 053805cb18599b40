/*
 * Shows product evaluation records as rows holding the member's name, the creation time, the
 * evaluation text and a round avatar. The Activity passed to the constructor is used both to
 * inflate rows and as the context for image loading.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListMemberBean;

public class DialogEvaluationsAdapter extends RecyclerView.Adapter<DialogEvaluationsAdapter.MyViewHolder> {

    /**
     * Held as an Activity, and also passed to LayoutInflater and GlideUtil as their context.
     */
    private Activity mContext;
    private List<EvaluateProductListMemberBean.Data> data;
    private OnItemClickListener onItemClickListener = null;// 点击监听
    private int currentPosition = 0;

    public DialogEvaluationsAdapter(Activity mContext, List<EvaluateProductListMemberBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Stores the index and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_product_evalution, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView name;
        TextView date;
        TextView content;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            content = (TextView) view.findViewById(R.id.content);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The local variable shadows the field, so the list is read through this.data.
            EvaluateProductListMemberBean.Data data = this.data.get(position);
            holder.name.setText(data.getMemberUsername());
            // The creation time is shown as the string it arrives in; no date formatting is done
            // here.
            holder.date.setText(data.getCreateTime());
            holder.content.setText(data.getEvaluateMessage());
            // The avatar loads after the text, so if a getter above throws, the image is skipped
            // and the row keeps its earlier picture.
            GlideUtil.loadCircleImage(mContext, data.getMemberPic(), R.drawable.icon_default_head_circle, holder.cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Each record in the list becomes one row.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is never reused at another position.
        return position;
    }

    //item点击监听接口
    public interface OnItemClickListener {
        void onItemCommentClick(int position);

        void onItemAssistClick(int position);
    }
}
