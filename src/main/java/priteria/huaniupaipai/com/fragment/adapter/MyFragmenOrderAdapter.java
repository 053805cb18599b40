/*
 * Renders CommonIconBtnBean shortcuts into adapter_my_icon_btn cells, each with an icon from the
 * bean's drawable resource id, a title and an unread count badge. Each bind rewrites the badge
 * text and visibility from getUnReadNum, so updating counts means changing the beans and notifying
 * the adapter. Taps report the cell index to OnItemClickListener.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.CommonIconBtnBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Icon shortcuts of the My tab (order states, merchant services), each with a count badge shown
 * while the count is above 0.
 */
public class MyFragmenOrderAdapter extends RecyclerView.Adapter<MyFragmenOrderAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommonIconBtnBean> data;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener = null;

    public MyFragmenOrderAdapter(Context mContext, List<CommonIconBtnBean> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_icon_btn, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // There is no try/catch here, so an exception during binding reaches RecyclerView.
        CommonIconBtnBean bean = data.get(position);
        // getImageResourse is used as an Android resource id, not as a URL.
        holder.icon.setImageResource(bean.getImageResourse());
        holder.title.setText(bean.getTitle());
        // Counts above 99 are capped in the text: 150 shows 99+, 99 shows 99 and 5 shows 5.
        holder.num.setText(bean.getUnReadNum() > 99 ? "99+" : String.valueOf(bean.getUnReadNum()));
        // A count of 0 still gets its text set but is hidden, and negative counts are hidden too.
        holder.num.setVisibility(bean.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The index is captured at bind time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        TextView title, num;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            num = view.findViewById(R.id.num);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
