/*
 * Holds one string, set by the constructor or setData and returned unchanged by getData; no
 * encoding happens here.
 */
package com.zenreren.adsdk.net.request;

/**
 * Body of every acs request: the AES hex of the real request JSON, sent as {"data": "..."}.
 */
public class AdHttpRequest {

    private String data;

    public AdHttpRequest(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
