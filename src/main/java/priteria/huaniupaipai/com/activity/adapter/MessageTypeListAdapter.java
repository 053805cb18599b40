/*
 * Lists message categories, each row with a round icon, a type title, message text and an unread
 * marker. The constructor takes the list and an optional listener that receives the tapped
 * position. setCurrentPosition stores a value and redraws every row. An exception while binding is
 * printed and leaves the rest of that row as the holder had it.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MessageTypeListBean;

/**
 * 文件描述: 消息列表
 */

public class MessageTypeListAdapter extends RecyclerView.Adapter<MessageTypeListAdapter.MyViewHolder> {
    private Context mContext;
    private List<MessageTypeListBean.Data> data;
    private MessageTypeListAdapter.OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public MessageTypeListAdapter(Context mContext, List<MessageTypeListBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MessageTypeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_type_list, viewGroup, false);
        MessageTypeListAdapter.MyViewHolder myViewHolder = new MessageTypeListAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MessageTypeListAdapter.MyViewHolder myViewHolder, int position) {
        try {
            MessageTypeListBean.Data info = data.get(position);
            // Status 0 shows the unread marker; any other status hides it with GONE, which also
            // frees its space. Both branches run so a recycled row never keeps the marker of an
            // earlier message.
            if (info.getStatus() == 0) {
                myViewHolder.unReadView.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.unReadView.setVisibility(View.GONE);
            }
            // 消息标题
            myViewHolder.messageTypeText.setText(info.getType());
            // 消息内容
            myViewHolder.messageContent.setText(info.getMessage());
            // 加载头像
            GlideUtil.loadCircleImage(mContext, info.getPic(), myViewHolder.icon);

            // The listener may be null since the constructor accepts null. The click reports the
            // position captured when this row was bound.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type keeps RecyclerView from reusing a holder across
        // positions.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        // 头像icon
        AppCompatImageView icon;
        // 消息标题
        TextView messageTypeText;
        // 是否已读
        View unReadView;
        // 消息内容
        TextView messageContent;


        public MyViewHolder(View view) {
            super(view);
            //findID
            icon = view.findViewById(R.id.icon);
            messageTypeText = view.findViewById(R.id.messageTypeText);
            unReadView = view.findViewById(R.id.unReadView);
            messageContent = view.findViewById(R.id.messageContent);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
