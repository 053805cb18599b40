package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;

import java.util.List;

import priteria.huaniupaipai.com.R;

/**
 * Reasons the account could not be closed, one line each, in the warning colour.
 */
public class LogoutResultAdapter extends LogoutAdapter {

    public LogoutResultAdapter(Context mContext, List<String> data, OnItemClickListener onItemClickListener) {
        super(mContext, data, onItemClickListener);
        textColor = R.color.color_FF3058;
    }
}
