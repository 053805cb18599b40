/*
 * Shows bid records from SocketRoomDetailsBean, one row each with an avatar, a masked user name,
 * an amount that is shown or hidden, and the offer time. Row 0 is marked with the winner badge.
 * When showThree is set, the list shows at most its first three records. setShowMoney switches
 * amounts between real and hidden and rebinds every row.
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

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class CounterOffRecordListAdapter extends RecyclerView.Adapter<CounterOffRecordListAdapter.MyViewHolder> {

    private Context mContext;
    private List<SocketRoomDetailsBean.Records> data;
    private OnItemClickListener onItemClickListener = null;
    private double makeRangePrice=0.00;
    boolean showThree;
    private boolean showMoney=false;

    public CounterOffRecordListAdapter(Context context, List<SocketRoomDetailsBean.Records> list,boolean showThree, OnItemClickListener listener) {
        mContext = context;
        data = list;
        this.showThree = showThree;
        onItemClickListener = listener;
    }

    /**
     * Stores the given price in makeRangePrice and rebinds every visible row; it does not change
     * any selection.
     */
    public void setCurrentPosition(double makeRangePrice) {
        this.makeRangePrice = makeRangePrice;
        notifyDataSetChanged();
    }

    public void setShowMoney(boolean showMoney) {
        this.showMoney = showMoney;
        notifyDataSetChanged();
    }


    /**
     * 在onCreateViewHolder中 将我们写好的recycler_item 并且返回一个viewholder
     *
     **/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_counter_off_record, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 在onBindViewHolder中 将我们的数据绑定到view上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            SocketRoomDetailsBean.Records item = data.get(position);
            // Only the first record gets the winner badge; INVISIBLE keeps its space, so names
            // line up across rows.
            if (position == 0) {
                holder.winner.setVisibility(View.VISIBLE);
            } else {
                holder.winner.setVisibility(View.INVISIBLE);
            }

            // Loads the avatar as a circle through GlideUtil.loadCircleImage, passing the default
            // round head drawable along with the icon.
            GlideUtil.loadCircleImage(mContext, item.getIcon(), R.drawable.icon_default_head_circle, holder.cover);


            // 用户名脱敏：只保留首字和末字
            String userName = item.getUserName();
            String userNameShow1 = "";
            // A two-character name "AB" shows as "A**", with no last character. "ABCD" shows as
            // "A**D". An empty name is shown as it is. A null name
            // throws, and then price and time stay unbound.
            if (userName.length() <= 1) {
                userNameShow1 = item.getUserName();
            } else if (userName.length() == 2) {
                userNameShow1 = userName.substring(0, 1) + "**";
            } else {
                userNameShow1 = userName.substring(0, 1) + "**" + userName.substring(userName.length() - 1);
            }
            holder.name.setText(userNameShow1);
            // With showMoney false, every amount reads ¥***元, so the value stays hidden until
            // setShowMoney(true) is called.
            if(showMoney){
                holder.price.setText("¥"+item.getAmount()+"元");
            }else {
                holder.price.setText("¥***元");
            }
            // offerTime is treated as seconds; multiplying by 1000L turns it into milliseconds in
            // long arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
            Date date = new Date(item.getOfferTime() * 1000L);
            String sd = StringUtils.formatTimeYMD2(date);
            holder.time.setText(sd);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getItemCount是返回 数据的size，showThree时最多返回3
     */
    @Override
    public int getItemCount() {
        LogUtils.d("test","data.size()="+data.size());
        // With showThree set, 5 records give a count of 3 and 2 records give 2; without it, all
        // records are shown. The log line runs on every count query.
        return showThree?Math.min(data.size(),3):data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the winner-badge row and the other rows never
        // exchange holders.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String isBid);
    }

    //我们自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder fields are final because each is assigned once in the constructor.
         */
        private final AppCompatImageView cover;
        private final LinearLayoutCompat showMoney;
        private final AppCompatImageView winner;
        private final TextView name;
        private final TextView time;
        private final TextView price;
        private final TextView totalMoney;
        private final AppCompatImageView redPackage;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            showMoney = view.findViewById(R.id.showMoney);
            winner = view.findViewById(R.id.winner);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            price = view.findViewById(R.id.price);
            totalMoney = view.findViewById(R.id.totalMoney);
            redPackage = view.findViewById(R.id.redPackage);
        }
    }
}
