/*
 * Feeds an endless scrolling list of prize winners. The item count is Integer.MAX_VALUE whenever
 * the list has entries, and each virtual position wraps back onto the list by modulo. Each row
 * shows a circular avatar, a masked name and the award text. It shows one of two background views,
 * depending on whether the award text contains the first-prize marker.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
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
import priteria.huaniupaipai.com.framework.bean.ProductSucceedFindAllBean;

/**
 * 滚动无限
 */

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final List<ProductSucceedFindAllBean.Data> mData;
    private final Activity mContext;

    public AutoPollAdapter(Activity context, List<ProductSucceedFindAllBean.Data> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_luck_draw_home_v1, parent, false);
        BaseViewHolder holder = new BaseViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        try {
            // The modulo maps the huge virtual position onto the real list: with 3 entries,
            // position 7 reads index 1. An empty list never gets here because getItemCount then
            // returns 0.
            ProductSucceedFindAllBean.Data s = mData.get(position % mData.size());
            GlideUtil.loadCircleImage(mContext, s.getIcon(), R.drawable.icon_default_head_circle, holder.icon);
            // A null name shows as empty and a single character is kept. Two characters become
            // first plus "**", and longer names keep first and last around "**", so "abcde"
            // becomes "a**e". An empty non-null name also shows as empty.
            String name = "";
            if (s.getName() != null) {
                name = s.getName();
                if (name.length() > 1) {
                    if (name.length() == 2) {
                        name = name.substring(0, 1) + "**";
                    } else {
                        name = name.substring(0, 1) + "**" + name.substring(name.length() - 1);
                    }
                }
            }
            // Both branches set both background views, so a recycled holder always switches
            // correctly. The text is built the same way in each branch. A null award throws here,
            // and the catch leaves the row partly bound.
            if (s.getGradeAward().contains("一等奖")) {
                holder.typeBg1.setVisibility(View.GONE);
                holder.typeBg2.setVisibility(View.VISIBLE);
                holder.name.setText(name + " " + s.getGradeAward());
            } else {
                holder.typeBg1.setVisibility(View.VISIBLE);
                holder.typeBg2.setVisibility(View.GONE);
                holder.name.setText(name + " " + s.getGradeAward());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty list keeps onBindViewHolder from taking a modulo by zero. Any
        // entry at all makes the list effectively endless.
        return mData.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        View typeBg1;
        View typeBg2;
        AppCompatImageView icon;
        TextView name;

        public BaseViewHolder(View view) {
            super(view);
            typeBg1 = view.findViewById(R.id.typeBg1);
            typeBg2 = view.findViewById(R.id.typeBg2);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }
}
