/*
 * Lays out a product list two per row in the adapter_new_user_list_v3 layout. Row i shows item i *
 * 2 on the left and item i * 2 + 1 on the right, and getItemCount rounds half the size up so an
 * odd last item gets a row of its own. For each product the row loads the picture and sets the
 * reward, name, selling price, market price and current price. It then styles the card by stock:
 * red backgrounds with the sold-out image hidden when stock is above zero, grey with the image
 * shown otherwise. Tapping a card opens the flash-shot details screen with the product's id and
 * content type, and update swaps the backing list and redraws.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class NewUserListAdapter extends RecyclerView.Adapter<NewUserListAdapter.MyViewHolder> {
    private Context mContext;
    private List<HomeProductBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover1;

        AppCompatImageView cover2;

        TextView gain1;

        TextView gain2;

        TextView name1;

        TextView name2;

        TextView startPriceTitle1;
        TextView startPriceTitle2;
        TextView startPriceTitle3;
        TextView startPriceTitle4;
        TextView cappingPrice1;
        TextView cappingPrice2;
        TextView marketPrice1;

        TextView marketPrice2;
        TextView startPrice1;

        TextView startPrice2;

        LinearLayoutCompat normalLin;

        RecyclerView recycler;

        LinearLayoutCompat goodsLin1;
        LinearLayoutCompat goodsLin2;
        LinearLayoutCompat startPriceBg1;
        LinearLayoutCompat startPriceBg2;
        AppCompatImageView noStock1;
        AppCompatImageView noStock2;


        public MyViewHolder(View itemView) {
            super(itemView);

            cover1 = itemView.findViewById(R.id.cover1);
            cover2 = itemView.findViewById(R.id.cover2);
            gain1 = itemView.findViewById(R.id.gain1);
            gain2 = itemView.findViewById(R.id.gain2);
            name1 = itemView.findViewById(R.id.name1);
            name2 = itemView.findViewById(R.id.name2);
            startPriceTitle1 = itemView.findViewById(R.id.startPriceTitle1);
            startPriceTitle2 = itemView.findViewById(R.id.startPriceTitle2);
            startPriceTitle3 = itemView.findViewById(R.id.startPriceTitle3);
            startPriceTitle4 = itemView.findViewById(R.id.startPriceTitle4);
            cappingPrice1 = itemView.findViewById(R.id.cappingPrice1);
            cappingPrice2 = itemView.findViewById(R.id.cappingPrice2);
            marketPrice1 = itemView.findViewById(R.id.marketPrice1);
            marketPrice2 = itemView.findViewById(R.id.marketPrice2);
            startPrice1 = itemView.findViewById(R.id.startPrice1);
            startPrice2 = itemView.findViewById(R.id.startPrice2);

            normalLin = itemView.findViewById(R.id.normalLin);
            recycler = itemView.findViewById(R.id.recycler);

            goodsLin1 = itemView.findViewById(R.id.goodsLin1);
            goodsLin2 = itemView.findViewById(R.id.goodsLin2);
            startPriceBg1 = itemView.findViewById(R.id.startPriceBg1);
            startPriceBg2 = itemView.findViewById(R.id.startPriceBg2);
            noStock1 = itemView.findViewById(R.id.noStock1);
            noStock2 = itemView.findViewById(R.id.noStock2);

        }
    }

    public NewUserListAdapter(Context mContext, List<HomeProductBean.Data> dataList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = dataList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and redraws; the row count is then recomputed from the new size.
     */
    public void update(List<HomeProductBean.Data> dataList) {
        this.data = dataList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_user_list_v3, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        try {
            // The nested recycler is always hidden and the two-card layout always shown, so a row
            // never keeps an earlier visibility state.
            holder.recycler.setVisibility(View.GONE);
            holder.normalLin.setVisibility(View.VISIBLE);

            // Each row shows two products: positions i * 2 and i * 2 + 1
            HomeProductBean.Data mBean;
            // For i = 2 this reads item 4. The left slot always exists, because getItemCount only
            // creates row i when i * 2 is below the size.
            mBean = data.get(i * 2);

            GlideUtil.loadImage(mContext, mBean.getPic(), 8, holder.cover1);
            holder.gain1.setText("参与奖励" + mBean.getGain() + "元");
            holder.name1.setText(mBean.getName());
            holder.cappingPrice1.setText("售价:¥" + mBean.getCappingPrice());
            holder.marketPrice1.setText("¥" + mBean.getMarketPrice());
            TextUtils.setTextFlag(holder.marketPrice1);
            holder.startPrice1.setText(mBean.getCurrentPrice());
            // Both branches set every styled view, so a reused holder never keeps colours from a
            // product with a different stock level. startPriceTitle1 is red in both branches.
            if (mBean.getStock() > 0) {
                holder.gain1.setBackgroundResource(R.drawable.shape_left_right_corner8_ff3058_v2);
                holder.startPriceBg1.setBackgroundResource(R.drawable.shape_corner4_fff0f0);
                holder.startPriceTitle1.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.startPriceTitle2.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.startPrice1.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.noStock1.setVisibility(View.GONE);
            } else {
                holder.gain1.setBackgroundResource(R.drawable.shape_left_right_corner8_b5bbc6_v2);
                holder.startPriceBg1.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);
                holder.startPriceTitle1.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.startPriceTitle2.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                holder.startPrice1.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                holder.noStock1.setVisibility(View.VISIBLE);
            }

            holder.goodsLin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The listener reads mBean when tapped; the details screen receives the bundle
                    // keys productId and shopType through NavigationUtils.
                    bundle.putInt("productId", mBean.getId());
                    bundle.putInt("shopType", mBean.getContentType());
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                }
            });

            // The right slot is filled only if the list has an item at i * 2 + 1. With 5 items,
            // row 2 would need index 5, so that row falls to the else branch.
            if (i * 2 + 1 < data.size()) {
                holder.goodsLin2.setVisibility(View.VISIBLE);
                HomeProductBean.Data mBean2;
                mBean2 = data.get(i * 2 + 1);

                GlideUtil.loadImage(mContext, mBean2.getPic(), 8, holder.cover2);
                holder.gain2.setText("参与奖励" + mBean2.getGain() + "元");
                holder.name2.setText(mBean2.getName());
                holder.cappingPrice2.setText("售价:¥" + mBean2.getCappingPrice());
                holder.marketPrice2.setText("¥" + mBean2.getMarketPrice());
                TextUtils.setTextFlag(holder.marketPrice2);
                holder.startPrice2.setText(mBean2.getCurrentPrice());
                if (mBean2.getStock() > 0) {
                    holder.gain2.setBackgroundResource(R.drawable.shape_left_right_corner8_ff3058_v2);
                    holder.startPriceBg2.setBackgroundResource(R.drawable.shape_corner4_fff0f0);
                    holder.startPriceTitle3.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.startPriceTitle4.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.startPrice2.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.noStock2.setVisibility(View.GONE);
                } else {
                    holder.gain2.setBackgroundResource(R.drawable.shape_left_right_corner8_b5bbc6_v2);
                    holder.startPriceBg2.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);
                    // As on the left, startPriceTitle3 stays red whether or not the item is in
                    // stock.
                    holder.startPriceTitle3.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.startPriceTitle4.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                    holder.startPrice2.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                    holder.noStock2.setVisibility(View.VISIBLE);
                }

                holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", mBean2.getId());
                        bundle.putInt("shopType", mBean2.getContentType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
            } else {
                // INVISIBLE keeps the empty slot's space in the layout. The no-op listener
                // replaces one set by an earlier bind with a product, so tapping the blank slot
                // does nothing.
                holder.goodsLin2.setVisibility(View.INVISIBLE);
                holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        } catch (Exception e) {
            // Any exception, for example from a getter or from data.get, ends binding for this row
            // at the point where it happened.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Half the size, rounded up: 6 items give 3 rows, 5 items give 5 / 2 + 1 = 3, and an empty
        // list gives 0 rows.
        return data.size() % 2 == 0 ? data.size() / 2 : (data.size() / 2) + 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Using the position as the view type gives each row its own type, so holders are not
        // shared across rows.
        return i;
    }
}
