/*
 * onSuccess receives the downloaded file; onFailure carries no cause.
 */
package io.galvafen.movie.callback;

import java.io.File;

/**
 * Outcome of a download, called on the main thread.
 */
public interface DownloadCallback {

    void onSuccess(File file);

    void onFailure();
}
