/*
 * Submits a balance withdrawal by building form fields from two requests cached earlier in
 * BeanRequestCache: the WithdrawRequest with the amount and bound card, and the password request
 * under key_pwd_request. Both must be present and valid, or generateRequestParam returns null and
 * no parameters are built. The card number, phone and seed are encrypted with SafePay, the
 * password is processed with a fresh seed, and the body is encoded as gbk.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.wallet.balance.response.WithdrawRequest;
import com.baidu.wallet.balance.response.WithdrawResponse;
import com.baidu.http.params.NameValuePair;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额提现申请
 */
public class WithdrawApplyBean extends BaseBean {

    public WithdrawApplyBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        execBean(WithdrawResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Reads the request stored under WithdrawRequest.REQUEST_ID, so the caller must cache it
        // before execBean runs.
        WithdrawRequest req = (WithdrawRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache(WithdrawRequest.REQUEST_ID);
        List params = null;
        if (null != req && req.checkRequestValidity()) {
            PwdRequest pwdReq = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
            if (null != pwdReq && pwdReq.checkRequestValidity()) {
                // bondCard is non-null here because checkRequestValidity returned true.
                CardData.BondCard card = req.bondCard;
                params = new ArrayList();
                // true_name is optional: an empty or null name leaves the field out instead of
                // sending an empty value.
                if (!TextUtils.isEmpty(card.true_name)) {
                    params.add(new NameValuePair("true_name", card.true_name));
                }
                params.add(new NameValuePair("amount", req.amount));
                params.add(new NameValuePair("bank_card_num", SafePay.getInstance().encrypt(card.account_no)));
                params.add(new NameValuePair("phone", SafePay.getInstance().encrypt(card.mobile)));
                // The same seed feeds handlePwd and is then sent encrypted as the seed field, so
                // both values must come from this one getSeed call.
                String seedStr = PasswordController.getSeed();
                String pwdStr = PasswordController.handlePwd(pwdReq.mPayPass, seedStr);
                params.add(new NameValuePair("pay_password", pwdStr));
                String encryptSeed = SafePay.getInstance().encrypt(seedStr);
                params.add(new NameValuePair("seed", encryptSeed));
                // key carries the SafePay key along with the encrypted fields.
                params.add(new NameValuePair("key", SafePay.getInstance().getKey()));
            }
        }

        return params;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/balance/withdraw_application";
    }

    @Override
    public int getBeanId() {
        return BeanFactory.BEAN_WITHDRAW_APPLY;
    }

    /**
     * gbk applies only to this request; no other bean shown overrides getEncode.
     */
    @Override
    public String getEncode() {
        return "gbk";
    }
}
