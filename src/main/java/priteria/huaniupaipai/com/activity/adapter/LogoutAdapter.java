/*
 * Lists plain strings, one TextView row each, drawn in the colour resource held in textColor. A
 * tap on a row reports that row's position to the listener. textColor is protected so a subclass
 * can set another colour in its constructor, before any row is bound.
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

/**
 * Conditions for closing the account, one line each.
 */
public class LogoutAdapter extends RecyclerView.Adapter<LogoutAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Holds a colour resource id, not a colour value; it is resolved through the resources at
     * every bind.
     */
    protected int textColor = R.color.color_333;

    public LogoutAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_logout_text, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.text.setText(data.get(position));
        // The colour is set on each bind so a reused holder always takes this adapter's colour.
        holder.text.setTextColor(mContext.getResources().getColor(textColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (onItemClickListener != null) {
                    // The position is the one captured at bind time, not a lookup at tap time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
