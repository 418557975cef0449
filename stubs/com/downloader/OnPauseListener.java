// Stand-in for PRDownloader's com.downloader.OnPauseListener, which no registry serves (nothing pauses here).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
