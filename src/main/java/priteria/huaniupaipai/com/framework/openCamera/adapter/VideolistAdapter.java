/*
 * Lists VideoInfoBean items in a RecyclerView, each with a Glide thumbnail, an mm:ss duration and
 * a check box that supports single selection. The adapter itself handles check-box clicks and
 * records the chosen row in selectPosition, where a value equal to the list size means nothing is
 * chosen. Each change redraws the affected rows and is reported through the listener set by
 * getInfo. mDatas and totalLIst refer to the same list, so flags changed by clicks appear in the
 * rows that get bound.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.bean.VideoInfoBean;

public class VideolistAdapter extends RecyclerView.Adapter<VideolistAdapter.HolderItem>  implements View.OnClickListener{

    List<VideoInfoBean> mDatas;
    private boolean isscrolling;

    private int selectPosition;
    private List<VideoInfoBean> totalLIst;

    CallbackVideoInfoListener listener;
    public VideolistAdapter(Context context, int showType, List<VideoInfoBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
        totalLIst = mDatas;
        // Starts as "nothing selected", whatever flags the beans already carry; a null list throws
        // here.
        selectPosition = mDatas.size();
    }

    public void setscrolling(boolean isscrolling) {
        this.isscrolling = isscrolling;
    }

    /**
     * Must be called before the first check-box click, because onClick calls listener without a
     * null check.
     */
    public void getInfo(CallbackVideoInfoListener listener){
        this.listener = listener;
    }

    public interface CallbackVideoInfoListener{
        void getvideoInfo(VideoInfoBean videoInfoBean);
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    Context context;
    @Override
    public HolderItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        HolderItem holder = new HolderItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item_layout,viewGroup,false));
        ButterKnife.bind(holder,holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(HolderItem holder, final int position) {

        try {
            final VideoInfoBean videoInfoBean = mDatas.get(position);
            ImageView videoImage = holder.videoImage;
            ImageView videoCb = holder.videoCb;
            videoCb.setTag(new Integer(position));

            // A null path is still given to Glide, so the new request for this view replaces any
            // earlier thumbnail load on the recycled row.
            if (videoInfoBean.getPath() != null) {
                Glide.with(context).load(videoInfoBean.getPath()).into(videoImage);
            } else {
                Glide.with(context).load((String) null).into(videoImage);
            }
            // The check-box image follows the bean's flag, so rows redrawn by notifyItemChanged
            // show the state that onClick set.
            if (videoInfoBean.isSelected()){
                videoCb.setSelected(true);
                videoCb.setImageResource(R.mipmap.pictures_selected);
            }else {
                videoCb.setSelected(false);
                videoCb.setImageResource(R.mipmap.picture_unselected);
            }
            holder.videoDurtion.setText(timeParse(videoInfoBean.getDurtion()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The row position is stored under the R.id.video_image key, because that keyed tag is
            // what onClick reads to find the bean.
            videoCb.setOnClickListener(this);
            videoCb.setTag(R.id.video_image, position);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    class HolderItem extends RecyclerView.ViewHolder{
        @BindView(R.id.video_image)
        ImageView videoImage;
        @BindView(R.id.video_durtion)
        TextView videoDurtion;
        @BindView(R.id.video_cb)
        ImageView videoCb;

        public HolderItem(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Tapping a selected box clears it, resets selectPosition to size and reports null. Tapping an
     * unselected box first clears any earlier choice and reports null, then selects the tapped row
     * and reports its bean. For example, with row 2 chosen, tapping row 5 redraws row 2, sends
     * null, sets selectPosition to 5, redraws row 5 and sends bean 5.
     */
    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag(R.id.video_image);
        ImageView imageView = (ImageView) v;

        if (v.isSelected()){
                imageView.setSelected(false);
                selectPosition = totalLIst.size();
                totalLIst.get(tag).setSelected(false);
                notifyItemChanged(tag);
                listener.getvideoInfo(null);
        }else {

                imageView.setSelected(true);
                if (selectPosition <totalLIst.size()){
                    totalLIst.get(selectPosition).setSelected(false);
                    notifyItemChanged(selectPosition);
                    VideoInfoBean videoInfoBean = null;
                    listener.getvideoInfo(videoInfoBean);
                }
                selectPosition = tag;
                totalLIst.get(tag).setSelected(true);
                notifyItemChanged(tag);
                listener.getvideoInfo(totalLIst.get(tag));
        }
    }

    /**
     * Formats milliseconds as mm:ss with the seconds rounded. 125700 gives minute 2 and a
     * remainder of 5700, which rounds to 6, so the result is "02:06". 59600 rounds to 60 seconds,
     * which carries into the minutes and gives "01:00". Minutes are not capped at 59.
     */
    private String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = duration % 60000;
        long second = Math.round((float) seconds / 1000);
        if (second >= 60) {
            minute++;
            second -= 60;
        }
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }
}
