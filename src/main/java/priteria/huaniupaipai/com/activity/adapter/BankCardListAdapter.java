/*
 * Shows a list of bank names as card-shaped rows. Each row has the bank name, a card type label, a
 * masked card number and a gradient background picked from the bank name. Clicking a row copies
 * the texts the row shows into a Bundle and opens the bank card details screen through
 * NavigationUtils. setCurrentPosition stores an index and redraws all rows.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 银行卡列表
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private int currentPosition = 0;

    public BankCardListAdapter(Context context, List<String> data) {
        mContext = context;
        this.data = data;
    }

    /**
     * Storing the index triggers a full notifyDataSetChanged, so every visible row rebinds.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public BankCardListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_list, parent, false);
        BankCardListAdapter.MyViewHolder holder = new BankCardListAdapter.MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BankCardListAdapter.MyViewHolder holder, final int position) {
        try {
            String bankName = data.get(position);
            holder.bankName.setText(bankName);
            // The card type and the masked number are the same for every row; only the bank name
            // changes.
            holder.cardType.setText("储蓄卡");
            holder.cardNo.setText("6226 **** **** *544");
            // Several banks share a gradient. A name that matches none of these keeps whatever
            // background the layout or an earlier bind of this holder set. equalsIgnoreCase
            // behaves like equals for these Chinese names.
            if (bankName.equalsIgnoreCase("招商银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_fe765c_to_e54e39);
            } else if (bankName.equalsIgnoreCase("建设银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_72b7ea_to_3c5da5);
            } else if (bankName.equalsIgnoreCase("农业银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_02b6a4_to_178ca4);
            } else if (bankName.equalsIgnoreCase("中国银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_fe765c_to_e54e39);
            } else if (bankName.equalsIgnoreCase("邮政储蓄银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_0fc167_to_038c46);
            } else if (bankName.equalsIgnoreCase("工商银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_fe765c_to_e54e39);
            } else if (bankName.equalsIgnoreCase("交通银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_72b7ea_to_3c5da5);
            } else if (bankName.equalsIgnoreCase("民生银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_02b6a4_to_178ca4);
            } else if (bankName.equalsIgnoreCase("平安银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_fac31a_to_ea8917);
            } else if (bankName.equalsIgnoreCase("光大银行")) {
                holder.mainView.setBackgroundResource(R.drawable.shape_corner16_fac31a_to_ea8917);
            }
            // The click listener reads the holder's current texts rather than the list, so the
            // bundle carries exactly what the row shows. The id is always 0 and the cover is
            // always an empty string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 0);
                    bundle.putString("bankName", holder.bankName.getText().toString());
                    bundle.putString("cardType", holder.cardType.getText().toString());
                    bundle.putString("cardNo", holder.cardNo.getText().toString());
                    bundle.putString("cover", "");
                    NavigationUtils.navigationToBankCardDetailsActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or this throws a NullPointerException.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is only reused for the same position.
        return position;
    }

    /**
     * Holds the card's root layout, whose background is set per bank, and the three text views
     * that the click handler reads back.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;
        AppCompatImageView cover;
        TextView bankName;
        TextView cardType;
        TextView cardNo;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.mainView);
            cover = itemView.findViewById(R.id.cover);
            bankName = itemView.findViewById(R.id.bankName);
            cardType = itemView.findViewById(R.id.cardType);
            cardNo = itemView.findViewById(R.id.cardNo);

        }
    }

    /**
     * 自定义item点击事件接口
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
