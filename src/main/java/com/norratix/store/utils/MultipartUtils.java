/*
 * Sends one multipart/form-data POST over HttpURLConnection and returns the response body as text.
 * A random boundary is chosen first. Each text field is written as its own part, then each file,
 * and a closing delimiter ends the body. The response code is read only after the request stream
 * is closed, and it picks the normal or the error stream, which is then read whole. post is only
 * another name for upload.
 */
package com.norratix.store.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data POSTs of text fields and files (avatar and picture uploads).
 */
public class MultipartUtils {

    // Sends the fields and files; returns the response body one byte per character (ISO-8859-1),
    // which the callers decode as UTF-8.
    public static String upload(String url, Map textParams, Map fileParams) throws IOException {
        // The boundary is "----" plus a UUID with its dashes removed, so its 36 characters become
        // 32 hex digits; being random, it is unlikely to appear inside a field or a file.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Every header has to be set before this line, because opening the output stream starts
        // the request.
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            if (textParams != null) {
                for (Object o : textParams.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                    // String.valueOf writes a null field value as the text "null" instead of
                    // failing.
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            if (fileParams != null) {
                for (Object o : fileParams.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    // Every file value must be a java.io.File; any other type throws
                    // ClassCastException after the earlier parts have already been written.
                    File file = (File) entry.getValue();
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // A missing or unreadable file throws here; the outer finally still closes the
                    // request stream, and no response is read.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing delimiter ends with two dashes; when both maps are null or empty, the
            // body holds only this line.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
        // Codes of 400 and up are read from the error stream, which can be null when the server
        // sends no body; the buffer then stays empty and "" is returned.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        conn.disconnect();
        // ISO-8859-1 maps each byte to one char, so getBytes("ISO-8859-1") gives back the exact
        // bytes of the response.
        return new String(body.toByteArray(), "ISO-8859-1");
    }

    public static String post(String url, Map textParams, Map fileParams) throws IOException {
        return upload(url, textParams, fileParams);
    }
}
