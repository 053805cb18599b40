package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Rush-buy and coupon messages. Unread rows (isRead 2) carry the red dot and dark text.
 */
public class RushBuyMessageAdapter extends RecyclerView.Adapter<RushBuyMessageAdapter.MyViewHolder> {

    private Context mContext;
    private List<MessageByTypeIdBean.Data> data;
    private OnItemClickListener onItemClickListener = null;

    public RushBuyMessageAdapter(Context mContext, List<MessageByTypeIdBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_team_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            MessageByTypeIdBean.Data bean = data.get(position);
            holder.time.setText(bean.getCreateTime().replace("T", " "));
            holder.title.setText(bean.getCaption());
            holder.content.setText(bean.getMessage());
            boolean unread = bean.getIsRead() == 2;
            holder.redDot.setVisibility(unread ? View.VISIBLE : View.GONE);
            holder.title.setTextColor(mContext.getResources().getColor(unread ? R.color.black : R.color.color_6D7278));
            holder.content.setTextColor(mContext.getResources().getColor(unread ? R.color.color_333 : R.color.color_6D7278));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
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
        AppCompatTextView title, time, content;
        View redDot;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            redDot = itemView.findViewById(R.id.redDot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
