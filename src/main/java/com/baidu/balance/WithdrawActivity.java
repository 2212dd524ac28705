/*
 * Withdrawal screen. onCreate takes the first bound card from the cached pay response, if there is
 * one, shows its account number and requests the withdrawal quota. onClick checks the amount, the
 * password and the card, in that order. It then puts a WithdrawRequest and a PwdRequest into
 * BeanRequestCache before running the apply bean under a progress dialog. handleResponse shows the
 * quota message, or, for the apply reply, toasts that message and finishes with RESULT_OK.
 * onDestroy removes every bean tagged BEAN_TAG.
 */
package com.baidu.balance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.balance.beans.BeanFactory;
import com.baidu.wallet.balance.response.CashbackResponse;
import com.baidu.wallet.balance.response.WithdrawRequest;
import com.baidu.wallet.balance.response.WithdrawResponse;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * 余额提现页面：显示提现额度，提现到第一张绑定的银行卡
 */
public class WithdrawActivity extends PluginBeanActivity implements View.OnClickListener {
    private static final String BEAN_TAG = "WithdrawActivity";

    private TextView quotaText;
    private EditText amountEdit;
    private EditText pwdEdit;
    /**
     * This stays null when the cache has no bound card, and onClick then refuses to withdraw with
     * a toast.
     */
    private CardData.BondCard card;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_withdraw"));
        initHomeActionBar("wallet_balance_withdraw_title");
        quotaText = (TextView) findViewById(ResUtils.id(mAct, "wallet_withdraw_quota"));
        amountEdit = (EditText) findViewById(ResUtils.id(mAct, "wallet_withdraw_amount"));
        pwdEdit = (EditText) findViewById(ResUtils.id(mAct, "wallet_withdraw_pwd"));
        findViewById(ResUtils.id(mAct, "wallet_withdraw_confirm")).setOnClickListener(this);

        // 余额页收到的用户信息中的第一张银行卡
        DirectPayContentResponse info = PayDataCache.getInstance().getPayResponse();
        // Any link in this chain may be null and the array may be empty. Any such gap leaves card
        // null and the card text unset.
        if (info != null && info.pay != null && info.pay.easypay != null
                && info.pay.easypay.bind_card_arr != null
                && info.pay.easypay.bind_card_arr.length > 0) {
            card = info.pay.easypay.bind_card_arr[0];
            ((TextView) findViewById(ResUtils.id(mAct, "wallet_withdraw_card")))
                    .setText(card.account_no);
        }

        // The quota request runs without the progress dialog, so the form can be filled in while
        // it loads.
        BaseBean bean = BeanFactory.getInstance().createBean(mAct,
                BeanFactory.BEAN_WITHDRAW_QUOTA, BEAN_TAG);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void onClick(View v) {
        String amount = amountEdit.getText().toString().trim();
        // Unlike the amount, the password is not trimmed, so leading and trailing spaces are kept.
        String pwd = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_balance_amount_empty"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "wallet_balance_withdraw_pwd_empty"));
            return;
        }
        if (card == null) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "bd_wallet_withdraw_no_card"));
            return;
        }
        WithdrawRequest request = new WithdrawRequest();
        request.amount = amount;
        request.bondCard = card;
        // Both requests are put into the cache before the apply bean is created and executed.
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        PwdRequest pwdRequest = new PwdRequest();
        pwdRequest.mPayPass = pwd;
        BeanRequestCache.getInstance().addBeanRequestToCache(pwdRequest.getRequestId(), pwdRequest);

        // This dialog is dismissed in handleResponse when the apply reply arrives.
        GlobalUtils.safeShowDialog(mAct, -1, "");
        BaseBean bean = BeanFactory.getInstance().createBean(mAct,
                BeanFactory.BEAN_WITHDRAW_APPLY, BEAN_TAG);
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
        if (beanId == BeanFactory.BEAN_WITHDRAW_QUOTA) {
            // The quota reply's message is shown as it is, with no formatting.
            quotaText.setText(((CashbackResponse) response).message);
        } else if (beanId == BeanFactory.BEAN_WITHDRAW_APPLY) {
            GlobalUtils.safeDismissDialog(mAct, -1);
            GlobalUtils.toast(mAct, ((WithdrawResponse) response).message);
            // RESULT_OK tells the calling page that a withdrawal was applied.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        super.onDestroy();
    }
}
