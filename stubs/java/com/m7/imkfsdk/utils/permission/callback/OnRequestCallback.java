// Stand-in for the 7moor kf SDK's OnRequestCallback (not served): told when the asked permissions are granted.
package com.m7.imkfsdk.utils.permission.callback;

public interface OnRequestCallback {
    void requestSuccess();
}
