/*
 * Keeps the indicator dots in a LinearLayout in step with the focus image group. Only the dot at
 * the shown item's position is selected.
 */
package com.baidu.home;

import android.widget.LinearLayout;

import com.baidu.home.ui.widget.FocusImageViewGroup;

/**
 * 焦点图切换时更新指示点的选中状态
 */
class FocusSelectionListener implements FocusImageViewGroup.OnItemSelectedListener {
    final LinearLayout layout;
    final HomePage.AdHolder holder;

    FocusSelectionListener(HomePage.AdHolder h, LinearLayout l) {
        holder = h;
        layout = l;
    }

    @Override
    public void onItemSelected(int index, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // Example: index 1 and itemCount 3 with only 2 dots gives dot 1 selected, dot 0
            // cleared and the missing dot 2 skipped.
            if (layout.getChildAt(i) != null) {
                layout.getChildAt(i).setSelected(i == index);
            }
        }
    }
}
