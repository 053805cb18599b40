// Stand-in for the 7moor kf SDK's BasePickerView (not served): a dimmed layer over the activity with the picker at the bottom.
package com.m7.imkfsdk.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BasePickerView {
    private final ViewGroup decorView;
    protected ViewGroup contentContainer;

    public BasePickerView(Context context) {
        decorView = ((Activity) context).findViewById(android.R.id.content);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.BOTTOM);
        container.setBackgroundColor(0x60000000);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = container;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (contentContainer.getParent() == null) decorView.addView(contentContainer);
    }

    public void dismiss() {
        decorView.removeView(contentContainer);
    }
}
