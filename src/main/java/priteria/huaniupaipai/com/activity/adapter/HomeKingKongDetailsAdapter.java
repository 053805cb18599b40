/*
 * Binds HomeProductBean.Data products into rows of a layout that holds both a nested list and a
 * normal product block, and always shows the normal block. Each row shows name, start price, gain,
 * capping price, market price and image. It also shows a button whose look depends on stock. Taps
 * are passed to OnItemClickListener with the row position.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class HomeKingKongDetailsAdapter extends RecyclerView.Adapter<HomeKingKongDetailsAdapter.MyViewHolder> {
    private Context mContext;
    private List<HomeProductBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public HomeKingKongDetailsAdapter(Context mContext, List<HomeProductBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_list_v2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Both visibilities are set on every bind, so the row never shows the nested list,
            // whatever state the inflated layout starts in.
            holder.recycler.setVisibility(View.GONE);
            holder.normalLin.setVisibility(View.VISIBLE);
            HomeProductBean.Data bean = data.get(position);
            holder.goodsName.setText(bean.getName());

            // The start price is set as the bean returns it, with no currency sign, unlike the
            // three prices below.
            holder.startPrice.setText(bean.getStartPrice());
            holder.auctionEarnings.setText("¥" + bean.getGain());
            holder.salePrice.setText("¥" + bean.getCappingPrice());
            holder.marketPrice.setText("¥" + bean.getMarketPrice());
            // The TextUtils helper is applied to the market price view only, not to the other
            // prices.
            TextUtils.setTextFlag(holder.marketPrice);
            GlideUtil.loadImage(mContext, bean.getPic(), 8.0F, holder.cover);
            // Stock above zero shows an active button, while zero or negative stock shows the grey
            // sold-out text and background. Each branch sets text, colour and background together,
            // so a holder never keeps a mix of both states.
            if (bean.getStock() > 0) {
                holder.submit.setText("马上抄底");
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            } else {
                holder.submit.setText("已抢光  ");
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
            }
            // The listener reads the position captured at bind time. If the listener is null, the
            // tap is ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * data must not be null, since this is outside any try.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The position doubles as the view type, so RecyclerView keeps holders per position instead of
     * sharing them across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView startPrice, salePrice, auctionEarnings, goodsName, marketPrice, submit;
        RecyclerView recycler;
        AppCompatImageView cover;
        LinearLayoutCompat normalLin;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            startPrice = (TextView) view.findViewById(R.id.startPrice);
            salePrice = (TextView) view.findViewById(R.id.salePrice);
            auctionEarnings = (TextView) view.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            marketPrice = (TextView) view.findViewById(R.id.marketPrice);
            submit = (TextView) view.findViewById(R.id.submit);
            normalLin = (LinearLayoutCompat) view.findViewById(R.id.normalLin);
            recycler = (RecyclerView) view.findViewById(R.id.recycler);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
