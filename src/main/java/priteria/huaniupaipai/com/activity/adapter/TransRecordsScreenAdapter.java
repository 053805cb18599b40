/*
 * Renders a list of filter option labels, each with an icon and text, where at most one option is
 * in the selected state. The selected option has full opacity and selected=true on both views,
 * while the others sit at 70% opacity and are unselected. Taps only report the position to the
 * listener. The highlight changes only through setCurrentPosition, which rebinds every row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class TransRecordsScreenAdapter extends RecyclerView.Adapter<TransRecordsScreenAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> data;
    OnItemClickListener onItemClickListener = null;

    public TransRecordsScreenAdapter(Context context, List<String> data, OnItemClickListener listener) {
        mContext = context;
        this.data = data;
        onItemClickListener = listener;
    }

    /**
     * -1 matches no index, so until setCurrentPosition is called every option is drawn unselected
     * at 0.7 alpha.
     */
    private int currentPosition = -1;

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // Rebinds all rows so the previously selected option returns to the dimmed, unselected
        // look.
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_trans_records_screen, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        try {
            String mBean = data.get(position);
            viewHolder.text.setText(mBean);
            // With currentPosition 2, only row 2 gets alpha 1.0f and selected=true; all other rows
            // get 0.7f and selected=false.
            if (position == currentPosition) {
                viewHolder.text.setAlpha(1.0f);
                // The selected flag lets any selector drawables or colour state lists on the icon
                // and text switch to their selected state.
                viewHolder.image.setSelected(true);
                viewHolder.text.setSelected(true);
            } else {
                viewHolder.text.setAlpha(0.7f);
                viewHolder.image.setSelected(false);
                viewHolder.text.setSelected(false);
            }
            // Reports the bind-time position; the tap does not change currentPosition by itself.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return data.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;
        AppCompatTextView text;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Sets the bold typeface and paint fake-bold together; cancelTextBold returns both to normal.
     */
    public void setTextBold(AppCompatTextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.getPaint().setFakeBoldText(true);
    }

    public void cancelTextBold(AppCompatTextView textView) {
        textView.invalidate();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.getPaint().setFakeBoldText(false);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every index gets its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
