/*
 * Binds a list of upcoming flash-sale items into cards showing prices, a cover image, a
 * stock-based action button, a subscribe button and a countdown to the start time. The host
 * supplies the list and an OnItemClickListener. Row taps and subscribe taps are passed to that
 * listener by adapter position, so the host looks up the item and acts on it. Each bind compares
 * the item's start time with the device clock to pick the countdown layout (timeLL plus style2) or
 * the started layout (style1). A running countdown switches the same row to the started layout
 * when it ends.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class SoonFlashShotListAdapter extends RecyclerView.Adapter<SoonFlashShotListAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener = null;
    private Context mContext;
    /**
     * The list is held by reference. After the host changes it, a notify call such as the one in
     * setCurrentPosition is needed before rows rebind.
     */
    private List<ComingFlashBean.Data> data;
    private int currentPosition = 0;
    public SoonFlashShotListAdapter(Context mContext, List<ComingFlashBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row through notifyDataSetChanged, which also restarts each visible countdown
     * from the current clock.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_soon_flash_shot_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding is printed and the row falls back to the started layout.
        // Other fields set before it keep their new values, and the rest keep whatever the view held.
        try {
            ComingFlashBean.Data data = this.data.get(position);
            holder.goodsName.setText(data.getName());
            // The guaranteed price goes into both startPrice views as given, while the three
            // prices below get a yuan sign prepended.
            holder.startPrice.setText(data.getGuaranteedPrice());
            holder.startPrice2.setText(data.getGuaranteedPrice());
            holder.auctionEarnings.setText("¥"+data.getGain());
            holder.salePrice.setText("¥"+data.getCappingPrice());
            holder.marketPrice.setText("¥"+data.getMarketPrice());
            TextUtils.setTextFlag(holder.marketPrice);
            GlideUtil.loadImage(mContext, data.getPic(), 8, holder.cover);
            // Only the button's text, colour and background depend on stock. Any positive count
            // gives the gradient styling, and zero or less gives the grey styling.
            if (data.getStock() > 0) {
                holder.submit.setText("马上抄底");
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            } else {
                holder.submit.setText("已抢光  ");
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
            }
            // Reports the position captured at bind time. Utils.isFastDoubleClick drops rapid
            // repeat taps, and a null listener makes the tap do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Only a flag of exactly 1 gets the gradient subscribe styling; any other value, 0
            // included, gets the grey styling and second label.
            if (data.getIsSubscription()==1){
                holder.subscribeBtn.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
                holder.subscribeBtn.setText("订阅");
                holder.subscribeBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                holder.subscribeBtn.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
                holder.subscribeBtn.setText("已订阅");
                holder.subscribeBtn.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
            }
            holder.subscribeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // Only the bound position is passed on, and the adapter never changes the
                    // item's subscription flag itself, so the host must update the data and
                    // notify.
                    onItemClickListener.onItemSubscribe(position);
                }
            });
            if (data.getStartTime() != null) {
                long date = new Date().getTime();
                // Every T in the time string is replaced by a space before StringUtils.getDate
                // parses it. Any exception from parsing or from getTime lands in the catch, which
                // shows the started layout.
                long auctionStart = StringUtils.getDate(data.getStartTime().replace("T", " ")).getTime();
                LogUtils.d("test","auctionStart="+auctionStart);
                LogUtils.d("test","date="+date);
                // For example, a start 90,000 ms after now shows timeLL and style2 and runs a
                // 90,000 ms countdown. A start at or before now goes straight to the started
                // layout.
                if (date < auctionStart) {
                    holder.style1.setVisibility(View.GONE);
                    holder.timeLL.setVisibility(View.VISIBLE);
                    holder.style2.setVisibility(View.VISIBLE);
                    holder.countdownView.start(auctionStart-date);
                    // The end callback is set again on each bind, so it acts on this holder. It
                    // applies the same visibility changes as the started branch without rebinding.
                    holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            holder.timeLL.setVisibility(View.GONE);
                            holder.style1.setVisibility(View.VISIBLE);
                            holder.style2.setVisibility(View.GONE);

                        }
                    });
                } else {
                    holder.timeLL.setVisibility(View.GONE);
                    holder.style1.setVisibility(View.VISIBLE);
                    holder.style2.setVisibility(View.GONE);
                }
            }else{
                // A missing start time is treated as already started.
                holder.timeLL.setVisibility(View.GONE);
                holder.style1.setVisibility(View.VISIBLE);
                holder.style2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeLL.setVisibility(View.GONE);
            holder.style1.setVisibility(View.VISIBLE);
            holder.style2.setVisibility(View.GONE);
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
     * Using the position as the view type gives every row its own type, so RecyclerView reuses a
     * holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView startPrice;
        TextView startPrice2;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;
        RelativeLayout style1;
        LinearLayoutCompat style2;
        LinearLayoutCompat normalLin;
        RelativeLayout timeLL;
        TextView subscribeBtn;
        CountdownView countdownView;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = (AppCompatImageView) itemView.findViewById(R.id.cover);
            startPrice = (TextView) itemView.findViewById(R.id.startPrice);
            startPrice2 = (TextView) itemView.findViewById(R.id.startPrice2);
            salePrice = (TextView) itemView.findViewById(R.id.salePrice);
            auctionEarnings = (TextView) itemView.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) itemView.findViewById(R.id.goodsName);
            marketPrice = (TextView) itemView.findViewById(R.id.marketPrice);
            submit = (TextView) itemView.findViewById(R.id.submit);
            normalLin = (LinearLayoutCompat) itemView.findViewById(R.id.normalLin);
            style1 = (RelativeLayout) itemView.findViewById(R.id.style1);
            style2 = (LinearLayoutCompat) itemView.findViewById(R.id.style2);
            timeLL = (RelativeLayout) itemView.findViewById(R.id.timeLL);
            subscribeBtn = (TextView) itemView.findViewById(R.id.subscribeBtn);
            countdownView = (CountdownView) itemView.findViewById(R.id.countdownView);

        }
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
        void onItemSubscribe(int position);
    }


}
