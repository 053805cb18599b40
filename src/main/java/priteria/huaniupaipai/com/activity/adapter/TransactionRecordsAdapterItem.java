/*
 * Binds the individual records inside one transaction group. Each row is first reset to a default
 * look: status label hidden, amount fully opaque and black. It is then adjusted in two passes. The
 * first pass uses income type and description to decide whether the details button shows and may
 * set a red label. The second pass uses status alone and may override the label and recolour the
 * amount. The details button passes the record's room id under "roomId" to the team earnings
 * details navigation.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.TransRecordsBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class TransactionRecordsAdapterItem extends RecyclerView.Adapter<TransactionRecordsAdapterItem.MyViewHolder> {
    private Context mContext;
    private List<TransRecordsBean.Data.EarningsRecord> data;
    private OnItemClickListener onItemClickListener = null;
    private boolean showMonth;

    /**
     * The list is used directly as the backing data, so getItemCount follows its size.
     */
    public TransactionRecordsAdapterItem(Context context, List<TransRecordsBean.Data.EarningsRecord> data) {
        mContext = context;
        this.data = data;
    }

    private int currentPosition = 0;

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_trans_records_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        try {
            final TransRecordsBean.Data.EarningsRecord mBean = data.get(position);

            // Defaults are applied first, so the branches below only need to change what differs
            // from them.
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.amount.setAlpha(1.0f);
            viewHolder.amount.setTextColor(mContext.getResources().getColor(R.color.black));
            // incomeType 1 rows get the details button; status 3 on such a row shows "还价失败" in red
            // and dims the amount to 0.3 alpha.
            if (mBean.getIncomeType() == 1) {
                viewHolder.earningsBtn.setVisibility(View.VISIBLE);
                if (mBean.getStatus() == 3) {
                    viewHolder.status.setBackgroundResource(R.drawable.shape_corner34_00000000_line_e54e39);
                    viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_E54E39));
                    viewHolder.status.setText("还价失败");
                    viewHolder.status.setVisibility(View.VISIBLE);
                    viewHolder.amount.setAlpha(0.3f);
                }

            } else {
                // Other types get a label only when the description equals "商品分享收益" ignoring case:
                // status 3 shows "购买失败", status 2 shows "购买成功", and both dim the amount. If
                // getDescription() returns null, this call throws and the catch stops the rest of
                // the bind.
                if (mBean.getDescription().equalsIgnoreCase("商品分享收益")) {
                    if (mBean.getStatus() == 3) {
                        viewHolder.status.setBackgroundResource(R.drawable.shape_corner34_00000000_line_e54e39);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_E54E39));
                        viewHolder.status.setText("购买失败");
                        viewHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.amount.setAlpha(0.3f);
                    } else if (mBean.getStatus() == 2) {
                        viewHolder.status.setBackgroundResource(R.drawable.shape_corner34_00000000_line_e54e39);
                        viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_E54E39));
                        viewHolder.status.setText("购买成功");
                        viewHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.amount.setAlpha(0.3f);
                    }
                }
                // Set after the label checks, so every row whose incomeType is not 1 hides the
                // button.
                viewHolder.earningsBtn.setVisibility(View.GONE);
            }

            // Wraps the value in parentheses, so "12.00" shows as "(12.00)"; visibility is only
            // changed when a value exists.
            if (!TextUtils.isEmpty(mBean.getAmountAll())) {
                viewHolder.amountAll.setVisibility(View.VISIBLE);
                viewHolder.amountAll.setText("(" + mBean.getAmountAll() + ")");
            }
            viewHolder.incomeType.setText(mBean.getDescription());
            viewHolder.description.setText(mBean.getContent());
            viewHolder.amount.setText(mBean.getAmount());
            // Replaces every "T", so a value shaped like "yyyy-MM-ddTHH:mm:ss" shows as
            // "yyyy-MM-dd HH:mm:ss". A null or empty time leaves the view untouched.
            if (!TextUtils.isEmpty(mBean.getTime()))
                viewHolder.time.setText(mBean.getTime().replace("T", " "));
            // This pass runs after the type pass. Status 0 replaces any earlier label with the
            // orange "待到账" label and turns the amount red. Status 2 greys the amount only when
            // outType is 2. Status 3 always greys it and keeps any label set above. For example,
            // incomeType 1 with status 3 ends with "还价失败", alpha 0.3 and a grey amount.
            if (mBean.getStatus() == 0) {
                viewHolder.status.setBackgroundResource(R.drawable.shape_corner34_00000000_line_fd9a06);
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.color_FD9A06));
                viewHolder.status.setText("待到账");
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.amount.setTextColor(mContext.getResources().getColor(R.color.color_E54E39));
            } else if (mBean.getStatus() == 2) {
                if (mBean.getOutType() == 2) {
                    viewHolder.amount.setTextColor(mContext.getResources().getColor(R.color.color_9999));
                }

            } else if (mBean.getStatus() == 3) {
                viewHolder.amount.setTextColor(mContext.getResources().getColor(R.color.color_9999));
            }

            // Set on every row, but only incomeType 1 rows show the button; the room id comes from
            // the bean captured at bind time.
            viewHolder.earningsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("test","mBean.getRoomId()="+mBean.getRoomId());
                    Bundle bundle = new Bundle();
                    bundle.putInt("roomId", mBean.getRoomId());
                    NavigationUtils.navigationToTeamEarningsDetailsActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return data.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView incomeType;
        TextView status;
        TextView amount;
        TextView amountAll;
        TextView description;
        TextView time;
        LinearLayoutCompat earningsBtn;

        public MyViewHolder(View view) {
            super(view);
            incomeType = view.findViewById(R.id.incomeType);
            status = view.findViewById(R.id.status);
            amount = view.findViewById(R.id.amount);
            amountAll = view.findViewById(R.id.amountAll);
            description = view.findViewById(R.id.description);
            time = view.findViewById(R.id.time);
            earningsBtn = view.findViewById(R.id.earningsBtn);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per index, so each holder serves only its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
