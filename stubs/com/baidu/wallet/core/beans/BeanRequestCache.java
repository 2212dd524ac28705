package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of the wallet SDK's in-memory cache of request data, by key, that a page fills
 * before it runs the bean that reads it.
 */
public final class BeanRequestCache {
    private static final BeanRequestCache INSTANCE = new BeanRequestCache();

    private final Map<String, BeanRequestBase> requests = new HashMap<String, BeanRequestBase>();

    private BeanRequestCache() {
    }

    public static BeanRequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addBeanRequestToCache(String key, BeanRequestBase request) {
        requests.put(key, request);
    }

    public synchronized BeanRequestBase getBeanRequestFromCache(String key) {
        return requests.get(key);
    }
}
