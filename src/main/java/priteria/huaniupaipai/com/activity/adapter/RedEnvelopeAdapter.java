/*
 * Lists the records of a red-envelope room: each row shows the user's round avatar, a masked user
 * name, a best-luck marker, the amount and the time it was offered. onBindViewHolder reads one
 * SocketRoomDetailsBean.Records per position from the list passed to the constructor, and the rows
 * set no click handlers. The list is held by reference, so the caller must call a notify method
 * after changing it.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class RedEnvelopeAdapter extends RecyclerView.Adapter<RedEnvelopeAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<SocketRoomDetailsBean.Records> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public RedEnvelopeAdapter(Context mContext, List<SocketRoomDetailsBean.Records> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Stores the given index and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_red_envelope, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Any exception in these steps, for example a null record, is printed and swallowed; views
        // set before the failing step keep their new values and the rest keep their old ones.
        try {
            final SocketRoomDetailsBean.Records records = data.get(position);
            // Loads the user icon into the cover view through the circle loader, passing the
            // default circular head drawable as well.
            GlideUtil.loadCircleImage(mContext, records.getIcon(), R.drawable.icon_default_head_circle, holder.cover);
            String userName = records.getUserName();
            // Mask the user name, keeping only its first and last characters
            String name = "";
            // For example, "A" stays "A", "Li" becomes "L**" and "Zhang" becomes "Z**g". An empty
            // or null name is shown as an empty string and the rest of the row is still bound.
            if(userName == null || userName.length() <= 1){
                name = userName == null ? "" : userName;
            }else if(userName.length() == 2){
                name = userName.substring(0,1) + "**";
            }else {
                name = userName.substring(0,1) + "**" + userName.substring(userName.length() - 1);
            }
            holder.name.setText(name);
            // The best-luck row is shown or hidden on every bind, so a holder bound again never
            // keeps the marker from an earlier record.
            if(records.isBestLuck()){
                holder.goodHandLin.setVisibility(View.VISIBLE);
            }else {
                holder.goodHandLin.setVisibility(View.GONE);
            }
            holder.price.setText(StringUtils.formatDoublePointTwoV2(records.getAmount()));
            // offerTime is multiplied by 1000 because Date takes milliseconds, so an offerTime of
            // 90 becomes 90000 ms. The L suffix makes the product a long, so a large int offerTime
            // cannot overflow.
            Date date = new Date(records.getOfferTime() * 1000L);
            holder.date.setText(StringUtils.formatTimeYMD3(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView name, date, price;
        LinearLayoutCompat goodHandLin;

        public MyViewHolder(View inflate) {
            super(inflate);
            cover = inflate.findViewById(R.id.cover);
            name = inflate.findViewById(R.id.name);
            date = inflate.findViewById(R.id.date);
            price = inflate.findViewById(R.id.price);
            goodHandLin = inflate.findViewById(R.id.goodHandLin);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position and
        // every new position inflates its own row.
        return position;
    }
}
