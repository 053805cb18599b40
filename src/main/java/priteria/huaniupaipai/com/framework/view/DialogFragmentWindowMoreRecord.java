/*
 * Stores a room id, two counts and a money flag as fragment arguments. When the base window
 * requests its content, it turns them back into a record fragment, passing the four values through
 * unchanged and in the same order.
 */
package priteria.huaniupaipai.com.framework.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import priteria.huaniupaipai.com.fragment.MoreRecordInfoFragment;

/** Hosts the full counter-offer record of a room. */
public class DialogFragmentWindowMoreRecord extends DialogFragmentWindow {

    /**
     * Empty constructor for fragment recreation; the stored arguments survive it because the
     * values live there rather than in fields.
     */
    public DialogFragmentWindowMoreRecord() {
    }

    public DialogFragmentWindowMoreRecord(int roomId, int countStr, int maxNumber, boolean showMoney) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putInt("countStr", countStr);
        bundle.putInt("maxNumber", maxNumber);
        bundle.putBoolean("showMoney", showMoney);
        setArguments(bundle);
    }

    @Override
    protected Fragment content() {
        Bundle b = getArguments();
        return MoreRecordInfoFragment.newInstance(b.getInt("roomId"), b.getInt("countStr"), b.getInt("maxNumber"), b.getBoolean("showMoney"));
    }
}
