/*
 * Lists places held as maps with "name", "address", "latitude" and "longitude" keys. Each row
 * shows the name, the distance from the saved location followed by the address, and a check icon
 * on the selected row. The caller supplies the list and a click callback; a tap sends the row
 * index back through OnClickLister. The caller then calls setCurrentPosition with the chosen index
 * and the list, which redraws every row so the icon moves.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class MapLocationAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<HashMap<String, Object>> data;
    OnClickLister clickLister;

    public MapLocationAdapter(Activity activity, List<HashMap<String, Object>> data, OnClickLister clickLister) {
        this.activity = activity;
        this.data = data;
        this.clickLister = clickLister;
    }

    // 标记当前选中的地址索引（默认为-1，表示未选中）
    int currentPosition = -1;

    /**
     * Replaces the selection and the list in one call before redrawing all rows, so the icon and
     * the row text come from the same list; passing -1 clears the icon on every row.
     */
    public void setCurrentPosition(int position, List<HashMap<String, Object>> data) {
        this.currentPosition = position;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_search_address, viewGroup, false);
        return new HolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            if (viewHolder instanceof HolderItem) {
                HolderItem holderItem = (HolderItem) viewHolder;
                holderItem.poiFieldId.setText((String) data.get(i).get("name"));
                // The plain address is written first so the row still shows it when the distance
                // step below throws. That happens, for example, when no "location" bean has been
                // saved, or when a coordinate in the map is not a Double and the (double) cast
                // fails.
                holderItem.poiValueId.setText((String) data.get(i).get("address"));
                try {
                    // 获取定位信息
                    LocationBean locationBean = SPUtils.getInstance(activity).getBean("location", LocationBean.class);
                    // 计算距离
                    String distance = StringUtils.getLocationLatLng(locationBean.getLatitude(), locationBean.getLongitude(), (double) data.get(i).get("latitude"), (double) data.get(i).get("longitude"));
                    // On success the address text is overwritten as the string from
                    // StringUtils.getLocationLatLng, then " | ", then the address.
                    holderItem.poiValueId.setText(distance + " | " + (String) data.get(i).get("address"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 根据当前选中的位置，设置选中图标状态
                if (currentPosition == i) {
                    holderItem.selectImage.setVisibility(View.VISIBLE);
                } else {
                    holderItem.selectImage.setVisibility(View.INVISIBLE);
                }

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View view) {
                        // Reports the index captured when the row was bound; nothing is reported
                        // while the list is empty.
                        if (data != null && data.size() > 0) {
                            clickLister.click(i);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class HolderItem extends RecyclerView.ViewHolder {
        TextView line;
        TextView poiFieldId;
        TextView poiValueId;
        AppCompatImageView selectImage;

        public HolderItem(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            poiFieldId = itemView.findViewById(R.id.poi_field_id);
            poiValueId = itemView.findViewById(R.id.poi_value_id);
            selectImage = itemView.findViewById(R.id.selectImage);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list passed to the constructor or to setCurrentPosition
        // must not be null.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    public interface OnClickLister {
        public void click(int i);
    }
}
