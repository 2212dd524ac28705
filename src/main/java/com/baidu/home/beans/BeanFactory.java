/*
 * Singleton factory that maps the two home page bean ids to ConfigBean and CheckNewBean. Each bean
 * it creates is registered with BeanManager under the caller's key.
 */
package com.baidu.home.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * 首页请求的Bean工厂。
 */
public final class BeanFactory implements IBeanFactory {

    private static BeanFactory instance = null;

    public static final int CHECK_NEW_BEAN_ID = 0x0000C003;
    public static final int CONFIG_BEAN_ID = 0x0000C004;

    private BeanFactory() {

    }

    /**
     * Creates the single instance on first use; the method is synchronized so that concurrent
     * first calls get the same object.
     */
    public synchronized static BeanFactory getInstance() {
        if (null == instance) {
            instance = new BeanFactory();
        }
        return instance;
    }

    @Override
    public BaseBean createBean(Context context, int beanId, String beanKey) {

        BaseBean bean = null;

        if (beanId == CONFIG_BEAN_ID) {
            bean = new ConfigBean(context);
        } else if (beanId == CHECK_NEW_BEAN_ID) {
            bean = new CheckNewBean(context);
        }
        // 其他没有

        if (null != bean) {
            // An unknown id returns null and registers nothing.
            BeanManager.getInstance().addBean(beanKey, bean);
        }

        return bean;
    }
}
