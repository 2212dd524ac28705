/*
 * Holds one page of balance log entries and prepares them for display during the validity check.
 */
package com.baidu.wallet.balance.response;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;
import com.baidu.wallet.core.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public class BalanceLogResponse implements IBeanResponse {
	
	public int total;
	
	public int count;

    public LogItem[] entries;

    @Override
    public boolean checkResponseValidity() {
        // Formats before testing, so every caller of this check gets display-ready entries.
        // Because amount is rewritten in place, the check expects raw values and a single call per
        // parsed response.
        formatEntries();
        return entries != null;
    }

    private void formatEntries() {
        if (entries != null) {
            int length = entries.length;
            // The year comes from the calendar's current time and is compared as a text prefix of
            // each entry's time.
            String currentYear = String.valueOf(Calendar.getInstance(Locale.CHINA).get(
                Calendar.YEAR));
            for (int i = 0; i < length; i++) {
                if (entries[i] != null) {
                    // Only times longer than 15 characters are shortened, and shorter ones leave
                    // displayTime null. A time that starts with the current year keeps characters
                    // 5 to 15, eleven in all; any other time keeps its first 10.
                    if (!TextUtils.isEmpty(entries[i].time) && entries[i].time.length() > 15) {
                        if (entries[i].time.startsWith(currentYear)) {
                            entries[i].displayTime = entries[i].time.substring(5, 16);
                        } else {
                            entries[i].displayTime = entries[i].time.substring(0, 10);
                        }
                    }
					// amount is converted with fen2Yuan and then signed: type 1 gets a minus and
					// type 2 a plus, while any other type leaves the amount unconverted.
					if (entries[i].type == 1) {
						// minus accounts
						entries[i].amount = "-"
								+ StringUtils.fen2Yuan(entries[i].amount);
					} else if (entries[i].type == 2) {
						// add accounts
						entries[i].amount = "+"
								+ StringUtils.fen2Yuan(entries[i].amount);
					}
				}
			}
		}
	}

    @Override
    public void storeResponse(Context context) {

    }

	public static class LogItem implements NoProguard {
		public String id;
		public String time;
		public String status;
		public String bankName;
		public String amount;
		public String remark;
		public int type;
		public String displayTime;
		public String title;
		public String extra;
	}
}
