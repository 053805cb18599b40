// Stand-in for the 7moor kf SDK's ArrayWheelAdapter (not served): the items a wheel shows.
package com.m7.imkfsdk.view.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
