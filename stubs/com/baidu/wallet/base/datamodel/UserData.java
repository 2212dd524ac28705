package com.baidu.wallet.base.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * Replacement of the wallet SDK's user data, as the wallet server's user-info reply holds it.
 */
public final class UserData {
    private UserData() {
    }

    public static class UserModel implements NoProguard {
        public String login_name;
        public Account account;
        public String recv_info;
        public String total_back_content;
        public String money_url;
        /** "1" when the user has set a pay password. */
        public String has_mobile_pwd;

        public String getRecvInfo() {
            return recv_info;
        }

        public String getTotalBackContent() {
            return total_back_content;
        }

        public String getMoneyUrl() {
            return money_url;
        }

        public boolean hasMobilePwd() {
            return "1".equals(has_mobile_pwd);
        }

        /** The stand-in security library leaves the values in the clear: nothing to decrypt. */
        public void decrypt() {
        }

        public static class Account implements NoProguard {
            /** Amounts in fen. */
            public String can_amount;
            public String virtual_amount;
            public String recv_create_time;
        }

        public static class Score implements NoProguard {
        }
    }
}
