/*
 * Shows a product list in a RecyclerView with two products per row, using one inflated row layout
 * per holder. The adapter keeps the list passed to its constructor and, in onBindViewHolder, maps
 * each row position to a pair of list indices. It fills the left cell, and fills the right cell
 * only when a partner product exists. Each filled cell gets a click listener holding its product.
 * A click goes through the SingleClickAspect check and, unless it is a fast repeat, opens the
 * flash-shot details screen with the product's id and content type in a Bundle.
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;
import priteria.huaniupaipai.com.framework.view.GifView;

public class FlashShotListAdapterV3 extends RecyclerView.Adapter<FlashShotListAdapterV3.MyViewHolder> {


/**
 * Coming-flash entries. While this list is non-empty and there are more than four products, rows
 * after row 2 read their products from one row earlier.
 */
private List<ComingFlashBean.Data> dataComingFlashList= new ArrayList<>();
    /**
     * Product list held by reference, not copied. getItemCount and onBindViewHolder both read its
     * current size, so the adapter must be notified after the caller changes the list.
     */
    private List<FlashShotCategoryListBean.Data> data;
    /**
     * Context used to inflate rows, load images and navigate from the click listeners.
     */
    Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FlashShotListAdapterV3(Context mContext, List<FlashShotCategoryListBean.Data> data, OnItemClickListener onItemClickListener) {
        super();
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_list_v3, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position, and onCreateViewHolder runs for each distinct
        // position.
        return position;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            int positionActual = position;
            // Shifts the row index down by one past row 2 when coming-flash entries exist and
            // there are more than four products. For example, position 3 becomes row 2 and reads
            // products 4 and 5.
            if (data.size() > 4 && dataComingFlashList.size() > 0 && positionActual > 2) {
                positionActual--;
            }
            // Each row shows two products side by side.
            final FlashShotCategoryListBean.Data bean = data.get(positionActual * 2);
            // A productIsRoom of 0 shows the animated overlay on the left cell. Any other value
            // hides it, which also clears an overlay left on a reused holder.
            if (bean.getProductIsRoom() == 0){
                holder.showGif1.setVisibility(View.VISIBLE);
                holder.gifImageView1.setMovieMovieResourceId(R.drawable.is_counter);
            }else {
                holder.showGif1.setVisibility(View.GONE);
            }
            // Appends image-processing parameters to the picture URL asking for a copy resized
            // within 300 pixels. The URL, 8.0F and the target view are all handed to GlideUtil.
            GlideUtil.loadImage(mContext,bean.getPic()+"?x-oss-process=image/resize,l_300,m_lfit",8.0F,holder.cover1);
            holder.name1.setText(bean.getName());
            holder.startPrice1.setText(StringUtils.formatDoublePointTwoV2(bean.getGuaranteedPrice()));

            // The listener captures this row's bean, so a click opens the product bound now rather
            // than whatever the holder shows later.
            holder.goodsLin1.setOnClickListener(new FirstProductClickListener(this, bean));

            // The right cell's index is positionActual*2+1. With five products, the last row
            // (positionActual 2) gives index 5, which fails this check, so the right cell is
            // hidden.
            if (positionActual * 2 + 1 < data.size()) {
                holder.goodsLin2.setVisibility(View.VISIBLE);
                FlashShotCategoryListBean.Data bean1 = data.get(positionActual * 2 + 1);
                GlideUtil.loadImage(mContext,bean1.getPic()+"?x-oss-process=image/resize,l_300,m_lfit",8.0F,holder.cover2);
                holder.name2.setText(bean1.getName());
                holder.startPrice2.setText(StringUtils.formatDoublePointTwoV2(bean1.getGuaranteedPrice()));
                if (bean1.getProductIsRoom() == 0){
                    holder.showGif2.setVisibility(View.VISIBLE);
                    holder.gifImageView2.setMovieMovieResourceId(R.drawable.is_counter);
                }else {
                    holder.showGif2.setVisibility(View.GONE);
                }
                holder.goodsLin2.setOnClickListener(new SecondProductClickListener(this, bean1));
            } else {
                // INVISIBLE rather than GONE keeps the cell's space in the row layout. The no-op
                // listener replaces any product listener left from an earlier bind of this holder.
                holder.goodsLin2.setVisibility(View.INVISIBLE);
                holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is printed. The row then stays as it was bound up to
            // that point.
            e.printStackTrace();
        }
    }

    /**
     * Caches the views of both cells: fields ending in 1 belong to the left product and fields
     * ending in 2 to the right.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name1,  name2;
        TextView startPrice1, startPrice2;
        AppCompatImageView cover1,  cover2;
        RelativeLayout goodsLin1, goodsLin2;

        RelativeLayout showGif1,showGif2;
        GifView gifImageView1,gifImageView2;


        public MyViewHolder(View inflate) {
            super(inflate);
            cover1 = (AppCompatImageView) inflate.findViewById(R.id.cover1);
            cover2 = (AppCompatImageView) inflate.findViewById(R.id.cover2);
            name1 = (TextView) inflate.findViewById(R.id.name1);
            name2 = (TextView) inflate.findViewById(R.id.name2);
            startPrice1 = (TextView) inflate.findViewById(R.id.startPrice1);
            startPrice2 = (TextView) inflate.findViewById(R.id.startPrice2);
            goodsLin1 = (RelativeLayout) inflate.findViewById(R.id.goodsLin1);
            goodsLin2 = (RelativeLayout) inflate.findViewById(R.id.goodsLin2);

            showGif1 = inflate.findViewById(R.id.showGif1);
            gifImageView1 = inflate.findViewById(R.id.gifImageView1);

            showGif2 = inflate.findViewById(R.id.showGif2);
            gifImageView2 = inflate.findViewById(R.id.gifImageView2);

        }
    }

    @Override
    public int getItemCount() {
        // page is 1 for an odd count. For example, 5 products give 5/2+1 = 3 rows, 4 give 2, and
        // an empty list gives 0.
        int page = data.size() % 2 == 0 ? 0 : 1;
        // Two products per row; an odd count needs one extra row.
        int number = 0;
        if (page != 0) {
            number = data.size() / 2 + 1;
        } else {
            number = data.size() / 2;
        }
        return number;
    }

    @Override
    public long getItemId(int id) {
        // Returns the position itself as the item id. RecyclerView uses it only when stable ids
        // are enabled.
        return id;
    }

    /**
     * Click handler for the left cell. It holds the adapter for its context and the bean to open.
     * A click runs onClick, then the advice method, then onClick_aroundBody0.
     */
    private static class FirstProductClickListener implements View.OnClickListener {
        /**
         * Static join point description for onClick. It is built once by the static initializer
         * before any click, then reused to create a join point on each click.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        final FlashShotListAdapterV3 adapter;
        final FlashShotCategoryListBean.Data bean;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory;
            ajc$tjp_0 = (factory = new Factory("FlashShotListAdapterV3.java", FirstProductClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV3$FirstProductClickListener", "android.view.View", "view",
                    "", "void"), 93);
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            // Builds a join point carrying this listener and the clicked view as its single
            // argument. The advice method searches that argument list for a View.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            onClick_aroundBody1$advice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Runs the click only when it is not a fast repeat on the same view.
        private static final void onClick_aroundBody1$advice(FirstProductClickListener listener, View view, JoinPoint point,
                SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
            // Scans the join point arguments for the first View. With onClick's single argument,
            // that is the clicked view; if no View is found, the click is dropped.
            Object[] args = proceedingPoint.getArgs();
            int length = args.length;
            int i = 0;
            View clickedView;
            while (true) {
                if (i >= length) {
                    clickedView = null;
                    break;
                }
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = (View) arg;
                    break;
                }
                i++;
            }
            if (clickedView == null) {
                return;
            }
            // onClick must carry SingleClick or the click is dropped. The annotation's value is
            // passed with the view to XClickUtil.isFastDoubleClick, and the click proceeds only
            // when that returns false.
            Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;
            }
            if (!XClickUtil.isFastDoubleClick(clickedView, method.getAnnotation(SingleClick.class).value())) {
                onClick_aroundBody0(listener, view, proceedingPoint);
            }
        }

        FirstProductClickListener(FlashShotListAdapterV3 adapter, FlashShotCategoryListBean.Data bean) {
            this.adapter = adapter;
            this.bean = bean;
        }

        /**
         * Puts the product id under productId and the content type under shopType. It then
         * navigates using the adapter's context, so the adapter must still hold a usable context
         * when the click arrives.
         */
        private static final void onClick_aroundBody0(FirstProductClickListener listener, View view, JoinPoint point) {
            Bundle bundle = new Bundle();
            bundle.putInt("productId", listener.bean.getId());
            bundle.putInt("shopType", listener.bean.getContentType());
            NavigationUtils.navigationToFlashShotDetailsActivity(listener.adapter.mContext, bundle);
        }
    }

    /**
     * Same flow as FirstProductClickListener, but bound to the right cell's product. Its own join
     * point description is built once in its own static initializer.
     */
    private static class SecondProductClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        final FlashShotListAdapterV3 adapter;
        final FlashShotCategoryListBean.Data bean;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory;
            ajc$tjp_0 = (factory = new Factory("FlashShotListAdapterV3.java", SecondProductClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV3$SecondProductClickListener", "android.view.View", "view",
                    "", "void"), 118);
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            // The join point records this listener and the clicked view, so the advice below sees
            // the same single View argument as in the left-cell handler.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            onClick_aroundBody1$advice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        }

        // Runs the click only when it is not a fast repeat on the same view.
        private static final void onClick_aroundBody1$advice(SecondProductClickListener listener, View view, JoinPoint point,
                SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
            Object[] args = proceedingPoint.getArgs();
            int length = args.length;
            int i = 0;
            View clickedView;
            while (true) {
                if (i >= length) {
                    clickedView = null;
                    break;
                }
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = (View) arg;
                    break;
                }
                i++;
            }
            if (clickedView == null) {
                return;
            }
            // The repeat check is keyed on the clicked view, so clicks on the left and right cells
            // are checked separately.
            Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;
            }
            if (!XClickUtil.isFastDoubleClick(clickedView, method.getAnnotation(SingleClick.class).value())) {
                onClick_aroundBody0(listener, view, proceedingPoint);
            }
        }

        SecondProductClickListener(FlashShotListAdapterV3 adapter, FlashShotCategoryListBean.Data bean) {
            this.adapter = adapter;
            this.bean = bean;
        }

        /**
         * Builds the same productId and shopType Bundle from the right cell's bean before
         * navigating.
         */
        private static final void onClick_aroundBody0(SecondProductClickListener listener, View view, JoinPoint point) {
            Bundle bundle = new Bundle();
            bundle.putInt("productId", listener.bean.getId());
            bundle.putInt("shopType", listener.bean.getContentType());
            NavigationUtils.navigationToFlashShotDetailsActivity(listener.adapter.mContext, bundle);
        }
    }
}
