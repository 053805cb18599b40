/*
 * Turns a list of StoreHomeListBean.Data rows into adapter_local_life_list_v5 cards. Each card
 * shows the name, guaranteed price, a shortened address with distance, direct price,
 * struck-through market price and image, plus a counter-offer button whose label and background
 * never change. A tap opens the flash-shot detail page for that row. The list is kept by
 * reference, so after changing it the caller must call a notify method.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class LocalLifeListAdapterV4Recommend extends RecyclerView.Adapter<LocalLifeListAdapterV4Recommend.MyViewHolder> {

    private Context mContext;

    /**
     * This is the caller's list, not a copy. getItemCount reads its size on every call, so a null
     * list throws there, outside the catch in onBindViewHolder.
     */
    private List<StoreHomeListBean.Data> data;

    private int style;

    /**
     * Stores the index, then calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public LocalLifeListAdapterV4Recommend(Context context, List<StoreHomeListBean.Data> data) {
        this.mContext = context;
        this.data = data;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life_list_v5, viewGroup, false);
        return new MyViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, and the rest of the row is left as
        // it was. A null store address is shown as an empty address.
        try {
            final StoreHomeListBean.Data mBean = data.get(position);
            holder.goodsName.setText(mBean.getName());
            holder.startPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getGuaranteedPrice()));
            String storeAddress = mBean.getStoreAddress() == null ? "" : mBean.getStoreAddress();
            // An address longer than six characters keeps its first seven characters, then "..."
            // is added. A 9-character address "ABCDEFGHI" becomes "ABCDEFG...", and a 7-character
            // address becomes itself plus "...".
            if (storeAddress.length() > 6) {
                storeAddress = storeAddress.substring(0, 6 + 1) + "...";
            }
            // The text is the address, a full-width bar, then the distance string from
            // StringUtils.getDistanceStr.
            holder.auctionEarnings.setText(storeAddress + " ｜ " + StringUtils.getDistanceStr(mBean.getDistance()));
            holder.salePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(mBean.getDirectPrice()));
            holder.marketPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(mBean.getMarketPrice()));
            TextUtils.setTextFlag(holder.marketPrice);
            GlideUtil.loadImage(mContext, mBean.getPic(), 8.0F, holder.cover);
            holder.submit.setText("发起还价");
            holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            // The listener is replaced on every bind and captures this row's bean. A recycled
            // holder therefore opens the product it was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail page is opened with shopType fixed at 2.
                    // LocalLifeRecommendAdapter.CouponClickListener also sends 2 when the content type is 0.
                    bundle.putInt("productId", mBean.getId());
                    bundle.putInt("shopType", 2);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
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
        // Item ids are simply positions, so an id changes whenever a row moves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout every time.
        return position;//多条目的ItemView
    }

    /**
     * 自定义viewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per holder. If the layout lacks an id, the field is null
         * and the bind that uses it throws; the catch prints that exception.
         */
        AppCompatImageView cover;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            startPrice = (TextView) view.findViewById(R.id.startPrice);
            salePrice = (TextView) view.findViewById(R.id.salePrice);
            auctionEarnings = (TextView) view.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            marketPrice = (TextView) view.findViewById(R.id.marketPrice);
            submit = (TextView) view.findViewById(R.id.submit);
        }
    }

    // 如果需要自定义点击事件,那么一个自定义的接口
    public interface OnItemClickListener {
        void onItemClick(int vp);
    }

}
