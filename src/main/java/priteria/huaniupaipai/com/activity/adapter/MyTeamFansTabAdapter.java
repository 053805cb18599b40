/*
 * Shows a strip of tab titles from a list of strings and highlights the tab at currentPosition
 * with a visible underline and bold text. Every other tab gets an invisible underline and normal
 * text. The host calls setCurrentPosition when the selection changes, which rebinds every row so
 * the old tab loses its highlight. A tap on an item reports its position through onItemClick. A
 * tap on the item's bottom area passes that view to onItemBottomClick.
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

public class MyTeamFansTabAdapter extends RecyclerView.Adapter<MyTeamFansTabAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> data;
    OnItemClickListener onItemClickListener = null;

    /**
     * The highlight is recomputed in onBindViewHolder, so a full rebind is what moves it from the
     * previous tab to the new one.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    private int currentPosition = 0;

    public MyTeamFansTabAdapter(Context context,
                                List<String> data, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_my_team_fans_tab, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            String tabName = data.get(position);
            holder.title.setText(tabName);

            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // tabs keep the same height.
            if (position == currentPosition) {
                holder.selectLine.setVisibility(View.VISIBLE);
                setTextBold(holder.title);
            } else {
                holder.selectLine.setVisibility(View.INVISIBLE);
                cancelTextBold(holder.title);
            }

            // Setting a click listener makes bottom clickable, so a touch inside it is consumed
            // there and does not reach the itemView listener below.
            holder.bottom.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemBottomClick(holder.bottom);
                    }
                }
            });

            // The position is captured at bind time; a null listener makes taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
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
     * Sets both a bold typeface and the paint's fake-bold flag, so the text renders heavy even
     * when the font has no bold face.
     */
    public void setTextBold(AppCompatTextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * Reverses setTextBold by restoring the normal typeface and clearing the fake-bold flag, so a
     * reused holder does not stay bold after losing selection.
     */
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
     * Returning the position makes every tab its own view type, so holders are never shared
     * between tabs.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView title;
        View selectLine;
        RelativeLayout bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (AppCompatTextView) itemView.findViewById(R.id.title);
            selectLine = itemView.findViewById(R.id.selectLine);
            bottom = (RelativeLayout) itemView.findViewById(R.id.bottom);
        }
    }

    /**
     * onItemClick receives the tapped tab's position; onItemBottomClick receives the bottom view
     * itself instead of a position.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

        void onItemBottomClick(View bottomView);
    }


}
