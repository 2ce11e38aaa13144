/** Stand-in for the GDT SDK's DownloadConfirmListener: asked before an app download; the stand-in downloads nothing. */
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
