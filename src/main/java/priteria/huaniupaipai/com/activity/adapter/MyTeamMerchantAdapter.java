/*
 * Binds merchant records into rows of the adapter_my_team_merchant layout. Each row shows a cover
 * image, the label and an address built from city, region and detail address. When the record has
 * stored coordinates and a "latitudeInfo" JSON is saved, the row also shows the straight-line
 * distance between the two points. Binding the last position asks the listener to load more
 * through onLoadMore, and tapping a row reports its position through onItemClick. The list passed
 * to the constructor is kept as the backing data, so getItemCount follows its current size.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MyTeamMerchantBean;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class MyTeamMerchantAdapter extends RecyclerView.Adapter<MyTeamMerchantAdapter.MyViewHolder> {
    private Context mContext;
    private List<MyTeamMerchantBean.Data.Records> data;
    /**
     * Serves both row taps and the load-more request; the tap path checks it for null, the
     * load-more call at bind time does not.
     */
    OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        TextView merchantName;
        TextView merchantShopAmount;
        TextView merchantAddress;
        TextView merchantAddressKm;
        TextView date;
        TextView totalAmount;

        public MyViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            merchantName = itemView.findViewById(R.id.merchantName);
            merchantShopAmount = itemView.findViewById(R.id.merchantShopAmount);
            merchantAddress = itemView.findViewById(R.id.merchantAddress);
            merchantAddressKm = itemView.findViewById(R.id.merchantAddressKm);
            date = itemView.findViewById(R.id.date);
            totalAmount = itemView.findViewById(R.id.totalAmount);
        }
    }

    public MyTeamMerchantAdapter(Context mContext, List<MyTeamMerchantBean.Data.Records> dataList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = dataList;
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onLoadMore();
    }

    /**
     * Stores the position and redraws every row with notifyDataSetChanged.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_team_merchant, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        try {
            // Binding the final position is the signal to fetch another page: with 20 records,
            // binding position 19 calls onLoadMore.
            if (i == getItemCount() - 1) {
                onItemClickListener.onLoadMore();
            }

            final MyTeamMerchantBean.Data.Records item = data.get(i);

            GlideUtil.loadImage(mContext, item.getImagePhoto(), 4, holder.cover);
            holder.merchantName.setText(item.getLabel());
            holder.merchantShopAmount.setText(i + "家门店");

            // The stored string is read longitude first: split[1] goes in as the DPoint latitude.
            // Without a stored string or a comma, the distance text is left as it was.
            String latitudeAndLongitude = item.getLocationLatLng();
            if (latitudeAndLongitude != null && latitudeAndLongitude.contains(",")) {
                String[] split = latitudeAndLongitude.split(",");
                DPoint sourceLatLng = new DPoint(Float.parseFloat(split[1]), Float.parseFloat(split[0]));
                // The other end of the distance is a JSON string saved under "latitudeInfo" with
                // "latitude" and "longitude" keys; when nothing is saved, the distance view is not
                // touched.
                String latitudeInfo = SPUtils.getInstance(mContext).getString("latitudeInfo", "");
                if (!TextUtils.isEmpty(latitudeInfo)) {
                    JSONObject jsonObject = new JSONObject(latitudeInfo);
                    String toLatitude = jsonObject.getString("latitude");
                    String toLongitude = jsonObject.getString("longitude");
                    DPoint targetLatLng = new DPoint(Float.parseFloat(toLatitude), Float.parseFloat(toLongitude));
                    float distance = CoordinateConverter.calculateLineDistance(sourceLatLng, targetLatLng);
                    // Distances above 100 metres are shown in kilometres: 2500 m becomes 2500 /
                    // 1000 = 2.5, passed to formatDoublePointTwo, plus "Km". A distance of 80 m
                    // stays in metres with an "m" suffix.
                    if (distance > 100) {
                        holder.merchantAddressKm.setText(StringUtils.formatDoublePointTwo((distance / 1000)) + "Km");
                    } else {
                        holder.merchantAddressKm.setText(StringUtils.formatDoublePointTwo(distance) +"m");
                    }
                }
            }

            // The three parts are joined with no separator between them.
            holder.merchantAddress.setText(item.getCity() + item.getRegion() + item.getDetailAddress());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when this row was bound;
                        // notifyDataSetChanged rebinds the row and refreshes it.
                        onItemClickListener.onItemClick(i);
                    }
                }
            });
        } catch (Exception e) {
            // A bad number in either coordinate string, or a missing JSON key, throws before this
            // point. That ends the row's binding before the address and click listener are set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position makes each position its own view type, so a holder created for
        // one position is only reused for that same position.
        return i;
    }
}
