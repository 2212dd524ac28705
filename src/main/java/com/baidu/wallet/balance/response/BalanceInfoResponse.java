/*
 * Holds the parsed core-info reply: amount totals in info and a titled group of card entries in
 * detail. The response counts as valid once info is present, whatever detail holds, and
 * storeResponse keeps nothing.
 */
package com.baidu.wallet.balance.response;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 核心信息响应
 */
public class BalanceInfoResponse implements IBeanResponse, Serializable {

    public AmountInfo info;

    public CardGroup detail;

    public String message;

    public boolean checkResponseValidity() {
        return info != null;
    }

    @Override
    public void storeResponse(Context context) {

    }

    public static class AmountInfo implements NoProguard, Serializable {
        public String total;
        public String balance;
        public String currency;

        /**
         * Parses balance as a BigDecimal and returns true only when it is above zero. Null, empty
         * or unparsable text returns false, as do "0" and "-1.5", while "0.01" returns true.
         */
        public boolean hasPositiveAmount() {
            boolean result = false;
            if (!TextUtils.isEmpty(balance)) {
                try {
                    BigDecimal number = new BigDecimal(balance);
                    if (number.compareTo(BigDecimal.ZERO) > 0) {
                        result = true;
                    }
                } catch (Exception ex) {
                }
            }
            return result;
        }
    }

    public static class CardGroup implements NoProguard, Serializable {
        public CardInfo[] cards;
        public String title;
        public String subtitle;
    }

    public static class CardInfo implements NoProguard, Serializable{
        public String bankName;
        public String cardType;
        public String cardNo;
        public String date;
        public String amount;
    }
}
