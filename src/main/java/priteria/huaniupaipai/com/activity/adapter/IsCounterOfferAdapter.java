/*
 * Shows a list of bidding rooms, one row per room, with the room's icon, stacked participant
 * icons, participant count, current price, and labels, buttons and a countdown that depend on the
 * room status. Each bind first resets the time views to hidden. It then picks visibility and
 * background from the room status, and starts a countdown to the room's end date when that date
 * lies in the future. A tap on the row's submit view opens the flash shot details screen with
 * productId and shopType from the constructor's bundle plus the row's roomId and userId. With
 * showFour set, only the first four rooms are shown.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.PileLayout;

/**
 * 正在出价
 */

public class IsCounterOfferAdapter extends RecyclerView.Adapter<IsCounterOfferAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener = null;

    private Context mContext;

    private List<ProductRoomInfoBean.Data.RoomList> data;

    Bundle bundle;

    /**
     * When true, getItemCount caps the rows at four: seven rooms show four, two rooms show two. It
     * is a boxed Boolean, unboxed on every count.
     */
    Boolean showFour;

    private int currentPosition = 0;

    /**
     * Storing the position calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * The bundle is read on each submit tap for its productId and shopType ints; Bundle.getInt
     * gives 0 for a missing key.
     */
    public IsCounterOfferAdapter(Context mContext, List<ProductRoomInfoBean.Data.RoomList> data, Bundle bundle, boolean showFour) {
        this.mContext = mContext;
        this.data = data;
        this.bundle = bundle;
        this.showFour = showFour;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_is_counter_offer, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            ProductRoomInfoBean.Data.RoomList mBean = data.get(position);
            // The title text and the hidden time views are reset before the status branches, so a
            // rebind of this row does not keep the previous state.
            holder.timeTitle.setText("剩余");
            holder.timeTitle.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            // Status 1 is the only case that shows the submit view and the countdown; submit2 is
            // hidden and the first circle background is used.
            if (mBean.getRoomStatus() == 1){
                holder.submit.setVisibility(View.VISIBLE);
                holder.timeTitle.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
                holder.submit2.setVisibility(View.GONE);
                holder.coverBg.setBackgroundResource(R.drawable.shape_09eb71_circle);
            }else {
                holder.submit.setVisibility(View.GONE);
                // Status 3 shows the ended label, submit2 and the price gap. Any other status
                // apart from 1 shows the cancelled label with submit2 hidden.
                if (mBean.getRoomStatus() ==3){
                    holder.timeTitle.setVisibility(View.VISIBLE);
                    holder.timeTitle.setText("已结束");
                    holder.submit2.setVisibility(View.VISIBLE);
                    // The gap is the start price minus the current price, as a decimal, so 100 and
                    // 80 show as "20.0".
                    holder.distance.setText(BigDecimal.valueOf(mBean.getStartPrice().doubleValue()).subtract(BigDecimal.valueOf(mBean.getPrice().doubleValue())).toPlainString());
                }else {
                    holder.submit2.setVisibility(View.GONE);
                    holder.timeTitle.setVisibility(View.VISIBLE);
                    holder.timeTitle.setText("已取消");
                }
                // Every status other than 1 shares the second circle background.
                holder.coverBg.setBackgroundResource(R.drawable.shape_b5bbc6_circle);
            }
            GlideUtil.loadCircleImage(mContext, mBean.getIcon(),R.drawable.icon_default_head_circle, holder.cover);
            holder.currentPileLayout.setUrlsV3(mBean.getUserIcons(),mBean.getUserCount());
            // Appending an empty string turns the count into text, because setText given a bare
            // int would read it as a string resource id.
            holder.count.setText(mBean.getUserCount()+"");
            holder.price.setText("￥"+ mBean.getPrice());

            // The listener is attached whatever the status, but submit is visible only for status
            // 1. The outer bundle is reached through IsCounterOfferAdapter.this because the local
            // bundle shadows it.
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", IsCounterOfferAdapter.this.bundle.getInt("productId"));
                    bundle.putInt("shopType", IsCounterOfferAdapter.this.bundle.getInt("shopType"));
                    bundle.putInt("roomId", mBean.getRoomId());
                    bundle.putInt("userId",mBean.getUserId());
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                }
            });

            // The end date has its 'T' replaced by a space before StringUtils.getDate parses it,
            // and the result is the milliseconds left. An end of 10:05:00 against a clock of
            // 10:00:00 gives 300000, a five-minute countdown; zero or less starts nothing.
            long difference = StringUtils.getDate(mBean.getEndDate().replace("T", " ")).getTime() - System.currentTimeMillis();
            if (difference > 0) {
                holder.timeTitle.setVisibility(View.VISIBLE);
                holder.time.start(difference);
                // On expiry only the title and the countdown change; the submit views keep what
                // this bind set.
                holder.time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

                    @Override
                    public void onEnd(CountdownView cv) {
                        holder.timeTitle.setVisibility(View.VISIBLE);
                        holder.timeTitle.setText("已结束");
                        holder.time.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the bind, such as a null end date or price, is printed, and the row
            // keeps whatever had been set up to that point.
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
        // Returning the position gives every row its own view type, so RecyclerView never hands a
        // holder from one position to another. onCreateViewHolder ignores the type and always
        // inflates the same layout.
        return position;
    }

    /**
     * Looks up each child view once per inflated row, so binds do not search the view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder  {
        RelativeLayout coverBg;
        AppCompatImageView cover;
        PileLayout currentPileLayout;
        TextView count, price, timeTitle, submit ,distance;
        CountdownView time;
        LinearLayoutCompat submit2;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverBg = itemView.findViewById(R.id.coverBg);
            cover = itemView.findViewById(R.id.cover);
            currentPileLayout = itemView.findViewById(R.id.currentPileLayout);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            time = itemView.findViewById(R.id.time);
            timeTitle = itemView.findViewById(R.id.timeTitle);
            submit = itemView.findViewById(R.id.submit);
            submit2 = itemView.findViewById(R.id.submit2);
            distance = itemView.findViewById(R.id.distance);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
