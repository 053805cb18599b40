/*
 * Lists group-buy coupons by binding each LocalLifeCouponBean item to an inflated row. Each row
 * shows the picture, a booking badge, the coupon and store names, the distance, the current and
 * original price, the derived discount and the sales count. A tap on a row puts the coupon id and
 * a type of 2 into a Bundle and opens the group coupon screen through NavigationUtils.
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
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

public class LocalLifeListAdapter1 extends RecyclerView.Adapter<LocalLifeListAdapter1.MyViewHolder> {
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    private Context mContext;
    private List<LocalLifeCouponBean.Data> data;

    public LocalLifeListAdapter1(Context mContext, List<LocalLifeCouponBean.Data> data,OnItemClickListener onitemClick) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onitemClick;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public LocalLifeListAdapter1.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life1, viewGroup, false);
        return new LocalLifeListAdapter1.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final LocalLifeListAdapter1.MyViewHolder holder, final int position) {
        try {
            final LocalLifeCouponBean.Data mBean = data.get(position);

            GlideUtil.loadImage(mContext, mBean.getPic(),8f,holder.cover);

            // Both branches set visibility so that a rebound row doesn't keep an earlier badge
            // state; only bookStatus 1 shows it.
            if(mBean.getBookStatus() ==1){
                holder.noAppointment.setVisibility(View.VISIBLE);
            } else {
                holder.noAppointment.setVisibility(View.GONE);
            }

            holder.goodsName.setText(mBean.getName());

            holder.goodsTitle.setText(mBean.getStoreName());

            // The plain distance text is set first, so the view is filled even without a location
            // string; when one exists, it goes to StringUtils.setLocationLatLng together with this
            // view.
            holder.distance.setText(mBean.getDistance());
            if(!TextUtils.isEmpty(mBean.getLocation())){
                StringUtils.setLocationLatLng(mContext,mBean.getLocation(),holder.distance);
            }

            holder.goodsPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getDirectPrice()));
            holder.goodsOriginalPrice.setText("￥"+StringUtils.formatDoublePointTwoV2(mBean.getMarketPrice()));
            // The discount is the direct price over the market price, times 10, to one decimal: 35
            // over 50 gives 0.7, times 10 is 7, shown with "折". The division is on doubles, so a
            // market price of 0 yields Infinity, or NaN when both prices are 0, rather than
            // throwing.
            final String discountStr = StringUtils.formatDoublePointOneV2((mBean.getDirectPrice().doubleValue() / mBean.getMarketPrice().doubleValue()) * 10 );
            // Written fully qualified because android.text.TextUtils is imported under the same
            // simple name; this applies the project helper's text flag to the original price.
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.goodsOriginalPrice);
            holder.goodsDiscount.setText(discountStr+"折");

            holder.saleAmount.setText("已抢"+mBean.getSale()+"份");

            // The tap opens the group coupon screen with the coupon id as productId and type fixed
            // at 2.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId",mBean.getId());
                    bundle.putInt("type",2);
                    NavigationUtils.navigationToGroupCouponActivity(mContext,bundle);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list reference is stored, not copied, so its current size is read here
        // and callers must notify after changing it.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so holders are reused only at one position.
        return position;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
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

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            noAppointment = itemView.findViewById(R.id.noAppointment);
            goodsName = itemView.findViewById(R.id.goodsName);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            distance = itemView.findViewById(R.id.distance);

            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = itemView.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = itemView.findViewById(R.id.goodsDiscount);

            saleAmount = itemView.findViewById(R.id.saleAmount);
            submit = itemView.findViewById(R.id.submit);

        }
    }
}
