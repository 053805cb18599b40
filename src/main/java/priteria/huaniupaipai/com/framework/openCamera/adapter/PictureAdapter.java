/*
 * Shows pictures in a three-column grid in which tapping a cell toggles its selection. Selected
 * pictures are kept in the adapter's PhotoCount list, capped by PicListAdapter.photoCountNum, and
 * each bean's selected flag drives a check icon and a dark overlay. After every tap the listener
 * receives the current number of selected pictures, so the host can refresh its count.
 */
package priteria.huaniupaipai.com.framework.openCamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.HolderItem> {
    Context           context;
    ArrayList<PictureBean>  datas;
    onclickItemListener listener;
    private PhotoCount photoCount;
    /**
     * Cell side in pixels: the screen width less 50dp, split three ways. For example, 1080px wide
     * at density 3 gives (1080 - 150) / 3 = 310.
     */
    private int        picWith;
    private boolean iscrolling;
    /**
     * Picks the toast shown when the cap is hit: 0 shows PROMPT_CAMERA, and any other value names
     * the cap.
     */
    private int type;
    final String PROMPT_CAMERA = "一次性上传太多照片的话，加载速度会变慢哦~请您一次上传不超过9张~";
    /**
     * This constructor leaves iscrolling false, so every bind loads its thumbnail.
     */
    public PictureAdapter(Context context, int maxSelected, ArrayList<PictureBean> datas, int type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
        photoCount = new PhotoCount();
        //每张图片的宽度
        picWith = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 50)) / 3;

    }

    /**
     * This constructor leaves type at 0, so a refused selection shows PROMPT_CAMERA; passing true
     * skips image loading on every bind.
     */
    public PictureAdapter(Context context, int maxSelected, ArrayList<PictureBean> datas, boolean isScrolling){
        this.context = context;
        this.datas = datas;
        photoCount = new PhotoCount();
        //每张图片的宽度
        picWith = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 50)) / 3;
        iscrolling = isScrolling;
    }

    @Override
    public HolderItem onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convetView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.picture_layout, viewGroup, false);
        HolderItem holderItem = new HolderItem(convetView);
        ButterKnife.bind(holderItem, convetView);
        return holderItem;
    }

    @Override
    public void onBindViewHolder(HolderItem holderItem, int position) {
        try {
            final PictureBean pictureBean = datas.get(position);
            final ImageView     img_pic        = holderItem.picImg;
            final ImageButton   ib_select      = holderItem.idItemSelect;
            img_pic.setLayoutParams(new RelativeLayout.LayoutParams(picWith, picWith));
            // While scrolling, no load is started for this bind.
            if (!iscrolling){
                Glide.with(context).load(pictureBean.getPath()).into(img_pic);
            }
            holderItem.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The icon and filter are reset first because recycled holders keep the last item's
            // state.
            ib_select.setImageResource(R.mipmap.picture_unselected);
            img_pic.setColorFilter(null);
            if (pictureBean.isSelected()) {
                ib_select.setImageResource(R.mipmap.pictures_selected);
                // A semi-transparent black filter dims selected thumbnails.
                img_pic.setColorFilter(Color.parseColor("#77000000"));
            } else {
                ib_select.setImageResource(R.mipmap.picture_unselected);
                img_pic.setColorFilter(null);
            }
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (pictureBean.isSelected()) {
                        int pathSize =  photoCount.getPhotosPaths().size();
                        // The size is read once, and the loop breaks right after its single
                        // removal, so the shrinking list is never indexed past its end.
                        for (int i = 0; i < pathSize; i++) {
                            // Entries match by path, not by object, so an entry with the same path
                            // is removed even if it is a different bean.
                            if (TextUtils.equals(photoCount.getPhotosPaths().get(i).getPath(), pictureBean.getPath())) {
                                photoCount.getPhotosPaths().remove(i);
                                ib_select.setImageResource(R.mipmap.picture_unselected);
                                img_pic.setColorFilter(null);

                                // If no path matches, the bean stays selected and nothing changes.
                                pictureBean.setSelected(false);
                                break;
                            }
                        }
                    } else {

                        // For example, with a cap of 9 and 9 already chosen, the tap is refused
                        // and a toast shows instead.
                        if (photoCount.getPhotosPaths().size() < PicListAdapter.photoCountNum) {
                            photoCount.getPhotosPaths().add(pictureBean);
                            img_pic.setColorFilter(Color.parseColor("#77000000"));
                            ib_select.setImageResource(R.mipmap.pictures_selected);
                            pictureBean.setSelected(true);
                        } else {
                            if(type == 0){
                                Toast.makeText(context,PROMPT_CAMERA,Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context,"每次最多只能选择"+ PicListAdapter.photoCountNum+"张图片",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // The listener fires after refused taps as well, with an unchanged count.
                    if (null != listener) {
                        listener.onclickItem(photoCount.getPhotosPaths().size());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return (datas != null ? datas.size() : 0);
    }

    public void setPicListener(onclickItemListener onclickItemListener) {
        listener = onclickItemListener;
    }

    /**
     * Same effect as setPicListener; both replace the single listener.
     */
    public void onclickcallBack(onclickItemListener onclickItemListener) {
        listener = onclickItemListener;

    }

    class HolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_img)
        ImageView   picImg;

        @BindView(R.id.id_item_select)
        ImageButton idItemSelect;

        public HolderItem(View view) {
            super(view);
        }
    }

    /**
     * RecyclerView item 监听事件
     */
    public interface onclickItemListener {
        /**
         * Receives the number of selected pictures after each tap.
         */
        void onclickItem(int size);
    }
}
