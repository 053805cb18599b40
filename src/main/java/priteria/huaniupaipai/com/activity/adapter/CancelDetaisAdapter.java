/*
 * Shows a single-choice list of text options, each row with a radio icon. The icon is selected
 * only on the row whose position equals currentPosition. Tapping a row first records it as the
 * selection, which rebinds all rows so the previous choice switches back to unselected. The tapped
 * position is then reported to the listener.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;

public class CancelDetaisAdapter extends RecyclerView.Adapter<CancelDetaisAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;

    /**
     * -1 matches no row, so the list starts with nothing selected.
     */
    private int currentPosition = -1;

    public CancelDetaisAdapter(Context context, List<String> list, OnItemClickListener listener) {
        mContext = context;
        data = list;
        onItemClickListener = listener;
    }

    /**
     * The host can also call this to preselect a row; calling it with the current selection just
     * rebinds the same state.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cancel_detais, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 在onBindViewHolder中 将我们的数据绑定到view上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            String item = data.get(position);
            holder.text.setText(item);
            // A holder rebound after the selection moves gets its icon recomputed here, so only
            // one row shows as selected.
            if (currentPosition==position){
                holder.image.setBackgroundResource(R.drawable.icon_radio_select);
            }else {
                holder.image.setBackgroundResource(R.drawable.icon_radio_unselect);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the listener runs, so the radio icons change
                    // even when no listener is given; tapping the selected row again keeps it
                    // selected.
                    setCurrentPosition(position);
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
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //我们自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        AppCompatImageView image;

        //这个view 就是 recycler_item 布局
        public MyViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);

        }
    }


}
