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
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

/**
 * Recommended coupon cards. At most six are shown, and a tap opens the detail page through
 * LocalLifeRecommendAdapter$1.
 */
public class LocalLifeRecommendAdapter extends RecyclerView.Adapter<LocalLifeRecommendAdapter.MyViewHolder> {

    /**
     * Package-private so that LocalLifeRecommendAdapter$1 can read it when navigating.
     */
    Context mContext;

    private List<ColumnShowBean.Data.PanelOne.CouponList> data;

    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public LocalLifeRecommendAdapter(Context context, List<ColumnShowBean.Data.PanelOne.CouponList> data) {
        this.mContext = context;
        this.data = data;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life_recommend, viewGroup, false);
        return new MyViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final ColumnShowBean.Data.PanelOne.CouponList mBean = data.get(position);
            GlideUtil.loadImage(mContext, mBean.getPic(), 10.0F, holder.cover);
            holder.goodsName.setText(mBean.getName());
            holder.price.setText(StringUtils.formatDoublePointTwoV2(mBean.getGuaranteedPrice()));
            // The handler holds this adapter and this row's bean, so navigation uses the item
            // bound here.
            holder.itemView.setOnClickListener(new LocalLifeRecommendAdapter$1(this, mBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows: 10 items show 6, 4 items show 4. data must be non-null.
        return Math.min(data.size(), 6);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between positions.
        return position;//多条目的ItemView
    }

    /**
     * 自定义viewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName;
        TextView price;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            price = (TextView) view.findViewById(R.id.price);
        }
    }

    // 如果需要自定义点击事件,那么一个自定义的接口
    public interface OnItemClickListener {
        void onItemClick(int vp);
    }
}
