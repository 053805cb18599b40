/*
 * Binds a RecyclerView list that shows products two per row, with an optional third row holding a
 * horizontal, page-snapping strip of upcoming items. getItemCount and onBindViewHolder apply the
 * same test to decide whether that extra row exists: more than four products and a non-empty
 * upcoming list. When it exists, later row positions are shifted back by one so the product pairs
 * stay in order. Each product cell shows its image, reward, name, prices and a style that depends
 * on stock. Tapping a cell passes the product id and content type in a Bundle to
 * NavigationUtils.navigationToFlashShotDetailsActivity.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * Each adapter row holds either two products side by side or the upcoming strip, so the row count
 * is about half the product count.
 */
public class FlashShotListAdapterV3Base extends RecyclerView.Adapter<FlashShotListAdapterV3Base.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list, so the adapter reads the caller's
     * list directly and changes to it show up on the next bind.
     */
    private List<FlashShotCategoryListBean.Data> mData = new ArrayList<>();
    /**
     * Starts empty, and nothing shown here fills it, so the upcoming row only appears once this
     * list has entries.
     */
    private List<ComingFlashBean.Data> dataComingFlashList = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public FlashShotListAdapterV3Base(Context context, List<FlashShotCategoryListBean.Data> listDataList, FlashShotListAdapterV3Base.OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mData = listDataList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves both row kinds; onBindViewHolder toggles normalLin and recycler
        // to pick which one is visible.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_list_v3_base, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Maps a row position to products: row r shows items 2r and 2r+1, and the upcoming row, when
     * present, sits at position 2. Example with 7 products and upcoming items: row 0 shows items
     * 0,1, row 1 shows 2,3, row 2 is the strip, row 3 shows 4,5, and row 4 shows item 6 alone.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // This condition must match the one in getItemCount; otherwise the row count and the
            // position shift would disagree and mData.get could run past the end.
            if (mData.size() > 4 && dataComingFlashList.size() > 0 && position == 2) {
                // 列表第三排是即将开始
                if (holder.recycler.getTag() == null) {
                    // The tag marks a holder whose inner RecyclerView is already set up, so the
                    // layout manager and PagerSnapHelper are attached only once. Attaching a snap
                    // helper to a RecyclerView that already has a fling listener throws an
                    // IllegalStateException.
                    holder.recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    holder.recycler.setNestedScrollingEnabled(false);
                    PagerSnapHelper helper = new PagerSnapHelper();
                    helper.attachToRecyclerView(holder.recycler);
                    holder.recycler.setTag(1);
                }
                // A new inner adapter is built on every bind, so the strip always reflects the
                // current dataComingFlashList.
                HomeListItemAdapterV2 adapter = new HomeListItemAdapterV2(mContext, dataComingFlashList);
                holder.recycler.setAdapter(adapter);
                holder.recycler.setVisibility(View.VISIBLE);
                holder.normalLin.setVisibility(View.GONE);
                /**
                 * 3个以上时，滑到最右端进入即将开始更多
                 */
                if (dataComingFlashList.size() > 3) {
                    // setOnScrollListener replaces the previous listener instead of adding
                    // another, so rebinding does not stack duplicate listeners. With three or
                    // fewer upcoming items, no listener is set here.
                    holder.recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        // Records the direction of the latest scroll step, which
                        // onScrollStateChanged reads once scrolling stops.
                        boolean isSlidingToLast = false;

                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // 当不滚动时
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // 获取最后一个完全显示的item位置
                                int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                                // Navigation fires only when the last item is fully visible and
                                // the last movement was to the right. A leftward drag that happens
                                // to rest at the end therefore does not trigger it.
                                int totalItemCount = manager.getItemCount();
                                // 判断是否滚动到底部，并且是向右滚
                                if (lastVisibleItemPosition == (totalItemCount - 1) && isSlidingToLast) {
                                    // Debounces repeated idle events so the "more upcoming" screen
                                    // is not opened twice in quick succession.
                                    if (Utils.isFastDoubleClick()) {
                                        return;
                                    } else {
                                        // 即将开始更多
                                        NavigationUtils.navigationToSoonFlashShotActivity(mContext, null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // A dx of zero counts as not sliding right, so a scroll that ends
                            // without horizontal movement never navigates.
                            if (dx > 0) {
                                // 大于0表示，正在向右滚动
                                isSlidingToLast = true;
                            } else {
                                // 小于等于0 表示停止或向左滚动
                                isSlidingToLast = false;
                            }
                        }
                    });
                }
                // Clears any row click handler, leaving the inner strip's items to handle touches.
                holder.itemView.setOnClickListener(null);
            } else {
                // 普通商品
                holder.recycler.setVisibility(View.GONE);
                holder.normalLin.setVisibility(View.VISIBLE);
                // 如果大于4个 且 有即将开始时，并且在第三排之后
                if (mData.size() > 4 && dataComingFlashList.size() > 0 && position > 2) {
                    // Skips past the upcoming row. For example, position 3 becomes 2, so the row
                    // shows items 4 and 5 instead of 6 and 7.
                    position = position - 1;
                }
                // 偶数
                FlashShotCategoryListBean.Data mBean1 = mData.get(position * 2);
                // The left cell always has an item, because getItemCount never counts a row beyond
                // the products.
                GlideUtil.loadImage(mContext, mBean1.getPic(), 8.0F, holder.cover1);
                holder.gain1.setText("参与奖励" + mBean1.getGain() + "元");
                holder.name1.setText(mBean1.getName());
                holder.cappingPrice1.setText("直购价:¥" + mBean1.getDirectPrice());
                // Applied on every bind, since a holder may have been used for another row before.
                TextUtils.setTextFlag(holder.marketPrice1);
                holder.startPrice1.setText(StringUtils.formatDoublePointTwoV2(mBean1.getGuaranteedPrice()));
                // A stock of zero or less selects the grey sold-out style and shows noStock1.
                // startPriceTitle1 stays red in both branches.
                if (mBean1.getStock() > 0) {
                    // 设置有货样式
                    holder.gain1.setBackgroundResource(R.drawable.shape_left_right_corner8_ff3058_v2);
                    holder.startPriceBg1.setBackgroundResource(R.drawable.shape_corner4_fff0f0);
                    holder.noStock1.setVisibility(View.GONE);
                    holder.startPriceTitle1.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.startPriceTitle2.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.startPrice1.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                } else {
                    // 设置已抢完样式
                    holder.gain1.setBackgroundResource(R.drawable.shape_left_right_corner8_b5bbc6_v2);
                    holder.startPriceBg1.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);
                    holder.noStock1.setVisibility(View.VISIBLE);
                    holder.startPriceTitle1.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    holder.startPriceTitle2.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                    holder.startPrice1.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                }
                // The listener captures mBean1 at bind time, so each tap uses the product shown
                // when the row was last bound.
                holder.goodsLin1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", mBean1.getId());
                        bundle.putInt("shopType", mBean1.getContentType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
                // 奇数
                if (position * 2 + 1 < mData.size()) {
                    // With an odd product count, the last row has no right-hand item. For example,
                    // with 7 items the row covering 6 and 7 finds index 7 out of range and takes
                    // the else branch.
                    holder.goodsLin2.setVisibility(View.VISIBLE);
                    FlashShotCategoryListBean.Data mBean2 = mData.get(position * 2 + 1);
                    GlideUtil.loadImage(mContext, mBean2.getPic(), 8.0F, holder.cover2);
                    holder.gain2.setText("参与奖励" + mBean2.getGain() + "元");
                    holder.name2.setText(mBean2.getName());
                    holder.cappingPrice2.setText("直购价:¥" + mBean2.getDirectPrice());
                    TextUtils.setTextFlag(holder.marketPrice2);
                    holder.startPrice2.setText(StringUtils.formatDoublePointTwoV2(mBean2.getGuaranteedPrice()));
                    if (mBean2.getStock() > 0) {
                        // 设置有货样式
                        holder.gain2.setBackgroundResource(R.drawable.shape_left_right_corner8_ff3058_v2);
                        holder.startPriceBg2.setBackgroundResource(R.drawable.shape_corner4_fff0f0);
                        holder.noStock2.setVisibility(View.GONE);
                        holder.startPriceTitle3.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                        holder.startPriceTitle4.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                        holder.startPrice2.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                    } else {
                        // 设置已抢完样式
                        holder.gain2.setBackgroundResource(R.drawable.shape_left_right_corner8_b5bbc6_v2);
                        holder.startPriceBg2.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);
                        holder.noStock2.setVisibility(View.VISIBLE);
                        holder.startPriceTitle3.setTextColor(mContext.getResources().getColor(R.color.color_FF3058));
                        holder.startPriceTitle4.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                        holder.startPrice2.setTextColor(mContext.getResources().getColor(R.color.color_6D7278));
                    }
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", mBean2.getId());
                            bundle.putInt("shopType", mBean2.getContentType());
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the empty half's space, so the single left
                    // cell keeps its width.
                    holder.goodsLin2.setVisibility(View.INVISIBLE);
                    // Replaces the listener left from an earlier bind of this holder, so the
                    // hidden cell no longer refers to an old product.
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure while binding, such as an index past the list end, is only printed, and
            // the row keeps whatever state was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Rounds half the product count up. For example, 7 products give 3 + 1 = 4 rows and 6
        // products give 3.
        int count = (mData.size() % 2 == 0 ? 0 : 1);
        int itemCount = count != 0 ? mData.size() / 2 + 1 : mData.size() / 2;

        // 有即将开始时多一排
        if (mData.size() > 4 && dataComingFlashList.size() > 0) {
            // Adds the upcoming row. For example, 7 products with upcoming items give 5 rows; 4
            // products never get the row.
            return itemCount + 1;
        }
        return itemCount;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position, so it identifies a slot and not a product.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        // This keeps the one-time strip setup, guarded by the tag, attached to row 2's holder.
        return position;
    }

    /**
     * RecyclerView的Item点击的监听器
     */
    public interface OnItemClickListener {
        /**
         * Receives a row position, taken as an adapter position.
         */
        void onItemClick(int position);
    }

    /**
     * Holds the views of one row, found once at creation so binding does not search the layout
     * again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat isCounterOfferLin1;
        View line1;
        View line2;
        View line3;
        View line4;
        View line5;
        View line6;
        View line7;
        View line8;
        AppCompatImageView cover1;
        AppCompatImageView cover2;
        TextView gain1;
        TextView gain2;
        TextView name1;
        TextView name2;
        TextView cappingPrice1;
        TextView cappingPrice2;
        TextView marketPrice1;
        TextView marketPrice2;
        TextView startPrice1;
        TextView startPrice2;
        LinearLayoutCompat normalLin;
        RecyclerView recycler;
        LinearLayoutCompat goodsLin1;
        LinearLayoutCompat goodsLin2;
        LinearLayoutCompat startPriceBg1;
        LinearLayoutCompat startPriceBg2;
        AppCompatImageView noStock1;
        AppCompatImageView noStock2;
        TextView startPriceTitle1;
        TextView startPriceTitle2;
        TextView startPriceTitle3;
        TextView startPriceTitle4;

        /**
         * findViewById returns null for any id that is absent from adapter_home_page_list_v3_base.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            isCounterOfferLin1 = itemView.findViewById(R.id.isCounterOfferLin1);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            line3 = itemView.findViewById(R.id.line3);
            line4 = itemView.findViewById(R.id.line4);
            line5 = itemView.findViewById(R.id.line5);
            line6 = itemView.findViewById(R.id.line6);
            line7 = itemView.findViewById(R.id.line7);
            line8 = itemView.findViewById(R.id.line8);
            cover1 = itemView.findViewById(R.id.cover1);
            cover2 = itemView.findViewById(R.id.cover2);
            gain1 = itemView.findViewById(R.id.gain1);
            gain2 = itemView.findViewById(R.id.gain2);
            name1 = itemView.findViewById(R.id.name1);
            name2 = itemView.findViewById(R.id.name2);
            cappingPrice1 = itemView.findViewById(R.id.cappingPrice1);
            cappingPrice2 = itemView.findViewById(R.id.cappingPrice2);
            marketPrice1 = itemView.findViewById(R.id.marketPrice1);
            marketPrice2 = itemView.findViewById(R.id.marketPrice2);
            startPrice1 = itemView.findViewById(R.id.startPrice1);
            startPrice2 = itemView.findViewById(R.id.startPrice2);
            normalLin = itemView.findViewById(R.id.normalLin);
            recycler = itemView.findViewById(R.id.recycler);
            goodsLin1 = itemView.findViewById(R.id.goodsLin1);
            goodsLin2 = itemView.findViewById(R.id.goodsLin2);
            startPriceBg1 = itemView.findViewById(R.id.startPriceBg1);
            startPriceBg2 = itemView.findViewById(R.id.startPriceBg2);
            noStock1 = itemView.findViewById(R.id.noStock1);
            noStock2 = itemView.findViewById(R.id.noStock2);
            startPriceTitle1 = itemView.findViewById(R.id.startPriceTitle1);
            startPriceTitle2 = itemView.findViewById(R.id.startPriceTitle2);
            startPriceTitle3 = itemView.findViewById(R.id.startPriceTitle3);
            startPriceTitle4 = itemView.findViewById(R.id.startPriceTitle4);
        }
    }
}
