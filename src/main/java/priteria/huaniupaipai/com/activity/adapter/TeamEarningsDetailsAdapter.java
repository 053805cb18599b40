/*
 * Binds team earnings records into rows showing description, content, amount, timestamp and an
 * optional status pill. Each bind first resets the pill to hidden and the amount to full opacity
 * in black. The record's income type, status and out type then override those defaults, so a
 * reused holder does not keep another record's styling. The constructor takes no listener, and no
 * click handling is set up.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.TeamEarningsBean;

public class TeamEarningsDetailsAdapter extends RecyclerView.Adapter<TeamEarningsDetailsAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener = null;
    private Context mContext;
    private List<TeamEarningsBean.Data> data;
    private int currentPosition = 0;

    public TeamEarningsDetailsAdapter(Context mContext, List<TeamEarningsBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_team_earnings_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            TeamEarningsBean.Data mData = data.get(position);
            holder.status.setVisibility(View.GONE);
            holder.incomeType.setText(mData.getDescription());
            holder.description.setText(mData.getContent());
            // The amount string is shown as given, with no currency sign or formatting.
            holder.amount.setText(mData.getAmount());
            // Resets the styling the checks below may change before any of them run.
            holder.status.setVisibility(View.GONE);
            holder.amount.setAlpha(1.0f);
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.black));
            // Income type 1 with status 3 gets the red pill and a 30% opacity amount. Status 3
            // matches neither branch below, so the amount stays black.
            if (mData.getIncomeType() == 1 && mData.getStatus() == 3) {
                holder.status.setBackgroundResource(R.drawable.shape_corner34_00000000_line_e54e39);
                holder.status.setTextColor(mContext.getResources().getColor(R.color.color_E54E39));
                holder.status.setText("还价失败");
                holder.status.setVisibility(View.VISIBLE);
                holder.amount.setAlpha(0.3f);
            }
            // Status 0 gets the orange pill and a red, fully opaque amount. Status 2 with out type
            // 2 shows no pill and dims the black amount to 30%. Any other combination keeps the
            // defaults.
            if (mData.getStatus() == 0) {
                holder.status.setBackgroundResource(R.drawable.shape_corner34_00000000_line_fd9a06);
                holder.status.setTextColor(mContext.getResources().getColor(R.color.color_FD9A06));
                holder.status.setText("待到账");
                holder.status.setVisibility(View.VISIBLE);
                holder.amount.setTextColor(mContext.getResources().getColor(R.color.color_E54E39));
            } else if (mData.getStatus() == 2 && mData.getOutType() == 2) {
                holder.amount.setAlpha(0.3f);
                holder.amount.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            // A null or empty time leaves the view's previous text. Otherwise every T is replaced
            // by a space, so a date and time joined by T display with a space between them.
            if (!TextUtils.isEmpty(mData.getTime())) {
                holder.time.setText(mData.getTime().replace("T"," "));
            }
        } catch (Exception e) {
            // An exception is only printed, so a failing row keeps the values already set in this
            // bind.
            e.printStackTrace();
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

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView incomeType;
        TextView amount;
        TextView description;
        TextView time;
        TextView status;

        public MyViewHolder(View itemView) {
            super(itemView);
            incomeType = (TextView) itemView.findViewById(R.id.incomeType);
            amount = (TextView) itemView.findViewById(R.id.amount);
            description = (TextView) itemView.findViewById(R.id.description);
            time = (TextView) itemView.findViewById(R.id.time);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }


}
