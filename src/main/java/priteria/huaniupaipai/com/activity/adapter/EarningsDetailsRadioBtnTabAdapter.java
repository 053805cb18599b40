/*
 * Renders a list of string titles in which at most one position, currentPosition, is drawn as
 * selected: a visible underline view, bold dark text and the bordered background drawable. Every
 * other row gets an invisible underline, normal weight, grey text and the plain background. A tap
 * does not move the selection; it only reports the bound position to OnItemClickListener, and the
 * highlight changes when the owner calls setCurrentPosition, which rebinds every row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class EarningsDetailsRadioBtnTabAdapter extends RecyclerView.Adapter<EarningsDetailsRadioBtnTabAdapter.MyViewHolder> {

    private List<String> data;
    private Context mContext;
    OnItemClickListener onItemClickListener = null;
    /**
     * Starts at 0, so the first title is highlighted before any setCurrentPosition call; an index
     * outside 0..size-1 highlights no row.
     */
    private int currentPosition=0;
    public EarningsDetailsRadioBtnTabAdapter(Context mContext, List<String> data,OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds all rows because both the old and the new selected row need
     * restyling; the index is not range-checked.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }
    @Override
    public EarningsDetailsRadioBtnTabAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_earnings_details_radio, parent, false);
        return new EarningsDetailsRadioBtnTabAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EarningsDetailsRadioBtnTabAdapter.MyViewHolder holder, final int position) {
        // Any exception while binding, such as a position past the end of data, is printed and
        // swallowed, leaving the row partly bound instead of crashing the list.
        try {
            final String title = data.get(position);
            holder.title.setText(title);
            // Both branches set underline visibility, weight, colour and background, so a holder
            // last bound in the other state is fully restyled.
            if(position==currentPosition){
                holder.selectLine.setVisibility(View.VISIBLE);
                setTextBold(holder.title);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.color_0D0D0D));
                holder.background.setBackgroundResource(R.drawable.shape_corner4_f8f8f8_line_ff3058);
            }else{
                holder.selectLine.setVisibility(View.INVISIBLE);
                cancelTextBold(holder.title);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.color_5B637A));
                holder.background.setBackgroundResource(R.drawable.shape_corner4_f8f8f8);
            }
            // A new listener replaces the old one on every bind and captures the position at that
            // time; with a null listener, taps do nothing.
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
        RelativeLayout background;
        public MyViewHolder(View view) {
            super(view);
            title = (AppCompatTextView) view.findViewById(R.id.title);
            background=(RelativeLayout)view.findViewById(R.id.background);
            selectLine=(View)view.findViewById(R.id.selectLine);
        }
    }

    /**
     * Sets the bold typeface and the paint's fake-bold flag together; cancelTextBold clears both,
     * so the two methods must stay paired.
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
