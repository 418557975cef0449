// Stand-in for PRDownloader's com.downloader.Error, which no registry serves: what went wrong in a download.
package com.downloader;

public class Error {
    /** A readable message, e.g. "HTTP 404" or the exception's text. */
    public final String message;

    public Error(String message) {
        this.message = message;
    }
}
