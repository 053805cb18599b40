/*
 * Lists earnings records grouped under month headers: each row shows a goods name, a signed
 * amount, a status label and a formatted date. The first row of each month also reveals a header
 * with the month number. Grouping is worked out during binding by comparing each record's creation
 * time with the previous record's. Taps on the month-header controls report the position to
 * OnItemClickListener, while a tap elsewhere on the row opens the bill details screen for that
 * record's income order.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class EarningsDetailsRecordAdapter extends RecyclerView.Adapter<EarningsDetailsRecordAdapter.MyViewHolder> {

    private List<RecordBeanV2.Data> data;
    Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public EarningsDetailsRecordAdapter(Context mContext, List<RecordBeanV2.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public EarningsDetailsRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_earnings_details_bill, parent, false);
        return new EarningsDetailsRecordAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EarningsDetailsRecordAdapter.MyViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, so a bad record leaves its row
        // partly filled instead of crashing the list.
        try {
            // This local record shadows the data list field, so the list is reached through
            // this.data below, and the row's click listener captures this record.
            RecordBeanV2.Data data = this.data.get(position);
            holder.goodsName.setText(data.getGoodsName());
            // inOutType 1 shows a "+" amount in color_6DD400 and 2 shows a "-" amount in
            // color_FF3058; any other value leaves the money text and colour untouched.
            if (data.getInOutType() == 1) {
                holder.money.setText("+" + StringUtils.formatDoublePointTwoV2(data.getAmount()));
                holder.money.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
            } else if (data.getInOutType() == 2) {
                holder.money.setText("-" + StringUtils.formatDoublePointTwoV2(data.getAmount()));
                holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            }
            // outType 1 to 4 each select a fixed status label. outType 0 labels the row as income
            // and also rewrites the amount with "+" and color_6DD400. Because this runs after the
            // inOutType check, it wins even when inOutType is 2. Other outType values leave
            // statusText unchanged.
            if (data.getOutType() == 1) {
                holder.statusText.setText("拍中抵扣");
            } else if (data.getOutType() == 2) {
                holder.statusText.setText("原路部分退还");
            } else if (data.getOutType() == 3) {
                holder.statusText.setText("原路全部退还");
            } else if (data.getOutType() == 4) {
                holder.statusText.setText("转入冻结");
            } else if (data.getOutType() == 0) {
                holder.statusText.setText("收入");
                holder.money.setText("+" + StringUtils.formatDoublePointTwoV2(data.getAmount()));
                holder.money.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
            }

            // With no creation time, neither the date nor the month header is set, so both keep
            // the state the layout or the holder's last bind left.
            if (data.getCreateTime() != null) {
                String dateText = StringUtils.formatTimeYMD(data.getCreateTime());
                holder.date.setText(dateText);
                // Show the month header on the first item and wherever the month changes
                if (position == 0) {
                    holder.billLL.setVisibility(View.VISIBLE);
                    // The header shows getMonth() plus one, so a creation time whose getMonth() is
                    // 2 displays "3"; billMoney is cleared on every header.
                    holder.textMonth.setText("" + (data.getCreateTime().getMonth() + 1));
                    holder.billMoney.setText("");
                } else {
                    // Both month and year are compared, and a previous record with no creation time
                    // counts as a change. Grouping also depends on the list being
                    // ordered by time.
                    if (this.data.get(position - 1).getCreateTime() == null
                            || data.getCreateTime().getYear() != this.data.get(position - 1).getCreateTime().getYear()
                            || data.getCreateTime().getMonth() != this.data.get(position - 1).getCreateTime().getMonth()) {
                        // Example: a January record followed by a February record differ in month,
                        // so the February row shows its header; two March records from different
                        // years are split by the year test.
                        holder.billLL.setVisibility(View.VISIBLE);
                        holder.textMonth.setText("" + (data.getCreateTime().getMonth() + 1));
                        holder.billMoney.setText("");
                    } else {
                        // The record has the same month and year as the previous one, so the
                        // header is set to GONE and takes no space.
                        holder.billLL.setVisibility(View.GONE);
                    }
                }
            }

            // The balance text is cleared on every bind.
            holder.blance.setText("");
            // The month row and the arrow image report the bound position to the listener instead
            // of opening details; as clickable children, they receive the tap before itemView
            // does.
            holder.monthLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.textMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    // Returns early when Utils.isFastDoubleClick reports a repeated tap, in
                    // addition to the @SingleClick annotation.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // The bill details screen receives type 2 and the record's incomeOrderId under
                    // the keys "type" and "id".
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putInt("id", data.getIncomeOrderId());
                    NavigationUtils.navigationToBillDetailsActivity(mContext, bundle);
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

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat billLL;
        LinearLayoutCompat monthLL;
        AppCompatTextView textMonth;
        AppCompatImageView textMonthBtn;
        AppCompatTextView billMoney;
        AppCompatTextView statusText;
        AppCompatTextView goodsName;
        AppCompatTextView money;
        AppCompatTextView date;
        AppCompatTextView blance;
        RelativeLayout background;
        View selectLine;

        public MyViewHolder(View view) {
            super(view);
            billLL = (LinearLayoutCompat) view.findViewById(R.id.billLL);
            monthLL = (LinearLayoutCompat) view.findViewById(R.id.monthLL);
            textMonth = (AppCompatTextView) view.findViewById(R.id.textMonth);
            textMonthBtn = (AppCompatImageView) view.findViewById(R.id.textMonthBtn);
            billMoney = (AppCompatTextView) view.findViewById(R.id.billMoney);
            statusText = (AppCompatTextView) view.findViewById(R.id.statusText);
            goodsName = (AppCompatTextView) view.findViewById(R.id.goodsName);
            money = (AppCompatTextView) view.findViewById(R.id.money);
            date = (AppCompatTextView) view.findViewById(R.id.date);
            blance = (AppCompatTextView) view.findViewById(R.id.blance);
        }
    }

    public void setTextBold(AppCompatTextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.getPaint().setFakeBoldText(true);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void cancelTextBold(AppCompatTextView textView) { // 取消加粗、恢复默认
        textView.invalidate();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.getPaint().setFakeBoldText(false);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, not incomeOrderId, so an id names a slot in the list rather than a
        // particular record.
        return position;
    }

    // Each position gets its own view type, so views are not reused across items
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
