/*
 * Binds a list of order beans into cards inflated from adapter_my_flash_shot3, filling prices,
 * make-up count, earnings, time and cover from each bean. Each card has two buttons: the logistics
 * link sends the order id in a Bundle to the logistics screen, and the submit button opens order
 * details with the id, serial number and status. Both handlers use the app-wide double-tap guard
 * in Utils, and a failure while binding one row is printed rather than thrown.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MyFlashShotBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * Binds the user's finished flash-auction orders, with links to logistics and to order details.
 */
public class MyFlashShotAdapter4 extends RecyclerView.Adapter<MyFlashShotAdapter4.MyViewHolder> {

    private Context mContext;
    private List<MyFlashShotBean.Data> data;
    private OnItemClickListener onItemClickListener = null;


    /**
     * The list is kept by reference, so after changing it the caller must notify the adapter for
     * the rows to match.
     */
    public MyFlashShotAdapter4(Context mContext, List<MyFlashShotBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_flash_shot3, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Both click listeners below capture mBean, so each acts on the order of the row it
            // was bound with.
            MyFlashShotBean.Data mBean = data.get(position);
            holder.goodsName.setText(mBean.getProductName());
            holder.startPrice.setText("¥" + mBean.getStartPrice());
            holder.endPrice.setText("¥" + mBean.getPayAmount());
            holder.addPriceCount.setText(mBean.getMakeupLimit() + "次");
            // Every order in this tab is finished and was delivered, so the trace stays available.
            holder.statusText.setText("已完成");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.viewLogistics.setVisibility(View.VISIBLE);
            // A null gain shows just the currency sign.
            holder.auctionEarnings.setText("¥" + (mBean.getGain() == null ? "" : mBean.getGain()));
            // A null or empty time leaves the date text unchanged; otherwise the T between date
            // and time is shown as a space.
            if(!TextUtils.isEmpty(mBean.getTime())) {
                holder.date.setText(mBean.getTime().replace("T", " "));
            }
            GlideUtil.loadImage(mContext, mBean.getProductPic(), 8, holder.cover);
            holder.viewLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard keeps one timestamp for every caller, so a tap within 500 ms of
                    // any earlier guarded tap, on this row or elsewhere, is ignored.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", mBean.getOrderId());
                    NavigationUtils.navigationToLogicActivity(mContext, bundle);
                }
            });

            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    NavigationUtils.navigationToMyOrderDetailsActivity(mContext, mBean.getOrderId(), mBean.getOrderSn(), mBean.getOrderStatus(), 1);
                }
            });
        } catch (Exception e) {
            // A failure here is logged, and the row keeps whatever was set before it instead of
            // crashing the list.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // data must not be null; an empty list shows no rows.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes every row its own type, so a holder is only
        // reused for the same position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        TextView submit, startPrice, addPriceCount, endPrice, auctionEarnings, goodsName, statusText, date, viewLogistics;


        /**
         * Views are looked up once here and reused on every bind of this holder.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            cover = (AppCompatImageView) convertView.findViewById(R.id.cover);
            submit = (TextView) convertView.findViewById(R.id.submit);
            startPrice = (TextView) convertView.findViewById(R.id.startPrice);
            addPriceCount = (TextView) convertView.findViewById(R.id.addPriceCount);
            endPrice = (TextView) convertView.findViewById(R.id.endPrice);
            auctionEarnings = (TextView) convertView.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            statusText = (TextView) convertView.findViewById(R.id.statusText);
            date = (TextView) convertView.findViewById(R.id.date);
            viewLogistics = (TextView) convertView.findViewById(R.id.viewLogistics);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
