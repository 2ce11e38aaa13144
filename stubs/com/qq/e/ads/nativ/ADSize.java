/** Stand-in for the GDT SDK's ADSize: the requested express ad size (-1 full width, -2 auto height); the stand-in's view sizes itself. */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
