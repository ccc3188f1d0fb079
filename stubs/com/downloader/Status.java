/* Stand-in for PRDownloader Status: whether a download id is running. */
package com.downloader;

public enum Status {
    /**
     * Only two states here; PRDownloader also reports queued, paused, completed, cancelled and
     * failed.
     */
    RUNNING, UNKNOWN
}
