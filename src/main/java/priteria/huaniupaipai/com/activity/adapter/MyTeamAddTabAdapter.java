/*
 * Draws a row of text chips and highlights the one at currentPosition with a filled background and
 * white text. The others get a light background and grey text. A tap only reports the chip's
 * position to the listener and does not move the highlight. The highlight changes only when
 * setCurrentPosition is called, which redraws every chip.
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
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Row of time-range chips (today, yesterday, ...); the chip at currentPosition is filled.
 */
public class MyTeamAddTabAdapter extends RecyclerView.Adapter<MyTeamAddTabAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * The first chip is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = 0;

    public MyTeamAddTabAdapter(Context context, List<String> data, OnItemClickListener listener) {
        mContext = context;
        this.data = data;
        onItemClickListener = listener;
    }

    /**
     * There is no range check. A position outside the list leaves no chip highlighted.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // A full redraw is needed because both the old and the new highlighted chip must be
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_team_add_tab, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.title.setText(data.get(position));
            // Both branches set the background and the text colour, so a reused holder never keeps
            // the other state.
            if (position == currentPosition) {
                holder.title.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.title.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Reports the bind-time position; the screen decides whether to call
                        // setCurrentPosition with it.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // A failing bind leaves this chip partly drawn and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
