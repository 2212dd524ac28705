/*
 * Serializable type with no fields of its own, fixed at serial version 1.
 */
package com.baidu.scancode.response;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * The info part of QueryTransResponse.
 */
public class QueryTransInfo implements NoProguard, Serializable {
    private static final long serialVersionUID = 1L;
}
