package com.zenreren.adsdk.callback;

import com.kwad.sdk.api.KsContentPage;
import com.zenreren.adsdk.callback.base.IXzAdListener;

/**
 * 内容页广告回调
 */
public interface IXzKsContentPageAdListener extends IXzAdListener {

    /**
     * 内容页加载成功: the caller shows the page's fragment
     */
    void onLoadSuccess(KsContentPage contentPage);

    /**
     * 内容页加载失败
     */
    void onLoadError(String msg);
}
