/*
 * Shows membership upgrade products as cards with a cover image, name, price and a button label,
 * and opens the upgrade screen for the tapped card. The list comes in through the constructor.
 * setCurrentPosition stores a value that only decides the button label and then redraws every
 * card. Taps go straight to NavigationUtils with the product's ids rather than through a listener.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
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
import priteria.huaniupaipai.com.framework.bean.VipProductBeanV2;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * 文件描述: 会员升级商品
 */

public class MemberUpgradeGoodsAdapter extends RecyclerView.Adapter<MemberUpgradeGoodsAdapter.MyViewHolder> {
    Activity mContext;
    /**
     * Starts at -1, so cards show the purchase label until setCurrentPosition is called with a
     * value above zero.
     */
    private int Identity = -1;
    private List<VipProductBeanV2.Data> data;
    private MemberUpgradeGoodsAdapter.OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    /**
     * Only the button label reads this value: above zero gives "我要分享", zero or below gives "购买升级".
     */
    public void setCurrentPosition(int position) {
        Identity = position;
        notifyDataSetChanged();
    }

    public MemberUpgradeGoodsAdapter(Activity context, List<VipProductBeanV2.Data> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public MemberUpgradeGoodsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_member_upgrade_product, viewGroup, false);
        MemberUpgradeGoodsAdapter.MyViewHolder viewHolder = new MemberUpgradeGoodsAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An exception from the list or the bean stops filling this card; it is printed, and the
        // holder keeps whatever a previous bind left in it.
        try {
            final VipProductBeanV2.Data info = data.get(position);
            GlideUtil.loadImage(mContext, info.getPic(), 16, holder.cover);

            // The label is set on every bind, in both branches, so a recycled card never keeps the
            // label from its earlier product.
            if (Identity > 0) {
                // 分享
                holder.submit.setText("我要分享");
            } else {
                // 购买升级
                holder.submit.setText("购买升级");
            }

            holder.price.setText(info.getPrice());
            holder.title.setText(info.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {

                    // info was captured at bind time, so the bundle's "productId" and "skuId"
                    // belong to the card that was tapped; NavigationUtils receives them together
                    // with the activity.
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", info.getId());
                    bundle.putInt("skuId", info.getSkuId());
                    NavigationUtils.navigationToMemberUpgradeActivityV3(mContext, bundle);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must not be null, since its size is read directly.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means a holder is only reused for the same position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        TextView title;
        TextView price;
        TextView submit;

        public MyViewHolder(View view) {
            super(view);
            //findID
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            submit = view.findViewById(R.id.submit);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
