/*
 * Stand-in for the download library that FontDetails and AddFontToApps call under these names (not
 * served here): real HTTP downloads on a worker thread, with pause, resume (an HTTP Range request)
 * and cancel; listeners run on the main looper.
 */
package x2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * b(url, dir, name).a() makes a request; M starts it and returns its id. The file is written to
 * name + ".part" and renamed to name once complete, so "the file exists" means "downloaded".
 */
public final class g_2 {
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final Map<Integer, Request> requests = new ConcurrentHashMap<>();

    private g_2() {
    }

    public static Builder b(String url, String dir, String name) {
        return new Builder(url, dir, name);
    }

    public static k_2 c(int id) {
        Request request = requests.get(id);
        return request == null ? k_2.UNKNOWN : request.status;
    }

    /** Pauses a running download. */
    public static void d(int id) {
        Request request = requests.get(id);
        if (request != null && request.status == k_2.RUNNING) {
            request.status = k_2.PAUSED;
        }
    }

    /** Resumes a paused download from the bytes already written. */
    public static void e(int id) {
        Request request = requests.get(id);
        if (request != null && request.status == k_2.PAUSED) {
            request.start();
        }
    }

    /** Cancels a download and deletes its partial file. */
    public static void a(int id) {
        Request request = requests.remove(id);
        if (request != null) {
            request.status = k_2.CANCELLED;
            if (request.worker == null || !request.worker.isAlive()) {
                request.partFile.delete();
            }
        }
    }

    public interface OnStartOrResumeListener {
        void onStartOrResume();
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnProgressListener {
        void onProgress(i_2 progress);
    }

    public static final class Builder {
        private final String url, dir, name;

        Builder(String url, String dir, String name) {
            this.url = url;
            this.dir = dir;
            this.name = name;
        }

        public Request a() {
            return new Request(url, new File(dir, name));
        }
    }

    public static final class Request implements Runnable {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final String url;
        private final File file;
        private final File partFile;
        private OnStartOrResumeListener startListener;
        private OnPauseListener pauseListener;
        private OnProgressListener progressListener;
        private c_2 listener;
        private volatile k_2 status;
        private Thread worker;
        private int id;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
            this.partFile = new File(file.getPath() + ".part");
        }

        public Request H(OnStartOrResumeListener listener) {
            startListener = listener;
            return this;
        }

        public Request F(OnPauseListener listener) {
            pauseListener = listener;
            return this;
        }

        public Request G(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int M(c_2 listener) {
            this.listener = listener;
            id = lastId.incrementAndGet();
            requests.put(id, this);
            partFile.delete();
            start();
            return id;
        }

        private void start() {
            Thread previous = worker;
            status = k_2.RUNNING;
            worker = new Thread(() -> {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                run();
            }, "download-" + id);
            worker.start();
        }

        @Override
        public void run() {
            try {
                long done = partFile.length();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                // A server that ignores the range sends the whole file again.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    done = 0;
                }
                long total = done + connection.getContentLengthLong();
                mainHandler.post(startListener::onStartOrResume);
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(partFile, append)) {
                    byte[] buffer = new byte[16384];
                    int count;
                    while (status == k_2.RUNNING && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        i_2 progress = new i_2(done, total);
                        mainHandler.post(() -> progressListener.onProgress(progress));
                    }
                } finally {
                    connection.disconnect();
                }
                if (status == k_2.PAUSED) {
                    mainHandler.post(pauseListener::onPause);
                    return;
                }
                if (status == k_2.CANCELLED) {
                    partFile.delete();
                    return;
                }
                if (!partFile.renameTo(file)) {
                    throw new IOException("cannot rename " + partFile + " to " + file);
                }
                status = k_2.COMPLETED;
                requests.remove(id);
                mainHandler.post(listener::b);
            } catch (IOException e) {
                status = k_2.FAILED;
                requests.remove(id);
                partFile.delete();
                mainHandler.post(() -> listener.a(new a_2(e)));
            }
        }
    }
}
