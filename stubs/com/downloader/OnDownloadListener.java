// Stand-in for PRDownloader's com.downloader.OnDownloadListener, which no registry serves.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
