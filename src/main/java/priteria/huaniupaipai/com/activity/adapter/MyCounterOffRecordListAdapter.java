/*
 * Shows counter-offer records in a RecyclerView, one row per MyCounterOffRecordListBean.Data
 * entry, each built from adapter_counter_off_record_list. The caller passes the list to the
 * constructor and can swap it later with update(), which also refreshes every row.
 * onBindViewHolder first resets a row's optional parts. It then picks a label, colour and extras
 * from the record's status, and finally fills in the name, product, current price and formatted
 * start date. setTextBold and cancelTextBold are standalone helpers that bold or unbold any text
 * view handed to them.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffRecordListBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class MyCounterOffRecordListAdapter extends RecyclerView.Adapter<MyCounterOffRecordListAdapter.MyViewHolder> {

    private Context mContext;
    private List<MyCounterOffRecordListBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;


    public MyCounterOffRecordListAdapter(Context mContext, List<MyCounterOffRecordListBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps a reference to the given list rather than copying it, so later changes the caller
     * makes to that list appear on the next bind. notifyDataSetChanged then rebinds all rows.
     */
    public void update(List<MyCounterOffRecordListBean.Data> data,int currentPosition) {
        this.data = data;
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_counter_off_record_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            MyCounterOffRecordListBean.Data mData = data.get(position);

            // Optional views are hidden and the label is cleared first. A holder bound earlier,
            // for example before update(), may still show the countdown or earnings of a previous
            // status.
            holder.earningsPriceLin.setVisibility(View.GONE);
            holder.endTimeTitle.setVisibility(View.GONE);
            holder.endTime.setVisibility(View.GONE);
            holder.statusText.setText("");
            // Status 2 is in progress, with a red label and a live countdown. Status 3 is
            // completed, with a green label plus earnings when present. Status 4 is expired, with
            // a grey label. Any other value leaves the label empty.
            if (mData.getStatus() == 2) {
                holder.statusText.setText("进行中");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.endTimeTitle.setVisibility(View.VISIBLE);
                holder.endTime.setVisibility(View.VISIBLE);

                Date currentTime = new Date();
                long time = currentTime.getTime();
                // startDate and auctionSecond are in seconds, so their sum is scaled by 1000 to
                // compare with the clock in milliseconds. For example, startDate 1,000 and
                // auctionSecond 600 give 1,600,000 ms; at 1,500,000 ms now, l is 100,000 ms, a 100
                // s countdown.
                long endTime = (mData.getStartDate() + mData.getAuctionSecond()) * 1000L;
                long l = endTime - time;
                if (l>0) {
                    holder.endTime.start(l);
                } else {
                    holder.endTime.stop();
                    holder.endTime.allShowZero();
                }

            } else if (mData.getStatus() == 3) {
                holder.statusText.setText("已完成");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
                // Earnings appear only when the gain string is non-empty. Otherwise the block
                // stays hidden from the reset above.
                if (!TextUtils.isEmpty(mData.getGain())) {
                    holder.earningsPrice.setText("+¥" + mData.getGain());
                    holder.earningsPriceLin.setVisibility(View.VISIBLE);
                }
            } else if (mData.getStatus() == 4) {
                holder.statusText.setText("已失效");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
            }

            // The start date in seconds, not the auction length.
            long startDateSeconds = mData.getStartDate();
            holder.title.setText(mData.getName());
            holder.goodsName.setText(mData.getProductName());
            holder.currentPrice.setText("当前价：¥" + mData.getPrice());

            Date date = new Date(startDateSeconds * 1000L); // *1000 是毫秒
            holder.time.setText("还价时间:" + StringUtils.formatTimeYMD2(date));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {
            // Any exception while binding, such as an index outside the list or a failing getter,
            // is only printed, so the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The list must be non-null, whether it came from the constructor or from update().
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the slot rather than the record in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never hands a
        // holder bound at one position to another position.
        return position;
    }

    /**
     * Caches one row's views, looked up once when the holder is created, so binding does not
     * repeat findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayoutCompat dateLin;
        AppCompatTextView time, statusText, counterPrice, goodsName, title, currentPrice, earningsPrice, endTimeTitle;
        CountdownView endTime;
        LinearLayoutCompat earningsPriceLin;

        public MyViewHolder(View convertView) {
            super(convertView);
            dateLin = (LinearLayoutCompat) convertView.findViewById(R.id.dateLin);
            time = (AppCompatTextView) convertView.findViewById(R.id.time);
            statusText = (AppCompatTextView) convertView.findViewById(R.id.statusText);
            goodsName = (AppCompatTextView) convertView.findViewById(R.id.goodsName);
            title = (AppCompatTextView) convertView.findViewById(R.id.title);
            endTimeTitle = (AppCompatTextView) convertView.findViewById(R.id.endTimeTitle);
            endTime = (CountdownView) convertView.findViewById(R.id.endTime);
            earningsPriceLin = (LinearLayoutCompat) convertView.findViewById(R.id.earningsPriceLin);
            earningsPrice = (AppCompatTextView) convertView.findViewById(R.id.earningsPrice);

            currentPrice = (AppCompatTextView) convertView.findViewById(R.id.currentPrice);
            counterPrice = (AppCompatTextView) convertView.findViewById(R.id.counterPrice);
        }
    }


    /**
     * 设置粗体
     */
    public void setTextBold(AppCompatTextView tv) {
        TextPaint tp = tv.getPaint();
        // Sets both a bold typeface and fake-bold on the paint, so the text renders bold even when
        // the font lacks a real bold face.
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tp.setFakeBoldText(true);
    }

    /**
     * 取消粗体
     */
    public void cancelTextBold(AppCompatTextView tv) {
        // Undoes setTextBold by restoring the normal typeface and turning fake-bold off on the
        // same paint.
        tv.invalidate();
        TextPaint tp = tv.getPaint();
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tp.setFakeBoldText(false);
    }

    /**
     * Callback for a row tap, receiving the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
