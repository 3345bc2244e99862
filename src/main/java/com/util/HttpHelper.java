package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.tables.ShortTable;

/**
 * Network helpers of the list and channel screens: the connection check and plain GETs whose body
 * comes back as text, or null on failure.
 */
public class HttpHelper {

    private static final int TRIES = 3;
    private static final int TIMEOUT_MILLIS = 15000;

    public HttpHelper(Context context) {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** GETs the address once; null when it cannot be read or answers an error status. */
    public static String fetchText(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ShortTable.infaUrlReplace(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Like fetchText, tried up to three times until a body arrives. */
    public static String fetchTextWithRetry(String url) {
        String text = null;
        for (int i = 0; i < TRIES && text == null; i++) {
            text = fetchText(url);
        }
        return text;
    }
}
