/* Stand-in for PRDownloader DownloadRequest: one download of a URL into dirPath/fileName, started with start(listener). */
package com.downloader.request;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;
    private OnProgressListener onProgressListener;
    private OnCancelListener onCancelListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.downloadId = (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * In this stub the listener is stored but never called, because there is no way to cancel;
     * PRDownloader calls it when a download is cancelled.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        DownloadRequestQueue.add(downloadId, url, new File(dirPath, fileName), onProgressListener, listener);
        return downloadId;
    }
}
