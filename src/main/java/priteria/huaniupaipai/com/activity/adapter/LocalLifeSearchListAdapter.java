/*
 * Binds coupon search results into rows showing cover, name, store, distance, price, market price,
 * discount and sales, and opens the coupon page for a tapped row. update swaps in the new list and
 * redraws every row with notifyDataSetChanged. The list must be non-null, as getItemCount reads
 * its size directly.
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

/**
 * Coupon search results of the local-life and home search pages; a row opens its coupon page.
 */
public class LocalLifeSearchListAdapter extends RecyclerView.Adapter<LocalLifeSearchListAdapter.MyViewHolder> {

    private Context mContext;
    private List<SearchCouponBean.Data> data;

    public LocalLifeSearchListAdapter(Context mContext, List<SearchCouponBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * type names the calling page (1 local-life search, 2 home search); rows bind the same on both.
     */
    public void update(List<SearchCouponBean.Data> data, int type) {
        // The list is kept by reference, not copied, so later changes to it by the caller need
        // another notify call to show.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            final SearchCouponBean.Data couponData = data.get(position);
            GlideUtil.loadImage(mContext, couponData.getPic(), 8.0F, holder.cover);
            // Only a bookStatus of 1 shows the no-appointment label. Any other value hides it with
            // GONE, so it takes no space.
            holder.noAppointment.setVisibility(couponData.getBookStatus() == 1 ? View.VISIBLE : View.GONE);
            holder.goodsName.setText(couponData.getName());
            holder.goodsTitle.setText(couponData.getStoreName());
            // The server's distance is written first, so the row has text even when no location is
            // given. A non-empty location is then handed, with the same view, to
            // StringUtils.setLocationLatLng.
            holder.distance.setText(StringUtils.getDistanceStr(couponData.getDistance()));
            if (!TextUtils.isEmpty(couponData.getLocation())) {
                StringUtils.setLocationLatLng(mContext, couponData.getLocation(), holder.distance);
            }
            // Appending an empty string turns the price into text, so setText never reads a number
            // as a resource id.
            holder.goodsPrice.setText(couponData.getDirectPrice() + "");
            holder.goodsOriginalPrice.setText("￥" + couponData.getMarketPrice());
            // Fully qualified because android.text.TextUtils is imported under the same simple
            // name. The original-price view is passed to the app's setTextFlag.
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.goodsOriginalPrice);
            // Discount in tenths of the market price, e.g. 68 / 80 gives "8.5折".
            holder.goodsDiscount.setText(StringUtils.formatDoublePointOneV2(couponData.getDirectPrice() / couponData.getMarketPrice() * 10.0) + "折");
            holder.saleAmount.setText("已抢" + couponData.getSale() + "份");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The coupon page is opened with the coupon id as productId and a type of 2 in
                    // the bundle.
                    bundle.putInt("productId", couponData.getId());
                    bundle.putInt("type", 2);
                    NavigationUtils.navigationToGroupCouponActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            // An exception anywhere in the bind, such as an index past the end of the list, is
            // printed, and the rest of that row is left as last bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView cover;
        TextView noAppointment, goodsName, goodsTitle, distance, goodsPrice, goodsOriginalPrice, goodsDiscount, saleAmount;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            noAppointment = view.findViewById(R.id.noAppointment);
            goodsName = view.findViewById(R.id.goodsName);
            goodsTitle = view.findViewById(R.id.goodsTitle);
            distance = view.findViewById(R.id.distance);
            goodsPrice = view.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = view.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = view.findViewById(R.id.goodsDiscount);
            saleAmount = view.findViewById(R.id.saleAmount);
        }
    }
}
