package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.NewUserProductBean;

/**
 * Lays out products two per row. The left slot shows data[position * 2] and the right slot shows
 * data[position * 2 + 1].
 */
public class NewUserTrainListAdapter extends RecyclerView.Adapter<NewUserTrainListAdapter.MyViewHolder> {
    private Context mContext;
    private List<NewUserProductBean.Data> data;
    private int type = 1;
    NewUserTrainListAdapter.OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover1, cover2;
        TextView name1, name2, startPrice1, startPrice2;

        LinearLayoutCompat goodsLin1, goodsLin2;
        public MyViewHolder(View view) {
            super(view);
            cover1 = view.findViewById(R.id.cover1);
            cover2 = view.findViewById(R.id.cover2);
            name1 = view.findViewById(R.id.name1);
            name2 = view.findViewById(R.id.name2);
            startPrice1 = view.findViewById(R.id.startPrice1);
            startPrice2 = view.findViewById(R.id.startPrice2);
            goodsLin1 = view.findViewById(R.id.goodsLin1);
            goodsLin2 = view.findViewById(R.id.goodsLin2);
        }
    }

    public NewUserTrainListAdapter(Context mContext, List<NewUserProductBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NewUserTrainListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_user_goods_list, parent, false);
        return new NewUserTrainListAdapter.MyViewHolder(view);
    }

    // Each row shows two products: indices position * 2 and position * 2 + 1
    @Override
    public void onBindViewHolder(final NewUserTrainListAdapter.MyViewHolder holder, final int position) {
        try {
            NewUserProductBean.Data bean = data.get(position * 2);
            GlideUtil.loadImage(mContext, bean.getProductPic(), 16f, holder.cover1);
            holder.name1.setText(bean.getProductName());
            holder.startPrice1.setText(bean.getGuaranteedPrice() + "");
            // The listener needs a non-null onItemClickListener, passed in the constructor.
            holder.goodsLin1.setOnClickListener(new NewUserTrainListAdapter$1(this, position));

            // Only the last row of an odd-sized list lacks a right product. For 5 items, row 2 has
            // index 4 only.
            if ((position * 2 + 1) < data.size()) {
                holder.goodsLin2.setVisibility(View.VISIBLE);
                bean = data.get(position * 2 + 1);
                GlideUtil.loadImage(mContext, bean.getProductPic(), 16f, holder.cover2);
                holder.name2.setText(bean.getProductName());
                holder.startPrice2.setText(bean.getGuaranteedPrice() + "");
                holder.goodsLin2.setOnClickListener(new NewUserTrainListAdapter$2(this, position));
            } else {
                // INVISIBLE keeps the slot's space, so the single left card keeps its half-width
                // place.
                holder.goodsLin2.setVisibility(View.INVISIBLE);
                // Replaces any listener set by an earlier bind of this holder.
                holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up. 4 items give 2 rows, 5 items give 3 rows, and 0 items give 0 rows.
        int i = data.size() % 2;
        return i == 0 ? data.size() / 2 : (data.size() / 2) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
