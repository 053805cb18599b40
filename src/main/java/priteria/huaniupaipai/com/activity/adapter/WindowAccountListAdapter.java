/*
 * Lists EshopList entries by name in RecyclerView rows and shows selectMark on the row whose index
 * equals currentPosition. Taps only pass the row index to OnItemClickListener. The mark moves when
 * the owner calls setCurrentPosition, which rebinds every row; the adapter keeps no selection
 * state beyond that index.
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
import priteria.huaniupaipai.com.framework.bean.MerchantAccountListBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * The user's shops and stores to open a window for; the chosen one carries a check mark. Nothing is
 * chosen until setCurrentPosition is called.
 */
public class WindowAccountListAdapter extends RecyclerView.Adapter<WindowAccountListAdapter.MyViewHolder> {

    private Context mContext;
    private List<MerchantAccountListBean.Data.EshopList> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * -1 matches no row index, so no mark shows.
     */
    private int currentPosition = -1;

    public WindowAccountListAdapter(Context mContext, List<MerchantAccountListBean.Data.EshopList> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        // Setting any index, including the one already chosen, rebinds the whole list.
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_window_account, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.name.setText(data.get(position).getName());
            // INVISIBLE rather than GONE keeps the mark's space in the row's layout while it is
            // hidden.
            holder.selectMark.setVisibility(position == currentPosition ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The index is reported as it is, so tapping the chosen row again reports
                        // it again rather than clearing it.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while binding are printed, not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, selectMark;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            selectMark = view.findViewById(R.id.selectMark);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
