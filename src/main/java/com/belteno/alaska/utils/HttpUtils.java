package com.belteno.alaska.utils;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

@Singleton
public class HttpUtils {
    private final NetworkUtils _networkUtils;

    @Inject
    public HttpUtils(NetworkUtils networkUtils) {
        _networkUtils = networkUtils;
    }

    /**
     * An unconnected connection to url with params as its query and the headers set; a body that
     * is not null is written with the content type. A timeout above 0 bounds connect and read, in
     * milliseconds. Null when offline or when the url is bad.
     */
    public HttpURLConnection createConnection(String url, List<NameValuePair> params, String body, List<Header> headers,
            String contentType, String method, long timeout) throws IOException {
        if (!_networkUtils.isOnline()) {
            DpsLog.w(DpsLogCategory.NETWORK, "Offline, no connection to %s", url);
            return null;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url + createQuery(url, params)).openConnection();
        } catch (MalformedURLException e) {
            DpsLog.e(DpsLogCategory.NETWORK, e, "Bad url: %s", url);
            return null;
        }

        connection.setRequestMethod(method);
        if (timeout > 0) {
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
        }
        if (headers != null) {
            for (Header header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        if (body != null) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream output = connection.getOutputStream();
            try {
                output.write(bytes);
            } finally {
                output.close();
            }
        }
        return connection;
    }

    private static String createQuery(String url, List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair param : params) {
                query.append(query.length() == 0 ? (url.contains("?") ? "&" : "?") : "&")
                        .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    public static boolean isHttpSuccessful(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }
}
