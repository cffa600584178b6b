package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for videocache's HttpProxyCacheServer (com.danikula.videocache, not served by any
 * registry). It runs no proxy: getProxyUrl hands back the cached file's path when the URL's
 * content is cached, and otherwise the URL itself while the content is downloaded into the cache
 * directory in the background (file named by the MD5 of the URL), so that later plays read the
 * file. Listeners registered for a URL hear the download's progress.
 */
public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Set<CacheListener>> listeners =
            Collections.synchronizedMap(new HashMap<String, Set<CacheListener>>());
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        // No size limit is kept here, so cached files are never removed; videocache by default
        // evicts old files to stay under 512 MB.
        cacheRoot.mkdirs();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (downloading.add(url)) {
            download(url);
        }
        // The URL itself comes back here, so the player streams it apart from the background
        // download; videocache returns a URL of its local proxy, which caches what it serves.
        return url;
    }

    public boolean isCached(String url) {
        // Null gives false here, whereas videocache's isCached throws NullPointerException.
        return url != null && cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        synchronized (listeners) {
            Set<CacheListener> set = listeners.get(url);
            if (set == null) {
                set = new HashSet<CacheListener>();
                listeners.put(url, set);
            }
            set.add(cacheListener);
        }
    }

    private void download(final String url) {
        downloader.execute(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                File part = new File(file.getPath() + ".download");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            if (percent != lastPercent && percent < 100) {
                                lastPercent = percent;
                                notifyListeners(part, url, percent);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot move " + part + " to " + file);
                    }
                    notifyListeners(file, url, 100);
                } catch (IOException e) {
                    part.delete();
                } finally {
                    downloading.remove(url);
                }
            }
        });
    }

    private void notifyListeners(final File file, final String url, final int percent) {
        final List<CacheListener> targets;
        synchronized (listeners) {
            Set<CacheListener> set = listeners.get(url);
            if (set == null) {
                return;
            }
            targets = new ArrayList<CacheListener>(set);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener listener : targets) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // A bare MD5 here; videocache's default file names add the URL's extension to it.
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
