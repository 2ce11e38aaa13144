/** Stand-in for the GDT SDK's DownAPPConfirmPolicy. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
