/**
 * Stand-in for the xUtils HttpManager: each request runs over HttpURLConnection on a worker thread
 * and every callback arrives on the main thread. A request with a save file path downloads to that
 * file (result File); any other gives the response text (result String).
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpManager {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(final String method, final RequestParams params,
                                            final Callback.CommonCallback<T> callback) {
        final Task task = new Task();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (callback instanceof Callback.ProgressCallback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((Callback.ProgressCallback<T>) callback).onWaiting();
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Throwable error = null;
                try {
                    if (callback instanceof Callback.ProgressCallback && !task.cancelled) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((Callback.ProgressCallback<T>) callback).onStarted();
                            }
                        });
                    }
                    result = execute(method, params, callback, task, mainHandler);
                } catch (Throwable e) {
                    error = e;
                }
                final Object finalResult = result;
                final Throwable finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, task, finalResult, finalError);
                    }
                });
            }
        });
        return task;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Callback.CommonCallback<T> callback, Task task, Object result, Throwable error) {
        try {
            if (task.cancelled) {
                callback.onCancelled(new Callback.CancelledException("cancelled by user"));
            } else if (error != null) {
                callback.onError(error, false);
            } else {
                try {
                    // The result is always a String, or a File for a download, whatever T is;
                    // xUtils converts the response to the callback's declared type, such as
                    // JSONObject or byte[].
                    callback.onSuccess((T) result);
                } catch (Throwable e) {
                    callback.onError(e, true);
                }
            }
        } finally {
            callback.onFinished();
        }
    }

    private Object execute(String method, RequestParams params, Callback.CommonCallback<?> callback,
                           Task task, Handler mainHandler) throws IOException {
        String url = params.getUri();
        String query = encode(params.getQueryStringParams());
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        File saveFile = params.getSaveFilePath() == null ? null : new File(params.getSaveFilePath());
        long resumeFrom = saveFile != null && params.isAutoResume() && saveFile.exists() ? saveFile.length() : 0;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(params.getConnectTimeout());
            // The connect timeout is reused as the read timeout here, whereas xUtils takes the
            // read timeout from its own setting.
            conn.setReadTimeout(params.getConnectTimeout());
            conn.setRequestMethod(method);
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (resumeFrom > 0) {
                conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            if ("POST".equals(method)) {
                byte[] body;
                String contentType = params.getBodyContentType();
                if (params.getBodyContent() != null) {
                    body = params.getBodyContent().getBytes("UTF-8");
                    if (contentType == null) {
                        contentType = "text/plain";
                    }
                } else {
                    body = encode(params.getBodyParams()).getBytes("UTF-8");
                    contentType = "application/x-www-form-urlencoded";
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        contentType.contains("charset") ? contentType : contentType + ";charset=utf-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                // This stub throws a plain IOException with the code only in its message; xUtils
                // throws its HttpException, which carries the code.
                throw new IOException("response code: " + code + ", " + conn.getResponseMessage() + ", url: " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                if (saveFile == null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Unlike xUtils, a ProgressCallback gets no onLoading calls while a text
                    // response is read, since no progress callback is passed here.
                    copy(in, bytes, task, null, 0, 0, mainHandler);
                    return bytes.toString("UTF-8");
                }
                boolean append = resumeFrom > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? resumeFrom : 0;
                long length = conn.getContentLength();
                long total = length < 0 ? -1 : current + length;
                File dir = saveFile.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                OutputStream out = new FileOutputStream(saveFile, append);
                try {
                    copy(in, out, task, callback instanceof Callback.ProgressCallback
                            ? (Callback.ProgressCallback<?>) callback : null, total, current, mainHandler);
                } finally {
                    out.close();
                }
                return saveFile;
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Copies until the end or a cancel, reporting progress at most every 300 ms and at the end. */
    private void copy(InputStream in, OutputStream out, Task task, final Callback.ProgressCallback<?> progress,
                      long total, long current, Handler mainHandler) throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = 0;
        int len;
        while (!task.cancelled && (len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            current += len;
            long now = SystemClock.uptimeMillis();
            if (progress != null && now - lastReport >= 300) {
                lastReport = now;
                postLoading(mainHandler, progress, total, current);
            }
        }
        if (progress != null && !task.cancelled) {
            postLoading(mainHandler, progress, total, current);
        }
    }

    private void postLoading(Handler mainHandler, final Callback.ProgressCallback<?> progress, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This stub always passes true, where xUtils passes false for upload progress.
                progress.onLoading(total, current, true);
            }
        });
    }

    private static String encode(Map<String, String> values) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static class Task implements Callback.Cancelable {
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
