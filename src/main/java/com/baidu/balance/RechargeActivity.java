/*
 * Recharge screen. onCreate wires the confirm button to onClick, which trims the amount and passes
 * it to BaiduPay.doRecharge with this activity as the pay callback. onPayResult then either
 * returns RESULT_OK to the caller and closes, or stays open with a toast so the user can try
 * again.
 */
package com.baidu.balance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * 余额充值页面：输入金额，通过支付服务充值
 */
public class RechargeActivity extends PluginBeanActivity implements View.OnClickListener,
        BaiduPay.IPayCallback {

    private EditText amountEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_recharge"));
        initHomeActionBar("wallet_balance_recharge_title");
        amountEdit = (EditText) findViewById(ResUtils.id(mAct, "wallet_recharge_amount"));
        findViewById(ResUtils.id(mAct, "wallet_recharge_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked. Whitespace-only input trims to empty and is rejected; any
        // other text goes to the SDK as it is after trimming.
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_balance_amount_empty"));
            return;
        }
        BaiduPay.getInstance().doRecharge(mAct, amount, this);
    }

    @Override
    public void onPayResult(boolean paid, String message) {
        if (paid) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_balance_recharge_unpaid"));
        }
    }
}
