/*
 * Shows a user's counter-offer rooms as RecyclerView rows, built from a list of
 * MyCounterOffListBean.Data held by reference from the caller. onBindViewHolder hides the optional
 * sections of each row, then shows them again according to the room status and result status, and
 * starts an end-time countdown for rooms in progress. The buy and row clicks build a Bundle and
 * navigate through NavigationUtils. The share and more clicks are handed to the
 * OnItemClickListener given at construction. Because the list is shared, a caller that changes it
 * must call a notify method before the adapter reads it again.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffListBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.PileLayout;

public class MyCounterOffListAdapter extends RecyclerView.Adapter<MyCounterOffListAdapter.MyViewHolder> {
    /**
     * Used for inflating rows, reading colors, loading images and as the start point for
     * navigation.
     */
    Activity mContext;
    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder read it directly,
     * so it must not be null.
     */
    private List<MyCounterOffListBean.Data> data;
    /**
     * Receives share and more-button clicks; it is called without a null check, so a null listener
     * fails on the first such click.
     */
    OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    private int currentStatus =0;

    public MyCounterOffListAdapter(Activity context, List<MyCounterOffListBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the position and rebinds every row, not just the changed one.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * Unlike setCurrentPosition, stores the value without refreshing any rows.
     */
    public void setStatus(int status) {
        this.currentStatus = status;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_counter_off_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception while binding is printed and binding stops, so the row keeps whatever was
        // set before the failure.
        try {
            MyCounterOffListBean.Data item = data.get(position);
            GlideUtil.loadImage(mContext, item.getProductPic(), 8.0F, holder.cover);
            holder.goodsName.setText(item.getProductName());
            holder.guaranteedPrice.setText("抄底价   ¥" + item.getGuaranteedPrice());
            holder.salePrice.setText("直购价   ¥" + item.getStartPrice());
            // Reset the optional sections first, because a holder can be bound again with
            // different data; the status branches below only turn sections back on.
            holder.currentPriceLin.setVisibility(View.GONE);
            holder.btnLin.setVisibility(View.GONE);
            holder.thankMoneyLin.setVisibility(View.GONE);
            holder.endTimeTitle.setVisibility(View.GONE);
            holder.endTime.setVisibility(View.GONE);
            holder.peopleCount.setText("" + item.getNumber());
            holder.pileLayout.setUrlsV5(item.getIcons());
            // Room status 1 (in progress) shows the current price, the end-time countdown and the
            // share and buy buttons. Status 2 (expired) and status 3 (completed) only change the
            // status label and its color.
            if (item.getRoomStatus() == 1) {
                holder.statusText.setText("进行中");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.currentPriceLin.setVisibility(View.VISIBLE);
                holder.currentPriceTitle.setText("当前价");
                holder.currentPrice.setText("¥" + item.getPrice());
                holder.endTimeTitle.setVisibility(View.VISIBLE);
                holder.endTime.setVisibility(View.VISIBLE);
                holder.btnLin.setVisibility(View.VISIBLE);
                Date nowTime = new Date();
                // The end moment in seconds is start plus auction length, changed to milliseconds
                // before the current time is subtracted. For example, if start plus length is 90 s
                // after now, time is 90000 and the countdown runs for 90 seconds.
                long time = ((long)(item.getStartDate() + item.getAuctionSecond())* 1000 - nowTime.getTime());
                LogUtils.d("test","time="+time);
                if (time > 0) {
                    holder.endTime.start(time);
                } else {
                    holder.endTime.stop();
                    holder.endTime.allShowZero();
                }
            } else if (item.getRoomStatus() == 2) {
                holder.statusText.setText("已失效");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
            } else if (item.getRoomStatus() == 3) {
                holder.statusText.setText("已完成");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_6DD400));
            }

            // Result status 3 runs after the room-status branch and overrides it: the label says
            // the item was taken, the price line shows the purchase price and the buttons are
            // hidden again.
            if (item.getResultStatus() == 3) {
                holder.statusText.setText("被抢走");
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.currentPriceLin.setVisibility(View.VISIBLE);
                holder.currentPriceTitle.setText("购买价");
                holder.currentPrice.setText("¥" + item.getPrice());
                holder.pileLayoutLin.setVisibility(View.VISIBLE);
                holder.btnLin.setVisibility(View.GONE);
                // The thank-you amount line only appears when a thank price string is present.
                if (!TextUtils.isEmpty(item.getThankPrice())) {
                    holder.thankMoneyLin.setVisibility(View.VISIBLE);
                    holder.thankMoney.setText("+¥" + item.getThankPrice());
                }
            }

            // The listeners are set on each bind and capture this row's item, so a click always
            // acts on the data last bound to the holder.
            holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", item.getProductId());
                    bundle.putInt("roomId", item.getId());
                    bundle.putInt("shopType", item.getProductType());
                    bundle.putString("type", "当前价购买");
                    SocketRoomDetailsBean socketRoomDetailsBean = new SocketRoomDetailsBean();
                    socketRoomDetailsBean.setPrice(new BigDecimal(item.getPrice()));
                    socketRoomDetailsBean.setGuaranteedPrice(new BigDecimal(item.getGuaranteedPrice()));
                    socketRoomDetailsBean.setOrderId(item.getId());
                    bundle.putSerializable("roomBean", socketRoomDetailsBean);
                    // Product type 1 passes skuId as a string with an empty skuInfo to the order
                    // confirmation screen. Any other type passes skuId as an int to the
                    // group-coupon confirmation screen.
                    if (item.getProductType() == 1) {
                        bundle.putString("skuId", item.getSkuId() + "");
                        bundle.putString("skuInfo", "");
                        NavigationUtils.navigationToConfirmOrderActivityV4(mContext, bundle);
                    } else {
                        bundle.putInt("skuId", item.getSkuId());
                        NavigationUtils.navigationToGroupCouponConfirmOrderActivityV4(mContext, bundle);
                    }
                }
            });

            holder.shareBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                @SingleClick
                public void onClick(View v) {
                    // Passes the position captured at bind time, not the holder's current adapter
                    // position.
                    onItemClickListener.onItemShareClick(position);
                }
            });

            holder.moreBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                @SingleClick
                public void onClick(View v) {
                    // Hands the clicked view, so the listener can anchor a menu to it, along with
                    // the product id and the item id as the room id.
                    onItemClickListener.onItemCancelClick(v, item.getProductId(), item.getId());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    // Besides the SingleClick annotation, rapid repeat taps are dropped here
                    // before any navigation happens.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", item.getProductId());
                    bundle.putInt("shopType", item.getProductType());
                    // Room and user ids are only added for rooms in progress; the user id comes
                    // from shared preferences and is 0 when none is stored.
                    if (item.getRoomStatus() == 1) {
                        bundle.putInt("roomId", item.getId());
                        bundle.putInt("userId", SPUtils.getInstance(mContext).getInt("userId", 0));
                    }
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up every child view of adapter_my_counter_off_list once, when the holder is created,
     * so binding does no view searches.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        TextView goodsName;
        TextView guaranteedPrice;
        TextView salePrice;
        //当前价
        TextView currentPriceTitle;
        TextView currentPrice;
        LinearLayoutCompat pileLayoutLin;
        LinearLayoutCompat currentPriceLin;
        LinearLayoutCompat thankMoneyLin;
        TextView thankMoney;
        PileLayout pileLayout;
        TextView peopleCount;
        TextView endTimeTitle;
        CountdownView endTime;
        TextView statusText;
        LinearLayoutCompat btnLin;
        TextView shareBtn;
        TextView buyBtn;
        AppCompatImageView moreBtn;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            goodsName = itemView.findViewById(R.id.goodsName);
            guaranteedPrice = itemView.findViewById(R.id.guaranteedPrice);
            salePrice = itemView.findViewById(R.id.salePrice);
            currentPriceTitle = itemView.findViewById(R.id.currentPriceTitle);
            currentPrice = itemView.findViewById(R.id.currentPrice);
            pileLayoutLin = itemView.findViewById(R.id.pileLayoutLin);
            currentPriceLin = itemView.findViewById(R.id.currentPriceLin);
            thankMoneyLin = itemView.findViewById(R.id.thankMoneyLin);
            thankMoney = itemView.findViewById(R.id.thankMoney);
            pileLayout = itemView.findViewById(R.id.pileLayout);
            peopleCount = itemView.findViewById(R.id.peopleCount);
            endTimeTitle = itemView.findViewById(R.id.endTimeTitle);
            endTime = itemView.findViewById(R.id.endTime);
            statusText = itemView.findViewById(R.id.statusText);
            btnLin = itemView.findViewById(R.id.btnLin);
            shareBtn = itemView.findViewById(R.id.shareBtn);
            buyBtn = itemView.findViewById(R.id.buyBtn);
            moreBtn = itemView.findViewById(R.id.moreBtn);
        }
    }


    /**
     * Callbacks for row actions that the adapter does not handle itself.
     */
    public interface OnItemClickListener {
        void onItemShareClick(int position);

        void onItemCancelClick(View view, int productId, int roomId);

    }

    /**
     * Item ids are positions, so they identify a slot in the list rather than a particular record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder created for one position at another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
