/*
 * Builds a form body from name-value pairs and sends it over HttpURLConnection with the given
 * method. One timeout covers both connecting and reading, and the whole reply is read back as
 * UTF-8 text.
 */
package com.bradarix.metin.smartservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends form parameters to the web service and returns the reply's body.
 */
public class PostClass {

    /**
     * Posts params form-url-encoded (UTF-8). On a network failure the reply is "", which the
     * callers' JSON parsing turns into their error message.
     */
    public String httpPost(String url, String method, List<NameValuePair> params, int timeoutMs) {
        try {
            StringBuilder govde = new StringBuilder();
            for (NameValuePair param : params) {
                // An ampersand goes only between pairs, and a null value becomes empty. For
                // example, ("a","x y") and ("b",null) give the body a=x+y&b=.
                if (govde.length() > 0) govde.append('&');
                String deger = param.getValue() == null ? "" : param.getValue();
                govde.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(deger, "UTF-8"));
            }
            HttpURLConnection baglanti = (HttpURLConnection) new URL(url).openConnection();
            baglanti.setRequestMethod(method);
            // The same value bounds connecting and each read; 0 means waiting without limit.
            baglanti.setConnectTimeout(timeoutMs);
            baglanti.setReadTimeout(timeoutMs);
            baglanti.setDoOutput(true);
            baglanti.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = baglanti.getOutputStream();
            out.write(govde.toString().getBytes("UTF-8"));
            out.close();

            // A status of 400 or above makes getInputStream throw IOException, so such replies
            // also return "" instead of their body.
            InputStream in = baglanti.getInputStream();
            ByteArrayOutputStream cevap = new ByteArrayOutputStream();
            byte[] tampon = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(tampon)) > 0; ) {
                cevap.write(tampon, 0, n);
            }
            in.close();
            baglanti.disconnect();
            return cevap.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
