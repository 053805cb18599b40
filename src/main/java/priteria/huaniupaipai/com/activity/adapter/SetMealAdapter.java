/*
 * Fills rows of adapter_set_meal from a list of StoreHomeListBean.Data set-meal items. Each row
 * shows the cover image, name, direct price, market price, a discount figure and the sold count.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its views once. onBindViewHolder
 * then fills those views from the item at the position and sets a click that opens the group
 * coupon screen for that item. The constructor keeps a reference to the list, so later changes to
 * it show only after a notify call.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

/**
 * 说明：套餐
 */
public class SetMealAdapter extends RecyclerView.Adapter<SetMealAdapter.MyViewHolder> {
    private Context mContext;
    private List<StoreHomeListBean.Data> data;
    private SetMealAdapter.OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * 构造方法
     *
     * @param mContext
     * @param data
     */
    public SetMealAdapter(Context mContext, List<StoreHomeListBean.Data> data, SetMealAdapter.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the position and calls notifyDataSetChanged, which makes RecyclerView rebind every
     * visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public SetMealAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false lets the layout's own size parameters
        // apply, while RecyclerView stays in charge of adding the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_set_meal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SetMealAdapter.MyViewHolder holder, int position) {
        // Any failure while binding is only printed, and the row keeps
        // whatever was set before the failure. A missing price leaves the discount empty.
        try {
            StoreHomeListBean.Data mBean = data.get(position);
            GlideUtil.loadImage(mContext, mBean.getPic(), 4.0F, holder.cover);
            holder.name.setText(mBean.getName());
            // Appending an empty string turns the price object into its text form, without any
            // currency sign or formatting.
            holder.goodsPrice.setText(mBean.getDirectPrice() + "");
            holder.goodsOriginalPrice.setText("￥" + mBean.getMarketPrice());
            TextUtils.setTextFlag(holder.goodsOriginalPrice);
            if (mBean.getDirectPrice() != null && mBean.getMarketPrice() != null) {
                // The discount is the direct price divided by the market price, times ten. For
                // example, 79 over 100 gives 7.9, which formatDoublePointOneV2 formats before 折 is
                // appended. A market price of zero does not throw here, because dividing doubles
                // by 0.0 gives Infinity or NaN.
                String discount = StringUtils.formatDoublePointOneV2(mBean.getDirectPrice().doubleValue() / mBean.getMarketPrice().doubleValue() * 10.0);
                holder.goodsDiscount.setText(discount + "折");
            } else {
                holder.goodsDiscount.setText("");
            }
            // The sale count is put between fixed text, so a count of 12 reads 已抢12份.
            holder.saleAmount.setText("已抢" + mBean.getSale() + "份");

            // A new listener replaces the old one on each bind and captures this bind's mBean, so
            // a click always opens the item the row currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle passes the item's id under productId and a fixed type of 1 to the
                    // group coupon screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", mBean.getId());
                    bundle.putInt("type",1);
                    NavigationUtils.navigationToGroupCouponActivity(mContext, bundle);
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
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every position its own type. RecyclerView
        // therefore reuses a holder only for the same position, and onCreateViewHolder inflates
        // the same layout whatever the type.
        return position;
    }

    /**
     * 适配器的ViewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        SelectableRoundedImageView cover;
        TextView name;
        TextView goodsPrice;
        TextView goodsOriginalPrice;
        TextView goodsDiscount;
        TextView saleAmount;

        /**
         * The views are found once per holder so that binding does not search the view tree each
         * time.
         */
        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            name = view.findViewById(R.id.name);
            goodsPrice = view.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = view.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = view.findViewById(R.id.goodsDiscount);
            saleAmount = view.findViewById(R.id.saleAmount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
