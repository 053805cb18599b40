/*
 * Shows upcoming flash-sale products in a RecyclerView capped at four rows. When the list holds
 * more than three entries, rows 0 to 2 show products and row 3 is a "more" tile that opens the
 * upcoming flash-sale screen, so entries past index 2 are never shown. Each product row fills its
 * name and price texts, loads the picture and opens a details screen with the product id and
 * content type. If the entry has a future start time, a countdown runs and the submit view appears
 * when it ends; otherwise submit shows at once. Because getItemViewType returns the position,
 * onCreateViewHolder receives the position as its view type and picks a layout per row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class HomeListItemAdapterV2 extends RecyclerView.Adapter<HomeListItemAdapterV2.MyViewHolder> {

    private Context mContext;
    private List<ComingFlashBean.Data> data;

    private int currentPosition = 0;

    public HomeListItemAdapterV2(Context mContext, List<ComingFlashBean.Data> homeProductBean) {
        this.mContext = mContext;
        this.data = homeProductBean;
    }

    /**
     * Stores the index and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view;
        // The second argument is the view type, which equals the adapter position here. Example:
        // with 5 entries getItemCount is 4, so position 3 gets the "more" layout; with 3 entries
        // getItemCount is 3 and no row does.
        if (data.size() > 3 && position == getItemCount() - 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_list_item2_v2, viewGroup, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_list_item_v2, viewGroup, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // This uses the same test as onCreateViewHolder. The "more" row binds only the moreLin
            // click and reads no entry from the list.
            if (data.size() > 3 && position == getItemCount() - 1) {
                holder.moreLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.navigationToSoonFlashShotActivity(mContext, null);
                    }
                });
            } else {
                final ComingFlashBean.Data data = this.data.get(position);
                holder.goodsName.setText(data.getName());
                holder.startPrice.setText(data.getGuaranteedPrice());
                holder.auctionEarnings.setText("¥" + data.getGain());
                holder.salePrice.setText("¥" + data.getCappingPrice());
                holder.marketPrice.setText("¥" + data.getMarketPrice());
                TextUtils.setTextFlag(holder.marketPrice);

                GlideUtil.loadImage(mContext, data.getPic(), 8.0F, holder.cover);

                // The id and type are copied into finals, so the listener captures this row's
                // values at bind time.
                final int productId = data.getId();
                final int shopType = data.getContentType();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap that Utils.isFastDoubleClick reports as a rapid repeat is dropped
                        // before any Bundle is built.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", productId); //商品编号
                        bundle.putInt("shopType", shopType); //商品系列
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });

                holder.allLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.navigationToSoonFlashShotActivity(mContext, null);
                    }
                });

                // The submit view's visibility decides between three cases: no start time, a start
                // time still ahead, or a start time reached or past.
                if (data.getStartTime() != null) {
                    // Submit is hidden first, so a rebound row does not keep VISIBLE from an
                    // earlier bind while a countdown is pending.
                    holder.submit.setVisibility(View.GONE);
                    Date time = new Date();
                    long current = time.getTime();
                    // The 'T' separator is replaced by a space before StringUtils.getDate parses
                    // the text, and getTime turns the result into epoch milliseconds to compare
                    // with now.
                    long future = StringUtils.getDate(data.getStartTime().replace("T", " ")).getTime();
                    if (current < future) {
                        // Example: now is 1 000 000 ms and the start is 1 090 000 ms, so the
                        // countdown runs 90 000 ms and the end listener then shows submit.
                        holder.countdownView.start(future - current);
                        holder.countdownViewText.setText("开始闪拍");
                        holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                holder.submit.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // When the start time equals or precedes now, no countdown is started.
                        holder.submit.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.submit.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            // Any exception while binding is only printed, and the row keeps whatever was set
            // before the failure.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 7 entries give 4 rows (three products plus "more"), 2 entries give 2 rows and
        // an empty list gives 0.
        return data.size() > 3 ? 4 : data.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they follow the row and not the product.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so holders are reused only for the same position.
        return i;
    }

    /**
     * Looks up each child once, so binding does not search the view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView statusText;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;
        TextView countdownViewText;
        LinearLayout normalLin;
        LinearLayoutCompat allLin;
        LinearLayoutCompat moreLin;
        CountdownView countdownView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            statusText = (TextView) view.findViewById(R.id.statusText);
            startPrice = (TextView) view.findViewById(R.id.startPrice);
            salePrice = (TextView) view.findViewById(R.id.salePrice);
            auctionEarnings = (TextView) view.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            marketPrice = (TextView) view.findViewById(R.id.marketPrice);
            allLin = (LinearLayoutCompat) view.findViewById(R.id.allLin);
            countdownView = (CountdownView) view.findViewById(R.id.countdownView);
            countdownViewText = (TextView) view.findViewById(R.id.countdownViewText);
            submit = (TextView) view.findViewById(R.id.submit);
            moreLin = (LinearLayoutCompat) view.findViewById(R.id.moreLin);
            normalLin = (LinearLayout) view.findViewById(R.id.normalLin);
        }
    }
}
