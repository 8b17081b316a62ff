// Stand-in for fetch2 Fetch (the Fetch download library is not served here): downloads for real through the configured downloader on worker threads, listener calls on the main looper.
package com.tonyodev.fetch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fetch {
    private final FetchConfiguration config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Fetch download");
        t.setDaemon(true);
        return t;
    });
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    // touched on the main looper only
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final Map<Integer, Transfer> running = new HashMap<>();

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private Fetch(FetchConfiguration config) {
        this.config = config;
        config.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (Download d : downloads.values()) {
                    if (config.retryOnNetworkGain && d.status == Status.FAILED && connected(d)) {
                        d.status = Status.QUEUED;
                    }
                }
                schedule();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    /** A request for the id or file of an earlier one replaces it. */
    public void enqueue(final Request request, final Func<Request> func, final Func<Error> func2) {
        main.post(() -> {
            File folder = new File(request.getFile()).getAbsoluteFile().getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                if (func2 != null) {
                    func2.call(new Error(-1, new IOException("Cannot create " + folder)));
                }
                return;
            }
            // Replaces any download with the same id or file whatever the request's enqueue
            // action; the library follows that action.
            for (Download old : new ArrayList<>(downloads.values())) {
                if (old.getId() == request.getId() || old.request.getFile().equals(request.getFile())) {
                    stop(old, Status.CANCELLED);
                    downloads.remove(old.getId());
                }
            }
            Download d = new Download(request, System.currentTimeMillis());
            d.status = Status.QUEUED;
            downloads.put(d.getId(), d);
            if (func != null) {
                func.call(request);
            }
            for (FetchListener l : listeners) {
                l.onAdded(d.copy());
                l.onQueued(d.copy(), !connected(d));
            }
            schedule();
        });
    }

    public void getDownloads(final Func<List<Download>> func) {
        main.post(() -> {
            List<Download> list = new ArrayList<>();
            for (Download d : downloads.values()) {
                list.add(d.copy());
            }
            func.call(list);
        });
    }

    public void pause(final int id) {
        main.post(() -> {
            Download d = downloads.get(id);
            if (d == null || (d.status != Status.QUEUED && d.status != Status.DOWNLOADING)) {
                return;
            }
            if (!stop(d, Status.PAUSED)) {
                d.status = Status.PAUSED;
                for (FetchListener l : listeners) {
                    l.onPaused(d.copy());
                }
            }
        });
    }

    public void resume(final int id) {
        main.post(() -> {
            Download d = downloads.get(id);
            if (d != null && d.status == Status.PAUSED) {
                d.status = Status.QUEUED;
                for (FetchListener l : listeners) {
                    l.onResumed(d.copy());
                }
                schedule();
            }
        });
    }

    /** Forgets the download (its file stays); a running transfer stops. */
    public void remove(final int id) {
        main.post(() -> removeNow(id));
    }

    public void removeAll() {
        main.post(() -> {
            for (Integer id : new ArrayList<>(downloads.keySet())) {
                removeNow(id);
            }
        });
    }

    private void removeNow(int id) {
        Download d = downloads.remove(id);
        if (d != null) {
            stop(d, Status.CANCELLED);
            d.status = Status.CANCELLED;
            for (FetchListener l : listeners) {
                l.onRemoved(d.copy());
            }
            schedule();
        }
    }

    /** Asks a running transfer to stop; false when none runs. */
    private boolean stop(Download d, Status as) {
        Transfer t = running.get(d.getId());
        if (t == null || t.download != d) {
            return false;
        }
        synchronized (t) {
            t.stopAs = as;
        }
        if (as == Status.CANCELLED) {
            running.remove(d.getId());
        }
        return true;
    }

    private boolean connected(Download d) {
        ConnectivityManager cm = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (d.request.getNetworkType() != NetworkType.WIFI_ONLY || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /** Starts queued downloads, highest priority first, up to the concurrent limit. */
    private void schedule() {
        while (running.size() < config.concurrentLimit) {
            Download next = null;
            for (Download d : downloads.values()) {
                if (d.status == Status.QUEUED && !running.containsKey(d.getId()) && connected(d)
                        && (next == null || d.request.getPriority().ordinal() > next.request.getPriority().ordinal())) {
                    next = d;
                }
            }
            if (next == null) {
                return;
            }
            next.status = Status.DOWNLOADING;
            Transfer t = new Transfer(next);
            running.put(next.getId(), t);
            workers.execute(t);
        }
    }

    private final class Transfer implements Runnable {
        final Download download;
        final String url;
        final File file;
        final long offset;
        volatile Status stopAs;

        Transfer(Download d) {
            download = d;
            url = d.request.getUrl();
            file = new File(d.request.getFile());
            // a paused download goes on where its file ends
            offset = d.downloaded > 0 && file.length() == d.downloaded ? d.downloaded : 0;
        }

        @Override
        public void run() {
            long done = offset;
            long total = -1;
            Error error = Error.NONE;
            try (Downloader.Response response = config.downloader.execute(url, offset)) {
                if (!response.isSuccessful()) {
                    throw new HttpFailure(response.code);
                }
                boolean append = offset > 0 && response.code == 206;
                done = append ? offset : 0;
                total = response.contentLength < 0 ? -1 : done + response.contentLength;
                long reported = SystemClock.uptimeMillis();
                long reportedBytes = done;
                OutputStream opened;
                synchronized (this) {
                    // a replaced, cancelled or paused transfer leaves the file alone
                    opened = stopAs == null ? new FileOutputStream(file, append) : null;
                }
                if (opened != null) try (OutputStream out = opened) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while (stopAs == null && (n = response.byteStream.read(buffer)) != -1 && write(out, buffer, n)) {
                        done += n;
                        long now = SystemClock.uptimeMillis();
                        if (now - reported >= config.progressInterval) {
                            long speed = (done - reportedBytes) * 1000 / Math.max(1, now - reported);
                            long eta = total > 0 && speed > 0 ? (total - done) * 1000 / speed : -1;
                            post(done, total, speed, eta, null);
                            reported = now;
                            reportedBytes = done;
                        }
                    }
                }
            } catch (HttpFailure e) {
                error = new Error(e.code, e);
            } catch (IOException | RuntimeException e) {
                error = new Error(-1, e);
            }
            post(done, total, 0, 0, error);
        }

        /** Writes unless the transfer has been stopped; stop() waits for a write under way. */
        private synchronized boolean write(OutputStream out, byte[] buffer, int n) throws IOException {
            if (stopAs != null) {
                return false;
            }
            out.write(buffer, 0, n);
            return true;
        }

        /** Progress while error is null, else the end (Error.NONE when it went well). */
        private void post(final long done, final long total, final long speed, final long eta, final Error error) {
            main.post(() -> {
                if (running.get(download.getId()) != this) {
                    return;
                }
                download.downloaded = done;
                download.total = total;
                if (error == null) {
                    for (FetchListener l : listeners) {
                        l.onProgress(download.copy(), eta, speed);
                    }
                    return;
                }
                running.remove(download.getId());
                if (stopAs == Status.PAUSED) {
                    download.status = Status.PAUSED;
                    for (FetchListener l : listeners) {
                        l.onPaused(download.copy());
                    }
                } else if (error != Error.NONE) {
                    download.status = Status.FAILED;
                    download.error = error;
                    for (FetchListener l : listeners) {
                        l.onError(download.copy(), error, error.getThrowable());
                    }
                } else {
                    download.status = Status.COMPLETED;
                    download.total = done;
                    for (FetchListener l : listeners) {
                        l.onCompleted(download.copy());
                    }
                }
                schedule();
            });
        }
    }

    private static final class HttpFailure extends IOException {
        final int code;

        HttpFailure(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
