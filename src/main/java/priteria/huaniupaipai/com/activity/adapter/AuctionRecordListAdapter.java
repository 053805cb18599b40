/*
 * Shows at most three bid records of an auction room. The first row gets a winner badge and the
 * color_FF3058 total, and every row shows a reward computed from one shared amount. Each bind
 * loads the bidder's icon, masks the name by its length, prints the reward and the bid price with
 * a "¥" prefix, and formats the time as a date. setCurrentPosition replaces the shared amount and
 * rebinds all rows, so rewards follow the latest value. Exceptions such as a null name are caught
 * and printed, leaving that row partly filled.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class AuctionRecordListAdapter extends
        RecyclerView.Adapter<AuctionRecordListAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Shared by every row and 0 until setCurrentPosition is called, so rewards show 0 before the
     * first call.
     */
    private double makeRangePrice = 0;

    /**
     * Stores the amount the rewards are based on, then rebinds every row so all of them use the
     * new value.
     */
    public void setCurrentPosition(double makeRangePrice){
        this.makeRangePrice = makeRangePrice;
        notifyDataSetChanged();
    }

    private List<RoomIdBean.PriceList> data;

    public AuctionRecordListAdapter(Context mContext, List<RoomIdBean.PriceList> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_flash_shot_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            RoomIdBean.PriceList mBean = data.get(position);

            // Row 0 is the first record as the caller supplied it. The adapter does no sorting, so
            // the list order decides who gets the badge. Both branches set the badge and the
            // color, so the row never keeps a stale state.
            if (position == 0) {
                holder.winner.setVisibility(View.VISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else {
                holder.winner.setVisibility(View.INVISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }

            GlideUtil.loadCircleImage(mContext, mBean.getIcon(), R.drawable.icon_default_head_circle, holder.cover);

            String userName = mBean.getUserName();
            // A name longer than 4 characters keeps its first and last with "***" between, e.g.
            // "ABCDEF" gives "A***F". A 4-character name gives "A**D", 3 gives "A*C", 2 gives
            // "A*", and 1 or 0 is shown unchanged. A null name throws here, and the catch skips
            // the rest of the row.
            if (userName.length() > 4) {
                holder.name.setText(userName.substring(0, 1) + "***" + userName.substring(userName.length() - 1));
            } else if (userName.length() == 4) {
                holder.name.setText(userName.substring(0, 1) + "**" + userName.substring(3, 4));
            } else if (userName.length() == 3) {
                holder.name.setText(userName.substring(0, 1) + "*" + userName.substring(2, 3)); } else if (userName.length() == 2) {
                holder.name.setText(userName.substring(0, 1) + "*");
            } else {
                holder.name.setText(userName);
            }

            double makeRangeTotal;
            // Identity 0 gets 10% of the shared amount and any other identity gets 50%. With an
            // amount of 20, identity-0 rows show 2 and the rest show 10.
            if(mBean.getIdentity() == 0){
                //普通用户
                makeRangeTotal = makeRangePrice*0.1;
            }else{
                //vip
                makeRangeTotal = makeRangePrice*0.5;
            }

            // A negative shared amount gives a negative product, and this clamps the displayed
            // reward to 0.
            if(makeRangeTotal < 0){
                makeRangeTotal = 0;
            }

            // The reward and the bid price both go through StringUtils.formatDoublePointTwoV2
            // after a "¥" prefix.
            holder.price.setText("¥" + StringUtils.formatDoublePointTwoV2(makeRangeTotal));
            holder.totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(mBean.getPrice()));
            // The time is in epoch seconds and Date needs milliseconds; 1000L keeps the product a
            // long. A null time leaves the time view as the layout set it.
            if(mBean.getTime() != null){
                Date date = new Date(mBean.getTime() * 1000L);
                holder.time.setText(StringUtils.formatTimeYMD(date));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at 3, so a list of 5 shows its first 3 and a list of 2 shows both. Only
        // the first positions are ever bound.
        return data.size() > 3 ? 3 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so the three rows never share a holder.
        return position;
    }

    /**
     * Holds the row's views, found once when the layout is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView cover, winner;
        private final TextView name, time, price, totalMoney,levelText;
        private final RelativeLayout vipRl;

        public MyViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.cover);
            this.winner = view.findViewById(R.id.winner);
            this.name = view.findViewById(R.id.name);
            this.vipRl = view.findViewById(R.id.vipRl);
            this.levelText = view.findViewById(R.id.levelText);
            this.time = view.findViewById(R.id.time);
            this.price = view.findViewById(R.id.price);
            this.totalMoney = view.findViewById(R.id.totalMoney);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
