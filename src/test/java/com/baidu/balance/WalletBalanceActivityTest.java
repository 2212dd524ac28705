/*
 * Exercises the wallet balance page inside PluginHostActivity against a local server that serves
 * canned user_info replies, covering sign-in, the balance and tip display, the item taps, the
 * withdraw prerequisites and the error codes of the reply. setUp signs in with a stored token and
 * installs a default reply; tests call userInfo again before a reload to change what the next
 * request returns. openLoaded counts user_info requests so that it can wait for the page's own
 * load to finish, and the static open and view helpers are shared with the sub-page tests. click
 * advances the fake clock before each tap so the page's quick-repeat guard never swallows it.
 */
package com.baidu.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.LocalServer;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.balance.cache.BalancePrefs;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.PromptTipDialog;
import com.baidu.wallet.core.plugins.pluginfake.PluginHostActivity;
import com.baidu.wallet.core.utils.ResUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletBalanceActivityTest {
    private LocalServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        ctx = RuntimeEnvironment.getApplication();
        // Stores a token so the page starts signed in and requests user info at once; the sign-in
        // test logs out to undo this.
        AccountManager.getInstance(ctx).saveBdussOrToken(0, "tok");
        // Default reply: no mobile password, a frozen amount of 500 (shown as 5.00) and no bound
        // cards.
        userInfo("0", "500", "", "[]");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a user_info reply. pwd fills has_mobile_pwd, frozen fills virtual_amount and cards
     * must be a JSON array. more is spliced in right after recv_info, so it has to start with a
     * comma or be empty. The spendable amount 12345 and the receive time "t1" are the same in
     * every reply.
     */
    private void userInfo(String pwd, String frozen, String more, String cards) {
        server.ok("/_u/wireless/user_info", "{\"user\":{\"login_name\":\"u\",\"has_mobile_pwd\":\""
                + pwd + "\",\"recv_info\":\"收款>\"" + more + ",\"account\":{\"can_amount\":\"12345\","
                + "\"virtual_amount\":\"" + frozen + "\",\"recv_create_time\":\"t1\"}},"
                + "\"pay\":{\"easypay\":{\"bind_card_arr\":" + cards + "}}}");
    }

    /**
     * Pages run as plugins, so each one is opened as a PluginHostActivity whose extra names the
     * page class; setup drives create, start and resume before returning.
     */
    static Activity open(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginHostActivity.class)
                .putExtra(PluginHostActivity.EXTRA_PAGE, page.getName());
        return Robolectric.buildActivity(PluginHostActivity.class, intent).setup().get();
    }

    private Activity openLoaded() {
        // The count is taken before opening, so a page opened after earlier loads still waits for
        // its own request.
        int before = requests();
        Activity a = open(WalletBalanceActivity.class);
        // Loaded means a new user_info request was made and the most recently shown dialog is no
        // longer showing.
        LocalServer.idleUntil(() -> requests() > before && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private int requests() {
        // Counts only user_info requests, so other calls the page makes do not disturb the reload
        // checks in the tests.
        return (int) server.requests.stream().filter(r -> r.path.endsWith("user_info")).count();
    }

    /**
     * Resolves an id by its resource name through ResUtils, the lookup the plugin pages use.
     */
    static View view(Activity a, String id) {
        return a.findViewById(ResUtils.id(a, id));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static WalletBalanceActivity page(Activity a) throws Exception {
        // The host keeps the hosted page in a private field named page; reflection reaches it so
        // tests can call the page's own callbacks.
        Field page = PluginHostActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        return (WalletBalanceActivity) page.get(a);
    }

    private static void click(Activity a, String id) {
        // One second on the fake clock keeps each tap clear of the guard that ignores a second tap
        // in quick succession.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view(a, id).performClick();
    }

    private static void clickButton(View v, String text) {
        // Walks the dialog's view tree depth first and clicks every Button whose label matches, so
        // dialogs can be driven by label without knowing their ids.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickButton(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void signedOutShowsTheSignInThenSignInLoadsTheBalance() {
        AccountManager.getInstance(ctx).logout();
        Activity a = open(WalletBalanceActivity.class);
        assertEquals(View.VISIBLE, view(a, "bd_wallet_unlogin_layout").getVisibility());
        assertEquals(View.GONE, view(a, "content").getVisibility());
        // Signed out, the page shows the sign-in layout and sends nothing until the user signs in.
        assertTrue(server.requests.isEmpty());

        click(a, "bd_wallet_balance_loginbtn");
        // 12345 from the reply is shown as "123.45", so the balance arrives in cents.
        LocalServer.idleUntil(() -> "123.45".equals(text(a, "bd_wallet_balance")));
        // After sign-in, the request carries the cookie set by the sign-in rather than the stored
        // "tok".
        assertEquals("token=user-token", server.last("user_info").cookie);
        assertEquals(View.VISIBLE, view(a, "content").getVisibility());
    }

    @Test
    public void balanceTipsAndBannerFollowTheReply() throws Exception {
        Activity a = openLoaded();
        assertEquals("123.45", text(a, "bd_wallet_balance"));
        assertEquals(String.format(ResUtils.getString(a, "bd_wallet_balance_freeze_account_tips"),
                "5.00"), text(a, "bd_wallet_balance_virtual_account"));
        assertEquals(View.VISIBLE, view(a, "bd_wallet_balance_info_img").getVisibility());
        // The receive info "收款>" is shown with two spaces inserted before ">".
        assertEquals("收款  >", text(a, "wallet_balance_charge_tip"));
        assertEquals(View.VISIBLE, view(a, "wallet_balance_charge_tip").getVisibility());
        assertEquals(View.VISIBLE, view(a, "set_pwd_layout").getVisibility());
        assertEquals(View.VISIBLE, view(a, "wallet_pay_pp_top_banner_ll").getVisibility());
        assertEquals(View.GONE, view(a, "bd_wallet_balance_tag_image").getVisibility());
        // The receive time "t1" is stored, so the next load with the same time can hide the tip.
        assertEquals("t1", BalancePrefs.getNewBalanceTime(a));

        // the same receive time again: no tip; the banner shows the first time only
        userInfo("1", "0", ",\"money_url\":\"http://localhost:1/i.png\"", "[]");
        Activity b = openLoaded();
        // A password is now set, nothing is frozen and a money_url is given, so the password
        // prompt, the info icon and the banner go away and the tag image appears.
        assertEquals(View.INVISIBLE, view(b, "wallet_balance_charge_tip").getVisibility());
        assertEquals(View.GONE, view(b, "wallet_pay_pp_top_banner_ll").getVisibility());
        assertEquals(View.GONE, view(b, "set_pwd_layout").getVisibility());
        assertEquals(View.INVISIBLE, view(b, "bd_wallet_balance_info_img").getVisibility());
        assertEquals(View.VISIBLE, view(b, "bd_wallet_balance_tag_image").getVisibility());

        // a receivable amount is shown whatever the receive time
        userInfo("1", "0", ",\"total_back_content\":\"应收10元\"", "[]");
        Activity c = openLoaded();
        // total_back_content takes over the tip text and keeps it visible, even though "t1" has
        // already been seen.
        assertEquals("应收10元", text(c, "wallet_balance_charge_tip"));
        assertEquals(View.VISIBLE, view(c, "wallet_balance_charge_tip").getVisibility());

        // a reply without the pay section still shows the balance
        page(c).handleResponse(PayBeanFactory.BEAN_ID_USER_INFO, new Gson().fromJson(
                "{user:{account:{can_amount:'7',virtual_amount:'0'}}}", DirectPayContentResponse.class), "");
        assertEquals("0.07", text(c, "bd_wallet_balance"));
    }

    @Test
    public void itemsOpenTheirPagesOnceAQuickSecondTapIsIgnored() {
        Activity a = openLoaded();
        ShadowActivity sa = shadowOf(a);
        click(a, "bd_wallet_balance_pay_item_layout");
        // A recharge tap starts the host activity for a result, with REQUEST_CHARGE and
        // RechargeActivity named in the extra.
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertEquals(WalletBalanceActivity.REQUEST_CHARGE, started.requestCode);
        assertEquals(PluginHostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(),
                started.intent.getStringExtra(PluginHostActivity.EXTRA_PAGE));
        sa.clearNextStartedActivities();

        // Only 100 ms after the last tap, so the page drops this tap and starts nothing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        view(a, "bd_wallet_balance_history").performClick();
        assertEquals(null, sa.getNextStartedActivity());
        click(a, "bd_wallet_balance_history");
        assertEquals(BalanceHistoryActivity.class.getName(),
                sa.getNextStartedActivity().getStringExtra(PluginHostActivity.EXTRA_PAGE));

        // RESULT_OK from recharge refreshes the balance
        int before = requests();
        // Returning RESULT_OK for the recharge request makes the page send a new user_info
        // request.
        sa.receiveResult(started.intent, Activity.RESULT_OK, null);
        LocalServer.idleUntil(() -> requests() > before);
    }

    @Test
    public void withdrawAsksForACardThenAPasswordThroughBindingACard() {
        Activity a = openLoaded();
        click(a, "bd_wallet_fetchcash_to_bankcard_item_layout");
        // With no bound card, the withdraw tap shows a dialog instead of starting anything.
        Dialog noCard = ShadowDialog.getLatestDialog();
        assertTrue(noCard.isShowing());

        // The reply is swapped before the button is pressed so that the reload the button triggers
        // sees a bound card.
        userInfo("0", "0", "", "[{\"account_no\":\"6222\"}]");
        clickButton(noCard.getWindow().getDecorView(), ResUtils.getString(a, "ebpay_add_bankcard"));
        assertFalse(noCard.isShowing());
        // Two user_info requests in total: the first load plus the reload after adding a card.
        LocalServer.idleUntil(() -> requests() == 2 && !ShadowDialog.getLatestDialog().isShowing());

        click(a, "bd_wallet_fetchcash_to_bankcard_item_layout");
        Dialog noPwd = ShadowDialog.getLatestDialog();
        // Now that a card exists, the missing mobile password brings up a different dialog.
        assertTrue(noPwd != noCard && noPwd.isShowing());
        userInfo("1", "0", "", "[{\"account_no\":\"6222\"}]");
        clickButton(noPwd.getWindow().getDecorView(),
                ResUtils.getString(a, "bd_wallet_withdraw_setpassword"));
        // The third request reflects the new password, after which nothing blocks the withdraw.
        LocalServer.idleUntil(() -> requests() == 3 && !ShadowDialog.getLatestDialog().isShowing());

        click(a, "bd_wallet_fetchcash_to_bankcard_item_layout");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // With a card and a password, the tap starts WithdrawActivity for a result under
        // REQUEST_WITHDRAW.
        assertEquals(WalletBalanceActivity.REQUEST_WITHDRAW, started.requestCode);
        assertEquals(WithdrawActivity.class.getName(),
                started.intent.getStringExtra(PluginHostActivity.EXTRA_PAGE));
    }

    @Test
    public void setPasswordLinkOpensDialogThreeWhoseButtonBindsACard() {
        userInfo("1", "0", "", "[]");
        Activity a = openLoaded();
        TextView tips = (TextView) view(a, "set_pwd_tips");
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickButton(dialog.getWindow().getDecorView(),
                ResUtils.getString(a, "bd_wallet_balance_setting_rightnow"));
        // The dialog's button leads to one more user_info request, the page's second.
        LocalServer.idleUntil(() -> requests() == 2);
    }

    @Test
    public void infoBannerChargeTipAndNetwork() {
        Activity a = openLoaded();
        click(a, "bd_wallet_balance_info_img");
        // Tapping the info icon shows the frozen-amount explanation as a PromptTipDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptTipDialog);

        click(a, "wallet_pay_pp_top_banner_ib");
        assertEquals(View.GONE, view(a, "wallet_pay_pp_top_banner_ll").getVisibility());
        // Closing the banner hides it and records that its first showing is over, which is why
        // later loads keep it hidden.
        assertFalse(BalancePrefs.isBalanceBannerFirst(a));

        click(a, "wallet_balance_charge_tip");
        // The tip hides only after a delay, so the main looper is run for 500 ms before checking.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, view(a, "wallet_balance_charge_tip").getVisibility());

        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        click(a, "bd_wallet_balance_pay_item_layout");
        // Without a network, the recharge tap shows the no-network toast and starts nothing.
        assertEquals(ResUtils.getString(a, "ebpay_no_network"), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void userInfoFailuresEndTheSessionCheckTheAccountOrClose() throws Exception {
        server.reply("/_u/wireless/user_info", "{\"ret\":5003,\"msg\":\"expired\"}");
        Activity a = open(WalletBalanceActivity.class);
        // Code 5003 ends the session: the page finishes, the wallet signs out and the server's
        // message is toasted.
        LocalServer.idleUntil(a::isFinishing);
        assertFalse(BaiduWallet.getInstance().isLogin());
        assertEquals("expired", ShadowToast.getTextOfLatestToast());

        AccountManager.getInstance(ctx).saveBdussOrToken(0, "tok");
        server.reply("/_u/wireless/user_info", "{\"ret\":100036,\"msg\":\"check\"}");
        Activity b = open(WalletBalanceActivity.class);
        // Code 100036 keeps the page open; the count of three covers both pages' requests so far.
        LocalServer.idleUntil(() -> requests() >= 3);
        assertFalse(b.isFinishing());
        // A failed password check handed to the page's callback is what finally closes it.
        new PasswordNormalizeCallback(page(b)).onNormalizeFailed("x");
        assertTrue(b.isFinishing());

        server.reply("/_u/wireless/user_info", "{\"ret\":7,\"msg\":\"busy\"}");
        Activity c = open(WalletBalanceActivity.class);
        // Any other code closes the page with the server's message but leaves the user signed in.
        LocalServer.idleUntil(c::isFinishing);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertTrue(BaiduWallet.getInstance().isLogin());
    }

    @Test
    public void privacyProtectionAndBackKeyClose() {
        ctx.getSharedPreferences("privacy_protection", 0).edit().putBoolean("checked", true).commit();
        // A checked flag in the privacy_protection preferences makes the page finish as soon as it
        // opens.
        assertTrue(open(WalletBalanceActivity.class).isFinishing());
        // Clearing the flag lets the next page load normally; preferences survive between pages
        // within a test.
        ctx.getSharedPreferences("privacy_protection", 0).edit().clear().commit();
        Activity a = openLoaded();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
