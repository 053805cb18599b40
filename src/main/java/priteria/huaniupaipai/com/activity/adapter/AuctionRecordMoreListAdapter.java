/*
 * Shows the full list of bid records in a room, with no cap on the number of rows. Row 0 gets the
 * winner badge and the color_FF3058 total; the other rows hide the badge and use color_6D7278.
 * Each row loads the avatar from getUserPicUrl, masks the name, prints a reward computed from one
 * shared amount and the bid price, and formats the seconds-based time. The constructor sets the
 * list and amount, and update replaces both and rebinds every row. Exceptions thrown during a bind
 * are caught and printed, leaving that row partly filled.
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

public class AuctionRecordMoreListAdapter extends
        RecyclerView.Adapter<AuctionRecordMoreListAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    /**
     * Shared by all rows as the base for the reward. The constructor and update both set it.
     */
    private double makeRange = 0;
    private List<RoomIdBean.PriceList> data;

    public AuctionRecordMoreListAdapter(Context mContext, List<RoomIdBean.PriceList> data, double makeRange) {
        this.mContext = mContext;
        this.data = data;
        this.makeRange = makeRange;
    }

    /**
     * Replaces the list and the amount together before notifyDataSetChanged, so no row is bound
     * with a new list and an old amount.
     */
    public void update(List<RoomIdBean.PriceList> data, double makeRange){
        this.data = data;
        this.makeRange = makeRange;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_flash_shot_record_more, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // The position indexes the list directly, and getItemCount returns the full size, so
            // every record gets a row.
            RoomIdBean.PriceList mBean = data.get(position);

            // The first record of the list as supplied is treated as the winner. Both branches set
            // the badge and the color, so a rebound holder carries no stale state.
            if (position == 0) {
                holder.winner.setVisibility(View.VISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else {
                holder.winner.setVisibility(View.INVISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }

            GlideUtil.loadCircleImage(mContext, mBean.getUserPicUrl(), R.drawable.icon_default_head_circle, holder.cover);

            String userName = mBean.getUserName();
            // Same masking as the three-row record list: "ABCDE" gives "A***E", "ABCD" gives
            // "A**D", "AB" gives "A*", and a single character stays. A null name throws, and the
            // catch ends the bind.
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
            // The starting 0.1 is always overwritten below. Identity 0 keeps 0.1 and any other
            // identity uses 0.5. With makeRange 30, rows show 3 and 15. A negative makeRange gives
            // a negative reward here, since nothing clamps it.
            double makeRangeVipMulti = 0.1;
            if(mBean.getIdentity() == 0){
                //普通用户
                makeRangeVipMulti = 0.1;
            }else{
                //vip
                makeRangeVipMulti = 0.5;
            }
            holder.price.setText("¥" + StringUtils.formatDoublePointTwoV2(makeRange*makeRangeVipMulti));
            // The bid price goes through StringUtils.formatDoublePointTwoV2 after "¥", the same
            // formatting as the reward.
            holder.totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(mBean.getPrice()));
            // The time is in epoch seconds and Date needs milliseconds; 1000L keeps the product a
            // long. A null time leaves the time view untouched.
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
        // Every record is shown. An empty list gives no rows.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are reused only at the same position.
        return position;
    }

    /**
     * Holds the row's views, found once at inflation so that binds only set their content.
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
