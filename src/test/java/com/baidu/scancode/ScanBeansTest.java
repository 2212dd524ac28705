/*
 * Runs each bean from ScanBeanFactory against a LocalServer and checks the HTTP method, path and
 * parameters it sends, and the reply object it hands back. Password state lives in process-wide
 * singletons: the PwdRequest cached under key_pwd_request, AccountManager's token and
 * PasswordController's per-user mobile password. up() signs out and caches a null password so no
 * test sees another's state. run() executes a bean and waits for its callback. It then recomputes
 * the password digest from the sent seed to verify mobile_pwd and strips both fields, leaving the
 * other params as a map string to compare.
 */
package com.baidu.scancode;

import static org.junit.Assert.*;

import com.baidu.LocalServer;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.scancode.bean.*;
import com.baidu.scancode.response.*;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanBeansTest {
    /**
     * These are the server paths per bean, plus the params string the create-code bean sends after
     * setPayInfo("1", "c1", "x", ...).
     */
    static String OPEN = "/_u/o2o/b2c/open", CC = "/o2o/0/b2c/0/create_code/0",
            PAY = "/_u/o2o/b2c/pay", QT = "/o2o/0/b2c/0/query_trans_by_paycode/0",
            OTP = "/_u/otp/createo2otoken/", CP = "{pay_type=1, card_no=c1, current_pay_code=x}";
    PasswordController pc = PasswordController.getPassWordInstance();
    AccountManager am = AccountManager.getInstance(null);
    LocalServer s;
    Object[] r;

    @Before public void up() throws Exception {
        s = new LocalServer();
        am.logout();
        // A null password fails PwdRequest.checkRequestValidity, so beans start with no usable
        // cached password.
        pwd(null);
    }

    @After public void down() { s.close(); }

    static void pwd(String p) {
        var q = new PwdRequest();
        q.mPayPass = p;
        BeanRequestCache.getInstance().addBeanRequestToCache("key_pwd_request", q);
    }

    BaseBean bean(int id) { return ScanBeanFactory.getInstance().createBean(RuntimeEnvironment.getApplication(), id, "t"); }

    BaseBean cc() {
        var b = (CreateCodeBean) bean(53250);
        b.setPayInfo("1", "c1", "x", 53250);
        return b;
    }

    // Runs b; checks method, id and password fields; returns the other params
    String run(BaseBean b, String m, String path, int id, String pw) {
        // Cleared so the wait below ends on this bean's callback, not an earlier one.
        r = null;
        b.setResponseCallback(new IBeanResponseCallback() {
            public void handleResponse(int i, Object o, String g) { r = new Object[] {i, o}; }
            // A failure records a null reply, which otpWithoutTokenFails checks for.
            public void handleFailure(int i, int e, String g) { r = new Object[] {i, null}; }
        });
        b.execBean();
        // Waits until either callback has stored a result.
        LocalServer.idleUntil(() -> r != null);
        var q = s.last(path);
        assertEquals(m, q.method);
        assertEquals(id, r[0]);
        var p = q.params;
        // The password is checked only through its digest: handlePwd of pw with the sent seed must
        // equal mobile_pwd. Removing both fields leaves only the other params in the returned
        // string.
        if (pw != null) assertEquals(PasswordController.handlePwd(pw, p.remove("seed")), p.remove("mobile_pwd"));
        return p.toString();
    }

    // Each bean sends its params and hands back its parsed reply
    @Test public void beansSendAndDeliver() {
        // Caches pay password pp and signs in as u1 with stored mobile password mp, so the open
        // and OTP beans send pp and create-code sends mp.
        pwd("pp");
        am.saveBdussOrToken(0, "u1");
        pc.saveMobilePassword("u1", "mp");
        s.ok(OPEN, "{\"token\":\"a\"}").ok(CC, "{\"payCode\":\"c\"}").ok(PAY, "{}")
                .ok(QT, "{\"status\":2}").ok(OTP, "{\"token\":\"t\"}");
        assertEquals("{key=}", run(bean(53249), "POST", OPEN, 53249, "pp"));
        assertEquals("a", ((OpenResponse) r[1]).token);
        assertEquals(CP, run(cc(), "GET", CC, 53250, "mp"));
        assertEquals("c", ((CreateCodeResponse) r[1]).payCode);
        var pay = (PayBean) bean(53251);
        pay.setParams("sp", "o", "pc", "pw");
        assertEquals("{sp_no=sp, order_no=o, pay_code=pc, key=}", run(pay, "POST", PAY, 53251, "pw"));
        assertTrue(r[1] instanceof PayResponse);
        var qt = (QueryTransBean) bean(53252);
        qt.setPayCode("pc");
        assertEquals("{pay_code=pc}", run(qt, "GET", QT, 53252, null));
        assertEquals(2, ((QueryTransResponse) r[1]).status);
        assertEquals("{key=}", run(bean(53255), "POST", OTP, 53255, "pp"));
        assertEquals("t", ((OtpTokenResponse) r[1]).token);
        // The factory has no bean for 53253 and returns null.
        assertNull(bean(53253));
    }

    // No password fields without a password cached at construction or a signed-in stored one
    @Test public void passwordOnlyWhenAvailable() {
        // Both beans are built before pwd("pp"), so they send no password fields: the cached
        // password is read when a bean is created.
        var open = bean(53249);
        var otp = bean(53255);
        pwd("pp");
        assertEquals("{}", run(open, "POST", OPEN, 53249, null));
        assertEquals("{}", run(otp, "POST", OTP, 53255, null));
        // While signed out, a password stored under the user id "" is not sent.
        pc.saveMobilePassword("", "mp");
        assertEquals(CP, run(cc(), "GET", CC, 53250, null));
        // Signed in as u2, who has no stored password, so there are still no password fields.
        am.saveBdussOrToken(0, "u2");
        assertEquals(CP, run(cc(), "GET", CC, 53250, null));
    }

    // An OTP reply with a blank or missing token fails
    @Test public void otpWithoutTokenFails() {
        // A token of only a space and an absent token both count as missing.
        for (String t : new String[] {"{\"token\":\" \"}", "{}"}) {
            s.ok(OTP, t);
            run(bean(53255), "POST", OTP, 53255, null);
            assertNull(r[1]);
        }
    }
}
