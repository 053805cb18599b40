/*
 * Shows a list of strings as tappable rows, followed by one extra input row at the end, and
 * reports checks, deletions and additions to a listener passed in by the caller. getItemCount adds
 * one to the list size, so the last position binds the input row and every other position binds a
 * text row from the list. The adapter never changes the list itself. Adding and deleting are left
 * to the listener, which has to update the list and notify the adapter before the rows change.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class FacilityServicesItemAdapter extends RecyclerView.Adapter<FacilityServicesItemAdapter.MyViewHolder> {

    /**
     * Every click handler calls this without a null check, so the constructor needs a non-null
     * listener.
     */
    private OnItemClickListener onItemClickListener = null;
    private Context mContext;
    private List<String> data;
    private int currentPosition = 0;

    public interface OnItemClickListener {
        void onItemCheckedClick(int position, boolean flag);

        void onItemDeleteClick(int position);

        void onItemAddClick(String txt);
    }

    public FacilityServicesItemAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, and each bind clears a text row's selected look, so
     * calling this also drops any visible checks.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_facility_services_item, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception thrown while binding is printed and swallowed, which can leave the row
        // partly bound.
        try {
            // the last row is the input row for adding a new item
            if (position + 1 > data.size()) {
                // position + 1 > size is the same as position >= size. With a list of 3, only
                // position 3 takes this branch, and its submit icon works as the add button.
                holder.submit.setBackgroundResource(R.drawable.icon_radio_select);
                holder.editText.setBackgroundResource(R.drawable.shape_corner4_ffffff_line_edf1f7);
                holder.mainView.setBackgroundResource(R.drawable.shape_corner4_00000000);
                holder.checkedImageView.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.checkbox.setVisibility(View.GONE);
                holder.submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed text is passed on unchecked, so an empty field still
                        // triggers onItemAddClick. The field is not cleared here.
                        onItemClickListener.onItemAddClick(holder.editText.getText().toString().trim());
                    }
                });
            } else {
                String txt = data.get(position);
                holder.submit.setBackgroundResource(R.drawable.icon_delete_gray);
                holder.editText.setVisibility(View.GONE);
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.checkbox.setText(txt);
                holder.checkbox.setBackgroundResource(R.drawable.shape_corner4_ffffff_line_edf1f7);
                holder.mainView.setBackgroundResource(R.drawable.shape_corner4_00000000);
                holder.checkedImageView.setVisibility(View.GONE);
                // Selection is kept only in the view's selected flag and is reset on each bind.
                // The adapter keeps no record of which rows are checked.
                holder.checkbox.setSelected(false);
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the row. An unselected row gets the highlighted border and check
                        // mark and reports true; a selected one goes back to the plain look and
                        // reports false.
                        if (!holder.checkbox.isSelected()) {
                            holder.checkbox.setBackgroundResource(R.drawable.shape_corner4_00000000);
                            holder.mainView.setBackgroundResource(R.drawable.shape_corner4_00000000_line_ff3058);
                            holder.checkedImageView.setVisibility(View.VISIBLE);
                            holder.checkbox.setSelected(true);
                            onItemClickListener.onItemCheckedClick(position, true);
                        } else {
                            holder.checkbox.setBackgroundResource(R.drawable.shape_corner4_ffffff_line_edf1f7);
                            holder.mainView.setBackgroundResource(R.drawable.shape_corner4_00000000);
                            holder.checkedImageView.setVisibility(View.GONE);
                            holder.checkbox.setSelected(false);
                            onItemClickListener.onItemCheckedClick(position, false);
                        }
                    }
                });
                holder.submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time and leaves the list
                        // untouched, so the caller must remove the item and notify the adapter.
                        onItemClickListener.onItemDeleteClick(position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list length, to make room for the input row. An empty list still shows
        // that input row.
        int size = data.size()+1;
        LogUtils.d("test", "size=" + size);
        return size;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    /**
     * Holds the row's views, found once for each inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mainView;
        private final AppCompatTextView checkbox;
        private final AppCompatImageView submit;
        private final AppCompatEditText editText;
        private final AppCompatImageView checkedImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.mainView);
            checkbox = itemView.findViewById(R.id.checkbox);
            editText = itemView.findViewById(R.id.editText);
            checkedImageView = itemView.findViewById(R.id.checkedImageView);
            submit = itemView.findViewById(R.id.submit);
        }
    }
}
