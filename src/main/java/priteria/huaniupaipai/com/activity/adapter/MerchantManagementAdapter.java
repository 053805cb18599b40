/*
 * Lists shops with a cover, name, certification status, address, distance from the user and
 * submission date. The constructor takes the list and an optional click listener, and setStatus
 * stores a value before redrawing every row. The distance needs both the shop's
 * "longitude,latitude" string and the "latitudeInfo" JSON saved through SPUtils; rows lacking
 * either show an empty distance. Any exception while binding is printed and ends filling that row,
 * leaving later fields as the holder had them.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ListShopBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

/**
 * 文件描述: 商家列表
 */

public class MerchantManagementAdapter extends RecyclerView.Adapter<MerchantManagementAdapter.MyViewHolder> {
    private Context mContext;
    private List<ListShopBean.Data> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public void setStatus(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }


    public MerchantManagementAdapter(Context mContext, List<ListShopBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_merchant_management, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The listener is attached before the try block, so a row still reports taps when binding
        // fails. getAdapterPosition is read at tap time, so it follows inserts and moves, and it
        // is -1 (NO_POSITION) once the holder is no longer bound.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(myViewHolder.getAdapterPosition());
            }
        });
        try {
            ListShopBean.Data info = data.get(i);

            GlideUtil.loadImage(mContext, info.getImagePhoto(), 4, myViewHolder.cover);
            myViewHolder.merchantName.setText(info.getName());
            // The grey colour is reset on every bind because only the pending-payment branch turns
            // the text red, and a recycled holder would otherwise keep red.
            myViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
            // Codes 0 to 4 each have their own label; any other code leaves whatever status text
            // the holder already showed, in grey.
            if (info.getStoreCondition() == 0) {
                myViewHolder.statusText.setText("待认证");
            } else if (info.getStoreCondition() == 1) {
                myViewHolder.statusText.setText("待支付");
                myViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_FF2D55));
            } else if (info.getStoreCondition() == 2) {
                myViewHolder.statusText.setText("待审批");
            } else if (info.getStoreCondition() == 3) {
                myViewHolder.statusText.setText("审核不通过");
            } else if (info.getStoreCondition() == 4) {
                myViewHolder.statusText.setText("已认证");
            }

            // Province, city, region and detail address are joined with no separators, and a null
            // part prints as "null".
            myViewHolder.address.setText("距您最近:" + info.getProvince() + info.getCity() + info.getRegion() + info.getDetailAddress());

            // Cleared before the checks so a recycled holder never shows another shop's distance
            // when this shop has no usable coordinates.
            myViewHolder.addressKm.setText("");
            // 判断字符串是否含有经纬度
            if (info.getLocationLatLng() != null) {
                String locationLatLng = info.getLocationLatLng();
                // The stored pair is "longitude,latitude" while DPoint takes latitude first, so
                // "116.40,39.90" becomes DPoint(39.90, 116.40). A string without a comma shows no
                // distance.
                // 获取定位经纬度
                String latitudeInfo = SPUtils.getInstance(mContext).getString("latitudeInfo", "");
                if (locationLatLng.contains(",") && !TextUtils.isEmpty(latitudeInfo)) {
                    String[] str = locationLatLng.split(",");
                    // A part that is not a number throws NumberFormatException. The outer catch
                    // takes it, so the distance stays empty and the date below is not set.
                    DPoint destination = new DPoint(Float.parseFloat(str[1]), Float.parseFloat(str[0]));

                    // The saved location is JSON with "latitude" and "longitude" keys; an empty
                    // value shows no distance for that row.
                    JSONObject json = new JSONObject(latitudeInfo);
                    // getString throws JSONException when a key is missing. The outer catch
                    // handles it the same way, skipping the distance and the date.
                    String latitude1 = json.getString("latitude");
                    String longitude1 = json.getString("longitude");

                    LogUtils.d("test", "latitude1=" + latitude1 + "," + longitude1);
                    LogUtils.d("test", "latitude2=" + locationLatLng);

                    DPoint starting = new DPoint(Float.parseFloat(latitude1), Float.parseFloat(longitude1));
                    // 计算两个坐标点的距离（单位：米）
                    float lineDistance = CoordinateConverter.calculateLineDistance(destination, starting);
                    // Above 100 m the distance is shown in kilometres, e.g. 1530 m becomes 1.53
                    // before StringUtils.formatDoublePointTwo and gets "Km". At 100 m or less,
                    // e.g. 85 m, it stays in metres with "m".
                    if (lineDistance > 100) {
                        myViewHolder.addressKm.setText(StringUtils.formatDoublePointTwo(lineDistance / 1000.0F) + "Km");
                    } else {
                        myViewHolder.addressKm.setText(StringUtils.formatDoublePointTwo(lineDistance) + "m");
                    }
                }
            }

            // With an empty approve time the date text is left untouched, so a recycled holder
            // keeps its earlier date.
            if (!TextUtils.isEmpty(info.getApproveTime())) {
                myViewHolder.date.setText("提交日期：" + (info.getApproveTime()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must not be null.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are only reused for the same position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView cover;
        private final TextView merchantName;
        private final TextView statusText;
        private final TextView address;
        private final TextView addressKm;
        private final TextView date;

        public MyViewHolder(View view) {
            super(view);
            //findID
            cover = view.findViewById(R.id.cover);
            merchantName = view.findViewById(R.id.merchantName);
            statusText = view.findViewById(R.id.statusText);
            address = view.findViewById(R.id.address);
            addressKm = view.findViewById(R.id.addressKm);
            date = view.findViewById(R.id.date);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
