/*
 * Shows auction items as rows with a name, start price, cover image, and a live countdown whose
 * backgrounds depend on the auction phase. onBindViewHolder reads the start and end times,
 * compares them with the device clock, and then does one of three things. Before the start it
 * counts down to the start, during the auction it counts down to the end, and after the end it
 * leaves the timer hidden. When a countdown reaches zero, the end listener it attaches runs the
 * same phase check again, so a row can move from the pre-start look to the running look without
 * being rebound. Row clicks go to the OnItemClickListener from the constructor, together with the
 * bound position.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.OneYuanAreaBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

/**
 * 说明：抢购的专区的适配器
 */
public class ShotOneYuanAdapter extends RecyclerView.Adapter<ShotOneYuanAdapter.MyViewHolder> {
    private Context mContext;
    private List<OneYuanAreaBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * 构造方法
     *
     * @param mContext
     * @param data
     */
    public ShotOneYuanAdapter(Context mContext, List<OneYuanAreaBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the position and rebinds all visible rows through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_one_yuan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception from here down, for example one raised while reading a date, is printed.
        // The row then keeps whatever was set before the throw.
        try {
            OneYuanAreaBean.Data mBean = data.get(position);
            holder.goodsName.setText(mBean.getProductName());
            holder.goodsPrice.setText(mBean.getStartPrice() + "");
            GlideUtil.loadImage(mContext, mBean.getPic(), 0.0F, holder.cover);
            // The label and countdown are hidden, and any running countdown is stopped, before the
            // phase is chosen. This clears what an earlier bind left on this holder. A branch
            // below turns them on again only when a timer applies.
            holder.time.setVisibility(View.GONE);
            holder.countdownView.setVisibility(View.GONE);
            holder.countdownView.stop();


            // All three values are epoch milliseconds. If getDate returns null, getTime throws,
            // binding jumps to the catch, and the timer stays hidden.
            long currentTime = new Date().getTime();
            Date startDate = StringUtils.getDate(mBean.getAuctionStartTime());
            Date endDate = StringUtils.getDate(mBean.getAuctionEndTime());
            long startTime = startDate.getTime();
            long endTime = endDate.getTime();
            //拍卖未开始
            if (currentTime < startTime) {
                holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff61a3_to_9648f2_to_5a52f2);
                holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_fff8ec_to_ffffff);
                // The timer runs for the time left before the start. For example, a start at
                // 10:00:00 and a clock at 09:58:00 give 120000 ms.
                holder.countdownView.start(startTime - currentTime);
                holder.time.setText(" 开始");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                // The listener belongs to the view, not to one countdown. When the count reaches
                // zero it hides the timer, then reads the clock and both dates again, then
                // restarts the countdown for whichever phase now holds. After the start countdown
                // it normally lands in the running phase and counts down to endTime.
                holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView view) {
                        // The timer is hidden before the phase is checked again. If the clock is
                        // now past the end, or exactly on a boundary, no branch shows it again.
                        holder.time.setVisibility(View.GONE);
                        holder.countdownView.setVisibility(View.GONE);
                        long currentTime = new Date().getTime();
                        Date startDate = StringUtils.getDate(mBean.getAuctionStartTime());
                        Date endDate = StringUtils.getDate(mBean.getAuctionEndTime());
                        long startTime = startDate.getTime();
                        long endTime = endDate.getTime();
                        //拍卖未开始
                        if (currentTime < startTime) {
                            holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff61a3_to_9648f2_to_5a52f2);
                            holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_fff8ec_to_ffffff);
                            holder.countdownView.start(startTime - currentTime);
                            holder.time.setText(" 开始");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                        } else if (currentTime > startTime && currentTime < endTime) { //拍卖只执行中
                            holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                            holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_ffecf2_to_ffffff);
                            holder.countdownView.start(endTime - currentTime);
                            holder.time.setText(" 结束");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                        } else if (currentTime > endTime) {  //拍卖已结束

                        }
                    }
                });
            } else if (currentTime > startTime && currentTime < endTime) { //拍卖只执行中
                // Both comparisons are strict. A clock exactly equal to startTime or endTime
                // matches no branch, so the timer stays hidden for that bind.
                holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_ffecf2_to_ffffff);
                // The running phase counts down to the end. For example, an end at 10:30:00 and a
                // clock at 10:00:00 give 1800000 ms.
                holder.countdownView.start(endTime - currentTime);
                holder.time.setText(" 结束");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                // This listener performs the same phase check. When the end countdown finishes,
                // the clock is past endTime, so the row keeps the running backgrounds and the
                // timer stays hidden.
                holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView view) {
                        holder.time.setVisibility(View.GONE);
                        holder.countdownView.setVisibility(View.GONE);
                        long currentTime = new Date().getTime();
                        Date startDate = StringUtils.getDate(mBean.getAuctionStartTime());
                        Date endDate = StringUtils.getDate(mBean.getAuctionEndTime());
                        long startTime = startDate.getTime();
                        long endTime = endDate.getTime();
                        //拍卖未开始
                        if (currentTime < startTime) {
                            holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff61a3_to_9648f2_to_5a52f2);
                            holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_fff8ec_to_ffffff);
                            holder.countdownView.start(startTime - currentTime);
                            holder.time.setText(" 开始");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                        } else if (currentTime > startTime && currentTime < endTime) { //拍卖只执行中
                            holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                            holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_ffecf2_to_ffffff);
                            holder.countdownView.start(endTime - currentTime);
                            holder.time.setText(" 结束");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                        } else if (currentTime > endTime) {  //拍卖已结束

                        }
                    }
                });
            } else if (currentTime > endTime) {  //拍卖已结束

            }


            // The click reports the position captured at bind time. The null check makes the
            // listener optional.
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
        // One row per list element. An empty list shows nothing.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed before them.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the row at the same
        // position.
        return position;
    }

    /**
     * 适配器的ViewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView goodsName;
        TextView goodsPrice;
        TextView time;
        SelectableRoundedImageView cover;
        /**
         * timeBg and titleBg are plain views that the bind only changes by swapping their
         * background drawables for each phase.
         */
        View timeBg;
        View titleBg;
        CountdownView countdownView;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            time = view.findViewById(R.id.time);
            timeBg = view.findViewById(R.id.timeBg);
            titleBg = view.findViewById(R.id.titleBg);
            goodsPrice = view.findViewById(R.id.goodsPrice);
            goodsName = view.findViewById(R.id.goodsName);
            countdownView = view.findViewById(R.id.countdownView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
