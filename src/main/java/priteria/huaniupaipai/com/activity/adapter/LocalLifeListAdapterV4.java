/*
 * Lists LocalLifeCouponBean.Data entries as cards from adapter_local_life_list_v5 and opens the
 * flash shot details screen when one is tapped. Each bind fills the name, the guaranteed price, a
 * shortened store address joined with the distance text, the direct and market prices, and a
 * resized cover image. It shows the animated counter badge only when getProductIsRoom() is 0. A
 * tap goes through a FlashShotClickListener that holds the bound bean and passes its id in a
 * Bundle to NavigationUtils. The button always shows the counter-offer label here, whatever the
 * stock.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifView;

public class LocalLifeListAdapterV4 extends RecyclerView.Adapter<LocalLifeListAdapterV4.MyViewHolder> {
    Context mContext;
    private List<LocalLifeCouponBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    private int style;

    /**
     * Takes no click listener. Row taps are handled inside the adapter by FlashShotClickListener,
     * which navigates from mContext.
     */
    public LocalLifeListAdapterV4(Context mContext, List<LocalLifeCouponBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Stores the value and rebinds every visible row through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so each per-position type inflates the same layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life_list_v5, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while binding is printed, and the row keeps what it showed before.
        try {
            LocalLifeCouponBean.Data tempData = data.get(position);
            holder.goodsName.setText(tempData.getName());
            holder.startPrice.setText(StringUtils.formatDoublePointTwoV2(tempData.getGuaranteedPrice()));
            // A null or empty address leaves this empty, so the line starts with " ｜ " followed by
            // the distance text.
            String storeAddress = "";
            if (!TextUtils.isEmpty(tempData.getStoreAddress())) {
                // An address longer than 6 characters keeps its first 7 and gains "...". A
                // 10-character address shows 7 characters plus "...", a 7-character one shows in
                // full plus "...", and one of 6 or fewer is shown unchanged.
                storeAddress = tempData.getStoreAddress().length() > 6 ? tempData.getStoreAddress().substring(0, 7) + "..." : tempData.getStoreAddress();
            }
            // The address and distance line goes into the view named auctionEarnings.
            holder.auctionEarnings.setText(storeAddress + " ｜ " + StringUtils.getDistanceStr(tempData.getDistance()));
            holder.salePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(tempData.getDirectPrice()));
            holder.marketPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(tempData.getMarketPrice()));
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.marketPrice);

            // The query string asks the OSS image service for a copy resized to fit 300 on its
            // longer side before Glide loads it.
            GlideUtil.loadImage(mContext, tempData.getPic() + "?x-oss-process=image/resize,l_300,m_lfit", 8, holder.cover);

            // Label and background are set on every bind, without reading getStock().
            holder.submit.setText("发起还价");
            holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);

            // A new listener per bind holds the bean itself, so a click uses the item bound here
            // rather than looking it up by index later.
            holder.itemView.setOnClickListener(new FlashShotClickListener(tempData));

            // Any value other than 0 hides the badge. Setting visibility in both branches clears a
            // badge left from an earlier bind of this holder.
            if (tempData.getProductIsRoom() == 0) {
                holder.isCounterRel.setVisibility(View.VISIBLE);
                holder.gifImageView1.setMovieMovieResourceId(R.drawable.is_counter);
            } else {
                holder.isCounterRel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the flash shot details; @SingleClick ignores fast repeated clicks
    class FlashShotClickListener implements View.OnClickListener {
        final LocalLifeCouponBean.Data bean;

        FlashShotClickListener(LocalLifeCouponBean.Data data) {
            super();
            this.bean = data;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Each click builds a fresh Bundle holding the bean's id under "productId" and
            // shopType 2, which is then passed to the details screen.
            Bundle bundle = new Bundle();
            bundle.putInt("productId", bean.getId());
            bundle.putInt("shopType", 2);
            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
        }
    }

    /**
     * Finds the card's child views once, including the badge container and its GifView.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;
        RelativeLayout isCounterRel;
        GifView gifImageView1;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            startPrice = view.findViewById(R.id.startPrice);
            salePrice = view.findViewById(R.id.salePrice);
            auctionEarnings = view.findViewById(R.id.auctionEarnings);
            goodsName = view.findViewById(R.id.goodsName);
            marketPrice = view.findViewById(R.id.marketPrice);
            submit = view.findViewById(R.id.submit);
            isCounterRel = view.findViewById(R.id.isCounterRel);
            gifImageView1 = view.findViewById(R.id.gifImageView1);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the index, not the bean's own id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each index its own view type, so holders are reused only
        // for the same index.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
