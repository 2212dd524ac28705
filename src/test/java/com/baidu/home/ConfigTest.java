/*
 * Tests the home config model and its storage: per-user saving and loading of encoded config,
 * merging a remote config into a local one, recording of the usable state of sdkLife items, and
 * writing the shared service.cfg file. Configs are parsed with Gson from lenient JSON in the
 * helper r, and most checks join several fields into one string so a single assertion covers a
 * whole trace. Stored state lives in the application context and in the AccountManager singleton,
 * which the tests sign in and out to switch users.
 */
package com.baidu.home;

import static com.baidu.home.storage.PayTimeStore.getState;
import static com.baidu.home.storage.PayTimeStore.recordState;
import static org.junit.Assert.*;

import android.content.Context;
import com.baidu.home.datamodel.ConfigResponse;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.google.gson.Gson;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    Context c = RuntimeEnvironment.getApplication();
    AccountManager am = AccountManager.getInstance(null);

    /**
     * Gson accepts unquoted keys and single quotes here, so test configs can be written compactly.
     */
    static ConfigResponse r(String json) {
        return new Gson().fromJson(json, ConfigResponse.class);
    }

    // H6: loaded back only for the saving user; empty json or no user key saves nothing
    @Test
    public void configStore() {
        am.saveBdussOrToken(0, "a");
        ConfigStore.saveEncoded(c, "{\"k\":\"\u4f60\"}");
        ConfigStore.saveEncoded(c, "");
        am.logout();
        ConfigStore.saveEncoded(c, "{}");
        // The first save stays in place: the empty save and the save made while signed out do not
        // overwrite it.
        assertEquals("{\"k\":\"\u4f60\"}", ConfigStore.loadConfig(c, "a"));
        // Both loads are joined into one string, so the assertion passes only if each of them is
        // empty.
        assertEquals("", ConfigStore.loadConfig(c, "b") + ConfigStore.loadConfig(c, ""));
    }

    // merge: version only if remote has one; tabs/user replaced; sections chosen and sorted
    @Test
    public void merge() {
        ConfigResponse l = r("{version:'1',tabs:{title:'L'},user:{},paycode:{title:'LP'},assets:{groups:[{}]},"
                + "sdkLife:{groups:[{items:[{}]}]}}");
        l.merge(c, r("{tabs:{title:'R'},paycode:{title:'RP'},"
                + "banner:{groups:[{order:2,items:[{id:'y',order:2},{id:'x',order:1}]},{order:1}]}}"));
        // Traced: version stays "1"; tabs comes from the remote ("R") and user, absent remotely,
        // becomes null; the remote paycode has no groups so the local "LP" survives; assets and
        // sdkLife, absent remotely, come out null.
        assertEquals("1 R null LP null null", l.version + " " + l.tabs.title + " " + l.user + " "
                + l.paycode.title + " " + l.assets + " " + l.sdkLife);
        // Groups are sorted by order, so the order-1 group comes first, and the items inside a
        // group are sorted the same way, putting x before y.
        assertEquals("1x", l.banner.groups[0].order + l.banner.groups[1].items[0].id);
        l.merge(c, r("{version:'2',paycode:{groups:[]}}"));
        // A remote version now replaces "1", and a paycode with even an empty groups array
        // replaces the local one.
        assertEquals("2 0", l.version + " " + l.paycode.groups.length);
    }

    // sdkLife: usable: state 1; new unusable: "-1", state 0; local ids kept; null groups re-check local
    @Test
    public void mergeSdkLife() {
        ConfigResponse l = r("{sdkLife:{groups:[{items:[{id:'k'}]},{}]}}");
        l.merge(c, r("{sdkLife:{groups:[{items:[{id:'u',enabled:'1',icon:'i',order:3},{id:'n',order:2},"
                + "{id:'k',enabled:'1',order:1}]},{order:1}]}}"));
        ConfigResponse.ConfigItem[] it = l.sdkLife.groups[0].items;
        // Items come back sorted by order as k, n, u. u and k are usable ("1") and n is marked
        // "-1"; in the store, new usable u reads 1 and unusable n reads 0, while k, already held
        // locally, reads -1.
        assertEquals("k1 n-1 u1 -1 0 1", it[0].id + it[0].enabled + " " + it[1].id + it[1].enabled + " " + it[2].id
                + it[2].enabled + " " + getState(c, "k") + " " + getState(c, "n") + " " + getState(c, "u"));
        it[1].enabled = "1";
        recordState(c, "u", 9);
        l.merge(c, r("{sdkLife:{}}"));
        // With no remote groups, the held items are checked again: k becomes "0", n goes back to
        // "-1" although it was set to "1" by hand, and u's recorded 9 is reset to 1.
        assertEquals("0 -1 1 1", it[0].enabled + " " + it[1].enabled + " " + it[2].enabled + " " + getState(c, "u"));
    }

    // persist: service.cfg has version and sections; tabs/user saved for the user only with status "1"
    @Test
    public void persist() throws Exception {
        am.saveBdussOrToken(0, "p");
        r("{version:'3',paycode:{title:'P'},tabs:{title:'T'},user:{status:'1',message:'M'}}").persist(c);
        // The shared file keeps only the version and the shared sections; tabs and user are left
        // out.
        ConfigResponse f = r(Files.readString(c.getCacheDir().toPath().resolve("service.cfg")));
        assertEquals("3 P null null", f.version + " " + f.paycode.title + " " + f.tabs + " " + f.user);
        ConfigResponse u = r(ConfigStore.loadConfig(c, "p"));
        assertEquals("T M", u.tabs.title + " " + u.user.message);
        am.saveBdussOrToken(0, "q");
        r("{user:{status:'0'}}").persist(c);
        r("{user:{}}").persist(c);
        // For user q, neither status "0" nor a missing status saves anything.
        assertEquals("", ConfigStore.loadConfig(c, "q"));
    }

    @Test
    public void hasDataAndFirstTab() {
        // Tab entries and an empty banner group list do not count as data, but a user section or
        // any sdkLife group does.
        assertFalse(r("{tabs:{entries:[{}]},banner:{groups:[]}}").hasData());
        assertTrue(r("{user:{}}").hasData());
        assertTrue(r("{sdkLife:{groups:[{}]}}").hasData());
        assertNull(r("{tabs:{entries:[]}}").getFirstTab());
        assertEquals("a", r("{tabs:{entries:[{title:'a'},{}]}}").getFirstTab().title);
    }

    @Test
    public void pricePositive() {
        ConfigResponse.ConfigPrice p = new ConfigResponse.ConfigPrice();
        for (String v : new String[] {"0.01", "0", "0.00", "-5", "", "x", null}) {
            p.amount = v;
            // Each value is passed as the assertion message, so a failure names it; only "0.01"
            // counts as positive, and empty, non-numeric and null amounts give false instead of
            // throwing.
            assertEquals(v, "0.01".equals(v), p.isPositive());
        }
    }
}
