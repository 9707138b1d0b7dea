package com.vallanix.proxy.media.mediascanner.utils;

import android.content.Context;

/**
 * getContext() returns the running application, read from ActivityThread by reflection.
 */
public final class ContextUtil {

    public ContextUtil() {
    }

	public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
