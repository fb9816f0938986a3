/*
 * Stand-in for the download listener of the com.lib.download library, written from this app's
 * callers: the events of one download, on the download's worker thread.
 */
package com.lib.download;

public interface DownloadListener {

    void onStartDownload(long length);

    void onProgress(int progress);

    void onFail(String errorInfo);

    void onDownLoadFinished();
}
