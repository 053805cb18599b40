/*
 * Lists team members for the time range the screen has loaded, with a round avatar, user name and
 * join time on each row. A tap on a row reports its position to the listener. The caller's list is
 * kept by reference and read at each bind. Binding errors are caught and printed, so one bad entry
 * does not stop the rest.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV3;

/**
 * New team members of the chosen time range: avatar, name and join time.
 */
public class MyTeamAddFansAdapter extends RecyclerView.Adapter<MyTeamAddFansAdapter.MyViewHolder> {

    private Context mContext;
    private List<FansListBeanV3.Data> data;
    private OnItemClickListener onItemClickListener = null;

    public MyTeamAddFansAdapter(Context mContext, List<FansListBeanV3.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_team_add_fans, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            FansListBeanV3.Data bean = data.get(position);
            // The icon is loaded as a circle, and the default head drawable is passed along for
            // the case where there is no usable image.
            GlideUtil.loadCircleImage(mContext, bean.getIcon(), R.drawable.icon_default_head_circle, holder.header);
            holder.userName.setText(bean.getUsername());
            // The join time's 'T' separator is replaced by a space. An empty or null time clears
            // the view, so a recycled row does not show a previous member's time.
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                holder.time.setText(bean.getCreateTime().replace("T", " "));
            } else {
                holder.time.setText("");
            }
            // The listener is set again on each bind, so the captured position always matches the
            // row just bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // A failing entry leaves its row partly filled and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView header;
        TextView userName, time;

        public MyViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            userName = view.findViewById(R.id.userName);
            time = view.findViewById(R.id.time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
