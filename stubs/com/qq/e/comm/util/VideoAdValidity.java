/** Stand-in for the GDT SDK's VideoAdValidity: whether a loaded video ad can still be shown. */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    SHOWED,
    NONE_CACHE
}
