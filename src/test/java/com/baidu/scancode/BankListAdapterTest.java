/*
 * Checks that BankListAdapter turns a list of BankInfo entries into rows. Each row shows the
 * entry's description. It is enabled for status "1" and disabled for "0" or null, and the
 * selection icon follows a 1-based selected position. Each test starts from a fresh three-entry
 * adapter built in up(). row() reads a rendered row back through resource ids looked up by name,
 * so the asserts follow the layout, colour and drawable names.
 */
package com.baidu.scancode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.*;
import com.baidu.scancode.response.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankListAdapterTest {
    Context c = RuntimeEnvironment.getApplication();
    BankListAdapter a;

    @Before public void up() {
        // The entries cover an enabled status, a disabled one and a null one, so all three cases
        // come from the same adapter.
        a = new BankListAdapter(c, List.of(b("1", "A"), b("0", "B"), b(null, "C")));
    }

    static BankInfo b(String s, String d) {
        var i = new BankInfo();
        i.status = s;
        i.description = d;
        return i;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     */
    int id(String n, String t) {
        return c.getResources().getIdentifier(n, t, c.getPackageName());
    }

    void row(View v, String text, boolean on, boolean sel) {
        TextView t = v.findViewById(id("bd_wallet_bank_info", "id"));
        ImageView i = v.findViewById(id("bd_Wallet_bank_sel_imge", "id"));
        assertEquals(text, t.getText().toString());
        assertEquals(on, t.isEnabled());
        // Enabled rows use the gray text colour and disabled rows the light gray, compared as
        // resolved colour ints.
        assertEquals(c.getColor(id(on ? "bd_wallet_text_gray_color" : "bd_wallet_pwdpay_light_gray",
                "color")), t.getCurrentTextColor());
        // The drawable is compared through its shadow by the resource it was created from.
        assertEquals(id(sel ? "wallet_scancode_sel_icon" : "wallet_scancode_un_sel", "drawable"),
                shadowOf(i.getDrawable()).getCreatedFromResId());
    }

    // One row per entry, coloured by status, with the 1-based selection marked
    @Test public void rowsShowStatusAndSelection() {
        // The 1-based position 2 marks the second row (index 1), so row 0 is unselected and row 1
        // selected.
        a.setSelectedPosition(2);
        assertEquals(3, a.getCount());
        row(a.getView(0, null, null), "A", true, false);
        row(a.getView(1, null, null), "B", false, true);
    }

    // Ignored inputs keep state; recycled rows redrawn; null status disables
    @Test public void edges() {
        // Position 1 selects row 0; the 0 and -1 that follow are ignored, so row 0 stays selected.
        a.setSelectedPosition(1);
        a.setSelectedPosition(0);
        a.setSelectedPosition(-1);
        View v = a.getView(0, null, null);
        row(v, "A", true, true);
        // Row 0's view is passed back as convertView: the reused view must show C, disabled and
        // unselected, not keep A's state.
        row(a.getView(2, v, null), "C", false, false);
        // A null list is ignored, so the three entries remain.
        a.setItems(null);
        assertEquals(3, a.getCount());
        // Positions outside 0..2 give null instead of throwing.
        assertNull(a.getItem(-1));
        assertNull(a.getItem(3));
        assertEquals("B", ((BankInfo) a.getItem(1)).description);
    }
}
