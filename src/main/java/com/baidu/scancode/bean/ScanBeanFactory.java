/*
 * Lazily created singleton that turns a numeric bean id into a new bean and registers that bean
 * with BeanManager under the caller's request tag. Ids that have no case, including the three
 * BEAN_ID_RESERVED constants, yield null and register nothing.
 */
package com.baidu.scancode.bean;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;


public final class ScanBeanFactory implements IBeanFactory {
    public static final int BEAN_ID_OPEN = 53249;
    /**
     * CreateCodeBean reports the id passed to its setPayInfo, so a bean made here reports this
     * constant only if the caller passes the same value there.
     */
    public static final int BEAN_ID_CREATE_CODE = 53250;
    public static final int BEAN_ID_RESERVED_53253 = 53253;
    public static final int BEAN_ID_PAY = 53251;
    public static final int BEAN_ID_QUERY_TRANS = 53252;
    public static final int BEAN_ID_RESERVED_53254 = 53254;
    public static final int BEAN_ID_OTP_TOKEN = 53255;
    public static final int BEAN_ID_RESERVED_53256 = 53256;

    private ScanBeanFactory() {
    }

    private static ScanBeanFactory instance = null;

    /**
     * The method is synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized ScanBeanFactory getInstance() {
        if (instance == null) {
            instance = new ScanBeanFactory();
        }
        return instance;
    }

    public BaseBean createBean(Context context, int beanId, String requestTag) {
        BaseBean bean = null;
        switch (beanId) {
            case BEAN_ID_OPEN:
                bean = new OpenBean(context);
                break;
            case BEAN_ID_CREATE_CODE:
                bean = new CreateCodeBean(context);
                break;
            case BEAN_ID_PAY:
                bean = new PayBean(context);
                break;
            case BEAN_ID_QUERY_TRANS:
                bean = new QueryTransBean(context);
                break;
            case BEAN_ID_OTP_TOKEN:
                bean = new OtpTokenBean(context);
                break;
        }

        if (null != bean) {
            BeanManager.getInstance().addBean(requestTag, bean);
        }
        return bean;
    }

}
