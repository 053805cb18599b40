/*
 * Binds a list of offer records into rows that show a masked user name, an avatar, the offer time
 * and either the offer price or a masked price, with a winner icon on the first row. The caller
 * supplies the list and whether to cap it at three rows. setShowMoney and setCurrentPosition
 * change adapter state and then redraw every row, so onBindViewHolder reads the current flag each
 * time it binds. getItemCount sets how many records are ever read, so with the cap on only indexes
 * 0 to 2 are bound.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class CounterOffRecordListAdapterNewUser extends RecyclerView.Adapter<CounterOffRecordListAdapterNewUser.MyViewHolder> {

    private Context mContext;
    private List<SocketRoomDetailsBean.Records> data;
    /**
     * When true, getItemCount reports at most three rows, so only the first three records in the
     * list are shown.
     */
    boolean showThree;// 是否展示前三个数据
    private OnItemClickListener onItemClickListener = null;// 点击监听
    private double makeRangePrice = 0;
    /**
     * Read on every bind: false shows the price as a fixed mask, true shows the formatted amount.
     */
    private boolean showMoney = false;

    public CounterOffRecordListAdapterNewUser(Context mContext, List<SocketRoomDetailsBean.Records> data, boolean showThree, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.showThree = showThree;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the value, then calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setCurrentPosition(double makeRangePrice) {
        this.makeRangePrice = makeRangePrice;
        notifyDataSetChanged();
    }

    /**
     * Setting the flag rebinds all rows at once, so prices appear or are masked together without
     * the list being reloaded.
     */
    public void setShowMoney(boolean showMoney) {
        this.showMoney = showMoney;
        notifyDataSetChanged();
    }

    @Override
    public CounterOffRecordListAdapterNewUser.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates this one layout, whatever view type is passed in.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_counter_off_record, viewGroup, false);
        CounterOffRecordListAdapterNewUser.MyViewHolder viewHolder = new CounterOffRecordListAdapterNewUser.MyViewHolder(view);
        return viewHolder;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView cover;
        private final LinearLayoutCompat showMoney;
        private final AppCompatImageView winner;
        private final TextView name;
        private final TextView time;
        private final TextView price;
        private final TextView totalMoney;
        private final AppCompatImageView redPackage;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            showMoney = (LinearLayoutCompat) view.findViewById(R.id.showMoney);
            winner = (AppCompatImageView) view.findViewById(R.id.winner);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            price = (TextView) view.findViewById(R.id.price);
            totalMoney = (TextView) view.findViewById(R.id.totalMoney);
            redPackage = (AppCompatImageView) view.findViewById(R.id.redPackage);
        }
    }

    @Override
    public void onBindViewHolder(final CounterOffRecordListAdapterNewUser.MyViewHolder holder, final int position) {
        try {
            // Any exception below, such as a null record or user name, is caught at the end; the
            // row then keeps whatever its views already showed.
            final SocketRoomDetailsBean.Records records = data.get(position);
            // The record at index 0 gets the winner icon, so the list must arrive with the winning
            // offer first.
            if (position == 0) {
                holder.winner.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so names in later rows line
                // up with the first one.
                holder.winner.setVisibility(View.INVISIBLE);
            }

            GlideUtil.loadCircleImage(mContext, records.getIcon(), R.drawable.icon_default_head_circle, holder.cover);
            String userName;

            // Masking keeps the first and last characters: "A" stays "A", "AB" becomes "A**",
            // "Alice" becomes "A**e". An empty name is shown as it is.
            if (records.getUserName().length() <= 1) {
                userName = records.getUserName();
            } else if (records.getUserName().length() == 2) {
                userName = records.getUserName().substring(0, 1) + "**";
            } else {
                userName = records.getUserName().substring(0, 1) + "**" + records.getUserName().substring(records.getUserName().length() - 1);
            }

            holder.name.setText(userName);
            if (showMoney) {
                // The real amount is shown only while showMoney is set; it is formatted by
                // StringUtils.formatDoublePointTwoV2 and then wrapped in ¥ and 元.
                String currentPrice = StringUtils.formatDoublePointTwoV2(records.getCurrentPrice());
                holder.price.setText("¥" + currentPrice + "元");
            } else {
                holder.price.setText("¥***元");
            }
            // The offer time is in seconds and Date takes milliseconds; multiplying by 1000L does
            // the sum in long arithmetic, so a large seconds value cannot wrap around.
            final Date date3 = new Date(records.getOfferTime() * 1000L);
            holder.time.setText(StringUtils.formatTimeYMD2(date3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Logs the full list size on every call, even when the cap lowers the count that is
        // returned.
        LogUtils.d("test", "data.size()=" + data.size());
        // With the cap on, 5 records give 3 rows and 2 records give 2; with it off, the count is
        // the list size.
        return showThree ? Math.min(data.size(), 3) : data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row's place in the list, not the record shown
        // there.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders by position and
        // never gives one row's holder to another.
        return position;
    }

    //item点击监听接口
    public interface OnItemClickListener {
        void onItemClick(int position, String str);
    }
}
