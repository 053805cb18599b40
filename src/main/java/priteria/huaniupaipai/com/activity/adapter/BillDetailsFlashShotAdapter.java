/*
 * Lists bid records as rows of offer date, amount added over the current price, and target price.
 * The click listener is stored at construction. showAll stores a flag and redraws every row. Each
 * bind runs in a try block, so a failing record is printed and its row stays partly filled.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class BillDetailsFlashShotAdapter extends RecyclerView.Adapter<BillDetailsFlashShotAdapter.MyViewHolder> {

    private Context mContext;
    private List<AddPriceRecordBean.Data.Records> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    private boolean showAll;

    public BillDetailsFlashShotAdapter(Context context, List<AddPriceRecordBean.Data.Records> data, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Saves the flag and calls notifyDataSetChanged, so all visible rows rebind.
     */
    public void showAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bill_details_flash_shot, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            AddPriceRecordBean.Data.Records model = data.get(position);
            // The offer time is in seconds and is multiplied into milliseconds for Date, so 90
            // becomes 90000. The long literal forces long arithmetic, so large second counts do
            // not overflow an int.
            Date date = new Date(model.getOfferTime() * 1000L);
            holder.time.setText(StringUtils.formatTimeYMD(date));
            // The added amount is the price minus the current price, so a price of 120.5 over a
            // current price of 100 shows "+" with 20.5 formatted, followed by 元.
            holder.money.setText("+" + StringUtils.formatDoublePointTwoV2(model.getPrice() - model.getCurrentPrice()) + "元");
            holder.realMoney.setText("标的价：" + StringUtils.formatDoublePointTwoV2(model.getPrice()) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the caller must pass a list.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    /**
     * 自定义item点击事件接口
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView time;
        private final TextView money;
        private final TextView realMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            money = itemView.findViewById(R.id.money);
            realMoney = itemView.findViewById(R.id.realMoney);
        }
    }
}
