/*
 * Lists MySponsorDickerBean.Data entries, one row each with product image, name, count, floor
 * price and current price. Tapping a row packs the product id, product type, stored user id and
 * the entry's id into a Bundle. It then opens the flash-shot details screen through
 * NavigationUtils.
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
import priteria.huaniupaipai.com.framework.bean.MySponsorDickerBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

public class HomeCounterOffAdapter extends RecyclerView.Adapter<HomeCounterOffAdapter.MyViewHolder> {
    private Context mContext;
    private List<MySponsorDickerBean.Data> data;


    public HomeCounterOffAdapter(Context mContext, List<MySponsorDickerBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_counter_off, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Binding errors, for example a null entry, are printed, and the row is left as far as it
        // was filled.
        try {
            MySponsorDickerBean.Data mBean = data.get(position);
            GlideUtil.loadImage(mContext, mBean.getProductPic(), 4.0F, holder.cover);
            holder.productName.setText(mBean.getProductName());
            // Prefixing with an empty string turns the number into text; passing the int straight
            // to setText would be read as a string resource id.
            holder.count.setText("" + mBean.getNumber());
            holder.startPrice.setText("底价:￥" + mBean.getGuaranteedPrice());
            holder.currentPrice.setText(mBean.getPrice());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Bundle is built at tap time, so the user id is read from SPUtils when
                    // the row is tapped, defaulting to 0 if none is stored.
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", mBean.getProductId());
                    // The product type travels under the key shopType and the entry's own id under
                    // roomId, so the receiving screen must read these keys.
                    bundle.putInt("shopType", mBean.getProductType());
                    bundle.putInt("userId", SPUtils.getInstance(mContext).getInt("userId", 0));
                    bundle.putInt("roomId", mBean.getId());
                    // pageCount is 1 for every launch from this list.
                    bundle.putInt("pageCount", 1);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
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
        return data.size();
    }

    /**
     * Returning the position as the view type gives each row its own type, so holders are not
     * reused between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView count, startPrice, productName, currentPrice;

        public MyViewHolder(View view) {
            super(view);
            currentPrice = (TextView) view.findViewById(R.id.currentPrice);
            count = (TextView) view.findViewById(R.id.count);
            startPrice = (TextView) view.findViewById(R.id.startPrice);
            productName = (TextView) view.findViewById(R.id.productName);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
        }
    }

}
