/*
 * Binds grouped transaction summaries: each row is one TransRecordsBean.Data group. A row shows
 * either a month header or a day header, the group's income and spending totals, and a nested
 * vertical list of its records drawn by TransactionRecordsAdapterItem. The showMonth flag picks
 * the header style for all rows at once. setCurrentPosition replaces the data list, the flag and
 * the day label together and rebinds everything. A tap on either header reports the group's
 * position to the listener.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.TransRecordsBean;

public class TransactionRecordsAdapter extends RecyclerView.Adapter<TransactionRecordsAdapter.MyViewHolder> {
    private Context mContext;
    private List<TransRecordsBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * When true, each row shows its own month from the bean; when false, every row shows the same
     * shared dayStr.
     */
    private boolean showMonth;
    /**
     * Set only by setCurrentPosition, so it is null until that call; a TextView shows null text as
     * empty.
     */
    private String dayStr;

    public TransactionRecordsAdapter(Context context, List<TransRecordsBean.Data> data, boolean showMonth, OnItemClickListener listener) {
        mContext = context;
        this.data = data;
        this.showMonth = showMonth;
        onItemClickListener = listener;
    }

    private int currentPosition = 0;

    /**
     * Replaces all three display inputs at once, then rebinds every row. The list passed in
     * becomes the backing list, so getItemCount follows its size.
     */
    public void setCurrentPosition(boolean showMonth, String dayStr, List<TransRecordsBean.Data> data) {
        this.showMonth = showMonth;
        this.data = data;
        this.dayStr = dayStr;
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_trans_records, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        try {
            TransRecordsBean.Data mBean = data.get(position);
            if (showMonth) {
                viewHolder.monthLin.setVisibility(View.VISIBLE);
                viewHolder.dayLin.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mBean.getMonth())) {
                    // Drops one leading zero for display: "05" becomes "5", while "10" stays "10".
                    // An empty or null month leaves the month view unchanged.
                    if (mBean.getMonth().substring(0, 1).equalsIgnoreCase("0")) {
                        viewHolder.month.setText(mBean.getMonth().substring(1, mBean.getMonth().length()));
                    } else {
                        viewHolder.month.setText(mBean.getMonth());
                    }
                }
            } else {
                viewHolder.monthLin.setVisibility(View.GONE);
                viewHolder.dayLin.setVisibility(View.VISIBLE);
                viewHolder.day.setText(dayStr);
            }
            // Totals are shown as given, only prefixed with ¥; no number formatting is done here.
            viewHolder.earnings.setText("¥" + mBean.getEarnings());
            viewHolder.expenditure.setText("¥" + mBean.getExpenditure());


            // A new layout manager and inner adapter are created on every bind, so the nested list
            // always shows this group's getEarningsRecord() list.
            viewHolder.recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            TransactionRecordsAdapterItem adapterItem = new TransactionRecordsAdapterItem(mContext, mBean.getEarningsRecord());
            viewHolder.recycler.setAdapter(adapterItem);

            // Both headers report the same position; only the one made visible by showMonth can be
            // tapped, because the other is GONE.
            viewHolder.monthLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            viewHolder.dayLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });


        } catch (Exception e) {
            // Any exception while binding, such as from a null field, is printed, and the row
            // keeps whatever was bound before it.
            e.printStackTrace();
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return data.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler;
        LinearLayoutCompat monthLin;
        LinearLayoutCompat dayLin;
        TextView month;
        TextView day;
        TextView earnings;
        TextView expenditure;

        public MyViewHolder(View view) {
            super(view);
            recycler = view.findViewById(R.id.recycler);
            monthLin = view.findViewById(R.id.monthLin);
            dayLin = view.findViewById(R.id.dayLin);
            month = view.findViewById(R.id.month);
            day = view.findViewById(R.id.day);
            earnings = view.findViewById(R.id.earnings);
            expenditure = view.findViewById(R.id.expenditure);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position, so a holder is reused only for the same group index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
