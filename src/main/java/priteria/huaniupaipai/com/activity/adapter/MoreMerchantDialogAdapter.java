/*
 * Shows a merchant list in a RecyclerView and reports which row was tapped. The list sets only the
 * number of rows. Each row's name and address are built from the row position, and its cover image
 * comes from one fixed URL loaded through GlideUtil. A tap on a row passes that row's position to
 * the listener given to the constructor.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;

/**
 * 更多商家列表适配器
 */
public class MoreMerchantDialogAdapter extends RecyclerView.Adapter<MoreMerchantDialogAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public MoreMerchantDialogAdapter(Context context, List<String> data, OnItemClickListener
            onItemClickListener) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Stores the value, then calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_more_merchant, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            String addressInfoBean = data.get(position);
            // The text depends only on the position. For example, row 2 gets the name prefix
            // followed by "2" and the address text followed by "2", so the address ends in "12".
            holder.merchantName.setText("示例商家门店" + position);
            holder.merchantAddress.setText("示例市示例区示例路示例巷1" + position);
            GlideUtil.loadImage(mContext,"https://images.example/avatar.png",
                    holder.cover);
            // The anonymous listener captures this bind's position, which is why the parameter is
            // final. When no listener was supplied, a tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // If anything in the bind throws, the stack trace is printed and the row keeps
            // whatever was set before the failure.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the position, every row is its own view type. A recycled holder
        // is therefore reused only at the same position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView merchantName;
        TextView merchantAddress;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            merchantName = itemView.findViewById(R.id.merchantName);
            merchantAddress = itemView.findViewById(R.id.merchantAddress);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int p);
    }


}
