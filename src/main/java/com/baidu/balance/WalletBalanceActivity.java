/*
 * Screen showing the wallet balance, with entries for recharge, withdrawal to a bank card and
 * balance history. onCreate builds the views, then refreshLoginState either shows the login prompt
 * or starts a user-info request under a progress dialog. handleResponse stores the decoded
 * amounts, bound cards and password state in fields, then calls updateBalanceViews to render them.
 * onClick reads those fields to pick a target screen or prompt dialog. Any RESULT_OK from a child
 * screen, or a successful bind-card change, runs refreshLoginState again to reload the data.
 */
package com.baidu.balance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.wallet.balance.cache.BalancePrefs;
import com.baidu.home.storage.PayTimeStore;
import com.baidu.paysdk.PrivacyProtectionCheck;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.PromptTipDialog;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 钱包余额页面
 */
public class WalletBalanceActivity extends PluginBeanActivity implements View.OnClickListener, BaiduPay.IBindCardCallback {

    /**
     * Name of the private SharedPreferences file that holds the last seen receivable create time,
     * under the key "recv_time_" plus the login name.
     */
    public static final String SHARED_DATA_NAME = "shared_data";

    public static final String BALANCE_TIP_KEY = "balanceatip";

    /**
     * Request codes for the recharge and withdraw screens. onActivityResult ignores the code and
     * reloads on any RESULT_OK.
     */
    public final static int REQUEST_CHARGE = 101;
    public final static int REQUEST_WITHDRAW = 102;

    private TextView balanceText;
    private TextView virtualAccountText;
    private ImageView infoImage;
    /**
     * Last user-info response. updateBalanceViews reads it for the tip text, and the withdraw
     * click reads it for the password check.
     */
    private DirectPayContentResponse response;
    private ScrollView contentScroll;
    private LinearLayout unloginLayout;
    private Button loginButton;
    private TextView emptyTipText;
    private View payItemLayout;
    private View withdrawItemLayout;
    private View historyItemLayout;
    /**
     * Null or empty means no bound card, which makes the withdraw click show the add-card dialog
     * instead of opening withdrawal.
     */
    private List bankCards;// 绑定的银行卡
    private boolean isInBackground;
    private NetImageView tagImage;
    /**
     * Yuan strings converted from fen in handleResponse. virtualAmount also fills the freeze text
     * and the dialog title.
     */
    private String canAmount;
    private String virtualAmount;
    private LinearLayout setPwdLayout;
    private TextView setPwdTipsText;
    /**
     * Create time of the receivable tip currently shown. handleResponse persists it so the same
     * tip is not shown again for this login.
     */
    private String recvCreateTime;
    private String loginName;
    
    TextView chargeTipText;
    public final static String CHARGE_FLAG = "1";

    public static final String EMPTY_TEXT = "";
    
    private View bannerLayout;
    private ImageButton bannerButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(ResUtils.layout(mAct, "wallet_balance_main"));
        initHomeActionBar("bd_wallet_account_balance");
        if (savedInstanceState != null) {
            // Key spelling must match the one written in onSaveInstanceState.
            isInBackground = savedInstanceState.getBoolean("isActivityBankgroud", false);
        }
        PassUtil.onCreate();
        initViews();
        // Runs after initViews because it touches contentScroll, bannerLayout and loginButton.
        refreshLoginState();
    }

    private void initViews() {

        contentScroll = (ScrollView) findViewById(ResUtils.id(mAct, "content"));
        unloginLayout = (LinearLayout) findViewById(ResUtils.id(mAct, "bd_wallet_unlogin_layout"));
        loginButton = (Button) findViewById(ResUtils.id(mAct, "bd_wallet_balance_loginbtn"));

        emptyTipText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_empty_view_tip"));
        emptyTipText.setText(ResUtils.getString(mAct, "bd_wallet_unlogin_tip"));

        payItemLayout = findViewById(ResUtils.id(mAct, "bd_wallet_balance_pay_item_layout"));
        payItemLayout.setOnClickListener(this);
        balanceText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_balance"));
        
        chargeTipText = (TextView) findViewById(ResUtils.id(mAct, "wallet_balance_charge_tip"));

        virtualAccountText = (TextView) findViewById(ResUtils.id(mAct,
                "bd_wallet_balance_virtual_account"));

        infoImage = (ImageView) findViewById(ResUtils.id(mAct, "bd_wallet_balance_info_img"));
        infoImage.setOnClickListener(this);

        withdrawItemLayout = findViewById(ResUtils.id(mAct, "bd_wallet_fetchcash_to_bankcard_item_layout"));
        withdrawItemLayout.setOnClickListener(this);

        historyItemLayout = findViewById(ResUtils.id(mAct, "bd_wallet_balance_history"));
        historyItemLayout.setOnClickListener(this);
        
        bannerLayout = findViewById(ResUtils.id(mAct, "wallet_pay_pp_top_banner_ll"));
        bannerButton = (ImageButton) findViewById(ResUtils.id(mAct, "wallet_pay_pp_top_banner_ib"));
        bannerButton.setOnClickListener(this);

        // 品牌图标
        tagImage = (NetImageView) findViewById(ResUtils.id(mAct, "bd_wallet_balance_tag_image"));
        if(tagImage != null) {
            // Hidden until updateBalanceViews receives a non-empty money URL.
            tagImage.setVisibility(View.GONE);
        }
        
        setPwdLayout = (LinearLayout) findViewById(ResUtils.id(mAct, "set_pwd_layout"));
        setPwdTipsText = (TextView) findViewById(ResUtils.id(mAct, "set_pwd_tips"));
        SpannableString ss = new SpannableString(ResUtils.getString(mAct, "wallet_base_set_pwd_tips"));
        ForegroundColorSpan span = new ForegroundColorSpan(ResUtils.getColor(mAct, "ebpay_text_link_nomal"));
        // Colours the last four characters of the tip and makes them clickable. For a 20-character
        // string that is indices 16 to 19. The string must have at least four characters.
        ss.setSpan(span, ss.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new SetPwdClickSpan(WalletBalanceActivity.this), ss.length() - 4, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setPwdTipsText.setClickable(true);
        setPwdTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        setPwdTipsText.setText(ss);
    }

    final void refreshLoginState() {
        if (BaiduWallet.getInstance().isLogin()) {
            contentScroll.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);

            // 如果banner是第一次显示需要判断是否需要显示banner
            if(BaiduWallet.getInstance().isLogin()){
                // The banner needs both the first-time flag and non-null login data. Clearing the
                // flag right after keeps later refreshes from showing it again.
                if(BalancePrefs.isBalanceBannerFirst(mAct)
                        && BaiduWallet.getInstance().getLoginData()!=null){
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
                BalancePrefs.setBalanceBannerFirst(mAct, false);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
            // Progress dialog id -1 is dismissed in both handleResponse and handleFailure for the
            // user-info bean.
            GlobalUtils.safeShowDialog(mAct, -1, "");
            UserInfoBean bean = (UserInfoBean) PayBeanFactory.getInstance()
                    .getBean(mAct, PayBeanFactory.BEAN_ID_USER_INFO, "WalletBalanceActivity");
            // The result comes back to this activity's handleResponse or handleFailure, keyed by
            // BEAN_ID_USER_INFO.
            bean.setResponseCallback(this);
            bean.execBean();

        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            // The login button listener is attached only in the logged-out branch.
            loginButton.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
    	BalancePrefs.setBalanceTipShown(mAct);
        // Drops every bean registered under this screen's tag, including the user-info bean
        // started in refreshLoginState.
        BeanManager.getInstance().removeAllBeans("WalletBalanceActivity");
        super.onDestroy();
    }

    /**
     * 更新余额以及有关余额描述的UI
     */
    private void updateBalanceViews() {
        if (balanceText != null) {
            balanceText.setText(String.valueOf(canAmount));
        }

        // The fields stay empty when the tip view, response or user is missing. In that case both
        // tip branches are skipped and the tip is hidden.
        String recv_info = EMPTY_TEXT;
        String receivable_amount = EMPTY_TEXT;
        String money_url = EMPTY_TEXT;
        if (chargeTipText != null && response != null && response.user != null) {
            recv_info = response.user.getRecvInfo();
            receivable_amount = response.user.getTotalBackContent();
            money_url = response.user.getMoneyUrl();
            loginName = response.user.login_name;
        }
        // A receivable amount takes priority over recv_info and is always shown. recv_info is
        // shown only when its create time is new.
        if(!TextUtils.isEmpty(receivable_amount)) {
            //显示应收的钱
            chargeTipText.setVisibility(View.VISIBLE);
            chargeTipText.setText(receivable_amount);
        } else if (!TextUtils.isEmpty(recv_info)) {
            if (recv_info.endsWith(">")) {
                // A trailing ">" gets two spaces before it, so "3 new>" becomes "3 new  >".
                recv_info = recv_info.substring(0, recv_info.length() - 1) + "  >";// 让>箭头和最后一个字有点距离
            }
            if(mAct != null) {
                SharedPreferences sp = mAct.getSharedPreferences(SHARED_DATA_NAME, Context.MODE_PRIVATE);
                recvCreateTime = sp.getString("recv_time_" + loginName, null);
                if (response.user.account.recv_create_time != null) {
                    // A create time equal to the stored one means this tip was already seen. An
                    // absent create time also hides it.
                    if (response.user.account.recv_create_time.equals(recvCreateTime)) {
                        chargeTipText.setVisibility(View.INVISIBLE);
                    } else {
                        // Remembered here so handleResponse can save it after this method returns.
                        recvCreateTime = response.user.account.recv_create_time;
                        chargeTipText.setVisibility(View.VISIBLE);
                        chargeTipText.setText(recv_info);
                        chargeTipText.setOnClickListener(this);
                    }
                } else {
                    chargeTipText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            chargeTipText.setVisibility(View.INVISIBLE);
        }

        if(tagImage != null) {
            tagImage.setVisibility(TextUtils.isEmpty(money_url) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(money_url)) {
                tagImage.setImageUrl(money_url);
            }
        }

        if (virtualAccountText != null && infoImage != null) {
            // For example, "0.00" parses to 0 and hides the freeze text and info icon. "1.50"
            // shows both, with the amount formatted into the string.
            if (new BigDecimal(virtualAmount).doubleValue() > 0) {
                virtualAccountText.setVisibility(View.VISIBLE);
                infoImage.setVisibility(View.VISIBLE);
                virtualAccountText.setText(String.format(
                        ResUtils.getString(mAct, "bd_wallet_balance_freeze_account_tips"),
                        virtualAmount));
            } else {
                infoImage.setVisibility(View.INVISIBLE);
                virtualAccountText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Dialog id 65535 is the freeze-amount tip opened from infoImage. Its text is filled in
        // onPrepareDialog.
        if (id == 65535) {
            return new PromptTipDialog(mAct);
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {

        if (id == 65535) {
            PromptTipDialog tipDlg = (PromptTipDialog) dialog;
            // The title is re-formatted on every showing, so it reflects the latest virtualAmount.
            tipDlg.setTitleMessage(String.format(ResUtils.getString(mAct, "bd_wallet_balance_virtual_amount_dialog_title"), virtualAmount));
            tipDlg.setMessage(ResUtils.getString(mAct, "bd_wallet_balance_virtual_amount_dialog_tips"));
        } else if ( id == 3) {
            PromptDialog tipDlg = (PromptDialog) dialog;
            tipDlg.setMessage(ResUtils.getString(mAct, "bd_wallet_balance_pwd_setting_tip"));
            tipDlg.setPositiveBtn(ResUtils.getString(mAct, "bd_wallet_balance_setting_rightnow"),
                    new SetPwdPositiveListener(WalletBalanceActivity.this));

        } else if (id == 65534) {
            PromptDialog tipDlg = (PromptDialog) dialog;
            // Ids 65534 and 65533 show mDialogMsg, which onClick sets just before showing them.
            // The positive button leads to adding a card or setting a password.
            tipDlg.setMessage(mDialogMsg);
            tipDlg.setPositiveBtn(ResUtils.getString(mAct, "ebpay_add_bankcard"),
                    new AddBankCardListener(WalletBalanceActivity.this));
        } else if (id == 65533) {
            PromptDialog tipDlg = (PromptDialog) dialog;
            tipDlg.setMessage(mDialogMsg);
            tipDlg.setPositiveBtn(ResUtils.getString(mAct, "bd_wallet_withdraw_setpassword"),
                    new WithdrawSetPwdListener(WalletBalanceActivity.this));
        } else {
            super.onPrepareDialog(id, dialog);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(PrivacyProtectionCheck.getInstance().isChecked(mAct)) {
            // When the privacy check is on, a password-check screen opens with 32L, and this
            // screen closes immediately.
            PrivacyProtectionCheck.getInstance().checkPwdActivity(mAct, 32L);
            finish();
        }
    }

    /**
     * bind card callback.
     */
    @Override
    public void onChangeSucceed() {
        // The cache records that a password now exists before the data reload.
        PayDataCache.getInstance().setHasPwd();
        // 成功则跳转重新获取数据
        refreshLoginState();
    }

    @Override
    public void onChangeFailed(String sms) {
    }

    @Override
    public void onClick(View v) {
        // 首先判断是否有网络
        if (!NetworkUtils.isNetworkAvailable(mAct)) {
            // 如果没有给出提示语
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_no_network"));
        } else {

            // The flag is 0 when BeanConstants.isBalancePlugin is set and 2 otherwise. Every
            // screen started below receives it.
            Intent intent = new Intent();
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", BeanConstants.isBalancePlugin ? 0
                    : 2);
            if (v == chargeTipText) {
                BaiduWallet.getInstance().checkTransRecords(mAct);
                // Transaction records are checked first, then CheckTransRunnable runs 500 ms later
                // on this thread's Handler.
                new Handler().postDelayed(new CheckTransRunnable(this), 500);
                
            } else if (v == payItemLayout) // 充值页面
            {
                // 防双击拦截
                if (!CheckUtils.isFastDoubleClick()) {
                    intent.setClass(mAct, RechargeActivity.class);
                    this.startActivityForResult(intent, REQUEST_CHARGE);
                }
            } else if (v == withdrawItemLayout) // 提现页面
            {
                if(!CheckUtils.isFastDoubleClick()) {//防双击
                    // Withdrawal needs at least one bound card, then a mobile password. Each
                    // missing step shows its own dialog instead of opening the screen.
                    if (bankCards == null || bankCards.size() == 0) {
                        // 没有银行卡
                        mDialogMsg = ResUtils.getString(mAct, "bd_wallet_withdraw_no_card");
                        GlobalUtils.safeShowDialog(mAct, 65534, "");
                    } else {
                        // A missing response or user counts as having no password.
                        if (response == null || response.user == null || !response.user.hasMobilePwd()) {
                            // 没有密码，设置密码
                            mDialogMsg = ResUtils.getString(mAct, "bd_wallet_withdraw_no_password");
                            GlobalUtils.safeShowDialog(mAct, 65533,
                                        "");
                        } else {
                            intent.setClass(mAct, WithdrawActivity.class);
                            this.startActivityForResult(intent, REQUEST_WITHDRAW);
                        }
                    }
                }
            } else if (v == historyItemLayout) // 余额记录页面
            {
                // 防双击拦截
                if (!CheckUtils.isFastDoubleClick()) {
                    intent.setClass(mAct, BalanceHistoryActivity.class);
                    startActivity(intent);
                }
            } else if (v == infoImage) {

                // 显示提示信息
                GlobalUtils.safeShowDialog(mAct, 65535, "");
            } else if (v == loginButton) {
                BaiduWallet.getInstance().login(new LoginCallback(this));
            } else if(v == bannerButton){
                // Closing the banner also clears the first-time flag, so refreshLoginState will
                // not show it again.
                bannerLayout.setVisibility(View.GONE);
                BalancePrefs.setBalanceBannerFirst(mAct, false);
            }
        }
    }
    
    final void doBindCard() {
        // The BindCardCallback wraps this activity, and onChangeSucceed here reloads the balance
        // after a successful change.
        BaiduPay.getInstance().doBindCard(mAct, new BindCardCallback(this));
    }
    
    @Override
    public void handleFailure(int msgWhat, int errorCode, String errorMsg) {
        if (msgWhat == PayBeanFactory.BEAN_ID_USER_INFO) {
            // 销毁进度条
            GlobalUtils.safeDismissDialog(getActivity(), -1);
            // For 5003 the wallet error handler runs and the account is logged out. The screen is
            // then closed below, after toasting any message.
            if (errorCode == 5003) {
                BaiduWallet.getInstance().handlerWalletError(5003);
                AccountManager.getInstance(mAct.getApplicationContext()).logout();
            } else if (errorCode == 100035 
    				|| errorCode == 100036) {
    			// 100036 maps to 2 and 100035 maps to 1. This path returns early, so the screen
    			// stays open while PasswordNormalizeCallback handles the outcome.
    			int passErrorCode = errorCode == 100036 ? 2 : 1;
    			PassUtil.passNormalized(getActivity(), errorMsg, passErrorCode, new PasswordNormalizeCallback(this));
    			return;
    		}
			if (!TextUtils.isEmpty(errorMsg)) {
				GlobalUtils.toast(mAct, errorMsg);
			}
            finish();

        } else {
            super.handleFailure(msgWhat, errorCode, errorMsg);
        }
    }

    @Override
    public void handleResponse(int msgWhat, Object response, String errorMsg) {
        if (msgWhat == PayBeanFactory.BEAN_ID_USER_INFO) { // 获取用户信息成功
            GlobalUtils.safeDismissDialog(mAct, -1); //销毁进度条
            this.response = (DirectPayContentResponse) response;

            if (this.response != null && this.response.user != null && this.response.user.account != null) {
                // The user data is decrypted before the fen amounts are read and converted to
                // yuan.
                this.response.user.decrypt();
                canAmount = StringUtils.fen2Yuan(this.response.user.account.can_amount);
                virtualAmount = StringUtils.fen2Yuan(this.response.user.account.virtual_amount);

                // Reset first so a response without bind_card_arr leaves no stale list from an
                // earlier load.
                bankCards = null;
                if (this.response.pay != null && this.response.pay.easypay != null
                        && this.response.pay.easypay.bind_card_arr != null) {
                    // Decrypted before the array is wrapped as a list view of it.
                    this.response.pay.easypay.decrypt();
                    bankCards = Arrays.asList(this.response.pay.easypay.bind_card_arr);
                }

                if (!this.response.user.hasMobilePwd()) {
                    // The set-password banner is shown only when the user has no mobile password.
                    setPwdLayout.setVisibility(View.VISIBLE);
                } else {
                    setPwdLayout.setVisibility(View.GONE);
                }

                updateBalanceViews();

                // 恢复和清除存储的Paytime标志位
                long time1 = PayTimeStore.getFirstTime(mAct);
                long time2 = PayTimeStore.getSecondTime(mAct);
                // Any stored positive time is restored, then both stored times are reset to 0.
                // Zero or negative values are not restored.
                if (time1 > 0) {
                    PayTimeStore.restoreFirstTime(mAct, time1);
                }
                if (time2 > 0) {
                    PayTimeStore.restoreSecondTime(mAct, time2);
                }
                PayTimeStore.setFirstTime(mAct, 0L);
                PayTimeStore.setSecondTime(mAct, 0L);
                //网络返回新余额时间
                if(!TextUtils.isEmpty(this.response.user.account.recv_create_time)) {
                    // An empty recv_create_time leaves the stored new-balance time unchanged.
                    BalancePrefs.setNewBalanceTime(mAct ,this.response.user.account.recv_create_time);
                }

                // Set only when updateBalanceViews showed a new tip. It is written under the same
                // "recv_time_" key that method reads.
                if(recvCreateTime != null) {
                    SharedPreferences sp = mAct.getSharedPreferences(SHARED_DATA_NAME, Context.MODE_PRIVATE);
                    String key = "recv_time_" + loginName;
                    sp.edit().putString(key, recvCreateTime).commit();
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both recharge and withdraw results lead here. Cancelled or failed results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 如果充值或者提现成功,更新余额
            refreshLoginState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back into isInBackground on recreation.
        outState.putBoolean("isActivityBankgroud", true);
    }

    @Override
    public boolean onBackPressed() {
        if (!BeanConstants.mHasHomePage) {
            // Without a home page, the cache is marked with setmPpHome(true) before the normal
            // back handling.
            PayDataCache.getInstance().setmPpHome(true);
        }
        return super.onBackPressed();
    }

    /**
     * 启动银行卡绑定
     */
    final void startBindCard() {
        // With a mobile password, binding goes through a password check first. Without one,
        // binding starts directly.
        if (PayDataCache.getInstance().hasMobilePwd()) {
            verifyPassword();
        } else {
            doBindCard();
        }
    }

    /**
     * 校验支付密码
     */
    private void verifyPassword() {
        // Uses the "from_bind" source, and the result goes to CheckPwdCallback on this activity.
        PasswordController.getPassWordInstance().checkPwd(mAct,
                "from_bind", new CheckPwdCallback(WalletBalanceActivity.this));
    }
}
