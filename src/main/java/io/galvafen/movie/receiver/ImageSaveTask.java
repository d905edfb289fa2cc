/*
 * A Runnable that downloads one URL into a file in the app's cache with OkHttp, blocking the
 * thread that runs it, then always posts exactly one callback to the main thread: onSuccess with
 * the file or onFailure. The caller must run it off the main thread, because the download is
 * blocking.
 */
package io.galvafen.movie.receiver;

import android.content.Context;

import io.galvafen.library.util.Tasks;
import io.galvafen.movie.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into the app's cache folder when run (on a background thread), then reports
 * the file, or the failure, to the callback on the main thread.
 */
public class ImageSaveTask implements Runnable {
    /**
     * One client shared by every task, so the connection pool is shared; a connect that lasts more
     * than 15 seconds, or a wait for data of more than 30 seconds, ends the download as a failure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Context context;
    private final String url;
    private final DownloadCallback callback;

    public ImageSaveTask(Context context, String url, DownloadCallback callback) {
        // Only the application context is kept, so a task that outlives its screen does not hold
        // on to the activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        // download returns null for every failure, so the main thread only has to test for null.
        final File file = download();
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    private File download() {
        // The name depends only on the URL's hash, so downloading the same URL again overwrites
        // the same file. For example, a hash of -1 gives "download_ffffffff", since toHexString
        // prints negative numbers unsigned.
        File file = new File(context.getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
        InputStream in = null;
        OutputStream out = null;
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            // A non-2xx answer returns before the output stream is opened, so no new file is
            // written for it.
            if (!response.isSuccessful()) {
                response.body().close();
                return null;
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException | IllegalArgumentException e) {
            // Removes a partly written file, so a file is only handed to onSuccess after the whole
            // body was copied. The IllegalArgumentException case covers a URL that OkHttp cannot
            // parse.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
