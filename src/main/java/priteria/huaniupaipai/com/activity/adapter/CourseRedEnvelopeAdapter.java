/*
 * Binds course bargain records into rows that show a round avatar, a name, a profit amount, a date
 * and a best-luck badge. Rows are read directly from the list given to the constructor.
 * setCurrentPosition stores an index and redraws every row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.CourseUserBargainBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class CourseRedEnvelopeAdapter extends RecyclerView.Adapter<CourseRedEnvelopeAdapter.MyViewHolder> {

    private Context mContext;
    private List<CourseUserBargainBean.Data> data;
    private OnItemClickListener onItemClickListener = null;// 点击监听
    private int currentPosition = 0;

    public CourseRedEnvelopeAdapter(Context mContext, List<CourseUserBargainBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Stores the index and rebinds all visible rows through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_red_envelope, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView name;
        TextView date;
        TextView price;
        LinearLayoutCompat goodHandLin;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            price = (TextView) view.findViewById(R.id.price);
            goodHandLin = (LinearLayoutCompat) view.findViewById(R.id.goodHandLin);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The local variable shadows the field, so the list must be reached as this.data.
            CourseUserBargainBean.Data data = this.data.get(position);
            GlideUtil.loadCircleImage(mContext, data.getIcon(), R.drawable.icon_default_head_circle, holder.cover);
            holder.name.setText(data.getName());
            // Only a record flagged as best luck shows the badge row; any other record hides it
            // with GONE.
            if (data.isBestLuck()) {
                holder.goodHandLin.setVisibility(View.VISIBLE);
            } else {
                holder.goodHandLin.setVisibility(View.GONE);
            }
            // The profit is shown as text produced by StringUtils.formatDoublePointTwoV2.
            holder.price.setText(StringUtils.formatDoublePointTwoV2(data.getProfit()));

            // Seconds become the milliseconds Date expects; the 1000L factor keeps the product in
            // long arithmetic, so it does not wrap.
            Date date = new Date(data.getOfferTime() * 1000L);
            holder.date.setText(StringUtils.formatTimeYMD3(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per record, with no cap.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are pooled by position.
        return position;
    }

    //item点击监听接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
