/*
 * Fills a RecyclerView with panel entries that each show a name and a resized picture, and reports
 * a tap as the item's position to the listener given to the constructor. The list is kept by
 * reference and read on each count and bind.
 */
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

public class HomePageKingKongAdapterV4 extends RecyclerView.Adapter<HomePageKingKongAdapterV4.MyViewHolder> {

    private Context mContext;


    private List<ColumnShowBean.Data.PanelOne> data;

    OnItemClickListener onItemClickListener = null;


    public HomePageKingKongAdapterV4(Context mContext, List<ColumnShowBean.Data.PanelOne> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    private int currentPosition = 0;

    /**
     * Stores the index and rebinds all items.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_king_kong_v3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            ColumnShowBean.Data.PanelOne panelOne = data.get(position);
            holder.textView.setText(panelOne.getName());
            // The query appended to the picture URL asks the image host to scale the picture so
            // its longer side is at most 200 pixels, keeping the aspect ratio.
            GlideUtil.loadImage(this.mContext,
                    panelOne.getPic() + "?x-oss-process=image/resize,l_200,m_lfit",
                    holder.imageView);

            //不会重复触发双击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    // The null check lets the adapter be built without a listener, in which case
                    // taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // An error while binding one entry is printed and swallowed, so the rest of the list
            // keeps rendering.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each item its own holder pool;
        // onCreateViewHolder ignores it and inflates the same layout.
        return position;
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
        public void onItemClick(int position);
    }
}
