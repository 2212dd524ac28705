package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;

/**
 * Replacement of the pay SDK's bean factory, for the beans the plugins ask it for.
 */
public final class PayBeanFactory {
    /** The signed-in user's info. */
    public static final int BEAN_ID_USER_INFO = 6;

    private static final PayBeanFactory INSTANCE = new PayBeanFactory();

    private PayBeanFactory() {
    }

    public static PayBeanFactory getInstance() {
        return INSTANCE;
    }

    public BaseBean getBean(Context context, int beanId, String tag) {
        BaseBean bean = null;
        if (beanId == BEAN_ID_USER_INFO) {
            bean = new UserInfoBean(context);
        }
        if (bean != null) {
            BeanManager.getInstance().addBean(tag, bean);
        }
        return bean;
    }
}
