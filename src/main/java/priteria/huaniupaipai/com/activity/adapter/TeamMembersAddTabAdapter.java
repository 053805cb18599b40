/*
 * Renders a list of tab titles with one of them marked as selected. The selected row shows its
 * selectLine view and bold text, and every other row hides the line and uses normal text. A tap
 * only reports the row's position to the listener. The highlight moves only through
 * setCurrentPosition, which rebinds every row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class TeamMembersAddTabAdapter extends RecyclerView.Adapter<TeamMembersAddTabAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> data;
    OnItemClickListener onItemClickListener = null;

    public TeamMembersAddTabAdapter(Context context, List<String> data, OnItemClickListener listener) {
        mContext = context;
        this.data = data;
        onItemClickListener = listener;
    }

    /**
     * Starts at 0, so the first title is highlighted before any selection is made.
     */
    private int currentPosition = 0;

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // Rebinds every row rather than only the old and new ones, so the earlier highlight is
        // always cleared.
        notifyDataSetChanged();
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_team_members_add_tab, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        try {
            String mBean = data.get(position);
            viewHolder.title.setText(mBean);
            // Selection is decided purely by index: with titles ["A","B"] and currentPosition 1,
            // only "B" gets the line and bold text.
            if (position == currentPosition) {
                viewHolder.selectLine.setVisibility(View.VISIBLE);
                setTextBold(viewHolder.title);
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so a row keeps its height
                // when the selection moves away from it.
                viewHolder.selectLine.setVisibility(View.INVISIBLE);
                cancelTextBold(viewHolder.title);
            }
            // The listener captures the position from this bind; setCurrentPosition rebinds all
            // rows, so the captured value is refreshed after each selection change.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return data.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView title;
        View selectLine;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            selectLine = view.findViewById(R.id.selectLine);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Applies both a bold typeface and fake bold on the paint; cancelTextBold resets both, so the
     * two calls undo each other.
     */
    public void setTextBold(AppCompatTextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.getPaint().setFakeBoldText(true);
    }

    public void cancelTextBold(AppCompatTextView textView) {
        textView.invalidate();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.getPaint().setFakeBoldText(false);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
