/*
 * Binds a list of RecordBeanV2.Data records into bill rows of a RecyclerView, in one of two modes
 * chosen by currentPosition. Mode 1 labels each record by its outType, and any other mode signs
 * the amount by whether incomeType is set. In both modes a month header (billLL) opens the first
 * row and every row whose year or month differs from the row above, so records need to arrive
 * grouped by date for one header per month. update() swaps the list and the mode together and then
 * rebinds. Taps on the month header area or its button pass the row position to the listener.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class EarningsDetailsBillAdapter extends RecyclerView.Adapter<EarningsDetailsBillAdapter.MyViewHolder> {

    /**
     * Used to inflate each row and to resolve the money colours.
     */
    private Context mContext;
    /**
     * Held by reference and replaced by update(); getItemCount reads its size with no null check,
     * so it must be non-null.
     */
    private List<RecordBeanV2.Data> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Mode switch: 1 selects the outType branch and any other value selects the income branch. It
     * starts at 0, so an adapter built by the constructor binds income rows until update() passes
     * another mode.
     */
    private int currentPosition = 0;

    //声明接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public EarningsDetailsBillAdapter(Context context, List<RecordBeanV2.Data> data, OnItemClickListener listener) {
        mContext = context;
        this.data = data;
        this.onItemClickListener = listener;
    }

    //更新数据源并刷新列表
    public void update(List<RecordBeanV2.Data> data, int currentPosition) {
        // List and mode are both set before notifyDataSetChanged, so the rebind sees the new rows
        // under the new mode.
        this.data = data;
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_earnings_details_bill, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // The position indexes data directly; a bad index throws and is caught below.
            final RecordBeanV2.Data temp = data.get(position);
            holder.goodsName.setText(temp.getGoodsName());

            if (currentPosition == 1) {
                // Money is cleared first, so an outType outside 1–4 leaves it blank; statusText is
                // not reset in that case.
                holder.money.setText("");
                /**
                 outType: 1:拍中抵扣，2:支付保证金退还-原路部分退还，3:支付保证金退还-原路退还，4:闪拍保证金冻结
                 * */
                if (temp.getOutType() == 1) {
                    // outType 1 is shown as "+" in red, 2 and 3 as "-" in dark text, and 4 as "-"
                    // in green.
                    holder.statusText.setText("拍中抵扣");
                    holder.money.setText("+" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                } else if (temp.getOutType() == 2) {
                    holder.statusText.setText("支付保证金退还-原路部分退还");
                    holder.money.setText("-" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_0D0D0D));
                } else if (temp.getOutType() == 3) {
                    holder.statusText.setText("支付保证金退还-原路退还");
                    holder.money.setText("-" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_0D0D0D));
                } else if (temp.getOutType() == 4) {
                    holder.statusText.setText("闪拍保证金冻结");
                    holder.money.setText("-" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
                }

                // With no createTime, the date text and header visibility are left as they were.
                if (temp.getCreateTime() != null) {
                    String info = StringUtils.formatTimeYMD(temp.getCreateTime());
                    holder.date.setText(info);
                    // Both month and year are compared. A previous row without a date counts as a
                    // different month.
                    if (position == 0) {
                        // The first row always opens a header.
                        holder.billLL.setVisibility(View.VISIBLE);
                        holder.textMonth.setText("" + (temp.getCreateTime().getMonth() + 1));
                        // The header's total field is always left empty.
                        holder.billMoney.setText("");
                    } else if (data.get(position - 1).getCreateTime() == null
                            || temp.getCreateTime().getYear() != data.get(position - 1).getCreateTime().getYear()
                            || temp.getCreateTime().getMonth() != data.get(position - 1).getCreateTime().getMonth()) {
                        // Example: if the row above is dated in March (getMonth() 2) and this row
                        // in April (getMonth() 3), the header shows and its label is "4".
                        holder.billLL.setVisibility(View.VISIBLE);
                        holder.textMonth.setText("" + (temp.getCreateTime().getMonth() + 1));
                        holder.billMoney.setText("");
                    } else {
                        // Same year and month as the row above, so the header is hidden and the
                        // row sits under the earlier one.
                        holder.billLL.setVisibility(View.GONE);
                    }
                }

            } else {
                // Any non-null incomeType counts as income and gets "+" in green; a null
                // incomeType gets "-" in red.
                if (temp.getIncomeType() != null) {
                    holder.money.setText("+" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
                } else {
                    holder.money.setText("-" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                }

                holder.statusText.setText(temp.getDescription());

                // Same grouping rule as the outType branch, keyed on time; a row above with no
                // time starts a new header.
                if (temp.getTime() != null) {
                    String info = StringUtils.formatTimeYMD(temp.getTime());
                    holder.date.setText(info);
                    if (position == 0) {
                        holder.billLL.setVisibility(View.VISIBLE);
                        holder.textMonth.setText("" + (temp.getTime().getMonth() + 1));
                        holder.billMoney.setText("");
                    } else if (data.get(position - 1).getTime() == null
                            || temp.getTime().getYear() != data.get(position - 1).getTime().getYear()
                            || temp.getTime().getMonth() != data.get(position - 1).getTime().getMonth()) {
                        holder.billLL.setVisibility(View.VISIBLE);
                        holder.textMonth.setText("" + (temp.getTime().getMonth() + 1));
                        holder.billMoney.setText("");
                    } else {
                        holder.billLL.setVisibility(View.GONE);
                    }

                }

            }

            // The balance field is blanked in both modes.
            holder.blance.setText("");

            // The listener gets the position captured when the row was bound; the month area and
            // its button report the same value.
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


            // The whole-row tap has an empty handler marked SingleClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                }
            });


        } catch (Exception e) {
            // Any exception while binding is printed, and the row keeps whatever fields were set
            // before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sets both a bold typeface and fake-bold paint on the given view; cancelTextBold undoes both.
     */
    public void setTextBold(AppCompatTextView text) {
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        text.getPaint().setFakeBoldText(true);
    }

    public void cancelTextBold(AppCompatTextView text) {
        // The view is invalidated before the typeface and paint are reset to normal.
        text.invalidate();
        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        text.getPaint().setFakeBoldText(false);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }

    /**
     * Caches the row's views once per holder, so binding does no lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat billLL;
        LinearLayoutCompat monthLL;
        AppCompatTextView textMonth;
        AppCompatImageView textMonthBtn;
        AppCompatTextView billMoney;

        AppCompatTextView statusText;
        AppCompatTextView goodsName;
        RelativeLayout background;

        AppCompatTextView money;
        AppCompatTextView date;
        AppCompatTextView blance;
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
}
