/** Stand-in for the GDT SDK's AdData: the data bound to an express ad view. */
package com.qq.e.comm.pi;

public interface AdData {
    /** 1 = image ad, 2 = video ad. */
    int getAdPatternType();
}
