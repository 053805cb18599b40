/*
 * Lists merchant accounts, one row per string in the given list, each with a round avatar, a name
 * and a role. The strings only set the row count. Every row shows the same avatar, the name "测试用户"
 * followed by its position, and a role picked by position. Taps pass the bound position to the
 * listener given to the constructor. setCurrentPosition stores a value and redraws all rows.
 */
package priteria.huaniupaipai.com.activity.adapter;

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

/**
 * 文件描述: 商家账号
 */
public class MerchantAccountAdapter extends RecyclerView.Adapter<MerchantAccountAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> data;
    private MerchantAccountAdapter.OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public MerchantAccountAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MerchantAccountAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_merchant_account, viewGroup, false);
        MerchantAccountAdapter.MyViewHolder myViewHolder = new MerchantAccountAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        try {
            // The string at this position is fetched but not shown; the list size alone decides
            // how many rows appear.
            String info = data.get(position);

            GlideUtil.loadCircleImage(mContext, "https://s1-imfile.feishucdn.com/static-resource/v1/b4b73d26-7750-407b-999e-dbb6d2ff39cg~?image_size=noop&cut_type=&quality=&format=image&sticker_format=.webp", myViewHolder.cover);
            // The displayed name is built from the position, e.g. row 2 reads "测试用户2".
            myViewHolder.name.setText("测试用户" + position);
            // Position 0 is labelled the main account and every other position a clerk, so three
            // strings give one "主账号" row and two "店员" rows.
            if (position == 0) {
                myViewHolder.content.setText("主账号");
            } else {
                myViewHolder.content.setText("店员");
            }


            // The listener may be null because the constructor accepts null. The position reported
            // is the one captured at bind time.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView cover;
        private final TextView name;
        private final TextView content;

        public MyViewHolder(View view) {
            super(view);
            //findID
            cover = view.findViewById(R.id.cover);
            name = view.findViewById(R.id.name);
            content = view.findViewById(R.id.content);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
