// Stand-in for the 7moor kf SDK's wheel OnItemSelectedListener (not served): told the index a wheel settles on.
package com.m7.imkfsdk.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
