/*
 * Packs a product id and an evaluation id into the fragment arguments. When the base window asks
 * for its content, it builds the reply-list fragment from them.
 */
package priteria.huaniupaipai.com.framework.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import priteria.huaniupaipai.com.fragment.EvaluateCommentFragment;

/** Hosts the replies to one evaluation of a product. */
public class DialogFragmentWindowComment extends DialogFragmentWindow {

    /**
     * The fragment framework uses this empty constructor when it recreates the window, and the
     * saved arguments come back with it.
     */
    public DialogFragmentWindowComment() {
    }

    public DialogFragmentWindowComment(int productId, int evaluateId) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("evaluateId", evaluateId);
        setArguments(bundle);
    }

    @Override
    protected Fragment content() {
        return EvaluateCommentFragment.newInstance(getArguments().getInt("productId"), getArguments().getInt("evaluateId"));
    }
}
