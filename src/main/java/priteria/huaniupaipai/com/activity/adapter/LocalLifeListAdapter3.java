/*
 * Binds a list of HomeProductBean.Data rows to cards inflated from adapter_local_life3. Only the
 * cover image comes from each bean. The title, earnings, start price, market price and want-count
 * texts are fixed strings, the same on every row. Rows 0 and 1 also show a countdown strip, and
 * later rows hide it. A tap forwards the row index to the OnItemClickListener given to the
 * constructor.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

public class LocalLifeListAdapter3 extends RecyclerView.Adapter<LocalLifeListAdapter3.MyViewHolder> {
    private Context mContext;
    private List<HomeProductBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public LocalLifeListAdapter3(Context mContext, List<HomeProductBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Storing the value and calling notifyDataSetChanged rebinds every visible row, which also
     * restarts the countdowns on rows 0 and 1.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here, so every per-position view type inflates the same layout.
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so the layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life3, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while binding, such as an index past the end of data or a null view from a
        // missing id, is printed, and the row keeps whatever it showed before.
        try {
            HomeProductBean.Data tempData = data.get(position);
            //商品图片
            GlideUtil.loadImage(mContext, tempData.getPic(), 8, holder.cover);

            // Row 0 gets one background and the label " 开始" (start), and row 1 gets another
            // background and " 结束" (end). Any other index hides the strip.
            if (position == 0) {
                holder.timeLL.setVisibility(View.VISIBLE);
                holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff61a3_to_9648f2_to_5a52f2);
                holder.time.setText(" 开始");
                // CountdownView.start takes milliseconds, so 1,440,000 runs for 24 minutes from
                // the moment of binding, and each rebind starts it again from the full value.
                holder.countdownView.start(1440000);
            } else if (position == 1) {
                holder.timeLL.setVisibility(View.VISIBLE);
                holder.timeBg.setBackgroundResource(R.drawable.shape_right_top_corner12_ff3058);
                holder.time.setText(" 结束");
                holder.countdownView.start(1440000);
            } else {
                holder.timeLL.setVisibility(View.GONE);
            }
            //商品名称
            holder.goodsName.setText("这是一个很长真好听的产品标题多了…");
            //闪拍收益
            holder.auctionEarnings.setText("闪拍赚+15元");
            //新人专享标签
            holder.isNewUserTag.setVisibility(View.VISIBLE);
            //保价金
            holder.startPrice.setText("0.1");
            //市场价
            holder.marketPrice.setText("¥669");
            TextUtils.setTextFlag(holder.marketPrice);
            //人想拍数量
            holder.subscribePeopleCount.setText("99人想拍");

            // A new listener is made on each bind and captures the bind-time position. It calls
            // the constructor's listener without a null check, so a listener must be supplied
            // before rows can be tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each child view once per inflated card so later binds reuse the references.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView cover;//商品图片
        RelativeLayout timeLL;
        View timeBg;
        CountdownView countdownView;
        TextView time;
        TextView goodsName;//商品名称
        TextView auctionEarnings;//闪拍收益
        TextView isNewUserTag;//新人专享
        TextView startPrice;//保价金
        TextView marketPrice;
        TextView subscribePeopleCount;//人想拍数量

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            timeLL = view.findViewById(R.id.timeLL);
            timeBg = view.findViewById(R.id.timeBg);
            countdownView = view.findViewById(R.id.countdownView);
            time = view.findViewById(R.id.time);
            goodsName = view.findViewById(R.id.goodsName);
            auctionEarnings = view.findViewById(R.id.auctionEarnings);
            isNewUserTag = view.findViewById(R.id.isNewUserTag);
            startPrice = view.findViewById(R.id.startPrice);
            marketPrice = view.findViewById(R.id.marketPrice);
            subscribePeopleCount = view.findViewById(R.id.subscribePeopleCount);
        }
    }

    @Override
    public int getItemCount() {
        // The count is exactly the list size, so 3 items give 3 rows.
        return data.size();
    }

    /**
     * The id equals the index, so it follows the position rather than the bean shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each index its own view type. RecyclerView pools holders per
     * type, so a holder made for row 0 is never reused for row 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Receives the adapter index of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
