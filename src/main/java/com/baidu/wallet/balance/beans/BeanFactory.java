/*
 * Maps balance bean ids to new bean instances through one lazily created, shared factory.
 * createBean picks the class from the id, registers the new bean with BeanManager under the
 * caller's request id, and returns it. Each bean reports the same constant back from its
 * getBeanId.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * 余额bean工厂类
 */
public final class BeanFactory implements IBeanFactory {

	/**
	 * Ids run from 2 to 6, and each must match the value the matching bean returns from getBeanId.
	 */
	public static final int BEAN_WITHDRAW_QUOTA = 2;
    public static final int BEAN_WITHDRAW_APPLY = 3;
    public static final int BEAN_ACCOUNT_LIST = 4;
    public static final int BEAN_CORE_INFO = 5;
    public static final int BEAN_CASHBACK = 6;

	private static BeanFactory instance = null;

	private BeanFactory() {
	}

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized BeanFactory getInstance() {
		if (instance == null) {
			instance = new BeanFactory();
		}
		return instance;
	}

    @Override
	public BaseBean createBean(Context context, int bean_id, String request_id) {
        BaseBean bean = null;
		switch (bean_id) {
		case BEAN_WITHDRAW_QUOTA:
			bean = new WithdrawQuotaBean(context);
			break;
        case BEAN_WITHDRAW_APPLY:
            bean = new WithdrawApplyBean(context);
            break;
        case BEAN_ACCOUNT_LIST:
            bean = new AccountListBean(context);
            break;
        case BEAN_CORE_INFO:
            bean = new CoreInfoBean(context);
            break;
        case BEAN_CASHBACK:
            bean = new CashbackBean(context);
            break;
		// An unknown id leaves bean null, so nothing is registered with BeanManager and the caller
		// gets null back.
		default:
			break;
		}

		if (null != bean) {
			BeanManager.getInstance().addBean(request_id, bean);
		}
		return bean;
	}
}
