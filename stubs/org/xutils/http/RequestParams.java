/** Stand-in for the xUtils RequestParams: url, headers, body and download target of one request. */
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final String uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private final Map<String, String> bodyParams = new LinkedHashMap<>();
    private String bodyContent;
    private String bodyContentType;
    private String saveFilePath;
    /**
     * Off by default here, while xUtils resumes downloads by default.
     */
    private boolean autoResume;
    private int connectTimeout = 15 * 1000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.put(name, value);
    }

    public Map<String, String> getQueryStringParams() {
        return queryParams;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    /** Sent as is; it takes the place of the body parameters. */
    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContentType(String contentType) {
        this.bodyContentType = contentType;
    }

    public String getBodyContentType() {
        return bodyContentType;
    }

    /**
     * Only the content type changes here, and body parameters are still form-encoded, while xUtils
     * sends them as JSON.
     */
    public void setAsJsonContent(boolean asJsonContent) {
        if (asJsonContent) {
            this.bodyContentType = "application/json";
        }
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    /** A download continues a partly saved file where the server allows it. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    /** Milliseconds, for connecting and for each read. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
