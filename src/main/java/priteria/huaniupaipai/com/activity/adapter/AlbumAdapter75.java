package priteria.huaniupaipai.com.activity.adapter;

import android.app.Activity;

import java.util.List;

import priteria.huaniupaipai.com.R;

/**
 * Store album grid in the store header, 75dp cells.
 */
public class AlbumAdapter75 extends AlbumAdapter {

    public AlbumAdapter75(Activity mContext, List<String> data, OnItemClickListener onItemClickListener) {
        super(mContext, data, onItemClickListener);
        layout = R.layout.adapter_album_image75;
    }
}
