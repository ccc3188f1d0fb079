/* Stand-in for PRDownloader OnDownloadListener: told on the main thread when a download completes or fails. */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
