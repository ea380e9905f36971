package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for xUtils 2's RequestParams: form fields and files, sent url-encoded, or as
 * multipart/form-data once a file is added.
 */
public class RequestParams {

    private static final String BOUNDARY = "----siliaoFormBoundary7MA4YWxk";

    private final List<Object[]> fields = new ArrayList<Object[]>();
    private boolean multipart;

    public void addBodyParameter(String name, String value) {
        fields.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fields.add(new Object[]{name, file});
        multipart = true;
    }

    /**
     * Fields are all sent in the body, so there are no query string parameters.
     */
    public List<Object> getQueryStringParams() {
        return null;
    }

    /**
     * The request body.
     */
    public HttpEntity getEntity() {
        try {
            // With no fields this still returns an empty url-encoded entity, whereas xUtils
            // returns null when no body parameters or files were added. Files are read into memory
            // here, whereas the library's multipart entity streams them while sending. A read
            // failure gives null.
            ByteArrayEntity entity = new ByteArrayEntity(body());
            entity.setContentType(contentType());
            return entity;
        } catch (IOException e) {
            return null;
        }
    }

    public List<Object[]> fields() {
        return fields;
    }

    public String contentType() {
        return multipart ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * The text fields as name=value&amp;... (files left out).
     */
    public String formBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object[] f : fields) {
            if (f[1] instanceof File) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode((String) f[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(f[1] == null ? "" : (String) f[1], "UTF-8"));
        }
        return sb.toString();
    }

    public byte[] body() throws IOException {
        if (!multipart) {
            return formBody().getBytes("UTF-8");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] f : fields) {
            String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"";
            if (f[1] instanceof File) {
                File file = (File) f[1];
                head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
                out.write(head.getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            } else {
                head += "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (f[1] == null ? "" : f[1]);
                out.write(head.getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
