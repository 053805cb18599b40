/*
 * Lays out NewUserProductBean.Data items two per row in adapter_new_user_goods_list, so the row
 * count is half the list rounded up. Each row binds a left product and, when one exists, a right
 * product. A tap on either half goes to a listener object that keeps the adapter and the row
 * position. That listener reports the flat list index (position * 2 or position * 2 + 1) to the
 * OnItemClickListener given to the constructor. Both listener classes build an AspectJ join point
 * for their onClick and pass it to SingleClickAspect's advice, which drops fast repeated clicks on
 * the same view before the item callback runs.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.NewUserProductBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

public class NewUserTrainListAdapter extends RecyclerView.Adapter<NewUserTrainListAdapter.MyViewHolder> {
    private Context mContext;
    private List<NewUserProductBean.Data> data;
    private int type = 1;
    /**
     * Package-private so the nested click listeners can reach it through their adapter field; it
     * must be non-null before a product is tapped, because the listeners call it without a check.
     */
    NewUserTrainListAdapter.OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover1, cover2;
        TextView name1, name2, startPrice1, startPrice2;

        LinearLayoutCompat goodsLin1, goodsLin2;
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
        }
    }

    public NewUserTrainListAdapter(Context mContext, List<NewUserProductBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NewUserTrainListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_user_goods_list, parent, false);
        return new NewUserTrainListAdapter.MyViewHolder(view);
    }

    // Each row shows two products: indices position * 2 and position * 2 + 1
    @Override
    public void onBindViewHolder(final NewUserTrainListAdapter.MyViewHolder holder, final int position) {
        try {
            // position * 2 always falls inside the list because getItemCount rounds up; with 5
            // items, rows 0, 1 and 2 read indices 0, 2 and 4.
            NewUserProductBean.Data bean = data.get(position * 2);
            GlideUtil.loadImage(mContext, bean.getProductPic(), 16f, holder.cover1);
            holder.name1.setText(bean.getProductName());
            // Appending "" turns whatever getGuaranteedPrice returns into a String for setText.
            holder.startPrice1.setText(bean.getGuaranteedPrice() + "");
            // A new listener is made on each bind, so it captures the row position this holder is
            // showing now.
            holder.goodsLin1.setOnClickListener(new LeftProductClickListener(this, position));

            // Odd-sized lists leave the last row without a right product; with 5 items, row 2
            // checks 5 < 5 and takes the else branch.
            if ((position * 2 + 1) < data.size()) {
                holder.goodsLin2.setVisibility(View.VISIBLE);
                bean = data.get(position * 2 + 1);
                GlideUtil.loadImage(mContext, bean.getProductPic(), 16f, holder.cover2);
                holder.name2.setText(bean.getProductName());
                holder.startPrice2.setText(bean.getGuaranteedPrice() + "");
                holder.goodsLin2.setOnClickListener(new RightProductClickListener(this, position));
            } else {
                // INVISIBLE keeps the right half's space in the layout, and the empty listener
                // below replaces any listener left on this holder by an earlier bind.
                holder.goodsLin2.setVisibility(View.INVISIBLE);
                holder.goodsLin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up, for example 4 items give 2 rows, 5 give 3, and 0 give 0.
        int i = data.size() % 2;
        return i == 0 ? data.size() / 2 : (data.size() / 2) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static class LeftProductClickListener implements android.view.View.OnClickListener {
        /**
         * Static description of the onClick execution, built once when the class is initialised
         * and shared by every click.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        /**
         * Builds that description from this class, the method name, its View parameter and its
         * void return type.
         */
        private static void ajc$preClinit() {
            Factory factory = new Factory("NewUserTrainListAdapter.java", LeftProductClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.adapter.NewUserTrainListAdapter$LeftProductClickListener", "android.view.View", "view", "", "void"), 78);
        }
        @SingleClick
        @Override
        public void onClick(View view) {
            // Each click gets its own join point, which carries this listener as target and the
            // clicked view as the argument the advice searches for.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click only if the clicked view is found and this is not a fast repeated click
        private static final void onClick_aroundBody1$advice(LeftProductClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Object[] args = proceedingJoinPoint.getArgs();
            int length = args.length;

            View clickedView = null;
            for (int i = 0; i < length; ++i) {
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = (View) arg;
                    break;
                }
            }

            if (null == clickedView) {
            } else {
                // The signature leads back to the annotated onClick, and the SingleClick value
                // read from it sets the minimum gap between accepted clicks.
                MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                Method method = signature.getMethod();
                if (!method.isAnnotationPresent(SingleClick.class)) {
                } else {
                    SingleClick singleClick = (SingleClick) method.getAnnotation(SingleClick.class);
                    // XClickUtil judges, for this view, whether the click came within
                    // singleClick.value() of the previous one; only a click that is not fast
                    // reaches onClick_aroundBody0.
                    boolean fastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, singleClick.value());
                    if (!fastDoubleClick) {
                        onClick_aroundBody0(listener, view, proceedingJoinPoint);
                    }

                }
            }
        }
        /**
         * position is the row index, not the list index; the callback converts it.
         */
        final NewUserTrainListAdapter adapter;
        final int position;

        LeftProductClickListener(NewUserTrainListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        private static final void onClick_aroundBody0(LeftProductClickListener listener, View view, JoinPoint joinPoint) {
            // The left half maps a row to its even list index, so row 3 reports item 6.
            listener.adapter.onItemClickListener.onItemClick(listener.position * 2);
        }
    }

    private static class RightProductClickListener implements android.view.View.OnClickListener {
        /**
         * Same join-point setup as the left listener, but it describes this class's onClick.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("NewUserTrainListAdapter.java", RightProductClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.adapter.NewUserTrainListAdapter$RightProductClickListener", "android.view.View", "view", "", "void"), 95);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // Clicks pass through the same single-click check as the left half before reaching the
            // item callback.
            onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Runs the click only if the clicked view is found and this is not a fast repeated click
        private static final void onClick_aroundBody1$advice(RightProductClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Object[] args = proceedingJoinPoint.getArgs();
            int length = args.length;

            View clickedView = null;
            for (int i = 0; i < length; ++i) {
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = (View) arg;
                    break;
                }
            }

            if (null == clickedView) {
            } else {
                MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
                Method method = signature.getMethod();
                if (!method.isAnnotationPresent(SingleClick.class)) {
                } else {
                    SingleClick singleClick = (SingleClick) method.getAnnotation(SingleClick.class);
                    boolean fastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, singleClick.value());
                    if (!fastDoubleClick) {
                        onClick_aroundBody0(listener, view, proceedingJoinPoint);
                    }

                }
            }
        }
        final NewUserTrainListAdapter adapter;
        final int position;

        RightProductClickListener(NewUserTrainListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }


        private static final void onClick_aroundBody0(RightProductClickListener listener, View view, JoinPoint joinPoint) {
            // The right half maps a row to its odd list index, so row 3 reports item 7; this
            // listener is attached only when that index exists.
            listener.adapter.onItemClickListener.onItemClick(listener.position * 2 + 1);
        }
    }
}
