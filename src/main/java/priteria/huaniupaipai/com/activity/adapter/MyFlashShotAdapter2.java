/*
 * Binds running flash-auction items (IsFlashShotBean.Data) into rows from adapter_my_flash_shot2,
 * showing product name, start price, capped price, current price and cover. Each row gets a
 * countdown to the auction's end, computed in seconds from the start date plus the auction length.
 * It is shown on a red strip only while that end is still ahead. Tapping a row forwards its
 * position to the OnItemClickListener if one was given, and setCurrentPosition stores a value and
 * refreshes every row.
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
import priteria.huaniupaipai.com.framework.bean.IsFlashShotBean;

public class MyFlashShotAdapter2 extends RecyclerView.Adapter<MyFlashShotAdapter2.MyViewHolder> {

    private Context mContext;
    private List<IsFlashShotBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;


    public MyFlashShotAdapter2(Context mContext, List<IsFlashShotBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_flash_shot2, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            IsFlashShotBean.Data mData = data.get(position);
            holder.goodsName.setText(mData.getProductName());
            holder.startPrice.setText(mData.getStartPrice());
            holder.endPrice.setText(mData.getCappingPrice());
            holder.currentPrice.setText(mData.getNowPrice());
            GlideUtil.loadImage(mContext, mData.getProductPic(), 8, holder.cover);

            /**
             * 距离拍卖结束
             */
            holder.time.setVisibility(View.GONE);
            // The strip, label and countdown are hidden first so a rebound row starts without a
            // countdown. The branch below decides whether to show them.
            holder.countdownView.setVisibility(View.GONE);
            holder.timeBg.setVisibility(View.GONE);
            // The tap handler is attached before the time arithmetic, so the row still responds to
            // taps even if a later step throws.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // 与开始时间、时长一致，按秒计算
            long time = new Date().getTime() / 1000L;
            // Dividing the clock by 1000 drops the milliseconds, so now is compared in whole
            // seconds. For example, startDate 1,000 with auctionSecond 600 ends at 1,600, and at
            // now 1,500 the remaining l is 100 s.
            long endTime = mData.getStartDate() + mData.getAuctionSecond();
            if (time < endTime) {
                long l = endTime - time;

                holder.timeBg.setVisibility(View.VISIBLE);
                holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff3058);
                // The countdown takes milliseconds, so the remaining seconds are scaled back up,
                // for example 100 s to 100,000 ms.
                holder.countdownView.start(l * 1000L);
                holder.time.setText(" 结束");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                // At zero, the strip, label and countdown are hidden, matching the state of a row
                // whose auction has already ended.
                holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        holder.time.setVisibility(View.GONE);
                        holder.countdownView.setVisibility(View.GONE);
                        holder.timeBg.setVisibility(View.GONE);
                    }
                });
            } else {
                // At or after the end, the group stays hidden, the same as after the reset above.
                holder.time.setVisibility(View.GONE);
                holder.countdownView.setVisibility(View.GONE);
                holder.timeBg.setVisibility(View.GONE);
            }
        } catch (
                Exception e) {
            // Any exception while binding is printed and swallowed. The row keeps what was set
            // before it, including the tap handler.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Uses the constructor's list directly, so it must be non-null.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not a value from the record.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused across positions.
        return position;
    }

    /**
     * Holds one row's views, looked up once when the holder is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        RelativeLayout timeLL;
        TextView time, submit, startPrice, currentPrice, endPrice, auctionEarnings, goodsName;
        CountdownView countdownView;
        View timeBg;


        public MyViewHolder(View convertView) {
            super(convertView);
            cover = (AppCompatImageView) convertView.findViewById(R.id.cover);
            timeLL = (RelativeLayout) convertView.findViewById(R.id.timeLL);
            time = (TextView) convertView.findViewById(R.id.time);
            timeBg = (View) convertView.findViewById(R.id.timeBg);
            submit = (TextView) convertView.findViewById(R.id.submit);
            startPrice = (TextView) convertView.findViewById(R.id.startPrice);
            currentPrice = (TextView) convertView.findViewById(R.id.currentPrice);
            endPrice = (TextView) convertView.findViewById(R.id.endPrice);
            auctionEarnings = (TextView) convertView.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            countdownView = (CountdownView) convertView.findViewById(R.id.countdownView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
