/*
 * Shows products two per row in a RecyclerView, reading either a preferred-goods list (type 1,
 * first constructor) or a search-result list (type 2, second constructor). The type field picks
 * which list both getItemCount and onBindViewHolder read; any other value gives zero rows.
 * getItemCount halves the list size, rounding up, and onBindViewHolder maps each row to the list
 * indices position*2 and position*2+1, hiding the second cell when that index is past the end.
 * Tapping a filled cell puts the product id and content type into a Bundle and opens the
 * flash-shot detail screen through NavigationUtils.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.GoodsPreferredBean;
import priteria.huaniupaipai.com.framework.bean.SearchProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifView;

public class FlashShotListAdapterV4 extends RecyclerView.Adapter<FlashShotListAdapterV4.MyViewHolder> {

    Context mContext;
    /**
     * Search results; set only by the second constructor.
     */
    private List<SearchProductBean.Data> data2;
    /**
     * Preferred goods; set only by the first constructor.
     */
    private List<GoodsPreferredBean.Data> data;
    /**
     * Defaults to 1, so the first constructor, which never sets it, binds from data.
     */
    private int type = 1;
    private List<ComingFlashBean.Data> dataComingFlashList = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    //预定商品的适配器
    public FlashShotListAdapterV4(Context context, List<GoodsPreferredBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    //搜索商品的适配器, 2代表搜索商品
    public FlashShotListAdapterV4(Context context, List<SearchProductBean.Data> data, int type) {
        this.mContext = context;
        data2 = data;
        this.type = type;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 创建Holder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_list_v3, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    /**
     * 绑定Holder
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while binding, such as a failing bean getter, is only printed, so the row
        // may be left partly bound.
        try {
            if (type == 1) {
                // Left cell of row n is item 2n; for example, row 3 shows items 6 and 7.
                GoodsPreferredBean.Data mBean1 = data.get(position * 2);
                //加载图片
                GlideUtil.loadImage(mContext, mBean1.getPic() + "?x-oss-process=image/resize,l_300,m_lfit",
                        16, holder.cover1);
                holder.name1.setText(mBean1.getName());
                holder.startPrice1.setText(mBean1.getGuaranteedPrice());
                // Both branches set visibility because holders are reused, and a hidden or shown
                // overlay would otherwise carry over from an earlier product.
                if (mBean1.getProductIsRoom() == 0) {
                    holder.showGif1.setVisibility(View.VISIBLE);
                    holder.gifImageView1.setMovieMovieResourceId(R.drawable.is_counter);
                } else {
                    holder.showGif1.setVisibility(View.GONE);
                }
                // The listener captures mBean1 from this bind, and each rebind replaces it, so a
                // click always opens the product currently shown.
                holder.goodsLin1.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", mBean1.getId());
                        bundle.putInt("shopType",mBean1.getContentType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
                // The second cell exists only if index 2n+1 is in range; with 5 items, row 2 has
                // index 5, which is not below 5, so only item 4 shows.
                if ((position * 2 + 1) < data.size()) {
                    holder.goodsLin2.setVisibility(View.VISIBLE);
                    GoodsPreferredBean.Data mBean2 = data.get(position * 2 + 1);
                    //加载图片
                    GlideUtil.loadImage(mContext, mBean2.getPic() + "?x-oss-process=image/resize,l_300,m_lfit",
                            16, holder.cover2);
                    holder.name2.setText(mBean2.getName());
                    holder.startPrice2.setText(mBean2.getGuaranteedPrice());
                    if (mBean2.getProductIsRoom() == 0) {
                        holder.showGif2.setVisibility(View.VISIBLE);
                        holder.gifImageView2.setMovieMovieResourceId(R.drawable.is_counter);
                    } else {
                        holder.showGif2.setVisibility(View.GONE);
                    }
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", mBean2.getId());
                            bundle.putInt("shopType",mBean2.getContentType());
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the cell's layout space while hiding it.
                    holder.goodsLin2.setVisibility(View.INVISIBLE);
                    // Replacing the listener with a no-op stops a reused holder from still opening
                    // the product it showed before.
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else if (type == 2) {
                // Search rows use the same 2n and 2n+1 mapping, but the GIF overlay views are not
                // touched in this branch.
                SearchProductBean.Data mBean1 = data2.get(position * 2);
                //加载图片
                GlideUtil.loadImage(mContext, mBean1.getPic() + "?x-oss-process=image/resize,l_300,m_lfit",
                        16, holder.cover1);
                holder.name1.setText(mBean1.getName());
                holder.startPrice1.setText(mBean1.getGuaranteedPrice());
                holder.goodsLin1.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", mBean1.getId());
                        bundle.putInt("shopType",mBean1.getContentType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
                // Same range check as the preferred-goods branch, against data2.
                if ((position * 2 + 1) < data2.size()) {
                    holder.goodsLin2.setVisibility(View.VISIBLE);
                    SearchProductBean.Data mBean2 = data2.get(position * 2 + 1);
                    //加载图片
                    GlideUtil.loadImage(mContext, mBean2.getPic() + "?x-oss-process=image/resize,l_300,m_lfit",
                            16, holder.cover2);
                    holder.name2.setText(mBean2.getName());
                    holder.startPrice2.setText(mBean2.getGuaranteedPrice());
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", mBean2.getId());
                            bundle.putInt("shopType",mBean2.getContentType());
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }
                    });
                } else {
                    // Hidden and given an empty listener for the same reasons as the
                    // preferred-goods branch.
                    holder.goodsLin2.setVisibility(View.INVISIBLE);
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (type == 1) {
            size = data.size();
        } else if (type == 2) {
            size = data2.size();
        }
        // An odd count needs one extra row for the unpaired last item.
        boolean isShowSpecialImage = size % 2 != 0;
        //每行显示两个商品, 数量为奇数时多出一行
        return isShowSpecialImage ? (size / 2) + 1 : size / 2;
    }

    /**
     * 绑定布局
     */
    @Override
    public int getItemViewType(int position) {
        // Each row position gets its own view type, so RecyclerView's pool only hands a holder
        // back to the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the row position, not the product shown in it.
        return position;
    }


    /**
     * viewholder声明
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover1;
        AppCompatImageView cover2;
        TextView name1;
        TextView name2;
        TextView startPrice1;
        TextView startPrice2;
        RelativeLayout goodsLin1;
        RelativeLayout goodsLin2;
        /**
         * Container toggled to show or hide the GIF overlay of the first cell; gifImageView1
         * inside it receives the animation resource.
         */
        RelativeLayout showGif1;
        GifView gifImageView1;
        RelativeLayout showGif2;
        GifView gifImageView2;


        /**
         * Looks up every view once, so binding does no findViewById calls.
         */
        public MyViewHolder(View view) {
            super(view);
            cover1 = view.findViewById(R.id.cover1);
            cover2 = view.findViewById(R.id.cover2);
            name1 = (TextView) view.findViewById(R.id.name1);
            name2 = (TextView) view.findViewById(R.id.name2);
            startPrice1 = (TextView) view.findViewById(R.id.startPrice1);
            startPrice2 = (TextView) view.findViewById(R.id.startPrice2);
            goodsLin1 = (RelativeLayout) view.findViewById(R.id.goodsLin1);
            goodsLin2 = (RelativeLayout) view.findViewById(R.id.goodsLin2);
            showGif1 = view.findViewById(R.id.showGif1);
            gifImageView1 = view.findViewById(R.id.gifImageView1);
            showGif2 = view.findViewById(R.id.showGif2);
            gifImageView2 = view.findViewById(R.id.gifImageView2);
        }
    }


}
