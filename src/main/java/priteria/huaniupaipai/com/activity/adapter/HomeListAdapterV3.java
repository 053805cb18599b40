/*
 * Lays out the home product list two per row in a RecyclerView, with product 2n in the left cell
 * and 2n+1 in the right cell of row n. When there are more than four products and the flash list
 * is non-empty, getItemCount adds one row and onBindViewHolder keeps adapter row 2 blank, shifting
 * later rows back by one before pairing. Each filled cell opens the product detail screen with
 * that product's id and content type. The three-argument constructor leaves the flash list empty,
 * so no blank row appears.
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
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifView;

public class HomeListAdapterV3 extends RecyclerView.Adapter<HomeListAdapterV3.MyViewHolder> {

    Context mContext;
    private List<HomeProductBean.Data> data;
    /**
     * Starts empty so the size checks work when the three-argument constructor is used; update can
     * replace it.
     */
    private List<ComingFlashBean.Data> dataComingFlashList=new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public HomeListAdapterV3(Context mContext, List<HomeProductBean.Data> data, HomeListAdapterV3.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }
    public HomeListAdapterV3(Context mContext, List<HomeProductBean.Data> data,List<ComingFlashBean.Data> dataComingFlashList, HomeListAdapterV3.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.dataComingFlashList = dataComingFlashList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces both lists before the full redraw, since the row count and the blank row both
     * depend on them.
     */
    public void update(List<HomeProductBean.Data> data, List<ComingFlashBean.Data> dataComingFlashList) {
        this.dataComingFlashList = dataComingFlashList;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HomeListAdapterV3.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_list_v3, parent, false);
        HomeListAdapterV3.MyViewHolder vh = new HomeListAdapterV3.MyViewHolder(view);
        return vh;
    }

    /**
     * The reserved row has its views cleared and shows no product. Click
     * listeners capture data and data2, so each cell opens the product bound to it last.
     */
    @Override
    public void onBindViewHolder(final HomeListAdapterV3.MyViewHolder holder, int position) {
        try {
            // row 2 is left empty when the flash list is shown
            if (!(data.size() > 4 && dataComingFlashList.size() > 0 && position == 2)) {
                // Rows after the blank one step back by one, so pairing resumes where row 1 ended.
                // Example with 7 products and flash items: rows 0 and 1 show 0-1 and 2-3, row 2 is
                // blank, row 3 shows 4-5, and row 4 shows 6 alone.
                if (this.data.size() > 4 && dataComingFlashList.size() > 0 && position > 2) {
                    position=position-1;
                }
                // Left cell index. The local data below shadows the field, so the list is reached
                // through this.data.
                int pos=position*2;
                HomeProductBean.Data data = this.data.get(pos);
                // A productIsRoom of 0 shows the animated overlay in this cell; any other value
                // hides it, which also clears an overlay left by an earlier bind.
                if(data.getProductIsRoom()==0){
                    holder.showGif1.setVisibility(View.VISIBLE);
                    holder.gifImageView1.setMovieMovieResourceId(R.drawable.is_counter);
                }else{
                    holder.showGif1.setVisibility(View.GONE);
                }
                // The query string asks the image service to scale the picture so its longest side
                // is at most 300 px, keeping the aspect ratio.
                GlideUtil.loadImage(mContext, data.getPic()+"?x-oss-process=image/resize,l_300,m_lfit", 8, holder.cover1);
                holder.name1.setText(data.getName());
                holder.startPrice1.setText(data.getGuaranteedPrice());
                holder.goodsLin1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", data.getId());
                        bundle.putInt("shopType", data.getContentType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
                pos=pos+1;
                // The right cell is filled only while pos is still in range, so an odd-sized list
                // leaves the last row with one product.
                if(pos<this.data.size()){
                    holder.goodsLin2.setVisibility(View.VISIBLE);
                    HomeProductBean.Data data2 = this.data.get(pos);
                    if(data2.getProductIsRoom()==0){
                        holder.showGif2.setVisibility(View.VISIBLE);
                        holder.gifImageView2.setMovieMovieResourceId(R.drawable.is_counter);
                    }else{
                        holder.showGif2.setVisibility(View.GONE);
                    }
                    GlideUtil.loadImage(mContext, data2.getPic()+"?x-oss-process=image/resize,l_300,m_lfit", 8, holder.cover2);
                    holder.name2.setText(data2.getName());
                    holder.startPrice2.setText(data2.getGuaranteedPrice());
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SingleClick
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", data2.getId());
                            bundle.putInt("shopType", data2.getContentType());
                            NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                        }
                    });
                }else{
                    // INVISIBLE keeps the empty cell's space in the layout, and the no-op listener
                    // replaces one set by an earlier bind of this holder.
                    holder.goodsLin2.setVisibility(View.INVISIBLE);
                    holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            } else {
                holder.showGif1.setVisibility(View.GONE);
                holder.showGif2.setVisibility(View.GONE);
                holder.cover1.setImageDrawable(null);
                holder.cover2.setImageDrawable(null);
                holder.name1.setText("");
                holder.name2.setText("");
                holder.startPrice1.setText("");
                holder.startPrice2.setText("");
                holder.goodsLin1.setOnClickListener(null);
                holder.goodsLin2.setOnClickListener(null);
            }
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so a row can stay partly
            // bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Rows needed for pairs, i.e. ceil(size / 2): 7 products give 4 rows, and 6 give 3.
        int num=0;
        if(data.size()%2==0){
            num=data.size()/2;
        }else{
            num=data.size()/2+1;
        }

        // One more row for the blank slot, under the same condition onBindViewHolder checks; with
        // 7 products and flash items that makes 5.
        if (data.size() > 4 && dataComingFlashList.size() > 0)
            return num + 1;
        return num;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound at the position it was
        // created for.
        return position;
    }

    /**
     * Holds the left (1) and right (2) cell views of a row; each cell has a cover, name, price,
     * clickable container and an overlay wrapper around a GifView.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover1,cover2;
        TextView name1,name2;
        TextView startPrice1,startPrice2;
        RelativeLayout goodsLin1,goodsLin2;
        RelativeLayout showGif1,showGif2;
        GifView gifImageView1,gifImageView2;

        public MyViewHolder(View view) {
            super(view);
            cover1 = view.findViewById(R.id.cover1);
            cover2 = view.findViewById(R.id.cover2);
            name1 = view.findViewById(R.id.name1);
            name2 = view.findViewById(R.id.name2);
            startPrice1 = view.findViewById(R.id.startPrice1);
            startPrice2 = view.findViewById(R.id.startPrice2);
            goodsLin1 = view.findViewById(R.id.goodsLin1);
            goodsLin2 = view.findViewById(R.id.goodsLin2);
            showGif1 = view.findViewById(R.id.showGif1);
            gifImageView1 = view.findViewById(R.id.gifImageView1);
            showGif2 = view.findViewById(R.id.showGif2);
            gifImageView2 = view.findViewById(R.id.gifImageView2);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
