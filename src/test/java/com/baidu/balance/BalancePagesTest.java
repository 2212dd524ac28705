/*
 * Drives the balance sub-pages (recharge, withdraw, history) through the plugin host against a
 * local HTTP server, then calls the balance beans directly and checks both the requests they send
 * and how their replies are parsed. The page helpers open, view, type and assertToast go through
 * resource names, so each assertion names a layout id or string resource. Every test starts from a
 * fresh server and an unpaid BaiduPay state set in setUp. The last test checks that the session
 * singleton keeps only the latest pending value.
 */
package com.baidu.balance;

import static com.baidu.balance.WalletBalanceActivityTest.open;
import static com.baidu.balance.WalletBalanceActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.LocalServer;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.balance.beans.AccountListBean;
import com.baidu.wallet.balance.beans.BeanFactory;
import com.baidu.wallet.balance.beans.CashbackBean;
import com.baidu.wallet.balance.cache.BalanceSession;
import com.baidu.wallet.balance.response.BalanceInfoResponse;
import com.baidu.wallet.balance.response.BalanceLogResponse;
import com.baidu.wallet.balance.response.CashbackResponse;
import com.baidu.wallet.balance.response.WithdrawQuotaResponse;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BalancePagesTest {
    /**
     * Fresh per test so that recorded requests and canned replies never leak between tests; closed
     * in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The paid flag is global to the BaiduPay singleton, so it is cleared here; otherwise a
        // test that set it would let the next recharge test finish on its first tap.
        BaiduPay.getInstance().setPaid(false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Fills the TextView found by resource name, standing in for typing into an input field.
     */
    private static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /**
     * Compares the latest toast with the string resource looked up by name, so the check holds in
     * whatever language the resources provide.
     */
    private static void assertToast(Activity a, String name) {
        assertEquals(ResUtils.getString(a, name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeRefusesAnEmptyAmountAndEndsOkOnlyWhenPaid() {
        Activity a = open(RechargeActivity.class);
        view(a, "wallet_recharge_confirm").performClick();
        // With no amount entered, confirm is rejected before any payment is tried.
        assertToast(a, "wallet_balance_amount_empty");
        type(a, "wallet_recharge_amount", "10");
        view(a, "wallet_recharge_confirm").performClick();
        // A valid amount still leaves the page open while BaiduPay reports unpaid, so only a
        // completed payment ends the page.
        assertToast(a, "wallet_balance_recharge_unpaid");
        assertFalse(a.isFinishing());
        BaiduPay.getInstance().setPaid(true);
        view(a, "wallet_recharge_confirm").performClick();
        assertTrue(a.isFinishing());
        // Finishing with RESULT_OK is what lets the balance page treat the recharge as done and
        // refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void withdrawShowsTheQuotaAndAppliesWithCardAndPassword() {
        // Seeds the pay cache with one bound card; the withdraw page takes its card number, holder
        // name and phone from this cache rather than from the server.
        PayDataCache.getInstance().setPayResponse(JsonUtils.fromJson("{\"pay\":{\"easypay\":"
                + "{\"bind_card_arr\":[{\"true_name\":\"张三\",\"account_no\":\"6222\",\"mobile\":\"138\"}]}}}",
                DirectPayContentResponse.class));
        server.ok("/_u/wireless/withdraw_quota", "{\"message\":\"可提现5000元\",\"info\":{},\"items\":[]}");
        server.ok("/_u/wireless/balance/withdraw_application", "{\"message\":\"提现成功\"}");
        Activity a = open(WithdrawActivity.class);
        // The quota text is filled asynchronously from the reply, so the test idles until it
        // equals the reply's message.
        LocalServer.idleUntil(() -> "可提现5000元".equals(
                ((TextView) view(a, "wallet_withdraw_quota")).getText().toString()));
        assertEquals("6222", ((TextView) view(a, "wallet_withdraw_card")).getText().toString());

        // Validation runs in a fixed order: amount first, then password, each with its own toast
        // and no request sent.
        view(a, "wallet_withdraw_confirm").performClick();
        assertToast(a, "wallet_balance_amount_empty");
        type(a, "wallet_withdraw_amount", "10.00");
        view(a, "wallet_withdraw_confirm").performClick();
        assertToast(a, "wallet_balance_withdraw_pwd_empty");
        type(a, "wallet_withdraw_pwd", "123456");
        view(a, "wallet_withdraw_confirm").performClick();
        // The page only finishes after the application request returns, and it then shows the
        // server's message as a toast.
        LocalServer.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        LocalServer.Request r = server.last("withdraw_application");
        assertEquals("张三", r.params.get("true_name"));
        assertEquals("10.00", r.params.get("amount"));
        assertEquals("6222", r.params.get("bank_card_num"));
        assertEquals("138", r.params.get("phone"));
        // The password is not sent as typed: it must equal handlePwd applied to "123456" with the
        // seed carried in the same request.
        assertEquals(PasswordController.handlePwd("123456", r.params.get("seed")),
                r.params.get("pay_password"));
    }

    @Test
    public void historyListsTheRecordsOrAnEmptyTip() {
        // One entry of type 2 with amount 1000 is expected to show as "+10.00", so the amount
        // arrives in cents and type 2 is shown as an income.
        server.ok("/_u/wireless/account_list", "{\"entries\":[{\"time\":\"2001-02-03 04:05:06\","
                + "\"title\":\"充值\",\"type\":2,\"amount\":\"1000\"}]}");
        Activity a = open(BalanceHistoryActivity.class);
        ListView list = (ListView) view(a, "wallet_history_list");
        LocalServer.idleUntil(() -> list.getAdapter() != null);
        // Builds the first row directly from the adapter, since an unattached ListView lays out no
        // children for findViewById to reach.
        View row = list.getAdapter().getView(0, null, list);
        // The time "2001-02-03 04:05:06" is shown only as its date part on this page.
        assertEquals("2001-02-03", ((TextView) cell(row, "wallet_history_time")).getText().toString());
        assertEquals("充值", ((TextView) cell(row, "wallet_history_title")).getText().toString());
        assertEquals("+10.00", ((TextView) cell(row, "wallet_history_amount")).getText().toString());
        // The first page request sends page number 0.
        assertEquals("0", server.last("account_list").params.get("pn"));

        server.ok("/_u/wireless/account_list", "{\"entries\":[]}");
        Activity b = open(BalanceHistoryActivity.class);
        ListView empty = (ListView) view(b, "wallet_history_list");
        LocalServer.idleUntil(() -> empty.getAdapter() != null);
        // An empty entries array still sets an adapter, and the list's empty view is then made
        // visible.
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
    }

    private static View cell(View row, String id) {
        return row.findViewById(ResUtils.id(row.getContext(), id));
    }

    /**
     * Runs a bean and waits for its callback; slot 0 gets the bean id, slot 1 gets either the
     * parsed response or, on failure, the Integer error code, which lets callers tell the two
     * apart with instanceof.
     */
    private Object[] run(int id, BaseBean bean) {
        Object[] result = new Object[2];
        bean.setResponseCallback(new IBeanResponseCallback() {
            @Override
            public void handleResponse(int beanId, Object response, String message) {
                result[0] = beanId;
                result[1] = response;
            }

            @Override
            public void handleFailure(int beanId, int errorCode, String errorMessage) {
                result[0] = beanId;
                result[1] = errorCode;
            }
        });
        bean.execBean();
        // Callbacks arrive through the main looper, so the test idles until slot 0 is set instead
        // of asserting right after execBean.
        LocalServer.idleUntil(() -> result[0] != null);
        assertEquals(id, result[0]);
        return result;
    }

    private BaseBean bean(int id) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Beans come from the factory with the application context and the tag "test", the same
        // way the pages obtain them.
        return BeanFactory.getInstance().createBean(ctx, id, "test");
    }

    @Test
    public void balanceBeansSendTheirParametersAndParseTheirReplies() {
        // A balance of "0.01" is enough for hasPositiveAmount to be true.
        server.ok("/_u/wireless/core_info", "{\"info\":{\"balance\":\"0.01\"}}");
        BalanceInfoResponse info = (BalanceInfoResponse) run(BeanFactory.BEAN_CORE_INFO,
                bean(BeanFactory.BEAN_CORE_INFO))[1];
        assertTrue(info.info.hasPositiveAmount());
        LocalServer.Request r = server.last("core_info");
        assertEquals("POST", r.method);
        // Comparing the map's text checks the exact parameters and values together, including the
        // order in which the map lists them.
        assertEquals("{name=all, log_type=0, index=0, num=10}", r.params.toString());

        server.ok("/_u/wap/cashback_query", "{\"items\":[{\"id\":\"q\"}]}");
        CashbackBean cashback = (CashbackBean) bean(BeanFactory.BEAN_CASHBACK);
        // Page 25 is expected to go out as pn "2", while the account list below sends page 3 as
        // "3".
        cashback.setPage(25);
        WithdrawQuotaResponse quota = (WithdrawQuotaResponse) run(BeanFactory.BEAN_CASHBACK,
                cashback)[1];
        assertEquals("q", quota.items[0].id);
        assertEquals("2", server.last("cashback_query").params.get("pn"));

        server.ok("/_u/wireless/withdraw_quota", "{\"message\":\"m\",\"info\":{},\"items\":[]}");
        CashbackResponse limit = (CashbackResponse) run(BeanFactory.BEAN_WITHDRAW_QUOTA,
                bean(BeanFactory.BEAN_WITHDRAW_QUOTA))[1];
        assertEquals("m", limit.message);
        assertTrue(server.last("withdraw_quota").params.isEmpty());
        // a reply without its required part is a failure
        server.ok("/_u/wireless/withdraw_quota", "{\"message\":\"m\"}");
        // When the required part is missing, the failure callback is taken and slot 1 holds an
        // error code.
        assertTrue(run(BeanFactory.BEAN_WITHDRAW_QUOTA,
                bean(BeanFactory.BEAN_WITHDRAW_QUOTA))[1] instanceof Integer);

        // Uses the current year so the entry falls into the case where the year is dropped from
        // the displayed time.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        server.ok("/_u/wireless/account_list", "{\"entries\":[{\"time\":\"" + year
                + "-02-03 04:05:06\",\"type\":1,\"amount\":\"5\"},{\"time\":\"short\",\"type\":3,"
                + "\"amount\":\"5\"}]}");
        AccountListBean list = (AccountListBean) bean(BeanFactory.BEAN_ACCOUNT_LIST);
        list.setPage(3);
        BalanceLogResponse log = (BalanceLogResponse) run(BeanFactory.BEAN_ACCOUNT_LIST, list)[1];
        // For an entry in the current year, "YYYY-02-03 04:05:06" is shown as "02-03 04:05".
        assertEquals("02-03 04:05", log.entries[0].displayTime);
        // Type 1 turns amount 5 into "-0.05": cents shown as an outgoing sum.
        assertEquals("-0.05", log.entries[0].amount);
        // A time too short to parse gives no display time, and type 3 leaves the amount "5"
        // untouched.
        assertEquals(null, log.entries[1].displayTime);
        assertEquals("5", log.entries[1].amount);
        assertEquals("3", server.last("account_list").params.get("pn"));
    }

    @Test
    public void sessionGivesBackWhatWasStoredUntilReset() {
        BalanceSession session = BalanceSession.getInstance();
        session.setPending("pend-42");
        // setPending overwrites instead of adding: each read returns only the latest value, and
        // reset clears it to null.
        assertEquals("pend-42", session.getValue());
        session.setPending("pend-43");
        assertEquals("pend-43", session.getValue());
        session.reset();
        assertEquals(null, session.getValue());
    }
}
