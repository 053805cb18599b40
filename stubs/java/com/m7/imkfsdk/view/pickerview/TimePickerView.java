// Stand-in for the 7moor kf SDK's TimePickerView (not served): only its picker type is used.
package com.m7.imkfsdk.view.pickerview;

public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY
    }
}
