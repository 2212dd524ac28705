/*
 * Builds the create_code request from the values passed to setPayInfo. execBean hands the work to
 * BaseBean, which parses the reply as CreateCodeResponse. When a user id is stored, the saved
 * mobile password for that id is sent together with a seed; otherwise only the three pay fields go
 * out.
 */
package com.baidu.scancode.bean;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.http.params.RequestParam;
import com.baidu.paysdk.storage.PayStorage;
import com.baidu.scancode.response.CreateCodeResponse;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CreateCodeBean extends BaseBean implements NoProguard {
    private String payType, cardNo, currentPayCode;
    private int beanId;
    private Context context;

    public CreateCodeBean(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call this before execBean, because generateRequestParam reads these fields; any field left
     * unset is still null when the parameters are built.
     */
    public void setPayInfo(String payType, String cardNo,
            String currentPayCode, int beanId) {
        this.payType = payType;
        this.cardNo = cardNo;
        this.currentPayCode = currentPayCode;
        this.beanId = beanId;
    }

    @Override
    public void execBean() {
        super.execBean(CreateCodeResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List list = new ArrayList();
        // The password entries are added only for a stored user id, while the pay fields below are
        // appended in every case, after any password entries.
        if(!TextUtils.isEmpty(PayStorage.getUserId(context))){
            String mobilePwd = PasswordController.getPassWordInstance()
                    .getMobilePassword(PayStorage.getUserId(context));
            // No stored password for this user: clear any stale entry
            if(TextUtils.isEmpty(mobilePwd)){
                PasswordController.getPassWordInstance().removeMobilePassWord();
            } else {
                // The same seed goes to handlePwd together with the password and is also encrypted
                // on its own by SafePay, so the two values sent are built from one getSeed call.
                String sp = PasswordController.getSeed();
                String p = PasswordController.handlePwd(mobilePwd, sp);
                String s = SafePay.getInstance().encrypt(sp);

                list.add(new RequestParam("mobile_pwd", p));
                list.add(new RequestParam("seed", s));
            }
        }

        list.add(new RequestParam("pay_type", payType));
        list.add(new RequestParam("card_no", cardNo));
        list.add(new RequestParam("current_pay_code", currentPayCode));
        return list;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(context).getWalletHttpsHost()
                + "/o2o/0/b2c/0/create_code/0";
    }

    @Override
    public int getBeanId() {
        return beanId;
    }

}
