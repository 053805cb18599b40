/*
 * Binds a list of auction bid records to rows that show an avatar, a masked bidder name, a price
 * derived from makeRange, the bid total and the bid date. Position 0 shows the winner icon and a
 * highlight color on the total, and every other row hides the icon and uses a muted color. The
 * list and makeRange are only replaced together, through update, which redraws every row. Each
 * bind runs inside a try block, so any exception is printed and that row keeps whatever it had
 * already set.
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
import priteria.huaniupaipai.com.framework.bean.RoomResultBeanV2;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class AuctionRecordMoreListAdapterV2 extends RecyclerView.Adapter<AuctionRecordMoreListAdapterV2.MyViewHolder> {

    private Context mContext;
    private List<RoomResultBeanV2.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    /**
     * Base amount that each row scales by the record's identity to get the price it shows.
     */
    private double makeRange;

    public AuctionRecordMoreListAdapterV2(Context context, List<RoomResultBeanV2.Data> data, double makeRange) {
        mContext = context;
        this.data = data;
        this.makeRange = makeRange;
    }

    /**
     * Replaces the list reference and makeRange together, then calls notifyDataSetChanged so every
     * visible row rebinds with the new factor; no per-item diff is computed.
     */
    public void update(List<RoomResultBeanV2.Data> data, double makeRange) {
        this.data = data;
        this.makeRange = makeRange;
        notifyDataSetChanged();
    }

    @Override
    public AuctionRecordMoreListAdapterV2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_record_more, parent, false);
        AuctionRecordMoreListAdapterV2.MyViewHolder holder = new AuctionRecordMoreListAdapterV2.MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AuctionRecordMoreListAdapterV2.MyViewHolder holder, final int position) {
        try {
            RoomResultBeanV2.Data model = data.get(position);
            // Both branches set the icon visibility and the text color, so a row that is bound
            // again never keeps the other state.
            if (position == 0) {
                holder.winner.setVisibility(View.VISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else {
                holder.winner.setVisibility(View.INVISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }
            GlideUtil.loadCircleImage(mContext, model.getIcon(), R.drawable.icon_default_head_circle, holder.cover);
            String name = model.getUserName();
            // Longer than 4 keeps first and last around "***" ("abcdef" becomes "a***f"). Length 4
            // gives "a**d" for "abcd", length 3 gives "a*c" for "abc", length 2 gives "a*" for
            // "ab", and length 0 or 1 is shown unchanged. A null name throws here, and the catch
            // leaves price, total and time unset.
            if (name.length() > 4) {
                holder.name.setText(name.substring(0, 1) + "***" + name.substring(name.length() - 1));
            } else if (name.length() == 4) {
                holder.name.setText(name.substring(0, 1) + "**" + name.substring(3, 4));
            } else if (name.length() == 3) {
                holder.name.setText(name.substring(0, 1) + "*" + name.substring(2, 3));
            } else if (name.length() == 2) {
                holder.name.setText(name.substring(0, 1) + "*");
            } else {
                holder.name.setText(name);
            }
            // Identity 0 takes a tenth of makeRange and any other identity takes half, so a
            // makeRange of 20 gives 2 or 10 before two-decimal formatting.
            double ss = makeRange * (model.getIdentity() == 0 ? 0.1 : 0.5);
            holder.price.setText("¥" + StringUtils.formatDoublePointTwoV2(ss));
            holder.totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(model.getPrice()));
            // The price time goes straight into Date, which reads it as milliseconds since the
            // epoch.
            Date date = new Date(model.getPriceTime());
            holder.time.setText(StringUtils.formatTimeYMD(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; a null list throws a NullPointerException here.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot rather than the record when the list
        // changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position; onCreateViewHolder ignores the type and always inflates the same
        // layout.
        return position;
    }

    /**
     * Looks up each child view once when the holder is created, so binding never calls
     * findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView cover;
        private final AppCompatImageView winner;
        private final TextView name;
        private final RelativeLayout vipRl;
        private final TextView levelText;
        private final TextView time;
        private final TextView price;
        private final TextView totalMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            winner = itemView.findViewById(R.id.winner);
            name = itemView.findViewById(R.id.name);
            vipRl = itemView.findViewById(R.id.vipRl);
            levelText = itemView.findViewById(R.id.levelText);
            time = itemView.findViewById(R.id.time);
            price = itemView.findViewById(R.id.price);
            totalMoney = itemView.findViewById(R.id.totalMoney);
        }
    }

    /**
     * 自定义item点击事件接口
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
