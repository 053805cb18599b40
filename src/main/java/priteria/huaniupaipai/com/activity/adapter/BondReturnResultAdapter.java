/*
 * Binds one bond-return result card per list entry and picks success or failure styling by whether
 * the position is even or odd. Even rows get the success texts, green status color, the first
 * payment logo and a visible order-number row. Odd rows get the failure texts, red colors, the
 * second logo and a hidden order row. Each card starts collapsed: tapping showBtn hides it and
 * shows bottomView. Row taps go to the listener given at construction.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;

public class BondReturnResultAdapter extends RecyclerView.Adapter<BondReturnResultAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public BondReturnResultAdapter(Context context, List<String> list, OnItemClickListener listener) {
        mContext = context;
        data = list;
        onItemClickListener = listener;
    }

    /**
     * Stores the value and rebinds every visible row through notifyDataSetChanged.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    /**
     * 在onCreateViewHolder中 将我们写好的recycler_item 并且返回一个viewholder
     *
     **/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bond_return_result, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 在onBindViewHolder中 将我们的数据绑定到view上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            String item = data.get(position);
            // Both branches set the same six views, so a rebound holder never keeps styling from
            // the other branch; row 0 reads as a success and row 1 as a failure.
            if (position % 2 == 0) {
                holder.statusText.setText("退还成功");
                holder.returnStatusText.setText("退还成功");
                holder.returnStatusLogo.setBackgroundResource(R.drawable.icons_withdrawal_finish_status1_0eb876);
                holder.returnStatusText.setTextColor(mContext.getResources().getColor(R.color.color_0EB876));
                holder.totalMoneyTitle.setText("退还金额");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_0D0D0D));
            } else {
                holder.statusText.setText("退还失败");
                holder.returnStatusText.setText("退还失败");
                holder.returnStatusLogo.setBackgroundResource(R.drawable.icon_fail_big_ff2d55);
                holder.returnStatusText.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.totalMoneyTitle.setText("失败金额");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            }
            // The amount appends the position: row 0 shows 20.00, row 3 shows 20.03.
            holder.money.setText("20.0" + position);
            // Parity picks the account logo and its label; the account line is the same text in
            // both branches.
            if (position % 2 == 0) {
                holder.bindAccountLogo.setBackgroundResource(R.drawable.icon_ali_pay_logo);
                holder.bindAccountLogoText.setText("支付宝");
                holder.bindAccountText.setText("已绑定 user****@mail.example (李*华）");
            } else {
                holder.bindAccountLogo.setBackgroundResource(R.drawable.icon_wx_pay_logo);
                holder.bindAccountLogoText.setText("微信");
                holder.bindAccountText.setText("已绑定 user****@mail.example (李*华）");
            }
            // The progress and creation times are the same fixed strings for every row.
            holder.progressTime1.setText("10-15 20:36");
            holder.progressTime2.setText("10-15 21:39");
            holder.progressTime3.setText("10-15 22:00");
            holder.createTime.setText("2021-10-15 20:36:45");
            // The order-number row is shown only on even rows; GONE removes its space, so odd
            // cards are shorter.
            if (position % 2 == 0) {
                holder.orderNoLL.setVisibility(View.VISIBLE);
                holder.orderNo.setText("202110152036458869157865");
            } else {
                holder.orderNoLL.setVisibility(View.GONE);
            }

            // Bind never undoes this expansion, so a holder that was expanded once stays expanded
            // whenever it is bound again.
            holder.showBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.showBtn.setVisibility(View.GONE);
                    holder.bottomView.setVisibility(View.VISIBLE);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception is printed. Views set before the failure keep their new values, the
            // rest keep their old ones, and click listeners after the failure point are not
            // attached.
            e.printStackTrace();
        }

    }

    /**
     * getItemCount是返回 数据的size
     */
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
        // Returning the position as the view type ties each holder to one position, which is also
        // why the expanded state above sticks to that row.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //我们自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every view is looked up once in the constructor, so binding makes no findViewById calls.
         */
        TextView statusText;
        TextView money;
        TextView totalMoneyTitle;
        AppCompatImageView bindAccountLogo;
        TextView bindAccountLogoText;
        TextView bindAccountText;
        TextView progressTime1;
        TextView progressTime2;
        TextView progressTime3;
        TextView createTime;
        LinearLayoutCompat orderNoLL;
        TextView orderNo;
        LinearLayoutCompat showBtn;
        LinearLayoutCompat bottomView;
        AppCompatImageView returnStatusLogo;
        TextView returnStatusText;


        public MyViewHolder(View view) {
            super(view);
            statusText = view.findViewById(R.id.statusText);
            money = view.findViewById(R.id.money);
            totalMoneyTitle = view.findViewById(R.id.totalMoneyTitle);
            bindAccountLogo = view.findViewById(R.id.bindAccountLogo);
            bindAccountLogoText = view.findViewById(R.id.bindAccountLogoText);
            bindAccountText = view.findViewById(R.id.bindAccountText);
            progressTime1 = view.findViewById(R.id.progressTime1);
            progressTime2 = view.findViewById(R.id.progressTime2);
            progressTime3 = view.findViewById(R.id.progressTime3);
            createTime = view.findViewById(R.id.createTime);
            orderNoLL = view.findViewById(R.id.orderNoLL);
            orderNo = view.findViewById(R.id.orderNo);
            showBtn = view.findViewById(R.id.showBtn);
            bottomView = view.findViewById(R.id.bottomView);
            returnStatusLogo = view.findViewById(R.id.returnStatusLogo);
            returnStatusText = view.findViewById(R.id.returnStatusText);
        }
    }
}
