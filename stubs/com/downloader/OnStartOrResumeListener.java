// Stand-in for PRDownloader's com.downloader.OnStartOrResumeListener, which no registry serves.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
