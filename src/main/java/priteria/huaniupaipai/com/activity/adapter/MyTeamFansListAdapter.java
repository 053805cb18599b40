/*
 * Binds a list of FansListBeanV2.Data fan records into the adapter_my_team_earnings layout,
 * showing an avatar, a username, a label chosen by identity and a children count. The host passes
 * the list and an OnItemClickListener to the constructor. Binding the last row calls onLoadMore so
 * the host can load the next page into the same list. A tap on a row reports its bind-time
 * position through onItemClick. The list is held by reference, so the host edits it and then
 * notifies the adapter.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class MyTeamFansListAdapter extends RecyclerView.Adapter<MyTeamFansListAdapter.MyViewHolder> {
    private Context mContext;
    private List<FansListBeanV2.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * Stores the position and rebinds all visible rows through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    private boolean showLine3 = true;

    /**
     * This form leaves showLine3 at its default of true.
     */
    public MyTeamFansListAdapter(Context context,
                               List<FansListBeanV2.Data> data, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }
    public MyTeamFansListAdapter(Context context,
                               List<FansListBeanV2.Data> data, boolean showLine3, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.showLine3 = showLine3;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every view type inflates the same layout; because getItemViewType returns the position, each
     * holder is only reused for its own position.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_my_team_earnings, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // With 15 items, binding position 14 calls onLoadMore, and each later rebind of that
            // row calls it again, so the host must tolerate repeated calls.
            if (position == getItemCount() - 1) {
                onItemClickListener.onLoadMore();
            }
            // Any exception while binding is caught below and only printed, so the row keeps
            // whatever its views already showed.
            FansListBeanV2.Data listBean = data.get(position);
            GlideUtil.loadCircleImage(mContext, listBean.getIcon(), R.drawable.icon_default_head_circle,
                    holder.teacherHeader);
            holder.userName.setText(listBean.getUsername());
            // Identities 0 to 4 each map to one fixed label, in a different numbering from the
            // member level ids in MyTeamEarningsAdapter; any other identity leaves userPhone with
            // its earlier text.
            if (listBean.getIdentity() == 2) {
                // 拍拍团长
                holder.userPhone.setText("拍拍团长");
            } else if (listBean.getIdentity() == 1) {
                // 拍拍达人
                holder.userPhone.setText("拍拍达人");
            } else if (listBean.getIdentity() == 0) {
                // 花牛粉丝
                holder.userPhone.setText("花牛粉丝");
            }else if (listBean.getIdentity() == 3) {
                // 城市服务商
                holder.userPhone.setText("城市服务商");
            }else if (listBean.getIdentity() == 4) {
                // 供应商
                holder.userPhone.setText("供应商");
            }


            // peopleCount1 is hidden on every row; a childrenNumber of 8 gives "直属人数：8人".
            holder.peopleCount1.setVisibility(View.GONE);
            holder.peopleCount2.setText("直属人数：" + listBean.getChildrenNumber() + "人");

            // The handler captures the position from this bind rather than reading the holder's
            // current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Ids equal positions, so they shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position keeps holders from being shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView teacherHeader;     //图片
        AppCompatTextView userName;
        AppCompatTextView userPhone;
        AppCompatTextView peopleCount1;
        AppCompatTextView peopleCount2;

        public MyViewHolder(View itemView) {
            super(itemView);
            teacherHeader = (AppCompatImageView) itemView.findViewById(R.id.teacherHeader);
            userName = (AppCompatTextView) itemView.findViewById(R.id.userName);
            userPhone = (AppCompatTextView) itemView.findViewById(R.id.userPhone);
            peopleCount1 = (AppCompatTextView) itemView.findViewById(R.id.peopleCount1);
            peopleCount2 = (AppCompatTextView) itemView.findViewById(R.id.peopleCount2);
        }
    }

    /**
     * onItemClick receives the tapped position; onLoadMore is the paging hook fired when the last
     * row binds.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onLoadMore();
    }


}
