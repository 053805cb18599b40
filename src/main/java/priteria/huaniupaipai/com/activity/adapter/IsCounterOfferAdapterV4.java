/*
 * Binds a list of rooms for one product into RecyclerView rows, each showing the room owner's
 * round icon, the room number and a button. Tapping the button first checks the room's status: any
 * status other than 1 shows the "房间已结束" toast dialog. Otherwise it builds a new Bundle from the
 * productId and shopType of the bundle given to the constructor, plus the row's roomId and userId,
 * and opens the details screen with it. The list is stored by reference and read at bind time, so
 * changes to it appear only after a notify call such as the one in setCurrentPosition.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class IsCounterOfferAdapterV4 extends RecyclerView.Adapter<IsCounterOfferAdapterV4.MyViewHolder> {

    private Activity mContext;
    private List<ProductRoomInfoBean.Data.RoomList> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    /**
     * Source of productId and shopType for every navigation Bundle; Bundle.getInt yields 0 for a
     * key that was never put.
     */
    Bundle bundle;
    Boolean showFour;
    Boolean isCoupon;

    /**
     * Four-argument form: isCoupon is false and onItemClickListener stays null.
     */
    public IsCounterOfferAdapterV4(Activity mContext, List<ProductRoomInfoBean.Data.RoomList> data, Bundle bundle, boolean showFour) {
        this.mContext = mContext;
        this.data = data;
        this.bundle = bundle;
        this.showFour = showFour;
        this.isCoupon = false;
    }

    /**
     * Same as the four-argument form, but it also stores the listener and sets isCoupon to true.
     */
    public IsCounterOfferAdapterV4(Activity mContext, List<ProductRoomInfoBean.Data.RoomList> data, Bundle bundle, boolean showFour, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.bundle = bundle;
        this.showFour = showFour;
        this.onItemClickListener = onItemClickListener;
        this.isCoupon = true;
    }

    /**
     * Stores the index and then redraws every row through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_is_counter_offerv5, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // mBean is effectively final and is captured by the click listener below, so a tap
            // always acts on the room bound to this holder at that moment.
            ProductRoomInfoBean.Data.RoomList mBean = data.get(position);

            GlideUtil.loadCircleImage(mContext, mBean.getIcon(), R.drawable.icon_default_head_circle, holder.cover);

            holder.roomNo.setText("房间号：" + mBean.getRoomId());

            // Each bind sets a new listener that replaces the old one, so a reused holder never
            // keeps the previous room's click target.
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only status 1 lets the tap go on; any other value, for example 0 or 2, stops
                    // at the toast and opens nothing.
                    if (mBean.getRoomStatus() != 1) {
                        DialogInstance.showToastDialog(mContext, "房间已结束", 0);
                    } else {
                        // This local Bundle hides the field of the same name, which is why the
                        // field is reached through IsCounterOfferAdapterV4.this.
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", IsCounterOfferAdapterV4.this.bundle.getInt("productId"));
                        bundle.putInt("shopType", IsCounterOfferAdapterV4.this.bundle.getInt("shopType"));
                        bundle.putInt("roomId", mBean.getRoomId());
                        bundle.putInt("userId", mBean.getUserId());
                        // pageCount is always 2 for screens opened from this adapter.
                        bundle.putInt("pageCount", 2);

                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }

                }
            });
        } catch (Exception e) {
            // Any exception while binding, such as an index past the end of the list, is only
            // printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // With showFour true, at most two rows show: 5 rooms give 2, 1 room gives 1 and an empty
        // list gives 0; otherwise every room gets a row.
        if (showFour) {
            return Math.min(data.size(), 2);
        }  else {
            return data.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each position gets its own view type, so RecyclerView pools holders per position;
     * onCreateViewHolder ignores the type and inflates the same layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick( Bundle bundle);
    }

    /**
     * Looks up cover, submit and roomNo once per inflated row, so that binding does not search the
     * view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView cover;
        private TextView submit;
        private TextView roomNo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = (AppCompatImageView) itemView.findViewById(R.id.cover);
            submit = (TextView) itemView.findViewById(R.id.submit);
            roomNo = (TextView) itemView.findViewById(R.id.roomNo);
        }
    }
}
