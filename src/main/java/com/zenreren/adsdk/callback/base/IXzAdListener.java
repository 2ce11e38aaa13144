package com.zenreren.adsdk.callback.base;

/**
 * Root of every ad listener. onAdControlError is called instead of a load when the frequency
 * control of the location (interval, hourly or daily cap) refuses the ad.
 */
public interface IXzAdListener {

    /**
     * 广告频控拦截
     * @param msg 拦截原因
     */
    void onAdControlError(String msg);
}
