/*
 * Binds flash-auction items (SubscribeBean.Data) into rows from adapter_my_flash_shot, showing
 * product name, start price, capped price, reward and cover image. When a start time is present
 * and still in the future, a countdown to the start appears over a gradient strip and is hidden
 * again when it finishes. Tapping a row forwards its position to the OnItemClickListener given at
 * construction, if there is one. setCurrentPosition stores a value and refreshes every row.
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
import priteria.huaniupaipai.com.framework.bean.SubscribeBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class MyFlashShotAdapter extends RecyclerView.Adapter<MyFlashShotAdapter.MyViewHolder> {

    private Context mContext;
    private List<SubscribeBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;


    public MyFlashShotAdapter(Context mContext, List<SubscribeBean.Data> data, OnItemClickListener onItemClickListener) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_flash_shot, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            SubscribeBean.Data mData = data.get(position);
            holder.goodsName.setText(mData.getProductName());
            holder.startPrice.setText(mData.getStartPrice());
            holder.auctionEarnings.setText("闪拍奖励+" + mData.getGain());
            holder.endPrice.setText(mData.getCappingPrice());
            GlideUtil.loadImage(mContext, mData.getPic(), 8, holder.cover);


            /**
             * 距离拍卖开始
             */
            holder.time.setVisibility(View.GONE);
            // The strip, label and countdown are hidden up front so a rebound row does not keep a
            // countdown from an earlier bind. Only the future-start branch below shows them again.
            holder.countdownView.setVisibility(View.GONE);
            holder.timeBg.setVisibility(View.GONE);
            if (mData.getStartTime() != null) {
                long time = new Date().getTime();
                // The T separator in the time string is replaced by a space before
                // StringUtils.getDate parses it. getTime() then yields epoch milliseconds,
                // matching new Date().getTime().
                long startTime = StringUtils.getDate(mData.getStartTime().replace("T", " ")).getTime();
                // For example, a start 90 seconds after now passes 90,000 ms to the countdown. A
                // start at or before now skips this block, so the strip stays hidden.
                if (time < startTime) {
                    holder.timeBg.setVisibility(View.VISIBLE);
                    holder.timeBg.setBackgroundResource(R.drawable.shape_bottom_corner8_ff61a3_to_9648f2_to_5a52f2);
                    holder.countdownView.start(startTime - time);
                    holder.time.setText(" 开始");
                    holder.time.setVisibility(View.VISIBLE);
                    holder.countdownView.setVisibility(View.VISIBLE);
                    // When the countdown reaches zero, the strip, label and countdown are hidden,
                    // the same state as a row whose start has already passed.
                    holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            holder.time.setVisibility(View.GONE);
                            holder.countdownView.setVisibility(View.GONE);
                            holder.timeBg.setVisibility(View.GONE);
                        }
                    });
                }
            }

            // The listener is checked at tap time, so a null listener from the constructor just
            // ignores taps. The position sent is the one this row was bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from parsing or binding are printed and swallowed, leaving the row with
            // only the fields set before the failure.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor directly, so it must be non-null.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not a value taken from the record.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    /**
     * Holds one row's views, looked up once from the inflated layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        RelativeLayout timeLL;
        TextView time, submit, startPrice, endPrice, auctionEarnings, goodsName;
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
