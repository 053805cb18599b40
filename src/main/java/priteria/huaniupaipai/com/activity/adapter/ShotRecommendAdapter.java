/*
 * Shows recommended auction goods as rows with a name, start price, cover image, a phase
 * countdown, and a submit button. The button's text, color and background follow the auction
 * phase. onBindViewHolder compares the device clock with the start and end times read from each
 * item. Before the start it counts down to the start and shows 预约. During the auction it counts
 * down to the end and shows 参与闪拍. After the end it shows 立即购买 or 已抢完, depending on stock. The
 * countdown's end listener runs the same check when a timer reaches zero, so a row moves to the
 * next phase without being rebound.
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
import priteria.huaniupaipai.com.framework.bean.ShotRecommendListBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

/**
 * 说明：抢购专区的商品的适配器
 */
public class ShotRecommendAdapter extends RecyclerView.Adapter<ShotRecommendAdapter.MyViewHolder> {
    private Context mContext;
    private List<ShotRecommendListBean.Data.List> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * 构造方法
     *
     * @param mContext
     * @param data
     */
    public ShotRecommendAdapter(Context mContext, List<ShotRecommendListBean.Data.List> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the position and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates adapter_shot_recommend for every view type, since the type is only the
        // position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shot_recommend, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception thrown during binding is printed. The row then keeps what was set up to
        // that point, including a submit button that may still show an earlier phase.
        try {
            ShotRecommendListBean.Data.List mBean = data.get(position);
            holder.goodsName.setText(mBean.getProductName());
            holder.goodsPrice.setText(mBean.getStartPrice() + "");
            GlideUtil.loadImage(mContext, mBean.getPic(), 0.0F, holder.cover);
            // The time label and countdown are reset to hidden and stopped before the phase is
            // chosen. The submit button is not reset here, so its look comes only from whichever
            // phase branch runs below.
            holder.time.setVisibility(View.GONE);
            holder.countdownView.setVisibility(View.GONE);
            holder.countdownView.stop();


            // Times are epoch milliseconds. If getDate returns null, getTime throws, and control
            // goes to the catch with the timer hidden.
            long currentTime = new Date().getTime();
            Date startDate = StringUtils.getDate(mBean.getAuctionStartTime());
            Date endDate = StringUtils.getDate(mBean.getAuctionEndTime());
            long startTime = startDate.getTime();
            long endTime = endDate.getTime();
            //拍卖未开始
            if (currentTime < startTime) {
                holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff61a3_to_9648f2_to_5a52f2);
                holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_fff8ec_to_ffffff);
                // The timer counts down to the start. For example, a start at 20:00:00 and a clock
                // at 19:59:30 give 30000 ms.
                holder.countdownView.start(startTime - currentTime);
                holder.time.setText(" 开始");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                // Before the start, the button gets color_FF3058 text on the subscribe background
                // with the label 预约.
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.submit.setText("预约");
                holder.submit.setBackgroundResource(R.drawable.icon_subscribe_btn);
                // When the start countdown reaches zero, this callback reads the clock and dates
                // again and restyles the row for the new phase. Restarting the countdown from
                // inside the callback keeps this same listener on the view, so the end of the
                // running countdown comes back here too.
                holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView view) {
                        // The timer is hidden before the check. When no countdown applies any
                        // more, as in the ended case or on an exact boundary, it stays hidden.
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
                            holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                            holder.submit.setText("预约");
                            holder.submit.setBackgroundResource(R.drawable.icon_subscribe_btn);
                        } else if (currentTime > startTime && currentTime < endTime) { //拍卖只执行中
                            // Reached once the start has passed. The row switches to the running
                            // backgrounds and to a countdown of endTime minus now, with the button
                            // reading 参与闪拍 in white.
                            holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                            holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_ffecf2_to_ffffff);
                            holder.countdownView.start(endTime - currentTime);
                            holder.time.setText(" 结束");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.submit.setText("参与闪拍");
                            holder.submit.setBackgroundResource(R.drawable.icon_auction_btn);
                        } else if (currentTime > endTime) {  //拍卖已结束
                            // Any stock above zero offers 立即购买 on the orange-text buy background.
                            // For example, a stock of 3 offers purchase, while a stock of 0 or
                            // less shows 已抢完.
                            if (mBean.getStock() > 0) {
                                holder.submit.setText("立即购买");
                                holder.submit.setBackgroundResource(R.drawable.icon_shot_buy_btn);
                                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FDA326));
                                holder.submit.setVisibility(View.VISIBLE);
                            } else {
                                holder.submit.setText("已抢完");
                                holder.submit.setBackgroundResource(R.drawable.icon_shot_no_sale_btn);
                                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                                holder.submit.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else if (currentTime > startTime && currentTime < endTime) { //拍卖只执行中
                // Both comparisons are strict. A clock exactly equal to startTime or endTime
                // matches none of the three branches, and the button keeps its earlier look.
                holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_ffecf2_to_ffffff);
                // The timer counts down to the end. For example, an end at 21:00:00 and a clock at
                // 20:45:00 give 900000 ms.
                holder.countdownView.start(endTime - currentTime);
                holder.time.setText(" 结束");
                holder.time.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.submit.setText("参与闪拍");
                holder.submit.setBackgroundResource(R.drawable.icon_auction_btn);
                // When the running countdown ends, the clock is past endTime. The ended case
                // therefore picks the buy or sold-out button, while the timer stays hidden and the
                // running backgrounds remain.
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
                            holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.submit.setText("预约");
                            holder.submit.setBackgroundResource(R.drawable.icon_subscribe_btn);
                        } else if (currentTime > startTime && currentTime < endTime) { //拍卖只执行中
                            // This case is reached only if the countdown ended while the clock was
                            // still before endTime. The countdown is then restarted for the
                            // remaining time.
                            holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                            holder.titleBg.setBackgroundResource(R.drawable.shape_corner8_ffecf2_to_ffffff);
                            holder.countdownView.start(endTime - currentTime);
                            holder.time.setText(" 结束");
                            holder.time.setVisibility(View.VISIBLE);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                            holder.submit.setText("参与闪拍");
                            holder.submit.setBackgroundResource(R.drawable.icon_auction_btn);
                        } else if (currentTime > endTime) {  //拍卖已结束
                            // The same stock rule as at bind time decides between 立即购买 and 已抢完
                            // once the auction has ended.
                            if (mBean.getStock() > 0) {
                                holder.submit.setText("立即购买");
                                holder.submit.setBackgroundResource(R.drawable.icon_shot_buy_btn);
                                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FDA326));
                                holder.submit.setVisibility(View.VISIBLE);
                            } else {
                                holder.submit.setText("已抢完");
                                holder.submit.setBackgroundResource(R.drawable.icon_shot_no_sale_btn);
                                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                                holder.submit.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else if (currentTime > endTime) {  //拍卖已结束
                // An auction that has already ended gets no countdown and no end listener. Only
                // the button is styled, and timeBg and titleBg are not set in this branch.
                if (mBean.getStock() > 0) {
                    holder.submit.setText("立即购买");
                    holder.submit.setBackgroundResource(R.drawable.icon_shot_buy_btn);
                    holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FDA326));
                    holder.submit.setVisibility(View.VISIBLE);
                } else {
                    holder.submit.setText("已抢完");
                    holder.submit.setBackgroundResource(R.drawable.icon_shot_no_sale_btn);
                    holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.submit.setVisibility(View.VISIBLE);
                }
            }


            // The click reports the position from this bind. Nothing is sent when no listener was
            // given.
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
        // An empty list shows no rows.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change when earlier items are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type means a holder is only ever reused for the same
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
        TextView submit;
        SelectableRoundedImageView cover;
        View timeBg;
        View titleBg;
        CountdownView countdownView;

        /**
         * Every view is found once here, so each bind only updates the fields.
         */
        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            time = view.findViewById(R.id.time);
            timeBg = view.findViewById(R.id.timeBg);
            titleBg = view.findViewById(R.id.titleBg);
            goodsPrice = view.findViewById(R.id.goodsPrice);
            submit = view.findViewById(R.id.submit);
            goodsName = view.findViewById(R.id.goodsName);
            countdownView = view.findViewById(R.id.countdownView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
