/*
 * Shows each RoomIdBean.RoomList as a row in adapter_other_room_item, with a status label and a
 * PileLayout of the room users' icons. The status label's text and colour come from getRoomStatus.
 * Icon URLs are gathered from getUserList in list order and then passed to the pile. Any error
 * while binding a row is printed, and the row keeps what was set before the failure.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.view.PileLayout;

public class OtherRoomPeopleAdapter extends RecyclerView.Adapter<OtherRoomPeopleAdapter.MyViewHolder> {
    private Context mContext;
    private List<RoomIdBean.RoomList> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        PileLayout pileLayoutSingUp;
        TextView singUpNum;

        public MyViewHolder(View view) {
            super(view);
            pileLayoutSingUp = view.findViewById(R.id.pileLayoutSingUp);
            singUpNum = view.findViewById(R.id.singUpNum);

        }
    }

    public OtherRoomPeopleAdapter(Context mContext, List<RoomIdBean.RoomList> data) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = null;
    }

    /**
     * Stores the position, then refreshes every row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_other_room_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            RoomIdBean.RoomList bean = data.get(position);
            List<String> urls = new ArrayList<>();
            // Copies each user's icon URL into urls in list order; the cast turns each element
            // read from getUserList into RoomIdBean.UserList. An empty user list gives an empty
            // pile.
            for (int i = 0; i < bean.getUserList().size(); i++) {
                urls.add(((RoomIdBean.UserList) bean.getUserList().get(i)).getIcon());
            }
            // Sets the default red first; each status branch below then sets its own colour.
            holder.singUpNum.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            String rStr = "";
            // Status 1 is red and status 2 is black; any other value, including 0 or unknown
            // codes, falls to the last branch with black text.
            if (bean.getRoomStatus() == 1) {
                rStr = "正在匹配";
                holder.singUpNum.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else if (bean.getRoomStatus() == 2) {
                rStr = "正在闪拍中";
                holder.singUpNum.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                rStr = "已满员";
                holder.singUpNum.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            holder.singUpNum.setText(rStr);

            // Each bind resets the pile to left-to-right order and then gives it the fresh URL
            // list for this room.
            holder.pileLayoutSingUp.setRightToLeft(false);
            holder.pileLayoutSingUp.setUrls(urls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
