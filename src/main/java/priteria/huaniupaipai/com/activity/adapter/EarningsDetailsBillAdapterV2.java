/*
 * Binds one of two lists into bill rows of a RecyclerView, with currentPosition choosing which
 * list both binding and item count read. In mode 1, rows come from data2 (WaitArriveBean.Data).
 * Those rows are signed and labelled from the string codes transactionType, isPersonal and
 * reduceType, and they never show a date or month header. In any other mode, rows come from data
 * (ListTransactionRecord.Data). Those rows show a status icon driven by status, an amount signed
 * by amountType, shortened content text, and the time string. update() sets the mode and both
 * lists before refreshing, and the header taps pass the row position to the listener.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import priteria.huaniupaipai.com.framework.bean.ListTransactionRecord;
import priteria.huaniupaipai.com.framework.bean.WaitArriveBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class EarningsDetailsBillAdapterV2 extends RecyclerView.Adapter<EarningsDetailsBillAdapterV2.MyViewHolder> {

    private Context mContext;
    /**
     * Package-private, unlike the other fields; it is read in any mode other than 1.
     */
    List<ListTransactionRecord.Data> data;
    /**
     * Read only when currentPosition is 1, for both binding and getItemCount.
     */
    private List<WaitArriveBean.Data> data2;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Starts at 0, so a new adapter counts and binds from data until update() passes 1.
     */
    private int currentPosition = 0;

    //声明接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public EarningsDetailsBillAdapterV2(Context context, List<ListTransactionRecord.Data> data, List<WaitArriveBean.Data> data2, OnItemClickListener listener) {
        mContext = context;
        this.data = data;
        this.data2 = data2;
        this.onItemClickListener = listener;
    }

    //更新数据源并刷新列表
    public void update(List<ListTransactionRecord.Data> data, List<WaitArriveBean.Data> data2, int currentPosition) {
        // The mode must change together with the lists, because getItemCount picks its list by
        // mode; the log line runs after the refresh is requested.
        this.currentPosition = currentPosition;
        this.data = data;
        this.data2 = data2;
        notifyDataSetChanged();
        LogUtils.d("test", "currentPosition=" + currentPosition);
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

            if (currentPosition == 1) {
                // In mode 1 the position indexes data2 directly.
                final WaitArriveBean.Data temp = data2.get(position);
                holder.goodsName.setText(temp.getGoodsName());        //商品名称 ||交易摘要
                // Money, status icon and date are reset, so pending rows never show an icon or a
                // date.
                holder.money.setText("");
                holder.money.setVisibility(View.VISIBLE);
                holder.imageStatus.setVisibility(View.GONE);
                holder.date.setText("");

                // The codes are compared as strings, ignoring case; a null code throws and the
                // catch below leaves the row partly bound.
                if (temp.getTransactionType().equalsIgnoreCase("1")) {
                    // "1" is a credit: "+" in green, and the label comes from isPersonal.
                    holder.money.setText("+" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));

                    // An isPersonal value other than "1" or "2" leaves statusText unchanged.
                    if (temp.getIsPersonal().equalsIgnoreCase("1")) {
                        holder.statusText.setText("个人收益");            //收益类型  货款 ||交易类型

                    } else if (temp.getIsPersonal().equalsIgnoreCase("2")) {
                        holder.statusText.setText("团队收益");

                    }

                } else if (temp.getTransactionType().equalsIgnoreCase("2")) {
                    // "2" is a deduction: "-" in red, labelled by reduceType; any other reduceType
                    // leaves statusText unchanged.
                    holder.money.setText("-" + StringUtils.formatDoublePointTwoV2(temp.getAmount()));
                    holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));

                    if (temp.getReduceType().equalsIgnoreCase("1")) {//1:尾款未支付、2:房间中途取消、3:退款、4:转入余额
                        holder.statusText.setText("尾款未支付");
                    } else if (temp.getReduceType().equalsIgnoreCase("2")) {
                        holder.statusText.setText("房间中途取消");
                    } else if (temp.getReduceType().equalsIgnoreCase("3")) {
                        holder.statusText.setText("退款");
                    } else if (temp.getReduceType().equalsIgnoreCase("4")) {
                        holder.statusText.setText("转入余额");
                    }
                }

                // The month header is hidden on every pending row.
                holder.billLL.setVisibility(View.GONE);

            } else {          //交易明细模块

                final ListTransactionRecord.Data temp = data.get(position);
                holder.money.setVisibility(View.VISIBLE);

                // Status 0 shows the icon next to the amount, status 3 shows the icon and hides
                // the amount, and any other status hides the icon.
                if (temp.getStatus() == 0) {          //这里进行展示是否提现失败 或者是提现异常  ||异常展示则不需要下面展示进行展示消费金额
                    holder.imageStatus.setVisibility(View.VISIBLE);
                } else if (temp.getStatus() == 3) {
                    holder.imageStatus.setVisibility(View.VISIBLE);
                    holder.money.setVisibility(View.GONE);
                } else {
                    holder.imageStatus.setVisibility(View.GONE);
                }

                // A null amountType leaves the money text and colour as they were.
                if (temp.getAmountType() != null) {       //交易类型 1:消费 2:入账
                    if (temp.getAmountType().equalsIgnoreCase("1")) {
                        // A negative consumption amount already carries its own minus, so no
                        // prefix is added; 5.0 shows with a "-" prefix, and -5.0 shows without
                        // one, both in red.
                        if (temp.getAmount().doubleValue() < 0.0) {         //负数的情况
                            holder.money.setText(StringUtils.formatDoublePointTwoV3(temp.getAmount()));
                        } else {
                            holder.money.setText("-" + StringUtils.formatDoublePointTwoV3(temp.getAmount()));
                        }
                        holder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    } else {
                        // Any amountType other than "1" is treated as a credit: "+" in green.
                        holder.money.setText("+" + StringUtils.formatDoublePointTwoV3(temp.getAmount()));
                        holder.money.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
                    }

                }


                holder.statusText.setText(temp.getDescription());                    //Description;	String  货款（冻结中）

                if (!TextUtils.isEmpty(temp.getContent())) {                        //描述
                    // Content longer than 11 characters shows its first 8 plus "..."; a
                    // 12-character text shows 8 characters and the dots, while an 11-character
                    // text shows in full.
                    if (temp.getContent().length() > 11) {
                        holder.goodsName.setText(temp.getContent().substring(0, 8) + "...");
                    } else {
                        holder.goodsName.setText(temp.getContent());
                    }

                }

                // Time is already a string and is shown as is; this mode does no month grouping
                // and never sets billLL.
                if (temp.getTime() != null) {
                    holder.date.setText(temp.getTime());
                }

            }

            // The balance field is blanked in both modes.
            holder.blance.setText("");            //余额

            // The listener gets the position captured at bind time; both header controls report
            // the same value.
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
            // Exceptions while binding are printed, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count must come from the same list onBindViewHolder reads in the same mode, or
        // positions would index past the end.
        if (currentPosition==1) {
            return data2.size();
        } else {
            return data.size();
        }
    }

    /**
     * Sets both a bold typeface and fake-bold paint; cancelTextBold reverses both after
     * invalidating the view.
     */
    public void setTextBold(AppCompatTextView text) {
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        text.getPaint().setFakeBoldText(true);
    }

    public void cancelTextBold(AppCompatTextView text) {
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
        // Every position gets its own view type, so holders are reused only for the same position,
        // while the same layout is inflated for all.
        return position;
    }

    /**
     * Same view cache as the first adapter, plus imageStatus for the status icon.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat billLL;
        LinearLayoutCompat monthLL;
        AppCompatTextView textMonth;
        AppCompatImageView imageStatus;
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
            imageStatus = (AppCompatImageView) view.findViewById(R.id.imageStatus);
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
