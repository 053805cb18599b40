package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;

import java.util.List;

import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;

/**
 * Local-life category grid, one icon and name per category, like the home entry grid.
 */
public class LocalLifeKingKongAdapter extends HomePageKingKongAdapterV3 {

    public LocalLifeKingKongAdapter(Context mContext, List<ColumnShowBean.Data.PanelOne> data, OnItemClickListener onItemClickListener) {
        super(mContext, data, onItemClickListener);
    }
}
