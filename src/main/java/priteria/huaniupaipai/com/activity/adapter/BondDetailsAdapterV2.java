/*
 * Lists deposit ledger entries. outType 1 to 4 picks each row's label, the sign and color of its
 * amount, and the row also shows the goods name and creation date. A row click passes the bound
 * position to the listener given at construction. setCurrentPosition stores an index and redraws
 * all rows. Each bind runs in a try block that prints any exception.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class BondDetailsAdapterV2 extends RecyclerView.Adapter<BondDetailsAdapterV2.MyViewHolder> {

    private Context mContext;
    private List<RecordBeanV2.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public BondDetailsAdapterV2(Context context, List<RecordBeanV2.Data> data, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index and calls notifyDataSetChanged, so every visible row rebinds.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public BondDetailsAdapterV2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bond_details, parent, false);
        BondDetailsAdapterV2.MyViewHolder holder = new BondDetailsAdapterV2.MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BondDetailsAdapterV2.MyViewHolder holder, final int position) {
        try {
            RecordBeanV2.Data model = data.get(position);
            // The amount is cleared first, so an outType outside 1 to 4 shows no amount. The label
            // and color are not reset and keep their earlier values.
            holder.tv4.setText("");
            // Type 1 is a deduction shown with "+" in the highlight color. Types 2 and 3 are
            // deposit refunds, and type 4 is a deposit freeze; these three show "-", with type 4
            // in its own color.
            if (model.getOutType() == 1) {
                holder.tv1.setText("拍中抵扣");
                holder.tv4.setText("+" + StringUtils.formatDoublePointTwoV2(model.getAmount()));
                holder.tv4.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else if (model.getOutType() == 2) {
                holder.tv1.setText("支付保证金退还-原路部分退还");
                holder.tv4.setText("-" + StringUtils.formatDoublePointTwoV2(model.getAmount()));
                holder.tv4.setTextColor(mContext.getResources().getColor(R.color.color_0D0D0D));
            } else if (model.getOutType() == 3) {
                holder.tv1.setText("支付保证金退还-原路退还");
                holder.tv4.setText("-" + StringUtils.formatDoublePointTwoV2(model.getAmount()));
                holder.tv4.setTextColor(mContext.getResources().getColor(R.color.color_0D0D0D));
            } else if (model.getOutType() == 4) {
                holder.tv1.setText("闪拍保证金冻结");
                holder.tv4.setText("-" + StringUtils.formatDoublePointTwoV2(model.getAmount()));
                holder.tv4.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
            }
            holder.tv2.setText("");
            holder.tv2.setVisibility(View.VISIBLE);
            holder.tv3.setText(model.getGoodsName());
            // A null creation time skips the date, so the date view keeps its earlier text.
            if (model.getCreateTime() != null) {
                String date = StringUtils.formatTimeYMD(model.getCreateTime());
                holder.tv5.setText(date);
            }
            holder.tv6.setText("");
            // The listener captures the position at bind time and checks for a null listener on
            // each click, so no callback is required.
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
        // A null list throws a NullPointerException here.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position limits holder reuse to the same position.
        return position;
    }

    /**
     * 自定义item点击事件接口
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Holds the six generic text views: tv1 is the label, tv3 the goods name, tv4 the signed
     * amount and tv5 the date. tv2 and tv6 are cleared on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);

        }
    }
}
