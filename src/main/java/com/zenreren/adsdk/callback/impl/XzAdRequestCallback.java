/*
 * Adapter whose two results do nothing, so anonymous subclasses override only the one they need.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;

/**
 * Empty defaults, so a caller overrides only the result it handles.
 */
public abstract class XzAdRequestCallback implements IXzAdRequestCallback {

    @Override
    public void requestSuccess() {

    }

    @Override
    public void requestFailed(String errorMsg) {

    }
}
