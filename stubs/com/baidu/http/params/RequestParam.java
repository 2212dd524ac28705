package com.baidu.http.params;

/**
 * Replacement of the SDK's request parameter under this name; see NameValuePair.
 */
public class RequestParam extends NameValuePair {
    public RequestParam(String name, String value) {
        super(name, value);
    }
}
