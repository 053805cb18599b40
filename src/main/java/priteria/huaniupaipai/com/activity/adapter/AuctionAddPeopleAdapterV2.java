/*
 * Shows the same reward rows as the new-user list as an endless repeating sequence. The count is
 * Integer.MAX_VALUE whenever the list has records, and onBindViewHolder maps each position back to
 * a record by modulo. Each bind loads the circular avatar, masks the name, fills the amount text
 * and sets both backgrounds. Exceptions thrown during a bind are caught and printed.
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
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class AuctionAddPeopleAdapterV2 extends
        RecyclerView.Adapter<AuctionAddPeopleAdapterV2.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    private List<SocketRoomDetailsBean.Records> data;

    public AuctionAddPeopleAdapterV2(Context mContext, List<SocketRoomDetailsBean.Records> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_auction_add_people_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            // Modulo wraps positions onto the list. With 3 records, positions 0, 3 and 6 show the
            // first record and position 7 shows the second. getItemCount returns 0 for an empty
            // list, so this line is never reached with a size of zero.
            SocketRoomDetailsBean.Records mBean = data.get(position%data.size());
            GlideUtil.loadCircleImage(mContext, mBean.getIcon(), R.drawable.icon_default_head_circle, holder.icon);
            // Same masking as the new-user list: "ABCDE" gives "A**E"; a null name
            // throws and is caught.
            String userName = mBean.getUserName();
            String showName = "";
            // A one-character name is shown unchanged, and an empty name also falls into this
            // branch and shows as empty.
            if (userName.length() <= 1) {
                showName = mBean.getUserName();
            } else if (userName.length() == 2) {
                showName = userName.substring(0, 1) + "**";
            } else {
                showName = userName.substring(0, 1) + "**" + userName.substring(userName.length() - 1);
            }

            // Both backgrounds are set on every bind, so each row looks the same no matter which
            // record it shows.
            holder.typeBg1.setVisibility(View.GONE);
            holder.typeBg2.setVisibility(View.VISIBLE);
            holder.name.setText(showName + " 成功获得奖励金 ¥" + StringUtils.formatDoublePointTwoV2(mBean.getAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0 rows, so no bind runs. Otherwise, Integer.MAX_VALUE lets the
        // list keep scrolling while the binds cycle through the records.
        if(data.size() == 0){
            return 0;
        }else{
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as the view type, each of the many positions has its own type, so
        // holders are not shared between positions.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        final AppCompatImageView icon;
        final TextView name;
        final View typeBg1;
        final View typeBg2;

        public MyViewHolder(View view) {
            super(view);
            this.typeBg1 = view.findViewById(R.id.typeBg1);
            this.typeBg2 = view.findViewById(R.id.typeBg2);
            this.icon = view.findViewById(R.id.icon);
            this.name = view.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
