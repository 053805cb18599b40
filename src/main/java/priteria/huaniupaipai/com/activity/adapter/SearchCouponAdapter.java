/*
 * Shows coupon search results as cards with a picture, a booking badge, a name, a store name, a
 * distance, prices, a discount and a sales count. onBindViewHolder maps one SearchCouponBean.Data
 * per position onto the row. It wires the whole card to open the group-coupon screen for that
 * coupon's id directly through NavigationUtils, rather than through the listener passed to the
 * constructor. The list is held by reference, and any binding error is printed and swallowed.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

public class SearchCouponAdapter extends RecyclerView.Adapter<SearchCouponAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<SearchCouponBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public SearchCouponAdapter(Context mContext, List<SearchCouponBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given index and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // An exception in any step, for instance a null coupon, is printed. The remaining steps,
        // including setting the click handler, are skipped for that row.
        try {
            final SearchCouponBean.Data couponData = data.get(position);
            GlideUtil.loadImage(mContext, couponData.getPic() , 8.0F, holder.cover);
            // Only a bookStatus of exactly 1 shows the noAppointment tag; 0, 2 or any other value
            // hides it, which also resets a tag left visible by an earlier bind.
            if(couponData.getBookStatus() == 1){
                holder.noAppointment.setVisibility(View.VISIBLE);
            }else {
                holder.noAppointment.setVisibility(View.GONE);
            }
            holder.goodsName.setText(couponData.getName());
            holder.goodsTitle.setText(couponData.getStoreName());
            // The distance view first gets the server distance as formatted by getDistanceStr.
            // When the location string is non-empty, it is also passed to setLocationLatLng
            // together with the same view, after that first text is set.
            holder.distance.setText(StringUtils.getDistanceStr(couponData.getDistance()));
            if(!TextUtils.isEmpty(couponData.getLocation())){
                StringUtils.setLocationLatLng(mContext,couponData.getLocation(),holder.distance);
            }
            // The direct price is shown as plain concatenated text, while the market price gets a
            // ￥ prefix.
            holder.goodsPrice.setText(couponData.getDirectPrice() + "");
            holder.goodsOriginalPrice.setText("￥" + couponData.getMarketPrice());
            // The discount is expressed in tenths: direct price over market price times 10,
            // formatted to one decimal. For prices 45.0 and 60.0, 45.0 / 60.0 * 10.0 gives 7.5,
            // which is shown followed by the 折 suffix.
            String discount = StringUtils.formatDoublePointOneV2(couponData.getDirectPrice()/couponData.getMarketPrice() * 10.0);
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.goodsOriginalPrice);
            holder.goodsDiscount.setText(discount + "折");
            holder.saleAmount.setText("已抢" + couponData.getSale() + "份");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries the coupon id as productId and a fixed type of 2 to the
                    // group-coupon screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", couponData.getId());
                    bundle.putInt("type",2);
                    NavigationUtils.navigationToGroupCouponActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView cover;
        TextView noAppointment,goodsName,goodsTitle, distance,goodsPrice,goodsOriginalPrice,goodsDiscount,saleAmount,submit;

        public MyViewHolder(View inflate) {
            super(inflate);
            cover = inflate.findViewById(R.id.cover);
            noAppointment = inflate.findViewById(R.id.noAppointment);
            goodsName = inflate.findViewById(R.id.goodsName);
            goodsTitle = inflate.findViewById(R.id.goodsTitle);
            distance = inflate.findViewById(R.id.distance);
            goodsPrice = inflate.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = inflate.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = inflate.findViewById(R.id.goodsDiscount);
            saleAmount = inflate.findViewById(R.id.saleAmount);
            submit = inflate.findViewById(R.id.submit);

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

    /**
     * Each position is its own view type, so holders are only reused for the same position and
     * every new position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
