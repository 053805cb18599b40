/*
 * Shows a single row, however many rooms the list holds, with the first room's icon and a submit
 * view whose taps go to the callback given to the constructor. The callback gets no arguments, so
 * the caller decides what a tap means.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * 正在出价
 */

public class IsCounterOfferAdapterCourse extends RecyclerView.Adapter<IsCounterOfferAdapterCourse.MyViewHolder> {

    IsCounterOfferAdapterCourse.OnItemClickListener onItemClickListener = null;

    private Activity mContext;

    private List<ProductRoomInfoBean.Data.RoomList> data;

    Bundle bundle;

    Boolean isCoupon,showFour;

    private int currentPosition = 0;

    /**
     * Only the context, list and callback are set here, and the callback is called on every submit
     * tap.
     */
    public IsCounterOfferAdapterCourse(Activity mContext, List<ProductRoomInfoBean.Data.RoomList> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_is_counter_offerv2_train, parent, false);
        IsCounterOfferAdapterCourse.MyViewHolder myViewHolder = new IsCounterOfferAdapterCourse.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // With an empty list, get(0) throws; the exception is printed below and the row is
            // left unbound.
            ProductRoomInfoBean.Data.RoomList list = data.get(position);
            // Logs the room through its toString under the tag "test".
            LogUtils.d("test",list.toString());
            GlideUtil.loadCircleImage(mContext, list.getIcon(), R.drawable.icon_default_head_circle,
                    holder.cover);

            holder.submit.setOnClickListener(new View.OnClickListener() {
                // 快速重复点击由 SingleClickAspect 拦截
                @SingleClick
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick();
                }
            });
        } catch (Exception e) {
            // A bind exception is printed and the row keeps what it had before this bind.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Always one row, so only the first room is ever bound, and an empty list still asks for a
        // row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; with a single row there is only type 0.
        return position;
    }

    /**
     * Holds the icon and the submit view, looked up once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView submit ;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            submit = itemView.findViewById(R.id.submit);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
