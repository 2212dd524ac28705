package com.baidu.http.params;

/**
 * Replacement of the SDK's request parameter: a name and its value. The SDK's other names for it
 * extend this class, so BaseBean reads them all the same way.
 */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
