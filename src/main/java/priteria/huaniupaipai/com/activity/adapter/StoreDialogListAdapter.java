/*
 * Binds store entries into a list where each row shows the store's name, region, logo, business
 * hours and address, plus three tap targets. The storeId given at construction marks the store
 * already being viewed: that row hides both go-to-details controls, while any other row can open
 * its store's home screen. Phone taps go to the host's OnItemClickListener by position. Map taps
 * open the map screen directly, with the store's location, name and address in a Bundle.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.StoreHomeDialogList;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class StoreDialogListAdapter extends RecyclerView.Adapter<StoreDialogListAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener = null;
    private Context mContext;
    /**
     * Rows whose getId equals this value hide the go-to-details controls.
     */
    private int storeId=0;
    private List<StoreHomeDialogList.Data> data;
    private int currentPosition = 0;
    public StoreDialogListAdapter(Context mContext, List<StoreHomeDialogList.Data> data,int storeId, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.storeId = storeId;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_store_dialog_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An exception here is only printed, with no fallback, so a failing row keeps whatever its
        // views already held.
        try {
            final StoreHomeDialogList.Data mBean = data.get(position);
            // Both controls are set in both branches, so a reused holder never keeps the previous
            // row's visibility.
            if (storeId == mBean.getId()){
                holder.goDetails.setVisibility(View.GONE);
                holder.goDetails2.setVisibility(View.GONE);
            }else {
                holder.goDetails.setVisibility(View.VISIBLE);
                holder.goDetails2.setVisibility(View.VISIBLE);
            }
            holder.storeName.setText(mBean.getStoreName());
            holder.title.setText(mBean.getRegion());
            GlideUtil.loadImage(mContext, mBean.getStoreLogo(), 0, holder.cover);
            holder.time.setText("营业时间："+mBean.getBusinessTime());
            holder.addressDetails.setText(mBean.getStoreAddress());
            // Opens the store home screen with this row's id under "storeId". It goes ahead only
            // when a listener was passed, though the listener itself is not called.
            holder.goDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("storeId",mBean.getId());
                        NavigationUtils.navigationToStoreHomeActivity(mContext,bundle);
                    }
                }
            });
            // The host receives only the position and must look the store up in its own list.
            holder.callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Works without a listener. The three strings go into the Bundle as returned, and the
            // map screen reads them by these keys.
            holder.locationGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("location", mBean.getLocation());
                    bundle.putString("storeName", mBean.getStoreName());
                    bundle.putString("storeAddress", mBean.getStoreAddress());
                    NavigationUtils.navigationToAMapActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        TextView goDetails;
        AppCompatImageView goDetails2;
        AppCompatImageView cover;
        TextView title;
        TextView time;
        TextView addressDetails;
        AppCompatImageView locationGo;
        AppCompatImageView callPhone;

        public MyViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.storeName);
            goDetails = (TextView) itemView.findViewById(R.id.goDetails);
            goDetails2 = (AppCompatImageView) itemView.findViewById(R.id.goDetails2);
            cover = (AppCompatImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            addressDetails = (TextView) itemView.findViewById(R.id.addressDetails);
            locationGo = (AppCompatImageView) itemView.findViewById(R.id.locationGo);
            callPhone = (AppCompatImageView) itemView.findViewById(R.id.callPhone);
        }
    }

    /**
     * Receives phone-button taps, keyed by the position captured at bind time.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }


}
