package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Local-life category grid, one icon and name per category.
 */
public class LocalLifeKingKongAdapter extends RecyclerView.Adapter<LocalLifeKingKongAdapter.MyViewHolder> {

    private Context mContext;
    private List<ColumnShowBean.Data.PanelOne> data;
    private OnItemClickListener onItemClickListener = null;

    public LocalLifeKingKongAdapter(Context mContext, List<ColumnShowBean.Data.PanelOne> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_king_kong_v3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            ColumnShowBean.Data.PanelOne bean = data.get(position);
            holder.textView.setText(bean.getName());
            GlideUtil.loadImage(mContext, bean.getPic(), 4.0F, holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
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

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            textView = view.findViewById(R.id.textView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
