/*
 * Shows a list of group-buy coupon orders, one card per order, and routes taps on each card either
 * to the host or to other screens. The host supplies an activity, the order list and a callback;
 * the list is read each time a row is bound, and its size sets the row count. Each bind fills the
 * card from the order's fields, chooses the price labels from the order type and the visible
 * buttons from the status code, then wires the click handlers. Cancel, delete, more, evaluate,
 * refund and pay go to the callback, while the details button, the code button and taps on the
 * whole card open a screen or dialog directly.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import priteria.huaniupaipai.com.framework.bean.OrderCouponByStatusBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

@SuppressLint({"InflateParams", "WrongConstant", "SetTextI18n"})
public class GroupBuyOrderListAdapter extends RecyclerView.Adapter<GroupBuyOrderListAdapter.MyViewHolder> {
    // Used both to inflate rows and to start screens and dialogs, so it must be an Activity and
    // not just any context.
    Activity mContext;
    // The caller's list is kept as given, not copied, so later changes to it show only after one
    // of the notify methods is called.
    private List<OrderCouponByStatusBean.Data> data;
    OnItemClickListener onItemClickListener = null;
    // Changing this through its setter rebinds every row through notifyDataSetChanged.
    private int currentPosition = 0;
    private int currentStatus = 0;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        this.notifyDataSetChanged();
    }

    // Only stores the value; unlike setCurrentPosition it asks for no rebind.
    public void setStatus(int status) {
        this.currentStatus = status;
    }

    public GroupBuyOrderListAdapter(Activity context, List<OrderCouponByStatusBean.Data> data,
                                    OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView pools holders by type, so a
        // recycled holder is only ever reused for the same position.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView does the attaching itself; viewType plays no part.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_group_buy_order_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception here is printed and the rest of the row is left unbound; its click
        // handlers are cleared so taps cannot act on a previously bound order.
        try {
            // Each anonymous listener below captures this order object and the position as they
            // were at bind time, so a tap reports those values until the row is bound again.
            final OrderCouponByStatusBean.Data data = this.data.get(position);
            // Cleared first so that a status code the chain below does not name leaves an empty
            // label, not text from an earlier bind.
            holder.orderStatus.setText("");
            holder.goodsName.setText(data.getProductName());
            // A time whose date and time parts are joined by a T is shown with a space in its
            // place; a null time shows as empty text.
            holder.orderCreatTime.setText(data.getCreateTime() == null ? "" : data.getCreateTime().replace("T", " "));
            GlideUtil.loadImage(mContext, data.getMasterPlot(), 8.0F, holder.cover);
            // Every optional button is hidden before the status branches run, so only the ones a
            // branch makes visible appear. The refund button is not in this list because every
            // branch sets its visibility itself.
            holder.cancelOrder.setVisibility(View.GONE);
            holder.goPay.setVisibility(View.GONE);
            holder.details.setVisibility(View.GONE);
            holder.viewCode.setVisibility(View.GONE);
            holder.evaluateOrder.setVisibility(View.GONE);
            holder.deleteOrder.setVisibility(View.GONE);
            holder.moreBtn.setVisibility(View.GONE);
            holder.discountLin.setVisibility(View.GONE);
            holder.depositAmount.setVisibility(View.GONE);
            boolean discount = false;
            // The discount row is used only when a discount string is present and is not exactly
            // 0.00; for example 5.00 counts as a discount, while an empty string or 0.00 does not.
            if (!TextUtils.isEmpty(data.getDiscountsPrice()) && !data.getDiscountsPrice().equalsIgnoreCase("0.00"))
                discount = true;
            if (data.getOrderType() == 1) {//直购
                holder.shopName.setText("直购订单");
                holder.cappingPrice.setText("直购价：￥" + data.getGroupPrice());
                if (discount) {//直购存在折扣
                    holder.discountLin.setVisibility(View.VISIBLE);
                    holder.payDepositAmount.setText("会员专属优惠：-￥" + data.getDiscountsPrice());
                }
            } else {//还价
                holder.shopName.setText("还价订单");
                // Both labels show the total amount; a loot value of 2 picks the current-price
                // wording, and any other value picks the deal-price wording.
                if (data.getLoot() == 2) {
                    holder.cappingPrice.setText("当前价：￥" + data.getTotalAmount());
                } else {
                    holder.cappingPrice.setText("成交价：￥" + data.getTotalAmount());
                }

                if (discount) {//还价存在折扣
                    holder.discountLin.setVisibility(View.VISIBLE);
                    // On counter-offer orders the discount row shows the deposit paid instead of
                    // the discount, and a second line shows the deposit amount, passed through the
                    // framework text-flag helper.
                    holder.payDepositAmount.setText("保底金：￥" + data.getPayDepositAmount());
                    holder.depositAmount.setText("原价" + data.getDepositAmount());
                    holder.depositAmount.setVisibility(View.VISIBLE);
                    priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.depositAmount);
                }
            }
            // These four lines are set for every order type; the total title can be replaced below
            // for unpaid statuses.
            holder.unPayStatusAmount.setText("数量：X" + data.getAmount());
            holder.guaranteedPrice.setText("抄底价：￥" + data.getDepositAmount());
            holder.unPayStatusTotalMoneyTitle.setText("合计：");
            holder.unPayStatusTotalMoney.setText(StringUtils.formatDoublePointTwoV2(data.getPayAmount()));


            //0：待支付、1：待使用、2：已使用、3:已过期4：已取消、5：已退款6:未支付尾款 7:即将过期 8:正在退款 9:待评价 10:已评价 11:隐匿评价
            if (data.getStatus() == 0 || data.getStatus() == 6) {
                // Statuses 0 and 6 relabel the total as the amount due and are the only ones that
                // show cancel and pay.
                holder.unPayStatusTotalMoneyTitle.setText("待支付：");
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.orderStatus.setText(data.getStatus() == 0 ? "待支付" : "未支付尾款");
                holder.refund.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.goPay.setVisibility(View.VISIBLE);
            } else if (data.getStatus() == 1) {//待使用
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.orderStatus.setText("待使用");
                holder.refund.setVisibility(View.VISIBLE);
                holder.viewCode.setVisibility(View.VISIBLE);
            } else if (data.getStatus() == 9) {//待评价
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_9999));
                holder.orderStatus.setText("待评价");
                holder.refund.setVisibility(View.GONE);
                holder.details.setVisibility(View.VISIBLE);
                holder.evaluateOrder.setVisibility(View.VISIBLE);
            } else {//其他
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_9999));
                holder.refund.setVisibility(View.GONE);
                holder.details.setVisibility(View.VISIBLE);
                holder.moreBtn.setVisibility(View.VISIBLE);
                if (data.getStatus() == 2) {
                    holder.orderStatus.setText("已使用");
                } else if (data.getStatus() == 3) {
                    holder.orderStatus.setText("已过期");
                } else if (data.getStatus() == 4) {
                    holder.orderStatus.setText("已取消");
                } else if (data.getStatus() == 5) {
                    holder.orderStatus.setText("已退款");
                } else if (data.getStatus() == 7) {
                    holder.orderStatus.setText("即将过期");
                } else if (data.getStatus() == 8) {
                    holder.orderStatus.setText("正在退款");
                } else if (data.getStatus() == 10) {
                    holder.orderStatus.setText("已评价");
                } else if (data.getStatus() == 11) {
                    holder.orderStatus.setText("隐匿评价");
                }
            }

            holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Only the position goes to the host, which has to look the order up in its
                    // own list.
                    onItemClickListener.onItemCancelClick(position);
                }
            });
            holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemDeleteClick(position);
                }
            });
            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // The more button is passed along so the host can anchor a popup or menu to
                    // it.
                    onItemClickListener.onItemMoreClick(holder.moreBtn, position);
                }
            });
            holder.evaluateOrder.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Unlike the other callbacks this one passes the order id and a fixed
                    // order-form type of 2, not the position.
                    onItemClickListener.onItemEvaluateClick(data.getId(), 2);
                }
            });
            holder.refund.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemRefundClick(position);
                }
            });
            holder.goPay.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // The whole order object goes to the host, so payment does not depend on the
                    // position still matching the list.
                    onItemClickListener.onItemPayClick(data);
                }
            });
            holder.details.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", data.getProductId());
                    // A content type of 0 is sent as shop type 2, and any other value is passed
                    // through unchanged; for example 0 becomes 2 and 3 stays 3.
                    bundle.putInt("shopType", data.getContentType() == 0 ? 2 : data.getContentType());
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                }
            });
            holder.viewCode.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // The coupon code is shown in a dialog opened by the helper, not passed to the
                    // callback.
                    DialogInstance.showExchangeCodeDialog(mContext, data.getCouponCode());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The order details screen receives the status and the order id in a Bundle
                    // under these keys, so the keys must match what that screen reads.
                    bundle.putInt("status", data.getStatus());
                    bundle.putInt("orderId", data.getId());
                    NavigationUtils.navigationToGroupCouponOrderDetailsActivity(mContext, bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            holder.itemView.setOnClickListener(null);
            holder.cancelOrder.setOnClickListener(null);
            holder.deleteOrder.setOnClickListener(null);
            holder.moreBtn.setOnClickListener(null);
            holder.evaluateOrder.setOnClickListener(null);
            holder.refund.setOnClickListener(null);
            holder.goPay.setOnClickListener(null);
            holder.details.setOnClickListener(null);
            holder.viewCode.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so a null list fails here as soon as
        // RecyclerView asks for the count.
        return this.data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is returned as the item id.
        return position;
    }

    // Looks up every view of a row once, when the row is created, so binding only sets values and
    // listeners on fields it already holds.
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cappingPrice,
                guaranteedPrice,
                payDepositAmount,
                depositAmount,
                orderCreatTime,
                orderStatus,
                unPayStatusAmount,
                unPayStatusTotalMoney,
                goodsName,
                shopName,
                cancelOrder,
                viewCode,
                evaluateOrder,
                refund,
                goPay,
                deleteOrder,
                unPayStatusTotalMoneyTitle,
                details;
        AppCompatImageView cover;
        /**
         * The more button is a layout rather than a TextView, which is why it is typed separately
         * and handed to the host as a plain View.
         */
        LinearLayoutCompat discountLin, moreBtn;

        public MyViewHolder(View view) {
            super(view);
            this.cappingPrice = view.findViewById(R.id.cappingPrice);
            this.guaranteedPrice = view.findViewById(R.id.guaranteedPrice);
            this.discountLin = view.findViewById(R.id.discountLin);
            this.payDepositAmount = view.findViewById(R.id.payDepositAmount);
            this.depositAmount = view.findViewById(R.id.depositAmount);
            this.unPayStatusTotalMoneyTitle = view.findViewById(R.id.unPayStatusTotalMoneyTitle);
            this.shopName = view.findViewById(R.id.shopName);
            this.orderStatus = view.findViewById(R.id.orderStatus);
            this.cover = view.findViewById(R.id.cover);
            this.goodsName = view.findViewById(R.id.goodsName);
            this.unPayStatusAmount = view.findViewById(R.id.unPayStatusAmount);
            this.unPayStatusTotalMoney = view.findViewById(R.id.unPayStatusTotalMoney);
            this.orderCreatTime = view.findViewById(R.id.orderCreatTime);
            this.refund = view.findViewById(R.id.refund);
            this.cancelOrder = view.findViewById(R.id.cancelOrder);
            this.goPay = view.findViewById(R.id.goPay);
            this.deleteOrder = view.findViewById(R.id.deleteOrder);
            this.moreBtn = view.findViewById(R.id.moreBtn);
            this.evaluateOrder = view.findViewById(R.id.evaluateOrder);
            this.details = view.findViewById(R.id.details);
            this.viewCode = view.findViewById(R.id.viewCode);
        }
    }

    // Implemented by the host, which handles the actions that change or open an order; the
    // position-based methods expect the host to index the same list the adapter shows.
    public interface OnItemClickListener {
        void onItemCancelClick(int position);

        void onItemDeleteClick(int position);

        void onItemEvaluateClick(int orderId, int orderFormType);

        void onItemRefundClick(int position);

        void onItemPayClick(OrderCouponByStatusBean.Data bean);

        void onItemMoreClick(View view, int position);
    }
}
