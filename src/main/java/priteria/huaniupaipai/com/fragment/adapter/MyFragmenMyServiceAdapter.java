/*
 * Lists MyServiceLocalBean entries by title in adapter_my_service rows. The click listener closes
 * over the bound bean and passes bean.getId() through OnItemClickListener, whose parameter is
 * named position but receives that id. Binding here has no try/catch, so an exception from the
 * bean reaches RecyclerView.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MyServiceLocalBean;

/**
 * The My tab's service grid. A tap reports the service's id, not its position, since the grid
 * shows a different subset of services for each member level.
 */
public class MyFragmenMyServiceAdapter extends RecyclerView.Adapter<MyFragmenMyServiceAdapter.MyViewHolder> {

    private Context mContext;
    private List<MyServiceLocalBean> data;
    private OnItemClickListener onItemClickListener = null;

    public MyFragmenMyServiceAdapter(Context mContext, List<MyServiceLocalBean> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_service, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This is final so the listener below keeps this row's bean; rebinding the holder replaces
        // the listener with one for the new bean.
        final MyServiceLocalBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // For example, a bean with id 5 bound at position 0 reports 5.
                    onItemClickListener.onItemClick(bean.getId());
                }
            }
        });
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
        /**
         * Receives a service id from this adapter, not an index.
         */
        void onItemClick(int position);
    }
}
