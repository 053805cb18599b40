/*
 * Binds a list of image URL strings to circular image views, one icon per item. The adapter keeps
 * the caller's list by reference, so getItemCount reflects whatever the list holds at that moment.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;

/**
 * 账号图标
 */
public class AccountIconAdapter extends RecyclerView.Adapter<AccountIconAdapter.MyViewHolder> {

    private Context mContext;

    private List<String> data;

    private OnItemClickListener onItemClickListener = null;


    public AccountIconAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    private int currentPosition = 0;

    /**
     * Stores the selected index and asks the RecyclerView to rebind all items.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_account_icon, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A failure while loading one icon is printed and swallowed, which leaves that holder's
        // image as it was.
        try {
            String str = this.data.get((position));
            GlideUtil.loadCircleImage(this.mContext,
                    str,
                    holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so holders are not
        // recycled across positions. onCreateViewHolder ignores viewType and inflates the same
        // layout each time.
        return position;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
