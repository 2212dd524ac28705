package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.http.params.NameValuePair;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Replacement of the wallet SDK's request base. Off the main thread it sends the bean's
 * parameters to its URL (0 = GET with a query, 1 = POST form, in getEncode()), with the signed-in
 * user's token as a cookie, and reads a JSON reply {"ret": code, "msg": message, "content": {...}}.
 * Code 0 with valid content becomes an instance of the response class, which stores itself; the
 * callback then gets it on the main thread. A non-zero code, a failed connection or invalid
 * content ends in handleFailure.
 */
public abstract class BaseBean {
    /** Error code of a request that did not reach the server or got no readable reply. */
    private static final int ERROR_NETWORK = -1;
    /** Error code of a reply whose content is not valid. */
    private static final int ERROR_INVALID = -2;

    protected Context mContext;
    volatile boolean mRemoved;
    private IBeanResponseCallback mCallback;

    public BaseBean(Context context) {
        mContext = context;
    }

    public abstract void execBean();

    public abstract List generateRequestParam();

    public abstract int getBeanId();

    public abstract String getUrl();

    /** 0 sends a GET with the parameters in the query, 1 a POST form. */
    public int getHttpMethod() {
        return 1;
    }

    public String getEncode() {
        return "UTF-8";
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        mCallback = callback;
    }

    public void execBean(final Class responseClass) {
        final List params = generateRequestParam();
        final String token = AccountManager.getInstance(mContext).getToken();
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(responseClass, params, token);
            }
        }).start();
    }

    private void request(Class responseClass, List params, String token) {
        JsonObject reply;
        try {
            reply = JsonParser.parseString(send(params, token)).getAsJsonObject();
        } catch (Exception e) {
            deliver(ERROR_NETWORK, ResUtils.getString(mContext, "ebpay_no_network"), null);
            return;
        }
        int code = reply.has("ret") ? reply.get("ret").getAsInt() : 0;
        String message = reply.has("msg") ? reply.get("msg").getAsString() : "";
        if (code != 0) {
            deliver(code, message, null);
            return;
        }
        JsonElement content = reply.get("content");
        IBeanResponse response = null;
        try {
            if (content != null) {
                response = (IBeanResponse) JsonUtils.fromJson(content.toString(), responseClass);
            }
        } catch (JsonParseException e) {
            // content of another shape: not valid
        }
        if (response == null || !response.checkResponseValidity()) {
            deliver(ERROR_INVALID, message, null);
            return;
        }
        response.storeResponse(mContext);
        deliver(0, message, response);
    }

    private String send(List params, String token) throws IOException {
        String encode = getEncode();
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Object o : params) {
                NameValuePair pair = (NameValuePair) o;
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), encode)).append('=');
                if (pair.getValue() != null) {
                    query.append(URLEncoder.encode(pair.getValue(), encode));
                }
            }
        }
        boolean get = getHttpMethod() == 0;
        String url = getUrl();
        if (get && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("Cookie", "token=" + token);
            }
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + encode);
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes(encode));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(final int code, final String message, final IBeanResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mRemoved || mCallback == null) {
                    return;
                }
                if (response != null) {
                    mCallback.handleResponse(getBeanId(), response, message);
                } else {
                    mCallback.handleFailure(getBeanId(), code, message);
                }
            }
        });
    }
}
