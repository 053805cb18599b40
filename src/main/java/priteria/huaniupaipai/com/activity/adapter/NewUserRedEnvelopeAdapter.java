/*
 * Binds a list of NoviceTutorialBargainBean.Data records to rows of adapter_red_envelope. Each row
 * shows a circular avatar loaded through GlideUtil, a masked name, a best-luck marker, the
 * formatted profit and the offer date. The list is held by reference, so a caller that changes it
 * must trigger a notify call, for example through setCurrentPosition, before the rows refresh. Any
 * exception while binding a row is printed, and the row keeps whatever was set before the failure.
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

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.NoviceTutorialBargainBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class NewUserRedEnvelopeAdapter extends RecyclerView.Adapter<NewUserRedEnvelopeAdapter.MyViewHolder> {
    private Context mContext;
    private List<NoviceTutorialBargainBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * Stores the position, then rebinds every visible row, because notifyDataSetChanged
     * invalidates all of them.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView name;
        TextView date;
        TextView price;
        LinearLayoutCompat goodHandLin;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            price = view.findViewById(R.id.price);
            goodHandLin = view.findViewById(R.id.goodHandLin);
        }
    }

    public NewUserRedEnvelopeAdapter(Context mContext, List<NoviceTutorialBargainBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public NewUserRedEnvelopeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_red_envelope, parent, false);
        return new NewUserRedEnvelopeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewUserRedEnvelopeAdapter.MyViewHolder holder, final int position) {
        try {
            NoviceTutorialBargainBean.Data bean = data.get(position);
            GlideUtil.loadCircleImage(mContext, bean.getIcon(), R.drawable.icon_default_head_circle, holder.cover);
            // Mask the name, keeping only its first and last characters
            String substring = "";
            String name = bean.getName();
            // Worked examples: "A" stays "A", "Li" becomes "L**", and "Wang" becomes "W**g". A
            // null name throws here, and the catch below skips the rest of this row.
            if (name.length() <= 1) {
                substring = bean.getName();
            } else if (name.length() == 2) {
                substring = name.substring(0, 1) + "**";
            } else {
                substring = name.substring(0, 1) + "**" + name.substring(name.length() - 1);
            }
            holder.name.setText(substring);
            // Both branches set the visibility, so a holder that is bound again never keeps the
            // marker from an earlier bind.
            if (bean.isBestLuck()) {
                holder.goodHandLin.setVisibility(View.VISIBLE);
            } else {
                holder.goodHandLin.setVisibility(View.GONE);
            }
            holder.price.setText(StringUtils.formatDoublePointTwoV2(bean.getProfit()));
            // The offer time is taken as seconds; multiplying by 1000L gives the milliseconds Date
            // expects, and the long literal keeps a value such as 1,700,000,000 s from overflowing
            // int.
            Date date = new Date(bean.getOfferTime() * 1000L);
            holder.date.setText(StringUtils.formatTimeYMD3(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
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
}
