package com.baidu.paysdk.datamodel;

import android.content.Context;

import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.base.datamodel.UserData;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

/**
 * Replacement of the pay SDK's user-info reply: the user and the bound cards; it keeps itself in
 * PayDataCache.
 */
public class DirectPayContentResponse implements IBeanResponse, NoProguard {
    public UserData.UserModel user;
    public Pay pay;

    @Override
    public boolean checkResponseValidity() {
        return user != null && pay != null;
    }

    @Override
    public void storeResponse(Context context) {
        PayDataCache.getInstance().setPayResponse(this);
    }

    public static class Pay implements NoProguard {
        public EasyPay easypay;
    }

    public static class EasyPay implements NoProguard {
        public CardData.BondCard[] bind_card_arr;

        /** The stand-in security library leaves the cards in the clear: nothing to decrypt. */
        public void decrypt() {
        }
    }
}
