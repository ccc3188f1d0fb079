/* Stand-in for PRDownloader OnCancelListener: told when a download is cancelled. */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
