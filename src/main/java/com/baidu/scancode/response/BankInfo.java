package com.baidu.scancode.response;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * A bank entry of PayCodeResult; status "1" marks it usable.
 */
public class BankInfo implements NoProguard, Serializable {
    /**
     * Fixed at 1 so serialized copies keep reading back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A status other than "1" marks the bank unusable.
     */
    public String status, description;
}
