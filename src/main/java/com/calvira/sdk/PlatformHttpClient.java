/*
 * Posts an encrypted JSON body to a platform URL and returns the decrypted response text.
 * createRequest wraps the call in a Runnable that reports through HttpCallback. Each call builds
 * its own DefaultHttpClient, with a 5 s connect timeout and a 10 s read timeout, and shuts it down
 * afterwards.
 */
package com.calvira.sdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 平台服务器的请求：JSON 经 3DES 加密后放在表单字段 rBody 中 POST，应答为 3DES 加密的 JSON
 */
public class PlatformHttpClient {

    private static final String CHARSET = "UTF-8";

    public interface HttpCallback {
        void onSuccess(int code, String response);

        void onFailure(Throwable error, String msg);
    }

    /**
     * 返回的 Runnable 在工作线程中执行请求，成功时把解密后的应答交给 onSuccess
     */
    public static Runnable createRequest(final String url, final String jsonBody, final HttpCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                // Any exception from post, including a non-200 status, becomes onFailure with a
                // fixed message. The 200 passed to onSuccess is fixed as well, since post returns
                // only on status 200.
                String response;
                try {
                    response = post(url, jsonBody);
                } catch (Exception e) {
                    callback.onFailure(e, "网络加载失败，请稍后重试");
                    return;
                }
                // onSuccess runs outside the try, so an exception it throws is not turned into
                // onFailure.
                callback.onSuccess(200, response);
            }
        };
    }

    static String post(String url, String jsonBody) throws IOException {
        HttpParams params = new BasicHttpParams();
        params.setParameter("charset", CHARSET);
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpClient client = new DefaultHttpClient(params);
        try {
            HttpPost post = new HttpPost(url);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // BROWSER_COMPATIBLE mode with UTF-8 sends rBody as a plain-text form part, with the
            // charset on the part's content type.
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.setCharset(Charset.forName(CHARSET));
            builder.addTextBody("rBody", DesCrypto.encrypt(jsonBody),
                    ContentType.create("text/plain", Charset.forName(CHARSET)));
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            // The body is read before the status check, so the entity is consumed even when the
            // status is an error.
            String body = EntityUtils.toString(response.getEntity(), CHARSET);
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                throw new IOException("Request url:" + url + " http status=" + status);
            }
            return DesCrypto.decrypt(body);
        } finally {
            // Shutting down the connection manager releases this one-off client's connections on
            // both success and failure.
            client.getConnectionManager().shutdown();
        }
    }
}
