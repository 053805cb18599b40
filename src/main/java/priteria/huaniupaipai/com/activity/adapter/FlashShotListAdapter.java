/*
 * Binds flash-auction goods to cards that show the name, prices, an estimated gain, a cover image
 * and a countdown for the auction window. Each bind hides every status view first. It then
 * compares the current time with the parsed start and end times and picks a state: before start,
 * running, or finished. When a countdown runs out, its end listener repeats the comparison on the
 * same holder, so the card moves to the next state without a rebind. Stock then chooses between
 * the buy button and the sold-out view, and row taps go to the optional listener by position.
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

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class FlashShotListAdapter extends RecyclerView.Adapter<FlashShotListAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener = null;
    private Context mContext;
    private List<ShotCutTimeGoodsListBean.Data.List> data;
    private int currentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int childPosition);
    }

    public FlashShotListAdapter(Context mContext, List<ShotCutTimeGoodsListBean.Data.List> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception thrown while binding, including one from parsing the time strings, is
        // printed and swallowed, which leaves the card partly bound.
        try {
            final ShotCutTimeGoodsListBean.Data.List mBean = data.get(position);
            holder.goodsName.setText(mBean.getProductName());
            holder.startPrice.setText("" + mBean.getStartPrice());
            // The gain shown is a third of the gap between the capping price and the start price.
            // For example, capping 130 and start 100 give (130 - 100) / 3.0 = 10.0, which
            // StringUtils.formatDoublePointTwoV2 then formats.
            double v = (mBean.getCappingPrice() - mBean.getStartPrice()) / 3.0;
            holder.auctionEarnings.setText("闪拍赚+" + StringUtils.formatDoublePointTwoV2(v));
            // If the market price is negative, salePrice keeps whatever text it already had.
            if (mBean.getMarketPrice() >= 0) {
                holder.salePrice.setText("¥" + mBean.getMarketPrice());
            }
            GlideUtil.loadImage(mContext, mBean.getPic(), 8, holder.cover);
            // Resets every status view before a state is chosen. stop() halts any countdown still
            // running from an earlier bind of this holder.
            holder.time.setVisibility(View.GONE);
            holder.countdownView.setVisibility(View.GONE);
            holder.countdownView.stop();

            holder.buyBtn.setVisibility(View.GONE);
            holder.auctionBtn.setVisibility(View.GONE);
            holder.subscribeBtn.setVisibility(View.GONE);
            holder.timeBg.setVisibility(View.GONE);

            // Compares wall-clock milliseconds with the parsed start and end times. For example,
            // start 10:00 and now 09:58 take the first branch and count down 120000 ms to the
            // start.
            long currentTime = new Date().getTime();
            Date date = StringUtils.getDate(mBean.getAuctionStartTime());
            Date date1 = StringUtils.getDate(mBean.getAuctionEndTime());
            long auctionStartTime = date.getTime();
            long auctionEndTime = date1.getTime();
            // All comparisons are strict. A clock exactly equal to the start or end time matches
            // no branch, so the card shows no timer until it is bound again.
            if (currentTime < auctionStartTime) {//未到开始时间
                holder.timeBg.setVisibility(View.VISIBLE);
                holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff61a3_to_9648f2_to_5a52f2);
                holder.countdownView.start(auctionStartTime - currentTime);
                holder.time.setText(" 开始");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.subscribeBtn.setVisibility(View.VISIBLE);
                // When the countdown to start finishes, this listener reads the clock again and
                // reapplies the state on the same holder. The card then switches to the running
                // state and counts down to the end, with no rebind needed.
                holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        holder.time.setVisibility(View.GONE);
                        holder.countdownView.setVisibility(View.GONE);
                        holder.buyBtn.setVisibility(View.GONE);
                        holder.auctionBtn.setVisibility(View.GONE);
                        holder.subscribeBtn.setVisibility(View.GONE);
                        holder.timeBg.setVisibility(View.GONE);
                        // The times are read again here because the values from bind time are
                        // stale once the countdown has run. The same three-way check as in bind
                        // follows.
                        long currentTime = new Date().getTime();
                        Date date = StringUtils.getDate(mBean.getAuctionStartTime());
                        Date date1 = StringUtils.getDate(mBean.getAuctionEndTime());
                        long auctionStartTime = date.getTime();
                        long auctionEndTime = date1.getTime();
                        if (currentTime < auctionStartTime) {//未到开始时间
                            holder.timeBg.setVisibility(View.VISIBLE);
                            holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff61a3_to_9648f2_to_5a52f2);
                            holder.countdownView.start(auctionStartTime - currentTime);
                            holder.time.setText(" 开始");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.subscribeBtn.setVisibility(View.VISIBLE);
                        } else if (currentTime > auctionStartTime && currentTime < auctionEndTime) {//已达开始时间，未到结束时间
                            holder.timeBg.setVisibility(View.VISIBLE);
                            holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff3058);
                            holder.countdownView.start(auctionEndTime - currentTime);
                            holder.time.setText(" 结束");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.auctionBtn.setVisibility(View.VISIBLE);
                        } else if (currentTime > auctionEndTime) {//已达结束时间
                        }
                        // The stock check is repeated because the reset at the top of this
                        // listener hid buyBtn.
                        if (mBean.getStock() > 0) {//有库存
                            holder.buyBtn.setVisibility(View.VISIBLE);
                            holder.hasSaleBtn.setVisibility(View.GONE);
                        } else {
                            holder.hasSaleBtn.setVisibility(View.VISIBLE);
                            holder.buyBtn.setVisibility(View.INVISIBLE);

                        }
                    }
                });
            } else if (currentTime > auctionStartTime && currentTime < auctionEndTime) {//已达开始时间，未到结束时间
                holder.timeBg.setVisibility(View.VISIBLE);
                holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff3058);
                holder.countdownView.start(auctionEndTime - currentTime);
                holder.time.setText(" 结束");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.auctionBtn.setVisibility(View.VISIBLE);
                // When the running countdown ends, the clock has reached the end time. The time
                // checks therefore match no timer branch, and only the stock buttons are set
                // again.
                holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        holder.time.setVisibility(View.GONE);
                        holder.countdownView.setVisibility(View.GONE);
                        holder.buyBtn.setVisibility(View.GONE);
                        holder.auctionBtn.setVisibility(View.GONE);
                        holder.subscribeBtn.setVisibility(View.GONE);
                        holder.timeBg.setVisibility(View.GONE);
                        long currentTime = new Date().getTime();
                        Date date = StringUtils.getDate(mBean.getAuctionStartTime());
                        Date date1 = StringUtils.getDate(mBean.getAuctionEndTime());
                        long auctionStartTime = date.getTime();
                        long auctionEndTime = date1.getTime();
                        if (currentTime < auctionStartTime) {//未到开始时间
                            holder.timeBg.setVisibility(View.VISIBLE);
                            holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff61a3_to_9648f2_to_5a52f2);
                            holder.countdownView.start(auctionStartTime - currentTime);
                            holder.time.setText(" 开始");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.subscribeBtn.setVisibility(View.VISIBLE);
                        } else if (currentTime > auctionStartTime && currentTime < auctionEndTime) {//已达开始时间，未到结束时间
                            holder.timeBg.setVisibility(View.VISIBLE);
                            holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff3058);
                            holder.countdownView.start(auctionEndTime - currentTime);
                            holder.time.setText(" 结束");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.auctionBtn.setVisibility(View.VISIBLE);
                        } else if (currentTime > auctionEndTime) {//已达结束时间
                        }
                        if (mBean.getStock() > 0) {//有库存
                            holder.buyBtn.setVisibility(View.VISIBLE);
                            holder.hasSaleBtn.setVisibility(View.GONE);
                        } else {
                            holder.hasSaleBtn.setVisibility(View.VISIBLE);
                            holder.buyBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else if (currentTime > auctionEndTime) {//已达结束时间

            }

            // Applied in every state, including finished auctions, so the buy button or the
            // sold-out view still shows when there is no timer.
            if (mBean.getStock() > 0) {//有库存
                holder.buyBtn.setVisibility(View.VISIBLE);
                holder.hasSaleBtn.setVisibility(View.GONE);
            } else {
                holder.hasSaleBtn.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the buy button's space in the layout while the
                // sold-out view is shown.
                holder.buyBtn.setVisibility(View.INVISIBLE);
            }

            // Reports the position from bind time, and does nothing when no listener was given.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders, and the countdowns running in them, are
        // never reused across positions.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        RelativeLayout timeLL;

        TextView time;
        View timeBg;

        TextView buyBtn;
        TextView auctionBtn;
        TextView subscribeBtn;
        TextView hasSubscribeBtn;
        TextView hasSaleBtn;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        CountdownView countdownView;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            timeLL = itemView.findViewById(R.id.timeLL);
            time = itemView.findViewById(R.id.time);
            timeBg = itemView.findViewById(R.id.timeBg);
            buyBtn = itemView.findViewById(R.id.buyBtn);
            auctionBtn = itemView.findViewById(R.id.auctionBtn);
            subscribeBtn = itemView.findViewById(R.id.subscribeBtn);
            hasSubscribeBtn = itemView.findViewById(R.id.hasSubscribeBtn);
            hasSaleBtn = itemView.findViewById(R.id.hasSaleBtn);
            startPrice = itemView.findViewById(R.id.startPrice);
            salePrice = itemView.findViewById(R.id.salePrice);
            auctionEarnings = itemView.findViewById(R.id.auctionEarnings);
            goodsName = itemView.findViewById(R.id.goodsName);
            countdownView = itemView.findViewById(R.id.countdownView);
        }
    }
}
