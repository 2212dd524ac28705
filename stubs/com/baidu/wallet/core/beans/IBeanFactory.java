package com.baidu.wallet.core.beans;

import android.content.Context;

/**
 * Replacement of the wallet SDK's bean factory contract.
 */
public interface IBeanFactory {
    BaseBean createBean(Context context, int beanId, String tag);
}
