/*
 * Turns StoreHomeListBean.Data rows into adapter_local_life1 store cards. Each card shows the
 * image, a booking badge, name, validity range, direct and struck-through market price, a discount
 * label and the sold count. A tap passes the bound position to the OnItemClickListener given to
 * the constructor. The handler calls that listener with no null check, and it runs at tap time
 * outside the bind's try block, so the listener must not be null.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

public class LocalLifeListStoreAdapter1 extends RecyclerView.Adapter<LocalLifeListStoreAdapter1.MyViewHolder> {

    private Context mContext;
    private List<StoreHomeListBean.Data> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    /**
     * Stores the index, then calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public LocalLifeListStoreAdapter1(Context context, List<StoreHomeListBean.Data> data, OnItemClickListener onItemClickListeners) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListeners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life1, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            StoreHomeListBean.Data mBean = data.get(position);

            GlideUtil.loadImage(mContext, mBean.getPic(), 8.0F, holder.cover);
            // A bookStatus of 1 shows the noAppointment badge, and any other value hides it. Both
            // branches set visibility, so a recycled holder never keeps the badge from an earlier
            // row.
            if (mBean.getBookStatus() == 1) {
                holder.noAppointment.setVisibility(View.VISIBLE);
            } else {
                holder.noAppointment.setVisibility(View.GONE);
            }
            holder.goodsName.setText(mBean.getName());
            // The range is written only when both ends are non-empty. Otherwise goodsTitle is
            // cleared.
            if (!TextUtils.isEmpty(mBean.getValidStart()) && !TextUtils.isEmpty(mBean.getValidEnd())) {
                String startStr = mBean.getValidStart();
                // Each end is cut to its first ten characters. A value like "YYYY-MM-DD hh:mm:ss"
                // keeps only "YYYY-MM-DD", and the two ends are joined with 至.
                if (mBean.getValidStart().length() > 10) {
                    startStr = mBean.getValidStart().substring(0, 10);
                }
                String endStr = mBean.getValidEnd();
                if (mBean.getValidEnd().length() > 10) {
                    endStr = mBean.getValidEnd().substring(0, 10);
                }
                holder.goodsTitle.setText(startStr + "至" + endStr);
            } else {
                holder.goodsTitle.setText("");
            }
            holder.goodsPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getDirectPrice()));
            holder.goodsOriginalPrice.setText("￥" + StringUtils.formatDoublePointTwoV2(mBean.getMarketPrice()));
            // The discount is in tenths of the market price: direct 68 over market 100 gives 6.8,
            // shown as "6.8折". A market price that is not positive leaves the discount label
            // empty.
            boolean hasMarketPrice = mBean.getMarketPrice().doubleValue() > 0;
            // A null market or direct price throws here. The catch prints it, and the discount and
            // sale-count fields keep whatever an earlier bind left in them.
            double discount = hasMarketPrice ? mBean.getDirectPrice().doubleValue() / mBean.getMarketPrice().doubleValue() * 10 : 0;
            // The string is formatted even when there is no market price, but in that case it is
            // not shown.
            String discountStr = StringUtils.formatDoublePointOneV2(discount);
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.goodsOriginalPrice);
            holder.goodsDiscount.setText(hasMarketPrice ? discountStr + "折" : "");
            // A sale count of 12 is shown as 已抢12份.
            holder.saleAmount.setText("已抢" + mBean.getSale() + "份");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. If rows are inserted or
                    // removed without rebinding this holder, the listener receives an outdated
                    // index.
                    onItemClickListener.onItemClick(position);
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        // The layout inflated is the same in every case.
        return position;//多条目的ItemView
    }

    /**
     * 自定义viewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView cover;
        TextView noAppointment;
        TextView goodsName;
        TextView goodsTitle;
        TextView distance;
        TextView goodsPrice;
        TextView goodsOriginalPrice;
        TextView goodsDiscount;
        TextView saleAmount;
        TextView submit;

        public MyViewHolder(View view) {
            super(view);
            // The cover view must be a SelectableRoundedImageView in the layout. Otherwise this
            // cast throws while the holder is being built, where no catch applies.
            cover = (SelectableRoundedImageView) view.findViewById(R.id.cover);
            noAppointment = (TextView) view.findViewById(R.id.noAppointment);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            goodsTitle = (TextView) view.findViewById(R.id.goodsTitle);
            distance = (TextView) view.findViewById(R.id.distance);
            goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = (TextView) view.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = (TextView) view.findViewById(R.id.goodsDiscount);
            saleAmount = (TextView) view.findViewById(R.id.saleAmount);
            submit = (TextView) view.findViewById(R.id.submit);
        }
    }

    // 如果需要自定义点击事件,那么一个自定义的接口
    public interface OnItemClickListener {
        void onItemClick(int vp);
    }
}
