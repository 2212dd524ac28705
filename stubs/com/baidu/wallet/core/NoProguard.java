package com.baidu.wallet.core;

/**
 * Replacement of the wallet SDK's marker for classes kept whole by the obfuscator (responses,
 * beans and their nested data).
 */
public interface NoProguard {
}
