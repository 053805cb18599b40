/*
 * Binds a list of order records to rows of a RecyclerView. Each bind fills the texts for the
 * record, hides every optional button, and then shows only the buttons that match the numeric
 * order status. Labels and price lines are picked from the order type. Each bind also attaches
 * fresh click handlers that capture that record. Most actions are forwarded to the
 * OnItemClickListener given to the constructor. Viewing logistics, buying again and opening the
 * row go straight to other screens through NavigationUtils.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.OrderListInfoBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotOrderListAdapter extends RecyclerView.Adapter<FlashShotOrderListAdapter.MyViewHolder> {
    /**
     * Activity that the adapter inflates rows with and reads colours from. It also supplies the
     * fragment manager for the cancel dialog and is the source for every navigation call, so it
     * must be an AppCompatActivity rather than a plain Context.
     */
    AppCompatActivity mContext;
    /**
     * The caller's list is kept by reference, not copied. The caller must call a notify method
     * after changing it, or getItemCount and onBindViewHolder will disagree with what is on
     * screen.
     */
    private List<OrderListInfoBean.Data> data;


    /**
     * Called from the click handlers, which run after onBindViewHolder has returned and outside
     * its try block. A null listener therefore fails only when a button is pressed, not while
     * binding.
     */
    OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;// 当前条目

    private int currentStatus = 0;

    public FlashShotOrderListAdapter(AppCompatActivity context, List<OrderListInfoBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 当前的条目
     * <p>
     * 设置当前条目
     */
    public void setCurrentPosition(int position) {
        // Stores the position and rebinds every row through notifyDataSetChanged, because any row
        // may depend on the current position.
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the parent's layout params apply, but with attachToRoot
        // false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_order_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding is only printed. The rest of the row is skipped, leaving its
        // texts and click listeners as they were.
        try {
            // If the list shrank without a notify, get throws IndexOutOfBoundsException, and the
            // catch at the end ends the bind.
            final OrderListInfoBean.Data bean = data.get(position);
            // Cleared first because the status chain below sets no text for a status outside 0 to
            // 12. Such a row then shows an empty status instead of the text from an earlier bind.
            holder.orderStatus.setText("");
            holder.goodsName.setText(bean.getProductName());
            // Every "T" in the creation time becomes a space, so a value written as date, "T",
            // time displays as date, space, time. A null time shows as empty.
            holder.orderCreatTime.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime().replace("T", " "));

            String productPic = bean.getProductPic();
            if (!TextUtils.isEmpty(productPic)) {
                // The picture field can hold several addresses joined by "|", and only the first
                // is loaded. For example "a.jpg|b.jpg" loads "a.jpg", while "a.jpg" with no
                // separator passes through unchanged.
                if (productPic.contains("|")) {
                    // split takes a regular expression, so the bar is escaped. An unescaped "|"
                    // would match the empty string and split between every character.
                    String[] split = productPic.split("\\|");
                    productPic = split[0];
                }
            }
            GlideUtil.loadImage(mContext, productPic, 8.0F, holder.cover);

            // Every optional view is hidden before the status chain runs, so a row that was bound
            // earlier in another status keeps none of its buttons. After this point a view becomes
            // visible only if a branch below turns it on. Neither updateAddress nor logisticsLL is
            // turned on anywhere in this method.
            holder.logisticsLL.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.GONE);
            holder.endPrice.setVisibility(View.GONE);
            holder.goPay.setVisibility(View.GONE);
            holder.updateAddress.setVisibility(View.GONE);
            holder.remindShipment.setVisibility(View.GONE);
            holder.viewLogistics.setVisibility(View.GONE);
            holder.confirmReceipt.setVisibility(View.GONE);
            holder.deleteOrder.setVisibility(View.GONE);
            holder.evaluationBtn.setVisibility(View.GONE);
            holder.buyAgainBtn.setVisibility(View.GONE);
            holder.moreBtn.setVisibility(View.GONE);
            holder.vipDiscount2.setVisibility(View.GONE);
            holder.vipDiscount.setVisibility(View.GONE);
            holder.guaranteedPrice.setVisibility(View.GONE); // 抄底价


            holder.totalAmount.setText(bean.getPayAmount());
            holder.amount.setText("数量：X" + bean.getQty());

            // The two total colours are set on every bind, whatever the type or status.
            holder.totalAmountTitle2.setTextColor(mContext.getResources().getColor(R.color.color_FF2D55));
            holder.totalAmount.setTextColor(mContext.getResources().getColor(R.color.color_FF2D55));

            // The deposit line is shown for every order type except 3 and 4, so type 1 and any
            // other code (for example 0 or 2) get it.
            if (bean.getOrderType() != 4 && bean.getOrderType() != 3) {
                holder.guaranteedPrice.setVisibility(View.VISIBLE);
                holder.guaranteedPrice.setText("抄底价：￥" + bean.getDepositAmount());
            }

            // Order type 1 has its own labels: the sale price comes from the total amount, and the
            // "awaiting payment" total title is keyed to status 6 instead of 0.
            if (bean.getOrderType() == 1) {
                holder.freight.setText("运    费：￥" + bean.getFreightAmount());
                holder.orderType.setText("还价订单");



                // endPrice is filled here but stays hidden, since only the reset above touches its
                // visibility. When there is no room object, only the label is shown.
                holder.endPrice.setText("抄底价：￥" + (bean.getRoomVO() == null ? "" : StringUtils.formatDoublePointTwoV2(bean.getRoomVO().getGuaranteedPrice())));
                holder.saleAmount.setText("成交价：￥" + bean.getTotalAmount() );
                if(!TextUtils.isEmpty(bean.getDiscountsPrice())){
                    // The string is compared exactly (case ignored), so only "0.00" counts as no
                    // discount. Values such as "0" or "0.0" are treated as a discount and show
                    // both discount lines. An empty or null value skips the block, leaving both
                    // lines hidden.
                    if(bean.getDiscountsPrice().equalsIgnoreCase("0.00")){
                        holder.vipDiscount.setVisibility(View.GONE);
                    }else {
                        holder.vipDiscount.setVisibility(View.VISIBLE);
                        holder.vipDiscount2.setVisibility(View.VISIBLE);
                        // For type 1 the discount line shows the paid deposit amount, and the
                        // second line shows the deposit amount formatted by setTextFlag.
                        holder.vipDiscount.setText("保底金：￥"+ bean.getPayDepositAmount() + "   ");
                        holder.vipDiscount2.setText("原价:" +bean.getDepositAmount());
                        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.vipDiscount2);
                    }
                }
                if (bean.getStatus() == 6) {
                    holder.totalAmountTitle.setText("待支付：");
                } else {
                    holder.totalAmountTitle.setText("合    计：");
                }
            } else {
                // Any order type other than 1 and 4 is labelled as a direct purchase, including 3
                // and unknown codes.
                if (bean.getOrderType() == 4) {
                    holder.orderType.setText("礼包订单");
                } else {
                    holder.orderType.setText("直购订单");
                }

                holder.saleAmount.setText("直购价：￥" + bean.getUnitPrice());
                holder.freight.setText("运费：￥" + bean.getFreightAmount());
                // Same "0.00" rule as the type 1 branch, but only the first discount line is used,
                // showing the discount amount itself. vipDiscount2 stays hidden.
                if(!TextUtils.isEmpty(bean.getDiscountsPrice())){
                    if(bean.getDiscountsPrice().equalsIgnoreCase("0.00")){
                        holder.vipDiscount.setVisibility(View.GONE);
                    }else {
                        holder.vipDiscount.setVisibility(View.VISIBLE);
                        holder.vipDiscount.setText("会员专享优惠：￥"+ bean.getDiscountsPrice());

                    }
                }
                if (bean.getStatus() == 0) {
                    holder.totalAmountTitle.setText("待支付：");
                } else {
                    holder.totalAmountTitle.setText("合计：");
                }
            }

            // The status code alone decides which actions are offered: 0 and 6 get cancel and pay,
            // 1 gets remind, and 2 gets view logistics and confirm receipt. Status 3 gets no
            // button. 4, 5, 7, 8 and 9 get delete, 10 gets evaluate and buy again, and 11 and 12
            // get buy again and more.
            if (bean.getStatus() == 0) {
                // 0 待支付
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.goPay.setVisibility(View.VISIBLE);
                holder.orderStatus.setText("待支付");
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
            } else if (bean.getStatus() == 1) {
                //1 待发货
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                holder.orderStatus.setText("待发货");
                holder.remindShipment.setVisibility(View.VISIBLE);

            } else if (bean.getStatus() == 2) {

                //2 已发货
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_00CE6D));
                // Status 2 text depends on the order type: type 1 gets one label and every other
                // type gets another.
                holder.orderStatus.setText(bean.getOrderType() == 1 ? "待收货" : "已发货");
                holder.viewLogistics.setVisibility(View.VISIBLE);
                holder.confirmReceipt.setVisibility(View.VISIBLE);

            } else if (bean.getStatus() == 3) {
                //3 已完成
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                holder.orderStatus.setText("已完成");

            } else {
                // Grey is the default colour for all statuses from 4 up. Status 6 then overrides
                // it with the same red as status 0.
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                if (bean.getStatus() == 4) {
                    //4 已取消
                    holder.orderStatus.setText("已取消");
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                } else if (bean.getStatus() == 5) {
                    //5 无效订单
                    holder.orderStatus.setText("无效订单");
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                } else if (bean.getStatus() == 6) {
                    // 待支付尾款
                    holder.cancelOrder.setVisibility(View.VISIBLE);
                    holder.goPay.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText("待支付尾款");
                    holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                } else if (bean.getStatus() == 7) {
                    holder.orderStatus.setText("系统无效订单");
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                } else if (bean.getStatus() == 8) {
                    holder.orderStatus.setText("售后");
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                } else if (bean.getStatus() == 9) {
                    holder.orderStatus.setText("正在退款");
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                } else if (bean.getStatus() == 10) {
                    holder.orderStatus.setText("待评价");
                    holder.evaluationBtn.setVisibility(View.VISIBLE); // 立即评价
                    holder.buyAgainBtn.setVisibility(View.VISIBLE); // 再次购买
                } else if (bean.getStatus() == 11) {
                    holder.orderStatus.setText("已评价");
                    holder.buyAgainBtn.setVisibility(View.VISIBLE); // 再次购买
                    holder.moreBtn.setVisibility(View.VISIBLE); // 更多按钮
                } else if (bean.getStatus() == 12) {
                    holder.orderStatus.setText("已评价");
                    holder.buyAgainBtn.setVisibility(View.VISIBLE); // 再次购买
                    holder.moreBtn.setVisibility(View.VISIBLE); // 更多按钮
                }
            }



            // Handlers are reattached on every bind and capture the bean of that bind, so a
            // rebound row never acts on a record it showed before.
            holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理取消订单
                    if (bean.getStatus() == 6 ) {
                        onItemClickListener.onItemReturnPaymentClick(bean.getId(),bean.getContentType());

                    } else {
                        DialogInstance.showCancelOrderDialog(mContext.getSupportFragmentManager(), mContext, null, new DialogInstance.DialogReturnStrListerner() {
                            @Override
                            public void getData(String rsnMsg) {
                                // Runs only when the dialog delivers a reason string. Dismissing
                                // the dialog in any other way sends nothing to the listener.
                                onItemClickListener.onItemCancelClick(bean.getId(), rsnMsg);
                            }
                        });
                    }
                }
            });

            holder.goPay.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理去支付
                    onItemClickListener.onItemPayClick(bean);
                }
            });

            holder.updateAddress.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理修改地址
                    onItemClickListener.onItemAddressUpdateClick(bean.getId());
                }
            });

            holder.remindShipment.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理提醒发货
                    onItemClickListener.onItemRemindShipmenClick(bean.getId());
                }
            });

            holder.viewLogistics.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理查看物流
                    Bundle bundle = new Bundle();
                    // The logistics screen receives the order id, the delivery company and the
                    // delivery number under these keys. The two delivery values are cast to
                    // String.
                    bundle.putInt("orderId", bean.getId());
                    bundle.putString("deliveryCompany", (String) bean.getDeliveryCompany());
                    bundle.putString("deliverySn", (String) bean.getDeliverySn());
                    NavigationUtils.navigationToLogicActivity(mContext, bundle);
                }
            });

            holder.confirmReceipt.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理确认收货
                    onItemClickListener.onItemConfirmReceiptClick(bean.getId());
                }
            });

            holder.buyAgainBtn.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理再次购买
                    Bundle bundle = new Bundle();
                    // Opens the product detail screen for a new purchase. The record's content
                    // type is sent as "shopType", and "pageCount" is always 0.
                    bundle.putInt("productId", bean.getProductId());
                    bundle.putInt("shopType", bean.getContentType());
                    bundle.putInt("pageCount", 0);
                    NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                }
            });

            holder.evaluationBtn.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理评价
                    onItemClickListener.onItemEvaluateClick(bean.getId(), 1);
                }
            });

            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理更多
                    onItemClickListener.onItemMoreClick(holder.moreBtn, position);
                }
            });

            holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {

                    // Deletion needs confirmation. Only the right-hand button reaches the
                    // listener, and the left button and show-state changes do nothing.
                    DialogInstance.showCommonTwoBtnCustomDialogStyle2(mContext, "温馨提示", "是否删除该订单？", "再考虑一下", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void ClickedRight() {
                            // 处理删除订单
                            LogUtils.d("test", "ClickedRight=" + bean.getId());
                            // The content type is sent along with the id, as in the
                            // remaining-payment path.
                            onItemClickListener.onItemDeleteClick(bean.getId(), bean.getContentType());
                        }

                        @Override
                        public void onShowChange(boolean isShown) {

                        }
                    });


                }
            });


            // Tapping the row opens order details directly with showPayDialog false. The
            // listener's onItemClick is not called from here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // 处理条目
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", bean.getId());
                    bundle.putBoolean("showPayDialog", false);
                    NavigationUtils.navigationToOrderDetailsCommonActivity(mContext, bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so a null list fails here.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id follows the slot, not the order in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the type and inflates the same layout every time.
        return position;
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderType;
        TextView orderStatus;
        TextView vipDiscount;
        TextView vipDiscount2;
        TextView guaranteedPrice;// 抄底价
        AppCompatImageView cover;
        TextView goodsName;
        TextView saleAmount;
        TextView endPrice;
        TextView freight;
        TextView totalAmountTitle;
        TextView totalAmountTitle2;
        TextView totalAmount;
        TextView amount;
        RelativeLayout logisticsLL;
        AppCompatImageView logisticsCover;
        TextView logisticsStatus;
        TextView logisticsDetails;
        TextView orderCreatTime;

        TextView cancelOrder;
        TextView goPay;
        TextView updateAddress;
        TextView remindShipment;
        TextView viewLogistics;
        TextView confirmReceipt;
        TextView deleteOrder;
        TextView evaluationBtn;//立即评价
        TextView buyAgainBtn;   // 再次购买
        LinearLayoutCompat moreBtn; //更多按钮

        public MyViewHolder(View itemView) {
            // Each id must exist in adapter_flash_shot_order_list. A missing one leaves its field
            // null, and the first bind that touches it throws, ending that bind in the catch.
            super(itemView);
            orderType = itemView.findViewById(R.id.orderType);   // 订单类型
            orderStatus = itemView.findViewById(R.id.orderStatus);   // 订单状态
            vipDiscount = itemView.findViewById(R.id.vipDiscount);   // vip优惠
            vipDiscount2 = itemView.findViewById(R.id.vipDiscount2);   // vip优惠
            guaranteedPrice = itemView.findViewById(R.id.guaranteedPrice);   // 抄底价
            cover = itemView.findViewById(R.id.cover);   // 封面
            goodsName = itemView.findViewById(R.id.goodsName);   // 商品名称
            saleAmount = itemView.findViewById(R.id.saleAmount);   // 成交价格
            endPrice = itemView.findViewById(R.id.endPrice);   // 抄底价格
            freight = itemView.findViewById(R.id.freight);   // 运费
            totalAmountTitle = itemView.findViewById(R.id.totalAmountTitle);   // 合计：
            totalAmountTitle2 = itemView.findViewById(R.id.totalAmountTitle2);   // 合计： 2
            totalAmount = itemView.findViewById(R.id.totalAmount);   // 合计金额
            amount = itemView.findViewById(R.id.amount);   // 数量
            logisticsLL = itemView.findViewById(R.id.logisticsLL);   // 物流布局
            logisticsCover = itemView.findViewById(R.id.logisticsCover);   // 物流封面
            logisticsStatus = itemView.findViewById(R.id.logisticsStatus);   // 物流状态
            logisticsDetails = itemView.findViewById(R.id.logisticsDetails);   // 物流详情
            orderCreatTime = itemView.findViewById(R.id.orderCreatTime);   // 订单生成时间
            cancelOrder = itemView.findViewById(R.id.cancelOrder);   // 取消订单
            goPay = itemView.findViewById(R.id.goPay);   // 去支付
            updateAddress = itemView.findViewById(R.id.updateAddress);   // 修改地址
            remindShipment = itemView.findViewById(R.id.remindShipment);   // 提醒发货
            viewLogistics = itemView.findViewById(R.id.viewLogistics);   // 查看物流
            confirmReceipt = itemView.findViewById(R.id.confirmReceipt);   // 确认收货
            deleteOrder = itemView.findViewById(R.id.deleteOrder);   // 删除订单
            evaluationBtn = itemView.findViewById(R.id.evaluationBtn);   // 评论按钮
            buyAgainBtn = itemView.findViewById(R.id.buyAgainBtn);   // 再次购买
            moreBtn = itemView.findViewById(R.id.moreBtn);   // 更多按钮

        }
    }

    // 点击事件，更多点击事件
    public interface OnItemClickListener {
        // 条目
        void onItemClick(int orderId);

        //去支付
        void onItemPayClick(OrderListInfoBean.Data data);

        //修改地址
        void onItemAddressUpdateClick(int orderId);

        //取消订单
        void onItemCancelClick(int orderId, String reason);

        //提醒发货
        void onItemRemindShipmenClick(int orderId);

        //确认收货
        void onItemConfirmReceiptClick(int orderId);

        //删除订单
        void onItemDeleteClick(int orderId,int contentType);

        //立即评价
        void onItemEvaluateClick(int orderId, int type);

        //更多
        void onItemMoreClick(View v, int position);

        // 补交尾款
        void onItemReturnPaymentClick(int orderId,int contentType);
    }
}
