/*
 * Drives HomePage inside PluginHostActivity from the cached service.cfg, the per-user config saved
 * through ConfigStore, and config replies from a local server. setUp signs out so each test
 * chooses its own user, and signIn saves a tab and a message for user "u". The v, ad and text
 * helpers find views by resource names built from the "wallet_home_" prefix; text turns hidden
 * views into null so a joined string shows which parts are visible. Tests cover the cached
 * display, the config request and merge, the rotating ads, sign-in and the web view's back button.
 */
package com.baidu.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;
import com.baidu.LocalServer;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginHostActivity;
import java.nio.file.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    LocalServer s;
    Activity a;
    AccountManager am = AccountManager.getInstance(null);
    /**
     * The same shared cache file that ConfigResponse.persist writes; tests write it before opening
     * to seed the page.
     */
    Path cfg = RuntimeEnvironment.getApplication().getCacheDir().toPath().resolve("service.cfg");

    @Before
    public void setUp() throws Exception {
        s = new LocalServer();
        am.logout();
    }

    @After
    public void tearDown() {
        s.close();
    }

    void signIn() {
        am.saveBdussOrToken(0, "u");
        ConfigStore.saveEncoded(RuntimeEnvironment.getApplication(),
                "{tabs:{entries:[{title:'Tab',link:'http://h/t'}]},user:{status:'1',message:'Hi'}}");
    }

    void open() {
        a = Robolectric.buildActivity(PluginHostActivity.class, new Intent().putExtra(
                PluginHostActivity.EXTRA_PAGE, HomePage.class.getName())).setup().get();
    }

    <T extends View> T v(String id) {
        return a.findViewById(a.getResources().getIdentifier("wallet_home_" + id, "id", a.getPackageName()));
    }

    <T extends View> T ad(int spot, String id) {
        // Looks inside the container of ad spot 1 or 2, since both spots reuse the same child ids.
        return v("ad" + spot).findViewById(a.getResources().getIdentifier("wallet_home_ad_" + id, "id", a.getPackageName()));
    }

    String text(String id) {
        TextView t = v(id);
        // Returning null for a hidden view lets assertions show visibility as the text "null".
        return t.isShown() ? t.getText().toString() : null;
    }

    // H1: shared cache plus the signed-in user's part; signed out: login shown, that part not
    @Test
    public void showsCache() throws Exception {
        Files.writeString(cfg, "{paycode:{title:'Pay',groups:[{items:[{name:'Scan',enabled:'1'},{name:'X'}]}]}}");
        signIn();
        open();
        // The paycode shows only the item marked enabled ("Scan"); the user's tab and message show
        // and the login button is hidden.
        assertEquals("Pay\nScan Tab Hi null", text("paycode") + " " + text("tab") + " " + text("user_message")
                + " " + text("login"));
        am.logout();
        open();
        // Signed out, the shared cache still shows while the user's tab and message are hidden.
        assertEquals("Pay\nScan null null", text("paycode") + " " + text("tab") + " " + text("user_message"));
        assertTrue(v("login").isShown());
    }

    // H2: failure keeps the cache; request has md5s of cached sections; reply merged, saved, shown
    @Test
    public void requestsConfig() throws Exception {
        Files.writeString(cfg, "{banner:{title:'B'},assets:{title:'Old'}}");
        s.reply("/wireless/0/config", "{ret:404,msg:'gone'}");
        open();
        // A reply with an error code is toasted and leaves the cached "Old" assets on screen.
        LocalServer.idleUntil(() -> "gone".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Old", text("assets"));
        // ok returns the server itself, so both replies are chained; the second answers the notice
        // check.
        s.ok("/wireless/0/config", "{version:'2',assets:{title:'New',groups:[]}}")
                .ok("/wireless/0/check_new/0/", "{data:'News'}");
        open();
        LocalServer.idleUntil(() -> "New".equals(text("assets")) && "News".equals(text("notice")));
        LocalServer.Request r = s.last("/config");
        // The config request is a GET carrying a hash for the cached banner section, an empty
        // value for paycode, which the cache lacks, and "wallet" as _app.
        assertEquals("GET e9e5af8dcc09826f25b3041ad2b386bf  wallet", r.method + " " + r.params.get("cate[banner3]")
                + " " + r.params.get("cate[paycode3]") + " " + r.params.get("_app"));
        String saved = Files.readString(cfg);
        // The merged reply is written back to the shared file with its new version.
        assertTrue(saved.contains("\"version\":\"2\"") && saved.contains("New"));
    }

    // H3: groups 1 and 2 fill the two spots; image and dot turn every 3 s; close hides a spot
    @Test
    public void ads() throws Exception {
        Files.writeString(cfg, "{banner:{groups:[{items:[{id:'a'},{id:'b'}]},{items:[{id:'c'}]}]}}");
        open();
        ViewGroup img = ad(1, "images"), dots = ad(1, "dots");
        // Group 1 fills spot 1 with two images and two dots, and group 2 fills spot 2 with one of
        // each.
        assertEquals("2 2 1 1", img.getChildCount() + " " + dots.getChildCount() + " "
                + ((ViewGroup) ad(2, "images")).getChildCount() + " " + ((ViewGroup) ad(2, "dots")).getChildCount());
        assertTrue(img.getChildAt(0).isShown() && dots.getChildAt(0).isSelected() && !dots.getChildAt(1).isSelected());
        // After three seconds the second image and its dot take over from the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(img.getChildAt(1).isShown() && !img.getChildAt(0).isShown());
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        ad(1, "close").performClick();
        // Closing spot 1 hides only that spot.
        assertFalse(v("ad1").isShown());
        assertTrue(v("ad2").isShown());
    }

    // H4: login button signs in, saves the token and refreshes
    @Test
    public void signsIn() {
        open();
        v("login").performClick();
        assertNull(text("login"));
        // The refresh after sign-in is detected as a config request sent with the new token
        // cookie.
        LocalServer.idleUntil(() -> s.requests.stream().anyMatch(
                r -> r.path.endsWith("/config") && "token=user-token".equals(r.cookie)));
    }

    // H5: tab link opens the web page; back goes back in history, else finishes
    @Test
    public void webView() {
        signIn();
        open();
        v("tab").performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), i.getComponent().getClassName());
        a = Robolectric.buildActivity(HomeWebViewActivity.class, i).setup().get();
        WebView w = v("webview");
        // The web page loads the tab's link from the signed-in user's config.
        assertEquals("http://h/t", shadowOf(w).getLastLoadedUrl());
        shadowOf(w).pushEntryToHistory("1");
        shadowOf(w).pushEntryToHistory("2");
        // With history to go back through, the first back tap goes back one page and the page
        // stays open; once there is none left, the next tap finishes the activity.
        v("webview_back").performClick();
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(a.isFinishing());
        v("webview_back").performClick();
        assertTrue(a.isFinishing());
    }
}
