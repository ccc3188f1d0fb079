/* Stand-in for PRDownloader: builds HTTP download requests into a folder and reports whether a download id is running. */
package com.downloader;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        return DownloadRequestQueue.isRunning(downloadId) ? Status.RUNNING : Status.UNKNOWN;
    }
}
