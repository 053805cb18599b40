/*
 * Lists the user's draw wins, with the prize name and the time on each row. A tap on a row reports
 * that row's position to the listener. The caller's list is kept by reference and read at each
 * bind. Binding errors are caught and printed, so one bad record does not stop the rest.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SucceedRecordBean;

/**
 * The user's lucky-draw wins: the prize and when it was won.
 */
public class SuccessRecordAdapter extends RecyclerView.Adapter<SuccessRecordAdapter.MyViewHolder> {

    private Context mContext;
    private List<SucceedRecordBean.Data> data;
    private OnItemClickListener onItemClickListener = null;

    public SuccessRecordAdapter(Context mContext, List<SucceedRecordBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_success_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            SucceedRecordBean.Data bean = data.get(position);
            // The prize is taken from the record's name field.
            holder.content.setText(bean.getName());
            // The 'T' between date and time in the stored string is shown as a space. An empty or
            // null time clears the view, so a recycled row does not keep an earlier record's date.
            if (!TextUtils.isEmpty(bean.getTime())) {
                holder.date.setText(bean.getTime().replace("T", " "));
            } else {
                holder.date.setText("");
            }
            // The listener is replaced on each bind, so the captured position matches the row just
            // bound.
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
            // A failing record leaves its row partly filled and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView content, date;

        public MyViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            date = view.findViewById(R.id.date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
