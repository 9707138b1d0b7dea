package com.vallanix.proxy.media.mediascanner.utils;

import android.content.Context;

/**
 * Every member here, the constructor included, throws RuntimeException when called.
 */
public final class ContextUtil {

    public ContextUtil() {
        throw new RuntimeException("Stub!");
    }

	public static Context getContext() {
        throw new RuntimeException("Stub!");
    }
}
