/*
 * Binds HomeProductBean.Data items to adapter_one_yuan_area rows that show picture, name, stock,
 * gain, capping price, market price and start price. Row taps go to the optional
 * OnItemClickListener. When an item has a start time, the row compares it with the device clock. A
 * future start shows a countdown panel that switches back to the action button when it ends. A
 * past start shows the button, styled by whether stock remains. Any error while binding a row is
 * printed, and the row keeps what was set before the failure.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

public class OneYuanAdapter extends RecyclerView.Adapter<OneYuanAdapter.MyViewHolder> {
    private Context mContext;
    private List<HomeProductBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView cover;
        TextView goodsName, stock, auctionEarnings, salePrice, marketPrice, submit1;
        LinearLayoutCompat submit2;
        CountdownView countdownView;
        TextView startPrice;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            goodsName = view.findViewById(R.id.goodsName);
            stock = view.findViewById(R.id.stock);
            auctionEarnings = view.findViewById(R.id.auctionEarnings);
            salePrice = view.findViewById(R.id.salePrice);
            marketPrice = view.findViewById(R.id.marketPrice);
            submit1 = view.findViewById(R.id.submit1);
            submit2 = view.findViewById(R.id.submit2);
            countdownView = view.findViewById(R.id.countdownView);
            startPrice = view.findViewById(R.id.startPrice);
        }
    }

    public OneYuanAdapter(Context mContext, List<HomeProductBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the position, then rebinds every row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_one_yuan_area, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            HomeProductBean.Data bean = data.get(position);
            GlideUtil.loadImage(mContext, bean.getPic(), holder.cover, true);
            holder.goodsName.setText(bean.getName());
            holder.stock.setText(bean.getStock() + "");
            // Gain, capping price and market price are shown as a yuan sign followed by the
            // value's default string form.
            holder.auctionEarnings.setText("¥" + bean.getGain());
            holder.salePrice.setText("¥" + bean.getCappingPrice());
            holder.marketPrice.setText("¥" + bean.getMarketPrice());
            TextUtils.setTextFlag(holder.marketPrice);
            holder.startPrice.setText(bean.getStartPrice());
            // The null check runs at click time because the constructor accepts a null listener;
            // the reported position is the one captured when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            if (bean.getStartTime() != null) {
                Date beijingTime = new Date();
                // The start time arrives with a T between date and time, and replacing it with a
                // space gives the text passed to StringUtils.getDate.
                Date currentTime = StringUtils.getDate(bean.getStartTime().replace("T", " ")); // 业务时间;
                // diff is the start time minus now, in milliseconds; a start 90,000 ms ahead gives
                // diff 90000 and a countdown of 1 min 30 s.
                long diff = currentTime.getTime() - beijingTime.getTime();
                // A diff of zero or less means the start has passed, so the button is shown at
                // once and no countdown runs.
                if (diff > 0) {
                    holder.submit1.setVisibility(View.GONE);
                    holder.submit2.setVisibility(View.VISIBLE);
                    // Counts the time remaining until the start.
                    holder.countdownView.start(diff);
                    // When the countdown reaches zero the row switches from the countdown panel to
                    // the button without needing a rebind.
                    holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            holder.submit1.setVisibility(View.VISIBLE);
                            holder.submit2.setVisibility(View.GONE);
                        }
                    });
                } else {
                    holder.submit1.setVisibility(View.VISIBLE);
                    holder.submit2.setVisibility(View.GONE);
                    // Stock above zero gets the active label with white text on a gradient; zero
                    // or less gets the grey label on a light background, and both branches set
                    // text, colour and background.
                    if (bean.getStock() > 0) {
                        holder.submit1.setText("超值闪拍");
                        holder.submit1.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.submit1.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
                    } else {
                        holder.submit1.setText("已抢光  ");
                        holder.submit1.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                        holder.submit1.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
