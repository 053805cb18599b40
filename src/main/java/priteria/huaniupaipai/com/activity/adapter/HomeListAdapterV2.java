/*
 * Feeds the home product list into a RecyclerView, one product per row. When there are more than
 * two products and at least one upcoming flash item, it inserts one extra row at adapter position
 * 3 that holds a horizontally paging carousel of the flash items. getItemCount, onBindViewHolder
 * and the row click handler each repeat that condition, so positions after the carousel map back
 * to product index position - 1; changing it in only one place would misalign rows and clicks. A
 * product-row tap reports the product index to the listener, while dragging the carousel to its
 * end opens the upcoming-flash screen.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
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

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class HomeListAdapterV2 extends RecyclerView.Adapter<HomeListAdapterV2.MyViewHolder> {

    private Context mContext;
    /**
     * Both lists are held by reference and read on every count and bind, so neither may be null;
     * getItemCount reads their sizes outside any catch.
     */
    private List<HomeProductBean.Data> data;
    private List<ComingFlashBean.Data> dataComingFlashList;
    private HomeListAdapterV2.OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public HomeListAdapterV2(Context mContext, List<HomeProductBean.Data> data, List<ComingFlashBean.Data> dataComingFlashList, HomeListAdapterV2.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.dataComingFlashList = dataComingFlashList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces both lists before the full redraw, since the row count and the carousel slot both
     * depend on the pair.
     */
    public void update(List<HomeProductBean.Data> data, List<ComingFlashBean.Data> dataComingFlashList) {
        this.dataComingFlashList = dataComingFlashList;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HomeListAdapterV2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_list_v2, parent, false);
        HomeListAdapterV2.MyViewHolder vh = new HomeListAdapterV2.MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final HomeListAdapterV2.MyViewHolder holder, final int position) {
        // Any exception while binding, such as an index past the end of data, is printed and
        // swallowed, leaving the row in whatever state it had reached.
        try {

            // Carousel slot. Example with 5 products and flash items: there are 6 rows; rows 0-2
            // show products 0-2, row 3 is the carousel, and rows 4-5 show products 3-4.
            if (data.size() > 2 && dataComingFlashList.size() > 0 && position == 3) {
                // Because getItemViewType gives each position its own type, this holder is only
                // ever rebound at position 3, so the tag check runs the setup once per holder.
                if (holder.recycler.getTag() == null) {
                    holder.recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    holder.recycler.setNestedScrollingEnabled(false);
                    // PagerSnapHelper settles each fling on a single item, so the carousel moves
                    // one card at a time.
                    PagerSnapHelper snapHelper = new PagerSnapHelper();
/// 绑定到recyclerView
                    snapHelper.attachToRecyclerView(holder.recycler);
                    holder.recycler.setTag(1);//  只设置一遍，不然重复设置
                }

                // A fresh child adapter is built on every bind, so the carousel always shows the
                // current flash list.
                HomeListItemAdapterV2 adapter = new HomeListItemAdapterV2(mContext, dataComingFlashList);
                holder.recycler.setAdapter(adapter);

                holder.recycler.setVisibility(View.VISIBLE);
                holder.normalLin.setVisibility(View.GONE);
                // The end-of-list listener is attached only when there are more than three flash
                // items; with three or fewer, none is installed here.
                if (dataComingFlashList.size() > 3)
                    holder.recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        // Direction of the most recent scroll step, read when scrolling stops.
                        boolean isSlidingToLast = false;

                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // 当不滑动时
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                //获取最后一个完全显示的itemPosition
                                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                                // Navigation fires only if the last card is fully visible and the
                                // last movement was toward the end, so settling on the last card
                                // after a backward drag does nothing; Utils.isFastDoubleClick
                                // returning true also cancels it.
                                int itemCount = manager.getItemCount();

                                // 判断是否滑动到了最后一个item，并且是向右滑动
                                if (lastItemPosition == (itemCount - 1) && isSlidingToLast) {
                                    //加载更多
                                    if (Utils.isFastDoubleClick()) return;
                                    NavigationUtils.navigationToSoonFlashShotActivity(mContext, null);
                                }
                            }
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            //dx>0  说明RecyclerView 向右滑动
                            if (dx > 0) {
                                isSlidingToLast = true;
                            } else {
                                isSlidingToLast = false;
                            }
                        }
                    });
                // Clears any row click listener, so tapping the carousel row outside its cards
                // reports nothing.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.recycler.setVisibility(View.GONE);
                holder.normalLin.setVisibility(View.VISIBLE);

                HomeProductBean.Data data;
                // Products after the carousel slot shift back one index to skip it, since the
                // carousel row holds no product.
                if (this.data.size() > 2 && dataComingFlashList.size() > 0 && position > 3) {
                    data = this.data.get(position - 1);
                } else {
                    data = this.data.get(position);
                }

                holder.goodsName.setText(data.getName());
                holder.startPrice.setText(data.getStartPrice());
                holder.auctionEarnings.setText("¥" + data.getGain());
                holder.salePrice.setText("¥" + data.getCappingPrice());
                holder.marketPrice.setText("¥" + data.getMarketPrice());

                //设置文字 中更空 中划线
                TextUtils.setTextFlag(holder.marketPrice);

                GlideUtil.loadImage(mContext, data.getPic(), 8, holder.cover);

                //库存 0
                if (data.getStock() > 0) {
                    // A positive stock shows the active button; zero or negative stock switches to
                    // the greyed sold-out style.
                    holder.submit.setText("超值闪拍");
                    holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
                } else {
                    holder.submit.setText("已抢光  ");
                    holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
                    holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Repeats the index shift from binding, so the listener gets the
                            // product index that filled this row rather than the adapter position.
                            if (HomeListAdapterV2.this.data.size() > 2 && dataComingFlashList.size() > 0 && position > 3) {
                                onItemClickListener.onItemClick(position - 1);
                            } else {
                                onItemClickListener.onItemClick(position);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the carousel, under exactly the condition onBindViewHolder checks.
        if (data.size() > 2 && dataComingFlashList.size() > 0)
            return data.size() + 1;
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only rebinds a holder at the
        // position it was created for.
        return position;
    }

    /**
     * Every row has both the product layout (normalLin) and the carousel (recycler); binding
     * toggles which one is visible.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView startPrice, salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;
        LinearLayoutCompat normalLin;
        RecyclerView recycler;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            startPrice = view.findViewById(R.id.startPrice);
            salePrice = view.findViewById(R.id.salePrice);
            auctionEarnings = view.findViewById(R.id.auctionEarnings);
            goodsName = view.findViewById(R.id.goodsName);
            marketPrice = view.findViewById(R.id.marketPrice);
            submit = view.findViewById(R.id.submit);
            normalLin = view.findViewById(R.id.normalLin);
            recycler = view.findViewById(R.id.recycler);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
