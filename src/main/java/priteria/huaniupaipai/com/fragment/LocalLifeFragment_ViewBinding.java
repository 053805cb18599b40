/*
 * Butter Knife binder for LocalLifeFragment that binds no views and keeps no state, so
 * construction and unbind leave the fragment untouched.
 */
package priteria.huaniupaipai.com.fragment;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class LocalLifeFragment_ViewBinding implements Unbinder {

    @Deprecated
    public LocalLifeFragment_ViewBinding(LocalLifeFragment target, View source) {
        // Passes on only the view's context and does not keep the view itself.
        this(target, source.getContext());
    }

    public LocalLifeFragment_ViewBinding(LocalLifeFragment target, Context context) {

    }

    @Override
    public void unbind() {

    }
}
