/*
 * Shows bargaining rooms, one row each, with the user's icon and name, the total cut count and the
 * cuts left; only two rows are shown when showTwo is set. The style chosen at construction picks
 * between two row layouts, both bound through the same holder. A tap on a row's submit view opens
 * the flash shot details screen. It passes productId and shopType from the constructor bundle, the
 * room's roomId and userId, and pageCount 1.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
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
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 正在出价
 */

public class IsCounterOfferAdapterV3 extends RecyclerView.Adapter<IsCounterOfferAdapterV3.MyViewHolder> {

    private OnItemClickListener onItemClickListener = null;

    private Context mContext;

    private List<ProductRoomInfoBean.Data.RoomList> data;

    Bundle bundle;

    /**
     * When true, getItemCount caps the rows at two: five rooms show two, one room shows one.
     */
    Boolean showTwo;

    private int currentPosition = 0;

    /**
     * 1 selects one row layout; any other value selects the other.
     */
    int style =1;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public IsCounterOfferAdapterV3(Context mContext, List<ProductRoomInfoBean.Data.RoomList> data, Bundle bundle, boolean showTwo,int style) {
        this.mContext = mContext;
        this.data = data;
        this.bundle = bundle;
        this.showTwo = showTwo;
        this.style = style;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view ;
        // Both layouts go through the same holder, so each must contain the ids it looks up.
        if (style==1){
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_is_counter_offerv3, parent, false);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_is_counter_offerv4, parent, false);
        }

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            ProductRoomInfoBean.Data.RoomList mBean = data.get(position);

            GlideUtil.loadCircleImage(mContext, mBean.getIcon(), R.drawable.icon_default_head_circle, holder.cover);

            holder.name.setText(mBean.getUserName());
            // The cuts left are the maximum minus those used: a maximum of 10 with 3 used shows 7.
            holder.totalCount.setText("共需砍价"+mBean.getMaxNumber()+"次");
            holder.needCount.setText("剩余砍价次数："+(mBean.getMaxNumber()-mBean.getUseNumber())+"次");


            // IsCounterOfferAdapterV3.this reaches the constructor bundle past the local one of
            // the same name.
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", IsCounterOfferAdapterV3.this.bundle.getInt("productId"));
                    bundle.putInt("shopType", IsCounterOfferAdapterV3.this.bundle.getInt("shopType"));
                    bundle.putInt("roomId", mBean.getRoomId());
                    bundle.putInt("userId", mBean.getUserId());
                    bundle.putInt("pageCount",1);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return showTwo ? Math.min(data.size(), 2) : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, but onCreateViewHolder ignores it and chooses by
        // style alone.
        return position;
    }

    /**
     * Looks up the row's views once per inflated row, for whichever layout style selected.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverBg;
        AppCompatImageView cover;
        TextView  name, totalCount,needCount,submit;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverBg = itemView.findViewById(R.id.coverBg);
            cover = itemView.findViewById(R.id.cover);
            name = itemView.findViewById(R.id.name);
            totalCount = itemView.findViewById(R.id.totalCount);
            needCount = itemView.findViewById(R.id.needCount);
            submit = itemView.findViewById(R.id.submit);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
