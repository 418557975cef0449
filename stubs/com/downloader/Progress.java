// Stand-in for PRDownloader's com.downloader.Progress, which no registry serves: bytes done so far.
package com.downloader;

public class Progress {
    public final long currentBytes;
    /** The Content-Length of the response, or -1 when the server sent none. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
