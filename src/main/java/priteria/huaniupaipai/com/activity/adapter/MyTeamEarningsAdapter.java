/*
 * Binds a list of team members from MyTeamGroupInfoBean into rows of the adapter_my_team_earnings
 * layout, showing an avatar, a nickname, a label chosen by member level id and a direct-member
 * count. The host passes the list and an OnItemClickListener to the constructor. Binding the last
 * row calls onLoadMore so the host can fetch and append the next page. A tap on a row reports its
 * bind-time position through onItemClick. The list is held by reference, so the host edits it and
 * then notifies the adapter.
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
import priteria.huaniupaipai.com.framework.bean.MyTeamGroupInfoBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class MyTeamEarningsAdapter extends RecyclerView.Adapter<MyTeamEarningsAdapter.MyViewHolder> {
    private Context mContext;
    private List<MyTeamGroupInfoBean.Data.ListBean> data;
    OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * Rebinds every visible row through notifyDataSetChanged after storing the position.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    private boolean showLine3 = true;

    /**
     * This form leaves showLine3 at its default of true.
     */
    public MyTeamEarningsAdapter(Context context,
                               List<MyTeamGroupInfoBean.Data.ListBean> data, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }
    public MyTeamEarningsAdapter(Context context,
                               List<MyTeamGroupInfoBean.Data.ListBean> data, boolean showLine3, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.showLine3 = showLine3;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every view type inflates the same layout; because getItemViewType returns the position, a
     * holder is only reused for the same position.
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
            // Reaching the last row asks the host for more data: with 20 items, binding position
            // 19 fires onLoadMore, and each later rebind of that row fires it again, so the host
            // must tolerate repeated calls.
            if (position == getItemCount() - 1) {
                onItemClickListener.onLoadMore();
            }
            // Any exception while binding is caught below and only printed, so a failed row keeps
            // whatever its views already showed.
            MyTeamGroupInfoBean.Data.ListBean listBean = data.get(position);
            GlideUtil.loadCircleImage(mContext, listBean.getIcon(), R.drawable.icon_default_head_circle,
                    holder.teacherHeader);
            holder.userName.setText(listBean.getNickname());
            // Level ids 1 to 5 each map to one fixed label; any other id leaves userPhone with its
            // earlier text.
            if (listBean.getMemberLevelId() == 3) {
                // 拍拍团长
                holder.userPhone.setText("拍拍团长");
            } else if (listBean.getMemberLevelId() == 2) {
                // 拍拍达人
                holder.userPhone.setText("拍拍达人");
            } else if (listBean.getMemberLevelId() == 1) {
                // 花牛粉丝
                holder.userPhone.setText("花牛粉丝");
            }else if (listBean.getMemberLevelId() == 4) {
                // 城市服务商
                holder.userPhone.setText("城市服务商");
            }else if (listBean.getMemberLevelId() == 5) {
                // 供应商
                holder.userPhone.setText("供应商");
            }


            // peopleCount1 is hidden on every row; peopleCount2 shows the direct count, e.g. a
            // dircount of 12 gives "直属人数：12人".
            holder.peopleCount1.setVisibility(View.GONE);
            holder.peopleCount2.setText("直属人数：" + listBean.getDircount() + "人");

            // The click handler captures the position from this bind, and the null check means
            // taps do nothing when no listener was given.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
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
     * onItemClick receives the tapped row's position; onLoadMore is the paging hook fired when the
     * last row binds.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onLoadMore();
    }


}
