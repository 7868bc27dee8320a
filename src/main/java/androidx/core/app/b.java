package androidx.core.app;

/**
 * The app's own outlined helper under this shrinker-given name (not part of AndroidX). Its one
 * call site, before the download service builds its notification channel, passes nothing and
 * uses no result, so there is nothing for it to do.
 */
public final class b {
    private b() {
    }

    public static void q() {
    }
}
