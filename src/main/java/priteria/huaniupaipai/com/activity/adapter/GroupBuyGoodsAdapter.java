/*
 * Fills one deal row per entry of the supplied string list and reports taps through
 * OnItemClickListener with the tapped position. Every row's image, title, prices, discount and
 * sold count come from fixed text joined with the row position, so the list decides only how many
 * rows appear.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.R;

public class GroupBuyGoodsAdapter extends RecyclerView.Adapter<GroupBuyGoodsAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public GroupBuyGoodsAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_group_buy_goods, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A failure such as an index outside data is printed, and the row is left partly bound.
        try {
            String bean = data.get(position);
            GlideUtil.loadImage(mContext, "https://s1-imfile.feishucdn.com/static-resource/v1/b4b73d26-7750-407b-999e-dbb6d2ff39cg~?image_size=noop&cut_type=&quality=&format=image&sticker_format=.webp", 7.0F, holder.cover);
            holder.title.setText("[初色海鲜自助火锅]单人工作日海鲜自助午餐（多店可用）" + position);
            // Appending the position gives each row distinct text; for example, position 3 shows
            // 2683. Both price views get the same text.
            holder.salePrice.setText("268" + position);
            holder.saleDiscountPrice.setText("268" + position);
            TextUtils.setTextFlag(holder.saleDiscountPrice);
            // Joining position with text yields a String, so setText takes it as text rather than
            // as a resource id, which a bare int would be.
            holder.saleDiscount.setText(position + "折");
            holder.saleAmount.setText("已抢" + position + "份");
            // A new listener is set on each bind and captures the bound position. If the listener
            // is null, taps do nothing.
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

    @Override
    public int getItemCount() {
        // data must be non-null here, since this call is not guarded by a try.
        return data.size();
    }

    /**
     * One view type per position keeps RecyclerView from handing a row's holder to a different
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView cover;
        private final TextView title;
        private final TextView salePrice;
        private final TextView saleDiscountPrice;
        private final TextView saleDiscount;
        private final TextView saleAmount;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            title = (TextView) view.findViewById(R.id.title);
            salePrice = (TextView) view.findViewById(R.id.salePrice);
            saleDiscountPrice = (TextView) view.findViewById(R.id.saleDiscountPrice);
            saleDiscount = (TextView) view.findViewById(R.id.saleDiscount);
            saleAmount = (TextView) view.findViewById(R.id.saleAmount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
