/*
 * Lists bargain-chance records from BargainRecordBean entries. Each row shows a label for the
 * record type, the number of chances added, a description and the creation time. The list is given
 * at construction and read on each bind, so changes to it appear only after notifyDataSetChanged
 * or setCurrentPosition is called.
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
import priteria.huaniupaipai.com.framework.bean.BargainRecordBean;

public class CounterOffChanceAdapter extends RecyclerView.Adapter<CounterOffChanceAdapter.MyViewHolder> {

    private Context mContext;
    private List<BargainRecordBean.Data.List> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public CounterOffChanceAdapter(Context context, List<BargainRecordBean.Data.List> list) {
        mContext = context;
        data = list;
    }

    /**
     * Stores the value and rebinds all visible rows.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    /**
     * 在onCreateViewHolder中 将我们写好的recycler_item 并且返回一个viewholder
     *
     **/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_counter_off_chance, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 在onBindViewHolder中 将我们的数据绑定到view上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            BargainRecordBean.Data.List item = data.get(position);
            int recordType = item.getRecordType();
            // Types 1 to 4 each get their own label; any other value leaves chanceTypeText with
            // whatever text the layout or an earlier bind gave it.
            if (recordType == 1) {
                holder.chanceTypeText.setText("注册奖励");
            } else if (recordType == 2) {
                holder.chanceTypeText.setText("邀请奖励");
            } else if (recordType == 3) {
                holder.chanceTypeText.setText("系统默认奖励");
            } else if (recordType == 4) {
                holder.chanceTypeText.setText("消费奖励");
            }
            // The count is prefixed with a plus sign, so a count of 3 shows as +3.
            holder.chanceCount.setText("+" + item.getCountNumber());
            holder.chanceContent.setText(item.getDescribe());
            // Replaces every T with a space, so a time in the pattern yyyy-MM-ddTHH:mm:ss reads as
            // yyyy-MM-dd HH:mm:ss. A null time throws here, and the click listener below is then
            // not attached.
            holder.chanceTime.setText(item.getCreateTime().replace("T"," "));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener field starts as null and is only called when non-null.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getItemCount是返回 数据的size
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type ties each holder to one row, so a holder is never
        // rebound at a different position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //我们自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView chanceTypeText;
        TextView chanceCount;
        TextView chanceContent;
        TextView chanceTime;
        TextView chanceName;

        public MyViewHolder(View view) {
            super(view);
            chanceTypeText = view.findViewById(R.id.chanceTypeText);
            chanceCount = view.findViewById(R.id.chanceCount);
            chanceContent = view.findViewById(R.id.chanceContent);
            chanceTime = view.findViewById(R.id.chanceTime);
            chanceName = view.findViewById(R.id.chanceName);
        }
    }


}
