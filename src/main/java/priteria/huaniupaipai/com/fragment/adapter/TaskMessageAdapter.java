package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Uses the same row layout as the other message adapters; the dot follows the item's read flag.
 */
public class TaskMessageAdapter extends RecyclerView.Adapter<TaskMessageAdapter.MyViewHolder> {

    private Context mContext;
    private List<MessageByTypeIdBean.Data> data;

    OnItemClickListener onItemClickListener = null;



    /**
     * The list is kept by reference, not copied. A null list fails in getItemCount.
     */
    public TaskMessageAdapter(Context mContext, List<MessageByTypeIdBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;

    }

    private int currentPosition = 0;

    /**
     * Stores the index and rebinds every visible row.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must hold title, time, content and redDot ids; otherwise binding hits a null
        // view.
        View holder = LayoutInflater.from(this.mContext).
                inflate(R.layout.adapter_team_message, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(holder);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            MessageByTypeIdBean.Data bean = data.get(position);
            holder.time.setText(bean.getCreateTime().replace("T", " "));
            holder.title.setText(bean.getCaption());
            holder.content.setText(bean.getMessage());
            // Only the value 2 (unread) shows the dot with dark text. Any other value hides the
            // dot and greys both lines.
            if (bean.getIsRead() == 2) {
                holder.redDot.setVisibility(View.VISIBLE);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }else{
                holder.redDot.setVisibility(View.GONE);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // fast repeated clicks are filtered by the SingleClick aspect
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the index captured at this bind.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

        } catch (Exception ex) {
            // An out-of-range index or a missing view is only logged.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView title;
        AppCompatTextView time;
        AppCompatTextView content;
        View redDot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.title = (AppCompatTextView) itemView.findViewById(R.id.title);
            this.time = (AppCompatTextView) itemView.findViewById(R.id.time);
            this.content = (AppCompatTextView) itemView.findViewById(R.id.content);
            this.redDot = itemView.findViewById(R.id.redDot);


        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row.
         */
        public void onItemClick(int index);


    }


}
