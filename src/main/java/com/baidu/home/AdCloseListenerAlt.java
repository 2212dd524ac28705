/*
 * Does the same close handling as AdCloseListener but for an AdHolderAlt. It hides the view in the
 * tapped view's tag and passes 2 instead of 1 as the last recordState argument.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.home.storage.PayTimeStore;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;

/**
 * 关闭按钮点击事件
 */
class AdCloseListenerAlt implements View.OnClickListener {
    final HomePage.AdHolderAlt holder;

    AdCloseListenerAlt(HomePage.AdHolderAlt h) {
        holder = h;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // When the tag is not a View, the tap has no effect.
        if (tag instanceof View) {
            View imageView = (View) tag;

            imageView.setVisibility(View.GONE);
            PayTimeStore.recordState(v.getContext(), 1, 2);
            PayStatisticsUtil.onEvent(holder.getEventName(), "newHomePageAdClose");
        }
    }
}
