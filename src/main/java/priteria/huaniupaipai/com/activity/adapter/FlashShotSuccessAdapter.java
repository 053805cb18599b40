/*
 * Shows one list row per bid record: the bidder's avatar, masked name, offer date, how much the
 * bid raised the price, and the resulting total. The caller can replace the records with update or
 * toggle showAll with setShowAll, and both rebind every row. While showAll is false, only the
 * first ten records are shown. The row at position 0 gets the winner badge and a highlight colour.
 * A row whose user id matches the one stored in SPUtils under userId gets its raise highlighted.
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
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class FlashShotSuccessAdapter extends RecyclerView.Adapter<FlashShotSuccessAdapter.MyViewHolder> {
    private Context mContext;
    private List<AddPriceRecordBean.Data.Records> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    private boolean showAll = false;

    public FlashShotSuccessAdapter(Context mContext, List<AddPriceRecordBean.Data.Records> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and the showAll flag together, so getItemCount is recomputed against the
     * new list in a single refresh.
     */
    public void update(List<AddPriceRecordBean.Data.Records> data, boolean showAll) {
        this.showAll = showAll;
        this.data = data;
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_success_order_details, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any failure while binding, such as a null record field, is printed and skipped, which
        // leaves the row with whatever was set before the failure.
        try {
            AddPriceRecordBean.Data.Records records = data.get(position);
            // Only the first position gets the visible badge. Other rows use INVISIBLE rather than
            // GONE, so their layout keeps the badge's space.
            if (position == 0) {
                holder.winner.setVisibility(View.VISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else {
                holder.winner.setVisibility(View.INVISIBLE);
                holder.totalMoney.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }
            GlideUtil.loadCircleImage(mContext, records.getUserPicUrl(), R.drawable.icon_default_head_circle, holder.cover);
            String name = records.getUserName();
            // Names are masked by length: abcdef becomes a***f, abcd becomes a**d, abc becomes a*c
            // and ab becomes a*. Names of one or zero characters are shown unchanged.
            if (name.length() > 4) {
                //如果长度>4截取第一位跟最后一位中间补充***
                String firstLetter = name.substring(0, 1);
                String endLetter = name.substring(name.length() - 1);
                holder.name.setText(firstLetter + "***" + endLetter);
            } else if (name.length() == 4) {
                String firstLetter = name.substring(0, 1);
                String endLetter = name.substring(3, 4);
                holder.name.setText(firstLetter + "**" + endLetter);
            } else if (name.length() == 3) {
                String firstLetter = name.substring(0, 1);
                String endLetter = name.substring(2, 3);
                holder.name.setText(firstLetter + "*" + endLetter);
            } else if (name.length() == 2) {
                String firstLetter = name.substring(0, 1);
                holder.name.setText(firstLetter + "*");
            } else {
                holder.name.setText(name);
            }
            // The offer time is in seconds. The 1000L factor turns it into milliseconds in long
            // arithmetic, so large values do not overflow int.
            Date date = new Date(records.getOfferTime() * 1000L);
            holder.time.setText(StringUtils.formatTimeYMD(date));
            // The amount shown is this bid's raise, the total price minus the price before it. For
            // example, 120.5 and 100 give a plus sign followed by the formatted 20.5.
            holder.price.setText("+" + StringUtils.formatDoublePointTwoV2(records.getPrice() - records.getCurrentPrice()));
            // The stored user id defaults to 0 when none was saved, so then only records whose
            // user id is 0 get the highlight.
            int currentUserId = SPUtils.getInstance(mContext).getInt("userId", 0);
            if (currentUserId == records.getUserId()) {
                holder.price.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else {
                holder.price.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }
            holder.totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(records.getPrice()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This is not wrapped in a try, so data must not be null. With showAll false the count is
     * capped: 25 records give 10 rows and 6 give 6. With showAll true, all 25 show.
     */
    @Override
    public int getItemCount() {
        if (showAll) {
            return data.size();
        } else {
            if (data.size() <= 10) {
                return data.size();
            }
            return 10;
        }
    }

    /**
     * Each position returns its own view type, and RecyclerView only reuses a holder for a
     * matching type, so rows are not recycled across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView cover;
        private final AppCompatImageView winner;
        private final TextView name;
        private final RelativeLayout vipRl;
        private final TextView levelText;
        private final TextView time;
        private final TextView price;
        private final TextView totalMoney;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            winner = (AppCompatImageView) view.findViewById(R.id.winner);
            name = (TextView) view.findViewById(R.id.name);
            vipRl = (RelativeLayout) view.findViewById(R.id.vipRl);
            levelText = (TextView) view.findViewById(R.id.levelText);
            time = (TextView) view.findViewById(R.id.time);
            price = (TextView) view.findViewById(R.id.price);
            totalMoney = (TextView) view.findViewById(R.id.totalMoney);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
