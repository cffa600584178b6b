package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for reservoir's Reservoir (com.anupcowkur.reservoir, not served by any registry): a
 * disk key-value cache. Each value is stored as Gson JSON in its own file, named by the MD5 of its
 * key, in the "reservoir" folder of the app's cache directory. When the files outgrow the size
 * given to init, the oldest are removed. The async calls run on one worker thread, in order, and
 * call back on the main thread. The application calls init once, in its onCreate.
 */
public class Reservoir {
    private static final Gson GSON = new Gson();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static File dir;
    private static long maxSize;

    /** Sets up the cache folder; maxSize is the most bytes the files may take. */
    public static synchronized void init(Context context, long maxSize) {
        // Reservoir's own init declares IOException for a cache it cannot open; this one declares
        // none, and a failed mkdirs shows up only later, as writes that fail.
        dir = new File(context.getCacheDir(), "reservoir");
        dir.mkdirs();
        Reservoir.maxSize = maxSize;
    }

    public static boolean contains(String key) throws IOException {
        return file(key).exists();
    }

    public static void putAsync(final String key, final Object object, final ReservoirPutCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    put(key, object);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    public static <T> void getAsync(final String key, final Class<T> classOfT, final ReservoirGetCallback<T> callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T object = get(key, classOfT);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(object);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /** The callback may be null. */
    public static void deleteAsync(final String key, final ReservoirDeleteCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = file(key);
                    if (file.exists() && !file.delete()) {
                        throw new IOException("cannot delete " + file);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Private here, while Reservoir offers put and get as public synchronous calls, so with this
     * stub values go in and out only through putAsync and getAsync.
     */
    private static void put(String key, Object object) throws IOException {
        File file = file(key);
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            GSON.toJson(object, writer);
        } finally {
            writer.close();
        }
        trim();
    }

    /** The stored value, or an IOException when the key is not stored. */
    private static <T> T get(String key, Class<T> classOfT) throws IOException {
        File file = file(key);
        if (!file.exists()) {
            throw new IOException("not stored: " + key);
        }
        Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
        try {
            return GSON.fromJson(reader, classOfT);
        } finally {
            reader.close();
        }
    }

    /** Removes the least recently written files until the rest fit in maxSize. */
    private static void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; total > maxSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static File file(String key) throws IOException {
        if (dir == null) {
            throw new IOException("Reservoir.init(Context, long) has not been called");
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
