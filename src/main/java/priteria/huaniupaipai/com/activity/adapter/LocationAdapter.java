/*
 * Shows address suggestions, one row per map, with the "name" and "address" entries as the row's
 * two lines. A tap on a row passes that row's name, address and "adCode" to the listener given at
 * construction. The adapter keeps the caller's list reference, so binding and the item count read
 * whatever that list holds when RecyclerView asks. Binding errors are caught and printed, so a bad
 * row does not stop the others from being drawn.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Address suggestions from maps holding "name", "address" and "adCode"; a tap hands all three back.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.HolderItem> {
    private Context context;
    private List<HashMap<String, String>> data;
    private OnClickLister clickLister;

    public LocationAdapter(Context context, List<HashMap<String, String>> data, OnClickLister clickLister) {
        this.context = context;
        this.data = data;
        this.clickLister = clickLister;
    }

    @Override
    public HolderItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_location_tip, viewGroup, false);
        return new HolderItem(view);
    }

    @Override
    public void onBindViewHolder(HolderItem holder, int i) {
        try {
            // The map is final so the click handler reads the same entry this row was bound with,
            // not whatever sits at the position later.
            final HashMap<String, String> map = data.get(i);
            holder.name.setText(map.get("name"));
            holder.address.setText(map.get("address"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    // A null listener makes taps do nothing, so the adapter can be built without
                    // one.
                    if (clickLister != null) {
                        String address = map.get("address");
                        // A missing "address" key is passed as an empty string; "name" and
                        // "adCode" are passed exactly as the map holds them, so either may be
                        // null.
                        clickLister.click(map.get("name"), address == null ? "" : address, map.get("adCode"));
                    }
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

    static class HolderItem extends RecyclerView.ViewHolder {
        /**
         * The layout must contain TextViews with the ids name and address.
         */
        TextView name, address;

        public HolderItem(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
        }
    }

    /**
     * Receives the three values of the tapped suggestion.
     */
    public interface OnClickLister {
        void click(String name, String address, String adCode);
    }
}
