/*
 * Encodes a parameter map as a UTF-8 form body, posts it with 10-second connect and read timeouts,
 * and returns the whole response body decoded as UTF-8. A non-200 status and any exception end in
 * the same failure value, and the connection is disconnected on every path.
 */
package com.calsatix.mom.koudaieryun.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST请求, 返回服务器的应答, 请求失败时返回"2".
 * 系统属性koudaieryun.server(如 http://127.0.0.1:8765)不为空时, 用它替换地址中的 scheme://host:port.
 */
public class PostRequest {
    /**
     * Both constructor arguments are ignored; instances hold no state.
     */
    public PostRequest(Object mObject, boolean mFlag) {
    }

    public String newDoReq(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are joined in the map's iteration order; a null key or value makes URLEncoder
            // throw, which lands in the failure return.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // Example: a map with a=1 then b=x y becomes a=1&b=x+y, since URLEncoder turns spaces
            // into plus signs.
            byte[] data = body.toString().getBytes("UTF-8");

            conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();

            // Any status other than 200, including other 2xx codes, counts as failure and the body
            // is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "2";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            // Decoding happens only after all bytes are collected, so a multibyte character split
            // across two reads stays intact.
            return new String(result.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "2";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String serverUrl(String url) {
        url = url.trim();
        String server = System.getProperty("koudaieryun.server");
        if (server != null && !server.equals("")) {
            // Searching from just past "://" finds the first slash of the path; without "://"
            // indexOf gives -1 and the search starts at index 2.
            int path = url.indexOf('/', url.indexOf("://") + 3);
            url = server + (path < 0 ? "" : url.substring(path));
        }
        return url;
    }
}
