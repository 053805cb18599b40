/*
 * Binds delivery trace steps into rows inflated from a layout id chosen by the caller, writing
 * each step's text and time. The first row is coloured color_FF3058 and every other row
 * color_6D7278. setNewData only replaces the list reference and does not redraw anything itself.
 * The rows change on screen only after RecyclerView is next notified of a change.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.LogicBean;

/**
 * Delivery trace, newest step first, in the row layout the screen passes; the newest step is
 * drawn in the theme colour.
 */
public class LogisticsInfoAdapter extends RecyclerView.Adapter<LogisticsInfoAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Row layout supplied by the caller; it must hold TextViews with the ids content and time, or
     * binding fails and is only printed.
     */
    private int layoutResId;
    private List<LogicBean.Data.DataBean> data;

    public LogisticsInfoAdapter(Context mContext, int layoutResId, List<LogicBean.Data.DataBean> data) {
        this.mContext = mContext;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    /**
     * Replaces the list but sends no notify call, so getItemCount and binding see the new list
     * only on the next layout pass.
     */
    public void setNewData(List<LogicBean.Data.DataBean> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            LogicBean.Data.DataBean bean = data.get(position);
            holder.content.setText(bean.getContext());
            holder.time.setText(bean.getTime());
            // Both colours are set on every bind because holders are reused. Otherwise a recycled
            // first row would keep the highlight at a lower position, and the reverse.
            int color = mContext.getResources().getColor(position == 0 ? R.color.color_FF3058 : R.color.color_6D7278);
            holder.content.setTextColor(color);
            holder.time.setTextColor(color);
        } catch (Exception e) {
            // A failing bean or a missing view leaves this row partly filled and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView content, time;

        public MyViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.time);
        }
    }
}
