// Stand-in for PRDownloader's com.downloader.OnProgressListener, which no registry serves.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
