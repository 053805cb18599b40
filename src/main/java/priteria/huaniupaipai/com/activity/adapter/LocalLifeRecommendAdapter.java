/*
 * Shows recommended coupons from ColumnShowBean, each with its image, name and guaranteed price.
 * Each bind attaches a CouponClickListener that holds the adapter and that coupon. The listener's
 * onClick builds a join point and passes it to SingleClickAspect's advice, which runs the
 * navigation body only when XClickUtil does not report a fast repeat tap. Navigation uses the
 * context given to the adapter at construction.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

/**
 * Recommended coupon cards. At most six are shown, and a tap opens the detail page through
 * CouponClickListener.
 */
public class LocalLifeRecommendAdapter extends RecyclerView.Adapter<LocalLifeRecommendAdapter.MyViewHolder> {

    /**
     * Package-private so that CouponClickListener can read it when navigating.
     */
    Context mContext;

    /**
     * This is the caller's list, not a copy. getItemCount reads its size on every call, so a null
     * list throws there.
     */
    private List<ColumnShowBean.Data.PanelOne.CouponList> data;

    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    /**
     * Stores the index, then calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public LocalLifeRecommendAdapter(Context context, List<ColumnShowBean.Data.PanelOne.CouponList> data) {
        this.mContext = context;
        this.data = data;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life_recommend, viewGroup, false);
        return new MyViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final ColumnShowBean.Data.PanelOne.CouponList mBean = data.get(position);
            GlideUtil.loadImage(mContext, mBean.getPic(), 10.0F, holder.cover);
            holder.goodsName.setText(mBean.getName());
            holder.price.setText(StringUtils.formatDoublePointTwoV2(mBean.getGuaranteedPrice()));
            // A new listener is built on each bind and captures this coupon, so a recycled holder
            // opens the coupon it now shows.
            holder.itemView.setOnClickListener(new CouponClickListener(this, mBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at six: 9 coupons give 6 rows, and 4 coupons give 4.
        return Math.min(data.size(), 6);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;//多条目的ItemView
    }

    /**
     * 自定义viewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName;
        TextView price;

        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            price = (TextView) view.findViewById(R.id.price);
        }
    }

    // 如果需要自定义点击事件,那么一个自定义的接口
    public interface OnItemClickListener {
        void onItemClick(int vp);
    }

    /**
     * Holds the navigation for one coupon, run only after the SingleClick check passes.
     */
    private static class CouponClickListener   implements View.OnClickListener {
        /**
         * This static description of the onClick execution is built once by ajc$preClinit in the
         * static initializer, and every tap's join point reuses it.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        final  LocalLifeRecommendAdapter adapter;
        final  ColumnShowBean.Data.PanelOne.CouponList mBean;

        static {
            ajc$preClinit();
        }

        CouponClickListener(LocalLifeRecommendAdapter adapter, ColumnShowBean.Data.PanelOne.CouponList couponList) {
            this.adapter = adapter;
            this.mBean = couponList;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // The join point wraps this listener and the clicked view. The advice decides whether
            // the navigation body runs at all.
            JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this, v);
            onClick_aroundBody1$advice(this, v, tjp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) tjp);
        }

        // SingleClick 切面：参数中的 View 在快速重复点击时忽略本次点击
        private static final void onClick_aroundBody1$advice(CouponClickListener clickListener, View clickedView, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
            View view = null;
            Object[] args = joinPoint.getArgs();
            int length = args.length;
            int i = 0;
            // The advice takes the first argument that is a View. If none is found, view stays
            // null and the tap is dropped.
            while (true) {
                if (i >= length) {
                    break;
                }
                Object arg = args[i];
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
                i++;
            }
            if (view != null) {
                // The SingleClick annotation is read from the onClick method. Its value goes with
                // the view to XClickUtil.isFastDoubleClick, and only a false result lets the body
                // run.
                Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
                if (method.isAnnotationPresent(SingleClick.class)) {
                    if (!XClickUtil.isFastDoubleClick(view, ((SingleClick) method.getAnnotation(SingleClick.class)).value())) {
                        onClick_aroundBody0(clickListener, clickedView, (JoinPoint) joinPoint);
                    }
                }
            }
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("LocalLifeRecommendAdapter.java", CouponClickListener.class);
            // Describes onClick(View) of CouponClickListener as a method-execution join point, for
            // the advice to read its signature and annotation.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.adapter.LocalLifeRecommendAdapter$CouponClickListener", "android.view.View", "v", "", "void"), 78);
        }

        private static final void onClick_aroundBody0(CouponClickListener clickListener, View clickedView, JoinPoint thisJoinPoint) {
            Bundle bundle = new Bundle();
            bundle.putInt("productId", clickListener.mBean.getId());
            // A content type of 0 is sent as shopType 2, and any other value is sent unchanged;
            // for example, 5 stays 5.
            int shopType = clickListener.mBean.getContentType();
            if (shopType == 0) {
                shopType = 2;
            }
            bundle.putInt("shopType", shopType);
            // The adapter's package-private context is used here, so this listener keeps the
            // adapter reachable for as long as the view holds the listener.
            NavigationUtils.navigationToFlashShotDetailsActivity(clickListener.adapter.mContext, bundle);
        }
    }
}
