/*
 * Keeps a product id and a shop type in the fragment arguments, and builds the room-list fragment
 * from them once the base window asks for content.
 */
package priteria.huaniupaipai.com.framework.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import priteria.huaniupaipai.com.fragment.MoreRoomInfoFragment;

/** Hosts the list of the product's other counter-offer rooms. */
public class DialogFragmentWindowMoreRoom extends DialogFragmentWindow {

    /**
     * Needed when the framework recreates the fragment; the values live in the arguments, not in
     * fields, so they survive it.
     */
    public DialogFragmentWindowMoreRoom() {
    }

    public DialogFragmentWindowMoreRoom(int productId, int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("shopType", shopType);
        setArguments(bundle);
    }

    @Override
    protected Fragment content() {
        return MoreRoomInfoFragment.newInstance(getArguments().getInt("productId"), getArguments().getInt("shopType"));
    }
}
