// Stand-in for com.danikula.videocache (not served by any registry here): only the members this app calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A size-bounded cache of media files. getProxyUrl answers the cached local file when the URL has
 * been fetched before, otherwise the original URL, and then fetches the file into the cache in the
 * background if it fits in maxCacheSize. The oldest files are dropped to keep the cache in bounds.
 */
public class HttpProxyCacheServer {

    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor();
    private static final Set<String> FETCHING = Collections.synchronizedSet(new HashSet<>());

    private final File cacheDir;
    private final long maxCacheSize;

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * Unlike the library, which gives a localhost proxy URL that streams while it caches, this
     * stub never proxies: it gives a file URI once the whole file is cached, and otherwise the
     * original URL.
     */
    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, key(url));
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        if (url.startsWith("http") && FETCHING.add(url)) {
            FETCHER.execute(() -> {
                try {
                    fetch(url, cached);
                } finally {
                    FETCHING.remove(url);
                }
            });
        }
        return url;
    }

    private void fetch(String url, File target) {
        File part = new File(cacheDir, target.getName() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || length < 0 || length > maxCacheSize) return;
            cacheDir.mkdirs();
            long total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    total += n;
                    if (total > maxCacheSize) return;
                    out.write(buffer, 0, n);
                }
            }
            if (total == length && part.renameTo(target)) trim();
        } catch (Exception e) {
            Log.w("HttpProxyCacheServer", "caching " + url + " failed", e);
        } finally {
            part.delete();
            if (connection != null) connection.disconnect();
        }
    }

    /** Drops the least recently used files until the cache fits in maxCacheSize. */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String key(String url) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {

        private final File cacheDir;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        /** Upper bound of the cache in bytes. */
        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxCacheSize);
        }
    }
}
