/*
 * Keeps balance values in a process-wide singleton that lives only in memory and is lost when the
 * process ends.
 */
package com.baidu.wallet.balance.cache;

/**
 * 余额暂时存放缓存：进程内存有效
 */
public final class BalanceSession {

    private String value;
    private String extra;
    private String pending;
    private boolean active;

    private static BalanceSession instance = null;

    private BalanceSession() {
    }

    /**
     * Creates the instance lazily on first call, without locking.
     */
    public static BalanceSession getInstance() {
        if (null == instance) {
            instance = new BalanceSession();
        }
        return instance;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    /**
     * Returns the pending field, which is the one setPending writes.
     */
    public String getValue() {
        return this.pending;
    }

    /**
     * Clears all four fields, so getValue returns null until setPending is called again.
     */
    public void reset() {
        this.active = false;
        this.value = null;
        this.extra = null;
        this.pending = null;
    }
}
