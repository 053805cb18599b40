/*
 * Renders string tab titles with one highlighted position: the selected row shows its underline
 * view and bold text, and the others show an invisible underline and normal weight. Clicks only
 * report the bound position to OnItemClickListener; the highlight moves when the owner calls
 * setCurrentPosition, which rebinds every row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class EarningsDetailsTabAdapter extends RecyclerView.Adapter<EarningsDetailsTabAdapter.MyViewHolder> {

    private List<String> data;
    private Context mContext;
    OnItemClickListener onItemClickListener = null;
    /**
     * Starts at 0, so the first tab is highlighted until setCurrentPosition is called; an index
     * outside the list highlights none.
     */
    private int currentPosition=0;
    public EarningsDetailsTabAdapter(Context mContext, List<String> data,OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds all rows because both the previously selected and the newly
     * selected tab must be restyled.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }
    @Override
    public EarningsDetailsTabAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_earnings_details_tab, parent, false);
        return new EarningsDetailsTabAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EarningsDetailsTabAdapter.MyViewHolder holder, final int position) {
        try {
            final String title = data.get(position);
            holder.title.setText(title);
            // INVISIBLE rather than GONE keeps the underline's layout space, so a row's size is
            // the same whether or not it is selected.
            if(position==currentPosition){
                holder.selectLine.setVisibility(View.VISIBLE);
                setTextBold(holder.title);
            }else{
                holder.selectLine.setVisibility(View.INVISIBLE);
                cancelTextBold(holder.title);
            }
            // A new listener is set on every bind and captures position at that moment; with a
            // null listener, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView title;
        View selectLine;
        public MyViewHolder(View view) {
            super(view);
            title = (AppCompatTextView) view.findViewById(R.id.title);
            selectLine=(View)view.findViewById(R.id.selectLine);
        }
    }

    /**
     * Applies the bold typeface and the paint's fake-bold flag together; cancelTextBold clears
     * both.
     */
    public void setTextBold(AppCompatTextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.getPaint().setFakeBoldText(true);
    }

    public   void cancelTextBold(AppCompatTextView textView) { // 取消加粗、恢复默认
        textView.invalidate();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.getPaint().setFakeBoldText(false);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type, so views are not reused across items
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
