/*
 * Shows reward entries, each with a circular avatar, a masked user name and an amount appended
 * after a fixed reward label. The constructor takes the list and keeps a reference to it, and the
 * row count is its size. Each bind hides typeBg1 and shows typeBg2, so every row gets the same
 * background. Any exception in a bind is caught and printed.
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

public class AuctionAddPeopleAdapterNewUser extends
        RecyclerView.Adapter<AuctionAddPeopleAdapterNewUser.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    private List<SocketRoomDetailsBean.Records> data;

    public AuctionAddPeopleAdapterNewUser(Context mContext, List<SocketRoomDetailsBean.Records> data) {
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

            // The position indexes the list directly, so the count and the positions map one to
            // one.
            SocketRoomDetailsBean.Records mBean = data.get(position);
            // The default head drawable is passed to GlideUtil together with the icon address for
            // the avatar view.
            GlideUtil.loadCircleImage(mContext, mBean.getIcon(), R.drawable.icon_default_head_circle, holder.icon);
            String userName = mBean.getUserName();
            // Masking: one character is shown unchanged; two becomes the first plus "**"; three or
            // more becomes first, "**", last, e.g. "ABCDE" gives "A**E". An empty or null name
            // is shown as empty.
            String showName = "";
            // The null check comes first, so length() is never called on a null name and a missing
            // name cannot throw here.
            if (userName == null || userName.length() == 0) {
                showName = "";
            } else if (userName.length() == 1) {
                showName = mBean.getUserName();
            } else if (userName.length() == 2) {
                showName = userName.substring(0, 1) + "**";
            } else {
                showName = userName.substring(0, 1) + "**" + userName.substring(userName.length() - 1);
            }

            // Both backgrounds are set on every bind, so a row's look never depends on what its
            // holder showed before.
            holder.typeBg1.setVisibility(View.GONE);
            holder.typeBg2.setVisibility(View.VISIBLE);
            // The amount goes through StringUtils.formatDoublePointTwoV2 and follows the label and
            // "¥". The masked name comes first in the text.
            holder.name.setText(showName + " 成功获得奖励金 ¥" + StringUtils.formatDoublePointTwoV2(mBean.getAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no bind calls.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions.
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
