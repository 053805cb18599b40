package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Store pictures (qualifications, introduction), one full-width image per row at its own height.
 */
public class StoreDialogImageAdapter extends GoodsDetailsAdapter {

    public StoreDialogImageAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
        super(mContext, data, onItemClickListener);
    }
}
