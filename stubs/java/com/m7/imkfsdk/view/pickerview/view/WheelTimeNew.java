// Stand-in for the 7moor kf SDK's WheelTimeNew (not served): year/month/day wheels put into the given view, reporting each change.
package com.m7.imkfsdk.view.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.m7.imkfsdk.view.pickerview.TimePickerView;
import com.m7.imkfsdk.view.pickerview.adapter.ArrayWheelAdapter;
import com.m7.imkfsdk.view.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelTimeNew {
    private final WheelView wvYear, wvMonth, wvDay;
    private final OnWheelTimeSelectListener listener;
    private int startYear = 1900, endYear = 2100;

    // monthOnly hides the day wheel
    public WheelTimeNew(View view, TimePickerView.Type type, boolean monthOnly, OnWheelTimeSelectListener listener) {
        this.listener = listener;
        ViewGroup group = (ViewGroup) view;
        if (group instanceof LinearLayout) ((LinearLayout) group).setOrientation(LinearLayout.HORIZONTAL);
        wvYear = addWheel(group);
        wvMonth = addWheel(group);
        wvDay = addWheel(group);
        wvMonth.setAdapter(new ArrayWheelAdapter<>(labels(1, 12, "月")));
        wvYear.setOnItemSelectedListener(i -> changed(true));
        wvMonth.setOnItemSelectedListener(i -> changed(true));
        wvDay.setOnItemSelectedListener(i -> changed(false));
        wvDay.setVisibility(monthOnly ? View.GONE : View.VISIBLE);
    }

    private static WheelView addWheel(ViewGroup group) {
        WheelView wv = new WheelView(group.getContext());
        wv.setCyclic(false);
        group.addView(wv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wv;
    }

    private static List<String> labels(int from, int to, String suffix) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + suffix);
        return list;
    }

    private int year() {
        return startYear + wvYear.getCurrentItem();
    }

    // the day wheel holds as many days as the chosen month has
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year(), wvMonth.getCurrentItem(), 1);
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new ArrayWheelAdapter<>(labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
        wvDay.setCurrentItem(day);
    }

    private void changed(boolean monthChanged) {
        if (monthChanged) updateDays();
        listener.onTimeSelect(year(), wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
    }

    // month is 0-based as in Calendar, day 1-based; hour and minute have no wheel here
    public void setPicker(int year, int month, int day, int hour, int minute, boolean isDefault) {
        wvYear.setAdapter(new ArrayWheelAdapter<>(labels(startYear, endYear, "年")));
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setCurrentItem(month);
        updateDays();
        wvDay.setCurrentItem(day - 1);
        if (isDefault) listener.onTimeDefaultSelect(year(), wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    public void showDay(boolean monthOnly, ReturnData returnData) {
        wvDay.setVisibility(monthOnly ? View.GONE : View.VISIBLE);
        returnData.returnTime(year() + "-" + (wvMonth.getCurrentItem() + 1) + "-" + (wvDay.getCurrentItem() + 1));
    }

    public interface OnWheelTimeSelectListener {
        void onTimeSelect(int year, int month, int day);

        void onTimeDefaultSelect(int year, int month, int day);
    }

    public interface ReturnData {
        void returnTime(String time);
    }
}
