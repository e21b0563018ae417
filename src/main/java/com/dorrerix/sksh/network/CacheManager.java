/*
 * Stores one UTF-8 file per key in the http folder under the app's cache dir. A missing or
 * unreadable file reads as null, and write or delete failures are ignored. Files are named by the
 * key's hashCode, so two keys with equal hashes share a file.
 */
package com.dorrerix.sksh.network;

import com.dorrerix.sksh.base.SkshApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Answers kept on disk (cacheDir/http) under a key, read back when there is no network. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private File file(String key) {
        File dir = new File(SkshApplication.Companion.getAppContext().getCacheDir(), "http");
        dir.mkdirs();
        // For example, key "ab" has hashCode 3105, so its file is named c21.
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public String getCache(String key) {
        File f = file(key);
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void putCache(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public void removeCache(String key) {
        file(key).delete();
    }
}
