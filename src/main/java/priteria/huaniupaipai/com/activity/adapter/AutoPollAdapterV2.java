/*
 * Feeds an endless scrolling winners list with its own layout. The count is Integer.MAX_VALUE for
 * a non-empty list, and positions wrap onto the data by modulo. Each row shows an avatar and one
 * line: the masked name, the award and the product name. Names are masked by length, and the first
 * background view is always shown.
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

public class AutoPollAdapterV2 extends RecyclerView.Adapter<AutoPollAdapterV2.BaseViewHolder> {

    private final List<ProductSucceedFindAllBean.Data> mData;
    private final Activity mContext;

    public AutoPollAdapterV2(Activity context, List<ProductSucceedFindAllBean.Data> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_luck_draw_home_v3, parent, false);
        BaseViewHolder holder = new BaseViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        try {
            // With 4 entries, position 10 reads index 2; the empty case never binds because the
            // count is 0.
            ProductSucceedFindAllBean.Data s = mData.get(position % mData.size());
            GlideUtil.loadCircleImage(mContext, s.getIcon(), R.drawable.icon_default_head_circle, holder.icon);
            // A null name is treated as empty. Names of length 0 or 1 are shown unmasked.
            String name = s.getName() == null ? "" : s.getName();
            if (name.length() == 2) {
                //只有两个字符，取第一个，后面是*
                name = name.substring(0, 1) + "*";
            } else if (name.length() == 3) {
                //只有三个字符，取首尾，中间是一个*
                name = name.substring(0, 1) + "*" + name.substring(name.length() - 1);
            } else if (name.length() >= 4) {
                //四个及以上字符，取首尾，中间是**
                name = name.substring(0, 1) + "**" + name.substring(name.length() - 1);
            }
            // Unlike the award-based choice in the other winners adapter, this row always shows
            // the first background and hides the second.
            holder.typeBg1.setVisibility(View.VISIBLE);
            holder.typeBg2.setVisibility(View.GONE);
            // Java string concatenation turns a null award or product name into the text "null"
            // rather than throwing.
            holder.name.setText(name + " " + s.getGradeAward() + " " + s.getProductName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list prevents a modulo by zero in onBindViewHolder; otherwise the list
        // never ends.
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
