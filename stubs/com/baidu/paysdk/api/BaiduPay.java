package com.baidu.paysdk.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the pay SDK's payment service. Binding a card answers that it succeeded. A charge
 * answers unpaid; only a test's own call of setPaid makes it answer paid.
 */
public final class BaiduPay {
    private static final BaiduPay INSTANCE = new BaiduPay();

    private boolean paid;

    /** Answer of binding a card. */
    public interface IBindCardCallback {
        void onChangeSucceed();

        void onChangeFailed(String message);
    }

    /** Answer of a charge. */
    public interface IPayCallback {
        void onPayResult(boolean paid, String message);
    }

    private BaiduPay() {
    }

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    public void doBindCard(Context context, IBindCardCallback callback) {
        Log.i("BaiduPay", "doBindCard");
        callback.onChangeSucceed();
    }

    public void doRecharge(Context context, String amount, IPayCallback callback) {
        Log.i("BaiduPay", "doRecharge " + amount);
        callback.onPayResult(paid, paid ? "paid" : "not paid");
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
