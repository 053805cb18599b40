/*
 * Lists draw-chance records, showing for each row what it was for, the count prefixed with a plus
 * sign, and the creation time. The caller's list is kept by reference and read at each bind.
 * Binding errors are caught and printed, so one bad record does not stop the rest.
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
import priteria.huaniupaipai.com.framework.bean.ChanceDetailsFindAllBean;

/**
 * How the user's draw chances were earned: what for, how many, and when.
 */
public class LuckDrawBottomAdapter extends RecyclerView.Adapter<LuckDrawBottomAdapter.MyViewHolder> {

    private Context mContext;
    private List<ChanceDetailsFindAllBean.Data> data;

    public LuckDrawBottomAdapter(Context context, List<ChanceDetailsFindAllBean.Data> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_luck_draw_chance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            ChanceDetailsFindAllBean.Data item = data.get(position);
            holder.content.setText(item.getDescribe());
            // The count is shown with a leading plus; a count of 3 shows as "+3".
            holder.count.setText("+" + item.getCountNumber());
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // The 'T' that separates date and time in the stored string is replaced by a space
                // for display.
                holder.time.setText(item.getCreateTime().replace("T", " "));
            } else {
                // An empty or null time clears the view, so a recycled row does not keep an older
                // record's time.
                holder.time.setText("");
            }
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
        TextView content, count, time;

        public MyViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            count = view.findViewById(R.id.count);
            time = view.findViewById(R.id.time);
        }
    }
}
