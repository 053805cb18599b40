package priteria.huaniupaipai.com.framework.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import priteria.huaniupaipai.com.fragment.StoreListFragmentItem;

/** Hosts the list of stores of a store or coupon, seen from the given location. */
public class DialogStoreListFragmentWindow extends DialogFragmentWindow {

    public DialogStoreListFragmentWindow() {
    }

    public DialogStoreListFragmentWindow(int storeId, String location) {
        Bundle bundle = new Bundle();
        bundle.putInt("storeId", storeId);
        bundle.putString("location", location);
        setArguments(bundle);
    }

    @Override
    protected Fragment content() {
        return StoreListFragmentItem.newInstance(getArguments().getInt("storeId"), getArguments().getString("location"));
    }
}
