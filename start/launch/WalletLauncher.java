/*
 * Launches a plugin page through PluginHostActivity under Robolectric and prints its visible text,
 * against a local HTTP server that answers from files under stubs/server/replies. start() points
 * wallet.host at the chosen port and starts the server before the plugin is created. It then sets
 * the BeanConstants flags for that page, optionally signs in, builds the activity and pumps the
 * main looper so replies get handled. print() walks the view tree depth-first.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.balance.BalancePlugin;
import com.baidu.balance.WalletBalanceActivity;
import com.baidu.home.HomePage;
import com.baidu.home.HomePlugin;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginfake.PluginHostActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.WalletServer;

/**
 * Starts a plugin page the way the host app does, under Robolectric as the Android host, with
 * the stand-in wallet server of stubs/server answering on this machine, and prints the page's
 * visible text. -Dpage=home|balance, -Dsignin=true to sign in first, -Dport=8765.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletLauncher {

    @Test
    public void start() throws Exception {
        // Any page value other than "balance", including none, opens the home page.
        boolean balance = "balance".equals(System.getProperty("page", "home"));
        int port = Integer.getInteger("port", 8765);
        System.setProperty("wallet.host", "http://localhost:" + port);
        HttpServer server = WalletServer.start(port, new File("stubs/server/replies"));
        // The finally block stops the server even when the page fails, freeing the port.
        try {
            final Context context = RuntimeEnvironment.getApplication();
            Plugin plugin = balance ? new BalancePlugin() : new HomePlugin();
            plugin.onCreate(null);
            // The two flags are set as opposites, so exactly one of the balance page or the home
            // page is in effect.
            BeanConstants.isBalancePlugin = balance;
            BeanConstants.mHasHomePage = !balance;
            // Boolean.getBoolean is true only when the system property signin equals "true",
            // ignoring case.
            if (Boolean.getBoolean("signin")) {
                BaiduWallet.getInstance().login(new ILoginBackListener() {
                    @Override
                    public void onSuccess(int type, String token) {
                        // Stores the token in AccountManager, whose getToken backs
                        // BaiduWallet.isLogin and getLoginData.
                        AccountManager.getInstance(context).saveBdussOrToken(type, token);
                    }

                    // A failed sign-in is ignored and the page opens signed out.
                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            }
            // The host activity learns which page to load from the class's full name in
            // EXTRA_PAGE.
            Intent intent = new Intent(context, PluginHostActivity.class).putExtra(
                    PluginHostActivity.EXTRA_PAGE,
                    (balance ? WalletBalanceActivity.class : HomePage.class).getName());
            // setup() drives the activity through create, start, resume and visible, so its views
            // exist before printing.
            Activity activity = Robolectric.buildActivity(PluginHostActivity.class, intent)
                    .setup().get();
            // Twenty rounds of a 100 ms sleep then an idle give about two seconds for work posted
            // to the main looper to run; anything later is not printed.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("==== " + activity.getTitle());
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop(0);
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so returning here skips all its children.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped so no blank lines are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
