/*
 * Binds member-upgrade gift goods into RecyclerView rows of cover, name and price, and outlines
 * the row whose index equals currentPosition. A tap does not move the outline itself; it only
 * reports an index to OnItemClickListener. The owner must then call setCurrentPosition, which
 * rebinds every row through notifyDataSetChanged. isGoodsPage only changes the price prefix.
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

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

/**
 * Gift goods of the member upgrade, at most one chosen. The first row starts chosen; tapping the
 * chosen row again clears the choice and reports -1.
 */
public class VipGoodsListAdapter extends RecyclerView.Adapter<VipGoodsListAdapter.MyViewHolder> {

    private Context mContext;
    private List<VipProductBean.Data> data;
    // true on the goods page (price is the goods' own), false on the upgrade page (price is added to the fee)
    private boolean isGoodsPage;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Index of the outlined row; it starts at 0, and -1 or any index outside the list leaves no
     * row outlined.
     */
    private int currentPosition = 0;

    public VipGoodsListAdapter(Context mContext, List<VipProductBean.Data> data, boolean isGoodsPage, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.isGoodsPage = isGoodsPage;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_vip_goods, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            VipProductBean.Data bean = data.get(position);
            GlideUtil.loadImage(mContext, bean.getAlbumPic(), 4.0F, holder.cover);
            holder.goodsName.setText(bean.getName());
            // A missing price shows as 0.00; otherwise the value goes through
            // StringUtils.formatDoublePointTwo. With no price on the upgrade page, the row reads
            // +¥0.00.
            String price = bean.getPrice() == null ? "0.00" : StringUtils.formatDoublePointTwo(bean.getPrice().doubleValue());
            holder.price.setText((isGoodsPage ? "¥" : "+¥") + price);
            // Both drawables are set on every bind, so a recycled holder does not keep a previous
            // row's outline.
            holder.itemView.setBackgroundResource(position == currentPosition
                    ? R.drawable.shape_corner4_00000000_line_ff3058 : R.drawable.shape_corner4_edf1f7);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the index captured at bind time and compared with
                        // currentPosition at tap time; with currentPosition 2, a tap on row 0
                        // reports 0.
                        onItemClickListener.onItemClick(position == currentPosition ? -1 : position);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while binding is printed, and the row stays as far as it was filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName, price;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            goodsName = view.findViewById(R.id.goodsName);
            price = view.findViewById(R.id.price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
