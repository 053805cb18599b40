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
 * Lists message rows with caption, message, time and a dot. How a row is styled depends on the
 * item's read value.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MyViewHolder> {

    private Context mContext;
    private List<MessageByTypeIdBean.Data> data;

    OnItemClickListener onItemClickListener = null;



    /**
     * The list is kept by reference, not copied, so later changes to it appear after a notify
     * call. A null list fails in getItemCount.
     */
    public SystemMessageAdapter(Context mContext, List<MessageByTypeIdBean.Data> data, OnItemClickListener onItemClickListener) {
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
            MessageByTypeIdBean.Data chatBean = data.get(position);
            // Every "T" becomes a space, so a timestamp with a T between date and time reads as
            // two parts.
            holder.time.setText(chatBean.getCreateTime().replace("T", " "));
            holder.title.setText(chatBean.getCaption());
            holder.content.setText(chatBean.getMessage());

            // Only the value 2 shows the dot with dark text. Any other value hides the dot and
            // greys both lines.
            if (chatBean.getIsRead() == 2) {
                holder.redDot.setVisibility(View.VISIBLE);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.content.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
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
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

        } catch (Exception ex) {
            // Any binding error, such as a null time, is only logged, and the row stays partly
            // filled.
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
