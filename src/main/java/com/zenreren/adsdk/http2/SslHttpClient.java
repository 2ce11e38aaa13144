/*
 * HTTP client built on HttpURLConnection that runs each GET or POST on the shared TaskExecutor
 * pool and reports the body, or an exception message, to a StringCallback on that pool thread.
 * Both methods first install a fresh TLS context as the process-wide default HTTPS socket factory,
 * then open the connection, attach headers and read the whole response as one string. POST writes
 * its parameters as a JSON body unless a single entry under the empty key supplies the body text.
 * One shared instance is reached through getInstance.
 */
package com.zenreren.adsdk.http2;

import com.zenreren.adsdk.http.HttpProcessor;
import com.zenreren.adsdk.http.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.WeakHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class SslHttpClient implements HttpProcessor {

    private SslHttpClient() {
        super();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final SslHttpClient INSTANCE = new SslHttpClient();
    }

    public static SslHttpClient getInstance() {
        return SslHttpClient.SingletonHolder.INSTANCE;
    }

    @Override
    public void postRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, StringCallback callback) {
        // Returns at once; all work and both callbacks happen later on a pool thread, so callbacks
        // that update the UI must switch threads themselves.
        TaskExecutor.execute(() -> {
            String responseStr = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");    //使用安全连接的方式
                // Null key and trust managers select the platform defaults; setting the default
                // factory affects every later HttpsURLConnection in the process, not only this
                // request.
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                URL requestUrl = new URL(url);
                // The cast holds for both http and https URLs because HttpsURLConnection extends
                // HttpURLConnection.
                HttpURLConnection conn = (HttpURLConnection)requestUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                conn.setRequestProperty("Charset", "UTF-8");
                // Added with addRequestProperty, so a caller header with the same name as one set
                // above adds a second value instead of replacing it.
                if (headers != null && headers.size() > 0) {
                    for(Map.Entry<String, String> entry:headers.entrySet()){
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                conn.setUseCaches(false);// Post 请求不能使用缓存
                conn.setDoInput(true);
                // setDoOutput has to be set before getOutputStream is called below.
                conn.setDoOutput(true);

                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                // Stays empty when params is null, so the POST goes out with a zero-length body.
                String jsonString = "";
                if (params != null) {
                    // A single entry under the empty key is sent as the raw body.
                    if (params.size() == 1 && params.containsKey("")) {
                        // A non-String value here throws ClassCastException, which the final
                        // Throwable branch reports through onReqFailed.
                        jsonString = (String)params.get("");
                    }else {
                        // Otherwise each entry becomes a JSON field in map iteration order, and an
                        // empty map gives the body {}. For example, {a=1, b=x} gives
                        // {"a":1,"b":"x"}, with the keys in either order.
                        JSONObject jsonObject = new JSONObject();
                        for(Map.Entry<String, Object> entry:params.entrySet()){
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                        jsonString = jsonObject.toString();
                    }
                }
                out.write(jsonString);
                out.flush();
                // Writing to the output stream has already opened the connection, so this call has
                // no further effect.
                conn.connect();
                // Reading the status forces the request to be sent and the response headers to be
                // read; the value is discarded.
                conn.getResponseCode();
                // For status 400 and above getInputStream throws IOException, so error responses
                // reach onReqFailed rather than onReqSuccess.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine strips line terminators, so a multi-line body comes back joined with no
                // separators; the reader decodes with the platform default charset.
                while((line = bufferedReader.readLine()) != null){
                    sb.append(line);
                }
                responseStr = sb.toString();
                if (callback != null) {
                    callback.onReqSuccess(responseStr);
                }
            } catch (NoSuchAlgorithmException e) {
                // Every catch branch does the same: print the trace and pass the message, which
                // may be null, to onReqFailed.
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (KeyManagementException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (Throwable throwable) {
                // Also catches runtime errors and JSONException, so no failure escapes to the pool
                // thread.
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Uses the same TLS setup and threading as postRequest, but writes no request body.
     */
    @Override
    public void getRequest(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, StringCallback callback) {
        TaskExecutor.execute(() -> {
            String responseStr = null;
            URL requestUrl = null;
            HttpURLConnection conn;
            BufferedReader reader = null;

            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");    //使用安全连接的方式
                sslContext.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                requestUrl = new URL(url);
                conn = (HttpURLConnection)requestUrl.openConnection();
                conn.setRequestMethod("GET");
                // Unlike postRequest there is no size check, but an empty map simply adds nothing.
                if (headers != null) {
                    for(Map.Entry<String, String> entry:headers.entrySet()){
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // getInputStream sends the request itself, and for status 400 and above it throws
                // IOException before getResponseCode runs.
                InputStream in = conn.getInputStream();
                conn.getResponseCode();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while((line = reader.readLine()) != null){
                    sb.append(line);
                }
                responseStr = sb.toString();
                if (callback != null) {
                    callback.onReqSuccess(responseStr);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (KeyManagementException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(e.getMessage());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onReqFailed(throwable.getMessage());
                }
            } finally {
                // Runs on every path, so the reader is closed after success or failure once it
                // exists.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }
}
