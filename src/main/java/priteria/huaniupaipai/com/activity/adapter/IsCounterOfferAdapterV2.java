/*
 * Shows bidding rooms as tappable rows with each room's icon, up to four when showFour is set. A
 * tap on an active room (status 1) builds a bundle from productId and shopType in the constructor
 * bundle, the room's roomId and userId, and pageCount 2. Other statuses show a "房间已结束" toast
 * dialog instead. The constructor that takes a listener sets isCoupon. In that mode, a tap on a
 * room whose userId differs from the saved userId hands the bundle to the listener instead of
 * opening the flash shot details screen.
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
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 正在出价
 */

public class IsCounterOfferAdapterV2 extends RecyclerView.Adapter<IsCounterOfferAdapterV2.MyViewHolder> {

    private IsCounterOfferAdapterV2.OnItemClickListener onItemClickListener = null;

    private Activity mContext;

    private List<ProductRoomInfoBean.Data.RoomList> data;

    Bundle bundle;

    Boolean isCoupon,showFour;

    private int currentPosition = 0;

    /**
     * Storing the position calls notifyDataSetChanged, rebinding every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * Plain mode: isCoupon is false, so taps always navigate and no listener is needed.
     */
    public IsCounterOfferAdapterV2(Activity mContext, List<ProductRoomInfoBean.Data.RoomList> data, Bundle bundle, boolean showFour) {
        this.mContext = mContext;
        this.data = data;
        this.bundle = bundle;
        this.showFour = showFour;
        isCoupon = false;
    }

    /**
     * Coupon mode: the listener must be non-null, since it is called for taps on other users'
     * rooms.
     */
    public IsCounterOfferAdapterV2(Activity mContext, List<ProductRoomInfoBean.Data.RoomList> data, Bundle bundle, boolean showFour,OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.bundle = bundle;
        this.showFour = showFour;
        this.onItemClickListener = onItemClickListener;
        isCoupon =true;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_is_counter_offerv2, parent, false);
        IsCounterOfferAdapterV2.MyViewHolder myViewHolder = new IsCounterOfferAdapterV2.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            ProductRoomInfoBean.Data.RoomList mBean = data.get(position);
            LogUtils.d("test",mBean.toString());
            GlideUtil.loadCircleImage(mContext, mBean.getIcon(), R.drawable.icon_default_head_circle,
                    holder.cover);

            // The whole row is the tap target, and the room status is read at tap time from the
            // room bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBean.getRoomStatus() !=1){
                        DialogInstance.showToastDialog(mContext,"房间已结束",0);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", IsCounterOfferAdapterV2.this.bundle.getInt("productId"));
                        bundle.putInt("shopType", IsCounterOfferAdapterV2.this.bundle.getInt("shopType"));
                        bundle.putInt("roomId", mBean.getRoomId());
                        bundle.putInt("userId",mBean.getUserId());
                        bundle.putInt("pageCount",2);
                        // The saved userId defaults to 0 when absent, so a room with userId 5 and
                        // no saved id goes to the listener. A room whose userId matches the saved
                        // one always navigates.
                        if (isCoupon &&mBean.getUserId()!= SPUtils.getInstance(mContext).getInt("userId",0)){
                            onItemClickListener.onItemClick(bundle);
                        }else {
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }

                    }
                }
            });
        } catch (Exception e) {
            // A bind exception is printed, and the row may be left without its icon or its click
            // handler.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return showFour ? Math.min(data.size(), 4) : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are not shared
        // between positions.
        return position;
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView  coverBg,cover;
        TextView  currentPrice;
        View bottomLine,endLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverBg = itemView.findViewById(R.id.coverBg);
            cover = itemView.findViewById(R.id.cover);
            currentPrice = itemView.findViewById(R.id.currentPrice);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            endLine = itemView.findViewById(R.id.endLine);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Bundle bundle);
    }
}
